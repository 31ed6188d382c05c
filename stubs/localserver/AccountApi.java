// Small replacement for the company's server, which cannot be had: accounts, passwords, pay passwords,
// user info, feedback, balance, points, records, recharge, withdraw, banks, parent/auditor.
package localserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static localserver.LocalServer.fail;
import static localserver.LocalServer.list;
import static localserver.LocalServer.ok;
import static localserver.LocalServer.pick;

class AccountApi {

	static void register(final LocalServer s) {
		s.on("user/login", r -> {
			JSONObject u;
			if (!r.p("account").isEmpty()) {
				u = s.find("users", "account", r.p("account"));
				if (u == null) {
					throw fail("1002", "账号不存在");
				}
				if (!r.need("password").equalsIgnoreCase(u.getString("password"))) {
					throw fail("1003", "账号或密码错误");
				}
			} else {
				u = s.user(r.need("userno"));
			}
			if ("0".equals(u.getString("enabled"))) {
				throw fail("1005", "账号已停用");
			}
			return ok(login(u));
		});
		s.on("user/verifyCode", r -> {
			JSONObject u = s.find("users", "account", r.need("account"));
			if (u == null) {
				throw fail("1002", "该手机号未注册");
			}
			return ok(new JSONObject().fluentPut("rndid", s.sendCode(u.getString("account"))));
		});
		s.on("user/findByAccount", r -> {
			JSONObject u = s.get("users", "account", r.need("account"), "该手机号未注册");
			s.checkCode(r.p("rndid"), u.getString("account"), r.need("rndno"));
			u.put("password", r.need("newPassword").toUpperCase());
			return ok().fluentPut("errormsg", "重置密码成功");
		});
		s.on("user/updatePwd", r -> {
			JSONObject u = s.user(r.need("userno"));
			if (!r.need("oldPassword").equalsIgnoreCase(u.getString("password"))) {
				throw fail("1003", "原密码错误");
			}
			u.put("password", r.need("newPassword").toUpperCase());
			return ok();
		});
		s.on("user/payPwdCode", r -> {
			JSONObject u = s.user(r.need("userno"));
			u.put("payCodeRid", s.sendCode(u.getString("tel")));
			return ok().fluentPut("rid", u.getString("payCodeRid"));
		});
		s.on("user/verifyPayCode", r -> {
			JSONObject u = s.get("users", "payCodeRid", r.need("rid"), "请先获取验证码");
			s.checkCode(r.need("rid"), u.getString("tel"), r.need("code"));
			u.remove("payCodeRid");
			u.put("payPwdReset", true);
			return ok();
		});
		s.on("user/resetPayPwd", r -> {
			JSONObject u = s.user(r.need("userno"));
			if (!u.getBooleanValue("payPwdReset")) {
				throw fail("1004", "请先验证手机号");
			}
			u.put("paypwd", payPwd(r.need("paypwd")));
			u.remove("payPwdReset");
			return ok();
		});
		s.on("user/updatePayPwd", r -> {
			JSONObject u = s.user(r.need("userno"));
			String old = u.getString("paypwd");
			if (old != null && !old.isEmpty() && !old.equals(r.p("pwd"))) {
				throw fail("1003", "原支付密码错误");
			}
			u.put("paypwd", payPwd(r.need("paypwd")));
			return ok();
		});
		s.on("user/hasPayPwd", r -> {
			String pwd = s.user(r.need("userno")).getString("paypwd");
			return ok().fluentPut("state", pwd != null && !pwd.isEmpty());
		});
		s.on("user/phone", r -> ok().fluentPut("phone", s.user(r.need("userno")).getString("tel")));
		s.on("user/modifyInfo", r -> {
			JSONObject u = s.user(r.need("userno"));
			if (!r.p("headurl").isEmpty()) {
				u.put("headurl", s.saveImage("head", r.p("headurl")));
			}
			if (!r.p("showName").isEmpty()) {
				u.put("showname", r.p("showName"));
			}
			return ok(pick(u, "headurl", "showname"));
		});
		s.on("user/editMcrInfo", r -> {
			JSONObject u = s.user(r.need("userno"));
			if (!r.p("tel").isEmpty()) {
				u.put("tel", r.p("tel"));
			}
			if (!r.p("idcard").isEmpty()) {
				u.put("realname", r.p("realname"));
				u.put("idcard", r.p("idcard"));
				u.put("idurle", s.saveImage("id", r.need("idurle")));
				u.put("idurlf", s.saveImage("id", r.need("idurlf")));
				u.put("astat", 2);
			}
			return ok(new JSONObject());
		});
		s.on("user/feedback", r -> {
			s.table("feedback").add(new JSONObject().fluentPut("userno", s.user(r.need("userno")).getString("userno"))
					.fluentPut("content", r.need("content")).fluentPut("createtime", System.currentTimeMillis()));
			System.out.println("[localserver] feedback from " + r.p("userno") + ": " + r.p("content"));
			return ok(new JSONObject());
		});
		s.on("user/parent", r -> {
			String parent = s.user(r.need("userno")).getString("parentNo");
			if (parent == null || parent.isEmpty()) {
				throw fail("3001", "未挂靠网点");
			}
			return ok().fluentPut("pu", pu(s.user(parent)));
		});
		s.on("user/auditor", r -> {
			String no = s.user(r.need("userno")).getString("userno");
			for (JSONObject a : s.where("applications", o -> no.equals(o.getString("userNo")) && "0".equals(o.getString("status")))) {
				return ok().fluentPut("pu", pu(s.user(a.getString("parentNo"))));
			}
			throw fail("3001", "没有审核中的挂靠申请");
		});

		// ---- money and points
		s.on("money/balance", r -> {
			JSONObject u = s.user(r.need("userno"));
			return ok().fluentPut("balance", LocalServer.money(u.getDoubleValue("balance"))).fluentPut("integral", u.getString("integral"));
		});
		s.on("money/integral", r -> {
			JSONObject u = s.user(r.need("userno"));
			return ok(new JSONObject().fluentPut("balance", LocalServer.money(u.getDoubleValue("balance")))
					.fluentPut("integral", u.getString("integral")));
		});
		s.on("money/baodi", r -> {
			Double baodi = s.db.getJSONObject("baodi").getDouble(r.need("type"));
			if (baodi == null) {
				throw fail("1001", "用户类型不正确");
			}
			return ok().fluentPut("baodiMoney", baodi);
		});
		s.on("money/records", r -> ok(list(r.page(mine(s, "records", s.user(r.need("userno")), r.p("paytype"))))));
		s.on("money/integralRecords", r -> ok(list(r.page(mine(s, "points", s.user(r.need("userno")), r.p("paytype"))))));
		s.on("money/recharge", r -> {
			JSONObject u = s.user(r.need("userno"));
			return payment(s, u, r.amount("amount"), "recharge", null, r.need("payplat"));
		});
		s.on("pay/notify", r -> {
			JSONObject p = s.get("payments", "payno", r.need("payno"), "支付单不存在");
			if (!"0".equals(p.getString("status"))) {
				throw fail("4001", "支付单已处理");
			}
			JSONObject u = s.user(p.getString("userno"));
			if ("recharge".equals(p.getString("kind"))) {
				change(s, u, p.getDoubleValue("amount"), "1", "充值");
			} else {
				JSONObject o = s.get("orders", "oecode", p.getString("orderno"), "订单不存在");
				if (o.get("paytime") != null) {
					throw fail("2005", "订单已支付");
				}
				o.put("paytime", System.currentTimeMillis());
			}
			p.put("status", "1");
			return ok();
		});
		s.on("money/withdraw", r -> {
			JSONObject u = s.user(r.need("userno"));
			double amount = r.amount("amount");
			JSONObject rule = s.db.getJSONObject("withdraw");
			if (amount > rule.getDoubleValue("maxmoney")) {
				throw fail("5001", "单笔最高可提" + rule.getIntValue("maxmoney") + "元");
			}
			if (monthCount(s, u) >= rule.getIntValue("count")) {
				throw fail("5002", "本月提现已超过" + rule.getIntValue("count") + "次");
			}
			double free = u.getDoubleValue("balance") - s.db.getJSONObject("baodi").getDoubleValue(u.getString("type"));
			if (amount > free) {
				throw fail("6003", "提现余额不足,超过保底金额部分才能提现");
			}
			String plat = r.need("payplat");
			JSONObject card = null;
			for (JSONObject c : s.where("cards", o -> u.getString("userno").equals(o.getString("userno")) && plat.equals(o.getString("payplat")))) {
				card = c;
			}
			if (card == null) {
				card = new JSONObject().fluentPut("id", s.nextId("C")).fluentPut("userno", u.getString("userno")).fluentPut("payplat", plat);
				s.table("cards").add(card);
			}
			card.put("accname", r.need("name"));
			card.put("acccard", r.need("acc"));
			card.put("accbank", "y".equals(plat) ? s.get("banks", "key", r.need("accbank"), "银行不存在").getString("key") : "");
			change(s, u, -amount, "2", "提现");
			return ok(new JSONObject());
		});
		s.on("money/withdrawCount", r -> {
			JSONObject rule = s.db.getJSONObject("withdraw");
			return ok().fluentPut("num", monthCount(s, s.user(r.need("userno"))))
					.fluentPut("count", rule.getIntValue("count")).fluentPut("maxmoney", rule.getIntValue("maxmoney"));
		});
		s.on("bank/types", r -> {
			List<JSONObject> banks = new ArrayList<JSONObject>();
			for (JSONObject b : s.where("banks", o -> true)) {
				banks.add(pick(b, "key", "name").fluentPut("url", s.base + "img/bank/" + b.getString("key") + ".png"));
			}
			return ok(banks);
		});
		s.on("bank/cards", r -> ok(list(mine(s, "cards", s.user(r.need("userno")), ""))));
	}

	/** The LOGIN data object. */
	static JSONObject login(JSONObject u) {
		return pick(u, "userno", "phone", "tel", "pstat", "tstat", "estat", "astat", "showname", "headurl", "costlimit",
				"type", "enabled", "account");
	}

	private static JSONObject pu(JSONObject u) {
		return new JSONObject().fluentPut("account", u.getString("account")).fluentPut("showName", u.getString("showname"))
				.fluentPut("userno", u.getString("userno"));
	}

	private static String payPwd(String p) {
		if (!p.matches("\\d{6}")) {
			throw fail("1001", "支付密码为6位数字");
		}
		return p;
	}

	/** The user's rows of a table (of one paytype unless ""), newest first. */
	private static List<JSONObject> mine(LocalServer s, String table, JSONObject u, String paytype) {
		List<JSONObject> rows = s.where(table, o -> u.getString("userno").equals(o.getString("userno"))
				&& (paytype.isEmpty() || paytype.equals(o.getString("paytype"))));
		rows.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("createtime")).reversed());
		return rows;
	}

	private static int monthCount(LocalServer s, JSONObject u) {
		long from = OrderApi.since(2);
		return s.where("records", o -> o.getString("userno").equals(u.getString("userno")) && "2".equals(o.getString("paytype"))
				&& o.getLongValue("createtime") >= from).size();
	}

	/** Adds amount (negative to take) to the balance and writes a record. */
	static void change(LocalServer s, JSONObject u, double amount, String paytype, String typeName) {
		u.put("balance", LocalServer.round2(u.getDoubleValue("balance") + amount));
		long now = System.currentTimeMillis();
		s.table("records").add(new JSONObject().fluentPut("trano", s.nextId("T")).fluentPut("userno", u.getString("userno"))
				.fluentPut("paytype", paytype).fluentPut("tramt", LocalServer.round2(amount)).fluentPut("typeName", typeName)
				.fluentPut("createtime", now).fluentPut("updatetime", now));
	}

	/** Adds points and writes a points record. */
	static void points(LocalServer s, JSONObject u, int num, String paytype) {
		u.put("integral", u.getIntValue("integral") + num);
		s.table("points").add(new JSONObject().fluentPut("userno", u.getString("userno")).fluentPut("num", num)
				.fluentPut("paytype", paytype).fluentPut("createtime", System.currentTimeMillis()));
	}

	/** A pending third-party payment; the payment side confirms it at pay/notify. */
	static JSONObject payment(LocalServer s, JSONObject u, double amount, String kind, String orderno, String payplat) {
		String payno = s.nextId("P");
		s.table("payments").add(new JSONObject().fluentPut("payno", payno).fluentPut("userno", u.getString("userno"))
				.fluentPut("amount", amount).fluentPut("kind", kind).fluentPut("orderno", orderno)
				.fluentPut("payplat", payplat).fluentPut("status", "0"));
		return ok().fluentPut("payno", payno).fluentPut("url", s.base + "pay/notify");
	}
}
