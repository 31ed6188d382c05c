/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.geocode.ReverseGeoCodeOption.
 * The real SDK is not rebuilt: this only holds the location to look up.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {

	LatLng location;

	public ReverseGeoCodeOption location(LatLng location) {
		this.location = location;
		return this;
	}
}
