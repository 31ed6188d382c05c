/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatusUpdateFactory.
 * The real SDK is not rebuilt: it only wraps a MapStatus in an update.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {

	private MapStatusUpdateFactory() {
	}

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status);
	}
}
