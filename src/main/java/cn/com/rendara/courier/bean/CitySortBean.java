/*
 * Holds one opened city with its province and the key the city list is sorted and indexed by; all
 * three are plain strings with no checks.
 */
package cn.com.rendara.courier.bean;

/**
 * 开通城市
 */
public class CitySortBean {

	private String city;
	private String province;
	/** 城市名拼音(客户端计算，小写) */
	private String sortLetter;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getSortLetter() {
		return sortLetter;
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}
}
