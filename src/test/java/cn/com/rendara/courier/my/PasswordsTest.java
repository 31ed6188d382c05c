/*
 * Exercises the login and pay password screens against the local server. The tests change the
 * login password, check its local input rules, set a first pay password, reset a forgotten one
 * through an SMS code and change it using the old one. Tests log in through the login screen with
 * logIn, and share helpers: fill types into fields and taps a button, error reads a field's error,
 * and replied waits until a screen's progress dialog closes. The login password test changes the
 * password back at its end, so later logins with 123456 keep working.
 */
package cn.com.rendara.courier.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.base.BaseActivity;
import cn.com.rendara.courier.order.OrderTest;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.MainActivity;
import cn.com.rendara.courier.ui.activity.my.AccountSafetyActivity;
import cn.com.rendara.courier.ui.activity.my.LoginUpPwdActivity;
import cn.com.rendara.courier.ui.activity.my.MyInfoActivity;
import cn.com.rendara.courier.ui.activity.my.PayPwdActivity;
import cn.com.rendara.courier.ui.activity.my.PayRestPwdActivity;
import cn.com.rendara.courier.ui.activity.my.PayUpPwdActivity;
import cn.com.rendara.courier.ui.activity.my.PayUpSelectActivity;
import cn.com.rendara.courier.ui.activity.order.OrderDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Change the login password, set a pay password, reset it by SMS code and change it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

	@Test
	public void changedLoginPasswordIsTheOneThatLogsIn() throws Exception {
		// Account 13800000003 is also used by the last test, with password 123456.
		logIn("13800000003", "123456");
		MyInfoActivity info = Screens.start(MyInfoActivity.class);
		info.findViewById(R.id.act_myinfo_secure).performClick();
		AccountSafetyActivity safety = Screens.follow(info, AccountSafetyActivity.class);
		safety.findViewById(R.id.act_account_safety_ly_loginpwd).performClick();
		LoginUpPwdActivity up = Screens.follow(safety, LoginUpPwdActivity.class);

		// A wrong old password passes the local checks, so the server refuses it and the screen
		// stays open.
		fill(up, R.id.act_login_up_pwd_edt_pwd, "654321", R.id.act_login_up_pwd_edt_new_pwd, "abc789",
				R.id.act_login_up_pwd_edt_new_pwd2, "abc789", R.id.act_login_up_pwd_btn_sure);
		Screens.waitUntil(() -> "原密码错误".equals(Screens.lastToast()));
		assertFalse(up.isFinishing());

		fill(up, R.id.act_login_up_pwd_edt_pwd, "123456", R.id.act_login_up_pwd_edt_new_pwd, "abc789",
				R.id.act_login_up_pwd_edt_new_pwd2, "abc789", R.id.act_login_up_pwd_btn_sure);
		Screens.waitUntil(up::isFinishing);
		assertEquals("密码修改成功", Screens.lastToast());

		// Logging in with the new password shows the server now holds it.
		logIn("13800000003", "abc789");

		// The password is set back to 123456 for the other tests, on a screen opened directly
		// after the new login.
		LoginUpPwdActivity back = Screens.start(LoginUpPwdActivity.class);
		fill(back, R.id.act_login_up_pwd_edt_pwd, "abc789", R.id.act_login_up_pwd_edt_new_pwd, "123456",
				R.id.act_login_up_pwd_edt_new_pwd2, "123456", R.id.act_login_up_pwd_btn_sure);
		Screens.waitUntil(back::isFinishing);
	}

	@Test
	public void loginPasswordChecksStopShortOrUnequalPasswords() {
		// No login here: each field check must fail locally.
		LoginUpPwdActivity up = Screens.start(LoginUpPwdActivity.class);
		fill(up, R.id.act_login_up_pwd_edt_pwd, "12345", R.id.act_login_up_pwd_edt_new_pwd, "abc789",
				R.id.act_login_up_pwd_edt_new_pwd2, "abc780", R.id.act_login_up_pwd_btn_sure);
		Screens.idle();
		assertEquals("密码至少6位", error(up, R.id.act_login_up_pwd_edt_pwd));
		assertEquals("请输入新密码，两次新密码一致", error(up, R.id.act_login_up_pwd_edt_new_pwd2));
		// dialog still being null shows that no request was started, since replied treats this
		// dialog as a request's progress dialog.
		assertEquals(null, up.dialog);
	}

	@Test
	public void newCourierSetsAPayPassword() throws Exception {
		// 13800000002 starts with no pay password, so the row offers to set one and the old
		// password field is hidden.
		logIn("13800000002", "123456");
		ActivityController<AccountSafetyActivity> screen = Robolectric.buildActivity(AccountSafetyActivity.class).setup();
		AccountSafetyActivity safety = screen.get();
		assertEquals("设置支付密码", Screens.text(safety, R.id.act_account_safety_ly_paypwdtv));
		safety.findViewById(R.id.act_account_safety_ly_paypwd).performClick();
		PayUpPwdActivity set = Screens.follow(safety, PayUpPwdActivity.class);
		assertEquals("设置支付密码", Screens.text(set, R.id.tv_actionbar_title));
		assertEquals(View.GONE, set.findViewById(R.id.act_pay_up_pwd_edt_pwd).getVisibility());

		// Five digits get the length error and two different six-digit passwords get the mismatch
		// error. Only a matching pair is sent.
		fill(set, R.id.act_pay_up_pwd_edt_new_pwd, "24681", R.id.act_pay_up_pwd_edt_new_pwd2, "24681", R.id.act_pay_up_pwd_btn_sure);
		assertEquals("请输入新密码长度6位", error(set, R.id.act_pay_up_pwd_edt_new_pwd));
		fill(set, R.id.act_pay_up_pwd_edt_new_pwd, "246810", R.id.act_pay_up_pwd_edt_new_pwd2, "246811", R.id.act_pay_up_pwd_btn_sure);
		assertEquals("两次新密码不一致", error(set, R.id.act_pay_up_pwd_edt_new_pwd2));
		fill(set, R.id.act_pay_up_pwd_edt_new_pwd, "246810", R.id.act_pay_up_pwd_edt_new_pwd2, "246810", R.id.act_pay_up_pwd_btn_sure);
		Screens.waitUntil(set::isFinishing);
		assertEquals("设置支付密码成功", Screens.lastToast());

		// Back on the safety screen the row now offers a change (the old password is then asked: see the reset test).
		screen.pause().resume();
		// Resuming the safety screen must refresh the row text.
		assertEquals("重置支付密码", Screens.text(safety, R.id.act_account_safety_ly_paypwdtv));
	}

	@Test
	public void forgottenPayPasswordIsResetBySmsCode() throws Exception {
		// The order payment's pay password dialog has the reset link that opens this chooser.
		OrderDetailsActivity details = OrderTest.askPayPassword();
		// The latest dialog is the pay password dialog opened by askPayPassword, and its reset
		// link leads to the chooser.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_defray_pas_resetpass).performClick();
		PayUpSelectActivity select = Screens.follow(details, PayUpSelectActivity.class);
		select.findViewById(R.id.act_pay_up_pwd_ly_wangji).performClick();
		final PayPwdActivity sms = Screens.follow(select, PayPwdActivity.class);
		// The SMS screen masks the account's number and disables the request button as soon as it
		// opens.
		assertEquals("正在向13800******发送验证码", Screens.text(sms, R.id.act_pay_pwd_txt_info));
		assertFalse(sms.findViewById(R.id.act_pay_pwd_btn_request).isEnabled());
		// The code request must be answered before the server's last code for 13800000001 is read.
		replied(sms);
		String code = Screens.server().lastCode("13800000001");

		sms.findViewById(R.id.act_pay_pwd_btn_next).performClick();
		assertEquals("请输入验证码", Screens.lastToast());
		((EditText) sms.findViewById(R.id.act_pay_pwd_edt_code)).setText(code.equals("000000") ? "111111" : "000000");
		sms.findViewById(R.id.act_pay_pwd_btn_next).performClick();
		Screens.waitUntil(() -> "验证码错误".equals(Screens.lastToast()));
		((EditText) sms.findViewById(R.id.act_pay_pwd_edt_code)).setText(code);
		sms.findViewById(R.id.act_pay_pwd_btn_next).performClick();
		// The right code opens the reset screen and finishes the SMS screen.
		PayRestPwdActivity reset = Screens.follow(sms, PayRestPwdActivity.class);
		assertEquals(true, sms.isFinishing());

		// Five digits are refused with a toast, and six are saved.
		fill(reset, R.id.act_pay_reset_pwd_edt_pwd, "65432", R.id.act_pay_reset_pwd_btn_sure);
		assertEquals("密码长度6位", Screens.lastToast());
		fill(reset, R.id.act_pay_reset_pwd_edt_pwd, "654321", R.id.act_pay_reset_pwd_btn_sure);
		Screens.waitUntil(reset::isFinishing);
		assertEquals("支付密码成功", Screens.lastToast());

		// "Remember the old one" now changes it back: the old password it needs is the one just set.
		select.findViewById(R.id.act_pay_up_pwd_ly_rember).performClick();
		// The chooser is still open under the finished screens, so its remember row opens the
		// change screen with the reset title.
		PayUpPwdActivity change = Screens.follow(select, PayUpPwdActivity.class);
		assertEquals("重置支付密码", Screens.text(change, R.id.tv_actionbar_title));
		// 123456 as the old password is refused. 654321, which was just set, is accepted and sets
		// 123456 again.
		fill(change, R.id.act_pay_up_pwd_edt_pwd, "123456", R.id.act_pay_up_pwd_edt_new_pwd, "123456",
				R.id.act_pay_up_pwd_edt_new_pwd2, "123456", R.id.act_pay_up_pwd_btn_sure);
		Screens.waitUntil(() -> "原支付密码错误".equals(Screens.lastToast()));
		fill(change, R.id.act_pay_up_pwd_edt_pwd, "654321", R.id.act_pay_up_pwd_edt_new_pwd, "123456",
				R.id.act_pay_up_pwd_edt_new_pwd2, "123456", R.id.act_pay_up_pwd_btn_sure);
		Screens.waitUntil(change::isFinishing);
		assertEquals("重置支付密码成功", Screens.lastToast());
	}

	@Test
	public void payPasswordCannotBeResetWithoutTheSmsStep() throws Exception {
		logIn("13800000003", "123456");
		// Opened directly with no verified SMS code, the reset screen refuses with a toast and
		// stays open.
		PayRestPwdActivity reset = Screens.start(PayRestPwdActivity.class);
		fill(reset, R.id.act_pay_reset_pwd_edt_pwd, "654321", R.id.act_pay_reset_pwd_btn_sure);
		Screens.waitUntil(() -> "请先验证手机号".equals(Screens.lastToast()));
		assertFalse(reset.isFinishing());
	}

	/** Logs in through the login screen, as the app does; returns the main screen's intent. */
	static Intent logIn(String account, String password) throws Exception {
		// The login screen must start MainActivity. Its intent is returned so callers can start
		// the main screen themselves.
		Intent main = Screens.nextStarted(Screens.logInOnScreen(account, password));
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return main;
	}

	/** Logs in (password 123456) and opens the main screen's "my" tab. */
	static MainActivity myPage(String account) throws Exception {
		// The main screen is started from the login's own intent, then switched to the my tab.
		MainActivity main = Screens.start(MainActivity.class, logIn(account, "123456"));
		main.findViewById(R.id.act_main_imgbnt_my).performClick();
		Screens.idle();
		return main;
	}

	/** Types each (field id, text) pair, then clicks the last id. */
	static void fill(Activity a, Object... idsAndTexts) {
		// Arguments run as id, text, id, text, ..., button id. With five arguments, the loop fills
		// indexes 0 and 2, stops at i = 4, and that last id is clicked. An even count would leave
		// a text last, and the Integer cast would throw.
		for (int i = 0; i + 1 < idsAndTexts.length; i += 2) {
			((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
		a.findViewById((Integer) idsAndTexts[idsAndTexts.length - 1]).performClick();
	}

	private static String error(Activity a, int id) {
		// Fails the test when the field has no error set.
		CharSequence e = ((EditText) a.findViewById(id)).getError();
		assertNotNull(e);
		return e.toString();
	}

	/** Waits for the screen's first request to be answered (its progress dialog closes). */
	static void replied(final BaseActivity a) throws Exception {
		// True only once a dialog exists and is closed. A dialog not yet created counts as not
		// answered.
		Screens.waitUntil(() -> a.dialog != null && !a.dialog.isShowing());
	}
}
