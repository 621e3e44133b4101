/*
 * Shown as a translucent dialog, the page starts the camera or an image picker depending on the
 * user's choice and handles the answer in onActivityResult. A camera thumbnail, or a picked image
 * decoded at reduced size, is written as a JPEG by save, and SendPhoto returns the file's path and
 * closes. Failures show a toast and keep the dialog open for another try.
 */
package com.seldetia.camera.util.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmenex.auto.R;
import com.seldetia.camera.util.Constants;
import com.seldetia.nozzle.SendPhotoListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 选择图片: 拍照或从相册选择。选好的图片存成 jpg 文件, 以结果码 555 和 "file" 返回路径;
 * 取消或没有得到图片时只关闭, 结果为 RESULT_CANCELED。
 * 可选 extra "title" 是对话框标题; "phototype" 标明调用的页面, 4 (定制图案) 的图存成外部文件目录的 aimer_pic.jpg,
 * 上传前商品页从那里读图。
 */
public class PhotoDialogActivity extends Activity implements SendPhotoListener, View.OnClickListener {

	/** 返回图片路径时的结果码, 调用者以 444 启动本页并检查 555 */
	public static final int RESULT_PHOTO = 555;
	/** 图片最长边 */
	private static final int MAX_SIDE = 1280;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate, so the window is translucent from the start.
		setTheme(android.R.style.Theme_Translucent_NoTitleBar);
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		// A missing or blank title falls back to the default.
		if (title == null || "".equals(title.trim())) {
			title = "选择图片";
		}

		setContentView(R.layout.photo_dialog);
		((TextView) findViewById(R.id.tv_photo_title)).setText(title);
		// 点空白处等于取消
		findViewById(R.id.ll_photo_root).setOnClickListener(this);
		findViewById(R.id.btn_take_photo).setOnClickListener(this);
		findViewById(R.id.btn_pick_photo).setOnClickListener(this);
		findViewById(R.id.btn_cancel_photo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_take_photo:
			takePhoto();
			break;
		case R.id.btn_pick_photo:
			pickPhoto();
			break;
		// The root background and the cancel button land here and close without setResult, so the
		// caller sees RESULT_CANCELED.
		default:
			finish();
			break;
		}
	}

	/**
	 * 拍照: 相机把缩略图放在结果的 "data" 里
	 */
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without any camera app the start throws, and the dialog stays open with a toast.
		try {
			startActivityForResult(intent, Constants.CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 从相册选择: 结果是图片的 Uri
	 */
	private void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		try {
			startActivityForResult(intent, Constants.PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "没有可用的相册", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			// 取消了拍照或选图: 留在本页, 可以再选或取消
			return;
		}
		Bitmap bitmap = null;
		if (requestCode == Constants.CAMERA_WITH_DATA) {
			// Extras may be missing, and "data" is accepted only if it is a Bitmap.
			Object thumb = data.getExtras() == null ? null : data.getExtras().get("data");
			if (thumb instanceof Bitmap) {
				bitmap = (Bitmap) thumb;
			}
		} else if (requestCode == Constants.PHOTO_PICKED_WITH_DATA && data.getData() != null) {
			bitmap = decode(data.getData());
		}
		// Reached when the camera gave no thumbnail or the picked image could not be read.
		if (bitmap == null) {
			Toast.makeText(this, "没有取到图片", Toast.LENGTH_SHORT).show();
			return;
		}
		String path = save(bitmap);
		if (path == null) {
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		SendPhoto(bitmap, path);
	}

	/**
	 * 把图片路径交回调用的页面
	 */
	@Override
	public void SendPhoto(Bitmap bitmap, String photoPath) {
		Intent result = new Intent();
		// Only the path goes into the result; the caller reads the image from the file.
		result.putExtra("file", photoPath);
		setResult(RESULT_PHOTO, result);
		finish();
	}

	/**
	 * 读出相册图片, 缩小到最长边不超过 MAX_SIDE
	 */
	private Bitmap decode(Uri uri) {
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			// The first pass reads only the size, so no large image is loaded into memory.
			bounds.inJustDecodeBounds = true;
			InputStream in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			BitmapFactory.decodeStream(in, null, bounds);
			in.close();
			int sample = 1;
			// Doubles the sample until the longest side fits. For 4000x3000 the sides go 4000,
			// 2000, then 1000, so the sample is 4 and the image decodes at about 1000x750. If the
			// size could not be read, the outputs are -1 and the sample stays 1.
			while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			// The first stream has been used up, so the Uri is opened again for the real decode.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			in = getContentResolver().openInputStream(uri);
			if (in == null) {
				return null;
			}
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (SecurityException e) {
			// A Uri the app may not read ends here, like an I/O error, returning null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 存到缓存目录, 返回文件路径
	 */
	private String save(Bitmap bitmap) {
		// The external cache may be unavailable, so the internal cache is the fallback.
		File dir = getExternalCacheDir();
		if (dir == null) {
			dir = getCacheDir();
		}
		// Phototype 4 always writes the same file, replacing the previous picture. Other callers
		// get a new timestamped name each time.
		File file = getIntent().getIntExtra("phototype", 0) == 4 ? new File(getExternalFilesDir(null), "aimer_pic.jpg")
				: new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Uses quality 90. A failed compress returns null, and the caller then shows the
			// save-failure toast.
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				return null;
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closed in finally whether compress succeeds, fails or throws.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
