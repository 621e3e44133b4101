/*
 * Stand-in for xUtils 2's BitmapUtils (com.lidroid.xutils, not served): loads pictures through the
 * served Universal Image Loader (which the app initialises) and hands the bitmap or the failure to
 * the caller's BitmapLoadCallBack; an ImageView shows the loading picture meanwhile.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class BitmapUtils {
    private final Context context;
    private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        defaultConfig.loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        defaultConfig.loadFailedImage = resId;
        return this;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        defaultConfig.bitmapConfig = config;
        return this;
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
        if (defaultConfig.loadingImage != 0 && container instanceof ImageView) {
            ((ImageView) container).setImageResource(defaultConfig.loadingImage);
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(defaultConfig.bitmapConfig)
                .build();
        // loadImage, not displayImage: the callback, not the loader, decides what the view shows.
        ImageLoader.getInstance().loadImage(uri, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // This stub always reports URI as the source, even when Universal Image
                        // Loader served the bitmap from its memory or disk cache; xUtils reports
                        // MEMORY_CACHE or DISK_CACHE in those cases.
                        callBack.onLoadCompleted(container, uri, loadedImage, defaultConfig, BitmapLoadFrom.URI);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        callBack.onLoadFailed(container, uri, defaultConfig.loadFailedImage == 0 ? null
                                : context.getResources().getDrawable(defaultConfig.loadFailedImage));
                    }
                });
    }
}
