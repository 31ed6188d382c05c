/*
 * Holds three boxed Float amounts and one boxed Integer count, each set and read through its own
 * accessor with no checks.
 */
package cn.com.rendara.courier.bean.json;

import java.io.Serializable;

/**
 * 余额
 * 
 * 
 */
public class Balance implements Serializable{

	/**
	 * Fixed serialization id; changing it makes Java serialization reject streams written under
	 * the old value.
	 */
	private static final long serialVersionUID = -538288959668232936L;
	
	/**
	 *微信充值
	 */
	private Float payIntegeral;

	/**
	 * 支付宝充值
	 */
	private Float payBalance;

	/**
	 * 余额
	 */
	private Float balance;

	/**
	 * 积分
	 */
	private Integer integral;

	/**
	 * 微信充值
	 * 
	 * @return
	 */
	public Float getPayIntegeral() {
		// Returns null when never set; unboxing that to a float throws NullPointerException.
		return payIntegeral;
	}

	public void setPayIntegeral(Float payIntegeral) {
		this.payIntegeral = payIntegeral;
	}

	/**
	 * 支付宝充值
	 * 
	 * @return
	 */
	public Float getPayBalance() {
		return payBalance;
	}

	public void setPayBalance(Float payBalance) {
		this.payBalance = payBalance;
	}

	/**
	 * 余额
	 * 
	 * @return
	 */
	public Float getBalance() {
		return balance;
	}

	public void setBalance(Float balance) {
		this.balance = balance;
	}

	/**
	 * 积分
	 * 
	 * @return
	 */
	public Integer getIntegral() {
		return integral;
	}

	public void setIntegral(Integer integral) {
		this.integral = integral;
	}
}
