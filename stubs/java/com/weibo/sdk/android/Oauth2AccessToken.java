/*
 * Stand-in for the old Weibo SDK's Oauth2AccessToken (com.weibo.sdk.android, not served): a token
 * and the time it runs out; it is valid while it is not empty and has not run out.
 */
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private String token = "";
    private long expiresTime = 0;

    public Oauth2AccessToken() {
    }

    /** expiresIn: seconds from now, as the sign-in answer gives it. */
    public Oauth2AccessToken(String token, String expiresIn) {
        setToken(token);
        if (expiresIn != null && !expiresIn.equals("0")) {
            try {
                setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
            } catch (NumberFormatException e) {
                setExpiresTime(0);
            }
        }
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(long expiresTime) {
        this.expiresTime = expiresTime;
    }
}
