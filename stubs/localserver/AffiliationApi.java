// Small replacement for the company's server, which cannot be had: affiliation applications and their review,
// salespeople, unbinding, task prices, merchant dispatch prices, notices and open cities.
// User type "1" is an outlet manager, "0" a courier (salesperson); pstat 0 none, 1 affiliated, 2 pending, 3 refused.
package localserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static localserver.LocalServer.fail;
import static localserver.LocalServer.list;
import static localserver.LocalServer.ok;
import static localserver.LocalServer.pick;

class AffiliationApi {

	static void register(final LocalServer s) {
		s.on("mcr/apply", r -> {
			JSONObject me = s.user(r.need("userNo"));
			JSONObject other = s.find("users", "tel", r.need("tel"));
			if (other == null) {
				other = s.find("users", "account", r.p("tel"));
			}
			// A manager adds a courier by phone; a courier applies to the manager's phone.
			boolean adding = "1".equals(me.getString("type"));
			JSONObject courier = adding ? other : me, manager = adding ? me : other;
			if (other == null || !"0".equals(courier.getString("type")) || !"1".equals(manager.getString("type"))) {
				throw fail("3002", adding ? "该手机号不是业务员账号" : "该手机号不是网点账号");
			}
			if (courier.getIntValue("pstat") == 1 || courier.getIntValue("pstat") == 2) {
				throw fail("3003", courier.getIntValue("pstat") == 1 ? "该账号已挂靠网点" : "该账号的挂靠申请正在审核中");
			}
			int id = 1;
			for (JSONObject a : s.where("applications", o -> true)) {
				id = Math.max(id, a.getIntValue("id") + 1);
			}
			s.table("applications").add(new JSONObject().fluentPut("id", id).fluentPut("userNo", courier.getString("userno"))
					.fluentPut("parentNo", manager.getString("userno")).fluentPut("type", adding ? "2" : "1")
					.fluentPut("reason", r.p("reason")).fluentPut("status", "0").fluentPut("createTime", System.currentTimeMillis()));
			courier.put("pstat", 2);
			return ok(new JSONObject());
		});
		s.on("mcr/applyList", r -> {
			String no = s.user(r.need("userNo")).getString("userno");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject a : s.where("applications", o -> no.equals(o.getString("parentNo")) && "0".equals(o.getString("status")))) {
				rows.add(person(s.user(a.getString("userNo"))).fluentPut("id", a.getIntValue("id"))
						.fluentPut("type", a.getString("type")).fluentPut("createTime", LocalServer.fmt(a.getLongValue("createTime"))));
			}
			return ok(list(r.page(rows)));
		});
		s.on("mcr/review", r -> {
			JSONObject a = s.get("applications", "id", r.need("id"), "申请不存在");
			if (!r.need("ruserNo").equals(a.getString("parentNo")) || !r.need("userNo").equals(a.getString("userNo"))) {
				throw fail("3004", "无权审核该申请");
			}
			if (!"0".equals(a.getString("status"))) {
				throw fail("3005", "该申请已审核");
			}
			String result = r.need("result");
			if (!"1".equals(result) && !"3".equals(result)) {
				throw fail("1001", "审核结果不正确");
			}
			a.fluentPut("status", result).put("remark", r.p("remark"));
			JSONObject u = s.user(a.getString("userNo"));
			u.put("pstat", Integer.parseInt(result));
			if ("1".equals(result)) {
				u.put("parentNo", a.getString("parentNo"));
			}
			return ok(new JSONObject());
		});
		s.on("mcr/salesList", r -> {
			String no = s.user(r.need("userNo")).getString("userno");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject u : s.where("users", o -> no.equals(o.getString("parentNo")))) {
				rows.add(person(u));
			}
			return ok(list(r.page(rows)));
		});
		s.on("mcr/unbind", r -> {
			JSONObject u = s.user(r.need("userNo"));
			if (!r.need("parentNo").equals(u.getString("parentNo"))) {
				throw fail("3006", "该业务员不属于您");
			}
			u.fluentPut("parentNo", "").fluentPut("pstat", 0).put("dtcost", "");
			return ok(new JSONObject());
		});
		s.on("mcr/salesBalance", r -> ok(OrderApi.stats(s, s.user(r.need("mcrNo")).getString("userno"))));
		s.on("mcr/dtcost", r -> ok(new JSONObject().fluentPut("dtcost", s.user(r.need("userno")).getString("dtcost"))));
		s.on("mcr/updateDtcost", r -> {
			JSONObject u = s.user(r.need("userno"));
			u.put("dtcost", LocalServer.money(r.amount("dtcost")));
			return ok(new JSONObject());
		});
		s.on("mcr/stores", r -> ok(list(r.page(s.where("merchants", o -> true)))));
		s.on("mcr/storeCosts", r -> {
			String merchant = r.need("userNo");
			// A merchant's own "bands" list, when it has one, names the fee ranges it has; else it has them all.
			List<Object> only = "OTHER".equals(merchant) ? null : s.get("merchants", "userno", merchant, "商家不存在").getJSONArray("bands");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject b : s.where("bands", o -> only == null || only.contains(o.getString("id")))) {
				JSONObject c = cost(s, merchant, b.getString("id"));
				double feem = c == null ? 0 : c.getDoubleValue("feem");
				rows.add(pick(b, "id", "cityCode", "fees", "feee", "baseFee", "fullFee").fluentPut("userNo", merchant)
						.fluentPut("mcrcostid", c == null ? "" : c.getString("id")).fluentPut("feem", String.valueOf(feem))
						.fluentPut("feeo", String.valueOf(LocalServer.round2(b.getDoubleValue("fullFee") - feem))));
			}
			return ok(list(r.page(rows)));
		});
		s.on("mcr/saveStoreCost", r -> {
			String merchant = r.need("userNo");
			if (!"OTHER".equals(merchant)) {
				s.get("merchants", "userno", merchant, "商家不存在");
			}
			JSONObject band = s.get("bands", "id", r.need("mcid"), "费用区间不存在");
			double feem = parse(r.need("feem")), feeo = parse(r.need("feeo"));
			if (feem < 0 || feeo < 0 || Math.abs(feem + feeo - band.getDoubleValue("fullFee")) > 0.005) {
				throw fail("1001", "商家与配送员费用之和须等于" + band.getString("fullFee"));
			}
			JSONObject c = cost(s, merchant, band.getString("id"));
			if (c == null) {
				c = new JSONObject().fluentPut("id", s.nextId("M")).fluentPut("userNo", merchant).fluentPut("mcid", band.getString("id"));
				s.table("mcrcosts").add(c);
			}
			c.fluentPut("feem", feem).put("feeo", feeo);
			return ok(new JSONObject());
		});
		s.on("notice/list", r -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject n : s.where("notices", o -> r.p("type").isEmpty() || r.p("type").equals(o.getString("type")))) {
				rows.add(pick(n, "id", "title").fluentPut("createtime", LocalServer.fmt(n.getLongValue("createtime")))
						.fluentPut("curl", s.base + "notice.html?id=" + n.getString("id")));
			}
			rows.sort(Comparator.comparing((JSONObject o) -> o.getString("createtime")).reversed());
			return ok(list(r.page(rows)));
		});
		s.on("area/openList", r -> ok(new JSONObject().fluentPut("areaOpenList", s.where("cities", o -> true))));
	}

	private static JSONObject person(JSONObject u) {
		String name = u.getString("realname");
		return new JSONObject(true).fluentPut("userNo", u.getString("userno")).fluentPut("tel", u.getString("tel"))
				.fluentPut("realName", name == null || name.isEmpty() ? u.getString("showname") : name)
				.fluentPut("createTime", LocalServer.fmt(u.getLongValue("createtime")));
	}

	private static JSONObject cost(LocalServer s, String merchant, String band) {
		for (JSONObject c : s.where("mcrcosts", o -> merchant.equals(o.getString("userNo")) && band.equals(o.getString("mcid")))) {
			return c;
		}
		return null;
	}

	private static double parse(String v) {
		try {
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			throw fail("1001", "金额格式不正确");
		}
	}
}
