/*
 * Same shape as PaymentJson: extends Base and adds payno and url strings with plain accessors and
 * no validation.
 */
package cn.com.rendara.courier.bean.json;

public class RechargeJson extends Base {
	
	/** 充值单号 */
	private String payno;
	/** 充值地址 */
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
