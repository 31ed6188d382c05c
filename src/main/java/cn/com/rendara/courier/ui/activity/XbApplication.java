/*
 * Holds the logged-in user and the device position for the whole process. At startup it reads the
 * last known fix from the GPS provider and then the network provider, and registers for updates
 * from both. Every fix goes through updateLocation, which stores the position at once and looks up
 * the city on a new thread. A found city is saved under currentcity and handed, on the main
 * thread, to each open MainActivity.
 */
package cn.com.rendara.courier.ui.activity;

import java.io.IOException;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.com.rendara.courier.bean.json.LoginJson;

import com.baidu.mapapi.model.LatLng;
import com.melnodex.lib.ui.MyApplication;
import com.melnodex.lib.utils.AppManager;
import com.melnodex.lib.utils.Sphelper;

/**
 * 应用：保存当前登录用户和当前位置
 */
public class XbApplication extends MyApplication {

	/** 登录成功后由CommonUtils.saveUser设置 */
	private LoginJson.Login login;
	/** 当前位置，未定位时为null */
	private LatLng latLng;
	/** 由位置查城市名 */
	private Geocoder mGeocoder;

	@Override
	public void onCreate() {
		super.onCreate();
		startLocation();
	}

	public LoginJson.Login getLogin() {
		// A restored process holds no login: one with the saved type stands in for it.
		if (login == null) {
			// Login is an inner class, so a LoginJson instance is needed to create one.
			login = new LoginJson().new Login();
			// Only the type is filled in, from the saved usertype; every other field keeps its
			// default until setLogin replaces this object.
			login.setType(Sphelper.getString(this, "usertype"));
		}
		return login;
	}

	public void setLogin(LoginJson.Login login) {
		this.login = login;
	}

	public LatLng getLatLng() {
		return latLng;
	}

	public void setLatLng(LatLng latLng) {
		this.latLng = latLng;
	}

	/**
	 * 从系统定位(GPS、网络)取上次的位置，并在位置变化时(至少1分钟、100米)更新
	 */
	private void startLocation() {
		mGeocoder = new Geocoder(this);
		LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		List<String> providers = manager.getAllProviders();
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			if (providers.contains(provider)) {
				Location last = manager.getLastKnownLocation(provider);
				// GPS is tried first, so its last fix wins; the network fix is used only when GPS
				// has none.
				if (last != null && latLng == null) {
					updateLocation(last);
				}
				// Updates are requested from each available provider even when it has no last fix.
				// The listener field is already set here because field initializers run before
				// onCreate.
				manager.requestLocationUpdates(provider, 60 * 1000, 100, mLocationListener);
			}
		}
	}

	/** 保存位置，并在后台查出所在城市存为"currentcity" */
	private void updateLocation(Location location) {
		final double latitude = location.getLatitude();
		final double longitude = location.getLongitude();
		// The position is stored before the city lookup, so getLatLng sees it even if the lookup
		// fails.
		setLatLng(new LatLng(latitude, longitude));
		new Thread() {
			@Override
			public void run() {
				try {
					// The lookup can block on the network, which is why it runs on a separate
					// thread; at most one address is requested.
					List<Address> addresses = mGeocoder.getFromLocation(latitude, longitude, 1);
					// A missing address or locality leaves the saved city unchanged.
					if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
						Sphelper.save(XbApplication.this, "currentcity", addresses.get(0).getLocality());
						showCity(addresses.get(0).getLocality());
					}
				} catch (IOException e) {
					// An IOException is only printed, and the saved city stays as it was.
					e.printStackTrace();
				}
			}
		}.start();
	}

	/** 在主线程让已打开的主页面(首页标题栏)显示城市 */
	private void showCity(final String city) {
		// Posted to the main looper because activities may only be touched on the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (AppManager.stack == null) {
					return;
				}
				// Every MainActivity in the stack is updated, not just the top one.
				for (Activity activity : AppManager.stack) {
					if (activity instanceof MainActivity) {
						((MainActivity) activity).setCurrentCity(city);
					}
				}
			}
		});
	}

	private LocationListener mLocationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			updateLocation(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};
}
