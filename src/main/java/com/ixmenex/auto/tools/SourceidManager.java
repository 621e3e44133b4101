/*
 * Supplies a source id string that is read from the bundled text asset, saved in the private
 * "clearBuffFlag" preferences, and served from there afterwards through one process-wide instance.
 * Creating the instance loads the id, and getSourceid loads it again while it is still blank.
 */
package com.ixmenex.auto.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SourceidManager {
	private String sourceid = "";
	private Context mContext;

	/**
	 * Created on the first getInstance call and kept for the process, so the Context passed first
	 * is the one used for preferences and assets.
	 */
	private static SourceidManager manager;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mEditor;

	private SourceidManager(Context context) {
		this.mContext = context;
		this.mSharedPreferences = mContext.getSharedPreferences("clearBuffFlag", Context.MODE_PRIVATE);
		this.mEditor = mSharedPreferences.edit();
		// Runs last because it reads and writes through the preferences and editor assigned just
		// above.
		initSourceId();
	}
    //初始化sourceid
	private void initSourceId() {
		sourceid = mSharedPreferences.getString("sourceid", "");
		// A saved value that is blank after trimming counts as missing, so the asset is read and
		// its trimmed text is saved with commit, which writes synchronously.
		if(null == sourceid || "".equals(sourceid.trim())) {
			sourceid = getSourcidByAsset(mContext);
				mEditor.putString("sourceid", sourceid).commit();
		}
	}

	public static synchronized SourceidManager getInstance(Context context) {
		if (manager == null) {
			manager = new SourceidManager(context);
		}
		return manager;
	}

	public String getSourceid() {
		// A blank id, for example from an empty asset, is stored as "" and triggers another load
		// on each call until a non-blank value appears.
		if(null == sourceid || "".equals(sourceid.trim())) {
			initSourceId();
		}
		return sourceid;
	}

	//读取Asset里面的sourceid
	private String getSourcidByAsset(Context context) {
		AssetManager am = context.getAssets();
		InputStream is = null;
		try {
			is = am.open("sourid.txt");
		} catch (IOException e) {
		}
		String content = readTextFile(is);
		// Surrounding whitespace from the file is dropped, so "abc\n" becomes "abc".
		return content.trim();
	}
    //读取sourceid的文件
	private static String readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		byte buf[] = new byte[2048];
		int len;
		try {
			// Copies up to 2048 bytes at a time until read returns -1; on an IOException the bytes
			// gathered so far are still returned.
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				outputStream.close();
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// Decodes the bytes with the platform default charset.
		return new String(outputStream.toByteArray());

	}

	/**
	 * 判断SDCard是否存在
	 */
	public boolean sdCardMounted() {
		boolean sdCardExist = false;
		String storageState = Environment.getExternalStorageState();
		// True only for the state MEDIA_MOUNTED; a read-only card reports MEDIA_MOUNTED_READ_ONLY,
		// a different string, so it yields false.
		if (storageState.equals(Environment.MEDIA_MOUNTED)
				&& !storageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			sdCardExist = true;
		}
		return sdCardExist;
	}

}
