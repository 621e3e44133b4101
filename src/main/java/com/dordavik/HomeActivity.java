/*
 * Drives the shop's home screen: it builds a fixed header and a pull-to-refresh body, fills both
 * from a HomeBean, and routes taps to other screens. At start it may request version info,
 * requests a splash ad when external storage is mounted, and loads home data from the local
 * "homecache" copy first when the "hascachehome" preference is set, then from the network.
 * inflateContentViews receives every parsed result and branches on its type: a HomeBean fills the
 * sections and starts a one-second countdown, a VersionBean may start an update prompt, and an
 * AdBean saves or deletes the splash image. The click listeners read the shared homeBean and
 * moreList fields when a tap happens, so they act on the data that arrived last.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmenex.auto.AimerApplication;
import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.aportraitactivity.ProductDetailShopActivity;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.aportraitactivity.SearchPageActivity;
import com.ixmenex.auto.bean.AdBean;
import com.ixmenex.auto.bean.AksUserRecomBean;
import com.ixmenex.auto.bean.HomeBean;
import com.ixmenex.auto.bean.Home30Bean;
import com.ixmenex.auto.bean.VersionBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.AdParser;
import com.ixmenex.auto.parse.HomeParser;
import com.ixmenex.auto.parse.VersionParser;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.MyAutoUpdate;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.TypeArguTools;
import com.ixmenex.auto.view.MyGallery;
import com.brarizo.mobile.BfdAgent;
import com.talrezo.sdk.dplus.Dplus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dordavik.adapter.HomeBannerAdapter;
import com.dordavik.adapter.HomeProductMoreAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
	private Handler mHandler = new Handler();
	private AdBean adBean;
	/**
	 * Cleared by the first HomeBean delivery, which then asks once for a silent network refresh so
	 * that data shown from the cache is replaced by fresh data.
	 */
	private boolean isfirst = true;
	private View btn_location;
	private View etSearch;
	private View search_group;
	private View home_body;
	/**
	 * Pull-to-refresh wrapper around the body. A pull calls requestHome(false), and
	 * afterSuccessOrFail ends the refresh animation.
	 */
	private PullToRefreshScrollView prsl_body;

	private LinearLayout ll_weixingroup;

	private LinearLayout ll_weibogroup;

	private RelativeLayout ll_yc;
	private LinearLayout ll_ycproduct;

	private ImageView iv_yc1;

	private ImageView iv_yc2;

	private ImageView iv_yc3;
	private View tv_moreproduct;

	/**
	 * Latest parsed home data. It is null until the first HomeBean arrives, and the listeners read
	 * this field at tap time.
	 */
	private HomeBean homeBean;

	private HomeBannerAdapter homeBannerAdapter;

	/**
	 * Row holding the countdown. It is visible only while home_limitsale carries a non-empty
	 * timestamp.
	 */
	private LinearLayout ll_time;

	private TextView tv_killcontent;

	/**
	 * Hour, minute and second fields written by dotimer on each tick, each padded to at least two
	 * characters.
	 */
	private TextView tv_h;

	private TextView tv_m;

	private TextView tv_s;

	private LinearLayout rl_banner_title;

	/**
	 * banner 头部
	 */
	private RelativeLayout rl_banner_header;
	/**
	 * 轮播
	 */
	private MyGallery mag_gallery;
	/**
	 * 轮播主题标题
	 */
	private TextView tv_gallerytitle;
	/**
	 * 轮播主题子标题
	 */
	private TextView tv_gallerysubtitle;
	/**
	 * Shows the dot strip from Tools.drawPoint, built from the banner count, the highlighted index
	 * and the white and red dot drawables.
	 */
	private ImageView my_point;
	/**
	 * left
	 */
	private Button btn_galleryleft;
	/**
	 * right
	 */
	private Button btn_galleryright;
	/**
	 * 分类
	 */
	private ImageView iv_women;
	private ImageView iv_man;
	private ImageView iv_child;
	/**
	 * top banner
	 */
	private ImageView iv_topbanner;
	/**
	 * 限时抢购
	 */
	private LinearLayout limitbuy_group;
	private LinearLayout hot_group;
	/**
	 * 搭配
	 */
	private LinearLayout dapei_group;
	/**
	 * 新品
	 */
	private LinearLayout new_group;

	private ImageView iv_hot1;

	private ImageView iv_hot2;

	private ImageView iv_hot3;
	private ImageView iv_hot4;

	/**
	 * 为你推荐
	 */
	private LinearLayout ll_homemore_group;
	private GridView gv_homemore;

	private HomeProductMoreAdapter homeProductMoreAdapter;
	/**
	 * Recommendation items rebuilt in the BfdAgent callback. The grid click handler indexes into
	 * this list by adapter position, so it must keep the same order as the list handed to the
	 * adapter.
	 */
	private ArrayList<HomeBean.Home_more> moreList;
	/**
	 * Countdown task and its timer. Both are replaced on each HomeBean that has a timestamp and
	 * are cancelled in onPause.
	 */
	private TimerTask task;
	Timer timer;
	float startX;
	private VersionBean versionBean;
	/**
	 * Last splash image decoded by the background thread in savetosdurl.
	 */
	private Bitmap bitmap;
	/**
	 * Read once in initialize from the "hascachehome" preference. When true, the first
	 * requestNetData loads the cached JSON instead of calling the network.
	 */
	private boolean haschashhome;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		haschashhome = SharedPreferencesTools.getInstance(this).getBoolean("hascachehome");
		if (haschashhome) {
			isShowLoadingPage = false;
		} else {
			isShowLoadingPage = true;
		}
		// This later assignment leaves isShowLoadingPage false whichever branch ran above.
		isShowLoadingPage = false;
		mIsTop = true;
		mExit = true;
	}

	@Override
	protected void onResume() {
		mIsConnected = false;
		super.onResume();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disc and decoded as RGB_565, which uses 2 bytes per
		// pixel. The same placeholder is shown while loading, on failure and for an empty URI.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_shop)
				.showImageOnFail(R.drawable.pic_default_shop).showImageForEmptyUri(R.drawable.pic_default_shop).build();
		// prsl_body is assigned only in createLinearBody and is used below, so the body must
		// already exist when super.process returns.
		super.process(savedInstanceState);

		// 检查版本
		checkVersion();

		/* 刷新 */
		prsl_body.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// A pull always refreshes in the background, without the blocking dialog.
				requestHome(false);
			}
		});

		/* 闪屏 */
		if (checkSdcardIsOk()) {
			// The ad image is written under the external storage directory, so the request is
			// skipped when that storage is not mounted.
			requestAd();
		}

	}

	/**
	 * 检查版本
	 */
	private void checkVersion() {
		/* 检查版本 */
		if (AimerApplication.isFirstOpen) {
			// The flag is cleared before the request is sent, so a later recreation of this screen
			// does not ask for the version again while the flag stays false.
			AimerApplication.isFirstOpen = false;
			mRequestTask = new DataRequestTask(this, true);
			// The leading 4 and the empty parameter map go to DataRequestTask unchanged. The
			// parsed VersionBean is handled by the VersionBean branch of inflateContentViews.
			mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, VersionParser.class,
					new HashMap<String, Object>(), HttpType.VERSION);
		}

	}

	/**
	 * Set once the cached JSON has been requested. From then on, each requestNetData goes to the
	 * network.
	 */
	boolean localok = false;

	@Override
	protected void requestNetData() {
		if (haschashhome && !localok) {
			localok = true;
			loadLocalJson(HomeParser.class, "homecache", true);
		} else if (localok) {
			requestHome(false);
		} else {
			requestHome(true);
		}

	}

	/**
	 * 检查sd卡
	 */
	private boolean checkSdcardIsOk() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void loadLocalFail() {
		SharedPreferencesTools.getInstance(this).putBoolean("hascachehome", false);
		requestHome(true);
	}

	/**
	 * Requests the home JSON with isDownload set, under the name "homecache", the same name
	 * requestNetData passes to loadLocalJson. Passing true for showdialgo is the only case that
	 * turns off background loading.
	 */
	private void requestHome(boolean showdialgo) {
		DataRequestConfig dataRequestConfig = new DataRequestConfig();
		dataRequestConfig.isDownload = true;
		dataRequestConfig.name = "homecache";
		if (showdialgo) {
			dataRequestConfig.isLoadInbackgroud = false;
		} else {
			dataRequestConfig.isLoadInbackgroud = true;
		}
		mRequestTask = new DataRequestTask(this,dataRequestConfig);
		// 请求首页
			mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_GET, HomeParser.class,
					new HashMap<String, Object>(), HttpType.HOME20, 100);
	}

	/**
	 * 闪屏
	 */
	private void requestAd() {
		// The parsed AdBean comes back through the AdBean branch of inflateContentViews, which
		// saves or clears the splash image.
		mRequestTask = new DataRequestTask(this, true);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AdParser.class,
				new HashMap<String, Object>(), HttpType.APPSLOGOIOS, 100);

	}

	@Override
	public void afterSuccessOrFail(ErrorInfo mErrorInfo) {
		prsl_body.onRefreshComplete();
		super.afterSuccessOrFail(mErrorInfo);
	}

	/**
	 * Seconds left in the flash-sale countdown. It is parsed from home_limitsale.timestamp and
	 * lowered by one on each dotimer tick.
	 */
	private int recLen = 0;

	private DisplayImageOptions options;

	/**
	 * Raw gallery position last reported by onItemSelected. The left and right buttons step from
	 * it, and data lookups take it modulo the banner count.
	 */
	private int myposition;


	private static final int OFFSETX = 100;

	/**
	 * Called from the Timer thread, so all view updates are posted to the UI thread through
	 * runOnUiThread. Each tick shows the current recLen and then lowers it by one.
	 */
	private void dotimer() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				int h = 0;
				int m = 0;
				int s = 0;

				// Worked example: recLen 3725 gives temp 125, so h = 1, m = 2 and s = 5, and the
				// display reads 01:02:05. Below 3600 only minutes and seconds are filled, so
				// 125 gives 00:02:05.
				int temp = recLen % 3600;// 剩余秒
				if (recLen >= 3600) {
					h = recLen / 3600;
					if (temp != 0) {
						if (temp >= 60) {
							m = temp / 60; // 剩余分
							if (temp % 60 != 0) {
								s = temp % 60; // 剩余秒
							}
						} else {
							s = temp;
						}
					}
				} else {
					m = recLen / 60; // 剩余分
					if (recLen % 60 != 0) {
						s = recLen % 60; // 剩余秒
					}
				}
				// Padding only prefixes a zero to one-digit values. For example, 100 hours still
				// prints as three digits.
				String showh = String.valueOf(h);
				if (showh.length() < 2) {
					showh = "0" + showh;
				}
				String showm = String.valueOf(m);
				if (showm.length() < 2) {
					showm = "0" + showm;
				}
				String shows = String.valueOf(s);
				if (shows.length() < 2) {
					shows = "0" + shows;
				}
				tv_h.setText(showh);
				tv_m.setText(showm);
				tv_s.setText(shows);
				// The decrement comes after the display, so the first tick, which is scheduled
				// with zero delay, shows the full timestamp value.
				recLen--;
				if (recLen <= 0) {
					// When the count reaches zero, the home page is fetched again in the
					// background. The next HomeBean with a timestamp then replaces the timer and
					// task.
					requestHome(false);
				}
			}
		});

	}
	@Override
	protected void onPause() {
		super.onPause();
		if (timer!=null) {
			timer.cancel();
		}
		if (task!=null) {
		task.cancel();
		}
	}

	/**
	 * Attaches listeners to the gallery, the four promo tiles and the recommendation grid. It is
	 * called after each HomeBean and replaces the earlier listeners; each one reads homeBean or
	 * moreList when the event fires.
	 */
	private void doListener() {
		/* 轮播 */
		mag_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (homeBean != null && homeBean.home_banner != null) {
					// The gallery position is taken modulo the banner count, so positions past the
					// end wrap around. For example, position 7 with 5 banners selects index 2.
					String type = homeBean.home_banner.get(position % homeBean.home_banner.size()).type;
					String type_argu = homeBean.home_banner.get(position % homeBean.home_banner.size()).type_argu;
					String nexttitle = homeBean.home_banner.get(position % homeBean.home_banner.size()).title;
					// Navigation goes to TypeArguTools with the banner's type, argument and title.
					// The tracking call follows with the topic id and title.
					TypeArguTools.getInstance(HomeActivity.this).dohandle(type, type_argu, nexttitle);
					HashMap<String, Object> property = new HashMap<String, Object>();
					property.put("专题ID", type_argu);
					property.put("活动标题", nexttitle);
					// 统计
					Dplus.track("首页/专题", property);
				}
			}

		});
		/* 轮播 */
		mag_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Stored before the null check, so the arrow buttons follow the gallery even
				// before banner data is present.
				myposition = position;
				if (homeBean != null && homeBean.home_banner != null) {
					tv_gallerytitle.setText(homeBean.home_banner.get(position % homeBean.home_banner.size()).title);
					tv_gallerysubtitle.setText(homeBean.home_banner.get(position % homeBean.home_banner.size()).titledes);
					// The dot strip is redrawn with the wrapped index as the highlighted dot.
					Bitmap bitmap = Tools.drawPoint(homeBean.home_banner.size(), position % homeBean.home_banner.size(),
							HomeActivity.this, R.drawable.banner_dot_white, R.drawable.banner_dot_red, 10);
					my_point.setImageBitmap(bitmap);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

		/* 限时抢购 */
		limitbuy_group.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only when both homeBean and its home_limitsale entry are present. Otherwise
				// the tap does nothing.
				if (homeBean != null && homeBean.home_limitsale != null) {
					String type = homeBean.home_limitsale.type;
					String type_argu = homeBean.home_limitsale.type_argu;
					String nexttitle = homeBean.home_limitsale.title;
					TypeArguTools.getInstance(HomeActivity.this).dohandle(type, type_argu, nexttitle);
					// 统计
					Dplus.track("首页/限时抢购", null);
				}
			}
		});

		/* 热卖 */
		hot_group.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the presence of home_hot is checked. The list screen receives the fixed
				// extras desc "hot" and a title.
				if (homeBean != null && homeBean.home_hot != null) {
					Intent intent = new Intent();
					intent.setClass(HomeActivity.this, ProductListShopActivity.class);
					intent.putExtra("desc", "hot");
					intent.putExtra("title", "热卖");
					HomeActivity.this.startActivity(intent);
					// 统计
					Dplus.track("首页/热卖", null);
				}
			}
		});

		/* 搭配 */
		dapei_group.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes home_match.type as the "type" extra to the next screen.
				if (homeBean != null && homeBean.home_match != null) {
					Intent intent = new Intent();
					intent.setClass(HomeActivity.this, MagazineNextActivity.class);
					intent.putExtra("type", homeBean.home_match.type);
					HomeActivity.this.startActivity(intent);
					// 统计
					Dplus.track("首页/搭配", null);
				}
			}
		});

		/* 新品 */
		new_group.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This tile needs no home data, so it opens the new-items list even before
				// homeBean loads.
				Intent intent = new Intent();
				intent.setClass(HomeActivity.this, ProductListShopActivity.class);
				intent.putExtra("title", "新品");
				intent.putExtra("desc", "desc");
				HomeActivity.this.startActivity(intent);
				// 统计
				Dplus.track("首页/新品", null);
			}
		});

		/* 为你推荐 */
		gv_homemore.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only a non-empty moreList is checked. The position comes from the adapter, which
				// was built from this same list in the same order.
				if (moreList != null && moreList.size() > 0) {
					// 百飞点云营销
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", SharedPreferencesTools.getInstance(HomeActivity.this).getUsersession());
					// The clicked item's id is sent back to BfdAgent as feedback, with the user
					// session as uid, before the detail screen opens.
					BfdAgent.onFeedback(HomeActivity.this, "YOUR_BFD_RECOMMEND_ID", moreList.get(position).id, params);

					Intent intent = new Intent(HomeActivity.this, ProductDetailShopActivity.class);
					intent.putExtra("productid", moreList.get(position).id);
					HomeActivity.this.startActivity(intent);
					// 统计
					HashMap<String, Object> property = new HashMap<String, Object>();
					property.put("商品ID", moreList.get(position).id);
					property.put("商品名称", moreList.get(position).name);
					Dplus.track("首页/为我推荐", property);
				}
			}
		});
	}

	@Override
	protected View createHead() {
		// Inflates the header and routes search_group, etSearch and btn_location taps to onClick,
		// where the two search views share one case.
		View apphead = (RelativeLayout) getLayoutInflater().inflate(R.layout.app_home_head, null);
		search_group = apphead.findViewById(R.id.search_group);
		btn_location = apphead.findViewById(R.id.btn_location);
		etSearch = apphead.findViewById(R.id.etSearch);
		search_group.setOnClickListener(this);
		etSearch.setOnClickListener(this);
		btn_location.setOnClickListener(this);
		return apphead;
	}

	@Override
	protected View createLinearBody() {
		// Looks up each body view once and keeps it in a field. inflateContentViews, doListener
		// and onClick all use these fields, so they depend on this method having run first.
		home_body = getLayoutInflater().inflate(R.layout.home_body, null);
		prsl_body = (PullToRefreshScrollView) home_body.findViewById(R.id.prsl_body);
		/* 爱侬衣橱 */
		ll_ycproduct = (LinearLayout) home_body.findViewById(R.id.ll_ycproduct);
		iv_yc1 = (ImageView) home_body.findViewById(R.id.iv_yc1);
		iv_yc2 = (ImageView) home_body.findViewById(R.id.iv_yc2);
		iv_yc3 = (ImageView) home_body.findViewById(R.id.iv_yc3);
		ll_time = (LinearLayout) home_body.findViewById(R.id.ll_time);
		tv_killcontent = (TextView) home_body.findViewById(R.id.tv_killcontent);
		tv_h = (TextView) home_body.findViewById(R.id.tv_h);
		tv_m = (TextView) home_body.findViewById(R.id.tv_m);
		tv_s = (TextView) home_body.findViewById(R.id.tv_s);
		ll_yc = (RelativeLayout) home_body.findViewById(R.id.ll_yc);
		/* top banner */
		iv_topbanner = (ImageView) home_body.findViewById(R.id.iv_topbanner);
		/* 轮播 */
		my_point = (ImageView) home_body.findViewById(R.id.my_point);
		/* category */
		iv_women = (ImageView) home_body.findViewById(R.id.iv_women);
		iv_man = (ImageView) home_body.findViewById(R.id.iv_man);
		iv_child = (ImageView) home_body.findViewById(R.id.iv_child);
		/* 轮播 */
		rl_banner_header = (RelativeLayout) home_body.findViewById(R.id.rl_banner_header);
		rl_banner_title = (LinearLayout) home_body.findViewById(R.id.rl_banner_title);
		mag_gallery = (MyGallery) home_body.findViewById(R.id.mag_gallery);

		/* 轮播主题 */

		tv_gallerytitle = (TextView) home_body.findViewById(R.id.tv_gallerytitle);
		tv_gallerysubtitle = (TextView) home_body.findViewById(R.id.tv_gallerysubtitle);

		/* 为你推荐 */
		ll_homemore_group = (LinearLayout) home_body.findViewById(R.id.ll_homemore_group);
		gv_homemore = (GridView) home_body.findViewById(R.id.gv_homemore);

		/* 搭配 */
		iv_hot1 = (ImageView) home_body.findViewById(R.id.iv_hot1);
		iv_hot2 = (ImageView) home_body.findViewById(R.id.iv_hot2);
		iv_hot3 = (ImageView) home_body.findViewById(R.id.iv_hot3);
		iv_hot4 = (ImageView) home_body.findViewById(R.id.iv_hot4);
		limitbuy_group = (LinearLayout) home_body.findViewById(R.id.limitbuy_group);
		hot_group = (LinearLayout) home_body.findViewById(R.id.hot_group);
		dapei_group = (LinearLayout) home_body.findViewById(R.id.dapei_group);
		new_group = (LinearLayout) home_body.findViewById(R.id.new_group);
		/* left right */
		btn_galleryleft = (Button) home_body.findViewById(R.id.btn_galleryleft);
		btn_galleryright = (Button) home_body.findViewById(R.id.btn_galleryright);
		/* weixin and weibo */
		ll_weixingroup = (LinearLayout) home_body.findViewById(R.id.ll_weixingroup);
		ll_weibogroup = (LinearLayout) home_body.findViewById(R.id.ll_weibogroup);
		/* more product */
		tv_moreproduct = (TextView) home_body.findViewById(R.id.tv_moreproduct);

		// These views are handled by the onClick switch of this class. The gallery, promo tiles
		// and grid get their own listeners in doListener.
		ll_yc.setOnClickListener(this);
		tv_moreproduct.setOnClickListener(this);
		ll_weixingroup.setOnClickListener(this);
		ll_weibogroup.setOnClickListener(this);
		btn_galleryleft.setOnClickListener(this);
		btn_galleryright.setOnClickListener(this);
		iv_women.setOnClickListener(this);
		iv_man.setOnClickListener(this);
		iv_child.setOnClickListener(this);
		iv_topbanner.setOnClickListener(this);
		// The grid is made non-focusable. A focusable GridView inside a ScrollView can take focus
		// when it is filled and scroll the page to itself.
		gv_homemore.setFocusable(false);
		return home_body;
	}

	@Override
	public void inflateContentViews(Object obj) {
		if (obj instanceof HomeBean) {
			homeBean = (HomeBean) obj;
			if (homeBean != null) {
				// Marks the cache as present, so the next start reads "homecache" first.
				SharedPreferencesTools.getInstance(this).putBoolean("hascachehome", true);
				// 衣橱状态
				SharedPreferencesTools.getInstance(this).putString("is_wardrobe", homeBean.is_wardrobe);
				/* top banner */
				if (homeBean.top_banner != null && homeBean.top_banner.size() > 0) {
					iv_topbanner.setVisibility(View.VISIBLE);
					// The top banner spans the screen width at a 320:80 ratio. A 1080-pixel screen
					// gives a height of 1080*80/320 = 270.
					iv_topbanner.getLayoutParams().width = Constant.screenWidth;
					iv_topbanner.getLayoutParams().height = Constant.screenWidth * 80 / 320;
					imageLoader.displayImage(homeBean.top_banner.get(0).pic, iv_topbanner);

				} else {
					iv_topbanner.setVisibility(View.GONE);
				}
				/* category */
				if (homeBean.home_navi != null) {
					// Each category tile is full width at a 320:130 ratio. On a 720-pixel screen
					// the height is 720*130/320 = 292, because integer division drops the .5.
					iv_women.getLayoutParams().width = Constant.screenWidth;
					iv_women.getLayoutParams().height = Constant.screenWidth * 130 / 320;
					iv_man.getLayoutParams().width = Constant.screenWidth;
					iv_man.getLayoutParams().height = Constant.screenWidth * 130 / 320;
					iv_child.getLayoutParams().width = Constant.screenWidth;
					iv_child.getLayoutParams().height = Constant.screenWidth * 130 / 320;
					// Tiles follow the first three entries in order. Entries beyond three are
					// ignored, and an empty list hides all three. When home_navi is null, the
					// tiles keep their earlier visibility.
					if (homeBean.home_navi.size() > 2) {
						iv_women.setVisibility(View.VISIBLE);
						iv_man.setVisibility(View.VISIBLE);
						iv_child.setVisibility(View.VISIBLE);
						imageLoader.displayImage(homeBean.home_navi.get(0).pic, iv_women);
						imageLoader.displayImage(homeBean.home_navi.get(1).pic, iv_man);
						imageLoader.displayImage(homeBean.home_navi.get(2).pic, iv_child);
					} else if (homeBean.home_navi.size() > 1) {
						iv_women.setVisibility(View.VISIBLE);
						iv_man.setVisibility(View.VISIBLE);
						imageLoader.displayImage(homeBean.home_navi.get(0).pic, iv_women);
						imageLoader.displayImage(homeBean.home_navi.get(1).pic, iv_man);
						iv_child.setVisibility(View.GONE);
					} else if (homeBean.home_navi.size() > 0) {
						iv_women.setVisibility(View.VISIBLE);
						imageLoader.displayImage(homeBean.home_navi.get(0).pic, iv_women);
						iv_man.setVisibility(View.GONE);
						iv_child.setVisibility(View.GONE);
					} else {
						iv_women.setVisibility(View.GONE);
						iv_man.setVisibility(View.GONE);
						iv_child.setVisibility(View.GONE);
					}
				}
				/* 轮播 */
				if (homeBean.home_banner != null && homeBean.home_banner.size() > 0) {
					rl_banner_header.setVisibility(View.VISIBLE);
					rl_banner_title.setVisibility(View.VISIBLE);
					// HomeBannerAdapter shows Home30Bean banners and reads only the picture.
					List<Home30Bean.Home_banner> banners = new ArrayList<Home30Bean.Home_banner>();
					// Only pic is copied into each converted banner. Titles stay in homeBean and
					// are read by the gallery listeners.
					for (HomeBean.Home_banner b : homeBean.home_banner) {
						Home30Bean.Home_banner banner = new Home30Bean().new Home_banner();
						banner.pic = b.pic;
						banners.add(banner);
					}
					homeBannerAdapter = new HomeBannerAdapter(this, banners);
					mag_gallery.setAdapter(homeBannerAdapter);
					// Dots start with index 0 highlighted. The selection listener redraws them as
					// the gallery moves.
					Bitmap bitmap = Tools.drawPoint(homeBean.home_banner.size(), 0, HomeActivity.this,
							R.drawable.banner_dot_white, R.drawable.banner_dot_red, 10);
					my_point.setImageBitmap(bitmap);
				} else {
					rl_banner_header.setVisibility(View.GONE);
					rl_banner_title.setVisibility(View.GONE);
				}

				/* 搭配 */
				limitbuy_group.getLayoutParams().width = Constant.screenWidth / 2;
				limitbuy_group.getLayoutParams().height = Constant.screenWidth / 2 * 258 / 160;
				hot_group.getLayoutParams().width = Constant.screenWidth / 2;
				hot_group.getLayoutParams().height = limitbuy_group.getLayoutParams().height / 2;
				dapei_group.getLayoutParams().width = Constant.screenWidth / 4;
				dapei_group.getLayoutParams().height = (Constant.screenWidth / 4) * 129 / 80;
				new_group.getLayoutParams().width = Constant.screenWidth / 4;
				new_group.getLayoutParams().height = (Constant.screenWidth / 4) * 129 / 80;

				// Inner images subtract density-scaled margins before applying their ratios. With
				// width 720 and density 2, iv_hot1 is 360-40 = 320 wide and 320*180/140 = 411
				// tall.
				iv_hot1.getLayoutParams().width = (int) (Constant.screenWidth / 2 - 20 * Constant.density);
				iv_hot1.getLayoutParams().height = iv_hot1.getLayoutParams().width * 180 / 140;
				iv_hot2.getLayoutParams().width = (int) (Constant.screenWidth / 2 - 60 * Constant.density);
				iv_hot2.getLayoutParams().height = iv_hot2.getLayoutParams().width * 86 / 100;
				iv_hot3.getLayoutParams().width = (int) (Constant.screenWidth / 4 - 20 * Constant.density);
				iv_hot3.getLayoutParams().height = iv_hot3.getLayoutParams().width * 76 / 60;
				iv_hot4.getLayoutParams().width = (int) (Constant.screenWidth / 4 - 20 * Constant.density);
				iv_hot4.getLayoutParams().height = iv_hot4.getLayoutParams().width * 76 / 60;

				// 限时抢购
				if (homeBean.home_limitsale != null && !"".equals(homeBean.home_limitsale.miaosha_label)) {
					tv_killcontent.setText(homeBean.home_limitsale.miaosha_label);
				} else {
					tv_killcontent.setText("");
				}
				// 秒杀时间
				if (homeBean.home_limitsale != null && !"".equals(homeBean.home_limitsale.timestamp)) {
					// The timestamp is used as the number of seconds to count down. A value that
					// is not an integer makes parseInt throw NumberFormatException.
					recLen = Integer.parseInt(homeBean.home_limitsale.timestamp);
					// 秒杀
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					if (task != null) {
						task.cancel();
					}
					task = new TimerTask() {

						@Override
						public void run() {
							dotimer();
						}
					};
					// The first tick runs at once, then every 1000 ms on the Timer's own thread.
					timer.schedule(task, 0, 1000);
					ll_time.setVisibility(View.VISIBLE);
				} else {
					ll_time.setVisibility(View.GONE);
				}

				if (homeBean.home_limitsale != null) {
					// The sizes passed to Tools.dealImageUrl match each tile's ratio. For example,
					// the limit-sale image uses 160 by 258.
					imageLoader.displayImage(Tools.dealImageUrl(homeBean.home_limitsale.pic, 160, 258), iv_hot1);
				}
				imageLoader.displayImage(Tools.dealImageUrl(homeBean.home_hot.pic, 160, 129), iv_hot2);
				imageLoader.displayImage(Tools.dealImageUrl(homeBean.home_match.pic, 80, 129), iv_hot3);
				imageLoader.displayImage(Tools.dealImageUrl(homeBean.home_news.pic, 80, 129), iv_hot4);

				/* 爱侬衣橱 */
				if (homeBean.wardrobe_info != null && homeBean.wardrobe_info.size() > 0) {
					ll_ycproduct.setVisibility(View.VISIBLE);
					// Three columns share the screen width minus 50 dp. With 720 pixels and
					// density 2, each is (720-100)/3 = 206 wide after the int cast, and
					// 206*163/127 = 264 tall.
					iv_yc1.getLayoutParams().width = (int) ((Constant.screenWidth - 50 * Constant.density) / 3);
					iv_yc1.getLayoutParams().height = iv_yc1.getLayoutParams().width * 163 / 127;
					iv_yc2.getLayoutParams().width = (int) ((Constant.screenWidth - 50 * Constant.density) / 3);
					iv_yc2.getLayoutParams().height = iv_yc1.getLayoutParams().width * 163 / 127;
					iv_yc3.getLayoutParams().width = (int) ((Constant.screenWidth - 50 * Constant.density) / 3);
					iv_yc3.getLayoutParams().height = iv_yc1.getLayoutParams().width * 163 / 127;

					// One, two, or three or more entries show that many images. Entries past the
					// third are ignored.
					if (homeBean.wardrobe_info.size() == 1) {
						imageLoader.displayImage(Tools.dealImageUrl(homeBean.wardrobe_info.get(0).pic, 127, 163),
								iv_yc1);
						iv_yc1.setVisibility(View.VISIBLE);
						iv_yc2.setVisibility(View.GONE);
						iv_yc3.setVisibility(View.GONE);
					} else if (homeBean.wardrobe_info.size() == 2) {
						imageLoader.displayImage(Tools.dealImageUrl(homeBean.wardrobe_info.get(0).pic, 127, 163),
								iv_yc1);
						imageLoader.displayImage(Tools.dealImageUrl(homeBean.wardrobe_info.get(1).pic, 127, 163),
								iv_yc2);
						iv_yc1.setVisibility(View.VISIBLE);
						iv_yc2.setVisibility(View.VISIBLE);
						iv_yc3.setVisibility(View.GONE);

					} else if (homeBean.wardrobe_info.size() >= 3) {
						imageLoader.displayImage(Tools.dealImageUrl(homeBean.wardrobe_info.get(0).pic, 127, 163),
								iv_yc1);
						imageLoader.displayImage(Tools.dealImageUrl(homeBean.wardrobe_info.get(1).pic, 127, 163),
								iv_yc2);
						imageLoader.displayImage(Tools.dealImageUrl(homeBean.wardrobe_info.get(2).pic, 127, 163),
								iv_yc3);
						iv_yc1.setVisibility(View.VISIBLE);
						iv_yc2.setVisibility(View.VISIBLE);
						iv_yc3.setVisibility(View.VISIBLE);
					}
				} else {
					ll_ycproduct.setVisibility(View.GONE);
					iv_yc1.setVisibility(View.GONE);
					iv_yc2.setVisibility(View.GONE);
					iv_yc3.setVisibility(View.GONE);
				}

				// Each handler reads a fixed index of wardrobe_info at tap time. Its view is
				// visible only when the data shown had an entry at that index.
				iv_yc1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(HomeActivity.this, ProductDetailShopActivity.class);
						intent.putExtra("productid", homeBean.wardrobe_info.get(0).id);
						HomeActivity.this.startActivity(intent);
					}
				});
				iv_yc2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(HomeActivity.this, ProductDetailShopActivity.class);
						intent.putExtra("productid", homeBean.wardrobe_info.get(1).id);
						HomeActivity.this.startActivity(intent);
					}
				});
				iv_yc3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(HomeActivity.this, ProductDetailShopActivity.class);
						intent.putExtra("productid", homeBean.wardrobe_info.get(2).id);
						HomeActivity.this.startActivity(intent);
					}
				});
				/* 为你推荐 */

				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", SharedPreferencesTools.getInstance(this).getUsersession());
				// The recommendation request is asynchronous. Its callback rebuilds moreList from
				// each result object's iid, name, img, price and mktp fields. A missing field, or
				// a null result, is caught below and hides the section.
				BfdAgent.recommend(this, "YOUR_BFD_RECOMMEND_ID", params, new BfdAgent.Runnable() {
					@Override
					public void run(String recommendRequestId, JSONArray result) {
						try {
							moreList = new ArrayList<HomeBean.Home_more>();
							for (int i = 0; i < result.length(); i++) {
								HomeBean.Home_more more = new HomeBean.Home_more();
								JSONObject moreObject = result.getJSONObject(i);
								more.id = moreObject.getString("iid");
								more.name = moreObject.getString("name");
								more.pic = moreObject.getString("img");
								more.price = more.new Price();
								more.price.name = "爱慕价";
								more.price.value = moreObject.getString("price");
								more.price1 = more.new Price();
								more.price1.name = "市场价";
								more.price1.value = moreObject.getString("mktp");
								moreList.add(more);
							}
							// moreList is always non-null at this point, so only its size decides.
							// An empty result array hides the section.
							if (moreList != null && moreList.size() > 0) {
								ll_homemore_group.setVisibility(View.VISIBLE);
								// HomeProductMoreAdapter shows AksUserRecomBean items: 爱慕价 goes to amprice,
								// 市场价 to yprice.
								ArrayList<AksUserRecomBean.UserRecom> recomList = new ArrayList<AksUserRecomBean.UserRecom>();
								for (HomeBean.Home_more m : moreList) {
									AksUserRecomBean.UserRecom recom = new AksUserRecomBean.UserRecom();
									recom.name = m.name;
									recom.pic = m.pic;
									recom.amprice = m.price.value;
									recom.yprice = m.price1.value;
									recomList.add(recom);
								}
								homeProductMoreAdapter = new HomeProductMoreAdapter(HomeActivity.this, recomList);
								gv_homemore.setAdapter(homeProductMoreAdapter);
								// 动态设置为你排荐的高度
								GloableData.setGridViewHeight(gv_homemore);
							} else {
								ll_homemore_group.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							ll_homemore_group.setVisibility(View.GONE);
							e.printStackTrace();
						}
					}
				});

				// Listeners are attached only after data has been shown, so the gallery and tile
				// handlers exist only once the first HomeBean has arrived.
				doListener();

				// The first HomeBean, whether from the cache or the network, triggers one silent
				// network refresh. Later ones do not, which keeps this from looping.
				if (isfirst) {
					isfirst = false;
					requestHome(false);
				}
			}
		} else if (obj instanceof VersionBean) {
			versionBean = (VersionBean) obj;
			// An update prompt is created only when newversion is true. The need and message
			// values go to MyAutoUpdate.check.
			if (versionBean != null && versionBean.newversion) {
				MyAutoUpdate autoUpdate = new MyAutoUpdate(HomeActivity.this, versionBean.url);
				autoUpdate.check(versionBean.need, versionBean.message);
			}

		} else if (obj instanceof AdBean) {

			/* 闪屏保存 */
			adBean = (AdBean) obj;
			// A non-blank s1136 URL is downloaded and saved. A missing or blank one clears the
			// saved ad URL and deletes ad.jpg, so no old splash image remains.
			if (adBean.s1136 != null && !"".equals(adBean.s1136.trim())) {
				savetosdurl(adBean.s1136);
			} else {
				SharedPreferencesTools.getInstance(this, "ad").putString("url", "");
				/* 删除sd卡中保存的图片 */
				File f = new File(Environment.getExternalStorageDirectory().getPath() + "/aimer/ad/", "ad" + ".jpg");
				if (f.exists()) {
					f.delete();
				}
			}

		}

	}

	/**
	 * 保存网络图片到sd卡,对网络url进行解析
	 * 
	 * @param neturl
	 */
	public void savetosdurl(final String neturl) {
		// Downloads on a new thread, because Android does not allow network I/O on the main
		// thread. The stream is closed even if decoding throws, a null decode result skips the
		// save, and errors are only printed.
		new Thread() {
			@Override
			public void run() {
				try {
					URL url = new URL(neturl);
					InputStream is = url.openStream();
					try {
						bitmap = BitmapFactory.decodeStream(is);
					} finally {
						is.close();
					}
					if (bitmap != null) {
						saveBitmap(bitmap, "ad" + ".jpg");
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}.start();
	}

	/**
	 * 在sd卡中创建文件夹
	 * 
	 * @param dirpath
	 * @return
	 */
	public File creatSDDir(String dirpath) {
		// mkdirs also creates any missing parent folders. Its result is not checked, and the File
		// is returned whether or not creation succeeded.
		File dir = new File(dirpath);
		// 判断是否存在名字为dirpath的文件夹
		if (dir.exists()) {

		} else {
			// 创建文件夹
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 保存网络图片到sd卡
	 * 
	 * @param bp
	 * @param picname
	 */
	public void saveBitmap(Bitmap bp, String picname) {
		// Deletes any old file, makes sure the folder exists, then writes the bitmap. PNG is
		// lossless, so the quality value of 90 is ignored.
		File f = new File(Environment.getExternalStorageDirectory().getPath() + "/aimer/ad/", picname);
		if (f.exists()) {
			f.delete();
		}
		/* 保存 */
		creatSDDir(Environment.getExternalStorageDirectory().getPath() + "/aimer/ad/");
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				bp.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
			// The ad's url is saved only after the file has been written and closed, so a failed
			// write leaves the preference unchanged. adBean is the field set in
			// inflateContentViews.
			SharedPreferencesTools.getInstance(this, "ad").putString("url", adBean.url);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.search_group:
		case R.id.etSearch: {
			intent.setClass(this, SearchPageActivity.class);
			startActivity(intent);
			break;
		}
		case R.id.btn_location: {
			intent.setClass(this, StoreMap2Activity.class);
			startActivity(intent);
			// 统计
			Dplus.track("首页/查找门店", null);
			break;
		}
		case R.id.iv_topbanner: {
			if (homeBean.top_banner != null && homeBean.top_banner.size() > 0) {
				String type = homeBean.top_banner.get(0).type;
				String type_argu = homeBean.top_banner.get(0).type_argu;
				String nexttitle = homeBean.top_banner.get(0).title;
				TypeArguTools.getInstance(HomeActivity.this).dohandle(type, type_argu, nexttitle);
				// 统计
				HashMap<String, Object> property = new HashMap<String, Object>();
				property.put("专题ID", type_argu);
				property.put("活动标题", nexttitle);
				Dplus.track("首页/小banner", property);
			}
			break;
		}
		case R.id.iv_women: {
			if (homeBean != null && homeBean.home_navi != null) {
				// The tap is tracked even when the list is too short to open a screen.
				if (homeBean.home_navi.size() > 0) {
					intent.putExtra("title", homeBean.home_navi.get(0).type);
					intent.putExtra("params", homeBean.home_navi.get(0).params);
					intent.setClass(HomeActivity.this, MagazineProductListShopActivity.class);
					startActivity(intent);
				}
				// 统计
				Dplus.track("首页/女士", null);
			}
			break;
		}
		case R.id.iv_man: {
			if (homeBean != null && homeBean.home_navi != null) {
				if (homeBean.home_navi.size() > 1) {
					intent.putExtra("title", homeBean.home_navi.get(1).type);
					intent.putExtra("params", homeBean.home_navi.get(1).params);
					intent.setClass(HomeActivity.this, MagazineProductListShopActivity.class);
					startActivity(intent);
				}
				// 统计
				Dplus.track("首页/男士", null);
			}
			break;
		}
		case R.id.iv_child: {
			if (homeBean != null && homeBean.home_navi != null) {
				if (homeBean.home_navi.size() > 2) {
					intent.putExtra("title", homeBean.home_navi.get(2).type);
					intent.putExtra("params", homeBean.home_navi.get(2).params);
					intent.setClass(HomeActivity.this, MagazineProductListShopActivity.class);
					startActivity(intent);
				}
				// 统计
				Dplus.track("首页/儿童", null);
			}
			break;
		}

		case R.id.btn_galleryleft: {
			// Left from position 0 jumps to the last banner; otherwise it steps back one. Right
			// steps forward one raw position, and data lookups take that position modulo the
			// banner count.
			if (myposition == 0) {
				mag_gallery.setSelection(homeBean.home_banner.size() - 1);
			} else {
				mag_gallery.setSelection(myposition - 1);
			}
			break;
		}

		case R.id.btn_galleryright: {
			mag_gallery.setSelection(myposition + 1);
			homeBannerAdapter.notifyDataSetChanged();
			break;
		}
		case R.id.tv_moreproduct: {
			intent.setClass(this, ProductListShopActivity.class);
			intent.putExtra("title", "更多推荐");
			intent.putExtra("ishidefilter", true);
			intent.putExtra("category", "3267");
			startActivity(intent);
			break;
		}
		case R.id.ll_yc: {
			if (homeBean != null) {
				// 统计
				Dplus.track("首页/私人衣橱", null);
				String usersession = SharedPreferencesTools.getInstance(this).getUsersession();
				// Without a session the login screen is opened. FLAG_ACTIVITY_REORDER_TO_FRONT
				// brings an existing LoginHomeActivity instance forward instead of stacking a new one.
				if (usersession == null || "".equals(usersession.trim())) {
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.setClass(HomeActivity.this, LoginHomeActivity.class);
					startActivity(intent);
				} else {
					// The is_wardrobe value saved from the latest HomeBean picks the screen.
					// Missing or empty opens the selection screen, and anything else opens the
					// product list.
					String is_wardrobe = SharedPreferencesTools.getInstance(this).getString("is_wardrobe");
					if (is_wardrobe == null || "".equals(is_wardrobe)) {
						intent.setClass(HomeActivity.this, SrycMainSelectActivity.class);
						startActivity(intent);
					} else {
						intent.setClass(HomeActivity.this, SrycProductListActivity.class);
						startActivity(intent);
					}
				}
			}
			break;
		}
		case R.id.ll_weixingroup: {
			intent.setClass(this, HomeCodeShowActivity.class);
			// Both rows open the same activity and differ only in the from extra, which is 1 here
			// and 2 for the weibo row.
			intent.putExtra("from", 1);
			startActivity(intent);
			// 统计
			Dplus.track("首页/微信二维码", null);
			break;
		}
		case R.id.ll_weibogroup: {
			intent.setClass(this, HomeCodeShowActivity.class);
			intent.putExtra("from", 2);
			startActivity(intent);
			// 统计
			Dplus.track("首页/微博二维码", null);
			break;
		}
		}
	}
}
