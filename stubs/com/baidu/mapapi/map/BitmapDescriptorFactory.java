/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptorFactory.
 * The real SDK is not rebuilt: no bitmap is decoded; it answers an empty BitmapDescriptor.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}
}
