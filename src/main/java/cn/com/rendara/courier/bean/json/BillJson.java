/*
 * Extends Base with a single BillList payload held in data, null until set.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 账单
 * 
 * 
 */
public class BillJson extends Base {
	private BillList data;

	public BillList getData() {
		return data;
	}

	public void setData(BillList data) {
		this.data = data;
	}
	
}
