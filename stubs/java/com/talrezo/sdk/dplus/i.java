/*
 * Stand-in for an internal of the Dplus analytics SDK (com.talrezo.sdk.dplus.i, not served): keeps
 * values in the app's preferences.
 */
package com.talrezo.sdk.dplus;

import android.content.Context;

class i {
    private static final String NAME = "dplus_stub";

    static String a(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    static void b(Context context, String key, String value) {
        if (context == null) {
            g.c("save " + key + " ERROR: CONTEXT is NULL");
            return;
        }
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
