package cn.com.rendara.courier.my;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.bean.json.LoginJson;
import cn.com.rendara.courier.utils.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.utils.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

/** For the money, points, QR and identity tests: the saved login and what the local server holds. */
final class AccountCalls {

	private AccountCalls() {
	}

	/** Posts a form to the local server and returns its JSON answer. */
	static JSONObject post(String path, String form) throws Exception {
		Screens.server();
		HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("courier.server") + path).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes(StandardCharsets.UTF_8));
		out.close();
		InputStream in = c.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0; ) {
			body.write(buf, 0, n);
		}
		in.close();
		return JSON.parseObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
	}

	/** Saves what the app's own login saves for that account (password 123456, sent as the app sends it). */
	static void login(String account) throws Exception {
		String answer = post("user/login", "account=" + account + "&password=" + Md5Util.Md5("123456").toUpperCase()).toJSONString();
		CommonUtils.saveUser(RuntimeEnvironment.getApplication(), JSON.parseObject(answer, LoginJson.class));
	}

	static String balance(String userno) throws Exception {
		return post("money/balance", "userno=" + userno).getString("balance");
	}

	/** The server's page 1 (10 rows) of a list endpoint. */
	static JSONArray firstPage(String path, String userno) throws Exception {
		return post(path, "userno=" + userno + "&currentPage=1&pageSize=10").getJSONObject("data").getJSONArray("list");
	}
}
