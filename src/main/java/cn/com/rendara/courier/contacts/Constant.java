package cn.com.rendara.courier.contacts;

/**
 * 全局标志
 */
public class Constant {

	/**
	 * 余额有变化(充值、提现、支付后置为true)，余额页面和我的页面刷新后置回false
	 */
	public static boolean BALANCEUPDATE = false;
}
