/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MarkerOptions.
 * The real SDK is not rebuilt: no marker is drawn; the options only keep the position (the icon is ignored).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

	private LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
