/*
 * Stand-in for the QiYu customer-service SDK's UnicornImageLoader (com.qiyukf.unicorn.api, not
 * served): how the chat loads pictures.
 */
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
