/*
 * Stand-in for TalkingData's TCAgent (com.tendcloud.tenddata, not served): no analytics server can
 * be reached, so each event is written to the log and kept in memory.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TCAgent {
    private static final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();

    public static synchronized void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        Map<String, Object> event = new HashMap<String, Object>();
        event.put("eventId", eventId);
        event.put("label", label);
        event.put("params", params == null ? null : new HashMap<String, Object>(params));
        events.add(event);
        Log.i("TCAgent", "onEvent " + eventId + " " + label + " " + params);
    }
}
