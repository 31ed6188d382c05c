/*
 * Drives the courier app's affiliation screens end to end against the local server. A courier
 * applies to an outlet, and a manager approves, refuses or unbinds applicants and sets task
 * prices; the notice, city and dispatch-price pages are checked too. Each test stores a login
 * through the server, opens screens from the main page's "my" tab, and waits for worker-thread
 * requests by idling the main looper. The server keeps its state for the whole run, so tests that
 * change it restore it in finally blocks with direct posts.
 */
package cn.com.rendara.courier.affiliation;

import static cn.com.rendara.courier.Screens.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.bean.CitySortBean;
import cn.com.rendara.courier.bean.json.LoginJson;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.MainActivity;
import cn.com.rendara.courier.ui.activity.XbApplication;
import cn.com.rendara.courier.ui.activity.NotifyActivity;
import cn.com.rendara.courier.ui.activity.order.OrderListActivity;
import cn.com.rendara.courier.ui.activity.affiliated.PersonnelItemActivity;
import cn.com.rendara.courier.ui.activity.affiliated.PersonnelListActivity;
import cn.com.rendara.courier.ui.activity.affiliated.VerifyListActivity;
import cn.com.rendara.courier.ui.activity.location.LocationCityActivity;
import cn.com.rendara.courier.ui.activity.my.DispatchPriceActivity;

import cn.com.rendara.courier.utils.PinyinComparator;
import com.alibaba.fastjson.JSONObject;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notices, affiliation and its review, salespeople, task and dispatch prices, open cities. */
@RunWith(RobolectricTestRunner.class)
public class AffiliationTest {

	/**
	 * Courier U1002 applies and manager U2001 approves the row for 13800000002 with a 9.5 task
	 * price, which the personnel list and the detail page then show.
	 */
	@Test
	public void courierAppliesManagerApprovesAndSeesItWithItsTaskPrice() throws Exception {
		try {
			logIn("U1002");
			MainActivity main = applyForm();
			((EditText) main.findViewById(R.id.frg_affiliated_phone)).setText("13900000001");
			main.findViewById(R.id.frg_affiliated_btn).performClick();
			// Each wait idles the main looper, so the answer of a request run on a worker thread
			// can reach the screen.
			Screens.waitUntil(() -> "您的申请已提交,我们会尽快处理".equals(Screens.lastToast()));
			// Once the application is accepted the form leaves the page, so its phone field is no
			// longer found and the state tip shows instead.
			Screens.waitUntil(() -> main.findViewById(R.id.frg_affiliated_phone) == null
					&& "挂靠中".equals(Screens.text(main, R.id.frg_my_professional_statetip)));

			logIn("U2001");
			VerifyListActivity verify = fromManage(R.id.manage_personnel_verify, VerifyListActivity.class);
			row(verify, R.id.verify_list, "13800000002").findViewById(R.id.item_personnel_info_btn).performClick();
			// Confirming the popup approves the application; tipwindow_no is the refusal path used
			// in the next test.
			Screens.popupView(R.id.tipwindow_ok).performClick();
			Screens.waitUntil(() -> "13800000002已通过您的审核!".equals(Screens.lastToast()));
			// Approval opens the task-price field on the same verify screen.
			Screens.waitUntil(() -> verify.findViewById(R.id.frg_task_price_input) != null);
			((EditText) verify.findViewById(R.id.frg_task_price_input)).setText("9.5");
			verify.findViewById(R.id.frg_task_price_submit).performClick();
			Screens.waitUntil(() -> "设置成功!".equals(Screens.lastToast()));

			PersonnelListActivity people = fromManage(R.id.manage_personnel_look, PersonnelListActivity.class);
			View row = row(people, R.id.personnel_info_list, "13800000002");
			assertEquals("李四", ((TextView) row.findViewById(R.id.item_personnel_info_content)).getText().toString());
			row.findViewById(R.id.item_personnel_info_setprice).performClick();
			// The stored 9.5 comes back formatted with two decimals.
			Screens.waitUntil(() -> people.findViewById(R.id.frg_task_price_input) != null
					&& "9.50".equals(Screens.text(people, R.id.frg_task_price_input)));

			// rowWith only returns direct children of a ListView, so this cast holds.
			ListView list = (ListView) row.getParent();
			list.performItemClick(row, list.getPositionForView(row), 0);
			PersonnelItemActivity item = Screens.follow(people, PersonnelItemActivity.class);
			assertEquals("李四", Screens.text(item, R.id.personnel_item_name));
			Screens.waitUntil(() -> "当月完工数:0".equals(Screens.text(item, R.id.personnel_item_wg3)));
		} finally {
			// Unbinding returns U1002 to unaffiliated, because the server keeps this state for the
			// rest of the run.
			post("mcr/unbind", "parentNo=U2001&userNo=U1002");
		}
	}

	@Test
	public void managerRefusesAnApplication() throws Exception {
		try {
			logIn("U2001");
			VerifyListActivity verify = fromManage(R.id.manage_personnel_verify, VerifyListActivity.class);
			row(verify, R.id.verify_list, "13800000003").findViewById(R.id.item_personnel_info_btn).performClick();
			// The refusal button of the same confirmation popup.
			Screens.popupView(R.id.tipwindow_no).performClick();
			Screens.waitUntil(() -> "13800000003的申请已被您拒绝!".equals(Screens.lastToast()));
			Screens.waitUntil(() -> reloadedWithout(verify, R.id.verify_list, R.id.verify_list_not, "13800000003"));
			// Refusing, unlike approving, opens no task-price field.
			assertNull(verify.findViewById(R.id.frg_task_price_input));
		} finally {
			// Files U1003's application again so the refused row is back for later runs.
			post("mcr/apply", "userNo=U1003&tel=13900000001&reason=");
		}
	}

	@Test
	public void managerUnbindsASalesperson() throws Exception {
		try {
			logIn("U2001");
			PersonnelListActivity people = fromManage(R.id.manage_personnel_look, PersonnelListActivity.class);
			row(people, R.id.personnel_info_list, "13800000001").findViewById(R.id.item_personnel_info_btn).performClick();
			// The popup asks for confirmation and names the phone before anything is sent.
			assertEquals("您确定要对 13800000001 解除绑定吗?", ((TextView) Screens.popupView(R.id.tipwindow_content)).getText().toString());
			Screens.popupView(R.id.tipwindow_ok).performClick();
			Screens.waitUntil(() -> "13800000001已解除绑定".equals(Screens.lastToast()));
			Screens.waitUntil(() -> reloadedWithout(people, R.id.personnel_info_list, R.id.personnel_info_list_not, "13800000001"));
		} finally {
			// bound again, with the task price unbinding cleared
			post("mcr/apply", "userNo=U1001&tel=13900000001&reason=");
			review("U1001", "1");
			// 8 is the task price that emptyTaskPriceIsRefusedOnTheField expects to read back as
			// 8.00.
			post("mcr/updateDtcost", "userno=U1001&dtcost=8");
		}
	}

	@Test
	public void emptyTaskPriceIsRefusedOnTheField() throws Exception {
		logIn("U2001");
		PersonnelListActivity people = fromManage(R.id.manage_personnel_look, PersonnelListActivity.class);
		row(people, R.id.personnel_info_list, "13800000001").findViewById(R.id.item_personnel_info_setprice).performClick();
		Screens.waitUntil(() -> people.findViewById(R.id.frg_task_price_input) != null
				&& "8.00".equals(Screens.text(people, R.id.frg_task_price_input)));
		EditText price = (EditText) people.findViewById(R.id.frg_task_price_input);
		// Whitespace alone is treated as empty, so the field shows an error.
		price.setText("  ");
		people.findViewById(R.id.frg_task_price_submit).performClick();
		assertEquals("配送费不允许为空", price.getError().toString());
		// Reading the server directly shows that the blank value was never saved.
		assertEquals("8.00", post("mcr/dtcost", "userno=U1001").getJSONObject("data").getString("dtcost"));
	}

	@Test
	public void managerAddsASalespersonAndKeepsHisOwnAffiliationState() throws Exception {
		try {
			logIn("U2001");
			// The same Login object is read again after submitting, to show the form leaves the
			// manager's own affiliation state alone.
			LoginJson.Login me = ((XbApplication) RuntimeEnvironment.getApplication()).getLogin();
			int pstat = me.getPstat();
			MainActivity main = myPageRow(R.id.frg_my_manage);
			// The add row opens the same application form inside the main screen, so the looper is
			// idled before typing.
			main.findViewById(R.id.manage_personnel_add).performClick();
			Screens.idle();
			((EditText) main.findViewById(R.id.frg_affiliated_phone)).setText("13800000009");
			main.findViewById(R.id.frg_affiliated_btn).performClick();
			Screens.waitUntil(() -> "您的申请已提交,我们会尽快处理".equals(Screens.lastToast()));
			assertEquals(pstat, me.getPstat());
			// Unlike a courier's own application, this one leaves the form on the page.
			assertTrue(main.findViewById(R.id.frg_affiliated_phone) != null);
		} finally {
			// Refuses U1009's pending application with result 3 so it does not stay in the review
			// list.
			review("U1009", "3");
		}
	}

	@Test
	public void badPhoneIsRefusedOnTheFieldAndUnknownOutletByTheServer() throws Exception {
		logIn("U1002");
		MainActivity main = applyForm();
		EditText phone = (EditText) main.findViewById(R.id.frg_affiliated_phone);
		// Seven digits fail the local format check, which shows a field error before any request
		// is sent.
		phone.setText("1390000");
		main.findViewById(R.id.frg_affiliated_btn).performClick();
		assertEquals("手机号码格式错误,请检查!", phone.getError().toString());
		phone.setText("13800000001");
		main.findViewById(R.id.frg_affiliated_btn).performClick();
		// A well-formed number is sent, and the server's refusal arrives as a toast while the form
		// stays.
		Screens.waitUntil(() -> "该手机号不是网点账号".equals(Screens.lastToast()));
		assertTrue(main.findViewById(R.id.frg_affiliated_phone) != null);
	}

	@Test
	public void noticesListOpensTheNoticePage() throws Exception {
		logIn("U1001");
		OrderListActivity orders = Screens.start(OrderListActivity.class);
		// The right action-bar button opens the notices.
		orders.findViewById(R.id.tv_actionbar_right1).performClick();
		NotifyActivity notify = Screens.follow(orders, NotifyActivity.class);
		View row = row(notify, R.id.activity_notify_list, "雨天配送安全提示");
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
		Screens.waitUntil(() -> notify.findViewById(R.id.frg_notify_show) != null);
		// The expected address comes from the server's type-5 notice list; if no title matches,
		// url stays null.
		String url = null;
		for (Object n : post("notice/list", "type=5&currentPage=1&pageSize=50").getJSONObject("data").getJSONArray("list")) {
			if ("雨天配送安全提示".equals(((JSONObject) n).getString("title"))) {
				url = ((JSONObject) n).getString("curl");
			}
		}
		assertEquals(url, shadowOf((WebView) notify.findViewById(R.id.frg_notify_show)).getLastLoadedUrl());
	}

	@Test
	public void citiesAreSortedByPinyinAndTheStripJumpsToALetter() throws Exception {
		LocationCityActivity city = Screens.start(LocationCityActivity.class);
		ListView list = (ListView) city.findViewById(R.id.act_location_city_listview);
		// The adapter is set only after the city list arrives.
		Screens.waitUntil(() -> list.getAdapter() != null);
		// An empty start compares below any letter, so the first row always passes the order
		// check.
		String prev = "";
		int target = -1;
		// Checks that sort letters never decrease, and remembers the first index whose letter
		// starts with x.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			CitySortBean c = (CitySortBean) list.getAdapter().getItem(i);
			assertTrue(prev + " before " + c.getSortLetter(), prev.compareTo(c.getSortLetter()) <= 0);
			prev = c.getSortLetter();
			if (target < 0 && prev.startsWith("x")) {
				target = i;
			}
		}
		assertEquals("宝鸡市", ((CitySortBean) list.getAdapter().getItem(0)).getCity());
		// Two cities without a letter, both marked '#', must compare as equal.
		CitySortBean[] other = {new CitySortBean(), new CitySortBean()};
		for (CitySortBean c : other) {
			c.setSortLetter("#");
		}
		assertEquals(0, new PinyinComparator().compare(other[0], other[1]));
		assertEquals("西安市", ((CitySortBean) list.getAdapter().getItem(target)).getCity());
		View strip = city.findViewById(R.id.act_location_city_assortview);
		// The strip is treated as 26 equal bands, and 23.5/26 of its height is the middle of the
		// 24th band, X; at a height of 520 that gives y = 470.
		float y = strip.getHeight() * (23 + 0.5f) / 26;
		touch(strip, MotionEvent.ACTION_DOWN, y);
		// Pressing the strip shows the picked letter in the overlay.
		assertEquals("X", Screens.text(city, R.id.act_location_city_assortview_tv));
		touch(strip, MotionEvent.ACTION_UP, y);
		Screens.idle();
		// Lifting hides the overlay, and the list has jumped to the first x city.
		assertEquals(View.GONE, city.findViewById(R.id.act_location_city_assortview_tv).getVisibility());
		assertEquals(target, list.getFirstVisiblePosition());
	}

	/**
	 * The manager edits the merchant share of a dispatch range, saves it, reads it back, then
	 * switches ranges and merchants.
	 */
	@Test
	public void dispatchPriceIsSavedAndReadBack() throws Exception {
		try {
			logIn("U2001");
			DispatchPriceActivity price = fromManage(R.id.manage_personnel_sendprice, DispatchPriceActivity.class);
			// 2.0 is the merchant share the finally block restores, so each run starts from it.
			Screens.waitUntil(() -> "2.0".equals(Screens.text(price, R.id.id_dispatchprice_storekeeper)));
			EditText merchant = (EditText) price.findViewById(R.id.id_dispatchprice_storekeeper);
			merchant.setText("9");
			// A value above the 8.0 cap gets a field error at once, with no request.
			assertEquals("最大不能超过8.0", merchant.getError().toString());
			merchant.setText("3");
			// 3 leaves 5.0 for the distributor, so the two shares add up to the 8.0 cap.
			assertEquals("5.0", Screens.text(price, R.id.id_dispatchprice_distributor));
			price.findViewById(R.id.act_dispatchprice_btn_certain).performClick();
			Screens.waitUntil(() -> "修改成功".equals(Screens.lastToast()));

			// A fresh page reads the saved values back from the server.
			DispatchPriceActivity again = fromManage(R.id.manage_personnel_sendprice, DispatchPriceActivity.class);
			Screens.waitUntil(() -> "3.0".equals(Screens.text(again, R.id.id_dispatchprice_storekeeper)));
			assertEquals("5.0", Screens.text(again, R.id.id_dispatchprice_distributor));

			// the last range of a merchant, then a merchant with fewer ranges, then one with none
			ListView rows = (ListView) again.findViewById(R.id.act_dispatchprice_listview);
			rows.performItemClick(null, 2, 2);
			Spinner merchants = (Spinner) again.findViewById(R.id.act_dispatchprice_sp_city);
			merchants.setSelection(1);
			// The second merchant's range gives the distributor 8.0.
			Screens.waitUntil(() -> "8.0".equals(Screens.text(again, R.id.id_dispatchprice_distributor)));
			merchants.setSelection(2);
			// The third merchant has no ranges, and a toast says so.
			Screens.waitUntil(() -> "暂无该商家费用区间".equals(Screens.lastToast()));
			rows.performItemClick(null, 1, 1);
			((EditText) again.findViewById(R.id.id_dispatchprice_storekeeper)).setText("");
			assertEquals("10", Screens.text(again, R.id.id_dispatchprice_distributor));
		} finally {
			// Restores the 2.0 merchant and 6.0 distributor shares for S01's merchant B1, the
			// values this test starts from.
			post("mcr/saveStoreCost", "userNo=S01&mcid=B1&feem=2.0&feeo=6.0");
		}
	}

	// ---- helpers

	/** Saves the login the app's own login writes, from the server's answer. */
	private static void logIn(String userno) throws Exception {
		// Only the account number is sent; the saved login is whatever the server answers.
		Screens.logIn("userno=" + userno);
	}

	/** U2001 answers the courier's applications with the result (1 approves, 3 refuses), as the server's review call takes it. */
	private static void review(String userNo, String result) throws Exception {
		// Looks through up to 50 of U2001's applications and reviews every one from userNo; if
		// none matches, nothing happens.
		for (Object a : post("mcr/applyList", "userNo=U2001&pageSize=50").getJSONObject("data").getJSONArray("list")) {
			if (userNo.equals(((JSONObject) a).getString("userNo"))) {
				post("mcr/review", "id=" + ((JSONObject) a).getString("id") + "&result=" + result + "&ruserNo=U2001&userNo=" + userNo);
			}
		}
	}

	/** Clicks a row of the main screen's "my" page. */
	private static MainActivity myPageRow(int row) {
		MainActivity main = Screens.start(MainActivity.class);
		// Idling after each click lets the tab switch and the row's handler finish before the next
		// lookup.
		main.findViewById(R.id.act_main_imgbnt_my).performClick();
		Screens.idle();
		main.findViewById(row).performClick();
		Screens.idle();
		return main;
	}

	/** The "my" page's affiliation row: the application form, while the courier has applied nowhere. */
	private static MainActivity applyForm() {
		return myPageRow(R.id.frg_my_professional);
	}

	/** The "my" page's manage row (managers) opens the manage page; clicks one of its rows and starts what it asks for. */
	private static <T extends Activity> T fromManage(int id, Class<T> cls) throws Exception {
		MainActivity main = myPageRow(R.id.frg_my_manage);
		// The clicked manage row asks for another activity, which follow checks against cls and
		// then starts.
		main.findViewById(id).performClick();
		return Screens.follow(main, cls);
	}

	/** Waits for the row of the list that shows the text. */
	private static View row(Activity a, int listId, String text) throws Exception {
		View[] found = new View[1];
		// The one-element array lets the lambda pass the found view out.
		Screens.waitUntil(() -> (found[0] = find(a, listId, text)) != null);
		return found[0];
	}

	private static View find(Activity a, int listId, String text) {
		View root = a.findViewById(listId);
		// A ListView creates its row views during layout, so while a layout is pending this pass
		// builds them so they can be searched.
		if (root.isLayoutRequested()) {
			// tall enough to hold every row the tests look for
			root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 480, 2000);
		}
		// A hidden list counts as having no such row.
		return root.isShown() ? rowWith(root, text) : null;
	}

	/** The list came back from the server (rows, or the empty view) without that row. */
	private static boolean reloadedWithout(Activity a, int listId, int emptyId, String text) {
		// Requiring rows or the visible empty view keeps a list that is still loading, with
		// neither, from passing as reloaded.
		ListView lv = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
		return find(a, listId, text) == null && (a.findViewById(emptyId).getVisibility() == View.VISIBLE
				|| Screens.rows(lv) > 0);
	}

	private static View rowWith(View v, String text) {
		// Only direct children of a ListView count as rows, and the quotes require a TextView
		// whose whole text is this text, as dump writes it.
		if (v.getParent() instanceof ListView && Screens.dump(v).contains("\"" + text + "\"")) {
			return v;
		}
		// The search is depth first, and the first matching row wins.
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = rowWith(((ViewGroup) v).getChildAt(i), text);
				if (r != null) {
					return r;
				}
			}
		}
		return null;
	}

	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are the same instant, x is the middle of the view, and
		// metaState is 0.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0));
	}
}
