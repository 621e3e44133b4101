/*
 * Stand-in for the old Weibo SDK's WeiboDialogError (com.weibo.sdk.android, not served).
 */
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
    public WeiboDialogError(String message) {
        super(message);
    }
}
