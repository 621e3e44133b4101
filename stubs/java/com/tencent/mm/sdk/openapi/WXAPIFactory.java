/*
 * Stand-in for the old WeChat SDK package com.tencent.mm.sdk.openapi (not served): makes an IWXAPI
 * that hands each call on to the served WeChat open SDK's API object.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        final com.tencent.mm.opensdk.openapi.IWXAPI api =
                com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, appId, checkSignature);
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return api.registerApp(appId);
            }

            @Override
            public int getWXAppSupportAPI() {
                return api.getWXAppSupportAPI();
            }
        };
    }
}
