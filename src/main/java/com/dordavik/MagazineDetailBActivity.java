/*
 * Shows one album as a horizontal Gallery with a header image, a favorite toggle and a share
 * button. initialize reads the id, type and name extras, createHead and createLinearBody build the
 * views, and process wires the click handlers, which need those views already assigned. Every
 * network call goes through DataRequestTask and ends in inflateContentViews, which branches on the
 * result's type: album detail, an Integer for a completed add, a DeleteFavoriteBean for a removal,
 * or a BrandDetailNewBean for brand navigation. The isrequestFav flag blocks overlapping favorite
 * requests until a result or afterSuccessOrFail clears it.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.BrandDetailNewBean;
import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.bean.MagazineDetailBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.AddFavoriteParser;
import com.ixmenex.auto.parse.BrandDeatilNewParser;
import com.ixmenex.auto.parse.DeleteFavoriteParser;
import com.ixmenex.auto.parse.MagazineDetailParser;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.TypeArguTools;
import com.ixmenex.auto.tools.ZanAndPingManager;
import com.bumptech.glide.Glide;
import com.dordavik.adapter.MagazineDetailGalleryAdapter;
import com.dordavik.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看详情
 */
public class MagazineDetailBActivity extends BaseActivity {
	private RelativeLayout app_magazine_head;
	private View magazinedetailb_body;
	private MagazineDetailGalleryAdapter magazineDetailGalleryAdapter;
	/**
	 * True while a favorite add or delete is in flight; the favorite button ignores taps while it
	 * is set.
	 */
	private boolean isrequestFav;
	/**
	 * Mirrors the server's favorite state: 1 means favorited and selects the highlighted icon, and
	 * any other value is treated as not favorited.
	 */
	private int is_favorite;
	private ImageView btn_back;

	/**
	 * Rebuilt on every share tap from the synopsis, the share URL and a site tag.
	 */
	protected String shareText;

	private MagazineDetailBean magazineDetailBean;

	private static int TOTAL_COUNT = 3;

	private Gallery gallery_MagazineInfo;

	private ImageView iv_headbg;

	private Button btn_forgetpass;

	private BitmapUtils bitmapUtils;

	private String magazine_id;
	private String magazine_name;
	private String zj_type;

	private Button btn_share;

	private String shareUrl;

	protected File mylocalFile;

	Handler myhandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}

	};

	@Override
	protected void initialize() {
		// 是否隐藏信息栏
		mHideInfoBar = true;
		// 是否隐藏标题栏
		mHideTitleBar = true;
		// 是否包含标题
		mHasTitle = true;
		// 是否包含底部导航
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
		Intent intent = getIntent();
		// The album id arrives under the key zj_id; a null id disables favoriting and is put into
		// the detail request as-is.
		magazine_id = intent.getStringExtra("zj_id");
		zj_type = intent.getStringExtra("zj_type");
		magazine_name = intent.getStringExtra("magazine_name");
		// Falls back to a generic album title when the caller passes no name, so the header never
		// shows blank.
		if (magazine_name == null || "".equals(magazine_name)) {
			magazine_name = "专辑";
		}
		bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		// 设置图片在下载期间显示的图片
		bitmapUtils.configDefaultLoadingImage(R.drawable.pic_default_home_modle);
		// 设置图片加载失败后显示的图片
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.pic_default_home_modle);
		// RGB_565 stores two bytes per pixel instead of four, halving memory for decoded images at
		// the cost of transparency.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);// 设置全局默认配置参数
	}

	@Override
	protected void process(Bundle state) {
		super.process(state);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(magazine_name);

		gallery_MagazineInfo
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// Position 0 and position size+1 are treated as non-product pages around the
					// goods. With three goods, taps on 0 and 4 are only tracked, while positions 1
					// to 3 open the goods at info_content indexes 0 to 2.
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 首尾两项不是商品
						if (position == 0
								|| position == (magazineDetailBean.magazine_info_b.info_content
										.size() + 1)) {
							SensorsDataAutoTrackHelper.trackListView(parent, view, position);
							return;
						}
						Intent intent = new Intent();
						intent.setClass(MagazineDetailBActivity.this,
								ProductDetailShop2Activity.class);
						intent.putExtra(
								"productid",
								magazineDetailBean.magazine_info_b.info_content
										.get(position - 1).good_id);
						startActivityForResult(intent, 555);

						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});

		btn_forgetpass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str_session = SharedPreferencesTools.getInstance(
						MagazineDetailBActivity.this).getUsersession();
				// A null or whitespace-only session sends the user to login with request code
				// 10001; onActivityResult completes the favorite once login succeeds.
				if (str_session == null || "".equals(str_session.trim())) {
					Intent intent = new Intent();

					// REORDER_TO_FRONT brings an existing login activity to the top instead of
					// stacking a new one.
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.setClass(MagazineDetailBActivity.this,
							LoginHomeActivity.class);
					intent.putExtra("flag", "back");
					startActivityForResult(intent, 10001);
				} else {
					// Without an album id there is nothing to favorite, so the tap is only
					// tracked.
					if (magazine_id == null) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}

					// Drops taps while a previous add or delete has not returned.
					if (isrequestFav) {
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// Set before the request so a second tap before the response is ignored;
					// inflateContentViews or afterSuccessOrFail clears it.
					isrequestFav = true;
					// Toggles: a favorited album is removed, any other state is added.
					if (is_favorite == 1) {

						delFavorite(magazine_id);
					} else {
						addFavorite(magazine_id);
					}
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Only the login request (10001) that ends with a non-empty session acts here, and it always
	 * adds the favorite rather than toggling, whatever is_favorite holds.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String str_session = SharedPreferencesTools.getInstance(this)
				.getUsersession();
		if (requestCode == 10001
				&& (str_session != null && !"".equals(str_session.trim()))) {
			mIsActive = true;
			isrequestFav = true;
			addFavorite(magazine_id);
		}
	}

	/**
	 * Posts the album id under productid with type magazine; the Integer branch of
	 * inflateContentViews is the one that marks the album as favorited.
	 */
	private void addFavorite(String id) {
		// 封装数据
		Map<String, String> map = new HashMap<String, String>();
		map.put("productid", id);
		map.put("type", "magazine");

		// 发起请求
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddFavoriteParser.class,
				(Object) map, HttpType.FAVORITEADD);
	}

	/**
	 * Same payload as addFavorite but parsed by DeleteFavoriteParser; the DeleteFavoriteBean
	 * branch of inflateContentViews resets the button.
	 */
	private void delFavorite(String id) {
		// 封装数据
		Map<String, String> map = new HashMap<String, String>();
		map.put("productid", id);
		map.put("type", "magazine");

		// 发起请求
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, DeleteFavoriteParser.class,
				(Object) map, HttpType.FAVORITEDEL);
	}

	/**
	 * Loads the album detail, whose parsed result lands in the MagazineDetailBean branch of
	 * inflateContentViews.
	 */
	@Override
	protected void requestNetData() {
		// 封装数据
		Map<String, String> map = new HashMap<String, String>();
		map.put("zj_id", magazine_id);
		// 发起请求
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, MagazineDetailParser.class,
				(Object) map, HttpType.MAGAZINEINFO, 100);

	}

	@Override
	public void inflateContentViews(Object obj) {
		
		// Each result type updates different state, and every path reaches the reset of
		// isrequestFav at the end except the early return for an incomplete detail.
		if (obj instanceof MagazineDetailBean) {
			magazineDetailBean = (MagazineDetailBean) obj;
			// An incomplete detail leaves the gallery empty and the favorite button hidden, since
			// createHead set it GONE.
			if (magazineDetailBean == null
					|| magazineDetailBean.magazine_info_b == null) {
				return;
			}
			Map<String , String> map = new HashMap<>();
			//杂志ID
			map.put("杂志ID", magazine_id);
			if (magazineDetailBean != null && magazineDetailBean.magazine_info_b != null && magazineDetailBean.magazine_info_b.info_index != null) {
				//杂志名
				map.put("杂志名", magazineDetailBean.magazine_info_b.info_index.title);
			}

			// Syncs the local flag with the server before the button becomes visible, so the first
			// tap toggles in the right direction.
			is_favorite = magazineDetailBean.is_favorite;
			if (magazineDetailBean.is_favorite == 1) {
				btn_forgetpass
						.setBackgroundResource(R.drawable.t_ico_like_hover);
			} else {
				btn_forgetpass
						.setBackgroundResource(R.drawable.t_ico_like_normal);
			}
			btn_forgetpass.setVisibility(View.VISIBLE);
			// The header image loads only when a path is present; otherwise iv_headbg keeps
			// whatever the layout gives it.
			if (magazineDetailBean.magazine_info_b.info_index != null
					&& magazineDetailBean.magazine_info_b.info_index.backgroud_img_path != null) {
				Glide.with(this)
						.load(magazineDetailBean.magazine_info_b.info_index.backgroud_img_path)
						.placeholder(R.drawable.pic_default_product_list)
						.into(iv_headbg);
			}

			// The adapter receives the index, content and footer sections; its brand callback
			// routes to goNextPage, whose response comes back as a BrandDetailNewBean.
			magazineDetailGalleryAdapter = new MagazineDetailGalleryAdapter(
					this, magazineDetailBean.magazine_info_b.info_index,
					magazineDetailBean.magazine_info_b.info_content,
					magazineDetailBean.magazine_info_b.info_footer,
					new GoBrandListener() {
						@Override
						public void goBrand(String brand) {
							goNextPage(brand);
						}
					});
			gallery_MagazineInfo.setAdapter(magazineDetailGalleryAdapter);

		} else if (obj instanceof Integer) {
			Map<String , String> map = new HashMap<>();
			//专辑ID
			map.put("专辑ID", magazine_id);
			if (magazineDetailBean != null && magazineDetailBean.magazine_info_b != null && magazineDetailBean.magazine_info_b.info_index != null) {
				//专辑名称
				map.put("专辑名称", magazineDetailBean.magazine_info_b.info_index.title);
			}

			// An Integer result counts as a completed add: the flag, the icon and the local
			// favorite record all switch to favorited.
			is_favorite = 1;
			btn_forgetpass.setBackgroundResource(R.drawable.t_ico_like_hover);
			Toast.makeText(this, "添加收藏成功！", Toast.LENGTH_SHORT).show();
			ZanAndPingManager.getInstance(this).saveFavorite(
					magazine_id, 1);
		} else if (obj instanceof DeleteFavoriteBean) {
			// Mirror of the add branch: the flag, icon and local record return to not favorited.
			is_favorite = 0;
			btn_forgetpass.setBackgroundResource(R.drawable.t_ico_like_normal);
			Toast.makeText(this, "取消收藏成功！", Toast.LENGTH_SHORT).show();
			ZanAndPingManager.getInstance(MagazineDetailBActivity.this)
					.deleteFavorite(magazine_id, 1);
		} else if (obj instanceof BrandDetailNewBean) {
			BrandDetailNewBean bdnb = ((BrandDetailNewBean) obj);

			// Navigates only when the brand response names a target type; TypeArguTools receives
			// the type, its argument and the alias.
			if (!TextUtils.isEmpty(bdnb.new_type)) {
				TypeArguTools.getInstance(this).dohandle(
						bdnb.new_type, bdnb.new_type_argu, bdnb.alias);
			}
		}
		// Cleared after any result, handled or not, so the favorite button accepts taps again.
		isrequestFav = false;
	}

	@Override
	public void afterSuccessOrFail(ErrorInfo e) {
		// Clears the flag on this path too; without it a request ending here would leave every
		// later favorite tap ignored.
		isrequestFav = false;
	};

	@Override
	protected View createLinearBody() {
		magazinedetailb_body = getLayoutInflater().inflate(
				R.layout.magazinedetailbnew_body, null);
		iv_headbg = (ImageView) magazinedetailb_body
				.findViewById(R.id.iv_headbg);
		gallery_MagazineInfo = (Gallery) magazinedetailb_body
				.findViewById(R.id.gallery_MagazineInfo);

		return magazinedetailb_body;
	}

	@Override
	protected View createHead() {
		app_magazine_head = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.app_magazine_head, null);
		btn_share = (Button) app_magazine_head.findViewById(R.id.btn_share);
		btn_forgetpass = (Button) app_magazine_head
				.findViewById(R.id.btn_forgetpass);
		// Hidden until the album detail arrives, so no favorite can be toggled before is_favorite
		// is known.
		btn_forgetpass.setVisibility(View.GONE);
		btn_back = (ImageView) app_magazine_head.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		btn_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing needs the detail's index section; taps before it loads are only tracked.
				if (magazineDetailBean != null
						&& magazineDetailBean.magazine_info_b != null
						&& magazineDetailBean.magazine_info_b.info_index != null) {
					shareUrl = "https://m.shop.example/faxianlist?zj_type="
							+ zj_type + "&zj_id=" + magazine_id;
					// A synopsis of 40 or more characters is cut to its first 39, so 50 characters
					// become 39 followed by a space, the URL and the tag; shorter synopses are
					// used whole and a null one as empty.
					if (magazineDetailBean.magazine_info_b.info_index.synopsis_text != null
							&& magazineDetailBean.magazine_info_b.info_index.synopsis_text
							.length() >= 40) {
						shareText = magazineDetailBean.magazine_info_b.info_index.synopsis_text
								.substring(0, 39);
						shareText += " " + shareUrl + " @示例商城";
					} else {
						shareText = magazineDetailBean.magazine_info_b.info_index.synopsis_text == null ? ""
								: magazineDetailBean.magazine_info_b.info_index.synopsis_text;
						shareText += " " + shareUrl + " @示例商城";
					}
					showShare(shareText, mylocalFile, shareUrl,
							magazineDetailBean.magazine_info_b.info_index.title);

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});

		return app_magazine_head;
	}

	/*** 一键分享 */
	private void showShare(String content, File imageFile, String url,
			String titile) {

		// Dereferences magazineDetailBean.magazine_info_b.info_index without checks, relying on
		// the share button's null checks before the call.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// A null or empty title falls back to a fixed default title.
		oks.setTitle(titile == null || "".equals(titile) ? "示例分享" : titile);

		oks.setTitleUrl(url);
		oks.setText(content);

		// The background image URL is attached only when it is present.
		if (!TextUtils
				.isEmpty(magazineDetailBean.magazine_info_b.info_index.backgroud_img_path)) {
			oks.setImagePath("");
			oks.setImageUrl(magazineDetailBean.magazine_info_b.info_index.backgroud_img_path);
		}

		oks.setUrl(url);
		oks.setSite(getString(com.mob.guard.R.string.app_name));
		oks.setSiteUrl(url);

		// Results of the share go to OneKeyShareCallback; per-platform adjustments go to
		// ShareContentCustomizeDemo.
		oks.setCallback(new OneKeyShareCallback());
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Invoked for the chosen platform before sending; it builds a local map of the share source,
	 * platform name, album id and title without changing paramsToShare.
	 */
	public class ShareContentCustomizeDemo implements
			ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			Map<String , String> map = new HashMap<>();
			//分享来源
			map.put("分享来源", "杂志横版");
			//分享类型
			map.put("分享类型", platform.getName());
			//杂志ID
			map.put("杂志ID", magazine_id);

			if (magazineDetailBean != null && magazineDetailBean.magazine_info_b != null && magazineDetailBean.magazine_info_b.info_index != null) {
				//杂志名
				map.put("杂志名" , magazineDetailBean.magazine_info_b.info_index.title);
			}

		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

		}

	}

	/**
	 * Cancel and error are only logged; a completed share posts message 111 to myhandler.
	 */
	public class OneKeyShareCallback implements PlatformActionListener {

		@Override
		public void onCancel(Platform platform, int action) {
			LogPrinter.debugError("cancel");

		}

		// 分享成功的回调
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

			myhandler.sendEmptyMessage(111);


		}

		// 分享发生错误的回调
		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			LogPrinter.debugError("onError" + throwable);
		}

	}

	/**
	 * Removes every space from the brand name, so "Land Rover" becomes "LandRover", and trim then
	 * drops other leading or trailing whitespace; a null name posts an empty map.
	 */
	public void goNextPage(String brandname) {
		Map<String, String> post_params = new HashMap<String, String>();
		if (brandname != null) {
			post_params.put("brandName", brandname.replaceAll(" ", "").trim());
		}

		// 发起请求
		mRequestTask = new DataRequestTask(this, true);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, BrandDeatilNewParser.class,
				(Object) post_params, HttpType.BRANDDETAIL20, 100);
	}

	
	/**
	 * Handed to the gallery adapter so that a brand tap inside a page can reach goNextPage.
	 */
	public static interface GoBrandListener {
		public void goBrand(String brand);
	}

}
