/*
 * Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework, not served): the signed-in account of
 * a platform, which Platform fills when a sign-in completes.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<String, String>();

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserGender() {
        return get("gender");
    }

    public String getUserIcon() {
        return get("icon");
    }

    void put(String key, String value) {
        values.put(key, value);
    }

    void removeAccount() {
        values.clear();
    }

    private String get(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
