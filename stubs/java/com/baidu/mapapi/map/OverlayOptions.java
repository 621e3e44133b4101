/*
 * Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map, not served): what
 * BaiduMap.addOverlay is given.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
