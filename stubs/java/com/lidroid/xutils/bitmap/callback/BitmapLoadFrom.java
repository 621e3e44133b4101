/*
 * Stand-in for xUtils 2's BitmapLoadFrom (com.lidroid.xutils.bitmap.callback, not served): where a
 * picture came from.
 */
package com.lidroid.xutils.bitmap.callback;

public enum BitmapLoadFrom {
    URI
}
