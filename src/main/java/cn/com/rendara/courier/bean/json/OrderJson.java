/*
 * Order list response. The list sits two levels down, so callers read getData().getList(), and
 * either level is null when the response omits it.
 */
package cn.com.rendara.courier.bean.json;

import java.util.List;

/**
 * 订单列表 {errorcode, errormsg, data:{list:[...]}}
 */
public class OrderJson extends Base {

	private OrderList data;

	public OrderList getData() {
		return data;
	}

	public void setData(OrderList data) {
		this.data = data;
	}

	public static class OrderList {

		private List<Order> list;

		public List<Order> getList() {
			return list;
		}

		public void setList(List<Order> list) {
			this.list = list;
		}
	}
}
