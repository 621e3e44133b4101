/*
 * Stand-in for an internal of the Smf SDK (com.welreza.util.JSONHelper, not served): JSON text to
 * an object of the given class, through the served fastjson.
 */
package com.welreza.util;

import com.alibaba.fastjson.JSON;

public class JSONHelper {
    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
