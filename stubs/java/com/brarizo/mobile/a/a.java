/*
 * Stand-in for an internal of the Bfd analytics SDK (com.brarizo.mobile.a.a, not served): its
 * settings, here whether it runs in debug mode.
 */
package com.brarizo.mobile.a;

public class a {
    private static final a instance = new a();
    private boolean debugMode;

    public static a a() {
        return instance;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
