/*
 * Stand-in for an internal of the Dplus analytics SDK (com.talrezo.sdk.dplus.b, not served): the
 * tracker. No Dplus server can be reached, so each event, with the device and super properties,
 * is written to the log and kept in memory. Also gives the app version and the device id.
 */
package com.talrezo.sdk.dplus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class b {
    private final List<JSONObject> events = new ArrayList<JSONObject>();

    static b a(Context context) {
        return new b();
    }

    /** The app's version name, or null without a context. */
    static String b(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The device id that stands for the user until identify names one. */
    static String c(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    synchronized void a(String eventName, HashMap properties) {
        HashMap all = new HashMap(g.deviceProperties);
        all.putAll(h.all());
        all.putAll(properties);
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("time", System.currentTimeMillis());
            event.put("properties", new JSONObject(all));
        } catch (Exception e) {
            g.c("track " + eventName + " ERROR: " + e);
            return;
        }
        events.add(event);
        Log.i("Dplus", event.toString());
    }
}
