/*
 * Extends Base with an OrderDetails payload in data, whose Order sits one level deeper.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 订单实体（快递，专车，直播）
 * */
public class OrderDetailsJson extends Base {
	private OrderDetails data;
	
	public OrderDetails getData() {
		return data;
	}
	
	public void setData(OrderDetails data) {
		this.data = data;
	}
}
