/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptor.
 * The real SDK is not rebuilt: no bitmap is decoded, so this holds nothing.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
