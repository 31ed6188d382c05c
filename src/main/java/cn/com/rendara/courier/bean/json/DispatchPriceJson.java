package cn.com.rendara.courier.bean.json;

/**
 * 价格调控实体
 * 基础价格
 * */
public class DispatchPriceJson {	
	/** 基础价格 */
	public String basalprice;	
	/** 标准价格(单价) */
	public String univalentprice;	
	/** 底价 */
	public String fiducialprice;
}
