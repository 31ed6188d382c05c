/*
 * Carries one bank account record as thirteen String fields, each with a plain getter and setter
 * and no validation, plus a toString that prints them all. Flags and times such as isdef, enabled,
 * updatetime and createtime are kept as raw strings, so any parsing or comparison is left to the
 * caller. Unlike several sibling beans it does not implement Serializable.
 */
package cn.com.rendara.courier.bean.json;

public class Bank {
	
	/**
	 * 提现银行
	 */
	private String accbank;
	
	/**
	 * 是否默认
	 */
	private String isdef;
	
	/**
	 * 是否启用
	 */
	private String enabled;
	
	
	/**
	 * 修改时间
	 */
	private String updatetime;
	
	/**
	 * 开户人
	 */
	private String accname;
	
	/** 银行分行 */
	private String accbarch;
	
	
	private String acccard;
	
	private String userno;
	
	private String updateuser;
	
	/**
	 * id is a String like every other field here, so nothing about it implies numeric ordering or
	 * arithmetic.
	 */
	private String id;
	
	private String createtime;
	
	private String createuser;
	
	/**
	 * Stored as given; no field here is checked against any list of known values.
	 */
	private String payplat;

	public String getAccbank() {
		return accbank;
	}

	public void setAccbank(String accbank) {
		this.accbank = accbank;
	}

	public String getIsdef() {
		return isdef;
	}

	public void setIsdef(String isdef) {
		this.isdef = isdef;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getAccname() {
		return accname;
	}

	public void setAccname(String accname) {
		this.accname = accname;
	}

	public String getAccbarch() {
		return accbarch;
	}

	public void setAccbarch(String accbarch) {
		this.accbarch = accbarch;
	}

	public String getAcccard() {
		return acccard;
	}

	public void setAcccard(String acccard) {
		this.acccard = acccard;
	}

	public String getUserno() {
		return userno;
	}

	public void setUserno(String userno) {
		this.userno = userno;
	}

	public String getUpdateuser() {
		return updateuser;
	}

	public void setUpdateuser(String updateuser) {
		this.updateuser = updateuser;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getCreateuser() {
		return createuser;
	}

	public void setCreateuser(String createuser) {
		this.createuser = createuser;
	}

	public String getPayplat() {
		return payplat;
	}

	public void setPayplat(String payplat) {
		this.payplat = payplat;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation in a fixed field order, so a null field prints as
		// the word null, and every value is included, acccard and userno among them.
		return "Bank [accbank=" + accbank + ", isdef=" + isdef + ", enabled="
				+ enabled + ", updatetime=" + updatetime + ", accname="
				+ accname + ", accbarch=" + accbarch + ", acccard=" + acccard
				+ ", userno=" + userno + ", updateuser=" + updateuser + ", id="
				+ id + ", createtime=" + createtime + ", createuser="
				+ createuser + ", payplat=" + payplat + "]";
	}
	
}
