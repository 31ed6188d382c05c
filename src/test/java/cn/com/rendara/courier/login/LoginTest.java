/*
 * Exercises login against the local server: a seeded account, a wrong password, an empty password,
 * auto login from saved settings on the guide screen, and a password reset with the code the
 * server records. Success is judged by the activity the screen starts next and by the keys
 * Sphelper stores. Failures are judged by toasts, field errors and the absence of a progress
 * dialog.
 */
package cn.com.rendara.courier.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.GuideUIActivity;
import cn.com.rendara.courier.ui.activity.LoginActivity;
import cn.com.rendara.courier.ui.activity.MainActivity;
import cn.com.rendara.courier.ui.activity.PwdUpdateActivity;

import com.melnodex.lib.utils.Sphelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Auto login, login, and finding a lost password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Test
	public void loginWithSeededAccountReachesMain() throws Exception {
		// A successful login starts the main screen, finishes the login screen, and saves the
		// account number and the remember flag.
		LoginActivity login = Screens.logInOnScreen("13800000001", "123456");
		assertEquals(MainActivity.class.getName(), Screens.nextStarted(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		Context app = RuntimeEnvironment.getApplication();
		assertEquals("U1001", Sphelper.getString(app, "userno"));
		assertTrue(Sphelper.getBoolean(app, "issaveAccount"));
	}

	@Test
	public void wrongPasswordShowsServerMessageAndStays() throws Exception {
		final LoginActivity login = Screens.logInOnScreen("13800000001", "1234567");
		Screens.waitUntil(() -> "账号或密码错误".equals(Screens.lastToast()));
		assertFalse(login.isFinishing());
		// getString gives "" for a missing key, so this shows that nothing was saved.
		assertEquals("", Sphelper.getString(login, "userno"));
	}

	@Test
	public void emptyPasswordIsRefusedBeforeAnyRequest() {
		LoginActivity login = Screens.logInOnScreen("13800000001", "");
		Screens.idle();
		assertNotNull(((EditText) login.findViewById(R.id.act_login_edt_userpass)).getError());
		// The request shows a progress dialog, so no dialog at all means the empty field stopped
		// it before sending.
		assertNull("no request (its progress dialog) was started", ShadowDialog.getLatestDialog());
	}

	@Test
	public void savedAccountLogsInAutomatically() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Seeds the settings that a previous remembered login would leave.
		Sphelper.save(app, "firststart", true);
		Sphelper.save(app, "issaveAccount", true);
		Sphelper.save(app, "userno", "U1001");
		GuideUIActivity guide = Screens.start(GuideUIActivity.class);
		// Moves the clock a second ahead so the guide screen's delayed step runs.
		Screens.later(1000);
		assertEquals(MainActivity.class.getName(), Screens.nextStarted(guide).getComponent().getClassName());
		// The auto login fills in the phone number that belongs to the stored account number.
		assertEquals("13800000001", Sphelper.getString(app, "account"));
	}

	@Test
	public void forgottenPasswordIsResetWithTheServersCode() throws Exception {
		LoginActivity login = Screens.start(LoginActivity.class);
		login.findViewById(R.id.act_login_tv_forget).performClick();
		PwdUpdateActivity reset = Screens.follow(login, PwdUpdateActivity.class);
		try {
			resetPassword(reset, "13800000002", "abc12345");
			login = Screens.logInOnScreen("13800000002", "abc12345");
			assertEquals(MainActivity.class.getName(), Screens.nextStarted(login).getComponent().getClassName());
		} finally {
			// Puts the seeded password back, because the server keeps the change for the rest of
			// the run.
			resetPassword(Screens.start(PwdUpdateActivity.class), "13800000002", "123456");
		}
	}

	/** Asks for a code, types the one the server sent, sets the new password and confirms the dialog. */
	private static void resetPassword(PwdUpdateActivity reset, String phone, String password) throws Exception {
		((EditText) reset.findViewById(R.id.act_pwd_update_edt_account)).setText(phone);
		reset.findViewById(R.id.act_pwd_update_btn_req).performClick();
		Screens.idle();
		// The code request's progress dialog closes when the answer arrives, so after this wait
		// lastCode holds the code sent to this phone.
		final Dialog progress = ShadowDialog.getLatestDialog();
		Screens.waitUntil(() -> !progress.isShowing());
		((EditText) reset.findViewById(R.id.act_pwd_update_edt_rndno)).setText(Screens.server().lastCode(phone));
		((EditText) reset.findViewById(R.id.act_pwd_update_edt_pwd)).setText(password);
		// Remembering the current alert lets the wait detect the new one.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		reset.findViewById(R.id.act_pwd_update_btn_register).performClick();
		Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("重置密码成功", shadowOf(done).getMessage().toString());
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		// Confirming the success dialog closes the reset screen.
		assertTrue(reset.isFinishing());
	}
}
