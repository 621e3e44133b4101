package com.ixmenex.auto.http;

import android.content.Context;

import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求头
 */
public class HttpHeader {

    /**
     * The session that login returned travels in the header "userssion"; logged out it is empty.
     * The header "version" says which version the app is.
     */
    public static Map<String, String> getHeaders(Map<String, String> params, Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("userssion", SharedPreferencesTools.getInstance(context).getUsersession());
        headers.put("version", Tools.getAppVersionName(context));
        return headers;
    }
}
