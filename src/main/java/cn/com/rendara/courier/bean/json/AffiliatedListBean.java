/*
 * Carries one affiliation application or salesman entry as plain strings. The application time is
 * stored as text and is never parsed here.
 */
package cn.com.rendara.courier.bean.json;

import java.io.Serializable;

/**
 * 挂靠申请/业务员
 */
public class AffiliatedListBean implements Serializable {

	/**
	 * A fixed id keeps the serialized form's id the same when fields are added or removed;
	 * otherwise one would be computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	/** 申请编号 */
	private String id;
	/** 申请类型 */
	private String type;
	/** 用户编号 */
	private String userNo;
	/** 真实姓名 */
	private String realName;
	/** 电话 */
	private String tel;
	/** 申请时间 */
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
