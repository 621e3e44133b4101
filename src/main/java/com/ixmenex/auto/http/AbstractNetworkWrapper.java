/*
 * Base for HTTP request helpers. The request type (GET = 1, POST = 2) is fixed at construction,
 * and a subclass implements `requestData`, which returns a response string, and `disconnect`.
 */
package com.ixmenex.auto.http;

import java.io.IOException;
import java.util.HashMap;

/**
 * NetworkWrapper 接口类
 */
public abstract class AbstractNetworkWrapper {

    /**
     * 60000 ms, that is 60 seconds. `ApacheNetworkWrapper` uses it as both the connect timeout and
     * the socket read timeout.
     */
    public static final int REQUEST_TIMEOUT = 60000;
    // Http get
    public static final int HTTP_TYPE_GET = 1;
    // Http post
    public static final int HTTP_TYPE_POST = 2;
    // 请求类型
    protected int mHttpType = 0;

    public abstract String requestData(String url, HashMap<String, String> params)
            throws IOException;

    public AbstractNetworkWrapper(int type) {
        mHttpType = type;
    }

    public abstract void disconnect();

}
