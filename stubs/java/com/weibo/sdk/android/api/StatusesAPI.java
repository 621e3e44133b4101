/*
 * Stand-in for the old Weibo SDK's StatusesAPI (com.weibo.sdk.android.api, not served): holds the
 * token its calls would use.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;

public class StatusesAPI {
    private final Oauth2AccessToken accessToken;

    public StatusesAPI(Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }
}
