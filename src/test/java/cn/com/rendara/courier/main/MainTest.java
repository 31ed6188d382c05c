/*
 * Drives the main screen under Robolectric after a login through the login screen, checking the
 * home page banner, the tabs, the home page links and the city in the home page title. logIn and
 * deviceAt are package-level helpers that other tests reuse. deviceAt feeds a GPS location through
 * the shadowed LocationManager, with the app's Geocoder primed to name the city. A tap that opens
 * another screen is checked by reading the next started intent, not by running that screen.
 */
package cn.com.rendara.courier.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.rendara.courier.Screens;
import cn.com.rendara.courier.ui.R;
import cn.com.rendara.courier.ui.activity.AccountBalanceActivity;
import cn.com.rendara.courier.ui.activity.MainActivity;
import cn.com.rendara.courier.ui.activity.XbApplication;
import cn.com.rendara.courier.ui.activity.location.LocationCityActivity;
import cn.com.rendara.courier.ui.activity.order.OrderListActivity;
import cn.com.rendara.courier.ui.fragment.IndexFragment;
import cn.com.rendara.courier.ui.view.viewpager.DxCircleViewPager;

import com.melnodex.lib.utils.Sphelper;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's tabs and the home page: banner, city, statement and order links. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/** Logs in through the login screen and opens the main screen it starts. */
	static MainActivity logIn() throws Exception {
		// Logs in 13800000001 with password 123456 and follows the started intent into a live
		// MainActivity. The idle step lets work posted during startup run before any test reads
		// the views.
		MainActivity main = Screens.follow(Screens.logInOnScreen("13800000001", "123456"), MainActivity.class);
		Screens.idle();
		return main;
	}

	/** Reports the position to the app (as a GPS fix) and waits until the app has saved the city. */
	static void deviceAt(double latitude, double longitude, final String city) throws Exception {
		// The app keeps its Geocoder in a private field mGeocoder. Its shadow is primed so a
		// reverse lookup answers with this one address, whose locality is the city.
		final Application app = RuntimeEnvironment.getApplication();
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		shadowOf((Geocoder) ReflectionHelpers.getField(app, "mGeocoder")).setFromLocation(Arrays.asList(address));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// GPS is switched on before the location is simulated, so the location arrives from an
		// enabled provider.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).simulateLocation(fix);
		// Returns only once the app has stored the city under the shared preference key
		// currentcity, so callers can read it right after.
		Screens.waitUntil(() -> city.equals(Sphelper.getString(app, "currentcity")));
	}

	/**
	 * Whether a tab's checkable button is checked. tab is a view id such as
	 * R.id.act_main_imgbnt_index.
	 */
	private static boolean checked(MainActivity main, int tab) {
		return ((CompoundButton) main.findViewById(tab)).isChecked();
	}

	@Test
	public void afterLoginTheMainScreenShowsTheHomePageAndItsBannerTurns() throws Exception {
		MainActivity main = logIn();
		assertTrue(main.findViewById(R.id.act_index_view_viewFlow).isShown());
		assertNull("the my page is not built yet", main.findViewById(R.id.frg_my_accountbalance));
		assertTrue(checked(main, R.id.act_main_imgbnt_index));
		DxCircleViewPager banner = (DxCircleViewPager) main.findViewById(R.id.act_index_view_viewFlow);
		// The banner holds 3 pages and starts at page 0. After Screens.later(5000) it must show
		// page 1, so exactly one turn.
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals(0, banner.getCurrentItem());
		Screens.later(5000);
		assertEquals(1, banner.getCurrentItem());
	}

	@Test
	public void theBannerRestsWhileTheMainScreenIsAway() throws Exception {
		logIn();
		// A second main screen is built through a controller so the test can drive its lifecycle.
		// The banner read here belongs to that screen.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		DxCircleViewPager banner = (DxCircleViewPager) screen.get().findViewById(R.id.act_index_view_viewFlow);
		// While paused and stopped, the banner stays at page 0 across the 5000 ms. After start and
		// resume, the same wait moves it to page 1.
		screen.pause().stop();
		Screens.later(5000);
		assertEquals(0, banner.getCurrentItem());
		screen.start().resume();
		Screens.later(5000);
		assertEquals(1, banner.getCurrentItem());
	}

	@Test
	public void eachTabShowsItsPage() throws Exception {
		MainActivity main = logIn();
		// Choosing the my tab builds and shows its page and hides the banner.
		main.findViewById(R.id.act_main_imgbnt_my).performClick();
		Screens.idle();
		assertTrue(main.findViewById(R.id.frg_my_accountbalance).isShown());
		assertFalse(main.findViewById(R.id.act_index_view_viewFlow).isShown());
		assertTrue(checked(main, R.id.act_main_imgbnt_my));

		main.findViewById(R.id.act_main_imgbnt_order).performClick();
		// The orders tab starts OrderListActivity as its own screen instead of showing a page. So
		// the checked tab stays on my, and the orders button is left unchecked.
		Intent orders = Screens.nextStarted(main);
		assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
		assertFalse("opens on its first page", orders.hasExtra(OrderListActivity.TABINDEX));
		assertTrue(checked(main, R.id.act_main_imgbnt_my));
		assertFalse(checked(main, R.id.act_main_imgbnt_order));

		// Going back to the home tab shows the banner again and hides the my page.
		main.findViewById(R.id.act_main_imgbnt_index).performClick();
		Screens.idle();
		assertTrue(main.findViewById(R.id.act_index_view_viewFlow).isShown());
		assertFalse(main.findViewById(R.id.frg_my_accountbalance).isShown());
		assertTrue(checked(main, R.id.act_main_imgbnt_index));
	}

	@Test
	public void homePageLinksOpenTheStatementAndTheOrderTabs() throws Exception {
		MainActivity main = logIn();
		main.findViewById(R.id.frg_index_view_duizhang).performClick();
		assertEquals(AccountBalanceActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
		int[] links = {R.id.frg_index_view_yijie, R.id.frg_index_view_lishi};
		// tab runs 1 and 2: the first link must open the order list with TABINDEX 1 and the second
		// with 2. getIntExtra's default of 0 makes a missing extra fail.
		for (int tab = 1; tab <= 2; tab++) {
			main.findViewById(links[tab - 1]).performClick();
			Intent orders = Screens.nextStarted(main);
			assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
			assertEquals(tab, orders.getIntExtra(OrderListActivity.TABINDEX, 0));
		}
	}

	@Test
	public void theHomePageShowsTheCityTheDeviceReports() throws Exception {
		// The location is reported before login, so the main screen must pick up the saved city
		// when it opens.
		deviceAt(34.2610, 108.9420, "西安市");
		XbApplication app = (XbApplication) RuntimeEnvironment.getApplication();
		// The app also keeps the reported coordinates. Latitude and longitude must match to within
		// 1e-6.
		assertEquals(34.2610, app.getLatLng().latitude, 1e-6);
		assertEquals(108.9420, app.getLatLng().longitude, 1e-6);

		MainActivity main = logIn();
		assertEquals("西安市", cityInTitle(main).getText().toString());
		// Tapping the city in the title opens the city chooser.
		cityInTitle(main).performClick();
		assertEquals(LocationCityActivity.class.getName(), Screens.nextStarted(main).getComponent().getClassName());
	}

	@Test
	public void aCityFoundWhileTheMainScreenIsOpenShowsInTheHomePageTitle() throws Exception {
		MainActivity main = logIn();
		// Before any location arrives, the title's city text is empty.
		assertEquals("", cityInTitle(main).getText().toString());
		deviceAt(34.3617, 107.2375, "宝鸡市");
		// the city is saved first and then posted to the screen
		Screens.waitUntil(() -> "宝鸡市".equals(cityInTitle(main).getText().toString()));
	}

	/**
	 * Finds the home page fragment among the main screen's fragments and returns its title bar's
	 * left view, which holds the city. With no IndexFragment the test fails with an
	 * AssertionError.
	 */
	private static TextView cityInTitle(MainActivity main) {
		for (Object f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof IndexFragment) {
				return ((IndexFragment) f).getDxTitleBar().getmBarLeft();
			}
		}
		throw new AssertionError("no home page");
	}
}
