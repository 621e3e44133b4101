/*
 * Stand-in for an internal of the Smf SDK (com.welreza.util.JsonTool, not served).
 */
package com.welreza.util;

import org.json.JSONObject;

import java.util.Map;

public class JsonTool {
    public static JSONObject map2JsonObject(Map<String, String> map) {
        return new JSONObject(map);
    }
}
