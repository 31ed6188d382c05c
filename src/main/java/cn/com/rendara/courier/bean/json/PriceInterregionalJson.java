package cn.com.rendara.courier.bean.json;

/**
 * 同城/异地对象
 */
public class PriceInterregionalJson {
	/** id */
	public String id;
	/** 机构编号 */
	public String mcrcostid;
	/** 用户编号 */
	public String userNo;
	/** 城市编号 */
	public String cityCode;
	/** 000200 内部统一标准 ADDPRI00000000000000 快递单价 */
	public String feem;
	/** 000201 真人服务费用 ADDPRI00000000000000 快递单价 */
	public String feeo;
	/** 000202 直播快递费用 ADDPRI00000000000000 快递单价 */
	public String feee;
	/** 000203 专车快递费用 ADDPRI00000000000000 快递单价 */
	public String fees;

	/** 是否选中 */
	public boolean isSelection = false;

	/** 异地首重 */
	public String baseFee;
	/** 异地续重 */
	public String fullFee;
	/** 同城用户收费 000000 */
	public String userFee;
}
