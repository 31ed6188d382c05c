/*
 * Stand-in for the Baidu map SDK interface com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener.
 * The real SDK is not rebuilt: this is only the callback type GeoCoder answers.
 */
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

	void onGetGeoCodeResult(GeoCodeResult result);

	void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
