/*
 * Stand-in for the resource class of ShareSDK's MobGuard library (com.mob.guard, not served): its
 * app_name string is the app's own.
 */
package com.mob.guard;

public final class R {
    public static final class string {
        public static final int app_name = com.ixmenex.auto.R.string.app_name;
    }
}
