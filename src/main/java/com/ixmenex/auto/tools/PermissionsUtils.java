/*
 * Combines an instance check bound to the application context with static checks that take a
 * context on each call.
 */
package com.ixmenex.auto.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限与系统开关状态查询
 */
public class PermissionsUtils {

	private final Context mContext;

	private PermissionsUtils(Context context) {
		// The application context is kept, so the object holds no reference to a passed-in
		// Activity.
		mContext = context.getApplicationContext();
	}

	public static PermissionsUtils from(Context context) {
		return new PermissionsUtils(context);
	}

	/** 是否缺少该权限 */
	public boolean lacksPermission(String permission) {
		// Only PERMISSION_DENIED counts as lacking; a granted permission returns false.
		return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
	}

	/** 通知是否开启 */
	public static boolean isNotificationEnabled(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}

	/** 当前是否有可用网络 */
	public static boolean isHaveNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service counts as no network.
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, gives false.
		return info != null && info.isConnected();
	}
}
