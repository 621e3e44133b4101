/*
 * Stand-in for the old Weibo SDK's WeiboAuthListener (com.weibo.sdk.android, not served).
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onError(WeiboDialogError e);

    void onCancel();

    void onWeiboException(WeiboException e);
}
