/*
 * One notice in the notice list: a title, a publish time kept as text, and the address of the page
 * that shows its content.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 通知
 */
public class NotifyBean {

	/** 标题 */
	private String title;
	/** 发布时间(原样显示) */
	private String createtime;
	/** 内容页面地址 */
	private String curl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCurl() {
		return curl;
	}

	public void setCurl(String curl) {
		this.curl = curl;
	}
}
