/*
 * Checks the main screen's my page for the shared account U1001 against values read from the local
 * server through Screens.post and AccountCalls. The first test changes the balance on the server
 * with a confirmed recharge. It shows the page keeps the old value until a pull to refresh, and it
 * drives SwipeRefreshLayout's gesture and animation end by hand. The second test compares the
 * state tips and the parent row with the server's parent record.
 */
package cn.com.rendara.courier.main;

import static cn.com.rendara.courier.Screens.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.os.SystemClock;
import android.view.MotionEvent;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.my.AccountCalls;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.MainActivity;
import cn.com.rendara.courier.utils.DxUtil;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The "my" page shows what the server holds for the courier and a pull reloads it. U1001 is shared: relative values. */
@RunWith(RobolectricTestRunner.class)
public class MyPageTest {

	/**
	 * Builds the text the page should show for a balance: the accountbalance string filled with
	 * the balance rounded by DxUtil.getRoundDefStr2. This way the comparison does not depend on
	 * how the server writes the number.
	 */
	private static String balanceText(MainActivity main, String balance) {
		return main.getString(R.string.accountbalance, DxUtil.getRoundDefStr2(balance));
	}

	/** Drags the page down by 400 px, as a finger pulls it. */
	private static void pull(SwipeRefreshLayout swipe) {
		// The gesture is a down at y 10, then ten moves of 40 px each, 10 ms apart, to y 410, then
		// an up at 110 ms. All events share the down time t and the horizontal middle.
		long t = SystemClock.uptimeMillis();
		float x = swipe.getWidth() / 2f;
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
		for (int i = 1; i <= 10; i++) {
			swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 10 + i * 40, 0));
		}
		swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, 410, 0));
	}

	@Test
	public void myPageShowsTheServersBalanceAndNameAndAPullReloadsThem() throws Exception {
		// Server values are read before login. Other tests change U1001, so only these values and
		// their difference are checked.
		JSONObject user = AccountCalls.user("U1001");
		final String before = AccountCalls.balance("U1001");
		final MainActivity main = MainTest.logIn();
		main.findViewById(R.id.act_main_imgbnt_my).performClick();
		Screens.waitUntil(() -> balanceText(main, before).equals(Screens.text(main, R.id.frg_my_accountbalance)));
		assertEquals(user.getString("showname"), Screens.text(main, R.id.frg_my_txt_phone));

		// the balance changes on the server: a recharge of 10 that the payment side confirms
		String payno = post("money/recharge", "userno=U1001&amount=10&payplat=z").getString("payno");
		assertEquals("0000", post("pay/notify", "payno=" + payno).getString("errorcode"));
		// Adds exactly 10 in decimal arithmetic: a before of 25.50 gives 35.50.
		final String after = new BigDecimal(before).add(BigDecimal.TEN).toPlainString();
		Screens.idle();
		// idle runs pending work, so any reload not caused by the pull would show here.
		assertEquals("not reloaded before the pull", balanceText(main, before), Screens.text(main, R.id.frg_my_accountbalance));

		SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.id_swipe_ly);
		pull(swipe);
		// The 400 px drag is long enough for the layout to enter the refreshing state.
		assertTrue(swipe.isRefreshing());
		// the spinner's move into place ends: Robolectric's animation runner does not tell the view, which then calls onRefresh
		Screens.later(1000);
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(swipe, "mCircleView"), "onAnimationEnd");
		Screens.waitUntil(() -> balanceText(main, after).equals(Screens.text(main, R.id.frg_my_accountbalance)));
		Screens.waitUntil(() -> !swipe.isRefreshing());
	}

	@Test
	public void myPageShowsTheStatesAndTheRowOpensTheParentTheServerNames() throws Exception {
		// The parent record is read from the server first. Its showName and account are what the
		// parent screen must show.
		JSONObject parent = post("user/parent", "userno=U1001").getJSONObject("pu");
		final MainActivity main = MainTest.logIn();
		main.findViewById(R.id.act_main_imgbnt_my).performClick();
		Screens.idle();
		assertEquals("已认证", Screens.text(main, R.id.frg_my_authentication_tip));
		assertEquals("已挂靠", Screens.text(main, R.id.frg_my_professional_statetip));
		main.findViewById(R.id.frg_my_professional).performClick();
		// The parent details count as shown once the name view exists.
		Screens.waitUntil(() -> main.findViewById(R.id.frg_pstat_name) != null);
		assertEquals(parent.getString("showName"), Screens.text(main, R.id.frg_pstat_name));
		assertEquals(parent.getString("account"), Screens.text(main, R.id.frg_pstat_phone));
	}
}
