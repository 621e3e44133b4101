/*
 * Stand-in for the old WeChat SDK package com.tencent.mm.sdk.openapi (not served): the same calls
 * are handed on to the served WeChat open SDK (com.tencent.mm.opensdk.openapi).
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    int getWXAppSupportAPI();
}
