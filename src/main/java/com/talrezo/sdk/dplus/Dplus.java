/*
 * Static front for event tracking built on the context that DplusConfig.setToken stores.
 * Super-property calls are passed on to h, and the distinct id is written and read through i under
 * the key "distinc_id". track builds each event's map from the WiFi IP, WiFi state, distinct id
 * and, when timeEvent was called for that name, a duration, then lets caller properties override
 * those keys before handing the map to the tracker.
 */
package com.talrezo.sdk.dplus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.HashMap;

public class Dplus {

    private Dplus() {
    }

    public static final String DURATION = "duration";

    /**
     * Created once when Dplus is first loaded, using whatever DplusConfig.context holds at that
     * moment; a context set later is not seen here.
     */
    private static b tracker = b.a(DplusConfig.context);

    public static void registerSuperProperty(String key, Object value) {
        h.a(key, value);
    }

    public static void unregisterSuperProperty(String key) {
        h.a(key);
    }

    /** 清空注册超级属性 */
    public static void clearSuperProperties() {
        h.b();
    }

    
    public static String getSuperProperties() {
        return h.a();
    }

    /**
     * 返回一个描述当前注册的超级属性相关联Key的值的字符串。如果没有关联属性，则返回默认值null。
     * 
     * @param key 要查找的Key
     * @return 与key关联的超级属性的值，没有则返回 null
     */
    public static Object getSuperProperty(String key) {
        return h.b(key);
    }

    /**
     * 重新指定标识用户身份的distinct ID，取代设备Id作为目前的distinctId。
     */

    public static void identify(String id) {
        // Written under "distinc_id", spelled as is, the same key getDistinctId reads and clear
        // passes to h.c.
        i.b(DplusConfig.context, "distinc_id", id);
    }

    /**
     * 获取当前distinctID
     * 
     * @return distinctID
     */
    public static String getDistinctId() {
        // Reads "distinc_id", passing b.c(context) as the third argument.
        return i.a(DplusConfig.context, "distinc_id", b.c(DplusConfig.context));
    }

    /**
     * 清除distinctID，设备再次默认分配匿名标示
     */
    public static void clear() {
        h.c("distinc_id");
        clearSuperProperties();
    }

    /**
     * 如果你想记录一个事件的持续时长，从开始到结束，请在你开始计时的地方调用此函数，这个函数不会马上向服务器发送数据。 
     * 在这个事件结束时，调用track函数，就像其他事件一样。事件的持续时长自动记录
     * 
     */
    static private HashMap timeEvents = new HashMap();

    /**
     * Stores the start time per event name; calling it again before track replaces the earlier
     * start.
     */
    public static void timeEvent(String eventName) {
        timeEvents.put(eventName, System.currentTimeMillis());
    }

    /**
     * 跟踪一个事件的特定的属性关联的名字，名字必须是字符串。
     * 属性可以是字符串、数字、布尔值或数字。
     * 当你想跟踪的一个事件的总和时，请使用此方法。
     * 
     * @param eventName 待跟踪事件的名称
     * @param properties 自定义事件属性，请参见可接受的属性值
     */
    public static void track(String eventName, HashMap properties) {
        // Defaults are filled first so the putAll below lets caller keys win; for example, passing
        // "ip" replaces the detected address.
        HashMap defaultProperties = new HashMap();
        {
            Context context = DplusConfig.context;
            String ipAddress = null;
            // With a null context, ip and wifi stay null and are still put as null values.
            if (context == null) {
                g.c("getIpAddress  ERROR: CONTEXT is NULL");
            } else {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                int ip = wifiManager == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
                // 小端序整数转点分十进制
                ipAddress = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
            }
            defaultProperties.put(DplusConfig.IP, ipAddress);

            String wifiStatus = null;
            if (context == null) {
                g.c("getWifiStatus  ERROR: CONTEXT is NULL");
            } else {
                NetworkInfo wifiInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // Stored as the strings "true" and "false", and "true" only when a WiFi
                // NetworkInfo exists and is connected.
                wifiStatus = wifiInfo != null && wifiInfo.isConnected() ? "true" : "false";
            }
            defaultProperties.put(DplusConfig.WIFI, wifiStatus);

            defaultProperties.put(DplusConfig.DISTINCT_ID, getDistinctId());
            // Example: timeEvent at 1000 ms and track at 4000 ms give a duration of 3000; the
            // entry is removed, so a second track gets no duration.
            if (timeEvents.containsKey(eventName)) {
                // The cast holds because timeEvent only stores long values.
                long startTime = (Long) timeEvents.get(eventName);
                defaultProperties.put(DURATION, System.currentTimeMillis() - startTime);
                timeEvents.remove(eventName);
            }
        }

        if (properties != null) {
            defaultProperties.putAll(properties);
        }

        tracker.a(eventName, defaultProperties);

    }

   

}
