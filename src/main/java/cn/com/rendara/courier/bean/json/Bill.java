/*
 * Holds one bill line as a Serializable bean: mostly String fields, two double amounts and a Date,
 * each exposed by a plain getter and setter. Only status and isCode carry documented codes; the
 * other values pass through unchanged and unchecked.
 */
package cn.com.rendara.courier.bean.json;

import java.io.Serializable;
import java.util.Date;

/**
 * 账单
 * 
 * 
 */
public class Bill implements Serializable {

	/**
	 * Serialization id; keep it fixed so previously serialized Bill objects still read back.
	 */
	private static final long serialVersionUID = 735104200694073323L;

	/** 订单编号 */
	private String oeCode;
	
	/**
	 * 0:成功扣款  1:成功入账
	 */
	private String status;
	
	private String costs;
	
	private String costp;
	
	/**
	 * costy and gsPrice are primitives, so an unset value reads as 0.0 rather than null, unlike
	 * the String fields beside them.
	 */
	private double costy;
	
	private double gsPrice;
	
	private String gswt;
	
	private String flng;
	
	private String flat;
	
	private String slng;
	
	private String fsdist;
	
	/**
	 * getFinTime and setFinTime hand over the same Date object, so changing the returned Date
	 * changes this bill too.
	 */
	private Date finTime;
	
	/** 积分标志(0:扣积分 : 1:未扣积分)*/
	private String isCode;

	/**
	 * 订单编号
	 * @return
	 */
	public String getOeCode() {
		return oeCode;
	}

	public void setOeCode(String oeCode) {
		this.oeCode = oeCode;
	}

	/**
	 * 0:成功扣款  1:成功入账
	 * @return
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCosts() {
		return costs;
	}
	

	public void setCosts(String costs) {
		this.costs = costs;
	}
	
	public String getCostp() {
		return costp;
	}

	public void setCostp(String costp) {
		this.costp = costp;
	}

	public double getCosty() {
		return costy;
	}

	public void setCosty(double costy) {
		this.costy = costy;
	}

	public double getGsPrice() {
		return gsPrice;
	}

	public void setGsPrice(double gsPrice) {
		this.gsPrice = gsPrice;
	}
	
	public String getGswt() {
		return gswt;
	}

	public void setGswt(String gswt) {
		this.gswt = gswt;
	}
	
	public String getFlng() {
		return flng;
	}

	public void setFlng(String flng) {
		this.flng = flng;
	}

	public String getFlat() {
		return flat;
	}

	public void setFlat(String flat) {
		this.flat = flat;
	}

	public String getSlng() {
		return slng;
	}

	public void setSlng(String slng) {
		this.slng = slng;
	}

	public String getFsdist() {
		return fsdist;
	}

	public void setFsdist(String fsdist) {
		this.fsdist = fsdist;
	}
	
	public Date getFinTime() {
		return finTime;
	}

	public void setFinTime(Date finTime) {
		this.finTime = finTime;
	}
	
	public String getIsCode() {
		return isCode;
	}

	public void setIsCode(String isCode) {
		this.isCode = isCode;
	}

}
