package cn.com.rendara.courier.bean.json;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  "trano"	订单交易单号
	"rowNum"	序号
	"recbno"	交易序号
	"membno"	收款方会员号
	"trsmem"	出款方会员号
	"fcosno"	财务费用单号
	"feimch"	财务收费机构
	"tracha"	财务收费机构名称
	"trasrc"	关联单号
	"trasts"	状态
	"tratim"	创建时间
	"paytim"	入账时间
	"trramt"	交易金额
	"trfami"	具体收费金额
	"trffee"	第三方手续费
	"bkftno"	银行手续费单号
	"tranby"	交易者(会员号/管理号)
	"putawd"	批准者(管理员)
	"updtim"	修改时间
	"updsta"	修改状态
 * 
 */
public class Record {

	/**
	 * 序号
	 */
	private String rowNum;
	/**
	 * 订单交易单号
	 */
	private String trano;
	
	/**
	 * 类型(114,扫码支付 111,在线支付 102,余额支付 52,虚帐退款 51,虚帐消费 3,充值 2,提现手续费 1,提现金额)
	 */
	private String paytype;
	/**
	 * 交易金额
	 */
	private double tramt;
	/**
	 *创建时间
	 */
	private Long createtime;
	/**
	 *修改时间
	 */
	private Long updatetime;
	
	/**
	 * 流水描述
	 */
	private String typeName;
	
	/**
	 * tramt is a primitive double, so it reads 0.0 when unset.
	 */
	public double getTramt() {
		return tramt;
	}
	
	public void setTramt(double tramt) {
		this.tramt = tramt;
	}
	
	public Long getUpdatetime() {
		return updatetime;
	}
	
	public void setUpdatetime(Long updatetime) {
		this.updatetime = updatetime;
	}
	
	public String getPaytype() {
		return paytype;
	}
	
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	
	/**
	 * rowNum is a String here, while Order and IntegralJson use int.
	 */
	public String getRowNum() {
		return rowNum;
	}

	public void setRowNum(String rowNum) {
		this.rowNum = rowNum;
	}

	public String getTrano() {
		return trano;
	}

	public void setTrano(String trano) {
		this.trano = trano;
	}

	public Long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Long createtime) {
		this.createtime = createtime;
	}
	
	/**
	 * Formats epoch milliseconds as yyyy-MM-dd HH:mm:ss, 24-hour clock, in the default time zone;
	 * null gives "". It reads only the argument.
	 */
	public String getSimpleDateFormat(Long mtime){
		String formatStr ="" ;
		if(mtime == null ){
			formatStr = "";
		}else {
			Date mDateTime=new Date(mtime);  
            // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
            SimpleDateFormat mDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatStr = mDateFormat.format(mDateTime);
		}
		
		return formatStr;
}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	
}
