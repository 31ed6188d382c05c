/*
 * Wraps one Order as oeinfo, which stays null until setOeinfo runs.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 订单详情
 * */
public class OrderDetails {

	private Order oeinfo;

	public Order getOeinfo() {
		return oeinfo;
	}

	public void setOeinfo(Order order) {
		this.oeinfo = order;
	}

}
