package cn.com.rendara.courier.my;

import static cn.com.rendara.courier.Screens.post;
import cn.com.rendara.courier.Screens;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.utils.Md5Util;



/** The saved login and what the local server holds for an account. */
public final class AccountCalls {

	private AccountCalls() {
	}

	/** Saves what the app's own login saves for that account (password 123456, sent as the app sends it). */
	static void login(String account) throws Exception {
		Screens.logIn("account=" + account + "&password=" + Md5Util.Md5("123456").toUpperCase());
	}

	/** What the server holds for the user, as its login answer gives it. */
	public static JSONObject user(String userno) throws Exception {
		return post("user/login", "userno=" + userno).getJSONObject("data");
	}

	public static String balance(String userno) throws Exception {
		return post("money/balance", "userno=" + userno).getString("balance");
	}

	/** The server's page 1 (10 rows) of a list endpoint. */
	static JSONArray firstPage(String path, String userno) throws Exception {
		return post(path, "userno=" + userno + "&currentPage=1&pageSize=10").getJSONObject("data").getJSONArray("list");
	}
}
