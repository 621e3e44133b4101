/*
 * Stand-in for xUtils 2's BitmapDisplayConfig (com.lidroid.xutils.bitmap, not served): how
 * BitmapUtils shows pictures.
 */
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

public class BitmapDisplayConfig {
    public int loadingImage;
    public int loadFailedImage;
    public Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
}
