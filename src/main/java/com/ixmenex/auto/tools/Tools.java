/*
 * Static helpers for an Android shopping app: bitmap page indicators, image URL and number
 * formatting, storage and version checks, cookie setup for two WebView kinds, and routing of links
 * and push payloads to native screens. Link routing runs filterUrl first, which tries handleJump
 * (type/gid parameters, read from the fragment via getQueryParameter when the URL has '#') and
 * then substring rules. Push payloads go through jumpStyle, which reads the JSON and picks an
 * activity by type. The drawing helpers share the display metrics cached in dm, so the first
 * Activity passed in fixes the density for every later call.
 */
package com.ixmenex.auto.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixmenex.auto.aportraitactivity.ChannelProductActivity;
import com.ixmenex.auto.aportraitactivity.GetCouponListActivity;
import com.ixmenex.auto.aportraitactivity.OrderDetailActivity;
import com.ixmenex.auto.aportraitactivity.OrderListActivity;
import com.ixmenex.auto.aportraitactivity.SuitDetailActivity;
import com.ixmenex.auto.aportraitactivity.SuitListActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.home.Home40Activity;
import com.telbetra.CrowdFundingDetailActivity;
import com.telbetra.CrowdFundingListActivity;
import com.group.GroupHomePageAvtivity;
import com.dordavik.ChoiceGiftPackageActivity;
import com.dordavik.CouponListActivity;
import com.dordavik.HuatiDetailActivity;
import com.dordavik.KillListActivity;
import com.dordavik.MagazineDetailAActivity;
import com.dordavik.MagazineDetailBActivity;
import com.dordavik.MiaoshaCouponActivity;
import com.dordavik.ProductDetailShop2Activity;
import com.dordavik.ShequDetailActivity;
import com.dordavik.YouXiangActivity;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Tools {

	public static boolean test = false;
	/**
	 * Filled once by getDisplayMetrics and reused by every later caller; never refreshed
	 * afterwards.
	 */
	public static DisplayMetrics dm;

	public Tools() {
	}

	/**
	 * Parses a colour string by dropping its first two characters and forcing full alpha; for
	 * example "0x336699" becomes "ff336699", which parses to 0xff336699 and casts to an opaque int
	 * colour.
	 */
	public static int getIntColor(String stringColor) {
		// Returned when the input is null, three characters or shorter, or not valid hex after the
		// prefix is cut.
		int defaultColor = -14475488;

		if (stringColor != null && stringColor.length() > 2) {
			try {
				// Parsed as a long because "ff..." exceeds Integer.MAX_VALUE; the int cast keeps
				// the low 32 bits, giving the negative ARGB value Android expects.
				long longColor = Long.parseLong(
						"ff" + stringColor.substring(2, stringColor.length()),
						16);
				defaultColor = (int) longColor;
			} catch (Exception e) {
			}
		}

		return defaultColor;
	}

	/**
	 * The context passed to the drawing helpers must really be an Activity, because they cast it
	 * before calling this.
	 */
	public static DisplayMetrics getDisplayMetrics(Activity act) {
		if (dm == null) {
			dm = new DisplayMetrics();
			WindowManager wm = act.getWindowManager();
			wm.getDefaultDisplay().getMetrics(dm);
		}
		return dm;
	}

	/**
	 * Builds a one-row strip of indicator icons with the icon at index fouse highlighted; any
	 * failure, such as a resource that is not a BitmapDrawable, returns null.
	 */
	public static Bitmap drawPoint(int numberOfBitmap, int fouse,
			Context context, int nodeNormalBgId, int nodeFouseBgId, int margin) {
		float density = getDisplayMetrics((Activity) context).density;
		try {
			int MARGIN = (int) (margin * density);
			Bitmap bmpNormal = ((BitmapDrawable) context.getResources()
					.getDrawable(nodeNormalBgId)).getBitmap();
			Bitmap bmpFouse = ((BitmapDrawable) context.getResources()
					.getDrawable(nodeFouseBgId)).getBitmap();
			int fouseW = bmpFouse.getWidth(), fouseH = bmpFouse.getHeight();

			// Width is one scaled margin plus one focused-icon width per slot; e.g. 3 slots,
			// margin 5, density 2 and a 12 px icon give 3*10 + 3*12 = 66 px.
			int w = (numberOfBitmap + 0) * MARGIN + (numberOfBitmap * fouseW);
			// Height is the scaled margin, so only the top MARGIN rows of each icon fit in the
			// bitmap.
			int h = MARGIN;
			Bitmap btm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(btm);
			int left = 0;
			for (int i = 0; i < numberOfBitmap; i++) {
				if (i == fouse)
					canvas.drawBitmap(bmpFouse, left, 0, null);
				else
					canvas.drawBitmap(bmpNormal, left, 0, null);
				// Steps by margin plus focused width, so with the numbers above icons start at x =
				// 0, 22 and 44.
				left = left + MARGIN + fouseW;
			}
			return btm;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Draws a progress bar split into equal segments, dark for every index up to and including
	 * fouse and light after it.
	 */
	public static Bitmap drawLinePoint(int numberOfBitmap, int fouse,
			Context context, int nodeFouseBgId) {
		// Segment width comes from Constant's screen size and density, e.g. (1080 - 40*3) / 4 =
		// 240 px for four segments.
		int ITEM_W = (int) ((Constant.screenWidth - 40 * Constant.density) / numberOfBitmap);
		float density = getDisplayMetrics((Activity) context).density;
		try {
			// The bar height uses the cached display density, 2 dp, so the example bitmap is 960 x
			// 6.
			int MARGIN = (int) (2 * density);
			Bitmap btm = Bitmap.createBitmap(numberOfBitmap * ITEM_W, MARGIN,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(btm);
			int left = 0;
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			for (int i = 0; i < numberOfBitmap; i++) {
				paint.reset(); // 重置
				if (i <= fouse) {
					paint.setColor(Color.parseColor("#666666"));
					paint.setStrokeWidth(ITEM_W);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawLine(left, 0, left + ITEM_W, MARGIN, paint);
				} else {
					paint.setColor(Color.parseColor("#d8d8d8"));
					paint.setStrokeWidth(ITEM_W);
					paint.setStyle(Paint.Style.STROKE);
					canvas.drawLine(left, 0, left + ITEM_W, MARGIN, paint);
				}
				// Equals (i + 1) * ITEM_W, so segment i always starts at i * ITEM_W.
				left = ITEM_W + i * ITEM_W;
			}
			return btm;
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Reads the whole stream as text in the platform default charset, adding "\n" after every
	 * line, so the result ends with a newline even when the input did not. The stream is left open
	 * for the caller; a read error returns whatever was read so far.
	 */
	public static String stream2String(InputStream is) {
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		StringBuilder response = new StringBuilder();
		try {
			String line = "";
			while ((line = br.readLine()) != null) {
				response.append(line + "\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response.toString();
	}

	/**
	 * Inserts a "_WxH" size suffix before the file extension of image URLs and drops any query
	 * string; null or blank input gives "" and other URLs are returned unchanged.
	 */
	public static String getNewUrl(String url, int w, int h) {
		if (url == null || "".equals(url.trim()))
			url = "";
		else {
			// The extension test matches these substrings anywhere in the URL, not only at its
			// end.
			if (url.contains("jpeg") || url.contains("jpg")
					|| url.contains("png") || url.contains("JPG")) {
				String headUrl = url.substring(0, url.lastIndexOf("."));
				String footUrl = url.substring(url.lastIndexOf("."),
						url.length());
				if (footUrl.contains("?"))
					url = headUrl + "_" + w + "x" + h
							+ footUrl.substring(0, footUrl.indexOf("?"));
				else
					url = headUrl + "_" + w + "x" + h + footUrl;
			}
		}
		return url;
	}

	/**
	 * Returns the installed version name, a fixed fallback when it is empty, or "" if the package
	 * lookup throws.
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				return "1.1.0";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	/**
	 * True only when the external storage state is exactly MEDIA_MOUNTED, which excludes the
	 * read-only state.
	 */
	public static boolean sdCardMounted() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)
				&& !state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
			return true;
		}

		return false;
	}

	/**
	 * 外部存储的可用空间（字节）
	 */
	public static long getSDSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes();
	}

	/**
	 * Deletes, on a new background thread, every plain file directly in dir whose path contains
	 * ".apk"; subdirectories are not entered and the method returns before deletion finishes.
	 */
	public static void deleteAllFile(final File dir) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!dir.exists()) {
					return;
				}
				File[] files = dir.listFiles();
				int len = dir.listFiles().length;
				for (int i = 0; i < len; i++) {
					if (files[i].isFile()) {
						if (files[i].getAbsolutePath().contains(".apk")) {
							files[i].delete();
						}
					}
				}
			}
		}).start();

	}

	/** 获取状态栏高度 */
	public static int getStatusBarHeight(Activity mActivity) {
		// The top of the visible display frame is the height taken by the status bar above the
		// window content.
		Rect frame = new Rect();
		mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	/**
	 * Downloads and decodes an image synchronously; it blocks, and any network or decode exception
	 * is logged and yields null.
	 */
	public static Bitmap urlToBitmap(String strurl) {
		try {
			URL url = new URL(strurl);
			InputStream in = url.openStream();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				return bitmap;
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Compresses the bitmap as JPEG into the app-specific external files directory under fileName,
	 * replacing a file of that name; write errors are thrown to the caller after the stream is
	 * closed.
	 */
	public static File saveFile(Context context, Bitmap bm, String fileName)
			throws IOException {
		File appDir = context.getExternalFilesDir(null);
		File file = new File(appDir, fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(file));
		// 以JPEG格式、80质量将bitmap压缩写入文件
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} finally {
			bos.close();
		}
		return file;
	}

	/**
	 * Sets a GridView's layout height so every row shows without scrolling, usually so it can sit
	 * inside another scrolling view.
	 */
	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		// 获取GridView对应的Adapter
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}

		// Column count and spacing are private GridView fields, read by reflection because the
		// widget exposes no getters for the requested values on every API level.
		Class<? extends GridView> gvClazz = gridView.getClass();
		int mRequestedNumColumns = 0;
		int mRequestedHorizontalSpacing = 0;
		try {
			Field field = gvClazz.getDeclaredField("mRequestedNumColumns");
			field.setAccessible(true);
			mRequestedNumColumns = ((Integer) field.get(gridView))
					.intValue();
			Field spacingField = gvClazz
					.getDeclaredField("mRequestedHorizontalSpacing");
			spacingField.setAccessible(true);
			mRequestedHorizontalSpacing = ((Integer) spacingField.get(gridView))
					.intValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

		int rowcount = 0;
		// Row count is the item count divided by columns, rounded up: 7 items in 3 columns give 3
		// rows.
		if (listAdapter.getCount() % mRequestedNumColumns > 0) {
			rowcount = listAdapter.getCount() / mRequestedNumColumns + 1;
		} else {
			rowcount = listAdapter.getCount() / mRequestedNumColumns;
		}
		int totalHeight = 0;
		// Measures the first rowcount items, one per row, taking each as its row's height.
		for (int i = 0; i < rowcount; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// Adds the horizontal spacing as the gap between rows; three 100 px rows with 10 px
		// spacing give 320 px.
		params.height = totalHeight + mRequestedHorizontalSpacing
				* (rowcount - 1);
		gridView.setLayoutParams(params);
	}

	/**
	 * Replaces every cookie in the platform WebView store with a single "appsessid" cookie for url
	 * and flushes it, so pages loaded afterwards carry the app session.
	 */
	public static void syncCookie(final WebView webview, Context context,
			String url, String sessid) {
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// Third-party cookies must be enabled per WebView on Android 5.0 and later; earlier
			// versions accept them by default.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 判断当前手机的系统版本是不是
																		// >=5.0
				CookieManager.getInstance().setAcceptThirdPartyCookies(webview,
						true);
			}
			// Clearing comes before setCookie so the new session cookie is the only one left;
			// swapping the two would erase it.
			cookieManager.removeAllCookie();
			// The cookie values read here and after the sync are discarded.
			cookieManager.getCookie(url);
			cookieManager.setCookie(url, "appsessid=" + sessid);
			CookieSyncManager.getInstance().sync();
			cookieManager.getCookie(url);
		} catch (Exception e) {
		}
	}

	/**
	 * X5 内核 WebView 的 cookie 同步：清掉旧 cookie 后写入会话
	 */
	public static void syncCookie(Context context, String url, String sessid) {
		try {
			com.tencent.smtt.sdk.CookieSyncManager.createInstance(context);
			com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			cookieManager.removeAllCookie();
			cookieManager.setCookie(url, "appsessid=" + sessid);
			com.tencent.smtt.sdk.CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
		}
	}

	/**
	 * Decides whether a WebView URL should open a native screen, returning true when it dialled or
	 * started an activity and false when the page should load normally. The checks run in order
	 * and the first match wins, so handleJump's type codes take priority over the substring rules
	 * below.
	 */
	public static boolean filterUrl(Activity act, WebView webview, String url) {
		if (url.startsWith("tel:")) {
			act.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
			return true;
		} else if (handleJump(act, url))
			return true;
		else if (url.contains("gid=")) {
			String[] ss = url.split("gid=");
			if (ss.length > 1) {
				String id = "";
				if (ss[1].contains("&"))
					id = ss[1].split("&")[0];
				else
					id = ss[1];
				Intent intent = new Intent(act, ProductDetailShop2Activity.class);
				intent.putExtra("productid", id);
				// Started for a result under request code 666, unlike the other branches, so the
				// calling Activity can react when the product screen returns.
				act.startActivityForResult(intent, 666);
				return true;
			} else
				return false;
		} else if (url.contains("goods/detail/")) {
			// Only '&' ends the id here, so "goods/detail/456?x=1" yields "456?x=1".
			String[] ss = url.split("goods/detail/");
			if (ss.length > 1) {
				String id = "";
				if (ss[1].contains("&"))
					id = ss[1].split("&")[0];
				else
					id = ss[1];
				Intent intent = new Intent(act, ProductDetailShop2Activity.class);
				intent.putExtra("productid", id);
				act.startActivityForResult(intent, 666);
				return true;
			} else
				return false;
		} else if (url.contains("aimerapp_gotohomepage")) {
			// Records the page index in the shared record map before reordering the home activity
			// to the front with that page.
			SingletonRecord.getInstance().getRecordMap()
					.put("CURRENTPAGE", "7");
			Intent intent = new Intent(act, Home40Activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("currentpage", 7);
			act.startActivity(intent);
			return true;
		} else if (url.contains("type=17")) {
			String id = Uri.parse(url).getQueryParameter("id");
			Intent intent = new Intent(act, MiaoshaCouponActivity.class);
			intent.putExtra("miaoshaid", id);
			intent.putExtra("title", "");
			act.startActivity(intent);
			return true;
		} else if (url.contains("type=13")) {
			String id = Uri.parse(url).getQueryParameter("id");
			Intent intent = new Intent(act, ProductDetailShop2Activity.class);
			intent.putExtra("productid", id);
			intent.putExtra("is_annual", true);
			act.startActivity(intent);
			return true;
		} else if (url.contains("type=14")) {
			String id = Uri.parse(url).getQueryParameter("id");
			Intent intent = new Intent(act, ProductDetailShop2Activity.class);
			intent.putExtra("productid", id);
			intent.putExtra("is_dz", true);
			act.startActivity(intent);
			return true;
		} else if (url.contains("type=3")) {
			String gid = Uri.parse(url).getQueryParameter("gid");
			if (gid == null)
				return false;
			// Keeps only the part after the first ':', e.g. "c:42" becomes "42"; a value without
			// ':' is kept whole.
			gid = gid.substring(gid.indexOf(":") + 1);
			Intent intent = new Intent(act, ChannelProductActivity.class);
			Bundle bundleB = new Bundle();
			bundleB.putString("channelid", gid);
			intent.putExtras(bundleB);
			act.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * Looks up key in the URI fragment, the part after '#', parsed as an '&'-separated query,
	 * since Uri.getQueryParameter only reads the part before '#'. Returns "" for a key without
	 * '=', null if the key or the fragment is absent, and values are not URL-decoded.
	 */
	public static String getQueryParameter(Uri uri, String key) {
		if (key == null) {
			throw new NullPointerException("key");
		}
		String query = uri.getFragment();
		if (query == null) {
			return null;
		}

		int queryLength = query.length();
		int last = 0;
		// Walks one "name=value" pair per pass; for fragment "type=5&gid=88" and key "gid", the
		// second pass has last 7, separator 10 and end 13, and returns "88".
		do {
			int next = query.indexOf('&', last);
			int end = (next != -1) ? next : queryLength;

			int separator = query.indexOf('=', last);
			// An '=' found past the next '&' belongs to a later pair, so the current pair is
			// treated as having no value.
			if (separator > end || separator == -1) {
				separator = end;
			}

			// The length check stops a key matching a longer name that shares its prefix, such as
			// "gid" against "gidx".
			if (separator - last == key.length()
					&& query.regionMatches(last, key, 0, key.length())) {
				if (separator == end) {
					return "";
				} else {
					return query.substring(separator + 1, end);
				}
			}
			if (next == -1) {
				return null;
			}

			last = next + 1;
		} while (true);
	}

	/**
	 * Maps the "type" code in a link to a native screen, passing "gid" as that screen's id;
	 * unknown or missing codes return false. A null gid is passed on unchanged.
	 */
	private static boolean handleJump(Context context, String url) {
		Uri uri = Uri.parse(url);
		String style = "";
		String gid = "";
		// Links with '#' carry their parameters in the fragment, so the fragment parser is used;
		// otherwise the normal query is read.
		if (url.contains("#")) {
			style = getQueryParameter(uri, "type");
			gid = getQueryParameter(uri, "gid");
		} else {
			style = uri.getQueryParameter("type");
			gid = uri.getQueryParameter("gid");
		}
		if ("5".equals(style)) {
			Tools.coupon(context, gid);
			return true;
		} else if ("6".equals(style)) {
			Tools.suit(context, gid);
			return true;
		} else if ("10".equals(style)) {
			Tools.gogiftpackage(context, gid);
			return true;
		} else if ("11".equals(style)) {
			Tools.gokillpage(context, gid);
			return true;
		} else if ("13".equals(style)) {
			Tools.annualProduct(context, gid);
			return true;
		} else if ("14".equals(style)) {
			Tools.dzProduct(context, gid);
			return true;
		} else if ("17".equals(style)) {
			Tools.goMiaoshaCoupon(context, gid);
			return true;
		} else if ("22".equals(style)) {
			Tools.suitDetail(context, gid);
			return true;
		} else if ("23".equals(style)) {
			Tools.productDetail(context, gid);
			// Codes 23 and 24 both open the plain product detail.
			return true;
		} else if ("24".equals(style)) {
			Tools.productDetail(context, gid);
			return true;
		} else if ("25".equals(style)) {
			Tools.goYouxiang(context, gid);
			return true;
		} else if ("27".equals(style)) {
			Tools.goMyCouponList(context, gid);
			return true;
		} else if ("29".equals(style)) {
			// 这就是gid,不过多了另外一个参数team_id
			String team_id = uri.getQueryParameter("team_id");
			gopintuan(context, gid, team_id);
			return true;
		} else if ("30".equals(style)) {
			goCrowdfundingHome(context);
			return true;
		} else if ("31".equals(style)) {
			goCrowdfundingDetail(context, gid);
			return true;
		}
		return false;
	}

	/**
	 * Opens the crowdfunding detail for the given id.
	 */
	private static void goCrowdfundingDetail(Context context, String gid) {
		Intent intent = new Intent();
		intent.putExtra("crowdfunding_id", gid);
		intent.setClass(context, CrowdFundingDetailActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Stores page index 9 in the shared record map and reorders the crowdfunding list to the front
	 * instead of stacking a new copy.
	 */
	private static void goCrowdfundingHome(Context context) {
		Intent intent = new Intent();
		SingletonRecord.getInstance().getRecordMap()
				.put("CURRENTPAGE", "9");
		intent.putExtra("currentpage", 9);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.setClass(context, CrowdFundingListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Opens the group-buy page with both the group id and the team id; teamid may be null.
	 */
	private static void gopintuan(Context mContext, String gid, String teamid) {
		Intent intent = new Intent(mContext, GroupHomePageAvtivity.class);
		intent.putExtra("groupbuy_id", gid);
		intent.putExtra("team_id", teamid);
		mContext.startActivity(intent);
	}

	private static void gokillpage(Context context, String data1) {
		Intent intent = new Intent(context, KillListActivity.class);
		intent.putExtra("mid", data1);
		context.startActivity(intent);
	}

	/**
	 * The id argument is not passed on; the screen opens with no extras.
	 */
	private static void goYouxiang(Context context, String data1) {
		Intent intent = new Intent();
		intent.setClass(context, YouXiangActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Plain product detail; annualProduct and dzProduct open the same activity with an extra
	 * boolean flag.
	 */
	private static void productDetail(Context context, String productid) {
		Intent intent = new Intent(context, ProductDetailShop2Activity.class);
		intent.putExtra("productid", productid);
		context.startActivity(intent);
	}

	private static void suitDetail(Context context, String suitid) {
		Intent intent = new Intent(context, SuitDetailActivity.class);
		intent.putExtra("suitid", suitid);
		context.startActivity(intent);
	}

	private static void coupon(Context context, String couponid) {
		Intent intent = new Intent(context, GetCouponListActivity.class);
		Bundle bundleB = new Bundle();
		bundleB.putString("couponid", couponid);
		intent.putExtras(bundleB);
		context.startActivity(intent);
	}

	/**
	 * The gid value is passed as the suit list name, not as an id.
	 */
	private static void suit(Context context, String data1) {
		Intent intent = new Intent(context, SuitListActivity.class);
		Bundle bundleB = new Bundle();
		bundleB.putString("suitname", data1);
		intent.putExtras(bundleB);
		context.startActivity(intent);
	}

	private static void gogiftpackage(Context context, String data1) {
		Intent giftpackageDetail = new Intent(context,
				ChoiceGiftPackageActivity.class);
		giftpackageDetail.putExtra("packageid", data1);
		context.startActivity(giftpackageDetail);
	}

	private static void annualProduct(Context context, String productid) {
		Intent intent = new Intent(context, ProductDetailShop2Activity.class);
		intent.putExtra("productid", productid);
		intent.putExtra("is_annual", true);
		context.startActivity(intent);
	}

	private static void dzProduct(Context context, String productid) {
		Intent intent = new Intent(context, ProductDetailShop2Activity.class);
		intent.putExtra("productid", productid);
		intent.putExtra("is_dz", true);
		context.startActivity(intent);
	}

	private static void goMiaoshaCoupon(Context context, String data1) {
		Intent intent = new Intent(context, MiaoshaCouponActivity.class);
		intent.putExtra("miaoshaid", data1);
		context.startActivity(intent);
	}

	/**
	 * 逻辑：长度不少于11位时只显示开始三位和第八位起的部分，中间用****代替；
	 * 不足11位时原样返回；传入的参数为空时返回空串
	 * 
	 * @param mMobile
	 * @return
	 */
	public static String getStarMobile(String mMobile) {
		// E.g. "13800138000" becomes "138****8000": three leading characters, four stars, then
		// everything from index 7.
		String mobile = "";
		if (!TextUtils.isEmpty(mMobile)) {
			if (mMobile.length() >= 11) {
				mobile = mMobile.substring(0, 3)
						+ "****"
						+ mMobile.substring(7, mMobile.length());
			} else {
				mobile = mMobile;
			}
		}
		return mobile;
	}

	/**
	 * Opens the user's coupon list; data1 is not used.
	 */
	public static void goMyCouponList(Context context, String data1) {
		context.startActivity(new Intent(context, CouponListActivity.class));
	}

	/**
	 * 跳转处理
	 * 
	 * @param mContext
	 * @param type
	 *            如月刊，精选，杂志等
	 * @param id
	 *            type对应的id
	 * @param title
	 *            webView跳转需要的参数，传null也行
	 * @param json
	 *            推送的信息 querjson
	 * @param rom
	 *            为changshang时按厂商通道的格式解析json
	 */
	public static void jumpStyle(Context mContext, String type, String id,
			String title, String json, String rom) {
		// NEW_TASK lets this start activities from a non-Activity context such as a notification
		// handler, and CLEAR_TOP removes screens above an existing copy of the target.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Ids from the push JSON: group-buy, team, order and crowdfunding; each stays "" when
		// missing or when parsing fails, and only the grouplist, zcx and ordd branches read them.
		String ts = "", mm = "", zz = "", cc = "";
		if (!TextUtils.isEmpty(json)) {
			try {
				// Payloads of the "changshang" kind nest their fields under "n_extras", while the
				// others carry them at the top level.
				if ("changshang".equals(rom)) {
					JSONObject root = new JSONObject(json); 
		            // The msg_id and rom_type reads discard their results.
		            root.optString("msg_id");     
		            root.optInt("rom_type");    
		            JSONObject jn = root.optJSONObject("n_extras");
		            if (jn == null)
		                jn = new JSONObject();
		            ts = jn.optString("groupbuy_id");
		            mm = jn.optString("team_id");
		            zz = jn.optString("ord_id");
					cc = jn.optString("zc_id");
				} else {
					CXJsonNode node = new CXJsonNode(new JSONObject(json));
					ts = node.GetString("groupbuy_id");
					mm = node.GetString("team_id");
					zz = node.GetString("ord_id");
					cc = node.GetString("zc_id");
				}
			} catch (JSONException e) {
				if ("changshang".equals(rom)) {
					Log.w("OpenClickActivity", "parse notification error");
				} else {
					e.printStackTrace();
				}
			}
		}
		// Exactly one branch runs per type; an unknown or null type starts nothing.
		if ("dp".equals(type)) {
			intent.setClass(mContext, ProductDetailShop2Activity.class);
			intent.putExtra("productid", id);
			intent.putExtra("from", "push");
			mContext.startActivity(intent);
		} else if ("jx".equals(type)) {
			intent.putExtra("magazine_name", "精选");
			intent.putExtra("zj_id", id);
			intent.putExtra("zj_type", "1");
			intent.putExtra("from", "push");
			intent.setClass(mContext, MagazineDetailAActivity.class);
			mContext.startActivity(intent);
		} else if ("zj".equals(type)) {
			intent.putExtra("magazine_name", "专辑");
			intent.putExtra("zj_id", id);
			intent.putExtra("zj_type", "2");
			intent.putExtra("from", "push");
			intent.setClass(mContext, MagazineDetailBActivity.class);
			mContext.startActivity(intent);
		} else if ("ht".equals(type)) {
			intent.putExtra("magazine_name", "话题");
			intent.putExtra("zj_id", id);
			intent.putExtra("zj_type", "3");
			intent.putExtra("from", "push");
			intent.setClass(mContext, HuatiDetailActivity.class);
			mContext.startActivity(intent);
		} else if ("sq".equals(type)) {
			intent.putExtra("zj_id", id);
			intent.putExtra("magazine_name", "社区");
			intent.putExtra("zj_type", "4");
			intent.putExtra("from", "push");
			intent.setClass(mContext, ShequDetailActivity.class);
			mContext.startActivity(intent);
		} else if ("w".equals(type)) {
			intent.setClass(mContext, WebViewActivity.class);
			intent.putExtra("url", id);
			intent.putExtra("title", title);
			intent.putExtra("from", "push");
			mContext.startActivity(intent);
		} else if ("grouplist".equals(type)) {
			intent.putExtra("groupbuy_id", ts);
			intent.putExtra("team_id", mm);
			intent.putExtra("title", title);
			intent.putExtra("from", "push");
			intent.setClass(mContext, GroupHomePageAvtivity.class);
			mContext.startActivity(intent);
		} else if ("zc".equals(type)) {
			SingletonRecord.getInstance().getRecordMap()
					.put("CURRENTPAGE", "9");
			intent.putExtra("currentpage", 9);
			// Replaces the NEW_TASK and CLEAR_TOP flags set earlier rather than adding to them.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setClass(mContext, CrowdFundingListActivity.class);
			mContext.startActivity(intent);
		} else if ("zcx".equals(type)) {
			intent.putExtra("crowdfunding_id", cc);
			intent.setClass(mContext, CrowdFundingDetailActivity.class);
			mContext.startActivity(intent);
		} else if ("ord".equals(type)) {
			intent.setClass(mContext, OrderListActivity.class);
			mContext.startActivity(intent);
		} else if ("ordd".equals(type)) {
			intent.putExtra("orderid", zz);
			intent.setClass(mContext, OrderDetailActivity.class);
			mContext.startActivity(intent);
		} else if ("coupl".equals(type)) {
			intent.setClass(mContext, CouponListActivity.class);
			mContext.startActivity(intent);
		} else if ("giftl".equals(type)) {
			// Gift lists reuse the coupon list screen, told by style 3 which list to show.
			intent.putExtra("style", 3);
			intent.setClass(mContext, CouponListActivity.class);
			mContext.startActivity(intent);
		}
	}
	
	/**
	 * Produces the same icon strip as drawPoint, with identical sizing and placement.
	 */
	public static Bitmap drawNewPoint(int numberOfBitmap, int fouse,
			Context context, int nodeNormalBgId, int nodeFouseBgId, int margin) {
		float density = getDisplayMetrics((Activity) context).density;
		try {
			int MARGIN = (int) (margin * density);
			Bitmap bmpNormal = ((BitmapDrawable) context.getResources()
					.getDrawable(nodeNormalBgId)).getBitmap();
			Bitmap bmpFouse = ((BitmapDrawable) context.getResources()
					.getDrawable(nodeFouseBgId)).getBitmap();
			int fouseW = bmpFouse.getWidth(), fouseH = bmpFouse.getHeight();

			int w = (numberOfBitmap + 0) * MARGIN + (numberOfBitmap * fouseW);
			int h = MARGIN;
			Bitmap btm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(btm);
			int left = 0;
			for (int i = 0; i < numberOfBitmap; i++) {
				if (i == fouse)
					canvas.drawBitmap(bmpFouse, left, 0, null);
				else
					canvas.drawBitmap(bmpNormal, left, 0, null);
				left = left + MARGIN + fouseW;
			}
			return btm;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Always two decimals, at least one integer digit and no grouping: 3.5 gives "3.50", 0.456
	 * gives "0.46", using the default locale's decimal symbol.
	 */
	public static String formatData(double amount) {
		DecimalFormat decimalFormat = new DecimalFormat("######0.00");
		return decimalFormat.format(amount);
	}
	
	/** A picker's count as typed; an empty or unreadable one gives the last count. */
	public static int readCount(TextView etCount, int lastCount) {
		try {
			// Surrounding spaces are trimmed, so " 7 " reads as 7, while "7a" or "" fall back to
			// lastCount.
			return Integer.parseInt(etCount.getText().toString().trim());
		} catch (NumberFormatException e) {
			return lastCount;
		}
	}

	/**
	 * Returns url unchanged; width and height are ignored.
	 */
	public static String dealImageUrl(String url,int width,int height){
		return url;
	}
}
