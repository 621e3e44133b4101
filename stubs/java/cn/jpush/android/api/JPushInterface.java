/*
 * Stand-in for the JPush SDK (cn.jpush.android, not served): no push server can be reached, so the
 * device's registration id is made here once and kept in the app's preferences, notification
 * builders are kept by id, and opened-notification reports are kept in memory. The action and extra
 * names are those the app's receiver reads from push broadcasts.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.UUID;

public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final SparseArray<BasicPushNotificationBuilder> builders = new SparseArray<BasicPushNotificationBuilder>();
    private static final ArrayList<String> openedMessages = new ArrayList<String>();

    /** The registration id of this install: made on first use and kept from then on. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).commit();
        }
        return id;
    }

    public static synchronized void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        builders.put(builderId, builder);
    }

    public static synchronized void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
        openedMessages.add(msgId);
    }
}
