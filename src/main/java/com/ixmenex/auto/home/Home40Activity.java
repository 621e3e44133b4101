/*
 * Builds the app's home screen: a header with search, scan and location buttons, and a
 * pull-to-refresh body whose content comes from the server. A request for the page named app_index
 * returns a list of named items, and each one becomes a custom view appended to ll_home40view in
 * list order. The same result hook, inflateContentViews, also handles a version check that runs
 * once per app launch and an ad result whose image is cached as ad.jpg in the external files
 * directory. Every request reuses the mRequestTask field. prsl_body must already be assigned by
 * createLinearBody before process registers its refresh listener.
 */
package com.ixmenex.auto.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ixmenex.auto.AimerApplication;
import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.SearchPageActivity;
import com.ixmenex.auto.bean.AdBean;
import com.ixmenex.auto.bean.VersionBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.home.parse.Home40Parser;
import com.ixmenex.auto.home.view.AddressListView;
import com.ixmenex.auto.home.view.CanvasView;
import com.ixmenex.auto.home.view.CircleImgTxtView;
import com.ixmenex.auto.home.view.CrowdFundingView;
import com.ixmenex.auto.home.view.IndexImageView;
import com.ixmenex.auto.home.view.IndexServiceView;
import com.ixmenex.auto.home.view.IndexSwipeView;
import com.ixmenex.auto.home.view.MutiImageView;
import com.ixmenex.auto.home.view.NoticeBarView;
import com.ixmenex.auto.home.view.SwiperProgressView1;
import com.ixmenex.auto.home.view.SwiperWidthView;
import com.ixmenex.auto.home.view.TabsGoodsListView;
import com.ixmenex.auto.home.view.WaterfallView;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.AdParser;
import com.ixmenex.auto.parse.AksUserRecomParser;
import com.ixmenex.auto.parse.VersionNewParser;
import com.ixmenex.auto.tools.MyAutoUpdate;
import com.ixmenex.auto.tools.PopDialog;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.TypeArguTools;
import com.ixmenex.auto.view.MyGallery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.dordavik.ShaiTuWriteCommentActivity;
import com.dordavik.StoreMap2Activity;
import com.dordavik.adapter.HomeBannerAdapter;
import com.dordavik.adapter.HomeCategoryAdapter;
import com.dordavik.adapter.HomeCategorySmallAdapter;
import com.dordavik.adapter.HomeProductAdapter;
import com.dordavik.adapter.HomeProductMoreAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.zbar.lib.CaptureActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import permission.PermissionActivity;

/**
 * Overrides BaseActivity hooks for page chrome (initialize, createHead, createLinearBody), loading
 * (process, requestNetData, loadLocalFail) and results (inflateContentViews, afterSuccessOrFail),
 * and handles header and body clicks itself.
 */
public class Home40Activity extends BaseActivity implements View.OnClickListener {

	private View home_body;
	private View iv_scan;
	private View etSearch;
	private HomeCategoryAdapter gv_categoryAdapter;
	private HomeCategorySmallAdapter gv_categorysmallAdapter;
	private HomeProductAdapter homeProductAdapter;
	protected HomeProductMoreAdapter homeProductMoreAdapter;
	/**
	 * Holds the most recently downloaded ad image; it is written from the background thread
	 * started in savetosdurl.
	 */
	protected Bitmap bitmap;
	protected  int myposition;
	private VersionBean versionBean;
	private MyAutoUpdate autoUpdate;
	private MyGallery mg_topBanner;
	private HomeBannerAdapter homeBannerAdapter;
	private PullToRefreshScrollView prsl_body;

	private View btn_location;
	private AdBean adBean;

    private LinearLayout ll_home40view;

    private ImageView iv_goTop;
    private LinearLayout ll_childview;

    private int scrollY=0; //标记上一次滑动位置
    private View search_group;

    boolean localok=false;//本地数据是否加载完成
    
    private int recLen = 0;
	Timer timer;
	private TimerTask task;
	/**
	 * requestNetData reads this to choose between a foreground and a background home request.
	 */
	private boolean isfirst=true;//默认可以读缓存
	/**
	 * Set to true when a result with request code 10002 comes back.
	 */
	boolean goyouxiang=false;
	
	@Override
	protected void initialize()
	{
		// BaseActivity reads these flags to lay out the page chrome; what each one does is defined
		// there.
		mHideInfoBar=true;
		mHideTitleBar=true;
		mHasTitle=true;
		mHasNavigateBar=true;
		footerstyle=2;
		mShowBody=true;
		isShowLoadingPage=false;
		mIsTop=true;
		mExit=true;

	}
    @Override
    protected void onResume() {
	        // Runs before super.onResume, so a jump saved in preferences is handled before the
	        // base class resumes.
	        jumpByType();
	        super.onResume();

	    }
	    private void jumpByType() {
	    	// The flag is cleared before the jump, so coming back to this activity does not repeat
	    	// the same jump.
	    	if(SharedPreferencesTools.getInstance(this).getJUMPFLAG()){
	    		SharedPreferencesTools.getInstance(this).setJUMPFLAG(false);
				Tools.jumpStyle(this,SharedPreferencesTools.getInstance(this).getJUMPTYPE(),SharedPreferencesTools.getInstance(this).getJUMPID(),SharedPreferencesTools.getInstance(this).getJUMPNAME(),SharedPreferencesTools.getInstance(this).getJUMPJSON(),SharedPreferencesTools.getInstance(this).getJUMPFROM());
			}
		}
	@Override
	protected void process(Bundle savedInstanceState) {
	    // imageLoader is an inherited field, and it is set before super.process so it is in place
	    // while the base processing runs.
	    imageLoader= ImageLoader.getInstance();

	    super.process(savedInstanceState);
	    // This only sends a request on the first call in the app process.
	    checkVersion();
	    // A pull gives a background request, and afterSuccessOrFail ends the refresh animation
	    // whatever the outcome.
	    prsl_body.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

	        @Override
	        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
	            requestHome(false);
	        }
	    });

	    // The ad image is cached under getExternalFilesDir, so it is only requested while external
	    // storage is mounted.
	    if(checkSdcardIsOk()){
	        requestAd();
	    }

	}

    /**
     * Finds where a scroll comes to rest after the finger lifts by polling. ACTION_UP posts a
     * message 5 ms later, and each message compares the current scrollY with the last one seen. If
     * they differ, the handler stores the new value and polls again; if they match, scrolling has
     * stopped. Example: a fling reads 400, then 520, then 520, so handleStop runs on the third
     * check.
     */
    private void dolistener() {

        prsl_body.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {

            private int lastY = 0;
            // Used as the message's what code, so the handler acts only on its own polling
            // messages.
            private int touchEventId = -9983761;
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scroller = (View) msg.obj;
                    if (msg.what == touchEventId) {
                        if (lastY == scroller.getScrollY()) {
                            // 说明滚动停止了
                            handleStop(scroller);
                        } else {
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
                            lastY = scroller.getScrollY();
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    {
                        // 延迟进行判断,当活动停止了才进行逻辑处理
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                    }
                }
                // Returning false leaves the event to the ScrollView, so normal scrolling and the
                // pull-to-refresh gesture still work.
                return false;
            }

            private void handleStop(Object obj) {
                final ScrollView scrollView = (ScrollView) obj;
                // The resting offset is recorded, then the go-to-top button is updated for the new
                // position.
                scrollY =scrollView.getScrollY();
                doOnBorderListener();


            }
        });
    }

    /**
     * The bottom check comes first, so the button shows whenever the content's bottom is in view.
     * Example: content 2000 high, viewport 800, scrollY 1200 gives 1200+800 ≥ 2000, so the button
     * is visible. Otherwise scrollY 20 hides it and scrollY 100 shows it. Content shorter than the
     * viewport passes the bottom test even at scrollY 0.
     */
    private void doOnBorderListener() {
        if(ll_childview!=null&&ll_childview.getMeasuredHeight()<=
                prsl_body.getRefreshableView().getScrollY() + prsl_body.getRefreshableView().getHeight()){
            //底部
            iv_goTop.setVisibility(View.VISIBLE);
        }else if(prsl_body.getRefreshableView().getScrollY()<=30){
            iv_goTop.setVisibility(View.GONE);
        }else if(prsl_body.getRefreshableView().getScrollY()>30){
            iv_goTop.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The static flag is cleared before the request is sent, so later instances of this activity
     * in the same process skip the check. The VersionBean result is handled in
     * inflateContentViews.
     */
    private void checkVersion() {

        if(AimerApplication.isFirstOpen){
            AimerApplication.isFirstOpen=false;
            // 检测版本号
            mRequestTask = new DataRequestTask(this, true);
            mRequestTask.execute(
                    4,
                    AbstractNetworkWrapper.HTTP_TYPE_POST,
                    VersionNewParser.class,
                    new HashMap<String, Object>(),
                    HttpType.VERSION, 100);
        }

    }

	/**
	 * The BaseActivity hook for loading data: while isfirst is true it asks for a foreground
	 * request, otherwise a background one.
	 */
	@Override
	protected void requestNetData() {

		if(isfirst){
		    requestHome(true);

        }else{
		    requestHome(false);
        }



	}

    /**
     * Only MEDIA_MOUNTED counts; read-only or missing storage returns false.
     */
    private boolean checkSdcardIsOk() {
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)){
            //可读写
            return true;
        }
        return false;
    }

    /**
     * The cache flag is reset first so the broken cache is not treated as valid, then the page is
     * fetched with a foreground request.
     */
    @Override
	protected void loadLocalFail() {
        //加载本地缓存失败
	    SharedPreferencesTools.getInstance(this).putBoolean("hascachehome",false);
        requestHome(true);


	}

	/**
	 * The argument maps inversely onto config.isLoadInbackgroud: true gives a foreground request
	 * and false a background one. The body names the page app_index, and the response is parsed by
	 * Home40Parser; inflateContentViews rebuilds the page when a Home40Bean arrives.
	 */
	private void requestHome(boolean ishasnoloading) {

	    DataRequestConfig config=new DataRequestConfig();
	    if(ishasnoloading)
        {
            config.isLoadInbackgroud=false;
        }else{
            config.isLoadInbackgroud=true;
        }
		HashMap<String, Object> map;
		map = new HashMap<String, Object>();
		map.put("name", "app_index");
		// mRequestTask is shared with the version, ad and recommendation requests, so it only ever
		// holds the most recently started task.
		mRequestTask = new DataRequestTask(this, config);
		mRequestTask.execute(
				4,
				AbstractNetworkWrapper.HTTP_TYPE_POST, Home40Parser.class, map,
				HttpType.HOME40);

	}
	/**
	 * Uses the same arguments as the version check apart from the parser and HttpType; the AdBean
	 * result is handled in inflateContentViews.
	 */
	private void requestAd()
	{
		// 新版本开始页面，广告图名称
		mRequestTask = new DataRequestTask(this, true);
		mRequestTask.execute(
				4,
				AbstractNetworkWrapper.HTTP_TYPE_POST,
				AdParser.class,
				new HashMap<String, Object>(),
				HttpType.APPSLOGOIOS, 100);
	}

    /**
     * A background request tagged with source=home and parsed by AksUserRecomParser.
     */
    private void requestAks_userRecom() {

        DataRequestConfig config=new DataRequestConfig();
        config.isLoadInbackgroud=true;
        HashMap<String, Object> map ;
        map = new HashMap<String, Object>();
        map.put("source", "home");

        mRequestTask = new DataRequestTask(this, config);

        mRequestTask.execute(
                4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                AksUserRecomParser.class,
                map,
                HttpType.AKS_USERRECOM, 100);


    }

    /**
     * Runs for success and failure alike, so the refresh header does not stay open after a failed
     * reload.
     */
    @Override
	public void afterSuccessOrFail(ErrorInfo errorInfo) {
		prsl_body.onRefreshComplete();
		super.afterSuccessOrFail(errorInfo);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Both are checked for null, because timer and task stay null unless something has
		// assigned them.
		if(timer != null){
			timer.cancel();
		}
		if(task !=null){
			task.cancel();
		}
	}

	/**
	 * Dispatches on the type of the parsed result. A Home40Bean rebuilds the page, a VersionBean
	 * drives the update prompt or the ad popup, and an AdBean updates the cached ad image.
	 */
	@Override
	public void inflateContentViews(Object obj) {
		if (obj instanceof Home40Bean) {
            //首页4.0
		    Home40Bean home40Bean = (Home40Bean) obj;
            if(home40Bean==null){
                return;
            }
            // Old section views are removed first, so a refresh replaces the page instead of
            // adding a second copy below it.
            if (ll_home40view.getChildCount()>0){
                ll_home40view.removeAllViews();
            }

            showHomeData(home40Bean.data.json);


		} else if (obj instanceof VersionBean) {
            //版本

			versionBean = (VersionBean) obj;
            if(versionBean==null){return;}
			// When a new version exists, MyAutoUpdate is given the download url, the need flag and
			// a message, and the ad popup is skipped. The ad popup only appears when there is no
			// new version or no version block at all.
			if (versionBean.version != null) {
				if (versionBean.version.newversion) {
					// 有新版本
					autoUpdate = new MyAutoUpdate(Home40Activity.this,
							versionBean.version.url);
					autoUpdate.check(versionBean.version.need,
					        versionBean.version.message);
				} else {
					if (versionBean.ad != null) {
						popAd();
					}
				}
			} else {
				if (versionBean.ad != null) {
					popAd();
				}
			}
		} else if (obj instanceof AdBean) {
			adBean=(AdBean) obj;
			if(adBean!=null){
				// A non-blank s1136 starts a download that replaces ad.jpg. A blank or missing one
				// clears the stored url and deletes ad.jpg, so no stale ad image is left behind.
				if(adBean.s1136!=null&&!"".equals(adBean.s1136.trim()))
				{
					savetosdurl(adBean.s1136);
				}else{
					//请求失败 就不显示图片了
					SharedPreferencesTools.getInstance(this,"ad").putString("url","");
					File imgfile = new File(getExternalFilesDir(null),"ad.jpg");
					if(imgfile.exists()){
						imgfile.delete();
					}
				}
			}
		}

	}

    /**
     * Walks the items in order and matches each name exactly, case included. Each match appends
     * one view, so the server's list order becomes the on-screen order. The exception is
     * indexPopup, which opens a dialog and adds no view. Unknown names are skipped. A null list
     * leaves the page empty, because its children were already removed.
     */
    private void showHomeData(ArrayList<Home40Bean.HomeData.HomeDataItem> datalist) {
        if(datalist==null){
            return;
        }

        for(int i=0;i<datalist.size();i++){
            Home40Bean.HomeData.HomeDataItem data= datalist.get(i);
            if("noticeBar".equals(data.name)){
                //通告
                showNoticeBar(data.noticeBar);
            }else if("CircleImgTxt".equals(data.name)){
                //通告下边的图标
                showCircleImgTxt(data.CircleImgTxt);
            }else if("indexPopup".equals(data.name)){
                //弹出层
                showIndexPopup(data.indexPopup);
            }else if("indexSwipe".equals(data.name)){
                //图片轮播
                showIndexSwipe(data.indexSwipe);
            }else if("indexService".equals(data.name)){
                //小部件
                showIndexService(data.IndexService);
            }else if("indexImage".equals(data.name)){
                //长图
                showIndexImage(data.indexImage);
            }else if("Waterfall".equals(data.name)){
                //瀑布流组件
                showWaterfall(data.Waterfall);
            }else if("mutiImage".equals(data.name)){
                //栅格组件
                showMutiImage(data.mutiImage);
            }else if("Canvas".equals(data.name)){
                //画布
                showCanvasView(data.Canvas);
            }else if("SwiperWidth".equals(data.name)){
                showSwiperWidth(data.SwiperWidth);
            }else if("tabsGoodsList".equals(data.name)){
                //sku商品产品列表
                showTabsGoodsList(data.tabsGoodsList);
            }else if("SwiperProgress".equals(data.name)){
                //进度条轮播图
                ShowSwiperProgressView(data.SwiperProgress);
            }else if("addressList".equals(data.name)){
                //门店信息列表
                 ShowAddressListView(data.addressList);
            }else if("crowdFunding".equals(data.name)){
                 ShowCrowdFundingView(data.crowdFunding);
            }
        }
    }

    /**
     * The popup goes through the per-day limit in showPopDiaog instead of being shown directly.
     */
    private void showIndexPopup(Home40Bean.HomeData.HomeDataItem.IndexPopup data) {
        showPopDiaog(data);
    }

    /**
     * Limits the home popup per calendar day, using the record described below. Example: the
     * stored value is D|2 with D being today, and popupTimes is empty, so the cap is 3. Since 2 <
     * 3, the popup shows and D|3 is stored. On the next visit 3 < 3 fails and nothing shows. A
     * different stored date, or a value without "|", shows the popup and restarts the count at 1.
     */
    private void showPopDiaog(Home40Bean.HomeData.HomeDataItem.IndexPopup data) {
        String today="";
        int savecount=0;
        // The day-level format is what makes the count start over when the local date changes.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        today=formatter.format(curDate);
        // 记录格式：日期|当天已弹出次数
        String pop=SharedPreferencesTools.getInstance(this).getString("pophomedialog");
        //无值
        if(!pop.contains("|")){
            pophomeDialog(data);
            StringBuilder sb=new StringBuilder();
            sb.append(today);
            sb.append("|");
            sb.append(1);
            SharedPreferencesTools.getInstance(this).putString("pophomedialog",sb.toString());
        }else{
            String[] sd = pop.split("\\|");
            if(today.equals(sd[0])){
                // An empty count part leaves savecount at 0.
                if (!TextUtils.isEmpty(sd[1])) {
                    savecount = Integer.parseInt(sd[1]);
                }
                // popupTimes sets the daily cap when it is non-empty.
                int sum=!TextUtils.isEmpty(data.popupTimes)? Integer.parseInt(data.popupTimes):3;//默认最多弹出3次
                if(savecount<sum){
                    //显示弹窗
                    pophomeDialog(data);
                    StringBuilder eb=new StringBuilder();
                    eb.append(today);
                    eb.append("|");
                    eb.append(savecount+1);
                    SharedPreferencesTools.getInstance(this).putString("pophomedialog",eb.toString());
                }

            }else{
                //显示弹窗
                pophomeDialog(data);
                StringBuilder sb=new StringBuilder();
                sb.append(today);
                sb.append("|");
                sb.append(1);
                SharedPreferencesTools.getInstance(this).putString("pophomedialog",sb.toString());
            }
        }
    }

    /**
     * Loads src twice: once straight into the image view, and once as a Bitmap to size the view
     * and open the dialog. Nothing happens when src is empty.
     */
    private void pophomeDialog(final Home40Bean.HomeData.HomeDataItem.IndexPopup data) {

        if(!TextUtils.isEmpty(data.src)){
            final View home_ad_dialog = getLayoutInflater().inflate(R.layout.home_ad_dialog, null);
            final ImageView iv_adpic = (ImageView) home_ad_dialog.findViewById(R.id.iv_adpic);
            final ImageView iv_closedialog = (ImageView)home_ad_dialog.findViewById(R.id.iv_closedialog);
            Glide.with(this).load(data.src).into(iv_adpic);

            Glide.with(this).load(data.src).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    //获取bitmap图片
                    int width=resource.getWidth();
                    int height=resource.getHeight();
                    // The image gets 60% of the screen width and keeps its aspect ratio. Example:
                    // with an 800x1200 image and screenWidth 1080, vw = 648 and vh = 1200*648/800
                    // = 972.
                    int vw=Constant.screenWidth*60/100;
                    int vh=height*vw/width;
                    LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(vw,vh);
                    iv_adpic.setLayoutParams(params);

                    Dialog dialog = getNomalCenterDialog(home_ad_dialog);
                    // A non-cancelable dialog ignores back presses and outside taps, so the close
                    // icon is the only way to dismiss it.
                    dialog.setCancelable(false);
                    if(dialog != null){
                        dialog.show();
                    }

                    iv_closedialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });

                    // Tapping the picture jumps through TypeArguTools with the item's type and
                    // data, and the dialog stays open.
                    iv_adpic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //事件
                            TypeArguTools.getInstance(Home40Activity.this).jump40(data.type,data.data);

                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            });
        }


    }

    private void ShowCrowdFundingView(Home40Bean.HomeData.HomeDataItem.CrowdFunding crowdFunding) {

        // This is the only section that checks its data first: the view is added only when the
        // list exists and is non-empty.
        if(crowdFunding!=null&&crowdFunding.data.list!=null&&crowdFunding.data.list.size()>0){
            CrowdFundingView addressListView = new CrowdFundingView(this);
            addressListView.initView(crowdFunding);
            ll_home40view.addView(addressListView);
        }
    }

    /**
     * Like the other show helpers below, it builds the view, passes the raw data to initView and
     * appends the view to ll_home40view, after whatever the loop has already added.
     */
    private void ShowAddressListView(Home40Bean.HomeData.HomeDataItem.AddressList addressList) {

        AddressListView addressListView = new AddressListView(this);
        addressListView.initView(addressList);
        ll_home40view.addView(addressListView);
    }

    private void ShowSwiperProgressView(ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperProgress> swiperProgressList) {

        SwiperProgressView1 swiperProgressView = new SwiperProgressView1(this);
        swiperProgressView.initView(swiperProgressList);
        ll_home40view.addView(swiperProgressView);
    }

    private void showTabsGoodsList(ArrayList<Home40Bean.HomeData.HomeDataItem.TabsGoodsList> tabsGoodsList) {

        TabsGoodsListView tabsGoodsListView = new TabsGoodsListView(this);
        tabsGoodsListView.initView(tabsGoodsList);
        ll_home40view.addView(tabsGoodsListView);
    }

    private void showSwiperWidth(ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperWidth> swiperWidth) {

        SwiperWidthView swiperWidthView = new SwiperWidthView(this);
        swiperWidthView.initView(swiperWidth);
        ll_home40view.addView(swiperWidthView);
    }

    private void showCanvasView(Home40Bean.HomeData.HomeDataItem.Canvas canvas) {
        CanvasView canvasView = new CanvasView(this);
        canvasView.initView(canvas);
        ll_home40view.addView(canvasView);
    }

    private void showMutiImage(Home40Bean.HomeData.HomeDataItem.MutiImage mutiImage) {
        MutiImageView mutiImageView = new MutiImageView(this);
        mutiImageView.initView(mutiImage);
        ll_home40view.addView(mutiImageView);
    }

    private void showWaterfall(Home40Bean.HomeData.HomeDataItem.Waterfall waterfall) {
        WaterfallView waterfallView = new WaterfallView(this);
        waterfallView.initView(waterfall);
        ll_home40view.addView(waterfallView);
    }

    private void showIndexImage(Home40Bean.HomeData.HomeDataItem.IndexImage indexImage) {
        IndexImageView indexImageView = new IndexImageView(this);
        indexImageView.initView(indexImage);
        ll_home40view.addView(indexImageView);
    }

    private void showIndexService(ArrayList<Home40Bean.HomeData.HomeDataItem.IndexService> indexServiceList) {
        IndexServiceView indexServiceView = new IndexServiceView(this);
        indexServiceView.initView(indexServiceList);
        ll_home40view.addView(indexServiceView);
    }

    private void showIndexSwipe(ArrayList<Home40Bean.HomeData.HomeDataItem.IndexSwipe> indexSwipelist) {
        IndexSwipeView indexSwipeView = new IndexSwipeView(this);
        indexSwipeView.initView(indexSwipelist);
        ll_home40view.addView(indexSwipeView);
    }

    private void showCircleImgTxt(ArrayList<Home40Bean.HomeData.HomeDataItem.CircleImgTxt> CircleImgTxtlist) {
        CircleImgTxtView circleImgTxtView = new CircleImgTxtView(this);
        circleImgTxtView.initView(CircleImgTxtlist);
        ll_home40view.addView(circleImgTxtView);
    }

    private void showNoticeBar(Home40Bean.HomeData.HomeDataItem.NoticeBar data) {
        NoticeBarView noticeBarView = new NoticeBarView(this);
        noticeBarView.initView(data);
        ll_home40view.addView(noticeBarView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();


	}
	/**
	 * The ad's aid is compared with the stored one, and the new aid is saved before the dialog
	 * opens. Each ad id therefore pops up once across launches. A missing stored value is treated
	 * as an empty string.
	 */
	private void popAd() {
		String popaid = SharedPreferencesTools.getInstance(this).getString(
				"aid");
		if (popaid == null) {
			popaid = "";
		}
		if (versionBean != null && versionBean.ad != null) {
			if (!popaid.equals(versionBean.ad.aid)) {
				SharedPreferencesTools.getInstance(this).putString("aid",
						versionBean.ad.aid);
				// 弹窗
				PopDialog dialog = new PopDialog(Home40Activity.this, versionBean.ad.img_url,
						versionBean.ad.title, versionBean.ad.url);
				dialog.show();
			}
		}
	}
	//加载url中图片
		public void savetosdurl(final String neturl){
			// Runs on a new thread because network access is not allowed on the main thread. The
			// stream is closed in finally even if decoding fails. Only a decodable image is saved.
			// Errors are printed and dropped, leaving any previously cached file in place.
			new Thread(){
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
						String filename = "ad.jpg";
						if (bitmap != null) {
							saveBitmap(bitmap,filename);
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
		 * 创建一个文件夹
		 * @param dirName
		 * @return
		 */
		public File creatSDDir(String dirName){
			// mkdirs also creates missing parent folders; the File is returned whether or not it
			// was just created.
			File dir = new File(dirName);
			if(!dir.exists()){
				dir.mkdirs();
			}
			return dir;
		}

		/**
		 * The old file is deleted before writing. The stored "url" is adBean.url, not the image
		 * address, and it is written only after the stream has flushed and closed without an
		 * exception.
		 */
		public void saveBitmap(Bitmap mbitmap,String bitName){
			//创建文件
			File file = new File(getExternalFilesDir(null),bitName);
			if(file.exists()){
				file.delete();
			}
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(file);
				try {
					// PNG is lossless, so Android ignores the quality value 90 for this format.
					mbitmap.compress(Bitmap.CompressFormat.PNG, 90, fout);
					fout.flush();
				} finally {
					fout.close();
				}
				SharedPreferencesTools.getInstance(this,"ad").putString("url",adBean.url);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}



    @Override
    protected View createHead() {
        // The header is inflated without a parent; this activity handles all four buttons in
        // onClick.
        RelativeLayout app_home_head = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.app_home_head, null);
        search_group = app_home_head.findViewById(R.id.search_group);
        btn_location = app_home_head.findViewById(R.id.btn_location);
        etSearch = app_home_head.findViewById(R.id.etSearch);
        iv_scan = app_home_head.findViewById(R.id.iv_scan);
        iv_scan.setOnClickListener(this);
        search_group.setOnClickListener(this);
        etSearch.setOnClickListener(this);

        btn_location.setOnClickListener(this);
        return app_home_head;
    }

    @Override
    protected View createLinearBody() {
        // Every body field used later (prsl_body, ll_home40view, iv_goTop, ll_childview) is
        // assigned here, so this has to run before process and the scroll listeners touch them.
        home_body = getLayoutInflater().inflate(R.layout.home40_body, null);
        prsl_body = (PullToRefreshScrollView) home_body.findViewById(R.id.prsl_body);
        ll_home40view = (LinearLayout) home_body.findViewById(R.id.ll_home40view);
        mg_topBanner = (MyGallery) home_body.findViewById(R.id.mg_topBanner);
        iv_goTop = (ImageView) home_body.findViewById(R.id.iv_goTop);
        ll_childview = (LinearLayout) home_body.findViewById(R.id.ll_childview);
        iv_goTop.setOnClickListener(this);


        return home_body;
    }

    /**
     * Switches portrait to landscape and any other orientation to portrait, based on the current
     * configuration.
     */
    private void fullScreen() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "\u6a2a\u5c4f");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "\u7ad6\u5c4f");
        }

    }

    @Override
    public void onClick(View v) {
        // One Intent is shared by all branches; the permission callbacks capture it and only set
        // its target once the permission is granted.
        Intent intent=new Intent();
        switch (v.getId()) {
            case R.id.btn_location:
            	// The store map opens only in superPermission, after fine location is granted
            	// under request code 114; checkAgin does nothing.
            	checkPermission(new PermissionActivity.CheckPermListener() {
    				@Override
    				public void superPermission() {
    	                intent.setClass(Home40Activity.this, StoreMap2Activity.class);
    	                startActivity(intent);
    				}
    				@Override
    				public void checkAgin() {
    					
    				}
    			}, R.string.perm_location, //权限不足提示语
    	        		114,//用户自定义的请求码
    	        		Manifest.permission.ACCESS_FINE_LOCATION//具体的请求权限
    	        		);         
                break;
            case R.id.search_group:
            case R.id.etSearch:
                intent.setClass(this, SearchPageActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_scan:
            	// The scanner opens only after the camera permission is granted under request code
            	// 113.
            	checkPermission(new PermissionActivity.CheckPermListener() {
    				@Override
    				public void superPermission() {
    	                intent.setClass(Home40Activity.this, CaptureActivity.class);
    	                startActivity(intent);
    				}
    				@Override
    				public void checkAgin() {
    					
    				}
    			}, R.string.perm_photo, //权限不足提示语
    	        		113,//用户自定义的请求码
    	        		Manifest.permission.CAMERA//具体的请求权限
    	        		);   
                break;
            case R.id.iv_goTop:
                // Posting the scroll delays it until pending layout has run; the button is hidden
                // at once instead of waiting for the scroll to settle.
                prsl_body.post(new Runnable() {
                    @Override
                    public void run() {
                        prsl_body.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                    }
                });
                iv_goTop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Every click is reported to the Sensors analytics helper, including ids that match no
        // case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String session = SharedPreferencesTools.getInstance(this).getUsersession();
        // Result 1001 opens the comment page only when a non-blank user session exists.
        if (requestCode == 1001) {
            if (session == null || "".equals(session.trim())) {

            } else {
                Intent intent = new Intent();
                intent.setClass(this, ShaiTuWriteCommentActivity.class);
                startActivity(intent);
            }

        }else if (requestCode == 10002) {
            goyouxiang=true;
            // The effect of clearing mIsConnected belongs to BaseActivity; here it is only reset
            // for results 10002 and 10003.
            mIsConnected = false;
        } else if(requestCode==10003) {
            mIsConnected = false;
        }
        else if (resultCode == RESULT_OK && requestCode == MyAutoUpdate.INSTALL_PERMISSION_CODE) {
            if (autoUpdate != null) {
                autoUpdate.installAimer();
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // In landscape the window switches to full screen, and portrait puts back the forced
            // non-fullscreen flag, so the two flags never stay set together.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //当前为竖屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


        }
    }
    /**
     * Keeps the callback passed to onShowCustomView and logs both custom-view events, but leaves
     * showing and hiding to WebChromeClient.
     */
    private class MyWebChromeClient extends WebChromeClient {

        WebChromeClient.CustomViewCallback mCallback;

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            Log.i("ToVmp","onShowCustomView");
            mCallback = callback;

            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            Log.i("ToVmp","onHideCustomView");
            super.onHideCustomView();

        }
    }
}
