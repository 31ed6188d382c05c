/*
 * Robolectric tests of the settings screen. Before each test, setUp logs in through
 * PasswordsTest.myPage and opens settings from the main screen's action bar. Both activities are
 * kept in fields so a test can check which of them finish. Push state is read from the jpush
 * shared preferences. The switch icon is identified by the resource id its drawable was created
 * from.
 */
package cn.com.rendara.courier.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.LoginActivity;
import cn.com.rendara.courier.ui.activity.MainActivity;
import cn.com.rendara.courier.ui.activity.WebActivity;
import cn.com.rendara.courier.ui.activity.my.SettingActivity;

import com.melnodex.lib.utils.Sphelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Push on and off, log out, the about page, the update check and clearing the cache, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Kept so the logout test can show that the main screen finishes along with settings.
	 */
	private MainActivity main;
	private SettingActivity settings;

	@Before
	public void setUp() throws Exception {
		main = PasswordsTest.myPage("13800000003");
		main.findViewById(R.id.tv_actionbar_settings).performClick();
		settings = Screens.follow(main, SettingActivity.class);
	}

	@Test
	public void pushSwitchOffStopsPushAndOnResumesIt() {
		assertEquals("版本升级 1.0", Screens.text(settings, R.id.act_setting_tv_version));
		settings.findViewById(R.id.setting_push_switch).performClick();
		// One click stops push and shows the closed icon. The second click resumes it, so the
		// switch toggles rather than sets a fixed state.
		assertTrue(pushStopped());
		assertEquals(R.drawable.ic_setting_close, icon());
		settings.findViewById(R.id.setting_push_switch).performClick();
		assertFalse(pushStopped());
		assertEquals(R.drawable.ic_setting_open, icon());
	}

	@Test
	public void logOutReturnsToLoginAndForgetsTheUser() throws Exception {
		settings.findViewById(R.id.act_setting_btn_exit).performClick();
		// The latest dialog is the confirm dialog the exit button has just shown.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定要退出当前账号吗？", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles so the positive button's handler has started login and finished the screens before
		// they are checked.
		Screens.idle();
		assertEquals(LoginActivity.class.getName(), Screens.nextStarted(settings).getComponent().getClassName());
		assertTrue(settings.isFinishing());
		assertTrue(main.isFinishing());
		assertTrue(pushStopped());
		// Logout empties the saved userno and sets firststart back to true.
		assertEquals("", Sphelper.getString(settings, "userno"));
		assertTrue(Sphelper.getBoolean(settings, "firststart"));
	}

	@Test
	public void aboutPageComesFromTheServerAndNoUpdateIsFound() throws Exception {
		settings.findViewById(R.id.act_setting_tv_version).performClick();
		// Tapping the version line checks for updates. No newer version is expected, so the
		// "already latest" toast appears.
		assertEquals("当前已是最新版本", Screens.lastToast());
		settings.findViewById(R.id.act_setting_tv_men).performClick();
		WebActivity web = Screens.follow(settings, WebActivity.class);
		assertEquals("关于我们", Screens.text(web, R.id.tv_actionbar_title));
		// The about page loads UrlsConstant.HOST plus about.html into its web view, read back as
		// the shadow's last loaded URL.
		assertEquals(UrlsConstant.HOST + "about.html", shadowOf((WebView) web.findViewById(R.id.act_web_webvview)).getLastLoadedUrl());
	}

	@Test
	public void clearCacheSaysSoAndKeepsTheLogin() {
		settings.findViewById(R.id.setting_clear_cache).performClick();
		assertEquals("缓存已清除", Screens.lastToast());
		// Clearing the cache leaves the saved login, U1003, in place and keeps settings open.
		assertEquals("U1003", Sphelper.getString(settings, "userno"));
		assertFalse(settings.isFinishing());
	}

	private boolean pushStopped() {
		// Reads push_stopped from the jpush preferences. It is false when never written.
		return settings.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("push_stopped", false);
	}

	private int icon() {
		// getCreatedFromResId gives the drawable resource the image came from, to compare with the
		// open and close icons.
		return shadowOf(((ImageView) settings.findViewById(R.id.setting_push_switchimg)).getDrawable()).getCreatedFromResId();
	}
}
