/*
 * Extends Base with one Money payload in data, null until setData is called.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 余额信息
 * 
 * 
 */
public class MoneyJson extends Base {
	
	private Money data;

	public Money getData() {
		return data;
	}

	public void setData(Money data) {
		this.data = data;
	}

}
