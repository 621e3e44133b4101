/*
 * Stand-in for the old Weibo SDK (com.weibo.sdk.android, not served): Weibo's sign-in page cannot
 * be reached here, so authorize answers onCancel on the main thread (not authorised).
 */
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Weibo {
    private static Weibo instance;
    private String appKey;
    private String redirectUrl;

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (instance == null) {
            instance = new Weibo();
        }
        instance.appKey = appKey;
        instance.redirectUrl = redirectUrl;
        return instance;
    }

    public void authorize(Context context, final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
