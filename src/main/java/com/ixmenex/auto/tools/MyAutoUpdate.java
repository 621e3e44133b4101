/*
 * Call order: check shows the dialog, and its positive button runs startUpdate. startUpdate either
 * asks for the install permission and stops, or calls installAimer directly. installAimer is
 * public so the page can resume from onActivityResult. The page must keep this instance for that
 * call, since the download URL lives in it.
 */
package com.ixmenex.auto.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ixmenex.auto.service.UpdateService;

/**
 * 版本更新：弹出更新提示，用户确认后由 UpdateService 下载新版本并打开安装。
 * 8.0 以上没有安装未知应用的许可时，先打开系统设置页（请求码 10086），
 * 页面在 onActivityResult 中得到 RESULT_OK 后调用 installAimer 继续。
 * need 为 true 时是强制更新，提示框不能取消。
 */
public class MyAutoUpdate {

	public static final int INSTALL_PERMISSION_CODE = 10086;

	private Activity activity;

	private String url;

	public MyAutoUpdate(Activity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void check(boolean need, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("发现新版本")
				.setMessage(message)
				.setCancelable(!need)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startUpdate();
					}
				});
		// A forced update gets no dismiss button and cannot be cancelled by back or by touching
		// outside, so updating is the only way out.
		if (!need) {
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}

	private void startUpdate() {
		// Below Android 8.0 there is no per-app install permission, so the download starts at
		// once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				&& !activity.getPackageManager().canRequestPackageInstalls()) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
					Uri.parse("package:" + activity.getPackageName()));
			activity.startActivityForResult(intent, INSTALL_PERMISSION_CODE);
			return;
		}
		installAimer();
	}

	/** 开始下载新版本，下载完成后打开安装 */
	public void installAimer() {
		Intent intent = new Intent(activity, UpdateService.class);
		// The download URL travels to UpdateService under the extra key "strURL".
		intent.putExtra("strURL", url);
		activity.startService(intent);
		Toast.makeText(activity, "正在后台下载新版本", Toast.LENGTH_SHORT).show();
	}
}
