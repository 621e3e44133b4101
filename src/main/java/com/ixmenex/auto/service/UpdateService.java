/*
 * Downloads the file named by the "strURL" intent extra into a cache folder, shows its progress in
 * a notification, then asks the system to open the saved file. onHandleIntent chooses the folder
 * and calls downloadTheFile, which prepares the notification through initProgressBar and then
 * starts a worker thread. That thread clears the folder, streams the file in doDownloadTheFile,
 * refreshes the notification after each chunk and finally hands the file to openFile. The fields
 * nm, downsize, downTotalSize, cacheFileDir and the file-name parts are set on the service thread
 * and read by the worker, so they must be set before the thread starts. On Android O and later,
 * progress goes through sendUpdateMessage on the "update" channel.
 */
package com.ixmenex.auto.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.webkit.URLUtil;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.ixmenex.auto.R;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class UpdateService extends IntentService {
	private static final String TAG = "MyAutoUpdateService";

	private static final int UPDATE_ERROR_CODE = 100001;
	private NotificationManager nm;
	private Notification.Builder nb;

	private File myTempFile;
	String cacheFilePath;
	private File cacheFileDir;
	private int downTotalSize = 0;// 新apk所占的空间大小
	private int downsize = 0;// 目前在本地apk占据的空间大小
	DataRequestTask mRequestTask;

	private String fileEx = "";
	private String fileNa = "";

	private final int NF_ID = 88888;  //通知id

	public UpdateService() {
		super("UpdateService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String strURL = intent.getStringExtra("strURL");// 获取下载新版本的url(由外界传递)

		  // External storage is used only when it is mounted and getSDSize reports more than
		  // 10*1024*1024 (10485760); otherwise the app's internal cache directory is used, with
		  // the same "/aimer/apk/" suffix.
		  if(Tools.sdCardMounted()&&Tools.getSDSize()>10*1024*1024){
		   cacheFilePath =
		   Environment.getExternalStorageDirectory()+"/aimer/apk/";
		   } else {
		   cacheFilePath = getCacheDir()+"/aimer/apk/";
		   }
		cacheFileDir = new File(cacheFilePath);
		// The folder must exist before the worker clears it and FileOutputStream creates the file
		// inside it.
		if (!cacheFileDir.exists())
			cacheFileDir.mkdirs();

		// This returns as soon as the worker thread starts, so onHandleIntent finishes while the
		// download is still running.
		downloadTheFile(strURL);
	}

	private void updateNotify(int downsize) {
		LogPrinter.debugInfo("update",
				"updateNotify:" + downsize);
		String msgStr = "正在下载爱慕4.4.0";
		// For example, 524288 of 2097152 bytes gives 0.25 * 100 = 25. A total of 0 or -1 (length
		// unknown) shows 0%.
		int percent = this.downTotalSize > 0 ? (int) (downsize / (double) this.downTotalSize * 100) : 0;
		String strPercent = "已下载" + percent + "% " + downsize / 1024 + "KB/"
				+ downTotalSize / 1024 + "KB";
		// On O and later, a notification needs a channel, so the channel-aware builder in
		// sendUpdateMessage is used instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			sendUpdateMessage(percent);
		} else {

			Notification notification = new Notification.Builder(this)//创建通知
					.setContentTitle(msgStr)
					.setContentText(strPercent)
					.setSmallIcon(R.drawable.aimer_icon2)
					.setTicker("爱慕下载")
					.setWhen(System.currentTimeMillis())
					.getNotification();
			// Reusing NF_ID replaces the previous progress notification instead of adding a new
			// one.
			nm.notify(NF_ID, notification);//发出通知
		}


	}

	public void sendUpdateMessage(int percent) {
		String msgStr = "正在下载爱慕4.4.0";
		// This reads the downsize field rather than a parameter; updateNotify passes that same
		// field, so the values match.
		String strPercent = "已下载" + percent + "% " + downsize / 1024 + "KB/"
				+ downTotalSize / 1024 + "KB";

		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// channelId must already be registered by createNotificationChannel, which
		// initSendUpdateMessage does before the download begins.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
		Notification notification = builder
				.setContentTitle(msgStr)
				.setContentText(strPercent)
				.setTicker("爱慕下载")
				.setWhen(System.currentTimeMillis())
				.setSmallIcon(R.drawable.aimer_icon2)
				.setAutoCancel(true)
				.build();
		manager.notify(NF_ID, notification);

	}

	private void downloadTheFile(final String strPath) {
		Log.e(TAG, "文件下载路径strPath:" + strPath);
		// This takes the text after the last dot, in lower case, so ".../App.APK" gives "apk".
		// With no dot, lastIndexOf returns -1 and the whole URL is taken.
		fileEx = strPath.substring(strPath.lastIndexOf(".") + 1,
				strPath.length()).toLowerCase();
		// A fixed base name means each download is written to the same name, for example
		// aimer.apk.
		fileNa = "aimer";

		try {
			// This runs before the thread starts because the worker uses nm and relies on downsize
			// being reset here.
			initProgressBar();
			new Thread(new Runnable() {
				public void run() {
					try {
						// The folder is emptied first so only the new download remains in it.
						Tools.deleteAllFile(cacheFileDir);
						doDownloadTheFile(strPath);
					} catch (Exception e) {
						Log.e(TAG, "doDownloadTheFile() error: " + e.getMessage(), e);
						// On any failure the progress notification is removed.
						nm.cancel(NF_ID);
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 下载文件，完成后打开
	public void doDownloadTheFile(String strPath) throws Exception {
		if (!URLUtil.isNetworkUrl(strPath)) {
			Log.i(TAG, "getDataSource() It's a wrong URL!");
		} else {
			// This installs a default TLS socket factory for all HttpsURLConnections before the
			// connection is opened.
			sethttps();
			URL myURL = new URL(strPath);
			URLConnection conn = myURL.openConnection();
			conn.connect();
			InputStream is = conn.getInputStream();
			// getContentLength returns -1 when the server sends no length; updateNotify then shows
			// 0%.
			downTotalSize = conn.getContentLength();// 文件大小
			LogPrinter.debugInfo("update",
					"downTotalsize:" + downTotalSize);
			if (is == null) {
				throw new RuntimeException("stream is null");
			}

			myTempFile = new File(cacheFileDir, fileNa + "." + fileEx);

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(myTempFile);
				byte buf[] = new byte[8192];

				// This reads up to 8192 bytes per pass and stops when read returns -1 at end of
				// stream, or 0.
				do {
					// 循环读取数据
					int numread = is.read(buf);
					this.downsize += numread; // 本次一共下载的字节数

					if (numread <= 0) {
						break;
					}

					fos.write(buf, 0, numread);
					// The notification is refreshed once per chunk, so a 1 MB file triggers at
					// least 128 updates.
					updateNotify(downsize);
				} while (true);
			} finally {
				// Both streams are closed whether the loop ends or throws. An error while closing
				// the input is only logged, but an error while closing the output propagates.
				try {
					is.close();
				} catch (Exception ex) {
					Log.e(TAG, "getDataSource() error: " + ex.getMessage(), ex);
				}
				if (fos != null) {
					fos.close();
				}
			}
			LogPrinter.debugInfo("update", "downok");
			nm.cancel(NF_ID);
			// The file is opened only after the stream is fully written and closed.
			openFile(myTempFile);
		}
	}

	private void sethttps() throws NoSuchAlgorithmException, NoSuchProviderException, KeyManagementException {
		try {
			// 使用系统默认的证书校验
			SSLContext sc = SSLContext.getInstance("TLS");
			// Null key managers and trust managers make the context use the platform defaults.
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	// 下载完成后自动打开文件

	private void openFile(File myTempFile) {
		Intent intent = new Intent();
		// This flag is needed because the activity is started from a Service context, not from an
		// Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		intent.setAction(android.content.Intent.ACTION_VIEW);
		/* 调用getMIMEType()来取得MimeType */
		String type = getMIMEType(myTempFile);
		// The authority must match a FileProvider declared with package name + ".fileprovider",
		// and that provider must expose the cache folder.
		intent.setDataAndType(FileProvider.getUriForFile(UpdateService.this, getPackageName()
				+ ".fileprovider", myTempFile), type);

		startActivity(intent);
	}

	private String getMIMEType(File f) {
		String type = "";
		String fName = f.getName();
		/* 取得扩展名 */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();
		/* 依扩展名的类型决定MimeType */
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		if (end.equals("apk"))
			return type;
		else {
			type += "/*";
		}
		return type;
	}

	// 设置下载进度通知

	private void initProgressBar() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			initSendUpdateMessage();
		} else {
			String ns = Context.NOTIFICATION_SERVICE;

			nm = (NotificationManager) getSystemService(ns);

			nb = new Notification.Builder(this);

			int icon = R.drawable.aimer_icon2; // 通知图标
			String tickerText = "爱慕下载"; // 通知信息

			nb.setSmallIcon(icon);

			nb.setTicker(tickerText);

			nb.setWhen(System.currentTimeMillis());

			nb.setContentText("已下载0% 0.00KB/0.00KB");

			String msgStr = "正在下载爱慕4.4.0";
			nb.setContentTitle(msgStr);

			Notification n = nb.getNotification();


			nm.notify(NF_ID, n);
		}
		// downsize is reset on both branches so progress counts from zero.
		this.downsize = 0;

	}

	public void initSendUpdateMessage() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			// Creating a channel that already exists with the same ID does not add a second
			// channel, so repeated downloads can call this safely.
			createNotificationChannel(channelId, channelName,
					NotificationManager.IMPORTANCE_HIGH);
		}

		String ns = Context.NOTIFICATION_SERVICE;
		nm = (NotificationManager) getSystemService(ns);
		nb = new Notification.Builder(this);

		int icon = R.drawable.aimer_icon2; // 通知图标
		String tickerText = "爱慕下载"; // 通知信息

		nb.setSmallIcon(icon);
		nb.setTicker(tickerText);
		nb.setWhen(System.currentTimeMillis());
		nb.setContentText("已下载0% 0.00KB/0.00KB");

		String msgStr = "正在下载爱慕4.4.0";
		nb.setContentTitle(msgStr);
		// Binding the notification to the registered channel is what lets it show on O and later.
		nb.setChannelId(channelId);
		Notification n = nb.getNotification();
		nm.notify(NF_ID, n);

	}

	/**
	 * Shared by initSendUpdateMessage and sendUpdateMessage, so both post to the same channel.
	 */
	String channelId = "update";
	String channelName = "应用更新通知";

	@TargetApi(android.os.Build.VERSION_CODES.O)
	private void createNotificationChannel(String channelId, String channelName, int importance) {
		NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.createNotificationChannel(channel);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


}
