/*
 * Stand-in for the Baidu map SDK's Marker (com.baidu.mapapi.map, not served): a marker the map
 * holds, made from MarkerOptions.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public int getZIndex() {
        return options.zIndex;
    }

    public LatLng getPosition() {
        return options.position;
    }
}
