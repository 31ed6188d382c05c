package cn.com.rendara.courier.bean.json;

/**
 * 支付密码短信验证码 {errorcode, errormsg, rid}
 */
public class VerifyCodeJson2 extends Base {

	/** 验证码编号 */
	private String rid;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}
}
