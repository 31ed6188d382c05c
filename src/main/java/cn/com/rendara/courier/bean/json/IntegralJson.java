/*
 * Holds one points-change row with plain accessors and offers a helper that turns an
 * epoch-millisecond value into a date string.
 */
package cn.com.rendara.courier.bean.json;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 积分变更记录
 * */
public class IntegralJson {
	
	
	 	/**
		 * rowNum 行号
		 * createtime 变更日期
		 * num 变更积分
		 * paytype 支付类型(1,充积分,2,减积分)
		 */
	 	private int rowNum;
	 	private Long createtime;
	 	private int num;
	 	private String paytype;
	 	
	 	public void setCreatetime(Long createtime) {
			this.createtime = createtime;
		}
		
		public Long getCreatetime() {
			return createtime;
		}
		
		public void setNum(int num) {
			this.num = num;
		}
		
		public int getNum() {
			return num;
		}
		
		public void setPaytype(String paytype) {
			this.paytype = paytype;
		}
		
		public String getPaytype() {
			return paytype;
		}
		
		public void setRowNum(int row_num) {
			this.rowNum = row_num;
		}
		
		public int getRowNum() {
			return rowNum;
		}
	 	
		/**
		 * Uses only its argument, not the createtime field: null gives an empty string, otherwise
		 * the default time zone formats the instant as yyyy-MM-dd, so 86400000L gives 1970-01-02
		 * in UTC.
		 */
		public String getSimpleDateFormat(Long mtime){
			String formatStr ="" ;
			if(mtime == null ){
				formatStr = "";
			}else {
				Date mDateTime=new Date(mtime);  
	            SimpleDateFormat mDateFormat=new SimpleDateFormat("yyyy-MM-dd");
	            formatStr = mDateFormat.format(mDateTime);
			}
			
			return formatStr;
	}
}
