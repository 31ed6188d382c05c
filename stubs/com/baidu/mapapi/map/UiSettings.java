/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.UiSettings.
 * The real SDK is not rebuilt: there are no gestures or compass to switch; the settings are accepted and ignored.
 */
package com.baidu.mapapi.map;

public class UiSettings {

	UiSettings() {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}

	public void setCompassEnabled(boolean enabled) {
	}
}
