/*
 * Response carrying the phone number bound to the user, beside the common result code.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 用户绑定的手机号 {errorcode, errormsg, phone}
 */
public class PhoneJson extends Base {

	private String phone;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
