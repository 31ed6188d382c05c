/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatusUpdate.
 * The real SDK is not rebuilt: this only carries the MapStatus to apply.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

	final MapStatus status;

	MapStatusUpdate(MapStatus status) {
		this.status = status;
	}
}
