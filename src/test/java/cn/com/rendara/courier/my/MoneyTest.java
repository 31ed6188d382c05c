/*
 * Covers the balance, withdraw and recharge screens for account U1001 against the local server,
 * plus a monthly withdrawal limit on U1009. openBalance enters from the my page and keeps the
 * balance screen's controller in balanceScreen, so a test can later pause and resume it.
 * openWithdraw continues from there once the withdraw screen has loaded its card and limits.
 * Because other tests change U1001, each test reads the balance first and checks the app and the
 * server against that value.
 */
package cn.com.rendara.courier.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.contacts.Constant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.MainActivity;
import cn.com.rendara.courier.ui.activity.my.BalanceActivity;
import cn.com.rendara.courier.ui.activity.my.RechargeActivity;
import cn.com.rendara.courier.ui.activity.my.WithdrawActivity;
import cn.com.rendara.courier.utils.DxUtil;

import com.alibaba.fastjson.JSONArray;
import com.melnodex.lib.ui.pulltorefresh.library.PullToRefreshListView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Balance and records, withdraw, recharge. U1001 is shared: balances are compared with values read before. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

	/**
	 * Set by openBalance. The withdraw test pauses and resumes it to make the balance screen load
	 * again.
	 */
	private ActivityController<BalanceActivity> balanceScreen;

	@Before
	public void logIn() throws Exception {
		AccountCalls.login("13800000001");
		// A static flag keeps its value between tests in one process, so it is cleared before each
		// one. The recharge test checks that a failed recharge leaves it false.
		Constant.BALANCEUPDATE = false;
	}

	/** Opens the balance screen from the "my" page once it shows the balance; waits for the reserve and the records. */
	private BalanceActivity openBalance(final String balance) throws Exception {
		final MainActivity main = Screens.start(MainActivity.class);
		main.findViewById(R.id.act_main_imgbnt_my).performClick();
		// The balance text is used here without rounding, so the server's string must already be
		// in the form the page shows.
		Screens.waitUntil(() -> main.getString(R.string.accountbalance, balance).equals(Screens.text(main, R.id.frg_my_accountbalance)));
		main.findViewById(R.id.frg_my_accountbalance).performClick();
		// The balance screen is built from the intent the my page started, through a controller
		// kept for lifecycle control.
		balanceScreen = Robolectric.buildActivity(BalanceActivity.class, Screens.nextStarted(main)).setup();
		final BalanceActivity a = balanceScreen.get();
		// The available balance is the balance minus the reserve from money/baodi, rounded. For
		// example, a balance of 100 with a reserve of 20 must show 80 after getRoundDefStr2.
		final double reserve = Screens.post("money/baodi", "type=0").getDoubleValue("baodiMoney");
		Screens.waitUntil(() -> Screens.text(a, R.id.act_balance_txt_available)
				.equals("可用余额:" + DxUtil.getRoundDefStr2(Double.parseDouble(balance) - reserve)));
		// Returns only after the records list has at least one row.
		Screens.waitUntil(() -> Screens.rows(list(a)) > 0);
		return a;
	}

	private static ListView list(BalanceActivity a) {
		// The records list is a pull to refresh wrapper, and its inner ListView holds the rows.
		return ((PullToRefreshListView) a.findViewById(R.id.balance_record_list)).getRefreshableView();
	}

	@Test
	public void balanceScreenShowsTheServerBalanceAndRecords() throws Exception {
		String before = AccountCalls.balance("U1001");
		BalanceActivity a = openBalance(before);
		assertEquals(before, Screens.text(a, R.id.act_balance_txt_number));
		JSONArray records = AccountCalls.firstPage("money/records", "U1001");
		// The list must show as many rows as the server's first page of 10.
		assertEquals(records.size(), Screens.rows(list(a)));
		ListView list = list(a);
		// The first server record is expected at adapter position 1, one place after position 0.
		TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.account_list_title);
		assertEquals(records.getJSONObject(0).getString("typeName"), title.getText().toString());

		// This screen is created only, with no intent, so no balance loads. The withdraw intent
		// must still carry balances 0, and the -1 default makes a missing extra fail.
		BalanceActivity bare = Robolectric.buildActivity(BalanceActivity.class).create().get(); // no balance; withdraw tapped at once
		bare.findViewById(R.id.act_balance_btn_withdraw).performClick();
		assertEquals(0, Screens.nextStarted(bare).getDoubleExtra("balances", -1), 0);
	}

	/** From the balance screen to the withdraw screen, once it shows the saved card and its limits, paying to a bank card. */
	private WithdrawActivity openWithdraw(BalanceActivity a) throws Exception {
		a.findViewById(R.id.act_balance_btn_withdraw).performClick();
		final WithdrawActivity w = Screens.follow(a, WithdrawActivity.class);
		// the saved card's bank, named from the server's bank list, with its icon loaded from the server
		Screens.waitUntil(() -> !Screens.text(w, R.id.act_withdraw_yhktxt).isEmpty());
		Screens.waitUntil(() -> ((ImageView) w.findViewById(R.id.act_withdraw_yhkimg)).getDrawable() != null);
		// maxmoney is a private field read by reflection. A positive value shows the limits have
		// loaded.
		Screens.waitUntil(() -> (Integer) ReflectionHelpers.getField(w, "maxmoney") > 0);
		w.findViewById(R.id.act_recharge_chb_yhk).performClick();
		return w;
	}

	@Test
	public void withdrawToAnotherBankLowersTheBalance() throws Exception {
		String before = AccountCalls.balance("U1001");
		BalanceActivity a = openBalance(before);
		WithdrawActivity w = openWithdraw(a);
		assertEquals("中国建设银行", Screens.text(w, R.id.act_withdraw_yhktxt));
		w.findViewById(R.id.act_withdraw_yhk_type).performClick();
		ListView banks = (ListView) Screens.popupContent();
		// The bank chooser lists one row per entry in the server's bank/types data. Choosing row 0
		// must change the bank name.
		assertEquals(Screens.post("bank/types", "").getJSONArray("data").size(), banks.getAdapter().getCount());
		banks.performItemClick(null, 0, 0);
		assertEquals("中国工商银行", Screens.text(w, R.id.act_withdraw_yhktxt));

		((EditText) w.findViewById(R.id.act_withdraw_edt_money)).setText("10");
		w.findViewById(R.id.act_withdraw_btn_pay).performClick();
		Screens.waitUntil(w::isFinishing);
		assertEquals("提现申请提交成功!", Screens.lastToast());
		// The expected balance after withdrawing 10. For a before of 50, this is 40 rounded by
		// getRoundDefStr2, which must match how the server writes it.
		String after = DxUtil.getRoundDefStr2(Double.parseDouble(before) - 10);
		assertEquals(after, AccountCalls.balance("U1001"));

		// back on the balance screen: the new balance and the records, each once
		balanceScreen.pause().resume();
		Screens.waitUntil(() -> after.equals(Screens.text(a, R.id.act_balance_txt_number)));
		Screens.waitUntil(() -> Screens.rows(list(a)) == AccountCalls.firstPage("money/records", "U1001").size());
		// After another 500 ms, the count must still equal the server's page, which shows the
		// records were not added twice.
		Screens.later(500);
		assertEquals(AccountCalls.firstPage("money/records", "U1001").size(), Screens.rows(list(a)));
	}

	@Test
	public void withdrawRefusesSumsOverTheLimits() throws Exception {
		String before = AccountCalls.balance("U1001");
		WithdrawActivity w = openWithdraw(openBalance(before));
		EditText money = (EditText) w.findViewById(R.id.act_withdraw_edt_money);
		// A lone point is not a number and gets the format error.
		money.setText(".");
		w.findViewById(R.id.act_withdraw_btn_pay).performClick();
		assertEquals("提现金额格式不正确", money.getError().toString());
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY); // a comma for the decimal point: the fee still shows
		money.setText("1234");
		// The default is restored right after setText, so only the fee for 1234 is computed under
		// the comma locale. The fee text must still start with 6.17 followed by a line break.
		Locale.setDefault(locale);
		assertTrue(Screens.text(w, R.id.act_withdraw_tv_sxf).startsWith("手续费:￥6.17\n"));
		// 20000 is over the per-withdrawal cap and gets the limit error.
		money.setText("20000");
		w.findViewById(R.id.act_withdraw_btn_pay).performClick();
		assertEquals("提现金额不允许为空并且不允许大于1万", money.getError().toString());
		// One more than the whole balance, written by String.valueOf as a double (50.0 becomes
		// 51.0), is more than can be withdrawn.
		money.setText(String.valueOf(Double.parseDouble(before) + 1));
		w.findViewById(R.id.act_withdraw_btn_pay).performClick();
		assertTrue(money.getError().toString().startsWith("最多能够提现"));
		// None of the refused attempts changed the server balance.
		assertEquals(before, AccountCalls.balance("U1001"));
	}

	@Test
	public void withdrawIsBlockedOnceTheMonthCountIsUsed() throws Exception {
		// @Before has already saved the U1001 login, and this login replaces it.
		AccountCalls.login("13800000009"); // an account only these tests use; its three withdrawals of this month are seeded
		BalanceActivity a = openBalance(AccountCalls.balance("U1009"));
		a.findViewById(R.id.act_balance_btn_withdraw).performClick();
		WithdrawActivity w = Screens.follow(a, WithdrawActivity.class);
		// The pay button is disabled once the month count arrives, and an alert gives the reason.
		Screens.waitUntil(() -> !w.findViewById(R.id.act_withdraw_btn_pay).isEnabled());
		assertEquals("本月提现已超过3次", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void rechargeEndsUnpaidAndLeavesTheBalance() throws Exception {
		String before = AccountCalls.balance("U1001");
		BalanceActivity a = openBalance(before);
		a.findViewById(R.id.act_balance_btn_recharge).performClick();
		RechargeActivity r = Screens.follow(a, RechargeActivity.class);
		EditText money = (EditText) r.findViewById(R.id.act_recharge_edt_money);
		money.setText("5");
		// 5 is below the minimum of 10 and is refused with a toast.
		r.findViewById(R.id.act_recharge_btn_pay).performClick();
		assertEquals("金额不能为空，充值金额最低10元", Screens.lastToast());

		money.setText("50");
		r.findViewById(R.id.act_recharge_btn_pay).performClick();
		// 50 passes the amount check, but the recharge ends with a failure toast. The screen, the
		// flag and the server balance are all left as they were.
		Screens.waitUntil(() -> "充值失败".equals(Screens.lastToast()));
		assertFalse(r.isFinishing());
		assertFalse(Constant.BALANCEUPDATE);
		assertEquals(before, AccountCalls.balance("U1001"));
	}
}
