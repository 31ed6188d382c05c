package cn.com.rendara.courier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.rendara.courier.bean.json.LoginJson;
import cn.com.rendara.courier.contacts.UrlsConstant;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.LoginActivity;
import cn.com.rendara.courier.utils.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helpers: the local server, the main looper, and the screens the app opens. */
public final class Screens {

	private Screens() {
	}

	/** Starts the company server's replacement once for the whole run and returns it. */
	public static LocalServer server() {
		return LocalServer.ensureStarted();
	}

	/** Posts a form to the local server and returns its JSON answer. */
	public static JSONObject post(String path, String form) throws Exception {
		server();
		HttpURLConnection c = (HttpURLConnection) new URL(UrlsConstant.HOST + path).openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes(StandardCharsets.UTF_8));
		out.close();
		InputStream in = c.getInputStream();
		byte[] body = LocalServer.read(in);
		in.close();
		return JSON.parseObject(new String(body, StandardCharsets.UTF_8));
	}

	/** Saves what the app's own login saves (CommonUtils.saveUser), from the server's answer to LOGIN with this form. */
	public static void logIn(String form) throws Exception {
		CommonUtils.saveUser(RuntimeEnvironment.getApplication(), JSON.parseObject(post("user/login", form).toJSONString(), LoginJson.class));
	}

	/** Starts the server first: UrlsConstant.HOST is read once, from the address the server sets. */
	public static <T extends Activity> T start(Class<T> cls) {
		server();
		return Robolectric.buildActivity(cls).setup().get();
	}

	public static <T extends Activity> T start(Class<T> cls, Intent intent) {
		server();
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the login screen, types the account and the password and taps the login button; returns the screen. */
	public static LoginActivity logInOnScreen(String account, String password) {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.act_login_edt_username)).setText(account);
		((EditText) login.findViewById(R.id.act_login_edt_userpass)).setText(password);
		login.findViewById(R.id.act_login_btn_loging).performClick();
		return login;
	}

	/** Runs what is due on the main looper, the delayed tasks included. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds (requests run on worker threads); fails after 10 s. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(20);
		}
	}

	/** Waits for the activity to start another one and returns that intent. */
	public static Intent nextStarted(final Activity from) throws Exception {
		final Intent[] found = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				found[0] = shadowOf(from).getNextStartedActivity();
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Starts the activity that {@code from} asked for, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
		Intent intent = nextStarted(from);
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return start(expected, intent);
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Advances the clock past a delayed task and runs it. */
	public static void later(long millis) {
		SystemClock.sleep(millis);
		idle();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The content of the popup window shown last. */
	public static View popupContent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** A view of the popup window shown last. */
	public static View popupView(int id) {
		return popupContent().findViewById(id);
	}

	/** The rows the list's adapter holds, its header and footer views left out. */
	public static int rows(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The visible view tree as indented lines: class, id name and text. */
	public static String dump(View view) {
		StringBuilder out = new StringBuilder();
		dump(view, "", out);
		return out.toString();
	}

	private static void dump(View view, String indent, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		out.append(indent).append(view.getClass().getSimpleName());
		if (view.getId() > 0) {
			try {
				out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (RuntimeException e) {
				out.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" \"").append(((TextView) view).getText()).append('"');
		}
		out.append('\n');
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), indent + "  ", out);
			}
		}
	}
}
