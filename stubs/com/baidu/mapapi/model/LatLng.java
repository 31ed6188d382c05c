/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.model.LatLng.
 * The real SDK is not rebuilt: this only holds a latitude/longitude pair.
 */
package com.baidu.mapapi.model;

public final class LatLng {

	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
