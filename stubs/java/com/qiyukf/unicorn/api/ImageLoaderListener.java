/*
 * Stand-in for the QiYu customer-service SDK's ImageLoaderListener (com.qiyukf.unicorn.api, not
 * served).
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);
}
