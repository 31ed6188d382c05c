// Small replacement for the company's server, which cannot be had: the pages the app shows in a WebView
// (about, notices, the share page behind the QR code) and the images it loads by URL.
package localserver;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import static localserver.LocalServer.fail;

class PagesApi {

	static void register(final LocalServer s) {
		s.on("about.html", r -> new LocalServer.Raw("text/html;charset=UTF-8", LocalServer.resource("about.html")));
		s.on("notice.html", r -> {
			JSONObject n = s.get("notices", "id", r.need("id"), "通知不存在");
			return page(n.getString("title"), LocalServer.fmt(n.getLongValue("createtime")) + "</p><p>" + n.getString("content"));
		});
		s.on("share.html", r -> {
			JSONObject u = s.get("users", "account", r.need("account"), "推荐人不存在");
			return page("邀请您加入配送", "推荐人：" + u.getString("showname") + "（" + u.getString("account") + "）");
		});
		// Uploaded images by name; every other image (bank icons) is the one plain PNG.
		s.on("img/", r -> {
			String name = r.path.substring("img/".length());
			byte[] b = s.images.get(name);
			if (b == null && name.contains("/") && !name.startsWith("bank/")) {
				throw fail("1002", "图片不存在");
			}
			return new LocalServer.Raw(name.endsWith(".jpg") ? "image/jpeg" : "image/png", b != null ? b : LocalServer.resource("blank.png"));
		});
	}

	private static LocalServer.Raw page(String title, String body) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
		return new LocalServer.Raw("text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
	}
}
