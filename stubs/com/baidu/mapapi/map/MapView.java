/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapView.
 * The real SDK is not rebuilt: no map renderer. This is a plain empty View that owns one BaiduMap
 * (which only keeps the map state); there are no zoom controls to show or hide.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}
}
