/*
 * Common part of server responses. Subclasses such as OrderJson and PhoneJson add their payload
 * beside it, and LoginActivity checks errorcode and shows errormsg on failure.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 接口返回的公共部分
 */
public class Base {

	/** 返回码，"0000"为成功 */
	private String errorcode;
	/** 返回信息 */
	private String errormsg;

	public String getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrormsg() {
		return errormsg;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}
}
