/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.geocode.GeoCodeResult.
 * The real SDK is not rebuilt: no forward geocoding is done; this only holds an address and its location.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class GeoCodeResult {

	private final String address;
	private final LatLng location;

	public GeoCodeResult(String address, LatLng location) {
		this.address = address;
		this.location = location;
	}

	public String getAddress() {
		return address;
	}

	public LatLng getLocation() {
		return location;
	}
}
