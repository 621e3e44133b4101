/*
 * Implements the UnicornImageLoader interface with Glide: loadImage requests a bitmap for the URI
 * and hands it to the listener once it is ready. The loader keeps the application context, so its
 * requests follow the application's lifecycle rather than a screen's.
 */
package com.ixmenex.auto.tools;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * Glide加载器
 */
public class GlideImageLoader implements UnicornImageLoader {
    private Context context;

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // Non-positive sizes become Target.SIZE_ORIGINAL, so a width of 0 loads the image at its
        // own width.
        width = width <= 0 ? Target.SIZE_ORIGINAL : width;
        height = height <= 0 ? Target.SIZE_ORIGINAL : height;

        Glide.with(context)
                .load(uri)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Only a successful load reaches the listener, and a null listener is
                        // skipped.
                        if (listener != null) {
                            listener.onLoadComplete(resource);
                        }
                    }
                });
    }

    @Override
    public Bitmap loadImageSync(String s, int i, int i1) {
        return null;
    }
}
