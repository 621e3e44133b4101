/*
 * Stand-in for the QiYu customer-service SDK's Unicorn (com.qiyukf.unicorn.api, not served). No
 * service staff can be reached, so opening the service keeps the user, the source and its product
 * card and shows them in a plain dialog; each opening is kept as a session. Setting the user
 * succeeds at once; logout and clearCache forget user and sessions.
 */
package com.qiyukf.unicorn.api;

import android.app.AlertDialog;
import android.content.Context;

import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.pop.Session;

import java.util.ArrayList;
import java.util.List;

public class Unicorn {
    private static YSFUserInfo userInfo;
    private static final List<Session> sessions = new ArrayList<Session>();
    private static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<UnreadCountChangeListener>();

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        sessions.add(new Session(title, source));
        StringBuilder message = new StringBuilder();
        if (userInfo != null) {
            message.append("用户: ").append(userInfo.userId).append('\n');
        }
        if (source != null) {
            message.append("来源: ").append(source.sourceTitle).append('\n');
            ProductDetail product = source.productDetail;
            if (product != null) {
                message.append(product.getTitle()).append('\n')
                        .append(product.getDesc()).append('\n')
                        .append(product.getNote()).append('\n')
                        .append(product.getUrl());
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message.toString())
                .setPositiveButton("关闭", null)
                .show();
    }

    public static void setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        userInfo = info;
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            unreadListeners.add(listener);
        } else {
            unreadListeners.remove(listener);
        }
    }

    public static void logout() {
        userInfo = null;
        sessions.clear();
    }

    public static void clearCache() {
        sessions.clear();
    }

    public static List<Session> sessions() {
        return new ArrayList<Session>(sessions);
    }
}
