/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.InfoWindow.
 * The real SDK is not rebuilt: the window is not drawn on a map; this only keeps its view,
 * position and vertical offset in pixels.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	private final View view;
	private final LatLng position;
	private final int yOffset;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this.view = view;
		this.position = position;
		this.yOffset = yOffset;
	}
}
