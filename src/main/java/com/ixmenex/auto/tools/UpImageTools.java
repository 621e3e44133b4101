/*
 * CallCamera must run before the page handles the 3023 result, which reads the photo from the
 * static uri; each call overwrites that uri.
 */
package com.ixmenex.auto.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 网页上传图片：调起相机拍照，照片的地址留在 uri 中，拍照结果以请求码 3023 返回
 */
public class UpImageTools {

	public static final int CAMERA_REQUEST_CODE = 3023;

	/** 最近一次拍照的保存地址 */
	public static Uri uri;

	public static void CallCamera(Activity activity, String fileName) {
		// The external cache is used when available, otherwise the internal cache directory.
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		File file = new File(dir, fileName);
		if (file.exists()) {
			// Any old file of the same name is removed first, so a cancelled capture leaves no
			// stale photo at that path.
			file.delete();
		}
		uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// The grant flags let the camera app write to the FileProvider uri.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}
}
