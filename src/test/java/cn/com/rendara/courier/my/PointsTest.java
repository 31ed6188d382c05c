/*
 * Robolectric tests of the points record screen. One test logs a user in, walks from the main
 * screen's "my" tab to the points screen, and checks the shown total and the first record against
 * what the server answers. The other logs in an account with no records and expects the empty note
 * in place of the list. Expected values are read from the server in the same test, so the
 * assertions follow whatever data the server holds.
 */
package cn.com.rendara.courier.my;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.MainActivity;
import cn.com.rendara.courier.ui.activity.my.IntegralActivity;
import cn.com.rendara.courier.utils.DxUtil;

import com.alibaba.fastjson.JSONArray;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The points records, opened from the "my" page. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	/**
	 * The record list is wrapped in a PullToRefreshListView. getRefreshableView gives the inner
	 * ListView, whose adapter and counts the test reads.
	 */
	private static ListView list(IntegralActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.act_integral_lv_record)).getRefreshableView();
	}

	@Test
	public void pointsRecordsShowFromTheMyPage() throws Exception {
		AccountCalls.login("13800000001");
		MainActivity main = Screens.start(MainActivity.class);
		main.findViewById(R.id.act_main_imgbnt_my).performClick();
		// The my page formats the balance through the accountbalance string after rounding it with
		// DxUtil.getRoundDefStr2, so the expected text is built the same way from the server's
		// balance. The wait ends once the page has loaded that value.
		final String balance = main.getString(R.string.accountbalance, DxUtil.getRoundDefStr2(AccountCalls.balance("U1001")));
		Screens.waitUntil(() -> balance.equals(Screens.text(main, R.id.frg_my_accountbalance)));
		main.findViewById(R.id.frg_my_integral).performClick();
		final IntegralActivity a = Screens.follow(main, IntegralActivity.class);
		// The total on the points screen must equal the integral field of the money/balance answer
		// for the same user.
		assertEquals(Screens.post("money/balance", "userno=U1001").getString("integral"), Screens.text(a, R.id.act_integral_txt_numerial));
		final JSONArray records = AccountCalls.firstPage("money/integralRecords", "U1001");
		// The wait ends only when the list counts exactly as many rows as the first page the
		// server returns.
		Screens.waitUntil(() -> Screens.rows(list(a)) == records.size());
		// Adapter position 1 is compared with record index 0, one place on from the record index.
		// A fresh view is built from the adapter, so the row needs no layout.
		View row = list(a).getAdapter().getView(1, null, list(a));
		assertEquals(DxUtil.getIntegralType(records.getJSONObject(0).getIntValue("paytype")),
				((TextView) row.findViewById(R.id.account_list_title)).getText().toString());
		// A record's num shows with a leading plus sign: a num of 5 reads "+5".
		assertEquals("+" + records.getJSONObject(0).getIntValue("num"),
				((TextView) row.findViewById(R.id.account_list_moeny)).getText().toString());
	}

	@Test
	public void noPointsShowsTheEmptyNote() throws Exception {
		AccountCalls.login("13800000009");
		final IntegralActivity a = Screens.start(IntegralActivity.class);
		// With no records, the empty note becomes VISIBLE. The pull-to-refresh list itself must
		// then be GONE, not just empty.
		Screens.waitUntil(() -> a.findViewById(R.id.act_integral_record_not).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.act_integral_lv_record).getVisibility());
	}
}
