/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptor.
 * The real SDK is not rebuilt: no bitmap is decoded; this only keeps the drawable resource id.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
