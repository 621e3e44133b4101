/*
 * Stand-in for the Smf SDK's entry point (com.welreza.sdk.SmfSdk, not served): hands the user-info
 * request on to the SDK's own SmfUserInfoHelper.
 */
package com.welreza.sdk;

import android.content.Context;

import com.welreza.info.SmfUserInfoFetchlistener;
import com.welreza.info.SmfUserInfoHelper;

public class SmfSdk {
    public static void getSmfUserInfo(Context context, SmfUserInfoFetchlistener listener) {
        SmfUserInfoHelper.getInstance().getSmfUserInfo(context, listener);
    }
}
