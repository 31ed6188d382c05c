/*
 * Holds the server endpoints as constant strings, each built by prefixing HOST to a path. Every
 * value is computed once when the class is first loaded. So the courier.server property must be
 * set before any code touches UrlsConstant, and a later change to it has no effect on these
 * strings. WebActivity builds page addresses from HOST in the same way, for example HOST plus
 * about.html.
 */
package cn.com.rendara.courier.contacts;

/**
 * 服务器地址. HOST is a setting (system property "courier.server") pointing at this machine;
 * names that callers extend with "&key=..." already hold their "?..." query.
 */
public class UrlsConstant {
	/**
	 * When the property is unset the built-in default is used. HOST ends with a slash, so each
	 * path below is appended without a leading one, and a custom value must also end with a slash
	 * or every address breaks at the join.
	 */
	public static final String HOST = System.getProperty("courier.server", "http://127.0.0.1:8765/");

	// 账户
	public static final String LOGIN = HOST + "user/login";
	public static final String VERIFYCODE = HOST + "user/verifyCode";
	public static final String FINDBYACCOUNT = HOST + "user/findByAccount";
	public static final String UPDATEUSERPWDBYACCOUNT = HOST + "user/updatePwd";
	/**
	 * GETUSERPWDCODE, VERIFYCODEPAY, VIFPAYPWD, SEARCHUSERPHONE and SEARCHBANKINFO carry the same
	 * fixed token query inside the constant. Every request made with them therefore sends that one
	 * value, and an extra parameter must be joined with an ampersand.
	 */
	public static final String GETUSERPWDCODE = HOST + "user/payPwdCode?token=YOUR_API_TOKEN";
	public static final String VERIFYCODEPAY = HOST + "user/verifyPayCode?token=YOUR_API_TOKEN";
	public static final String UPDATEUSERPAYPWD = HOST + "user/resetPayPwd";
	public static final String UPDATEPAYPWD = HOST + "user/updatePayPwd";
	public static final String VIFPAYPWD = HOST + "user/hasPayPwd?token=YOUR_API_TOKEN";
	public static final String SEARCHUSERPHONE = HOST + "user/phone?token=YOUR_API_TOKEN";
	public static final String MODIFYUSERINFO = HOST + "user/modifyInfo";
	public static final String EDITMCRINFO = HOST + "user/editMcrInfo";
	public static final String USERFANKUI = HOST + "user/feedback";
	public static final String GETPARENTUSER = HOST + "user/parent";
	public static final String GETAUDITPERSON = HOST + "user/auditor";
	/**
	 * Ends with an empty account parameter, so the caller appends the account value straight after
	 * it.
	 */
	public static final String TUIGUANG = HOST + "share.html?account=";
	public static final String SSOBANNER = HOST + "banner";

	// 资金
	public static final String SEARCHBALANCEDOUINT = HOST + "money/balance";
	public static final String GETDOUINTEGRAL = HOST + "money/integral";
	public static final String GETBAODIMONEY = HOST + "money/baodi";
	public static final String SEARCHPAYINFO = HOST + "money/records";
	public static final String SEARCHPAYINFOINTEGRAL = HOST + "money/integralRecords";
	public static final String ADDPAYINFO = HOST + "money/recharge";
	public static final String APPLYTIXIANSNAPSHOT = HOST + "money/withdraw";
	public static final String USERMONTHCOUNT = HOST + "money/withdrawCount";
	public static final String SEARCHBANK = HOST + "bank/types";
	/**
	 * Like the other four token constants, this one cannot take a second question mark; its extra
	 * parameters must start with an ampersand.
	 */
	public static final String SEARCHBANKINFO = HOST + "bank/cards?token=YOUR_API_TOKEN";

	// 订单
	public static final String RECSRDER = HOST + "order/grabList";
	public static final String SELECTSRDER = HOST + "order/list";
	public static final String ORDERRECEIVING = HOST + "order/grab";
	public static final String OEINFODETAILS = HOST + "order/details";
	public static final String PICKUPOEINFO = HOST + "order/pickup";
	public static final String SIGNOEINFO = HOST + "order/sign";
	public static final String TOFINISHED = HOST + "order/finish";
	public static final String CANCELOEINFO = HOST + "order/cancel";
	public static final String GETOEINFOPAGE = HOST + "order/statement";
	public static final String ORDERDONEPAY = HOST + "order/payInfo";
	public static final String ORDERDONE = HOST + "order/pay";

	// 挂靠
	public static final String INSERTMCRAPPLY = HOST + "mcr/apply";
	public static final String GETMCRAPPLYPAGE = HOST + "mcr/applyList";
	public static final String UPDATEMCRAPPLYBYID = HOST + "mcr/review";
	public static final String GETMCRINFOPAGER = HOST + "mcr/salesList";
	public static final String EDITMCRINFOS = HOST + "mcr/unbind";
	public static final String GETALLMCRBALANCE = HOST + "mcr/salesBalance";
	public static final String GETMCRINFODTCOST = HOST + "mcr/dtcost";
	public static final String UPDATEDTCOST = HOST + "mcr/updateDtcost";
	public static final String GETMBMINFOPAGE = HOST + "mcr/stores";
	public static final String GETMBMCOSTPAGE = HOST + "mcr/storeCosts";
	public static final String SAVEMCRCOSTAP = HOST + "mcr/saveStoreCost";
	public static final String SELECTNOTICE = HOST + "notice/list";
	/**
	 * Notice and area lists sit under their own paths even though they are listed under the
	 * affiliation heading.
	 */
	public static final String GETAREAOPENLIST = HOST + "area/openList";
}
