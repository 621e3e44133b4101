/*
 * Stand-in for an internal of the Dplus analytics SDK (com.talrezo.sdk.dplus.h, not served): the
 * super properties sent with every event.
 */
package com.talrezo.sdk.dplus;

import org.json.JSONObject;

import java.util.HashMap;

class h {
    private static final HashMap<String, Object> superProperties = new HashMap<String, Object>();

    static synchronized void a(String key, Object value) {
        superProperties.put(key, value);
    }

    static synchronized void a(String key) {
        superProperties.remove(key);
    }

    static synchronized void b() {
        superProperties.clear();
    }

    static synchronized String a() {
        return new JSONObject(superProperties).toString();
    }

    static synchronized Object b(String key) {
        return superProperties.get(key);
    }

    static synchronized void c(String key) {
        superProperties.remove(key);
    }

    static synchronized HashMap<String, Object> all() {
        return new HashMap<String, Object>(superProperties);
    }
}
