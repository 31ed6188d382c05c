/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.UiSettings.
 * The real SDK is not rebuilt: there are no gestures or compass to switch; the settings are only stored.
 */
package com.baidu.mapapi.map;

public class UiSettings {

	private boolean rotateGesturesEnabled = true;
	private boolean compassEnabled = true;

	UiSettings() {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
		rotateGesturesEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}
}
