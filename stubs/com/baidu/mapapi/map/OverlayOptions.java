/*
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.OverlayOptions.
 * The real SDK is not rebuilt: this is only the common type of the overlay option classes.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
