/*
 * Turns jump descriptions into screen navigation. jump40 dispatches on a type string and the
 * fields of a Home40Bean jump object, while dohandle dispatches on a numeric code string plus a
 * "key:value" payload. Each branch builds an Intent carrying the extras its target activity reads
 * and starts it from the Context last given to getInstance. Some branches require a stored user
 * session and open the login screen instead, and one first asks for location permission. The title
 * field is shared state: the three-argument jump40 sets it, and later two-argument calls keep
 * using it.
 */
package com.ixmenex.auto.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.ChannelProductActivity;
import com.ixmenex.auto.aportraitactivity.GetCouponListActivity;
import com.ixmenex.auto.aportraitactivity.NoticeDetailActivity;
import com.ixmenex.auto.aportraitactivity.NoticeListActivity;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.aportraitactivity.SuitListActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.login.LoginHomeActivity;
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
import com.dordavik.StoreMap2Activity;
import com.dordavik.YouXiangActivity;

import permission.PermissionActivity;

/**处理传递来的跳转参数
 */
public class TypeArguTools {
	/**
	 * The singleton keeps the latest Context it was given, and every jump starts activities from
	 * that Context.
	 */
	Context mContext;
	/**
	 * The only instance; getInstance creates it once and then overwrites its Context on every
	 * call.
	 */
	private static TypeArguTools typeArguTools;
	/**
	 * Set only by the three-argument jump40 and read by the jump40 branches, so a two-argument
	 * call carries the title from the last call that set one, or "" if none did.
	 */
	String title = "";
	private Object HashMap;


	private TypeArguTools(Context context) {
		this.mContext = context;
	}

	public static synchronized TypeArguTools getInstance(Context context) {
		if (typeArguTools == null) {
			typeArguTools = new TypeArguTools(context);
		}
		// Replacing the Context on every call makes activities start from the current caller
		// rather than from the one that created the instance.
		typeArguTools.mContext = context;
		return typeArguTools;
	}

	public void jump40(String type, Home40Bean.HomeData.Jump jump, String titleName) {
		this.title = titleName;
		// Stores the title first so that the branches below can attach it.
		jump40(type, jump);
	}

	/**
	 * Any type string not matched below starts nothing.
	 */
	public void jump40(String type, Home40Bean.HomeData.Jump jump) {
		if ("urlLink".equals(type)) {//外链接
			// An empty link ends the call without opening the web view.
			if (TextUtils.isEmpty(jump.link)) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(mContext, WebViewActivity.class);
			intent.putExtra("url", jump.link);
			intent.putExtra("title", title);
			mContext.startActivity(intent);
		} else if ("goodsDetail".equals(type)) {
			Intent intent = new Intent(mContext, ProductDetailShop2Activity.class);
			intent.putExtra("productid", jump.id);
			mContext.startActivity(intent);
		} else if ("searchParams".equals(type)) {
			Intent intent = new Intent(mContext, ProductListShopActivity.class);
			Bundle bundle = new Bundle();
			// Dots in the options become slashes before being passed as params, so "a.b.c" becomes
			// "a/b/c"; jump.options itself is changed.
			if(jump.options.contains(".")) {
				jump.options=jump.options.replace(".","/");
			}
			bundle.putString("params", jump.options);
			bundle.putBoolean("ishidefilter", true);//true隐藏筛选
			bundle.putString("title", title);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} else if ("categoryId".equals(type)) {
			Intent intent = new Intent(mContext, ProductListShopActivity.class);
			Bundle bundle = new Bundle();
			// The params value is the prefix "t" and the id joined by a comma, so id 15 gives
			// "t,15"; the brandId branch builds "b,<id>" the same way.
			bundle.putString("params", "t" + "," + jump.id);
			bundle.putBoolean("ishidefilter", true);//true隐藏筛选
			bundle.putString("title", title);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} else if ("receiveCoupon".equals(type)) {
			// Coupon pickup needs a logged-in user: a non-empty session opens the coupon list, and
			// an empty one opens the login screen.
			String usersession = SharedPreferencesTools.getInstance(mContext).getUsersession();
			if (!TextUtils.isEmpty(usersession)) {
				Intent intent = new Intent(mContext, GetCouponListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("couponid", jump.options);
				bundle.putString("title", title);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent();
				// REORDER_TO_FRONT brings an existing login activity forward instead of stacking a
				// new one, and the "back" flag is passed to it.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			/* 转向LoginHomeActivity */
				intent.setClass(mContext, LoginHomeActivity.class);
				intent.putExtra("flag", "back");
				mContext.startActivity(intent);
			}
		} else if ("brandId".equals(type)) {
			Intent intent = new Intent(mContext, ProductListShopActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("params", "b" + "," + jump.id);
			bundle.putBoolean("ishidefilter", true);//true隐藏筛选
			bundle.putString("title", title);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} else if ("suitDetail".equals(type)) {
			Intent intent = new Intent(mContext, SuitListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("suitname", jump.id);
			bundle.putString("title", title);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		} else if ("lotteryId".equals(type)) {
		} else if ("preSaleDetail".equals(type)) {
			Intent intent = new Intent(mContext, ProductDetailShop2Activity.class);
			// Pre-sale items open the product screen by goodsId rather than by id.
			intent.putExtra("productid", jump.goodsId);
			mContext.startActivity(intent);
		} else if ("secKillList".equals(type)) {

			Intent intent = new Intent(mContext, KillListActivity.class);
			intent.putExtra("mid", jump.id);
			intent.putExtra("title", title);
			mContext.startActivity(intent);
		} else if ("tuanList".equals(type)) {
			// Same session gate as coupon pickup: without a session the login screen opens instead
			// of the group-buy page.
			String usersession = SharedPreferencesTools.getInstance(mContext).getUsersession();
			if (!TextUtils.isEmpty(usersession)) {
				Intent intent = new Intent();
				intent.putExtra("groupbuy_id", jump.id);
				intent.putExtra("title", title);
				intent.setClass(mContext, GroupHomePageAvtivity.class);//拼团
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			/* 转向LoginHomeActivity */
				intent.setClass(mContext, LoginHomeActivity.class);
				intent.putExtra("flag", "back");
				mContext.startActivity(intent);
			}
		} else if ("giftBag".equals(type)) {
			Intent intent = new Intent(mContext, ChoiceGiftPackageActivity.class);
			intent.putExtra("packageid", jump.id);
			intent.putExtra("title", title);
			mContext.startActivity(intent);
		} else if ("toYXK".equals(type)) {
			Intent intent = new Intent();
			intent.setClass(mContext, YouXiangActivity.class);
			mContext.startActivity(intent);
		} else if ("toNearbyStores".equals(type)) {
			// Only a BaseActivity can run the permission check, so from any other Context this
			// branch opens nothing.
			if (mContext instanceof BaseActivity) {
				BaseActivity activity = (BaseActivity) mContext;
				activity.checkPermission(
						new PermissionActivity.CheckPermListener() {
							@Override
							public void superPermission() {
								Intent intent = new Intent();
								intent.setClass(mContext, StoreMap2Activity.class);
								mContext.startActivity(intent);
							}

							@Override
							public void checkAgin() {

							}

						},
						R.string.perm_location,
						114,
						Manifest.permission.ACCESS_FINE_LOCATION
				);
			}
		} else if ("packYear".equals(type)) {//年礼包跳转到详情
			Intent intent = new Intent(mContext, ProductDetailShop2Activity.class);
			intent.putExtra("productid", jump.id);
			// Opens the same product screen as goodsDetail but with is_annual set; the customized
			// branch sets is_dz instead.
			intent.putExtra("is_annual", true);
			mContext.startActivity(intent);
		} else if ("customized".equals(type)) {//定制
			Intent intent = new Intent(mContext, ProductDetailShop2Activity.class);
			intent.putExtra("productid", jump.id);
			intent.putExtra("is_dz", true);
			mContext.startActivity(intent);
		} else if ("toCustomerCenterCouponList".equals(type)) {
			// Same session gate again: the coupon centre opens only for a stored session, and
			// otherwise the login screen opens.
			String usersession = SharedPreferencesTools.getInstance(mContext).getUsersession();
			if (!TextUtils.isEmpty(usersession)) {
				Intent intent = new Intent();
				intent.setClass(mContext, CouponListActivity.class);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

			/* 转向LoginHomeActivity */
				intent.setClass(mContext, LoginHomeActivity.class);
				intent.putExtra("flag", "back");
				mContext.startActivity(intent);
			}
		} else if ("none".equals(type)) {//无跳转

		}
	}


	/**
	 * Maps a numeric code string to a screen. The payload is usually "key:value", and the part
	 * after the first colon becomes the id or URL. Codes not listed, and "8", start nothing.
	 */
	@SuppressWarnings("deprecation")
	public void dohandle(String str, String textContentUrl, String titleStr) {

		if (str.equals("1")) {
			category(textContentUrl, titleStr);

		} else if (str.equals("2")) {
			product(textContentUrl);

		} else if (str.equals("3")) {

			channel(textContentUrl, titleStr);

		} else if (str.equals("4")) {
			// An empty payload opens the notice list; anything else opens one notice, using the
			// text after the first colon as its id, so "notice:42" gives "42".
			if (!"".equals(textContentUrl)) {
				Intent intent = new Intent();
				int startIndex = textContentUrl.indexOf(":") + 1;
				String articleid = textContentUrl.substring(startIndex);
				intent.setClass(mContext, NoticeDetailActivity.class);
				intent.putExtra("noticeid", articleid);
				mContext.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(mContext, NoticeListActivity.class);
				mContext.startActivity(intent);
			}

		} else if (str.equals("5")) {
			coupon(textContentUrl, titleStr);
		} else if (str.equals("6")) {//组套
			suit(textContentUrl, titleStr);
		} else if (str.equals("7")) {
			video(textContentUrl);
		} else if (str.equals("8")) {

		} else if (str.equals("9")) {//WebViewActivity
			gowebview(textContentUrl, titleStr);

		} else if (str.equals("10")) {//推荐礼盒跳到礼包详情页面
			gogiftpackage(textContentUrl, titleStr);

		} else if (str.equals("11")) {//秒杀列表页

			gokillpage(textContentUrl, titleStr);
		} else if (str.equals("13")) {//年礼盒
			annualProduct(textContentUrl);
		} else if (str.equals("14")) {//定制礼盒
			dzProduct(textContentUrl);


		} else if (str.equals("17")) {
			goMiaoshaCoupon(textContentUrl, titleStr);
		} else if (str.equals("18")) {//精选
			goJingxuan(textContentUrl, titleStr);
		} else if (str.equals("19")) {//专辑
			goZhuanji(textContentUrl, titleStr);
		} else if (str.equals("20")) {//话题
			goHuati(textContentUrl, titleStr);
		} else if (str.equals("21")) {//社区
			goShequ(textContentUrl, titleStr);
		} else if (str.equals("25")) {//邮享
			goYouxiang(textContentUrl, titleStr);
		}
		else if (str.equals("29")) {//拼团
			goPintuan(textContentUrl, titleStr);

		}
	}


	private void goPintuan(String textContentUrl, String titleStr) {
		Intent intent = new Intent();
		// With no colon, indexOf returns -1, the substring starts at 0, and the whole payload is
		// used as the id.
		int startIndex = textContentUrl.indexOf(":") + 1;
		String groupbuy_id = textContentUrl.substring(startIndex);
		// A payload such as "gid:" yields an empty id, and the method returns without starting
		// anything.
		if (TextUtils.isEmpty(groupbuy_id)) {
			return;
		}
		intent.putExtra("groupbuy_id", groupbuy_id);
		intent.putExtra("title", titleStr);
		intent.setClass(mContext, GroupHomePageAvtivity.class);//拼团
		mContext.startActivity(intent);
	}


	/**
	 * Both arguments are ignored, and the screen opens with no extras.
	 */
	private void goYouxiang(String textContentUrl, String titleStr) {

		Intent intent = new Intent();
		intent.setClass(mContext, YouXiangActivity.class);
		mContext.startActivity(intent);
	}


	/**
	 * The four magazine-style jumps share the extras zj_id, magazine_name and zj_type and differ
	 * only in activity, fixed label and type: 精选 1, 专辑 2, 话题 3, 社区 4; titleStr is not passed on.
	 */
	private void goShequ(String textContentUrl, String titleStr) {
		int startIndex = textContentUrl.indexOf(":") + 1;
		String zjid = textContentUrl.substring(startIndex);
		Intent intent = new Intent();
		intent.putExtra("zj_id", zjid);
		intent.putExtra("magazine_name", "社区");
		intent.putExtra("zj_type", "4");
		intent.setClass(mContext, ShequDetailActivity.class);
		mContext.startActivity(intent);

	}

	private void goHuati(String textContentUrl, String titleStr) {
		int startIndex = textContentUrl.indexOf(":") + 1;
		String zjid = textContentUrl.substring(startIndex);
		Intent intent = new Intent();
		intent.putExtra("magazine_name", "话题");
		intent.putExtra("zj_id", zjid);
		intent.putExtra("zj_type", "3");
		intent.setClass(mContext, HuatiDetailActivity.class);
		mContext.startActivity(intent);

	}

	private void goZhuanji(String textContentUrl, String titleStr) {

		int startIndex = textContentUrl.indexOf(":") + 1;
		String zjid = textContentUrl.substring(startIndex);
		Intent intent = new Intent();
		intent.putExtra("magazine_name", "专辑");
		intent.putExtra("zj_id", zjid);
		intent.putExtra("zj_type", "2");

		intent.setClass(mContext, MagazineDetailBActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转至精选
	 */
	private void goJingxuan(String textContentUrl, String titleStr) {
		int startIndex = textContentUrl.indexOf(":") + 1;
		String zjid = textContentUrl.substring(startIndex);
		Intent intent = new Intent();
		intent.putExtra("magazine_name", "精选");
		intent.putExtra("zj_id", zjid);
		intent.putExtra("zj_type", "1");
		intent.setClass(mContext, MagazineDetailAActivity.class);
		mContext.startActivity(intent);
	}

	/**
	 * 跳转至秒杀优惠券页面
	 */
	private void goMiaoshaCoupon(String textContentUrl, String titleStr) {
		int startIndex = textContentUrl.indexOf(":") + 1;
		String miaoshaid = textContentUrl.substring(startIndex);
		Intent intent = new Intent(mContext, MiaoshaCouponActivity.class);
		intent.putExtra("miaoshaid", miaoshaid);
		intent.putExtra("title", titleStr);
		mContext.startActivity(intent);
	}

	private void category(String str, String titleStr) {
		// The bar is escaped because split takes a regex; "order:sale|brand:88" splits into
		// "order:sale" and "brand:88".
		String[] arrayto = str.split("\\|");
		String categoryid = "";
		String order_desc = "";
		String attr = "";
		String lastparamsbrand = "";

		// Later matching segments overwrite earlier values, and one segment can match more than
		// one of the checks below.
		for (int j = 0; j < arrayto.length; j++) {
			if (arrayto[j].contains(":")) {
				if (arrayto[j].contains("order")) {
					categoryid = arrayto[j];
					int startIndex = categoryid.indexOf(":") + 1;
					// Keeps only the text after the first colon, so "order:sale" gives desc
					// "sale".
					order_desc = categoryid.substring(startIndex);
				}
				if (arrayto[j].contains("brand")) {
					// The brand segment is kept whole, including its "brand:" key.
					lastparamsbrand = arrayto[j];

				}
				if (arrayto[j].contains("category")) {
					attr = arrayto[j];
					int startIndex = attr.indexOf(":") + 1;
					attr = attr.substring(startIndex);
				}
			}
		}
		Intent intent = new Intent(mContext, ProductListShopActivity.class);
		// The code extra goes on the Intent itself, and putExtras below adds the bundle values
		// beside it.
		intent.putExtra("code", 1);
		Bundle bundle = new Bundle();
		bundle.putString("desc", order_desc);
		bundle.putBoolean("ishidefilter", true);//true隐藏筛选
		// For "order:sale|brand:88" this sends desc "sale" and params "brand:88"; without a brand
		// segment the whole input string is sent as params.
		if (!TextUtils.isEmpty(lastparamsbrand)) {
			bundle.putString("params", lastparamsbrand);
		} else {
			bundle.putString("params", str);
		}
		bundle.putString("title", titleStr);
		intent.putExtras(bundle);

		mContext.startActivity(intent);
	}

	/**
	 * 单个商品推送详情页面
	 */
	private void product(String str) {
		int startIndex = str.indexOf(":") + 1;
		// "p:1001" gives product id "1001"; the annual and customized helpers below parse the same
		// way and add their flag.
		String productId = str.substring(startIndex);
		Intent intent = new Intent(mContext, ProductDetailShop2Activity.class);
		intent.putExtra("productid", productId);
		mContext.startActivity(intent);

	}

	/**
	 * 跳年盒
	 */
	private void annualProduct(String str) {
		int startIndex = str.indexOf(":") + 1;
		String productId = str.substring(startIndex);
		Intent intent = new Intent(mContext, ProductDetailShop2Activity.class);
		intent.putExtra("productid", productId);
		intent.putExtra("is_annual", true);
		mContext.startActivity(intent);

	}

	/**
	 * 跳定制礼盒
	 */
	private void dzProduct(String str) {
		int startIndex = str.indexOf(":") + 1;
		String productId = str.substring(startIndex);
		Intent intent = new Intent(mContext, ProductDetailShop2Activity.class);
		intent.putExtra("productid", productId);
		intent.putExtra("is_dz", true);
		mContext.startActivity(intent);

	}

	/**
	 * channel页面
	 */
	private void channel(String str, String titleStr) {
		int startIndex = str.indexOf(":") + 1;
		String channelId = str.substring(startIndex);
		Intent intent = new Intent(mContext, ChannelProductActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("channelid", channelId);
		bundle.putString("title", titleStr);
		intent.putExtras(bundle);
		mContext.startActivity(intent);

	}

	/**
	 * 领取优惠卷的推送
	 */
	private void coupon(String str, String titleStr) {
		int startIndex = str.indexOf(":") + 1;
		// Unlike receiveCoupon in jump40, this path opens the coupon list without checking for a
		// user session.
		String couponId = str.substring(startIndex);
		Intent intent = new Intent(mContext, GetCouponListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("couponid", couponId);
		bundle.putString("title", titleStr);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * 跳到礼盒列表页面
	 */
	private void suit(String str, String titleStr) {
		int startIndex = str.indexOf(":") + 1;
		String suitname = str.substring(startIndex);
		Intent intent = new Intent(mContext, SuitListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("suitname", suitname);
		bundle.putString("title", titleStr);
		intent.putExtras(bundle);
		mContext.startActivity(intent);
	}

	/**
	 * 跳视屏播放页面
	 */
	private void video(String str) {
		int startIndex = str.indexOf(":") + 1;
		String videourl = str.substring(startIndex);
		/* 调用系统自带的播放器 */
		Intent intent = new Intent("android.intent.action.VIEW");
		Uri data = Uri.parse(videourl);
		intent.setDataAndType(data, "video/mp4");
		mContext.startActivity(intent);
	}

	/**
	 * 跳到外链页面
	 */
	private void gowebview(String str, String titleStr) {
		int startIndex = str.indexOf(":") + 1;
		String url = str.substring(startIndex);
		// An empty URL, as from "url:", ends the call without opening the web view.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClass(mContext, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", titleStr);
		mContext.startActivity(intent);

	}

	/**
	 * 跳到礼包详情页面
	 */
	private void gogiftpackage(String str, String titleStr) {
		int startIndex = str.indexOf(":") + 1;
		String packageid = str.substring(startIndex);
		Intent intent = new Intent(mContext, ChoiceGiftPackageActivity.class);
		intent.putExtra("packageid", packageid);
		intent.putExtra("title", titleStr);
		mContext.startActivity(intent);
	}

	/**
	 * 跳到秒杀列表页
	 */
	private void gokillpage(String str, String titleStr) {
		int startIndex = str.indexOf(":") + 1;
		String goodsId = str.substring(startIndex);
		Intent intent = new Intent(mContext, KillListActivity.class);
		// The id goes into the "mid" extra, as in the secKillList branch of jump40.
		intent.putExtra("mid", goodsId);
		intent.putExtra("title", titleStr);
		mContext.startActivity(intent);
	}
}
