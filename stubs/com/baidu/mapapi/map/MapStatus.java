/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatus (and its Builder).
 * The real SDK is not rebuilt: this only holds the zoom level (the map centre is ignored).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

	public final float zoom;

	MapStatus(float zoom) {
		this.zoom = zoom;
	}

	public static final class Builder {

		private float zoom;

		public Builder target(LatLng target) {
			return this;
		}

		public Builder zoom(float zoom) {
			this.zoom = zoom;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(zoom);
		}
	}
}
