/*
 * Response telling whether the user has a payment password; state stays false when the field is
 * absent.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 支付密码状态 {errorcode, errormsg, state}
 */
public class PaypwdJson extends Base {

	/** true为已设置支付密码 */
	private boolean state;

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
