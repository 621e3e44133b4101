/*
 * Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map, not served): the picture
 * of a marker or info window, a drawable resource or a view.
 */
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    final int resId;
    final View view;

    BitmapDescriptor(int resId, View view) {
        this.resId = resId;
        this.view = view;
    }
}
