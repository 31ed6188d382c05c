/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.InfoWindow.
 * The real SDK is not rebuilt: the window is not drawn on a map, so its view, position and
 * vertical offset are not kept.
 */
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	public InfoWindow(View view, LatLng position, int yOffset) {
	}
}
