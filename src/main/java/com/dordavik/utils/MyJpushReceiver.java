/*
 * Handles JPush broadcasts by their action. When a notification is opened, its JSON extra is
 * parsed and its "t", "p" and "n" fields are passed to Tools.jumpStyle for navigation. A custom
 * message registers a notification style under builder id 1. A received notification is reposted
 * locally, and then GroupHomePageAvtivity is started. Each broadcast runs at most one branch, and
 * the branches share no state.
 */
package com.dordavik.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.ixmenex.auto.R;
import com.ixmenex.auto.tools.Tools;
import com.group.GroupHomePageAvtivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Reports the broadcast to Sensors Analytics push tracking before any branch runs, so
        // every action is recorded.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        Bundle bundle = intent.getExtras();
        Log.e("push", bundle.toString() + "intent.getAction():" + intent.getAction());
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //用户点击通知栏消息
            String msg = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject json = new JSONObject(msg);
                // Missing keys give empty strings from optString rather than throwing, and the raw
                // extra is also passed along in full.
                Tools.jumpStyle(context, json.optString("t"), json.optString("p"), json.optString("n"), msg, "");
            } catch (JSONException e) {
                // A malformed extra only prints the stack trace, and no navigation happens.
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //收到自定义消息，配置通知栏样式
            String msg = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Log.e("push", "ACTION_MESSAGE_RECEIVED:" + msg);
            BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
            builder.statusBarDrawable = R.drawable.aimer_icon2;
            builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
            builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
            builder.developerArg0 = "测试";
            // Registers the style under builder id 1 for later notifications; this branch posts
            // nothing itself.
            JPushInterface.setPushNotificationBuilder(1, builder);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //绘制通知栏
            receivingNotification(context, bundle);

            Intent i = new Intent();
            i.setClass(context, GroupHomePageAvtivity.class);
            // The flag is needed because a receiver's context has no activity task to start the
            // activity into.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }

    }

    /**
     * Builds and posts a notification that uses the message text as the title and the extra JSON
     * as the body.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String content = bundle.getString(JPushInterface.EXTRA_EXTRA);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentText(content).setSmallIcon(R.drawable.aimer_icon2).setContentTitle(title);
        builder.setDefaults(android.app.Notification.DEFAULT_SOUND);
        Notification notification = builder.build();
        // With the fixed id 1, each new notification replaces the previous one rather than
        // stacking.
        mNM.notify(1, notification);
        PushAutoTrackHelper.onNotify(mNM, 1, notification);
    }
}
