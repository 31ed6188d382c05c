/*
 * Holds one bank kind from the bank type list: its code, name and icon address, all kept as plain
 * strings with no checks.
 */
package cn.com.rendara.courier.bean.json;

/**
 * 银行种类
 */
public class BankTypeJson {

	/** 银行代码(对应Bank.accbank) */
	private String key;
	/** 银行名称 */
	private String name;
	/** 图标地址 */
	private String url;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
