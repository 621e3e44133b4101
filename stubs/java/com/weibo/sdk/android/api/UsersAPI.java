/*
 * Stand-in for the old Weibo SDK's UsersAPI (com.weibo.sdk.android.api, not served): Weibo's server
 * cannot be reached here, so a user lookup answers onError (not authorised) on the main thread.
 */
package com.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class UsersAPI {
    private final Oauth2AccessToken accessToken;

    public UsersAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public void show(final long uid, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new WeiboException("users/show " + uid + ": not authorised"));
            }
        });
    }
}
