/*
 * Stand-in for SensorsFocus (com.sensorsdata.sf.core, not served): no campaign server can be
 * reached, so it keeps the options it is started with and no campaign or popup ever arrives.
 */
package com.sensorsdata.sf.core;

import android.app.Application;

public class SensorsFocusAPI {
    private static final SensorsFocusAPI instance = new SensorsFocusAPI();
    private SFConfigOptions options;
    private boolean popupEnabled;

    public static void startWithConfigOptions(Application application, SFConfigOptions options) {
        instance.options = options;
    }

    public static SensorsFocusAPI sharedInstance() {
        return instance;
    }

    public void enablePopup() {
        popupEnabled = true;
    }
}
