/*
 * Carries one courier order as a Serializable bean: codes, sender and receiver address blocks with
 * coordinates, amounts, weight and a set of Date stamps. Nearly every accessor passes its field
 * straight through; the exceptions are getCosts, getCosty and getGsprice, which round the stored
 * value to two decimals on each read while the setters keep the full value. As a result a set
 * followed by a get can return a different number, and only the getters apply the rounding.
 */
package cn.com.rendara.courier.bean.json;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * 订单信息实体 快递
 * */
public class Order implements Serializable {

	/**
	 * Fixed serialization id; altering it stops earlier serialized orders from being read.
	 */
	private static final long serialVersionUID = 3172574505566038353L;
	/** 行号 */
	private int rowNum;

	/** 订单号 */
	private String oecode;

	/** 客户编号 */
	private String memno;

	/** 机构编号 */
	private String mcrno;

	/** 0 已下单 1已接单 2取件完成 3等待支付(仅指货到付款) 4支付完成 5寄递中 6运单签收 F关闭 */
	private String status;

	/** 货到付款标志 0否 1是 */
	private String iscod;

	/** 已支付金额 */
	private double costs;

	/** 运费 */
	private double costy;

	/** 快递公司 */
	private String gsname;

	/** 物品面值 */
	private double gsprice;

	/** 重量 */
	private double gswt;

	/** 寄件人地址 */
	private String fprov;

	private String fcity;

	private String fcounty;

	private String fstreet;

	/**
	 * Coordinates are primitive doubles, so a missing value reads as 0.0 and cannot be told apart
	 * from a real zero.
	 */
	private double flat;

	private double flng;

	private String fattn;

	private String ftel;

	/** 收件人地址 */
	private String sprov;

	private String scity;

	private String scounty;

	private String sstreet;

	private double slat;

	private double slng;

	private String sattn;

	private String stel;

	/** 受单员编号 */
	private String fsluser;

	/** 采集员编号 */
	private String cocode;

	/** 修改人 */
	private String optuser;

	/** 运单链接 */
	private String gsurl;

	/** 显示格式 */
	private String gsmark;

	/**
	 * acctime, crttime, fintime and paytime carry no comment of their own; like the other Date
	 * fields they are stored and returned as the same object, not a copy.
	 */
	private Date acctime;

	private Date crttime;

	private Date fintime;

	private Date paytime;

	/** 取件时间 */
	private Date fsltime;

	/** 签收物品时间 */
	private Date sigtime;

	/** 寄件人上传运单信息时间 */
	private Date padtime;

	/** 物品上传时间 */
	private Date gstime;

	/** 修改时间 */
	private Date opttime;

	/** 寄件方距离二维码位置调整 */
	private int fsdist;

	/** 收件方距离二维码位置调整 */
	private int ifdist;

	public String getOecode() {
		return oecode;
	}

	public void setOecode(String oecode) {
		this.oecode = oecode;
	}

	public String getCocode() {
		return cocode;
	}

	public void setCocode(String cocode) {
		this.cocode = cocode;
	}

	public String getMemno() {
		return memno;
	}

	public void setMemno(String memno) {
		this.memno = memno;
	}

	public String getMcrno() {
		return mcrno;
	}

	public void setMcrno(String mcrno) {
		this.mcrno = mcrno;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIscod() {
		return iscod;
	}

	public void setIscod(String iscod) {
		this.iscod = iscod;
	}

	public Date getPaytime() {
		return paytime;
	}

	public void setPaytime(Date paytime) {
		this.paytime = paytime;
	}

	/**
	 * Rounds on every read, leaving the stored costs untouched: 2.125 formats to 2.12 and 2.375 to
	 * 2.38, since DecimalFormat rounds half-even by default, and 3.14159 gives 3.14.
	 */
	public double getCosts() {

		// Locale.US fixes the decimal separator as a dot so parseDouble can read the text back;
		// with a locale using a comma the parse would throw NumberFormatException. The pattern has
		// no required integer digit, so 0.5 formats as .50, which parseDouble still reads as 0.5.
		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		// Formatting then parsing yields a double near the two-decimal value, not an exact
		// decimal, so callers comparing money must still allow for binary representation.
		return Double.parseDouble(df.format(costs));

		
	}

	public void setCosts(double costs) {
		this.costs = costs;
	}

	/**
	 * Same two-decimal half-even rounding as getCosts, applied to costy; a new DecimalFormat is
	 * built per call, and DecimalFormat is not thread-safe, so sharing one instance across threads
	 * would need care.
	 */
	public double getCosty() {

		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble(df.format(costy));
	}

	public void setCosty(double costy) {
		this.costy = costy;
	}

	public String getGsname() {
		return gsname;
	}

	public void setGsname(String gsname) {
		this.gsname = gsname;
	}

	/**
	 * Same rounding again, for gsprice; for example 1234.567 reads back as 1234.57, and the
	 * pattern adds no grouping separators.
	 */
	public double getGsprice() {

		DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.parseDouble(df.format(gsprice));
	}

	public void setGsprice(double gsprice) {
		this.gsprice = gsprice;
	}

	/**
	 * Weight is returned unrounded, unlike the three amount getters above.
	 */
	public double getGswt() {
		return gswt;
	}

	public void setGswt(double gswt) {
		this.gswt = gswt;
	}

	public Date getGstime() {
		return gstime;
	}

	public void setGstime(Date gstime) {
		this.gstime = gstime;
	}

	public String getGsmark() {
		return gsmark;
	}

	public void setGsmark(String gsmark) {
		this.gsmark = gsmark;
	}

	public String getFattn() {
		return fattn;
	}

	public void setFattn(String fattn) {
		this.fattn = fattn;
	}

	public String getFtel() {
		return ftel;
	}

	public void setFtel(String ftel) {
		this.ftel = ftel;
	}

	public String getFprov() {
		return fprov;
	}

	public void setFprov(String fprov) {
		this.fprov = fprov;
	}

	public String getFcity() {
		return fcity;
	}

	public void setFcity(String fcity) {
		this.fcity = fcity;
	}

	public String getFcounty() {
		return fcounty;
	}

	public void setFcounty(String fcounty) {
		this.fcounty = fcounty;
	}

	public String getFstreet() {
		return fstreet;
	}

	public void setFstreet(String fstreet) {
		this.fstreet = fstreet;
	}

	/**
	 * Coordinates also come back at full precision; no latitude or longitude getter applies any
	 * rounding.
	 */
	public double getFlng() {
		return flng;
	}

	public void setFlng(double flng) {
		this.flng = flng;
	}

	public double getFlat() {
		return flat;
	}

	public void setFlat(double flat) {
		this.flat = flat;
	}

	public String getSattn() {
		return sattn;
	}

	public void setSattn(String sattn) {
		this.sattn = sattn;
	}

	public String getStel() {
		return stel;
	}

	public void setStel(String stel) {
		this.stel = stel;
	}

	public String getSprov() {
		return sprov;
	}

	public void setSprov(String sprov) {
		this.sprov = sprov;
	}

	public String getScity() {
		return scity;
	}

	public void setScity(String scity) {
		this.scity = scity;
	}

	public String getScounty() {
		return scounty;
	}

	public void setScounty(String scounty) {
		this.scounty = scounty;
	}

	public String getSstreet() {
		return sstreet;
	}

	public void setSstreet(String sstreet) {
		this.sstreet = sstreet;
	}

	public double getSlng() {
		return slng;
	}

	public void setSlng(double slng) {
		this.slng = slng;
	}

	public double getSlat() {
		return slat;
	}

	public void setSlat(double slat) {
		this.slat = slat;
	}

	public Date getCrttime() {
		return crttime;
	}

	public void setCrttime(Date crttime) {
		this.crttime = crttime;
	}

	public Date getAcctime() {
		return acctime;
	}

	public void setAcctime(Date acctime) {
		this.acctime = acctime;
	}

	public Date getFintime() {
		return fintime;
	}

	public void setFintime(Date fintime) {
		this.fintime = fintime;
	}

	public Date getFsltime() {
		return fsltime;
	}

	public void setFsltime(Date fsltime) {
		this.fsltime = fsltime;
	}

	public String getFsluser() {
		return fsluser;
	}

	public void setFsluser(String fsluser) {
		this.fsluser = fsluser;
	}

	public String getOptuser() {
		return optuser;
	}

	public void setOptuser(String optuser) {
		this.optuser = optuser;
	}

	public Date getOpttime() {
		return opttime;
	}

	public void setOpttime(Date opttime) {
		this.opttime = opttime;
	}

	public int getRowNum() {
		return rowNum;
	}

	public void setRowNum(int rowNum) {
		this.rowNum = rowNum;
	}

	/**
	 * fsdist and ifdist are ints, so each reads as 0 when never set.
	 */
	public int getFsdist() {
		return fsdist;
	}

	public void setFsdist(int fsdist) {
		this.fsdist = fsdist;
	}

	public int getIfdist() {
		return ifdist;
	}

	public void setIfdist(int ifdist) {
		this.ifdist = ifdist;
	}

	public String getGsurl() {
		return gsurl;
	}

	public void setGsurl(String gsurl) {
		this.gsurl = gsurl;
	}

	public Date getPadtime() {
		return padtime;
	}

	public void setPadtime(Date padtime) {
		this.padtime = padtime;
	}

	public Date getSigtime() {
		return sigtime;
	}

	public void setSigtime(Date sigtime) {
		this.sigtime = sigtime;
	}

}
