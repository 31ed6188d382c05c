/*
 * Static helpers for request parameters, the logged-in user's stored fields, and the display of
 * masked phone numbers, masked addresses and distances. saveUser writes login data into
 * preferences under fixed keys and into the application object; getUserNo reads the "userno" key
 * back.
 */
package cn.com.rendara.courier.utils;

import java.math.BigDecimal;

import android.content.Context;

import cn.com.rendara.courier.bean.json.LoginJson;
import cn.com.rendara.courier.ui.activity.XbApplication;

import com.lidroid.xutils.http.RequestParams;
import com.melnodex.lib.utils.Sphelper;

/**
 * 公共方法
 */
public class CommonUtils {

	/**
	 * 每次请求一个新的参数对象
	 */
	public static RequestParams getParams() {
		return new RequestParams();
	}

	/**
	 * 当前登录用户编号，未登录时为""
	 */
	public static String getUserNo(Context context) {
		return Sphelper.getString(context, "userno");
	}

	/**
	 * 登录成功后保存用户信息，并放入XbApplication
	 */
	public static void saveUser(Context context, LoginJson loginJson) {
		LoginJson.Login login = loginJson.getData();
		// These key names must match the ones readers use, such as "userno" in getUserNo.
		Sphelper.save(context, "userno", login.getUserno());
		Sphelper.save(context, "usertype", login.getType());
		Sphelper.save(context, "costlimit", login.getCostlimit());
		Sphelper.save(context, "account", login.getAccount());
		Sphelper.save(context, "showname", login.getShowname());
		Sphelper.save(context, "tel", login.getTel());
		Sphelper.save(context, "verifystate", login.getAstat());
		Sphelper.save(context, "pstatstate", login.getPstat());
		XbApplication app = (XbApplication) context.getApplicationContext();
		app.setLogin(login);
	}

	/**
	 * 隐藏手机号中间四位，如 13812345678 → 138****5678
	 */
	public static String getPhone(String phone) {
		// Below 7 characters the 3-char head and 4-char tail would overlap, so the value is
		// returned as is. At exactly 7, "1234567" becomes "123****4567".
		if (phone == null || phone.length() < 7) {
			return phone;
		}
		return phone.substring(0, 3) + "****"
				+ phone.substring(phone.length() - 4);
	}

	/**
	 * 隐藏地址中的门牌号等数字
	 */
	public static String getAddressNub(String address) {
		if (address == null) {
			return null;
		}
		// ASCII and full-width digits are both masked, one asterisk per digit, e.g. "12号楼" becomes
		// "**号楼".
		return address.replaceAll("[0-9０-９]", "*");
	}

	/**
	 * 距离(米)转为显示文字：不足1000米显示米，否则显示一位小数的公里
	 */
	public static String getJuli(int meter) {
		if (meter < 1000) {
			return meter + "米";
		}
		// Half-up to one decimal: 1250 gives "1.3公里"; 999 stays "999米".
		return new BigDecimal(meter).divide(new BigDecimal(1000), 1,
				BigDecimal.ROUND_HALF_UP).toPlainString() + "公里";
	}
}
