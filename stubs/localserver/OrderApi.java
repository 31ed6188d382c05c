// Small replacement for the company's server, which cannot be had: order lists, grab, details, the steps
// (check in, pick up, sign off), cancel, statement and paying an order.
// Order status: 0 open, 1 accepted, 2 checked in, 3 picked up, 6 signed off (finished).
package localserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static localserver.LocalServer.fail;
import static localserver.LocalServer.list;
import static localserver.LocalServer.ok;
import static localserver.LocalServer.reply;

class OrderApi {

	static void register(final LocalServer s) {
		s.on("order/grabList", r -> {
			courier(s, r);
			List<JSONObject> rows = views(s, r, s.where("orders", o -> "0".equals(o.getString("status"))));
			rows.sort(Comparator.comparingInt(o -> o.getIntValue("ifdist")));
			return ok(list(r.page(rows)));
		});
		s.on("order/list", r -> {
			String no = courier(s, r).getString("userno");
			List<String> states = "2".equals(r.need("searchType")) ? Arrays.asList("6") : Arrays.asList("1", "2", "3");
			List<JSONObject> rows = views(s, r, s.where("orders", o -> no.equals(o.getString("mcrno")) && states.contains(o.getString("status"))));
			rows.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("acctime")).reversed());
			return ok(list(r.page(rows)));
		});
		s.on("order/details", r -> ok(new JSONObject().fluentPut("oeinfo", view(s, r, order(s, r.need("oecode"))))));
		s.on("order/grab", r -> {
			JSONObject u = courier(s, r);
			if (u.getIntValue("astat") != 1) {
				throw fail("2002", "您的真实身份尚未通过认证，暂不能接单");
			}
			if (!"1".equals(u.getString("type")) && u.getIntValue("pstat") != 1) {
				throw fail("2003", "您的账号尚未挂靠网点，暂不能接单");
			}
			JSONObject o = order(s, r.need("oecode"));
			if (!"0".equals(o.getString("status"))) {
				throw fail("2001", "该订单已被接走");
			}
			if (u.getString("dtcost") != null && !u.getString("dtcost").isEmpty()) {
				o.fluentPut("ordercosty", o.get("costy")).put("costy", u.getDoubleValue("dtcost"));
			}
			long now = System.currentTimeMillis();
			o.fluentPut("status", "1").fluentPut("mcrno", u.getString("userno")).fluentPut("acctime", now).put("padtime", now);
			return reply("0000", "接单成功");
		});
		s.on("order/sign", r -> step(mine(s, r, "1"), "2", "sigtime", "签到成功"));
		s.on("order/pickup", r -> {
			JSONObject o = mine(s, r, "2");
			double lat, lng;
			try {
				lat = Double.parseDouble(r.p("lat"));
				lng = Double.parseDouble(r.p("lng"));
			} catch (NumberFormatException e) {
				throw fail("2006", "未获取到您的位置，无法取件");
			}
			if (dist(lat, lng, o.getDoubleValue("flat"), o.getDoubleValue("flng")) > 100) {
				throw fail("2006", "须在发货地100米以内取件");
			}
			if (!r.p("gsurl").isEmpty()) {
				o.put("gsurl", s.saveImage("gs", r.p("gsurl")));
			}
			return step(o, "3", "fsltime", "取件成功");
		});
		s.on("order/finish", r -> {
			JSONObject o = mine(s, r, "3");
			JSONObject u = s.user(o.getString("mcrno"));
			AccountApi.change(s, u, o.getDoubleValue("costy"), "3", "配送费");
			AccountApi.points(s, u, 1, "1");
			return step(o, "6", "fintime", "签收成功");
		});
		s.on("order/cancel", r -> {
			JSONObject o = mine(s, r, "1");
			String remark = r.need("remark");
			o.fluentPut("status", "0").fluentPut("mcrno", "").fluentPut("acctime", null).fluentPut("padtime", null)
					.put("cancelRemark", remark);
			if (o.containsKey("ordercosty")) {
				o.put("costy", o.remove("ordercosty"));
			}
			return reply("0000", "订单已取消");
		});
		s.on("order/statement", r -> {
			String no = s.user(r.need("mcrNo")).getString("userno");
			long from = since(r.num("dayType", 0));
			List<JSONObject> rows = finished(s, no, from);
			rows.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("fintime")).reversed());
			List<JSONObject> bills = new ArrayList<JSONObject>();
			double sum = 0;
			for (JSONObject o : rows) {
				sum += o.getDoubleValue("costy");
				bills.add(new JSONObject(true).fluentPut("oeCode", o.getString("oecode")).fluentPut("status", o.getString("status"))
						.fluentPut("costy", o.getDoubleValue("costy")).fluentPut("gsPrice", o.getDoubleValue("gsprice"))
						.fluentPut("finTime", o.getLong("fintime")).fluentPut("isCode", "1".equals(o.getString("iscod")) ? "1" : ""));
			}
			JSONObject mcrb = new JSONObject().fluentPut("mcrNo", no).fluentPut("ordersNum", rows.size())
					.fluentPut("ordersCosties", LocalServer.round2(sum));
			return ok(list(r.page(bills)).fluentPut("mcrb", mcrb));
		});
		s.on("order/payInfo", r -> {
			JSONObject o = payable(s, r);
			return AccountApi.payment(s, s.user(o.getString("mcrno")), o.getDoubleValue("gsprice"), "order", o.getString("oecode"), r.p("payplat"));
		});
		s.on("order/pay", r -> {
			JSONObject o = payable(s, r);
			JSONObject u = s.user(o.getString("mcrno"));
			String pwd = u.getString("paypwd");
			if (pwd == null || pwd.isEmpty()) {
				throw fail("6001", "请设置支付密码");
			}
			if (!pwd.equals(r.need("paypwd"))) {
				throw fail("6002", "支付密码错误");
			}
			if (u.getDoubleValue("balance") < o.getDoubleValue("gsprice")) {
				throw fail("6003", "余额不足");
			}
			AccountApi.change(s, u, -o.getDoubleValue("gsprice"), "4", "订单支付");
			o.put("paytime", System.currentTimeMillis());
			return reply("0000", "支付成功");
		});
	}

	/** Counts and fees of the courier's finished orders today (d), this week (z), this month (m) and in all. */
	static JSONObject stats(LocalServer s, String mcrNo) {
		JSONObject out = new JSONObject(true).fluentPut("mcrNo", mcrNo);
		String[] names = {"d", "z", "m", ""};
		for (int i = 0; i < names.length; i++) {
			List<JSONObject> rows = finished(s, mcrNo, i < 3 ? since(i) : 0);
			double sum = 0;
			for (JSONObject o : rows) {
				sum += o.getDoubleValue("costy");
			}
			out.put(names[i].isEmpty() ? "ordersNum" : names[i] + "OrdersNum", rows.size());
			out.put(names[i].isEmpty() ? "ordersCosties" : names[i] + "OrdersCosties", LocalServer.round2(sum));
		}
		return out;
	}

	private static List<JSONObject> finished(LocalServer s, String mcrNo, long from) {
		return s.where("orders", o -> mcrNo.equals(o.getString("mcrno")) && "6".equals(o.getString("status"))
				&& o.getLongValue("fintime") >= from);
	}

	/** Start of today (0), this week from Monday (1) or this month (2). */
	static long since(int dayType) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (dayType == 1) {
			c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		} else if (dayType == 2) {
			c.set(Calendar.DAY_OF_MONTH, 1);
		}
		return c.getTimeInMillis();
	}

	private static JSONObject courier(LocalServer s, LocalServer.Req r) {
		JSONObject u = s.user(r.need("mcrno"));
		if ("0".equals(u.getString("enabled"))) {
			throw fail("1005", "账号已停用");
		}
		return u;
	}

	private static JSONObject order(LocalServer s, String oecode) {
		return s.get("orders", "oecode", oecode, "订单不存在");
	}

	/** The order named by oecode, held by mcrno and in the given status. */
	private static JSONObject mine(LocalServer s, LocalServer.Req r, String status) {
		JSONObject o = order(s, r.need("oecode"));
		if (!r.need("mcrno").equals(o.getString("mcrno"))) {
			throw fail("2004", "这不是您的订单");
		}
		if (!status.equals(o.getString("status"))) {
			throw fail("2001", "订单状态已变化，请刷新");
		}
		return o;
	}

	private static JSONObject step(JSONObject o, String to, String timeKey, String msg) {
		o.fluentPut("status", to).put(timeKey, System.currentTimeMillis());
		return reply("0000", msg);
	}

	/** The cash-on-delivery order the user holds and has not paid yet, for exactly its amount. */
	private static JSONObject payable(LocalServer s, LocalServer.Req r) {
		JSONObject o = order(s, r.need("orderno"));
		if (!r.need("userno").equals(o.getString("mcrno"))) {
			throw fail("2004", "这不是您的订单");
		}
		if (!"1".equals(o.getString("iscod")) || o.get("paytime") != null) {
			throw fail("2005", "该订单无需支付");
		}
		if (Math.abs(r.amount("amount") - o.getDoubleValue("gsprice")) > 0.005) {
			throw fail("1001", "支付金额与订单金额不符");
		}
		return o;
	}

	private static List<JSONObject> views(LocalServer s, LocalServer.Req r, List<JSONObject> rows) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : rows) {
			out.add(view(s, r, o));
		}
		return out;
	}

	/** A copy of the order with its distances: courier to sender (ifdist, when lng/lat are sent) and sender to receiver. */
	private static JSONObject view(LocalServer s, LocalServer.Req r, JSONObject o) {
		JSONObject v = (JSONObject) o.clone();
		v.remove("cancelRemark");
		v.remove("ordercosty");
		if (o.getString("gsurl") != null && o.getString("gsurl").startsWith("img/")) {
			v.put("gsurl", s.base + o.getString("gsurl"));
		}
		v.put("fsdist", dist(o.getDoubleValue("flat"), o.getDoubleValue("flng"), o.getDoubleValue("slat"), o.getDoubleValue("slng")));
		try {
			v.put("ifdist", dist(Double.parseDouble(r.p("lat")), Double.parseDouble(r.p("lng")), o.getDoubleValue("flat"), o.getDoubleValue("flng")));
		} catch (NumberFormatException e) {
			// no location sent: the stored value stays
		}
		return v;
	}

	/** Metres between two points. */
	static int dist(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return (int) Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
	}
}
