/*
 * Shows the detail page of one crowdfunding item, identified by the crowdfunding_id extra of the
 * launching intent. requestNetData posts that id, and the parsed results come back to
 * inflateContentViews, which branches on their type. The CrowedFundingDetailInfo branch fills
 * price, progress, countdown, designer, coupon, gift, banner gallery and recommendation grid, and
 * then asks for the product detail and the share data. The product detail puts product_multidesc
 * into an embedded Cordova web view and records the section offsets used by the tab strip. Two
 * countdowns run, a per-second Timer driven by dotimer and a CountDownTimer for the early-bird
 * price, and onDestroy cancels both.
 */
package com.telbetra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.CrowedFundingDetailShopGalleryAdapter;
import com.ixmenex.auto.aportraitactivity.BigPicsActivity;
import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.ProductDetailParser;
import com.ixmenex.auto.parse.ProductSimpleParser;
import com.ixmenex.auto.shopcar.tools.ColorAndSizeTools;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.QiYuUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.VerticalImageSpan;
import com.ixmenex.auto.view.CircleImageView;
import com.ixmenex.auto.view.MyGallery;
import com.bumptech.glide.Glide;
import com.telbetra.adatper.CrowedFundingRecommendGoodsAdapter;
import com.telbetra.bean.CrowedFundingDetailInfo;
import com.telbetra.bean.CrowedFundingNoticeInfo;
import com.telbetra.paraser.CrowedFundingDetailParaser;
import com.telbetra.paraser.CrowedFundingNoticeInfoParaser;
import com.telbetra.view.FundingProgressView;
import com.group.bean.RecommendGoodsInfoBean;
import com.dordavik.ProductDetailShop2Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the page, the activity is the CordovaInterface for its own embedded web view, so
 * Cordova plugins get this activity and threadPool from it.
 */
public class CrowdFundingDetailActivity extends BaseActivity implements CordovaInterface {

    /**
     * Root of the inflated body layout, kept by createLinearBody when it builds the view.
     */
    public RelativeLayout activity_funding_detail_body;
    /**
     * Taken from the launching intent in initialize and sent by requestCrowedFundingDetail; it
     * stays null if the extra is absent.
     */
    private String crowdfunding_id;
    private ImageView iv_toolbar_kefu;
    /**
     * Share metadata from the ProductSimpleBean result; showShare refuses to share while this is
     * still null.
     */
    private ProductSimpleBean productSimpleBean;
    /**
     * Resized share image URL. It is used as the fallback image in showShare and always as the
     * image for the mini-program share.
     */
    private String shareimg;
    /**
     * Last Productinfo result, assigned in the Productinfo branch of inflateContentViews.
     */
    private Productinfo productinfo_kefu;
    /**
     * Drives the per-second remaining-time countdown through task and dotimer; it is cancelled
     * when the count reaches zero and in onDestroy.
     */
    Timer timer;
    private LinearLayout layoutShare;
    private LinearLayout layoutCrowdInfo;
    private LinearLayout layotuService;
    private TextView tv_zhongchouprice;
    private TextView tv_zhongchouday;
    private TextView tv_secend_zaoniaoprice;
    private TextView tv_secend_zaoniaoday;
    private TextView tv_zaoniaoprice;
    private TextView tv_zaoniaod;
    private TextView tv_zaoniaoh;
    private TextView tv_zaoniaom;
    private TextView tv_zaoniaos;
    private TextView txtTargetContent;
    private RelativeLayout rl_headerbg;
    private NestedScrollView scroll_detail;
    private CordovaWebView wv_detailinfogroup;
    private GridView gvRecommends;
    /**
     * Share image downloaded on a background thread; it is only used to produce mylocalFile.
     */
    private Bitmap bitmap;
    /**
     * Set to the URL of the last page the web view finished loading.
     */
    private String currenturl;
    private RelativeLayout layoutCoup;
    private TextView tv_couponprice;
    private TextView tv_coupondes;
    private TextView txtNumHaveFunded;
    private TextView txtTarget;
    private TextView txtLogistInfo;
    private RelativeLayout rl_productgroup;
    private RelativeLayout rl_detailgroup;
    private RelativeLayout rl_designergroup;
    private RelativeLayout rl_tuijiangroup;
    private TextView tv_productlabel;
    private TextView tv_productheadline;
    private TextView tv_detaillabel;
    private TextView tv_detailheadline;
    private TextView tv_designerlabel;
    private TextView tv_designerheadline;
    private TextView tv_tuijianlabel;
    private TextView tv_tuijianheadline;
    /**
     * Scroll offsets of layout1 to layout4, measured when Productinfo arrives. The tab clicks
     * scroll to them and the scroll listener compares against them, so they stay 0 until that
     * result has been handled.
     */
    private float pos1;
    private float pos2;
    private float pos3;
    private float pos4;
    private LinearLayout layout1;
    private LinearLayout layout2;
    private LinearLayout layout3;
    private LinearLayout layout4;
    private LinearLayout ll_titlelabel;

    private LinearLayout ll_commentdetail;
    private LinearLayout ll_giftgroup;
    private TextView tv_giftlabeltext;
    private TextView tv_galleryitemcount;
    private View ll_zaoniaogroup;
    private LinearLayout ll_zaoniaoonegroup;
    private LinearLayout ll_zaoniaosecendgroup;
    private View ll_zhongchougroup;
    private View load_layout;
    private View mybody_laytout;
    private RelativeLayout ll_commentinfogroup;

    /**
     * Countdown for the current early-bird price. getCountDownTime cancels and replaces it, and
     * onDestroy cancels it.
     */
    CountDownTimer zaoniaotimer;

    /**
     * Current crowdfunding detail. Most click handlers read it without a null check, so they rely
     * on the detail having loaded first.
     */
    CrowedFundingDetailInfo productinfo;
    /**
     * Set by initCordovaWeb, so later detail refreshes do not request the product detail or reload
     * the web view again.
     */
    private boolean webViewLoaded = false;
    private TextView txtSiseChoose;
    private TextView txtJoinFunding;
    private TextView txtPrice;
    private TextView txtGoodsName;
    private TextView txtGoodsDes;
    private LinearLayout layoutRemainTime;
    private TextView txtRemainTime;
    private TextView tv_h, tv_m, tv_s;
    private TextView txtTimeContent;
    private TextView txtSupportNum;

    private TextView txtDesignerName;
    private TextView txtDesignerIntroduce;
    private TextView txtDesigNum;
    private TextView txtTimeBegin;
    private CircleImageView imgDesigner;

    private FundingProgressView progressView;
    /**
     * Seconds left in the short countdown. It is seeded from remaining_time and decremented once
     * per dotimer tick.
     */
    private int recLen = 0;

    MyGallery gallery;
    /**
     * Allows exactly one reload in onReceivedError for the whole life of the activity, not one per
     * URL.
     */
    boolean flag = true;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        crowdfunding_id = getIntent().getStringExtra("crowdfunding_id");
    }

    @Override
    protected View createLinearBody() {
        activity_funding_detail_body = (RelativeLayout) getLayoutInflater()
                .inflate(R.layout.activity_funding_detail_body, null);
        return activity_funding_detail_body;
    }

    @Override
    protected void requestNetData() {
        requestCrowedFundingDetail(crowdfunding_id);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        ((TextView) findViewById(R.id.tv_title)).setText("众筹详情");

        ll_zaoniaoonegroup = (LinearLayout) findViewById(R.id.ll_zaoniaoonegroup);
        ll_zaoniaosecendgroup = (LinearLayout) findViewById(R.id.ll_zaoniaosecendgroup);

        ll_zhongchougroup = findViewById(R.id.ll_zhongchougroup);
        ll_zaoniaogroup = findViewById(R.id.ll_zaoniaogroup);

        tv_zaoniaoprice = (TextView) findViewById(R.id.tv_zaoniaoprice);

        tv_zaoniaod = (TextView) findViewById(R.id.tv_zaoniaod);
        tv_zaoniaoh = (TextView) findViewById(R.id.tv_zaoniaoh);
        tv_zaoniaom = (TextView) findViewById(R.id.tv_zaoniaom);
        tv_zaoniaos = (TextView) findViewById(R.id.tv_zaoniaos);

        tv_secend_zaoniaoprice = (TextView) findViewById(R.id.tv_secend_zaoniaoprice);
        tv_secend_zaoniaoday = (TextView) findViewById(R.id.tv_secend_zaoniaoday);

        tv_zhongchouprice = (TextView) findViewById(R.id.tv_zhongchouprice);
        tv_zhongchouday = (TextView) findViewById(R.id.tv_zhongchouday);

        ll_giftgroup = (LinearLayout) findViewById(R.id.ll_giftgroup);
        tv_giftlabeltext = (TextView) findViewById(R.id.tv_giftlabeltext);

        load_layout = findViewById(R.id.load_layout);
        mybody_laytout = findViewById(R.id.body_layout);

        // The loading placeholder stays on and the body stays hidden until the detail result
        // switches them.
        load_layout.setVisibility(View.VISIBLE);
        mybody_laytout.setVisibility(View.GONE);

        ll_titlelabel = (LinearLayout) findViewById(R.id.ll_titlelabel);
        rl_headerbg = (RelativeLayout) findViewById(R.id.rl_headerbg);
        scroll_detail = (NestedScrollView) findViewById(R.id.scroll_detail);

        wv_detailinfogroup = (CordovaWebView) findViewById(R.id.wv_detailinfogroup1);
        gallery = (MyGallery) findViewById(R.id.gallery);
        // Keeps the gallery at a 750:930 aspect ratio of the screen width; for example, a width of
        // 1080 gives 1080 * 930 / 750 = 1339 pixels of height.
        gallery.getLayoutParams().height = Constant.screenWidth * 930 / 750;
        tv_galleryitemcount = (TextView) findViewById(R.id.tv_galleryitemcount);

        layout1 = (LinearLayout) findViewById(R.id.layout1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        layout3 = (LinearLayout) findViewById(R.id.layout3);
        layout4 = (LinearLayout) findViewById(R.id.layout4);

        tv_productlabel = (TextView) findViewById(R.id.tv_productlabel);
        tv_productheadline = (TextView) findViewById(R.id.tv_productheadline);

        tv_detaillabel = (TextView) findViewById(R.id.tv_detaillabel);
        tv_detailheadline = (TextView) findViewById(R.id.tv_detailheadline);

        tv_designerlabel = (TextView) findViewById(R.id.tv_designerlabel);
        tv_designerheadline = (TextView) findViewById(R.id.tv_designerheadline);

        tv_tuijianlabel = (TextView) findViewById(R.id.tv_tuijianlabel);
        tv_tuijianheadline = (TextView) findViewById(R.id.tv_tuijianheadline);

        rl_productgroup = (RelativeLayout) findViewById(R.id.rl_productgroup);
        rl_detailgroup = (RelativeLayout) findViewById(R.id.rl_detailgroup);
        rl_designergroup = (RelativeLayout) findViewById(R.id.rl_designergroup);
        rl_tuijiangroup = (RelativeLayout) findViewById(R.id.rl_tuijiangroup);

        txtSiseChoose = (TextView) findViewById(R.id.txtSiseChoose);
        txtJoinFunding = (TextView) findViewById(R.id.txtJoinFunding);
        txtPrice = (TextView) findViewById(R.id.txtPrice);
        txtGoodsName = (TextView) findViewById(R.id.txtGoodsName);
        txtGoodsDes = (TextView) findViewById(R.id.txtGoodsDes);
        txtNumHaveFunded = (TextView) findViewById(R.id.txtNumHaveFunded);
        txtSupportNum = (TextView) findViewById(R.id.txtSupportNum);
        txtRemainTime = (TextView) findViewById(R.id.txtRemainTime);
        txtTimeContent = (TextView) findViewById(R.id.txtTimeContent);
        layoutRemainTime = (LinearLayout) findViewById(R.id.layoutRemainTime);

        tv_h = (TextView) findViewById(R.id.tv_h);
        tv_m = (TextView) findViewById(R.id.tv_m);
        tv_s = (TextView) findViewById(R.id.tv_s);

        txtTarget = (TextView) findViewById(R.id.txtTarget);
        txtLogistInfo = (TextView) findViewById(R.id.txtLogistInfo);
        txtDesignerName = (TextView) findViewById(R.id.txtDesignerName);
        txtDesignerIntroduce = (TextView) findViewById(R.id.txtDesignerIntroduce);
        txtDesigNum = (TextView) findViewById(R.id.txtDesigNum);
        txtTimeBegin = (TextView) findViewById(R.id.txtTimeBegin);
        layoutCrowdInfo = (LinearLayout) findViewById(R.id.layoutCrowdInfo);
        txtTargetContent = (TextView) findViewById(R.id.txtTargetContent);
        imgDesigner = (CircleImageView) findViewById(R.id.imgDesigner);
        progressView = (FundingProgressView) findViewById(R.id.progressFunding);
        layoutCoup = (RelativeLayout) findViewById(R.id.layoutCoup);
        tv_couponprice = (TextView) findViewById(R.id.tv_couponprice);
        tv_coupondes = (TextView) findViewById(R.id.tv_coupondes);
        layoutShare = (LinearLayout) findViewById(R.id.layoutShare);
        iv_toolbar_kefu = (ImageView) findViewById(R.id.iv_toolbar_kefu);
        layotuService = (LinearLayout) findViewById(R.id.layotuService);

        gvRecommends = (GridView) findViewById(R.id.gvRecommends);

        // Each of the four tab rows scrolls to its section offset and highlights itself. The
        // detail row maps to pos4 and layout4, and the designer row maps to pos2.
        rl_productgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll_detail.scrollTo(0, (int) pos1);
                selectProuduct();
            }
        });
        rl_detailgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll_detail.scrollTo(0, (int) pos4);
                selectProuduct4();
            }
        });
        rl_designergroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll_detail.scrollTo(0, (int) pos2);
                selectProuduct2();
            }
        });
        rl_tuijiangroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scroll_detail.scrollTo(0, (int) pos3);
                selectProuduct3();
            }
        });

        // Reacts to every scroll: it toggles the header style and picks the highlighted tab from
        // the measured offsets.
        scroll_detail.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Past 100 pixels the title labels appear and the header turns opaque white; at
                // 100 or below it is transparent.
                if (scrollY > 100) {
                    ll_titlelabel.setVisibility(View.VISIBLE);
                    rl_headerbg.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    ll_titlelabel.setVisibility(View.GONE);
                    rl_headerbg.setBackgroundColor(Color.parseColor("#00000000"));
                }
                Log.e("layoutPosition", "pos1= " + pos1);
                Log.e("layoutPosition", "pos2= " + pos2);
                Log.e("layoutPosition", "pos3= " + pos3);
                Log.e("layoutPosition", "pos4= " + pos4);
                Log.e("layoutPosition", "scrollY= " + scrollY);
                // Both bounds are strict. A scrollY exactly equal to an offset, or below pos1,
                // matches no branch and leaves the current highlight unchanged.
                if (scrollY > pos1 && scrollY < pos2) {
                    selectProuduct();
                } else if (scrollY > pos2 && scrollY < pos3) {
                    selectProuduct2();
                } else if (scrollY > pos3 && scrollY < pos4) {
                    selectProuduct3();
                } else if (scrollY > pos4) {
                    selectProuduct4();
                }
            }
        });

        // The size-choice row opens the picker without checking the "提醒我" status or the login
        // first; the login is checked only after a size is picked.
        txtSiseChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any of these status strings means buying is closed, so the tap is ignored.
                if (TextUtils.equals(productinfo.crowdfunding_status, "已预约")
                        || TextUtils.equals(productinfo.crowdfunding_status, "已结束")
                        || productinfo.crowdfunding_status.contains("成功")
                        || productinfo.crowdfunding_status.contains("失败")) {
                    return;
                }

                final String crowdfunding_id = productinfo.crowdfunding_id;

                int user_remaining_number = productinfo.user_remaining_number;
                // Units still available overall; for example, a maximum of 500 with 320 already
                // funded gives 180.
                int crowdfunding_remaining_number = productinfo.crowdfunding_max_count - productinfo.crowdfunding_count;

                new ColorAndSizeTools(CrowdFundingDetailActivity.this, "",
                        productinfo.goods_id, true, false, user_remaining_number,
                        crowdfunding_remaining_number, productinfo.crowdfunding_price,
                        productinfo.crowdfunding_buy_min,true).popColorAndSize(new ColorAndSizeTools.SelectColorOrSizeTotalListener() {
                    @Override
                    public void callback(String productid, int productnumber, int usersum, String colors, String sizes) {
                        // The session may have changed while the picker was open, so it is read
                        // again here. A logged-in user goes to CrowdfundingDealCenterActivity with
                        // the chosen product id and quantity; anyone else goes to login.
                        if (!TextUtils.isEmpty(SharedPreferencesTools.getInstance(
                                CrowdFundingDetailActivity.this).getUsersession())) {
                            Intent intent = new Intent(CrowdFundingDetailActivity.this, CrowdfundingDealCenterActivity.class);
                            intent.putExtra("crowdfunding_id", crowdfunding_id);
                            intent.putExtra("num", productnumber + "");
                            intent.putExtra("product_id", productid);
                            startActivity(intent);
                        } else {
                            Intent loginintent = new Intent();
                            // REORDER_TO_FRONT brings an existing LoginHomeActivity instance
                            // forward rather than stacking a new one.
                            loginintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            loginintent.setClass(CrowdFundingDetailActivity.this, LoginHomeActivity.class);
                            loginintent.putExtra("flag", "back");
                            startActivity(loginintent);
                        }
                    }
                });
            }
        });

        // The main button shares the same closed-status rule, but it has two extra paths: a "提醒我"
        // status books a reminder, and a missing session goes to login before the picker opens.
        txtJoinFunding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(productinfo.crowdfunding_status, "已预约")
                        || TextUtils.equals(productinfo.crowdfunding_status, "已结束")
                        || productinfo.crowdfunding_status.contains("成功")
                        || productinfo.crowdfunding_status.contains("失败")) {
                    return;
                }

                // The status text doubles as the button label, so while it reads "提醒我" a tap books
                // a reminder instead of buying.
                if (TextUtils.equals(productinfo.crowdfunding_status, "提醒我")) {
                    requestCrowedFundingNoticeMe();
                    return;
                }
                if (TextUtils.isEmpty(SharedPreferencesTools.getInstance(
                        CrowdFundingDetailActivity.this).getUsersession())) {
                    Intent loginintent = new Intent();
                    loginintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    loginintent.setClass(CrowdFundingDetailActivity.this, LoginHomeActivity.class);
                    loginintent.putExtra("flag", "back");
                    startActivity(loginintent);
                    return;
                }

                final String crowdfunding_id = productinfo.crowdfunding_id;

                int user_remaining_number = productinfo.user_remaining_number;
                int crowdfunding_remaining_number = productinfo.crowdfunding_max_count - productinfo.crowdfunding_count;

                new ColorAndSizeTools(CrowdFundingDetailActivity.this, "",
                        productinfo.goods_id, true, false, user_remaining_number,
                        crowdfunding_remaining_number, productinfo.crowdfunding_price,
                        productinfo.crowdfunding_buy_min,true).popColorAndSize(new ColorAndSizeTools.SelectColorOrSizeTotalListener() {
                    @Override
                    public void callback(String productid, int productnumber, int usersum, String colors, String sizes) {
                        if (!TextUtils.isEmpty(SharedPreferencesTools.getInstance(
                                CrowdFundingDetailActivity.this).getUsersession())) {
                            Intent intent = new Intent(CrowdFundingDetailActivity.this, CrowdfundingDealCenterActivity.class);
                            intent.putExtra("crowdfunding_id", crowdfunding_id);
                            intent.putExtra("num", productnumber + "");
                            intent.putExtra("product_id", productid);
                            startActivity(intent);
                        } else {
                            Intent loginintent = new Intent();
                            loginintent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            loginintent.setClass(CrowdFundingDetailActivity.this, LoginHomeActivity.class);
                            loginintent.putExtra("flag", "back");
                            startActivity(loginintent);
                        }
                    }
                });
            }
        });

        // Opens the target screen with the progress rate and minimum count of the current detail.
        txtTargetContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("rate_of_progress", productinfo.rate_of_progress);
                intent.putExtra("crowdfunding_mini_count", productinfo.crowdfunding_mini_count);
                intent.setClass(CrowdFundingDetailActivity.this, CrowdFundingTargetActivity.class);
                startActivity(intent);
            }
        });

        layoutShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing needs at least one banner image loaded; showShare separately requires
                // the share data.
                if (productinfo == null || productinfo.product_banner == null || productinfo.product_banner.size() <= 0) {

                    return;
                }
                showShare();
            }
        });

        iv_toolbar_kefu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Customer service is offered only after the detail has loaded. The service is
                // opened only from the success callback of setting user info, and both failure
                // callbacks show a toast.
                if (productinfo == null) {
                    return;
                }
                final QiYuUtils myQiYuUtils = new QiYuUtils(CrowdFundingDetailActivity.this);
                myQiYuUtils.setUnicornUserInfo(new QiYuUtils.LoadUserinfoListener() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        myQiYuUtils.openService();
                    }

                    @Override
                    public void onFailed(int i) {
                        Toast.makeText(CrowdFundingDetailActivity.this, "乎起客服失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        Toast.makeText(CrowdFundingDetailActivity.this, "乎起客服失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Opens CrowdFundingServiceActivity; this needs no loaded data.
        layotuService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CrowdFundingDetailActivity.this, CrowdFundingServiceActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void inflateContentViews(Object data) {
        if (data instanceof CrowedFundingDetailInfo) {
            productinfo = (CrowedFundingDetailInfo) data;

            /*************************众筹商品浏览量********************************/
            try {
                // Sends a "CrowdProductView" tracking event. A JSONException is only printed, and
                // filling the page continues.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("crowd_page_name", "众筹页");
                jsonObject.put("click_type", "正在众筹");
                jsonObject.put("crowd_type", productinfo.crowdfunding_status);
                jsonObject.put("goods_sn", productinfo.goods_id);
                jsonObject.put("brand_name", productinfo.brand_name);
                jsonObject.put("cate_type", productinfo.type_name);
                jsonObject.put("goods_name", productinfo.crowdfunding_name);
                jsonObject.put("goods_price", productinfo.crowdfunding_price);
                jsonObject.put("already_crowd", productinfo.crowdfunding_count);
                jsonObject.put("crowd_target", productinfo.crowdfunding_mini_count);
                jsonObject.put("remain_time", productinfo.remaining_time);

                DataPointsUtils.sendClickData("CrowdProductView", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The gift row appears only when gift_bn is non-empty. Its click opens the gift
            // product with request code 555, which onActivityResult does not react to.
            if (!TextUtils.isEmpty(productinfo.gift_bn)) {
                ll_giftgroup.setVisibility(View.VISIBLE);
                tv_giftlabeltext.setText(productinfo.gift_name);
                ll_giftgroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(CrowdFundingDetailActivity.this, ProductDetailShop2Activity.class);
                        intent.putExtra("productid", productinfo.gift_goods_id);
                        startActivityForResult(intent, 555);
                    }
                });
            } else {
                ll_giftgroup.setVisibility(View.GONE);
            }


            txtPrice.setText("¥" + productinfo.crowdfunding_price);
            // The leading space is a placeholder replaced by the icon span over index 0 to 1, so
            // the icon sits right before the name.
            SpannableString spannableString_crowdfunding_name = new SpannableString(" " + productinfo.crowdfunding_name);
            Drawable drawable = getResources().getDrawable(R.drawable.zhognchou_icon);
            // An ImageSpan draws its drawable within the drawable's bounds, so without setBounds
            // the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            spannableString_crowdfunding_name.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtGoodsName.setText(spannableString_crowdfunding_name);
            txtGoodsDes.setText(productinfo.crowdfunding_info);
            txtNumHaveFunded.setText("" + productinfo.crowdfunding_count);
            txtSupportNum.setText(productinfo.crowdfunding_user_count + "人支持");

            // remaining_time is in seconds. Under two days and nonzero starts the per-second
            // countdown, unless the status contains "成功". Two days or more shows whole days, for
            // example 200000 / 86400 = 2. Zero means ended.
            if (productinfo.remaining_time / 86400 < 2 && productinfo.remaining_time != 0) {
                if (productinfo.crowdfunding_status.contains("成功")) {
                    txtRemainTime.setText("已结束");
                    txtTimeContent.setVisibility(View.INVISIBLE);
                } else {
                    layoutRemainTime.setVisibility(View.VISIBLE);
                    txtRemainTime.setVisibility(View.INVISIBLE);
                    txtTimeContent.setVisibility(View.INVISIBLE);
                    // The start condition keeps recLen below 172800, so the hour field of dotimer
                    // stays at two digits or fewer.
                    recLen = productinfo.remaining_time;
                    timer = new Timer();
                    // A refresh re-enters this branch, so the previous task is cancelled first to
                    // stop its ticks before a new one is scheduled.
                    if (task != null) {
                        task.cancel();
                    }

                    task = new TimerTask() {
                        public void run() {
                            dotimer();
                        }
                    };
                    // The first tick runs at once and then every second. dotimer moves the work
                    // onto the UI thread.
                    timer.schedule(task, 0, 1000);
                }
            } else if (productinfo.remaining_time != 0 && !productinfo.crowdfunding_status.contains("成功")) {
                txtRemainTime.setText(productinfo.remaining_time / 86400 + "");
            } else {
                txtRemainTime.setText("已结束");
                txtTimeContent.setVisibility(View.INVISIBLE);
            }

            txtTarget.setText(productinfo.crowdfunding_mini_count + "");
            txtLogistInfo.setText(productinfo.crowdfunding_delivery_time);
            txtDesignerName.setText(productinfo.des_name);
            txtDesignerIntroduce.setText(productinfo.des_info);

            // The completed-projects line shows only for a positive count.
            if (productinfo.des_name_count > 0) {
                txtDesigNum.setVisibility(View.VISIBLE);
                txtDesigNum.setText("已完成" + productinfo.des_name_count + "项众筹项目");
            } else {
                txtDesigNum.setVisibility(View.GONE);
            }

            // Styling follows the status string: "已预约" gets the outlined blue style and closed
            // states get a grey background. "提醒我" and any other status keep the layout's default
            // look.
            if (!TextUtils.equals(productinfo.crowdfunding_status, "提醒我")) {
                if (TextUtils.equals(productinfo.crowdfunding_status, "已预约")) {
                    txtJoinFunding.setBackgroundResource(R.drawable.shape_kuang_5285bb_5);
                    txtJoinFunding.setTextColor(Color.parseColor("#5285BB"));
                } else if (TextUtils.equals(productinfo.crowdfunding_status, "已结束")
                        || productinfo.crowdfunding_status.contains("成功")
                        || productinfo.crowdfunding_status.contains("失败")) {
                    txtJoinFunding.setBackgroundColor(Color.parseColor("#DCDCDC"));
                }
            }
            // 判断众筹类型
            if (!TextUtils.isEmpty(productinfo.earlybird_price_flag) && "y".equals(productinfo.earlybird_price_flag)) {
                // When the early-bird flag is "y" the button shows a fixed label. Otherwise it
                // shows the status string, which the click handlers compare against.
                txtJoinFunding.setText("立抢早鸟价");
            } else {
                txtJoinFunding.setText(productinfo.crowdfunding_status);
            }

            // Fills the tiered price panel; it does nothing unless the early-bird flag is "y" and
            // a price list exists.
            showzaoniaoview(productinfo);

            // Only the first coupon is shown and passed on. It opens with request code 100, and a
            // 10000 result from it triggers a reload in onActivityResult.
            if (productinfo.coupon != null && productinfo.coupon.size() > 0) {
                layoutCoup.setVisibility(View.VISIBLE);
                tv_couponprice.setText(getResources().getString(R.string.yuan) + productinfo.coupon.get(0).amount);
                tv_coupondes.setText("满" + productinfo.coupon.get(0).amount_limit + "元使用");

                layoutCoup.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("coupon", productinfo.coupon.get(0));
                        intent.setClass(CrowdFundingDetailActivity.this, CrowdFundingCouponActivity.class);
                        startActivityForResult(intent, 100);
                    }
                });
            } else {
                layoutCoup.setVisibility(View.GONE);
            }

            Glide.with(this).load(productinfo.des_img).into(imgDesigner);

            // A status containing "提醒" or "预约" means the item has not started. The progress bar
            // shows a fixed caption, the funded-info block hides, and the start time is shown
            // instead.
            if (productinfo.crowdfunding_status.contains("提醒") || productinfo.crowdfunding_status.contains("预约")) {
                progressView.setProgressValue(productinfo.crowdfunding_speed, "即将开始");
                txtTimeBegin.setVisibility(View.VISIBLE);
                layoutCrowdInfo.setVisibility(View.GONE);

                // The start time must parse as "yyyy-MM-dd HH:mm:ss". On failure date stays null
                // and txtTimeBegin keeps its previous text.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                try {
                    date = format.parse(productinfo.crowdfunding_start_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Calendar months are zero-based, hence the +1. Only the hour is shown, with
                    // ":00" appended, so a start at 14:30 reads as 14:00.
                    txtTimeBegin.setText((calendar.get(Calendar.MONTH) + 1) + "月"
                            + calendar.get(Calendar.DAY_OF_MONTH) + "日 "
                            + calendar.get(Calendar.HOUR_OF_DAY) + ":00");
                }
            } else {
                progressView.setProgressValue(productinfo.crowdfunding_speed);
                txtTimeBegin.setVisibility(View.GONE);
                layoutCrowdInfo.setVisibility(View.VISIBLE);
            }

            progressView.invalidate();

            // The gallery starts at banner count × 10, and both listeners reduce positions modulo
            // the count. With 4 banners it starts at 40, which reads "1/4".
            if (productinfo.product_banner != null) {
                CrowedFundingDetailShopGalleryAdapter crowedFundingDetailShopGalleryAdapter = new CrowedFundingDetailShopGalleryAdapter(this, productinfo.product_banner);
                gallery.setAdapter(crowedFundingDetailShopGalleryAdapter);
                gallery.setSelection(productinfo.product_banner.size() * 10);
            }
            // Recommended crowdfunding items are repacked into UserRecomBean, with the
            // crowdfunding id stored in goods_id; the item click reads it back from there.
            final List<RecommendGoodsInfoBean.UserRecomBean> userRecomBeanList = new ArrayList<>();
            if (productinfo.recomLists != null && productinfo.recomLists.size() > 0) {

                for (int i = 0; i < productinfo.recomLists.size(); i++) {
                    RecommendGoodsInfoBean.UserRecomBean userRecomBean = new RecommendGoodsInfoBean.UserRecomBean();
                    userRecomBean.goods_id = productinfo.recomLists.get(i).crowdfunding_id + "";
                    userRecomBean.mkt_price = productinfo.recomLists.get(i).crowdfunding_price + "";
                    userRecomBean.name = productinfo.recomLists.get(i).crowdfunding_name;
                    userRecomBean.img_url = productinfo.recomLists.get(i).img_path;

                    userRecomBeanList.add(userRecomBean);
                }
            }

            if (userRecomBeanList.size() > 0) {

                DisplayMetrics dm = new DisplayMetrics();
                this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                // Width is item count × 152 dp, so the grid lays all items in one row, each 142 dp
                // wide with 10 dp gaps. For 3 items at density 2.0 that gives 912 px of width, 284
                // px columns, 20 px spacing and 584 px of height.
                int gridviewWidth = (int) ((userRecomBeanList.size() > 2 ? userRecomBeanList.size() : userRecomBeanList.size()) * (152) * density);
                int item_wid = (int) (142 * density);
                CrowedFundingRecommendGoodsAdapter crowdFundingRecommendGoodsAdapter = new CrowedFundingRecommendGoodsAdapter(this, userRecomBeanList);

                gvRecommends.setAdapter(crowdFundingRecommendGoodsAdapter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, (int) (292 * density));
                gvRecommends.setLayoutParams(params); // 重点
                gvRecommends.setColumnWidth(item_wid); // 重点
                gvRecommends.setHorizontalSpacing((int) (10 * density)); // 间距
                gvRecommends.setStretchMode(GridView.NO_STRETCH);
                gvRecommends.setNumColumns(userRecomBeanList.size()); // 重点

                // A tapped recommendation opens another instance of this same activity for that
                // crowdfunding id.
                gvRecommends.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        Intent intent = new Intent();

                        intent.putExtra("crowdfunding_id", userRecomBeanList.get(position).goods_id);
                        intent.setClass(CrowdFundingDetailActivity.this, CrowdFundingDetailActivity.class);
                        startActivity(intent);
                    }
                });
            }

            gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (productinfo != null) {
                        if (productinfo.product_banner != null && productinfo.product_banner.size() > 0) {
                            // Updates the counter as position modulo size plus one; with 4
                            // banners, position 41 reads "2/4".
                            tv_galleryitemcount.setText(position % productinfo.product_banner.size() + 1 + "/" + productinfo.product_banner.size());
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Passes the adapter position and the whole banner list to the full-screen picture
            // viewer.
            gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(CrowdFundingDetailActivity.this, BigPicsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("selected", position);
                    bundle.putSerializable("extras", productinfo.product_banner);
                    intent.putExtras(bundle);
                    CrowdFundingDetailActivity.this.startActivity(intent);

                }
            });

            // The body becomes visible only once the detail is filled, swapping out the
            // placeholder set in process.
            load_layout.setVisibility(View.GONE);
            mybody_laytout.setVisibility(View.VISIBLE);

            // The product detail, and with it the web view, is requested only until initCordovaWeb
            // has run once.
            if (!webViewLoaded) {
                requestProductDetail(productinfo.goods_id);
            }

            // The share data is requested on every detail load, including refreshes.
            requestShareProductInfo();
        } else if (data instanceof Productinfo) {
            load_layout.setVisibility(View.GONE);
            Productinfo productinfo = (Productinfo) data;
            productinfo_kefu = productinfo;
            // The web view is shown and loaded only when product_multidesc is non-empty; otherwise
            // it keeps its layout visibility.
            if (productinfo != null && productinfo.product_multidesc != null && !"".equals(productinfo.product_multidesc)) {
                wv_detailinfogroup.setVisibility(View.VISIBLE);
                initCordovaWeb(wv_detailinfogroup, productinfo.product_multidesc);

            }

            // Section offsets are taken from on-screen positions at the moment this result
            // arrives.
            int[] location1 = new int[2];
            int[] location2 = new int[2];
            int[] location3 = new int[2];
            int[] location4 = new int[2];
            int[] location0 = new int[2];
            scroll_detail.getLocationOnScreen(location0);

            scroll_detail.getLocationOnScreen(location0);
            layout1.getLocationOnScreen(location1);
            layout2.getLocationOnScreen(location2);
            layout3.getLocationOnScreen(location3);
            layout4.getLocationOnScreen(location4);

            // Each offset is the section's screen y minus the scroll view's screen y minus the
            // header height, so scrolling to it puts the section just below the header. For
            // example, 1800 − 200 − 150 = 1450.
            pos1 = location1[1] - location0[1] - rl_headerbg.getHeight();
            pos2 = location2[1] - location0[1] - rl_headerbg.getHeight();
            pos3 = location3[1] - location0[1] - rl_headerbg.getHeight();
            pos4 = location4[1] - location0[1] - rl_headerbg.getHeight();

        } else if (data instanceof ProductSimpleBean) {
            productSimpleBean = (ProductSimpleBean) data;
            if (!TextUtils.isEmpty(productSimpleBean.shareimg)) {

                shareimg = Tools.dealImageUrl(productSimpleBean.shareimg, 99, 131);
                // The download and file write run on a plain background thread. mylocalFile is set
                // from that thread; until then showShare falls back to the image URL.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!"".equals(shareimg)) {
                            bitmap = Tools.urlToBitmap(shareimg);
                            if (bitmap != null) {
                                try {
                                    mylocalFile = Tools.saveFile(CrowdFundingDetailActivity.this, bitmap, "imageshow.jpg");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();

            }
        } else if (data instanceof CrowedFundingNoticeInfo) {
            Toast.makeText(this, "已成功预约商品，请您留意通知", Toast.LENGTH_SHORT).show();
            requestNetData();
        }
    }

    /**
     * Fills the tiered price panel from earlybird_price_list and returns early on a null detail or
     * list. When the flag is not "y" the panel's visibility is left as the layout set it.
     */
    private void showzaoniaoview(CrowedFundingDetailInfo productinfo) {
        if(productinfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(productinfo.earlybird_price_flag) && "y".equals(productinfo.earlybird_price_flag)) {
            if (productinfo.earlybird_price_list == null) {
                return;
            }
            ll_zaoniaogroup.setVisibility(View.VISIBLE);
            txtPrice.setVisibility(View.GONE);

            // 是否存在下一个早鸟价
            if (productinfo.earlybird_price_list.next_price != null) {
                // 两种早鸟价
                // 第一个早鸟价
                ((LinearLayout.LayoutParams) ll_zaoniaoonegroup.getLayoutParams()).weight = 196;
                ((LinearLayout.LayoutParams) ll_zhongchougroup.getLayoutParams()).weight = 87;
                // With a next price there are two tiers: the current tier and the plain price row
                // split the width 196:87 alongside the second tier. A single tier uses 255:120 and
                // hides the second group.
                ll_zaoniaosecendgroup.setVisibility(View.VISIBLE);

                ll_zaoniaoonegroup.setBackgroundResource(R.drawable.zaoniao_onlyonebg);
                ll_zaoniaosecendgroup.setBackgroundResource(R.drawable.zaoniao_secendbg);
                ll_zhongchougroup.setBackgroundColor(Color.parseColor("#d4e9ff"));

                // The current tier's remaining_time seconds string starts its own countdown, which
                // replaces any earlier one.
                tv_zaoniaoprice.setText(productinfo.earlybird_price_list.now_price.price);
                getCountDownTime(productinfo.earlybird_price_list.now_price.remaining_time);

                // 第二个早鸟价
                tv_secend_zaoniaoprice.setText(getResources().getString(R.string.yuan) + productinfo.earlybird_price_list.next_price.price);
                tv_secend_zaoniaoday.setText(productinfo.earlybird_price_list.next_price.start_time_text);

                // 众筹价
                tv_zhongchouprice.setText(getResources().getString(R.string.yuan) + productinfo.crowdfunding_price);
                tv_zhongchouday.setText(productinfo.earlybird_price_list.crowdfunidng_price.start_time_text);
            } else {
                // 一种早鸟价
                ll_zaoniaosecendgroup.setVisibility(View.GONE);

                ((LinearLayout.LayoutParams) ll_zaoniaoonegroup.getLayoutParams()).weight = 255;
                ((LinearLayout.LayoutParams) ll_zhongchougroup.getLayoutParams()).weight = 120;

                ll_zaoniaoonegroup.setBackgroundResource(R.drawable.zaoniao_onlyonebgtwo);
                ll_zhongchougroup.setBackgroundColor(Color.parseColor("#d4e9ff"));

                // 早鸟价
                tv_zaoniaoprice.setText(productinfo.earlybird_price_list.now_price.price);
                getCountDownTime(productinfo.earlybird_price_list.now_price.remaining_time);

                // 众筹价
                tv_zhongchouprice.setText(getResources().getString(R.string.yuan) + productinfo.crowdfunding_price);
                tv_zhongchouday.setText(productinfo.earlybird_price_list.crowdfunidng_price.start_time_text);
            }
        }
    }

    /**
     * Converts a seconds string into a ticking day/hour/minute/second display, cancelling any
     * earlier countdown first.
     */
    private void getCountDownTime(String second) {
        // Long.parseLong throws NumberFormatException on null or non-numeric text; it is not
        // caught here.
        long submitTime = Long.parseLong(second);//总时间
        if (zaoniaotimer != null) {
            zaoniaotimer.cancel();
        }
        zaoniaotimer = new CountDownTimer(submitTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                long diff = millisUntilFinished;

                // Each unit is what remains after the larger ones are removed. For example,
                // 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second. Unlike dotimer, these
                // values are not zero-padded.
                long days = diff / (1000 * 60 * 60 * 24);//天
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);//小时
                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);//分钟
                long second = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;//秒

                tv_zaoniaod.setText(days + "天");
                tv_zaoniaoh.setText(hours + "");
                tv_zaoniaom.setText(minutes + "");
                tv_zaoniaos.setText(second + "");
            }

            @Override
            public void onFinish() {

            }
        };
        zaoniaotimer.start();
    }

    /**
     * Enables JavaScript, file access, DOM storage, database and app cache, and turns off the HTTP
     * cache for every load.
     */
    private void initWebViewSettings(CordovaWebView mywebview) {
        mywebview.getSettings().setAllowFileAccess(true);
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mywebview.getSettings().setAllowFileAccess(true);
        mywebview.getSettings().setAppCacheEnabled(true);
        mywebview.getSettings().setDomStorageEnabled(true);
        mywebview.getSettings().setDatabaseEnabled(true);
    }

    /**
     * Appends source=app once, choosing the separator from whether a query already exists.
     * "page?x=1" becomes "page?x=1&source=app", "page" becomes "page?source=app", and a URL that
     * already contains the tag is left alone.
     */
    private String handleUrl(String url) {
        if (!url.contains("source=app")) {
            if (url.contains("?")) {
                url = url + "&source=app";
            } else {
                url = url + "?source=app";
            }
        }
        return url;
    }

    /**
     * Ignores a null or empty URL. It hands one host and two fixed shop URLs to an external VIEW
     * intent and closes this page. Any other URL gets cookies synced and is loaded with the source
     * tag.
     */
    private void loadurl(CordovaWebView view, String url) {
        if ("".equals(url) || url == null) {

            return;
        }

        Uri uri = Uri.parse(url);
        if (uri.getHost().equals("xiaoqu.qq.com") || url.equals("https://m.shop.example/method/measuresize")
                || url.contains("https://m.shop.example/index/talker")) {// 交给外部应用打开
            Intent intent = new Intent("android.intent.action.VIEW", uri);

            startActivity(intent);
            finish();
            return;
        }

        // Cookies are synced for the tagged URL, together with the user id, before the load, so
        // that the request carries them.
        Tools.syncCookie(view, this, handleUrl(url), SharedPreferencesTools.getInstance(this).getUserId());


        // The tag is added again here because handleUrl returns a new string rather than changing
        // url.
        String loadurl = handleUrl(url).trim();
        view.loadUrl(loadurl);
        SensorsDataAutoTrackHelper.loadUrl2(view, loadurl);
    }

    /**
     * Order matters: Config.init must run before the Config getters supply the plugins and
     * whitelists, and the client is installed before loadurl. Afterwards webViewLoaded is set.
     */
    private void initCordovaWeb(CordovaWebView mywebview, String url) {
        Config.init(this);
        // Clears cache and history so the embedded page starts fresh each time this runs.
        mywebview.clearCache(true);
        mywebview.clearHistory();
        // setMixedContentMode exists only from Lollipop onward; compatibility mode lets the page
        // load some non-HTTPS resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            mywebview.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mywebview.getSettings().setUseWideViewPort(true);//将图片调整到适应webview的大小
        mywebview.getSettings().setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        initWebViewSettings(mywebview);
        final CordovaWebView finalMywebview = mywebview;
        mywebview.init(this, new CordovaWebViewClient(this, mywebview) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs accepted by Tools.filterUrl are consumed; any other navigation continues
                // with the source tag added.
                if (Tools.filterUrl(CrowdFundingDetailActivity.this, view, url)) {

                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, handleUrl(url));
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 仅重试一次
                if (flag) {

                    // Retries the failing URL once and clears flag. Later errors, for any URL, are
                    // not retried.
                    finalMywebview.loadUrl(failingUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(finalMywebview, failingUrl);
                    flag = false;
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                currenturl = url;

                Log.e("onPageFinished", "url = " + url);
                //获取到WebView的高
                Log.e("onPageFinished", "WebView.getHeight = " + view.getHeight());
                Log.e("onPageFinished", "WebView.getContentHeight = " + view.getContentHeight());
                Log.e("onPageFinished", "WebView.getMeasuredHeight = " + view.getMeasuredHeight());

                // The loading dialog is dismissed when a page finishes, not when the detail data
                // arrives.
                dismissLoadingDialog();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

            }

        }, null, Config.getPluginEntries(),
                Config.getWhitelist(),
                Config.getExternalWhitelist(), Config
                        .getPreferences());
        loadurl(mywebview, url);
        webViewLoaded = true;
    }

    /**
     * Highlights the product tab and dims the other three. The four select methods each leave
     * exactly one label blue with its underline visible.
     */
    public void selectProuduct() {

        tv_productlabel.setTextColor(getResources().getColor(R.color.color_5285BB));
        tv_productheadline.setVisibility(View.VISIBLE);

        tv_detaillabel.setTextColor(Color.parseColor("#666666"));
        tv_detailheadline.setVisibility(View.INVISIBLE);

        tv_designerlabel.setTextColor(Color.parseColor("#666666"));
        tv_designerheadline.setVisibility(View.INVISIBLE);

        tv_tuijianlabel.setTextColor(Color.parseColor("#666666"));
        tv_tuijianheadline.setVisibility(View.INVISIBLE);

    }

    /**
     * Highlights the tv_detaillabel tab, which belongs to layout4 and pos4.
     */
    public void selectProuduct4() {

        tv_productlabel.setTextColor(Color.parseColor("#666666"));
        tv_productheadline.setVisibility(View.INVISIBLE);

        tv_detaillabel.setTextColor(getResources().getColor(R.color.color_5285BB));
        tv_detailheadline.setVisibility(View.VISIBLE);

        tv_designerlabel.setTextColor(Color.parseColor("#666666"));
        tv_designerheadline.setVisibility(View.INVISIBLE);

        tv_tuijianlabel.setTextColor(Color.parseColor("#666666"));
        tv_tuijianheadline.setVisibility(View.INVISIBLE);
    }

    /**
     * Highlights the tv_designerlabel tab, which belongs to layout2 and pos2.
     */
    public void selectProuduct2() {

        tv_productlabel.setTextColor(Color.parseColor("#666666"));
        tv_productheadline.setVisibility(View.INVISIBLE);

        tv_detaillabel.setTextColor(Color.parseColor("#666666"));
        tv_detailheadline.setVisibility(View.INVISIBLE);

        tv_designerlabel.setTextColor(getResources().getColor(R.color.color_5285BB));
        tv_designerheadline.setVisibility(View.VISIBLE);

        tv_tuijianlabel.setTextColor(Color.parseColor("#666666"));
        tv_tuijianheadline.setVisibility(View.INVISIBLE);
    }

    /**
     * Highlights the tv_tuijianlabel tab, which belongs to layout3 and pos3.
     */
    public void selectProuduct3() {

        tv_productlabel.setTextColor(Color.parseColor("#666666"));
        tv_productheadline.setVisibility(View.INVISIBLE);

        tv_detaillabel.setTextColor(Color.parseColor("#666666"));
        tv_detailheadline.setVisibility(View.INVISIBLE);

        tv_designerlabel.setTextColor(Color.parseColor("#666666"));
        tv_designerheadline.setVisibility(View.INVISIBLE);

        tv_tuijianlabel.setTextColor(getResources().getColor(R.color.color_5285BB));
        tv_tuijianheadline.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the crowdfunding id; each call replaces mRequestTask with a new task.
     */
    private void requestCrowedFundingDetail(String keyStr) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("crowdfunding_id", keyStr);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                CrowedFundingDetailParaser.class, map, HttpType.CROWED_FUNDING_DETAIL, 100);
    }

    /**
     * Posts the goods id from the detail. Handling its Productinfo result loads the web view and
     * measures section offsets.
     */
    private void requestProductDetail(String productid) {
        Map<String, Object> map = new HashMap<>();
        map.put("productid", productid);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ProductDetailParser.class, map, HttpType.PRODUCT);
    }

    /**
     * Cached pool handed to Cordova plugins through getThreadPool; it lives as long as the
     * activity instance.
     */
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    @Override
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    /**
     * Cordova messages are ignored and null is returned for each.
     */
    @Override
    public Object onMessage(String id, Object data) {

        return null;
    }

    /**
     * No plugin is registered for results here.
     */
    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {

    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * The plugin variant is a no-op, so a plugin calling it starts no activity.
     */
    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {

    }

    /**
     * Reads productinfo.goods_id, so it must run after the detail has been stored.
     */
    private void requestShareProductInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("productid", productinfo.goods_id);
        mRequestTask = new DataRequestTask(this, true);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ProductSimpleParser.class, map, HttpType.PRODUCTSIMPLE, 100);
    }

    private File mylocalFile;

    /**
     * 分享
     */
    private void showShare() {
        // Needs the share data first. The title, text and link come from productSimpleBean, the
        // image from the saved file or the URL, and the platform is fixed to WeChat.
        if (productSimpleBean == null) {
            Toast.makeText(CrowdFundingDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }

        OnekeyShare oks = new OnekeyShare();

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(productSimpleBean.sharetitle);
        oks.setTitleUrl(productSimpleBean.share_url);
        oks.setText(productSimpleBean.sharedesc);
        // 优先使用已保存到本地的分享图
        if (mylocalFile != null) {
            oks.setImagePath(mylocalFile.getAbsolutePath());
        } else {
            oks.setImageUrl(shareimg);
        }


        oks.setUrl(productSimpleBean.share_url);

        oks.setSite(getString(com.mob.guard.R.string.app_name));

        OnekeyShare share = oks;
        share.setCallback(new OneKeyShareCallback());
        // Fixing the platform skips the platform chooser and shares straight to WeChat.
        String platform = Wechat.NAME;
        share.setPlatform(platform);
        share.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        share.show(CrowdFundingDetailActivity.this);
    }

    /**
     * Logs cancellations and errors; a completed share is ignored.
     */
    public class OneKeyShareCallback implements PlatformActionListener {

        @Override
        public void onCancel(Platform platform, int action) {
            LogPrinter.debugError("cancel");
        }

        @Override
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> result) {
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            LogPrinter.debugError("onError" + throwable);
        }

    }

    /**
     * Rewrites the share parameters just before they are sent.
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // For WeChat, the share becomes a mini-program card whose path carries the current
            // crowdfunding id and whose image is always the remote shareimg URL.
            if (platform.getName().equals("Wechat")) {
                paramsToShare.setImageUrl(shareimg);
                paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
                paramsToShare.setWxUserName("YOUR_WX_MINIPROGRAM_ID");
                paramsToShare.setWxPath("crowdfunding/funding_detail/index?crowdfunding_id=" + productinfo.crowdfunding_id);
            }
        }
    }

    /**
     * Books a start reminder. The JPush registration id identifies this device to the server for
     * the notification, and the returned CrowedFundingNoticeInfo triggers a toast and a refresh.
     */
    public void requestCrowedFundingNoticeMe() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("crowdfunding_id", productinfo.crowdfunding_id);
        map.put("registration_id", JPushInterface.getRegistrationID(this));

        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                CrowedFundingNoticeInfoParaser.class, map, HttpType.CROWED_FUNDING_NOTICE_ME, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with result 10000, the coupon screen, reloads the page; the gift
        // screen's 555 is ignored.
        if (requestCode == 100 && resultCode == 10000) {
            requestNetData();
        }
    }

    /**
     * Current per-second task. It is cancelled before replacement, when the count reaches zero,
     * and in onDestroy.
     */
    private TimerTask task;

    /**
     * Called on the Timer thread; the work is posted to the UI thread because views may only be
     * changed there.
     */
    private void dotimer() {
        this.runOnUiThread(new Runnable() {
            public void run() {

                int h = 0, m = 0, s = 0;
                // Splits recLen into hours, minutes and seconds; for example, 3725 gives h = 1,
                // leftover 125, m = 2 and s = 5.
                int timeleft = recLen % 3600;
                if (recLen >= 3600) {
                    h = recLen / 3600;
                    if (timeleft != 0) {
                        if (timeleft >= 60) {
                            m = timeleft / 60;
                            timeleft = timeleft % 60;
                            if (timeleft != 0) {
                                s = timeleft;
                            } else {
                                s = 0;
                            }
                        } else {
                            m = 0;
                            s = timeleft;
                        }
                    } else {
                        m = 0;
                        s = 0;
                    }
                } else {
                    h = 0;
                    m = recLen / 60;
                    if (recLen % 60 != 0) {
                        s = recLen % 60;
                    } else {
                        s = 0;
                    }
                }
                String hText, mText, sText;
                // Pads single digits to two, so 3725 shows as 01 02 05.
                if (String.valueOf(h).length() < 2) {
                    hText = "0" + h;
                } else {
                    hText = String.valueOf(h);
                }

                if (String.valueOf(m).length() < 2) {
                    mText = "0" + m;
                } else {
                    mText = String.valueOf(m);
                }

                if (String.valueOf(s).length() < 2) {
                    sText = "0" + s;
                } else {
                    sText = String.valueOf(s);
                }
                tv_h.setText(hText);
                tv_m.setText(mText);
                tv_s.setText(sText);

                // The decrement happens after the display, so the first tick shows the full
                // remaining_time.
                recLen--;
                // At zero the ended state is shown, the detail is reloaded (it then returns
                // remaining_time 0 and takes the ended branch), and the timer stops.
                if (recLen <= 0) {
                    txtRemainTime.setText("已结束");
                    txtTimeContent.setVisibility(View.INVISIBLE);
                    layoutRemainTime.setVisibility(View.INVISIBLE);
                    requestNetData();
                    if (timer != null) timer.cancel();
                    if (task != null) task.cancel();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        if (zaoniaotimer != null) {
            zaoniaotimer.cancel();
        }
    }
}
