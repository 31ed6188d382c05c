/*
 * Keeps three boxed Float amounts for an account, balance, chongzhi and xiaofei, with plain
 * accessors and no arithmetic between them.
 */
package cn.com.rendara.courier.bean.json;

import java.io.Serializable;

/**
 * 余额信息
 * 
 * 
 */
public class Money implements Serializable {

	/**
	 * Serialization id; any change breaks reading of objects stored under the current one.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 账号余额
	 */
	private Float balance;

	private Float chongzhi;

	private Float xiaofei;

	/**
	 * 账号余额
	 * 
	 * @return
	 */

	public Float getBalance() {
		return balance;
	}

	public void setBalance(Float balance) {
		this.balance = balance;
	}

	public Float getChongzhi() {
		return chongzhi;
	}

	public void setChongzhi(Float chongzhi) {
		this.chongzhi = chongzhi;
	}

	public Float getXiaofei() {
		return xiaofei;
	}

	public void setXiaofei(Float xiaofei) {
		this.xiaofei = xiaofei;
	}

}
