/*
 * Stand-in for an internal of the Smf SDK (com.welreza.util.SmfPkgUtil, not served): whether an
 * app is installed.
 */
package com.welreza.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class SmfPkgUtil {
    public static boolean checkInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
