/*
 * Robolectric tests of the courier's order flow against the server. They cover grabbing an order,
 * the my-orders and history tabs, the details screen, the check-in, pick-up and sign-off steps
 * with the receipt photo, the statement screen and paying. Every test starts with login, which
 * also sets the device location. list finds a tab's ListView inside the pager, and find, press and
 * step drive rows by order code. Results are checked both on screen and on the server through
 * oeinfo and status. Camera and crop answers are delivered through shadow activity results.
 */
package cn.com.rendara.courier.order;

import static cn.com.rendara.courier.Screens.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.bean.json.Order;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.my.AccountCalls;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.AccountBalanceActivity;
import cn.com.rendara.courier.ui.activity.XbApplication;
import cn.com.rendara.courier.ui.activity.order.OrderDetailsActivity;
import cn.com.rendara.courier.ui.activity.order.OrderListActivity;
import cn.com.rendara.courier.ui.activity.order.ShowImageActivity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshListView;
import com.melnodex.lib.utils.DigitalUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Grab, my orders and history, details, the steps, the receipt, the statement, paying. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Test
	public void grabbedOrderMovesToMineAndDetailsCancelItWithAReason() throws Exception {
		login("U1001");
		OrderListActivity act = Screens.start(OrderListActivity.class);
		Order order = grabFirst(act);
		Screens.waitUntil(() -> "接单成功".equals(Screens.lastToast()));

		// The grabbed order is only in my orders after a reload, so the tab is opened and pulled
		// down before searching. Its status there is "1".
		act.findViewById(R.id.act_order_list_txt2).performClick();
		ListView mine = list(act, 1);
		pullDown(mine);
		int pos = find(mine, order.getOecode());
		assertEquals("1", ((Order) mine.getItemAtPosition(pos)).getStatus());

		// performItemClick with a row view built for that position opens the details screen for
		// the same order.
		mine.performItemClick(row(mine, pos), pos, pos);
		OrderDetailsActivity details = Screens.follow(act, OrderDetailsActivity.class);
		JSONObject server = oeinfo(order.getOecode());
		// Each details field is compared with the server's oeinfo for the order, including the
		// fixed spacing after the code label.
		assertEquals("订单编号    " + server.getString("oecode"), Screens.text(details, R.id.act_order_details_tv_code));
		assertEquals(server.getString("ftel"), Screens.text(details, R.id.act_order_details_tv_shipper_phone));
		assertEquals(server.getString("sstreet"), Screens.text(details, R.id.act_order_details_tv_consignee_address));
		// An order that has not yet been checked in offers the check-in label on the details step
		// button.
		assertEquals("签到", Screens.text(details, R.id.act_login_btn_jiedan));

		// The bar's right button cancels. Its dialog needs a reason, and confirming finishes the
		// details screen and sets the server status to "0".
		details.getBarRight().performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.dialog_order_info_edt_info)).setText("车坏了");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.waitUntil(() -> details.isFinishing());
		assertEquals("订单已取消", Screens.lastToast());
		assertEquals("0", status(order.getOecode()));
	}

	@Test
	public void stepsFromTheListTakeAnOrderToHistoryWithItsReceipt() throws Exception {
		login("U1001");
		((XbApplication) RuntimeEnvironment.getApplication()).setLogin(null); // a restored process: only the saved login
		OrderListActivity act = Screens.start(OrderListActivity.class, new Intent().putExtra("tabindex", 1));
		// Even with only the saved login, the screen opens on tab 1 and keeps the ly_info area
		// GONE.
		assertEquals(View.GONE, act.findViewById(R.id.act_order_list_ly_info).getVisibility());
		ListView mine = list(act, 1);
		// Check-in comes first. After it, the row's step button shows the pick-up label, which
		// press waits for.
		step(mine, "OE2001", "签到", "签到成功");

		// Pick-up is tied to the sender's position, so the device location is moved there before
		// the button is pressed.
		standAtSender("OE2001");
		press(mine, "OE2001", "取件");
		Intent camera = shoot(act);
		// The camera answers with no intent data. The photo is the file shoot wrote to the output
		// URI, and the screen then asks to crop it.
		shadowOf(act).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop answers with a 300 by 300 bitmap in the data extra. That bitmap becomes the
		// receipt sent to the server.
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
		shadowOf(act).receiveResult(crop, Activity.RESULT_OK, cropped);
		Screens.waitUntil(() -> "取件成功".equals(Screens.lastToast()));

		step(mine, "OE2001", "签收", "签收成功");
		act.findViewById(R.id.act_order_list_txt3).performClick();
		// History is tab 2 and needs its own pull before the finished order shows.
		ListView history = list(act, 2);
		pullDown(history);
		View row = row(history, find(history, "OE2001"));
		row.findViewById(R.id.item_order_list2_txt_shou).performClick();
		Intent show = Screens.nextStarted(act);
		String gsurl = oeinfo("OE2001").getString("gsurl");
		// The server keeps the receipt under UrlsConstant.HOST plus img/gs/. The history row's
		// receipt link passes exactly that URL to the image screen as imageurl.
		assertTrue(gsurl, gsurl.startsWith(UrlsConstant.HOST + "img/gs/"));
		assertEquals(gsurl, show.getStringExtra("imageurl"));
		ImageView receipt = (ImageView) Screens.start(ShowImageActivity.class, show).findViewById(R.id.act_show_image_iv_piao);
		Screens.waitUntil(() -> receipt.getDrawable() != null);
		// A width of 300 shows that the image loaded from the URL is the bitmap the crop returned.
		assertEquals(300, receipt.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void thePickUpPhotoStillCountsWhenTheScreenIsRebuiltWhileTheCameraIsOpen() throws Exception {
		login("U1001");
		ActivityController<OrderListActivity> screen = Robolectric.buildActivity(OrderListActivity.class,
				new Intent().putExtra("tabindex", 1)).setup();
		standAtSender("OE2004");
		press(list(screen.get(), 1), "OE2004", "取件");
		shoot(screen.get());
		// recreate rebuilds the list screen while the camera is in front, so anything kept only in
		// the old instance is gone.
		OrderListActivity act = screen.recreate().get();
		// The new instance never started the camera, so the answer is delivered by request code.
		// 600 has to match the code the screen uses for the camera.
		shadowOf(act).callOnActivityResult(600, Activity.RESULT_OK, null);
		Intent crop = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(act).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		Screens.waitUntil(() -> "取件成功".equals(Screens.lastToast()));
		// Status "3" is what the server records after a pick-up.
		assertEquals("3", status("OE2004"));
	}

	@Test
	public void pullingUpTheGrabListAddsTheNextPage() throws Exception {
		login("U1001");
		ListView grab = list(Screens.start(OrderListActivity.class), 0);
		// The grab list's first page holds 10 rows.
		Screens.waitUntil(() -> rows(grab) == 10);
		// a screen tall enough to show the whole page, so the finger starts at its end
		grab.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		// Laying the list out at the measured size gives it children at real positions, so touch
		// coordinates fall on them.
		grab.layout(0, 0, 480, 4000);
		// A finger moved from y 800 up to y 10 at the end of a full page asks for the next page.
		// More than 10 rows then appear.
		pull(grab, 800, 10);
		Screens.waitUntil(() -> rows(grab) > 10);
	}

	@Test
	public void aPullWithoutALocationLeavesTheListReadyForTheNextPull() throws Exception {
		login("U1001");
		ListView mine = list(Screens.start(OrderListActivity.class, new Intent().putExtra("tabindex", 1)), 1);
		XbApplication app = (XbApplication) RuntimeEnvironment.getApplication();
		LatLng here = app.getLatLng();
		// With no location, the first pull cannot load. After the location is restored, a second
		// pull must still start a reload.
		app.setLatLng(null);
		pullDown(mine);
		app.setLatLng(here);
		pullDown(mine);
		// the list hides while its first page loads again
		assertEquals(View.GONE, ((View) mine.getParent()).getVisibility());
		Screens.waitUntil(() -> ((View) mine.getParent()).getVisibility() == View.VISIBLE);
	}

	@Test
	public void anAnswerThatArrivesAfterTheOrderScreenClosedIsDropped() throws Exception {
		login("U1001");
		ActivityController<OrderListActivity> screen = Robolectric.buildActivity(OrderListActivity.class).setup();
		// the courier pulls the grab list and leaves before its answer comes
		pullDown(list(screen.get(), 0));
		// The screen is paused, stopped and destroyed before the answer arrives.
		screen.pause().stop().destroy();
		// Fifty rounds of 20 ms sleep and idle give the answer about a second to arrive. The test
		// passes only if handling it after destroy throws nothing.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			Screens.idle();
		}
	}

	@Test
	public void pricesShowWhereTheDeviceWritesDecimalsWithAComma() throws Exception {
		Locale before = Locale.getDefault();
		// Under the German default locale, default number formatting writes 30,00. The shown price
		// must still read 30.00.
		Locale.setDefault(Locale.GERMANY);
		try {
			login("U1001");
			OrderDetailsActivity details = fromMine("OE4001");
			assertEquals("订单金额     ￥30.00(货到付款)", Screens.text(details, R.id.act_order_details_tv_gsprice));
		} finally {
			// Restores the default locale, since it is shared by every test in the JVM.
			Locale.setDefault(before);
		}
	}

	@Test
	public void pickUpFromTheDetailsScreenOutlivesItsRecreationAndNeedsThePhoto() throws Exception {
		login("U1001");
		standAtSender("OE2002");
		OrderListActivity act = Screens.start(OrderListActivity.class, new Intent().putExtra("tabindex", 1));
		ListView mine = list(act, 1);
		int pos = find(mine, "OE2002");
		mine.performItemClick(row(mine, pos), pos, pos);
		// Built by a controller from the started intent so the details screen can be recreated
		// below.
		ActivityController<OrderDetailsActivity> screen = Robolectric.buildActivity(OrderDetailsActivity.class, Screens.nextStarted(act)).setup();
		screen.get().findViewById(R.id.act_login_btn_jiedan).performClick();
		// Confirming the pick-up opens the camera, whose intent shoot then reads.
		confirm();
		shoot(screen.get());
		OrderDetailsActivity details = screen.recreate().get(); // the system recreated it while the camera was in front
		shadowOf(details).callOnActivityResult(600, Activity.RESULT_OK, null);
		Intent crop = shadowOf(details).getNextStartedActivityForResult().intent;
		// A crop answer without data must be refused with a message. The same crop intent is then
		// answered again, this time with a bitmap.
		shadowOf(details).receiveResult(crop, Activity.RESULT_OK, new Intent());
		assertEquals("没有拿到小票照片", Screens.lastToast());
		shadowOf(details).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		Screens.waitUntil(() -> "取件成功".equals(Screens.lastToast()));
		assertTrue(oeinfo("OE2002").getString("gsurl").contains("img/gs/"));
	}

	@Test
	public void checkInFromTheDetailsScreen() throws Exception {
		login("U1001");
		OrderDetailsActivity details = fromMine("OE4001");
		assertEquals("签到", Screens.text(details, R.id.act_login_btn_jiedan));
		details.findViewById(R.id.act_login_btn_jiedan).performClick();
		confirm();
		Screens.waitUntil(details::isFinishing);
		assertEquals("签到成功", Screens.lastToast());
		// After check-in from details, the screen finishes and the server status is "2".
		assertEquals("2", status("OE4001"));
	}

	@Test
	public void aGrabTheServerRefusesShowsItsMessage() throws Exception {
		login("U1002");
		OrderListActivity act = Screens.start(OrderListActivity.class);
		Order order = grabFirst(act);
		Screens.waitUntil(() -> "您的真实身份尚未通过认证，暂不能接单".equals(Screens.lastToast()));
		// The server refuses U1002's grab and its message shows as the toast. The order stays at
		// status "0".
		assertEquals("0", status(order.getOecode()));
	}

	@Test
	public void statementShowsTheDayAndMonthTotals() throws Exception {
		login("U1001");
		AccountBalanceActivity act = Screens.start(AccountBalanceActivity.class);
		// The day total is asked for with dayType "0". The month total is asked for with dayType
		// "2" after choosing the month in the popup.
		String day = total("0");
		Screens.waitUntil(() -> day.equals(Screens.text(act, R.id.act_account_balance_txt_number)));

		act.findViewById(R.id.act_account_balance_ly_head).performClick();
		Screens.popupView(R.id.pop_duizhang_txt_month).performClick();
		String month = total("2");
		Screens.waitUntil(() -> month.equals(Screens.text(act, R.id.act_account_balance_txt_number)));
		assertEquals("当月", Screens.text(act, R.id.act_account_balance_tv_head));
		// The month contains the day, so its total can be no lower.
		assertTrue(Double.parseDouble(month) >= Double.parseDouble(day));

		ListView bills = ((PullToRefreshListView) act.findViewById(R.id.act_account_balance_listview)).getRefreshableView();
		// An empty bill list counts 2 items, as the empty case at the end shows. More than 2 means
		// at least one bill row.
		Screens.waitUntil(() -> bills.getCount() > 2);
		View first = row(bills, 1);
		// Position 1 is the first bill row, and tapping it opens that order's details.
		bills.performItemClick(first, 1, 1);
		OrderDetailsActivity details = Screens.follow(act, OrderDetailsActivity.class);
		String code = ((TextView) first.findViewById(R.id.item_account_balance_txt_code)).getText().toString();
		assertEquals("订单编号    " + code, Screens.text(details, R.id.act_order_details_tv_code));

		login("U1002"); // an account with no finished orders: the next range asked for is empty
		act.findViewById(R.id.act_account_balance_ly_head).performClick();
		Screens.popupView(R.id.pop_duizhang_txt_today).performClick();
		Screens.waitUntil(() -> "0.00".equals(Screens.text(act, R.id.act_account_balance_txt_number)));
		// The count falls back to 2, so the previous account's rows are cleared when the answer is
		// empty.
		assertEquals(2, bills.getCount());
	}

	@Test
	public void payingFromTheBalanceNeedsTheRightPayPassword() throws Exception {
		login("U1001");
		// The balance is compared as a double with a 0.001 tolerance. A wrong password leaves it
		// unchanged, and the right one takes off 30, the amount of OE4001.
		double before = Double.parseDouble(AccountCalls.balance("U1001"));
		OrderDetailsActivity details = fromMine("OE4001");
		pay(details, "000000");
		Screens.waitUntil(() -> "支付密码错误".equals(Screens.lastToast()));
		assertEquals(before, Double.parseDouble(AccountCalls.balance("U1001")), 0.001);

		pay(details, "123456");
		Screens.waitUntil(() -> "支付成功".equals(Screens.lastToast()));
		assertEquals(before - 30, Double.parseDouble(AccountCalls.balance("U1001")), 0.001);
	}

	@Test
	public void alipayAnswersUnpaidAndTheScreenSaysSo() throws Exception {
		login("U1003");
		OrderDetailsActivity details = fromMine("OE4002");
		// requestUserMoney runs through reflection. The server reports the order as unpaid, and
		// the screen shows its recharge-failure toast.
		call(details, "requestUserMoney");
		Screens.waitUntil(() -> "充值失败".equals(Screens.lastToast()));
	}

	// ---- helpers

	/** Saves what the app's own login saves, and the device location the map would give. */
	private static void login(String userno) throws Exception {
		// Fixed coordinates give every list request a location. Tests that need the sender's place
		// then move it with standAtSender.
		Screens.logIn("userno=" + userno);
		((XbApplication) RuntimeEnvironment.getApplication()).setLatLng(new LatLng(34.2240, 108.9470));
	}

	/** Grabs the first order of the grab list, as its 接单 button and the confirm dialog do. */
	private static Order grabFirst(OrderListActivity act) throws Exception {
		ListView grab = list(act, 0);
		// Position 1 is the first order row. The Order is read before the click, so the returned
		// object is the one grabbed.
		Order order = (Order) grab.getItemAtPosition(1);
		row(grab, 1).findViewById(R.id.item_order_list_btn_jiedan).performClick();
		confirm();
		return order;
	}

	/** The list of the order screen's tab, once it holds rows. */
	private static ListView list(OrderListActivity act, int tab) throws Exception {
		ViewPager pager = (ViewPager) act.findViewById(R.id.act_order_list_viewpager);
		// The test relies on getItem returning the fragment the pager already shows, whose view
		// holds the list.
		View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
		// The grab tab (0) uses a different list id from tabs 1 and 2.
		int id = tab == 0 ? R.id.frg_order_listview : R.id.frg_order_list_listview;
		ListView lv = ((PullToRefreshListView) page.findViewById(id)).getRefreshableView();
		// Waits for at least one row, so callers always get a loaded list.
		Screens.waitUntil(() -> rows(lv) > 0);
		return lv;
	}

	/** The rows the list view itself counts (it learns the adapter's count when the adapter tells it of a change). */
	private static int rows(ListView lv) {
		// Example: a count of 12 with one header and one footer gives 10 rows.
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static View row(ListView lv, int pos) {
		// Builds a fresh view from the adapter instead of reading a laid-out child, so rows off
		// screen work too.
		return lv.getAdapter().getView(pos, null, lv);
	}

	/** Position of the order in the list, waiting for the list to show it. */
	private static int find(ListView lv, String oecode) throws Exception {
		// A one-element array lets the lambda set the position that the method returns after the
		// wait.
		int[] pos = new int[1];
		Screens.waitUntil(() -> {
			// Scans only between the headers and the footers. If the code is absent, it returns
			// false and the wait keeps polling.
			for (pos[0] = lv.getHeaderViewsCount(); pos[0] < lv.getCount() - lv.getFooterViewsCount(); pos[0]++) {
				if (oecode.equals(((Order) lv.getItemAtPosition(pos[0])).getOecode())) {
					return true;
				}
			}
			return false;
		});
		return pos[0];
	}

	/** Presses the row's step button once it reads label, confirms, and waits for the server's answer. */
	private static void step(ListView lv, String oecode, String label, String answer) throws Exception {
		press(lv, oecode, label);
		Screens.waitUntil(() -> answer.equals(Screens.lastToast()));
	}

	private static void press(ListView lv, String oecode, String label) throws Exception {
		// Waits until the step button shows label, since it changes only after the previous step's
		// answer. The row is found again for the click, because its position can move between
		// reads.
		Screens.waitUntil(() -> label.equals(((TextView) row(lv, find(lv, oecode)).findViewById(R.id.item_order_list2_txt_wangong)).getText().toString()));
		row(lv, find(lv, oecode)).findViewById(R.id.item_order_list2_txt_wangong).performClick();
		confirm();
	}

	private static void confirm() {
		// Confirms the most recent alert dialog, then idles so its click handler runs before the
		// caller goes on.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
	}

	/** A finger drawn down from the top of the list: the list reloads. */
	private static void pullDown(ListView lv) {
		// From y 10 down to y 800, starting at the top of the list.
		pull(lv, 10, 800);
	}

	/** A finger drawn from one height of the list to another; drawn up from the bottom, the next page loads. */
	private static void pull(ListView lv, int from, int to) {
		long t = SystemClock.uptimeMillis();
		// DOWN at from, then MOVE and UP at to, all at x 50 and with one time stamp.
		int[] ys = {from, to, to};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0));
		}
	}

	/** Opens the order from the "my orders" tab, as a tap on its row does. */
	private static OrderDetailsActivity fromMine(String oecode) throws Exception {
		OrderListActivity act = Screens.start(OrderListActivity.class, new Intent().putExtra("tabindex", 1));
		ListView mine = list(act, 1);
		int pos = find(mine, oecode);
		mine.performItemClick(row(mine, pos), pos, pos);
		return Screens.follow(act, OrderDetailsActivity.class);
	}

	/** The camera the screen started writes its photo, as the device's camera would; returns the camera intent. */
	private static Intent shoot(Activity screen) throws Exception {
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		// The output extra is a file URI. The PNG written there is what the screen reads once the
		// camera answers.
		FileOutputStream out = new FileOutputStream(new File(((Uri) camera.getParcelableExtra("output")).getPath()));
		Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return camera;
	}

	/** The device reports the order's sender address (pick-up is only allowed there). */
	private static void standAtSender(String oecode) throws Exception {
		JSONObject o = oeinfo(oecode);
		((XbApplication) RuntimeEnvironment.getApplication()).setLatLng(new LatLng(o.getDoubleValue("flat"), o.getDoubleValue("flng")));
	}

	/**
	 * Runs one of the details screen's private methods that nothing in the app calls: requestUserMoney (the Alipay
	 * path, ORDERDONEPAY → PayUtiels, starts only there) and requestPayment (the pay password dialog).
	 */
	private static void call(OrderDetailsActivity details, String method) throws Exception {
		// getDeclaredMethod finds the private no-argument method, and setAccessible allows it to
		// be invoked from here.
		Method m = OrderDetailsActivity.class.getDeclaredMethod(method);
		m.setAccessible(true);
		m.invoke(details);
	}

	private static void pay(OrderDetailsActivity details, String pwd) throws Exception {
		Dialog dialog = payDialog(details);
		((EditText) dialog.findViewById(R.id.dialog_defray_pas_playpass)).setText(pwd);
		dialog.findViewById(R.id.dialog_defray_pas_playbtn).performClick();
	}

	/** Logs U1001 in and shows the pay password dialog over OE4001's details; returns the details screen. */
	public static OrderDetailsActivity askPayPassword() throws Exception {
		// Public, so it can be used outside this class. It leaves the password dialog showing for
		// the caller.
		login("U1001");
		OrderDetailsActivity details = fromMine("OE4001");
		payDialog(details);
		return details;
	}

	/** The pay password dialog the details screen's requestPayment shows for its order. */
	private static Dialog payDialog(OrderDetailsActivity details) throws Exception {
		call(details, "requestPayment");
		// The wait ends only when the latest dialog is showing and holds the password field, so an
		// earlier dialog is never returned.
		Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_defray_pas_playpass) != null);
		return ShadowDialog.getLatestDialog();
	}

	/** What the server holds for the order. */
	private static JSONObject oeinfo(String oecode) throws Exception {
		// The order lives under data.oeinfo in the order/details answer.
		return post("order/details", "oecode=" + oecode).getJSONObject("data").getJSONObject("oeinfo");
	}

	private static String status(String oecode) throws Exception {
		return oeinfo(oecode).getString("status");
	}

	private static String total(String dayType) throws Exception {
		// Always asks for U1001's statement, first page of 10. The result is compared only while
		// U1001 is logged in.
		JSONObject data = post("order/statement", "mcrNo=U1001&currentPage=1&pageSize=10&dayType=" + dayType).getJSONObject("data");
		// ordersCosties is rounded with DigitalUtils.getRoundDefStr to give the text the statement
		// screen is compared against.
		return DigitalUtils.getRoundDefStr(data.getJSONObject("mcrb").getDoubleValue("ordersCosties"));
	}
}
