/*
 * Exposes the ordersCosties field declared in PersonnelItemJson through a getter and setter and
 * adds no fields of its own.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 对账汇总，字段与业务员统计PersonnelItemJson相同(ordersCosties为总费用)
 */
public class Mcrb extends PersonnelItemJson {

	public double getOrdersCosties() {
		return ordersCosties;
	}

	public void setOrdersCosties(double ordersCosties) {
		this.ordersCosties = ordersCosties;
	}
}
