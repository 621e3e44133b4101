/*
 * Stand-in for an internal of the Bfd analytics SDK (com.brarizo.mobile.b.b, not served): the
 * agent BfdAgent hands its data to. No Bfd server can be reached, so each record (page, event,
 * user, order, error) is kept in memory and, in debug mode, written to the log; a recommendation
 * request is answered on its handler with an empty list, as there is no recommendation data.
 */
package com.brarizo.mobile.b;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class b {
    private static final b instance = new b();
    private final List<JSONObject> records = new ArrayList<JSONObject>();
    private final Map<String, Long> pageStarts = new HashMap<String, Long>();
    private String appKey;
    private String userId;

    public static b r() {
        return instance;
    }

    public synchronized void onInit(Context context, String domain, String instanceName, String appkey, String content, boolean debug) {
        this.appKey = appkey;
        com.brarizo.mobile.a.a.a().setDebugMode(debug);
        record("MInit", new JSONObject(map("domain", domain, "instance", instanceName, "content", content)));
    }

    /** A page (or activity) comes into view. */
    public synchronized void a(Context context, String pageName, String type) {
        pageStarts.put(type + ":" + pageName, System.currentTimeMillis());
    }

    /** A page (or activity) leaves the view: recorded with the time it was shown. */
    public synchronized void b(Context context, String pageName, String type) {
        Long start = pageStarts.remove(type + ":" + pageName);
        long duration = start == null ? 0 : System.currentTimeMillis() - start;
        record("MPage", new JSONObject(map("name", pageName, "type", type, "duration", duration)));
    }

    public synchronized void a(Context context, String eventName, Map params) {
        record(eventName, params == null ? new JSONObject() : new JSONObject(params));
    }

    public synchronized void a(Context context, String eventName, JSONObject params) {
        record(eventName, params == null ? new JSONObject() : params);
    }

    public synchronized void b(Context context, String eventName, Map params) {
        a(context, eventName, params);
    }

    public synchronized void onAddUser(Context context, String userId, Map params) {
        this.userId = userId;
        Map all = params == null ? new HashMap() : new HashMap(params);
        all.put("uid", userId);
        record("MAddUser", new JSONObject(all));
    }

    public synchronized void a(Context context, String type, String orderId, String[] itemList, double[] priceList,
                               int[] numList, double coupon, Map params) {
        JSONArray items = new JSONArray();
        try {
            for (int i = 0; itemList != null && i < itemList.length; i++) {
                JSONObject item = new JSONObject();
                item.put("i", itemList[i]);
                item.put("p", priceList != null && i < priceList.length ? priceList[i] : 0);
                item.put("n", numList != null && i < numList.length ? numList[i] : 0);
                items.put(item);
            }
        } catch (Exception e) {
            Log.e("BfdAgent", "order items error " + e);
        }
        Map all = params == null ? new HashMap() : new HashMap(params);
        all.put("oid", orderId);
        all.put("lst", items.toString());
        all.put("cpn", coupon);
        record(type, new JSONObject(all));
    }

    public void a(Context context, String tag, Map fromViewCls, Handler handler) {
        answerRecommendation(tag, handler);
    }

    public void b(Context context, String query, Map fromViewCls, Handler handler) {
        answerRecommendation(query, handler);
    }

    public synchronized void onKillProcess(Context context) {
        record("MKill", new JSONObject());
    }

    public synchronized void c(Context context, String type, String error) {
        record(type, new JSONObject(map("error", error)));
    }

    private void answerRecommendation(String itemId, Handler handler) {
        Message msg = handler.obtainMessage();
        msg.obj = new Object[]{itemId, new JSONArray()};
        handler.sendMessage(msg);
    }

    private void record(String type, JSONObject params) {
        JSONObject recordObject = new JSONObject(map("type", type, "time", System.currentTimeMillis(),
                "appkey", appKey, "uid", userId, "params", params));
        records.add(recordObject);
        if (com.brarizo.mobile.a.a.a().isDebugMode()) {
            Log.d("BfdAgent", recordObject.toString());
        }
    }

    private static Map map(Object... keysAndValues) {
        Map map = new HashMap();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }
}
