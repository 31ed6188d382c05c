/*
 * Extends Base with two strings, payno and url, each with a plain getter and setter and no checks.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 微信支付实体
 * 
 * */
public class PaymentJson extends Base {
	private String payno;
	private String url;
	
	public String getPayno() {
		return payno;
	}
	
	public void setPayno(String payno) {
		this.payno = payno;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
}
