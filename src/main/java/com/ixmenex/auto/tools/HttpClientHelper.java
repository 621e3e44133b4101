/*
 * Builds a new DefaultHttpClient on each call and applies the network wrapper's REQUEST_TIMEOUT to
 * both connecting and waiting for data.
 */
package com.ixmenex.auto.tools;

import com.ixmenex.auto.http.AbstractNetworkWrapper;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 上传文件用的HttpClient
 */
public class HttpClientHelper {

    public static HttpClient getHttpClient() {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, AbstractNetworkWrapper.REQUEST_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, AbstractNetworkWrapper.REQUEST_TIMEOUT);
        return new DefaultHttpClient(params);
    }
}
