/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.geocode.GeoCoder.
 * The real SDK is not rebuilt: there is no geocoding service. A reverse geocode answers the listener
 * on the main thread with a result that holds only the location it was given (no address is made up).
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	/** Releases the search: the listener is dropped. */
	public void destroy() {
		listener = null;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final OnGetGeoCoderResultListener target = listener;
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location);
		return mainHandler.post(new Runnable() {
			@Override
			public void run() {
				target.onGetReverseGeoCodeResult(result);
			}
		});
	}
}
