/*
 * SMS code response. rndid sits inside data, so a missing data object leaves no id to read.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 短信验证码 {errorcode, errormsg, data:{rndid}}
 */
public class VerifyCodeJson extends Base {

	private VerifyCode data;

	public VerifyCode getData() {
		return data;
	}

	public void setData(VerifyCode data) {
		this.data = data;
	}

	/**
	 * Static nested, so it can be created without an enclosing VerifyCodeJson instance.
	 */
	public static class VerifyCode {

		/** 验证码编号，提交时带回 */
		private String rndid;

		public String getRndid() {
			return rndid;
		}

		public void setRndid(String rndid) {
			this.rndid = rndid;
		}
	}
}
