/*
 * Stand-in for SensorsFocus's SensorsFocusActionModel (com.sensorsdata.sf.ui.view, not served):
 * what a tap on a popup asks for, with its value and extra data.
 */
package com.sensorsdata.sf.ui.view;

import org.json.JSONObject;

public enum SensorsFocusActionModel {
    OPEN_LINK, COPY, CUSTOMIZE;

    private String value;
    private JSONObject extra;

    public String getValue() {
        return value;
    }

    public JSONObject getExtra() {
        return extra;
    }
}
