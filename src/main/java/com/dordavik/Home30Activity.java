/*
 * Builds a shop home screen from one server response and shows or hides each section depending on
 * whether the response carries data for it: banner carousel, tag strip, notice, promotions, video,
 * new goods, categories, brands, recommended goods and a second recommendation feed. All network
 * results come back through inflateContentViews, which picks a branch by the runtime type of the
 * bean: home page, app version, splash ad or user recommendations. Binding the home bean fires the
 * user-recommendation request and re-registers the click listeners, which read the shared homeBean
 * field when clicked, so they always act on the latest response. A version result either starts an
 * update check or shows a one-time pop-up ad. Video plays in a WebView whose fullscreen view is
 * moved into a separate container while the normal page is hidden and the orientation is flipped.
 */
package com.dordavik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmenex.auto.AimerApplication;
import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.aportraitactivity.SearchPageActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.AdBean;
import com.ixmenex.auto.bean.AksUserRecomBean;
import com.ixmenex.auto.bean.Home30Bean;
import com.ixmenex.auto.bean.Home30Bean.HomeBrand;
import com.ixmenex.auto.bean.Home30Bean.Promote;
import com.ixmenex.auto.bean.Home30Bean.RecommendGood;
import com.ixmenex.auto.bean.Home30Bean.RecommendGoods;
import com.ixmenex.auto.bean.VersionBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.AdParser;
import com.ixmenex.auto.parse.AksUserRecomParser;
import com.ixmenex.auto.parse.Home30Parser;
import com.ixmenex.auto.parse.VersionNewParser;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.MyAutoUpdate;
import com.ixmenex.auto.tools.PopDialog;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.TypeArguTools;
import com.ixmenex.auto.tools.ZanAndPingManager;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGallery;
import com.ixmenex.auto.view.NestListView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dordavik.adapter.HomeBannerAdapter;
import com.dordavik.adapter.HomeCategoryAdapter;
import com.dordavik.adapter.HomeCategorySmallAdapter;
import com.dordavik.adapter.HomeProductAdapter;
import com.dordavik.adapter.HomeProductMoreAdapter;
import com.dordavik.pageutil.HorizontalListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zbar.lib.CaptureActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity itself is the click listener for the header and for most body views; onClick picks
 * the action by view id.
 */
public class Home30Activity extends BaseActivity implements OnClickListener {
	/**
	 * Header views, found in createHead.
	 */
	private View home_body, search_group, btn_location, etSearch, iv_scan;// 搜索、位置
	/**
	 * Written by the download thread in savetosdurl and passed straight to saveBitmap on that same
	 * thread.
	 */
	protected Bitmap bitmap;
	/**
	 * Image views are found in createLinearBody, and most of them get explicit sizes there,
	 * derived from Constant.screenWidth.
	 */
	private ImageView iv_goTop, iv_play, iv_video_product, iv_promoteimgs,
			iv_yc1, iv_yc2, iv_yc3, iv_youxiangimgs, iv_newprd1, iv_newprd2,
			iv_newprd3,iv_linshibanner, iv_titleyouxiang, iv_titlevideo, iv_titlenewproduct,
			iv_titlecategory, iv_titlebrands, iv_titletuijian, iv_titlemore,iv_titlebeian,
			my_point,iv_topbanner;

	private Dialog onekeyDialog;
	private TextView tv_noticetext;
	private RelativeLayout rl_banner_header;
	private HorizontalListView hlv_tags, mag_product, hlv_tuijiantab;
	/**
	 * Adapter for the recommended-goods grid. It starts with the first tab's goods, and tab clicks
	 * replace its contents.
	 */
	private QuickAdapter<RecommendGood> recommendQuickadapter;
	private LinearLayout ll_newproduct, ll_childview, ll_ycproduct,
			ll_homemore_group;
	private RelativeLayout ll_yc;
	private FrameLayout fl_video;
	private View fm_video_product;
	private WebView webview_video;
	private WebChromeClient.CustomViewCallback videoCustomViewCallback;
	private FrameLayout flVideoContainer,flVideoContainergroup;
	private View btn_video_back;
	private RelativeLayout layout_page;
	private JCVideoPlayerStandard videoplayer;

	private GridView gv_brandtwo, gv_tuijianproduct, gv_smallecategory,
			gv_category, gv_homemore;
	private NestListView lv_brandone;
	private HomeCategoryAdapter gv_categoryAdapter;
	private int brandStyle;
	private HomeCategorySmallAdapter gv_categorysmallAdapter;
	private AksUserRecomBean aksUserRecomBean;
	private Home30Bean homeBean;
	private PullToRefreshScrollView prsl_body;
	private MyGallery mg_topBanner;
	private ImageView iv_morebrand;
	private TextView iv_morebrand_name;
	private HomeBannerAdapter homeBannerAdapter;
	/**
	 * Raw gallery position from the last selection event, stored without the modulo that maps it
	 * back to a banner index.
	 */
	protected int myposition;
	/**
	 * Created only when the version response reports a new version. onActivityResult uses it for
	 * request 10086.
	 */
	private MyAutoUpdate autoUpdate = null;
	@SuppressWarnings("deprecation")
	private DisplayImageOptions options, options1;
	private VersionBean versionBean;
	Timer timer;
	private TimerTask task;
	/**
	 * Holds the "hascachehome" preference as read in initialize.
	 */
	private boolean haschashhome;
	private HomeProductAdapter homeProductAdapter;
	/**
	 * Index of the highlighted recommendation tab. It starts at 0 so that the highlight matches
	 * the grid, which is seeded with the first tab's goods.
	 */
	int selectedposition = 0;
	protected HomeProductMoreAdapter homeProductMoreAdapter;

	private AdBean adBean;

	/**
	 * Scroll offset recorded by the scroll-stop detector in dolistener.
	 */
	private int scrollY = 0;

	private int recLen = 0;

	/**
	 * Sets the flags the base class reads when it builds the screen: hidden info and title bars,
	 * navigation bar, footer style 2, shown body, top-level and exit behaviour.
	 */
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		// The assignment inside the condition stores the cached-home flag in haschashhome while it
		// branches on that flag.
		if (haschashhome = SharedPreferencesTools.getInstance(this)
				.getBoolean("hascachehome")) {
			isShowLoadingPage = false;
		} else {
			isShowLoadingPage = true;
		}
		isShowLoadingPage = false;
		mIsTop = true;
		mExit = true;
	}

	boolean localok = false;

	/**
	 * Consumes any pending one-shot jump and resumes the video WebView. mIsConnected is cleared
	 * before super.onResume, so the base class sees it cleared at resume time.
	 */
	@Override
	protected void onResume() {
		// The refresh flag is only reset here; this method takes no other action on it.
		if (ZanAndPingManager.getInstance(this).isRefresh()) {
			ZanAndPingManager.getInstance(this).setRefresh(false);
		}
		jumpByType();
		webview_video.onResume();
		mIsConnected = false;
		super.onResume();
	}

	/**
	 * Performs a deep link that was saved in preferences. The flag is cleared before the jump so
	 * the same link does not fire again on the next resume.
	 */
	private void jumpByType() {
		if (SharedPreferencesTools.getInstance(this).getJUMPFLAG()) {
			SharedPreferencesTools.getInstance(this).setJUMPFLAG(false);
			Tools.jumpStyle(this,
					SharedPreferencesTools.getInstance(this).getJUMPTYPE(),
					SharedPreferencesTools.getInstance(this).getJUMPID(),
					SharedPreferencesTools.getInstance(this).getJUMPNAME(), "",
					"");
		}
	}

	/**
	 * The video container views and the back button are looked up before super.process. Everything
	 * that touches prsl_body runs after super.process, and prsl_body is assigned in
	 * createLinearBody.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void process(Bundle savedInstanceState) {
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().build();

		options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_brand).build();
		flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);
		flVideoContainergroup = (FrameLayout) findViewById(R.id.flVideoContainergroup);
		layout_page = (RelativeLayout) findViewById(R.id.layout_page);
		btn_video_back = findViewById(R.id.btn_video_back);
		// Leaves fullscreen video. It flips the orientation back, shows the page again and empties
		// the container. The callback field is nulled before onCustomViewHidden is called, so a
		// re-entrant onHideCustomView sees null and skips its own restore instead of flipping the
		// orientation a second time.
		btn_video_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fullScreen();
				layout_page.setVisibility(View.VISIBLE);
				flVideoContainergroup.setVisibility(View.GONE);
                flVideoContainer.removeAllViews();
                if (videoCustomViewCallback != null) {
                    WebChromeClient.CustomViewCallback callback = videoCustomViewCallback;
                    videoCustomViewCallback = null;
                    callback.onCustomViewHidden();
                }
                // Reloads the poster image. It reads homeBean.video, so this button is only
                // meaningful after a home bind that had video.
                initVideo(homeBean.video.linkurl);
			}
		});
		super.process(savedInstanceState);

		// Sends the version request at most once per process, guarded by the application-wide
		// first-open flag.
		checkVersion();

		dolistener();
		// Pull-to-refresh refetches the home page in the background without the loading page.
		// afterSuccessOrFail ends the spinner.
		prsl_body
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
						requestHome(false);
					}
				});
		// The splash ad is saved to external storage, so it is requested only when that storage is
		// mounted.
		if (checkSdcardIsOk())
			requestAd();
	}

	/**
	 * Detects when scrolling has settled after the finger lifts. A message is posted 5 ms after
	 * ACTION_UP. Each time it arrives, the handler compares scrollY with the previous sample and
	 * reposts until two samples match. For a fling sampled at 400, 620, 620, the stop is reported
	 * at 620.
	 */
	private void dolistener() {
		prsl_body.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
					private int lastY = 0;
					// Arbitrary message code, used so the handler reacts only to its own messages.
					private int touchEventId = -9983761;

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() == MotionEvent.ACTION_UP){
							View scroller = v;  
                        Message msg = handler.obtainMessage(touchEventId, scroller);  
                        handler.sendMessageDelayed(msg, 5);   
						}
						// Returning false lets the ScrollView still handle the touch and scroll
						// normally.
						return false;
					}

					// 抬手后每5ms检查一次，滚动位置不再变化时视为停止
					Handler handler = new Handler() {
						public void handleMessage(android.os.Message msg) {
							super.handleMessage(msg);
							View scroller = (View) msg.obj;
							if (msg.what == touchEventId) {
								if (lastY == scroller.getScrollY()) {
									handleStop(scroller);
								} else {
									handler.sendMessageDelayed(
											handler.obtainMessage(touchEventId,
													scroller), 5);
									lastY = scroller.getScrollY();
								}
							}
						}
					};

					// Records the settled offset and updates the go-to-top button.
					private void handleStop(Object view) {
						ScrollView scroll = (ScrollView) view;
						scrollY = scroll.getScrollY();
						doOnBorderListener();
					}
				});
	}

	/**
	 * Shows the go-to-top button at the bottom or when scrolled more than 30 px, and hides it
	 * within 30 px of the top. With content 3000 px tall, a viewport of 800 and scrollY 2200, 3000
	 * ≤ 3000 counts as the bottom. Because the bottom test runs first, content no taller than the
	 * viewport shows the button even at scroll 0.
	 */
	private void doOnBorderListener() {
		if (ll_childview != null && ll_childview.getMeasuredHeight() <= prsl_body
				.getRefreshableView().getScrollY()
				+ prsl_body.getRefreshableView().getHeight()) {
			// 底部
			iv_goTop.setVisibility(View.VISIBLE);
		} else if (prsl_body.getRefreshableView().getScrollY() <= 30) {
			// 顶部
			iv_goTop.setVisibility(View.GONE);
		} else if (prsl_body.getRefreshableView().getScrollY() > 30) {
			iv_goTop.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The global flag is cleared before the request, so only the first home instance in the
	 * process checks the version. The result arrives in inflateContentViews as a VersionBean.
	 */
	private void checkVersion() {
		if (AimerApplication.isFirstOpen) {
			AimerApplication.isFirstOpen = false;
			mRequestTask = new DataRequestTask(this, true);
			mRequestTask.execute(4,
	        		AbstractNetworkWrapper.HTTP_TYPE_POST, VersionNewParser.class,
	        		new HashMap<String, String>(), HttpType.VERSION, 100);
		}
	}

	/**
	 * The first load shows the loading page and later loads run in the background. isfirst changes
	 * only in inflateContentViews when a home bind happens while the activity is active.
	 */
	@Override
	protected void requestNetData() {
		if (isfirst) {
			requestHome(true);
		}else{
			requestHome(false);
		}
	}
	private boolean isfirst=true;
	@SuppressWarnings("deprecation")
	private boolean checkSdcardIsOk() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Clears the cached-home flag so the next initialize sees no cache, then fetches with the
	 * loading page visible.
	 */
	@Override
	protected void loadLocalFail() {
		SharedPreferencesTools.getInstance(this).putBoolean("hascachehome",
				false);
		requestHome(true);
	}

	/**
	 * 请求首页
	 */
	private void requestHome(boolean isLoadingShow) {
		DataRequestConfig drc = new DataRequestConfig();
		if (isLoadingShow) {
			drc.isLoadInbackgroud = false;
		} else {
			drc.isLoadInbackgroud = true;
		}
		mRequestTask = new DataRequestTask(this, drc);
		mRequestTask.execute(4,
				AbstractNetworkWrapper.HTTP_TYPE_GET, Home30Parser.class,
				new HashMap<String, String>(), HttpType.HOME2020,
				100);
	}

	/**
	 * The response arrives as an AdBean, which either clears the cached ad or downloads a new one.
	 */
	private void requestAd() {
		mRequestTask = new DataRequestTask(this, true);
		mRequestTask.execute(4,
				AbstractNetworkWrapper.HTTP_TYPE_POST, AdParser.class,
				new HashMap<String, String>(), HttpType.APPSLOGOIOS, 100);
	}

	/**
	 * 人气档口--百姓人家
	 */
	private void requestAks_userRecom() {
		DataRequestConfig drc = new DataRequestConfig();
		drc.isLoadInbackgroud = true;
		HashMap<String, String> taskParams = new HashMap<String, String>();
		taskParams.put("source", "home");
		mRequestTask = new DataRequestTask(this, drc);
		mRequestTask.execute(4,
				AbstractNetworkWrapper.HTTP_TYPE_POST, AksUserRecomParser.class, taskParams,
				HttpType.AKS_USERRECOM, 100);
	}

	/**
	 * Runs for every request result, including the version and ad requests, so the pull-to-refresh
	 * spinner stops whichever request finishes.
	 */
	@Override
	public void afterSuccessOrFail(ErrorInfo errorInfo) {
		prsl_body.onRefreshComplete();
		super.afterSuccessOrFail(errorInfo);
	}

	/**
	 * Pauses the video WebView, and cancels the timer and task when they are set.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		webview_video.onPause();
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}
	}

	/**
	 * 绑定首页
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void inflateContentViews(Object data) {

		if (data instanceof Home30Bean) {
			homeBean = (Home30Bean) data;
			if (homeBean == null) {
				return;
			}
			// The daily ad pop-up is considered only on the first bind that happens while the
			// activity is active. If the activity is inactive, isfirst stays true and the next
			// bind tries again.
			if(isfirst && mIsActive){
				showPopDiaog(homeBean);
				isfirst=false;
			}
			// Records that a home page has been received, for the next initialize.
			SharedPreferencesTools.getInstance(this).putBoolean("hascachehome",
					true);
			SharedPreferencesTools.getInstance(Home30Activity.this)
			.putString("is_wardrobe", homeBean.is_wardrobe);
			// mg_topBanner
			if (homeBean.top_banner != null 
					&& homeBean.top_banner.size() > 0) {
				rl_banner_header.setVisibility(View.VISIBLE);
				homeBannerAdapter = new HomeBannerAdapter(this,
						homeBean.top_banner);
				mg_topBanner.setAdapter(homeBannerAdapter);
				// Draws one dot per banner with dot 0 highlighted, matching the initial selection.
				Bitmap bitmap = Tools.drawPoint(homeBean.top_banner.size(), 0,
						this, R.drawable.banner_dot_white,
						R.drawable.banner_dot_red, 10);
				my_point.setImageBitmap(bitmap);
				mg_topBanner.setSelection(homeBean.top_banner.size() * 10);

			}else{
				rl_banner_header.setVisibility(View.GONE);
			}
			// 活力社区tab
			hlv_tags.setAdapter(new QuickAdapter<Promote>(this,
					R.layout.home_tags_item, homeBean.tags) {
				protected void convert(BaseAdapterHelper helper, Promote item) {
					if (item != null) {
						helper.setText(R.id.tv_tagtitle, item.title);
						ImageView iv_icon = helper.getView(R.id.iv_icon);
						RelativeLayout rl_hometags = helper
								.getView(R.id.rl_hometags);
						rl_hometags.getLayoutParams().width = Constant.screenWidth / 3;
						rl_hometags.getLayoutParams().height = Constant.screenWidth * 125 / 750;
						Glide.with(Home30Activity.this).load(item.imgurl).into(iv_icon);
					}
				};
			});
			// 公告
			 if(homeBean.notice != null && (!TextUtils.isEmpty(homeBean.notice.pic) || !TextUtils.isEmpty(homeBean.notice.text))){
				
				if(!TextUtils.isEmpty(homeBean.notice.pic)){
					iv_topbanner.setVisibility(View.VISIBLE);
					tv_noticetext.setVisibility(View.GONE);
					iv_topbanner.getLayoutParams().width = Constant.screenWidth;
					// Height scales as 160/750 of the width. On a 1080 px screen, 1080 × 160 / 750
					// = 230 after integer division.
					iv_topbanner.getLayoutParams().height = Constant.screenWidth * 160 / 750;
					Glide.with(this).load(homeBean.notice.pic).into(iv_topbanner);
				}else if(!TextUtils.isEmpty(homeBean.notice.text)){
					tv_noticetext.setVisibility(View.VISIBLE);
					iv_topbanner.setVisibility(View.GONE);
					tv_noticetext.setText(homeBean.notice.text);
				}else{
					iv_topbanner.setVisibility(View.GONE);
					tv_noticetext.setVisibility(View.GONE);
				}
			}else{
				iv_topbanner.setVisibility(View.GONE);
				tv_noticetext.setVisibility(View.GONE);
			 }
			// 友享内部推广
			if (homeBean.banner != null && homeBean.banner.size() >= 3) {
				mag_product.setVisibility(View.VISIBLE);
				homeProductAdapter = new HomeProductAdapter(this,homeBean.banner.subList(0, 3));
				mag_product.setAdapter(homeProductAdapter);
			} else {
				mag_product.setVisibility(View.GONE);
			}
			
			// 临时banner
			if (homeBean.banner2 != null && !TextUtils.isEmpty(homeBean.banner2.pic)) {
				iv_linshibanner.setVisibility(View.VISIBLE);
				Glide.with(this).load(homeBean.banner2.pic).into(iv_linshibanner);
				iv_linshibanner.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						String type = homeBean.banner2.type;
						String type_argu = homeBean.banner2.type_argu;
						String title = homeBean.banner2.title;
						TypeArguTools.getInstance(Home30Activity.this).dohandle(type,
								type_argu, title);
					}
				});
			} else {
				iv_linshibanner.setVisibility(View.GONE);
			}
			//友享优惠
			if(homeBean.precard != null && !TextUtils.isEmpty(homeBean.precard.imgurl)){
				Glide.with(this).load(homeBean.titleimg.zxbenefit).into(iv_titleyouxiang);
				iv_titleyouxiang.setVisibility(View.VISIBLE);
				iv_youxiangimgs.setVisibility(View.VISIBLE);
				Glide.with(this).load(homeBean.precard.imgurl).into(iv_youxiangimgs);
				iv_youxiangimgs.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!TextUtils.isEmpty(SharedPreferencesTools.getInstance(Home30Activity.this).getUsersession())){
							Intent intent = new Intent();
				    		intent.setClass(Home30Activity.this, YouXiangActivity.class);
				    		intent.putExtra("precard_type", homeBean.precard.precard_type);
				    		startActivity(intent);
						}else{
				    		Intent intent = new Intent();
				    		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				    		intent.setClass(Home30Activity.this, LoginHomeActivity.class);
				    		intent.putExtra("flag", "back");
							startActivityForResult(intent, 10003);
						}

					}
				});
			}else{
				iv_titleyouxiang.setVisibility(View.GONE);
				iv_youxiangimgs.setVisibility(View.GONE);
			}
			
			//导流
			if(homeBean.promote != null && !TextUtils.isEmpty(homeBean.promote.imgurl)){
				iv_promoteimgs.setVisibility(View.VISIBLE);
				Glide.with(this).load(homeBean.promote.imgurl).into(iv_promoteimgs);
				goyouxiang_kaitong();
				iv_promoteimgs.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(!TextUtils.isEmpty(SharedPreferencesTools.getInstance(Home30Activity.this).getUsersession())){
							String type = homeBean.promote.type;
							String type_argu = homeBean.promote.type_argu;
							String title = homeBean.promote.title;
							TypeArguTools.getInstance(Home30Activity.this).dohandle(type,
							type_argu, title);
						}else{
				    		Intent intent = new Intent();
				    		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				    		intent.setClass(Home30Activity.this, LoginHomeActivity.class);
				    		intent.putExtra("flag", "back");
							startActivityForResult(intent, 10002);
						}

					}
				});
			}else{
				iv_promoteimgs.setVisibility(View.GONE);
			}
			
			//视频
			if(homeBean.video != null && !TextUtils.isEmpty(homeBean.video.linkurl)){
				Glide.with(this).load(homeBean.titleimg.video).into(iv_titlevideo);
				initVideo(homeBean.video.linkurl);
				fm_video_product.setVisibility(View.VISIBLE);
				iv_titlevideo.setVisibility(View.VISIBLE);
				fl_video.setVisibility(View.VISIBLE);
			}else{
				fl_video.setVisibility(View.GONE);
				iv_titlevideo.setVisibility(View.GONE);
			}
			
			//新品
			if(homeBean.newgoods != null && homeBean.newgoods.size() > 2){
				Glide.with(this).load(homeBean.titleimg.newgoods).into(iv_titlenewproduct);
				iv_titlenewproduct.setVisibility(View.VISIBLE);
				ll_newproduct.setVisibility(View.VISIBLE);
				Glide.with(this).load(homeBean.newgoods.get(0).pic).into(iv_newprd1);
				Glide.with(this).load(homeBean.newgoods.get(1).pic).into(iv_newprd2);
				Glide.with(this).load(homeBean.newgoods.get(2).pic).into(iv_newprd3);
			}else{
				iv_titlenewproduct.setVisibility(View.GONE);
				ll_newproduct.setVisibility(View.GONE);
			}
			
			//品类
			if(homeBean.catelist != null && homeBean.catelist.size() >= 3){
				Glide.with(this).load(homeBean.titleimg.catelist).into(iv_titlecategory);
				iv_titlecategory.setVisibility(View.VISIBLE);
				gv_category.setVisibility(View.VISIBLE);
				// The category adapter is rebuilt on every bind, so the grid matches the current
				// list of categories.
				gv_categoryAdapter = new HomeCategoryAdapter(this,homeBean.catelist.subList(0, 3));
				gv_category.setAdapter(gv_categoryAdapter);
			}else{
				iv_titlecategory.setVisibility(View.GONE);
				gv_category.setVisibility(View.GONE);
			}
			
	         //新增品类
	         if(homeBean.littlecatalog != null && homeBean.littlecatalog.size() > 0){
	        	 gv_smallecategory.setVisibility(View.VISIBLE);
	        		 gv_categorysmallAdapter = new HomeCategorySmallAdapter(this, homeBean.littlecatalog);
	        		 gv_smallecategory.setAdapter(gv_categorysmallAdapter);
	         }else{
	        	 gv_smallecategory.setVisibility(View.GONE);
	         }
	         
	         //品牌
	         if(homeBean.brands != null && homeBean.brands.size() > 0){
	       	     Glide.with(this).load(homeBean.titleimg.brands).into(iv_titlebrands);
				 iv_titlebrands.setVisibility(View.VISIBLE);
				 lv_brandone.setVisibility(View.VISIBLE);
				 gv_brandtwo.setVisibility(View.VISIBLE);
				 
	        	 // Up to the first three brands fill the list, and the rest go to the grid; with
	        	 // three or fewer, the grid is empty.
	        	 QuickAdapter<HomeBrand> brandtoneadapter = new QuickAdapter<HomeBrand>(this,R.layout.homebrand_one_item,homeBean.brands.subList(0, Math.min(3, homeBean.brands.size()))) {
	        		 @Override
	        		 protected void convert(BaseAdapterHelper helper, HomeBrand item) {
	        			 if(!TextUtils.isEmpty(item.img)){
	        				 ImageView iv_brandpic = helper.getView(R.id.iv_brandpic);
	        				 LinearLayout.LayoutParams params = (LayoutParams) iv_brandpic.getLayoutParams();
	        				 params.width = Constant.screenWidth;
	        				 params.height = params.width  * 417 / 750;
	        				 Glide.with(Home30Activity.this).load(item.img).into(iv_brandpic);
	        			 }
	        		 }
				};
			     lv_brandone.setAdapter(brandtoneadapter);
			     lv_brandone.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A list position equals the brand index because the list sublist starts
						// at 0.
						HomeBrand item = homeBean.brands.get(position);
						TypeArguTools.getInstance(Home30Activity.this).dohandle(item.type,
								item.type_argu, item.alias);
					} 
		      });
			     
			     // Grid cells are half width and 475/375 as tall. On a 1080 px screen that is 540
			     // × 684.
			     QuickAdapter<HomeBrand> brandttwoadapter = new QuickAdapter<HomeBrand>(this,R.layout.homebrand_two_item,homeBean.brands.subList(Math.min(3, homeBean.brands.size()), homeBean.brands.size())) {
	        		 @Override
	        		 protected void convert(BaseAdapterHelper helper, HomeBrand item) {
	        			 if(!TextUtils.isEmpty(item.img)){
	        				 ImageView iv_brandpic = helper.getView(R.id.iv_brandpic);
	        				 LinearLayout.LayoutParams params = (LayoutParams) iv_brandpic.getLayoutParams();
	        				 params.width = Constant.screenWidth /2;
	        				 params.height = params.width  * 475 / 375;
	        				 Glide.with(Home30Activity.this).load(item.img).into(iv_brandpic);
	        			 }
	        		 }
				};
			     gv_brandtwo.setAdapter(brandttwoadapter);
			     gv_brandtwo.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A grid position is offset by 3 to reach the brand. Position 0 is
						// brands.get(3).
						HomeBrand item = homeBean.brands.subList(3, homeBean.brands.size()).get(position);
						TypeArguTools.getInstance(Home30Activity.this).dohandle(item.type,
								item.type_argu, item.alias);
					} 
		      });
	         }else{
	        	 iv_titlebrands.setVisibility(View.GONE);
	        	 lv_brandone.setVisibility(View.GONE);
	        	 gv_brandtwo.setVisibility(View.GONE);
	         }
			// 看看大家爱买什么
			if (homeBean.goodslist != null && homeBean.goodslist.size() > 0) {
				Glide.with(this).load(homeBean.titleimg.goodslist).into(iv_titletuijian);
				iv_titletuijian.setVisibility(View.VISIBLE);
				hlv_tuijiantab.setVisibility(View.VISIBLE);
				gv_tuijianproduct.setVisibility(View.VISIBLE);
				hlv_tuijiantab
						.setAdapter(new QuickAdapter<RecommendGoods>(this,
								R.layout.home_recommend_title_item,
								homeBean.goodslist) {
							protected void convert(BaseAdapterHelper helper,
									RecommendGoods item) {
								if (item != null) {
									helper.setText(R.id.tv_recommendtitle,
											item.text);
									RelativeLayout rl_recommendtitlegroup = helper
											.getView(R.id.rl_recommendtitlegroup);
									rl_recommendtitlegroup.getLayoutParams().width = Constant.screenWidth / 4;
									rl_recommendtitlegroup.getLayoutParams().height = Constant.screenWidth * 20 / 188;
									TextView tv_recommendtitle = helper
											.getView(R.id.tv_recommendtitle);
									// The first time a view is bound, its original text colours
									// are saved in a tag. Recycled views that are not selected get
									// those colours back instead of keeping pink.
									if (tv_recommendtitle.getTag(R.id.tv_recommendtitle) == null)
										tv_recommendtitle.setTag(R.id.tv_recommendtitle,
												tv_recommendtitle.getTextColors());
									if (selectedposition == helper.getPosition())
										helper.setTextColor(
												R.id.tv_recommendtitle,
												getResources()
														.getColor(R.color.pink));
									else
										tv_recommendtitle.setTextColor((ColorStateList) tv_recommendtitle
												.getTag(R.id.tv_recommendtitle));
								}
							}
						});
				hlv_tuijiantab
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								RecommendGoods item = homeBean.goodslist
										.get(position);
								// Redrawing the tab strip moves the highlight, and replacing the
								// grid's items shows the chosen tab's goods.
								selectedposition = position;// 选中记录下来，有颜色变化
								((QuickAdapter<Home30Bean.RecommendGoods>) hlv_tuijiantab
										.getAdapter()).notifyDataSetChanged();
								((QuickAdapter<Home30Bean.RecommendGood>) gv_tuijianproduct
										.getAdapter()).replaceAll(item.goods);
								((QuickAdapter<Home30Bean.RecommendGood>) gv_tuijianproduct
										.getAdapter()).notifyDataSetChanged();
							}
						});
				// Seeded with the first tab's goods, which matches selectedposition starting at 0.
				recommendQuickadapter = new QuickAdapter<RecommendGood>(this,
						R.layout.homeproductrecommend_item, 
						homeBean.goodslist.get(0).goods) {
					protected void convert(BaseAdapterHelper helper,
							RecommendGood item) {
						if (item != null) {
							helper.setText(R.id.tvBrandCatInfo, item.name);
							helper.setText(R.id.tvPrice, getResources()
									.getString(R.string.yuan) + item.amprice);

							// 原价会有删除线
							if (!item.amprice.equals(item.yprice)) {
								helper.setVisible(R.id.tvOrgPic, true);
								TextView tvOrgPic = helper
										.getView(R.id.tvOrgPic);// 得到原价textview的引用
								int flags = tvOrgPic.getPaintFlags();
								flags = flags | Paint.STRIKE_THRU_TEXT_FLAG; // 由于已经有值,此处在使用|,否则不能显示,
								tvOrgPic.setPaintFlags(flags);
								helper.setText(R.id.tvOrgPic,
										getResources().getString(R.string.yuan)
												+ item.yprice);
							} else {
								helper.setVisible(R.id.tvOrgPic, false);
							}
							// 友享价
							String session = SharedPreferencesTools.getInstance(
									Home30Activity.this).getUsersession();
							LinearLayout ll_cas_yxgroup = helper
									.getView(R.id.ll_cas_yxgroup);
							// Members' price handling. With a session, the real price is shown at
							// wrap-content size with no background. Without one, a fixed 68 × 14
							// dp badge drawn from zk_laber is shown with empty text. At density 3
							// the badge is 204 × 42 px.
							if ("y".equals(item.plus_flag)) {// 如果有资格享受友享价 有资格自己加session就不管这部分了
								ll_cas_yxgroup.setVisibility(View.VISIBLE);
								// 有session
								if (!TextUtils.isEmpty(session)) {
									helper.setVisible(R.id.iv_youxianglabel,
											true);
									helper.setText(R.id.tv_cas_yxprice,
											getResources()
													.getString(R.string.yuan)
													+ item.yxprice);
									TextView tv_cas_yxprice = helper
											.getView(R.id.tv_cas_yxprice);
									tv_cas_yxprice.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
									tv_cas_yxprice.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
									helper.setBackgroundRes(
											R.id.tv_cas_yxprice, 0);
								} else {// 没有session
									helper.setVisible(R.id.iv_youxianglabel,
											false);
									helper.setBackgroundRes(
													R.id.tv_cas_yxprice,
													R.drawable.zk_laber);
									helper.setText(R.id.tv_cas_yxprice, "");
									TextView tv_cas_yxprice = helper
											.getView(R.id.tv_cas_yxprice);
									tv_cas_yxprice.getLayoutParams().width = (int) (68 * Constant.density);
									tv_cas_yxprice.getLayoutParams().height = (int) (14 * Constant.density);
								}
							} else {// 没有资格享受友享价
								// INVISIBLE rather than GONE keeps the row's space, so cells stay
								// the same height.
								ll_cas_yxgroup.setVisibility(View.INVISIBLE);
							}
							ImageView ivBrandCatItem = helper
									.getView(R.id.ivBrandCatItem);
							LinearLayout ll_textgroup = helper
									.getView(R.id.ll_textgroup);
							// Two columns share the screen minus 60 dp. At 1080 px and density 3,
							// (1080 − 180) / 2 = 450 wide, and the image is 450 × 163 / 127 = 577
							// tall.
							ll_textgroup.getLayoutParams().width = (int) ((Constant.screenWidth - 60 * Constant.density) / 2);
							ivBrandCatItem.getLayoutParams().width = (int) ((Constant.screenWidth - 60 * Constant.density) / 2);
							ivBrandCatItem.getLayoutParams().height = ivBrandCatItem
									.getLayoutParams().width * 163 / 127;
							Glide.with(Home30Activity.this).load(item.pic).into(ivBrandCatItem);
						}
					};
				};
				gv_tuijianproduct.setAdapter(recommendQuickadapter);
				GloableData.setGridViewHeight(gv_tuijianproduct, 2);
				gv_tuijianproduct
						.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// The item comes from the adapter rather than homeBean, so it
								// follows the currently selected tab.
								RecommendGood item = ((QuickAdapter<RecommendGood>) gv_tuijianproduct
										.getAdapter()).getItem(position);
								Intent intent = new Intent(Home30Activity.this,
										ProductDetailShop2Activity.class);
								intent.putExtra("productid", item.pid);
								startActivity(intent);
							}
						});
			}else{
				iv_titletuijian.setVisibility(View.GONE);
				hlv_tuijiantab.setVisibility(View.GONE);
				gv_tuijianproduct.setVisibility(View.GONE);
			}
			// homeBean.titleimg is dereferenced without a null check here and in the section
			// branches, so the bind expects the response to include it.
			Glide.with(this).load(homeBean.titleimg.beian).into(iv_titlebeian);
			// 请求百姓人家
			requestAks_userRecom();
			// Listeners are registered again on each bind. They read homeBean when clicked, so
			// they follow the newest data.
			doListener();
		} else if (data instanceof VersionBean) {
			versionBean = (VersionBean) data;
			if (versionBean == null) {
				return;
			}
			if (versionBean.version != null) {
				if (versionBean.version.newversion) {
					autoUpdate = new MyAutoUpdate(this,
							versionBean.version.url);
					autoUpdate.check(versionBean.version.need,
							versionBean.version.message);
				} else {
					popAd();
				}
			} else {
				popAd();
			}
		} else if (data instanceof AdBean) {
			adBean = (AdBean) data;
			if (adBean.s1136 == null || "".equals(adBean.s1136.trim())) {
				SharedPreferencesTools.getInstance(this, "ad").putString("url",
						"");
				File file = new File(Environment.getExternalStorageDirectory()
						.getPath() + "/aimer/ad/", "ad.jpg");
				if (file.exists()) {
					file.delete();
				}
			} else {
				savetosdurl(adBean.s1136);
			}
		} else if (data instanceof AksUserRecomBean) {
			aksUserRecomBean = (AksUserRecomBean) data;
			if(aksUserRecomBean.userRecom != null && aksUserRecomBean.userRecom.size() > 0){
				Glide.with(this).load(homeBean.titleimg.recomlist).into(iv_titlemore);
				iv_titlemore.setVisibility(View.VISIBLE);
				ll_homemore_group.setVisibility(View.VISIBLE);
				homeProductMoreAdapter = new HomeProductMoreAdapter(this,aksUserRecomBean.userRecom);
				gv_homemore.setAdapter(homeProductMoreAdapter);
				GloableData.setGridViewHeight(gv_homemore, 2);
			}else{
				iv_titlemore.setVisibility(View.GONE);
				ll_homemore_group.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Set by onActivityResult for request 10002 so the promotion action can run after login.
	 */
	boolean goyouxiang = false;

	/**
	 * Runs the promotion's action once, only if a session now exists. The flag is cleared either
	 * way, so if login was abandoned the pending action is dropped.
	 */
	private void goyouxiang_kaitong() {
		if(goyouxiang){
			if(!TextUtils.isEmpty(SharedPreferencesTools.getInstance(this)
					.getUsersession())){
				String type = homeBean.promote.type;
				String type_argu = homeBean.promote.type_argu;
				String title = homeBean.promote.title;
				TypeArguTools.getInstance(this).dohandle(type, type_argu,
						title);
		   }
         goyouxiang = false;		
		}
	}

	
	/**
	 * The video player gets first chance at Back, for example to leave its own fullscreen, before
	 * normal handling.
	 */
	public void onBackPressed() {
		if(JCVideoPlayer.backPress()){
			return;
		}
	    super.onBackPressed();
	}
	/**
	 * Limits the ad pop-up per day using a stored "date|count" string. A missing separator or a
	 * new day shows it and stores count 1. On the same day, with stored count 2 and adcount 3, it
	 * shows and stores 3; the next time 3 < 3 fails. On the same day with no adcount, nothing is
	 * shown.
	 */
	private void showPopDiaog(Home30Bean homeBean) {
		SimpleDateFormat   sdf   =   new   SimpleDateFormat("yyyy-MM-dd");   
		String date = sdf.format(new Date());
		String count = SharedPreferencesTools.getInstance(this).getString("pophomedialog");
		if(!count.contains("|")){
			pophomeDialog(homeBean);
			SharedPreferencesTools.getInstance(this).putString("pophomedialog", date+"|"+"1");
		}else{
			String [] str = count.split("\\|");
			if(date.equals(str[0])){      //判断日期与缓存日期是否一致  如果不一致  表明进入首页的时间不是同一天
				int num = 0;
				if(!TextUtils.isEmpty(str[1])){
					num = Integer.parseInt(str[1]);
				}
				if(homeBean.addata != null && !TextUtils.isEmpty(homeBean.addata.adcount)){
					if(num < Integer.parseInt(homeBean.addata.adcount)){
						pophomeDialog(homeBean);
						SharedPreferencesTools.getInstance(this).putString("pophomedialog", date+"|"+(num+1));
					}
				}
			}else{
				pophomeDialog(homeBean);
				SharedPreferencesTools.getInstance(this).putString("pophomedialog", date+"|"+"1");
			}
		}
	}

	/**
	 * 弹出首页广告图
	 * 
	 */
	private void pophomeDialog(Home30Bean homeBean) {
		if(homeBean.addata == null || TextUtils.isEmpty(homeBean.addata.adpic)
				|| TextUtils.isEmpty(homeBean.addata.adcount)){
			return;
		}
		View v = getLayoutInflater().inflate(R.layout.home_ad_dialog, null);
		ImageView iv_adpic = (ImageView) v.findViewById(R.id.iv_adpic);
		ImageView iv_closedialog = (ImageView) v.findViewById(R.id.iv_closedialog);
		iv_adpic.getLayoutParams().width = (int) (Constant.screenWidth - 80 * Constant.density);
		iv_adpic.getLayoutParams().height = iv_adpic.getLayoutParams().width * 650 / 600;
		Glide.with(this).load(homeBean.addata.adpic).into(iv_adpic);
		final Dialog dialog = getNomalCenterDialog(v);
		if (dialog != null)
			dialog.show();
		iv_closedialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		iv_adpic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Home30Activity.this, WebViewActivity.class);
				intent.putExtra("url", homeBean.addata.adurl);
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Shows the version response's ad only when its aid differs from the stored aid. The new aid
	 * is saved before showing, so each ad appears once. A missing stored value counts as an empty
	 * string.
	 */
	private void popAd() {
		String aid = SharedPreferencesTools.getInstance(this).getString(
				"aid");
		if (aid == null)
			aid = "";
		if (versionBean != null) {
			if (versionBean.ad != null && (!aid.equals(versionBean.ad.aid))) { // 新aid表明是一个新弹框，直接弹出来
				SharedPreferencesTools.getInstance(this).putString("aid",
						versionBean.ad.aid);
				PopDialog popDiaog = new PopDialog(this,
						versionBean.ad.img_url, versionBean.ad.title,
						versionBean.ad.url);
				popDiaog.show();
			}
		}
	}

	/**
	 * 按状态返回品牌列表，状态为0时只取前8个
	 * 
	 * @param brands
	 * @return
	 */
	private List<HomeBrand> getBrandsbyStatus(
			ArrayList<HomeBrand> brands, int brandstate) {
		if (brands == null || brands.size() <= 0) {
			return new ArrayList<HomeBrand>();
		}
		if(brandstate == 0){
			return brands.subList(0, 8);
		}
		return brands;
	}

	/**
	 * 下载网络图片并保存到SD卡
	 * 
	 * @param neturl
	 *            图片地址
	 */
	public void savetosdurl(final String neturl) {
		new Thread() {

			@Override
			public void run() {

				try {
					URL url = new URL(neturl);

					InputStream in = url.openStream();
					try {
						bitmap = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
					if (bitmap != null) {
						saveBitmap(bitmap, "ad.jpg");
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
	 * 在SD卡上创建文件夹
	 */
	public File creatSDDir(String dir) {
		File dirFile = new File(dir);
		/** 判断文件是否存在 **/
		boolean bFile = dirFile.exists();
		if (!bFile) {
			dirFile.mkdirs(); // 创建文件夹
		}
		return dirFile;
	}

	/**
	 * 在SD卡上创建文件
	 */
	public void saveBitmap(Bitmap bm, String picName) {
		File f = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/aimer/ad/", picName);
		if (f.exists()) {
			f.delete();
		}
		String path = Environment.getExternalStorageDirectory().getPath()
				+ "/aimer/ad/";
		creatSDDir(path);
		try {
			FileOutputStream out = new FileOutputStream(f);
			try {
				bm.compress(Bitmap.CompressFormat.PNG, 90, out);
				out.flush();
			} finally {
				out.close();
			}
			SharedPreferencesTools.getInstance(this, "ad").putString("url",
					adBean.url);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wires the listeners for the adapter views. Each one reads homeBean or aksUserRecomBean when
	 * tapped and returns early when data is missing.
	 */
	private void doListener() {

		// 轮播图事件
		mg_topBanner.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (null == homeBean || null == homeBean.top_banner) {
					return;
				}
				// Gallery positions wrap around the list with modulo. With 4 banners, position 41
				// maps to banner 1.
				String type = homeBean.top_banner.get(position
						% homeBean.top_banner.size()).type;
				String type_argu = homeBean.top_banner.get(position
						% homeBean.top_banner.size()).type_argu;
				String title = homeBean.top_banner.get(position
						% homeBean.top_banner.size()).title;
				TypeArguTools.getInstance(Home30Activity.this).dohandle(type,
						type_argu, title);
			}
		});
        
		mg_topBanner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The raw position is stored even when there is no banner data.
				myposition = position;
				if (null == homeBean || null == homeBean.top_banner) {
					return;
				}
				Bitmap bitmap = Tools.drawPoint(homeBean.top_banner.size(),
						position % homeBean.top_banner.size(), Home30Activity.this,
						R.drawable.banner_dot_white,
						R.drawable.banner_dot_red, 10);
				my_point.setImageBitmap(bitmap);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// 顶部标签事件
		hlv_tags.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (null == homeBean || null == homeBean.tags) {
					return;
				}
				String type = homeBean.tags.get(position).type;
				String type_argu = homeBean.tags.get(position).type_argu;
				String title = homeBean.tags.get(position).title;
				TypeArguTools.getInstance(Home30Activity.this).dohandle(type,
						type_argu, title);
			}
		});
		
		//友享内部推广事件
		mag_product.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (null == homeBean || null == homeBean.banner) {
					return;
				}
				String type = homeBean.banner.get(position).type;
				String type_argu = homeBean.banner.get(position).type_argu;
				String title = homeBean.banner.get(position).title;
				TypeArguTools.getInstance(Home30Activity.this).dohandle(type,
						type_argu, title);
			}
	 });
		
		//百姓人家
	    gv_homemore.setOnItemClickListener(new OnItemClickListener() {

	    	@Override
	    	public void onItemClick(AdapterView<?> parent, View view, int position,
	    			long id) {

	    		if (null == aksUserRecomBean.userRecom || aksUserRecomBean.userRecom.size() <=0) {
	    			return;
	    		}
	    		Intent intent = new Intent(Home30Activity.this,
	    				ProductDetailShop2Activity.class);
	    		intent.putExtra("productid",
	    				aksUserRecomBean.userRecom.get(position).iid);
	    		startActivity(intent);
	    		
	    	}
	    });
		
		//品类
		gv_category.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (null == homeBean || null == homeBean.catelist) {
					return;
				}

				// 跳转品类
				Intent intent = new Intent(Home30Activity.this,
						ProductListShopActivity.class);
				intent.putExtra("params", homeBean.catelist.get(position).params);
				intent.putExtra("title", homeBean.catelist.get(position).alias);
				startActivity(intent);
			}
		});
		
		//新品类
		gv_smallecategory.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (null == homeBean || null == homeBean.littlecatalog) {
					return;
				}

				// 跳转品类
				Intent intent = new Intent(Home30Activity.this,
						ProductListShopActivity.class);
				intent.putExtra("params", homeBean.littlecatalog.get(position).params);
				intent.putExtra("title", homeBean.littlecatalog.get(position).alias);
				startActivity(intent);
			}
		});

	}

	/**
	 * 创建头布局
	 */
	@Override
	protected View createHead() {
		RelativeLayout head = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.app_home_head, null);
		search_group = head.findViewById(R.id.search_group);
		btn_location = head.findViewById(R.id.btn_location);
		etSearch = head.findViewById(R.id.etSearch);
		iv_scan = head.findViewById(R.id.iv_scan);
		iv_scan.setOnClickListener(this);
		search_group.setOnClickListener(this);
		etSearch.setOnClickListener(this);
		btn_location.setOnClickListener(this);
		return head;
	}

	/**
	 * 创建主体
	 */
	@Override
	protected View createLinearBody() {
		home_body = getLayoutInflater().inflate(R.layout.home30_body, null);
		prsl_body = (PullToRefreshScrollView) home_body
				.findViewById(R.id.prsl_body);
		rl_banner_header = (RelativeLayout) home_body.findViewById(R.id.rl_banner_header);
		mg_topBanner = (MyGallery) home_body.findViewById(R.id.mg_topBanner);
		my_point = (ImageView) home_body.findViewById(R.id.my_point);
		iv_goTop = (ImageView) home_body.findViewById(R.id.iv_goTop);
		
		iv_youxiangimgs = (ImageView) home_body.findViewById(R.id.iv_youxiangimgs);
		iv_youxiangimgs.getLayoutParams().width = Constant.screenWidth;
		iv_youxiangimgs.getLayoutParams().height = iv_youxiangimgs.getLayoutParams().width * 150 /750;
		
		iv_linshibanner = (ImageView) home_body.findViewById(R.id.iv_linshibanner);
		iv_linshibanner.getLayoutParams().width = Constant.screenWidth;
		// On a 1080 px screen, 1080 × 248 / 750 = 357.
		iv_linshibanner.getLayoutParams().height = iv_youxiangimgs.getLayoutParams().width * 248 /750;
		
		iv_promoteimgs = (ImageView) home_body.findViewById(R.id.iv_promoteimgs);
		iv_promoteimgs.getLayoutParams().width = Constant.screenWidth;
		iv_promoteimgs.getLayoutParams().height = iv_youxiangimgs.getLayoutParams().width * 160 /750;

		iv_topbanner = (ImageView) home_body.findViewById(R.id.iv_topbanner);
		iv_topbanner.setOnClickListener(this);
		tv_noticetext = (TextView) home_body.findViewById(R.id.tv_noticetext);
		tv_noticetext.setOnClickListener(this);
		hlv_tags = (HorizontalListView) home_body.findViewById(R.id.hlv_tags);
		hlv_tags.getLayoutParams().height = Constant.screenWidth * 125 / 750;
		mag_product = (HorizontalListView) home_body.findViewById(R.id.mag_product);
		mag_product.getLayoutParams().height = Constant.screenWidth * 286 / 750;
		ll_childview = (LinearLayout) home_body.findViewById(R.id.ll_childview);
		ll_yc = (RelativeLayout) home_body.findViewById(R.id.ll_yc);
		ll_ycproduct = (LinearLayout) home_body.findViewById(R.id.ll_ycproduct);
		iv_yc1 = (ImageView) home_body.findViewById(R.id.iv_yc1);
		iv_yc2 = (ImageView) home_body.findViewById(R.id.iv_yc2);
		iv_yc3 = (ImageView) home_body.findViewById(R.id.iv_yc3);
		ll_homemore_group = (LinearLayout) home_body
				.findViewById(R.id.ll_homemore_group);
		gv_homemore = (GridView) home_body.findViewById(R.id.gv_homemore);
		gv_category = (GridView) home_body.findViewById(R.id.gv_category);
		gv_smallecategory = (GridView) home_body.findViewById(R.id.gv_smallecategory);
		
		lv_brandone = (NestListView) home_body.findViewById(R.id.lv_brandone);
		gv_brandtwo = (GridView) home_body.findViewById(R.id.gv_brandtwo);
		
		ll_yc.setOnClickListener(this);
		iv_goTop.setOnClickListener(this);

		fl_video = (FrameLayout) home_body.findViewById(R.id.fl_video);
		webview_video = (WebView) home_body.findViewById(R.id.webview_video);
		webview_video.setBackgroundColor(getResources().getColor(R.color.transparent));
		// Handles HTML5 fullscreen video. The WebView's custom view goes into flVideoContainer,
		// the page is hidden and the orientation is flipped. The callback is kept so the back
		// button can tell the WebView the view was closed.
		webview_video.setWebChromeClient(new WebChromeClient() {
			 @Override
			    public void onShowCustomView(View view, CustomViewCallback callback) {
			     Log.i("ToVmp", "onShowCustomView");
			     fullScreen();
			     layout_page.setVisibility(View.GONE);
			     flVideoContainergroup.setVisibility(View.VISIBLE);
			     flVideoContainer.addView(view);
			     videoCustomViewCallback = callback;
			     super.onShowCustomView(view, callback);
			    }

			    @Override
			    public void onHideCustomView() {
			     Log.i("ToVmp", "onHideCustomView");
			     // Restores the page only while a callback is still held. The back-button path
			     // nulls it first, so the orientation is not flipped twice.
			     if (videoCustomViewCallback != null) {
			      videoCustomViewCallback = null;
			      fullScreen();
			      layout_page.setVisibility(View.VISIBLE);
			      flVideoContainergroup.setVisibility(View.GONE);
			      flVideoContainer.removeAllViews();
			     }
			     super.onHideCustomView();
			    }
			});
		// The video area is 422/750 of the width. On a 1080 px screen that is 607.
		fl_video.getLayoutParams().width = Constant.screenWidth;
		fl_video.getLayoutParams().height = iv_youxiangimgs.getLayoutParams().width * 422 /750;
		webview_video.getLayoutParams().width = Constant.screenWidth;
		webview_video.getLayoutParams().height = iv_youxiangimgs.getLayoutParams().width * 422 /750;
		iv_play = (ImageView) home_body.findViewById(R.id.iv_play);
		iv_video_product = (ImageView) home_body.findViewById(R.id.iv_video_product);
		iv_video_product.getLayoutParams().width = Constant.screenWidth;
		iv_video_product.getLayoutParams().height = iv_youxiangimgs.getLayoutParams().width * 422 /750;
		fm_video_product = home_body.findViewById(R.id.fm_video_product);
		fm_video_product.setOnClickListener(this);

		ll_newproduct = (LinearLayout) home_body
				.findViewById(R.id.ll_newproduct);
		iv_newprd1 = (ImageView) home_body.findViewById(R.id.iv_newprd1);
		iv_newprd2 = (ImageView) home_body.findViewById(R.id.iv_newprd2);
		iv_newprd3 = (ImageView) home_body.findViewById(R.id.iv_newprd3);
		iv_newprd1.setOnClickListener(this);
		iv_newprd2.setOnClickListener(this);
		iv_newprd3.setOnClickListener(this);
		
		iv_newprd1.getLayoutParams().width = Constant.screenWidth;
		// The first new-goods image is full width at 421/750, which is 454 on a 1080 px screen.
		// The other two are half width at 338/375, which is 540 × 486.
		iv_newprd1.getLayoutParams().height = iv_newprd1.getLayoutParams().width * 421 / 750;
		iv_newprd2.getLayoutParams().width = Constant.screenWidth / 2;
		iv_newprd2.getLayoutParams().height = iv_newprd2.getLayoutParams().width * 338 / 375;
		iv_newprd3.getLayoutParams().width = Constant.screenWidth / 2;
		iv_newprd3.getLayoutParams().height = iv_newprd3.getLayoutParams().width * 338 / 375;

		hlv_tuijiantab = (HorizontalListView) home_body
				.findViewById(R.id.hlv_tuijiantab);
		hlv_tuijiantab.getLayoutParams().height = Constant.screenWidth * 20 / 188;
		gv_tuijianproduct = (GridView) home_body
				.findViewById(R.id.gv_tuijianproduct);
		iv_titleyouxiang = (ImageView) home_body.findViewById(R.id.iv_titleyouxiang);
		iv_titlevideo = (ImageView) home_body.findViewById(R.id.iv_titlevideo);
		iv_titlenewproduct = (ImageView) home_body.findViewById(R.id.iv_titlenewproduct);
		iv_titlecategory = (ImageView) home_body.findViewById(R.id.iv_titlecategory);
		iv_titlebrands = (ImageView) home_body.findViewById(R.id.iv_titlebrands);
		iv_titletuijian = (ImageView) home_body.findViewById(R.id.iv_titletuijian);
		iv_titlemore = (ImageView) home_body.findViewById(R.id.iv_titlemore);
		iv_titlebeian = (ImageView) home_body.findViewById(R.id.iv_titlebeian);
		
		iv_titleyouxiang.getLayoutParams().width = Constant.screenWidth;
		iv_titleyouxiang.getLayoutParams().height = Constant.screenWidth * 205 / 750;
		iv_titlevideo.getLayoutParams().width = Constant.screenWidth;
		iv_titlevideo.getLayoutParams().height = Constant.screenWidth * 205 / 750;
		iv_titlenewproduct.getLayoutParams().width = Constant.screenWidth;
		iv_titlenewproduct.getLayoutParams().height = Constant.screenWidth * 205 / 750;
		iv_titlecategory.getLayoutParams().width = Constant.screenWidth;
		iv_titlecategory.getLayoutParams().height = Constant.screenWidth * 205 / 750;
		iv_titlebrands.getLayoutParams().width = Constant.screenWidth;
		iv_titlebrands.getLayoutParams().height = Constant.screenWidth * 205 / 750;
		iv_titletuijian.getLayoutParams().width = Constant.screenWidth;
		iv_titletuijian.getLayoutParams().height = Constant.screenWidth * 205 / 750;
		iv_titlemore.getLayoutParams().width = Constant.screenWidth;
		iv_titlemore.getLayoutParams().height = Constant.screenWidth * 205 / 750;
		iv_titlebeian.getLayoutParams().width = Constant.screenWidth;
		// The bottom title image uses 215/750 while the section titles use 205/750.
		iv_titlebeian.getLayoutParams().height = Constant.screenWidth * 215 / 750;
		return home_body;
	}

	/**
	 * Flips between portrait and landscape based on the current orientation. Entering and leaving
	 * fullscreen each call it once, so a pair returns to where it started. onConfigurationChanged
	 * then sets the window's fullscreen flags.
	 */
	private void fullScreen() {
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			Log.i("ToVmp", "横屏");
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Log.i("ToVmp", "竖屏");
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Without a session, login opens with no result expected; with one, the wardrobe page
		// opens in a web view.
		case R.id.ll_yc:// 人气衣橱
			if (homeBean == null)
				return;
			String usersession = SharedPreferencesTools.getInstance(this).getUsersession();
			if (usersession == null || "".equals(usersession.trim())) {
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(Home30Activity.this, LoginHomeActivity.class);
				this.startActivity(intent);
				return;
			}
			intent.setClass(this, WebViewActivity.class);
			intent.putExtra("url","https://m.shop.example/privateclothespress/hotcloset?module_id=1555&source=app");
			intent.putExtra("title", "人气衣橱");
			this.startActivity(intent);
			break;
		
		case R.id.iv_scan:
			intent.setClass(this, CaptureActivity.class);
			this.startActivity(intent);
			break;
			
		case R.id.search_group:
		case R.id.etSearch:
			intent.setClass(this, SearchPageActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_location:// 靠近门店
			intent.setClass(this, StoreMap2Activity.class);
			startActivity(intent);
			break;
			
		case R.id.tv_noticetext:
		case R.id.iv_topbanner:
			if(homeBean.notice != null){
				String type = homeBean.notice.type;
				String type_argu = homeBean.notice.type_argu;
				String title = homeBean.notice.title;
				TypeArguTools.getInstance(this).dohandle(type,
						type_argu, title);
			}
			break;
			
		// Indexes 0 to 2 exist because these views are shown only when newgoods has more than two
		// items.
		case R.id.iv_newprd1:
			String type = homeBean.newgoods.get(0).type;
			String type_argu = homeBean.newgoods.get(0).type_argu;
			String title = homeBean.newgoods.get(0).title;
			TypeArguTools.getInstance(this).dohandle(type,
					type_argu, title);
			break;
			
		case R.id.iv_newprd2:
			String type1 = homeBean.newgoods.get(1).type;
			String type_argu1 = homeBean.newgoods.get(1).type_argu;
			String title1 = homeBean.newgoods.get(1).title;
			TypeArguTools.getInstance(this).dohandle(type1,
					type_argu1, title1);
			break;
			
		case R.id.iv_newprd3:
			String type2 = homeBean.newgoods.get(2).type;
			String type_argu2 = homeBean.newgoods.get(2).type_argu;
			String title2 = homeBean.newgoods.get(2).title;
			TypeArguTools.getInstance(this).dohandle(type2,
					type_argu2, title2);
			break;
			
		case R.id.iv_goTop:// 返回主页头部
			// Posting lets the scroll run after any pending layout. The button is hidden at once
			// because reaching the top never triggers the stop detector.
			prsl_body.post(new Runnable() {

				@Override
				public void run() {
					prsl_body.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
				}
			});
			iv_goTop.setVisibility(View.GONE);
			break;
		case R.id.fm_video_product:
			// Starts playback by loading the video link and swaps the poster frame for the
			// WebView.
			loadvideo(homeBean.video.linkurl);
			fm_video_product.setVisibility(View.GONE);
			webview_video.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * The session is read after the launched screen returns, so a login that just happened counts.
	 * Requests 10002 and 10003 clear mIsConnected, as onResume does. Request 10086 is handled only
	 * with RESULT_OK and only if an update check was created.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String session = SharedPreferencesTools.getInstance(this).getUsersession();
		if (requestCode == 1001) {
			if (session == null || "".equals(session.trim())) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(this, ShaiTuWriteCommentActivity.class);
			this.startActivity(intent);
		}else if(requestCode == 10002){
			goyouxiang = true;
			mIsConnected = false;
		} else if (requestCode == 10003) {
			mIsConnected = false;
			if(!TextUtils.isEmpty(session)){
				Intent intent = new Intent();
	    		intent.setClass(Home30Activity.this, YouXiangActivity.class);
	    		intent.putExtra("precard_type", homeBean.precard.precard_type);
	    		startActivity(intent);
			}
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == 10086) {
			if (null != autoUpdate) {
				autoUpdate.installAimer(); // 用户点击强制更新,安装apk
			}
		}
	}

	/**
	 * 写入视频
	 * 
	 * @param linkurl
	 *            视频链接
	 */
	public void loadvideo(String linkurl) {
		webview_video.loadUrl(linkurl);
	}

	@SuppressWarnings("deprecation")
	public void initVideo(String videoPath) {
		if(homeBean.video != null && !TextUtils.isEmpty(homeBean.video.imgurl)){
			Glide.with(this).load(homeBean.video.imgurl).into(iv_video_product);
		}
	}

	/**
	 * 计算gridview的实际高度，避免显示不全
	 * 
	 * @param gridView
	 */
	public void setGridViewHeightBasedOnChildren(GridView gridView) {
		// 获取gridview的adapter
		ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// 固定列宽，有多少列
		int col = 0;
		int totalHeight = 0;
		int horizontalSpacing = 0;
		
			Class<?> gridview_Class = gridView.getClass();

			try
			{
				Field columnsField = gridview_Class
						.getDeclaredField("mRequestedNumColumns");
				columnsField.setAccessible(true);
				col = (Integer) columnsField.get(gridView);
				Field spacingField = gridview_Class
						.getDeclaredField("mRequestedHorizontalSpacing");
				spacingField.setAccessible(true);
				horizontalSpacing = (Integer) spacingField.get(gridView);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		
		// 由列数换算出行数
		if (listAdapter.getCount() % col > 0) {
			col = listAdapter.getCount() / col + 1;
		} else {
			col = listAdapter.getCount() / col;
		}
		for (int i = 0; i < col; i++) {
			View listItem = listAdapter.getView(i, null, gridView);
			listItem.measure(0, 0);
			// 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); 
			
		}

		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// params.height最后得到整个GridView完整显示需要的高度
		params.height = totalHeight+ horizontalSpacing * (col-1);
		gridView.setLayoutParams(params);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {  
		super.onConfigurationChanged(newConfig);  
		  switch (newConfig.orientation) {  
		    case Configuration.ORIENTATION_PORTRAIT: 
		        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		        break;  
		  case Configuration.ORIENTATION_LANDSCAPE:  
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			break;  
		    default:        
		        break;  
		    } 
	}
	/**
	 * Keeps the fullscreen callback and logs show/hide, then defers to the default behaviour.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		CustomViewCallback mCallback;
		@Override
		public void onShowCustomView(View view,CustomViewCallback callback) {
			Log.i("ToVmp", "onShowCustomView");
			mCallback = callback;
			super.onShowCustomView(view, callback);
		}
		
		@Override
		public void onHideCustomView() {
			Log.i("ToVmp", "onHideCustomView");
			super.onHideCustomView();
		}
	}
}
