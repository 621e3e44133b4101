/*
 * Stand-in for an internal of the Dplus analytics SDK (com.talrezo.sdk.dplus.g, not served): its
 * settings (token, context, device properties, send strategy) and its error log.
 */
package com.talrezo.sdk.dplus;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

class g {
    static String f;
    static Context context;
    static HashMap deviceProperties = new HashMap();
    static int sendModel = DplusConfig.START_SEND_MODEL;
    static int sendNetModel = DplusConfig.SEND_MODEL_ALLNET;
    static int sendInterval;
    static int cacheEventCount;

    static void a(String token) {
        f = token;
    }

    static void a(Context c) {
        context = c;
    }

    static void a(HashMap properties) {
        deviceProperties = new HashMap(properties);
    }

    static void a(int model) {
        sendModel = model;
    }

    static void b(int model) {
        sendNetModel = model;
    }

    static void c(int interval) {
        sendInterval = interval;
    }

    static void d(int count) {
        cacheEventCount = count;
    }

    static void c(String message) {
        Log.e("Dplus", message);
    }
}
