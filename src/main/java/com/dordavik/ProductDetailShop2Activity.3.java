package com.dordavik;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.DealCenterActivity;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.AksObjRecomParser;
import com.ixmenex.auto.parse.ProductCommentParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.group.parser.ProductDetailGroupInfoParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * Product detail screen. It switches between product, detail web page, comment and recommendation
 * groups and routes buying to login, normal, annual or customised order flows.
 */
public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface {

    private WebView webview_product_video; // 商品视频

    private String productid; // 商品id
    private String[] annualcurrentproductskus;// 当前包年商品skuid
    Productinfo productinfo;

    private Bitmap bitmap;

    private TextView tv_tuijianlabel; // 推荐

    private TextView tv_tuijianheadline; // 推荐头条

    private CordovaWebView wv_detailinfogroup; // 详情信息组

    private TextView tv_share; // 分享

    private RelativeLayout ll_commentinfogroup; // 评论信息组
    private RelativeLayout rl_tuijianinfogroup; // 推荐组
    private RelativeLayout rl_productinfogroup; // 商品信息组
    private TextView tv_commentheadline; // 评论头条
    private TextView tv_productlabel; // 商品
    private TextView tv_productheadline; // 商品头条
    private TextView tv_detaillabel; // 详情
    private TextView tv_detailheadline; // 详情头条
    private TextView tv_commentlabel; // 评论
    private boolean is_annual;
    private boolean is_dz;

    private String groupbuy_id; // 团购id
    private String team_id; // 团队id
    private String page_from; // 页面来自

    private EditText et_tzmessage;

    private View load_layout;
    private View mybody_laytout;// 整个body 点有商品时显示
    private View load_faillayout;

    private TextView tv_back;

    int selectCount = 1;
    private String[] choiseAnnual = {"半年包6件", "全年包12件"};
    private boolean isLoadClickDetail = false;

    private boolean clickbuy = false;
    private int pagenum = 1;
    private String type = "0";
    boolean flag = true;
    private DisplayImageOptions options;
    private DisplayImageOptions options1;
    private String currentLimitTime = "";

    String colorSpec_alias = "";
    String sizeSpec_alias = "";
    String id = "";
    int product_count = Integer.MAX_VALUE;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    private void goDzDealCenter(String userId) {


        // An empty currentProductid means no colour or size was chosen. This is checked before
        // login so the user is asked to pick first.
        if (TextUtils.isEmpty(currentProductid)) {
            Toast.makeText(ProductDetailShop2Activity.this, "请先选择颜色或尺码", 0).show();
            return;
        }

        if (userId == null || "".equals(userId.trim())) { // 未登录
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
            intent.putExtra("flag", "back");
            startActivity(intent);
            return;
        }

        // Each customisation type needs its own input before ordering. An unknown dz_type passes
        // with no check and sends no dz_content.
        if ("tz".equals(productinfo.dz_type)) {
            if (TextUtils.isEmpty(et_tzmessage.getText().toString().trim())) {
                Toast.makeText(ProductDetailShop2Activity.this, "请输入要定制的字母或数字，限6个字符", 0).show();
                return;
            }
        } else if ("bdt".equals(productinfo.dz_type)) {
            if (TextUtils.isEmpty(currenturl)) {
                Toast.makeText(ProductDetailShop2Activity.this, "请上传图案", 0).show();
                return;
            }

        } else if ("xzk".equals(productinfo.dz_type)) {
            if (TextUtils.isEmpty(xzkSelected)) {
                Toast.makeText(ProductDetailShop2Activity.this, "请选择星座", 0).show();
                return;
            }
        }

        Intent intent = new Intent();
        intent.setClass(ProductDetailShop2Activity.this, DealCenterActivity.class);
        intent.putExtra("is_dz", is_dz);
        intent.putExtra("dz_type", productinfo.dz_type);
        if ("tz".equals(productinfo.dz_type)) {
            intent.putExtra("dz_content", et_tzmessage.getText().toString().trim());
        } else if ("bdt".equals(productinfo.dz_type)) {
            intent.putExtra("dz_content", currenturl);
        } else if ("xzk".equals(productinfo.dz_type)) {
            intent.putExtra("dz_content", xzkSelected);
        }

        intent.putExtra("product_id", currentProductid);
        // The quantity travels as a string extra.
        intent.putExtra("number", "" + selectCount);
        startActivity(intent);
    }

    private void showDetailInfo() {
        // 此处显示的是详情 商品、详情 评论 推荐
        tv_productlabel.setTextColor(Color.parseColor("#666666"));
        tv_productheadline.setVisibility(View.INVISIBLE);
        tv_detaillabel.setTextColor(getResources().getColor(R.color.pink));
        tv_detailheadline.setVisibility(View.VISIBLE);
        tv_commentlabel.setTextColor(Color.parseColor("#666666"));
        tv_commentheadline.setVisibility(View.INVISIBLE);
        tv_tuijianlabel.setTextColor(Color.parseColor("#666666"));
        tv_tuijianheadline.setVisibility(View.INVISIBLE);

        rl_productinfogroup.setVisibility(View.GONE);
        wv_detailinfogroup.setVisibility(View.VISIBLE);
        ll_commentinfogroup.setVisibility(View.GONE);
        rl_tuijianinfogroup.setVisibility(View.GONE);
        // The detail web page loads on the first click only. Later clicks just switch the visible
        // group, and an empty product_multidesc still sets the flag.
        if (!isLoadClickDetail) { // 详情只在第一次点击时加载
            isLoadClickDetail = true;
            if (productinfo != null) {
                if (productinfo.product_multidesc != null && !"".equals(productinfo.product_multidesc)) {
                    showDetailInfo(productinfo.product_multidesc);
                }
            }
        }
    }

    String xzkSelected = ""; // 星座选择

    private void goAnnualDealCenter(String userId) {

        if (userId == null || "".equals(userId.trim())) { // 未登录
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
            intent.putExtra("flag", "back");
            startActivity(intent);
            return;
        }

        String skustring = "";
        // Joins the selected SKU ids with commas, so {"a","b"} gives "a,b". An empty array gives
        // "", which reopens the picker.
        for (int i = 0; i < annualcurrentproductskus.length; ++i) {
            if (i == 0) {
                skustring = annualcurrentproductskus[i];
            } else {
                skustring += "," + annualcurrentproductskus[i];
            }
        }
        if (TextUtils.isEmpty(skustring)) {
            Toast.makeText(ProductDetailShop2Activity.this, "请先选择颜色或尺码",
                    0).show();
            popAnnualColorSizeAndNumPicker();
            return;
        }

        if (TextUtils.isEmpty(currentLimitTime)) {
            Toast.makeText(ProductDetailShop2Activity.this, "请先选择期限", 0).show();
            return;
        }

        String ordertype = "";
        // currentLimitTime must equal one of the choiseAnnual labels. Any other text leaves
        // ordertype empty, and changing a label changes the mapping.
        if (choiseAnnual[0].equals(currentLimitTime)) {
            ordertype = "half_annual";
        } else if (choiseAnnual[1].equals(currentLimitTime)) {
            ordertype = "annual";
        }

        requestSaveAnnual(skustring, productid, ordertype);
    }

    private void showTuijian() {
        requestAks_userRecom();
    }

    private void requestAks_userRecom() {
        DataRequestConfig dataRequestConfig = new DataRequestConfig();
        dataRequestConfig.isLoadInbackgroud = false;
        HashMap<String, String> commonPara = new HashMap<String, String>();
        commonPara.put("resource", "simple");
        commonPara.put("productid", productid);

        mRequestTask = new DataRequestTask(this, dataRequestConfig);
        mRequestTask.execute(4, 2, AksObjRecomParser.class, commonPara, HttpType.AKS_OBJRECOM,
                100);
    }


    // 未登录先去登录，已登录则加入购物车或直接购买
    private void goDealCenter(String strtype, boolean isnow) {
        // strtype is the user id here; null or blank means not logged in.
        if (strtype == null || "".equals(strtype.trim())) { // 未登录
            if (isnow) { // 直接购买
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
                intent.putExtra("flag", "back");
                // Buy-now and add-to-cart use different request codes (10004 and 10002) so the
                // returning login result can tell them apart.
                startActivityForResult(intent, 10004);
            } else { // 加入购物车
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
                intent.putExtra("flag", "back");
                startActivityForResult(intent, 10002);
            }
        } else {
            if (TextUtils.isEmpty(currentProductid)) {
                Toast.makeText(ProductDetailShop2Activity.this, "请先选择颜色或尺码",
                        0).show();
                popColorSizeAndNumPicker(false, "");
                return;
            }
            addCart(true, isnow);
        }
    }

    private void showCommentInfo() {
        // 此处显示的是评论
        pagenum = 1;
        type = "0";
        requestComment(1, 0, productid, "0");

    }

    private void requestComment(int pagenum, int progress, String goodsid, String type) {
        HashMap<String, String> commonPara = new HashMap<String, String>();
        commonPara.put("goodsid", goodsid);
        commonPara.put("pageno", "" + pagenum);
        commonPara.put("type", type);
        if (progress == 0) {
            mRequestTask = new DataRequestTask(this, false);
        } else {
            mRequestTask = new DataRequestTask(this, true);
        }
        mRequestTask.execute(4, 2, ProductCommentParser.class, commonPara, HttpType.SHOWCOMMENT,
                100);
    }

    private void showDetailInfo(String ww) {
        String src = ww;

        initCordovaWeb(wv_detailinfogroup, src);

    }

    private void initCordovaWeb(CordovaWebView wv, String url) {
        // Config must be initialised before wv.init reads the plugin entries, whitelists and
        // preferences from it.
        Config.init(this);
        // Cache and history are cleared on each init, so the detail page always loads fresh.
        wv.clearCache(true);
        wv.clearHistory();
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);

        initWebViewSettings(wv);

        wv.init(this, new CordovaWebViewClient(this, wv) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Tools.filterUrl(ProductDetailShop2Activity.this, view, url)) {
                    return true;
                }
                // Links not consumed by Tools.filterUrl are passed on with source=app added, the
                // same as the first load.
                return super.shouldOverrideUrlLoading(view, ProductDetailShop2Activity.this.handleUrl(url));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so the detail page never shows content from a
                // host whose certificate fails.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Retries the failing URL once and clears flag, so repeated errors cannot loop
                // reloads while flag stays false.
                if (flag) {
                    wv.loadUrl(failingUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, failingUrl);
                    flag = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished page overwrites currenturl; the "bdt" check in goDzDealCenter
                // treats a non-empty currenturl as the uploaded pattern.
                currenturl = url;

                // 去掉加载框
                dismissLoadingDialog();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                showLoadingDialog(getString(R.string.refreshing));
            }
        }, null, Config.getPluginEntries(), Config.getWhitelist(), Config.getExternalWhitelist(),
                Config.getPreferences());

        String rulurl = url;

        loadurl(wv, rulurl);
    }

    /**
     * Appends source=app once. For example, "p/1" becomes "p/1?source=app", "p/1?a=2" becomes
     * "p/1?a=2&source=app", and a URL already containing it is returned unchanged.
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

    private void initWebViewSettings(CordovaWebView wv) {
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setJavaScriptEnabled(true);
        // 不使用缓存
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
    }

    private void loadurl(CordovaWebView mywebview, String url) {
        // A null or empty URL loads nothing. The literal goes first in equals so a null url
        // reaches the null test instead of throwing.
        if ("".equals(url) || url == null) {

        } else if (Uri.parse(url).getHost().equals("xiaoqu.qq.com") ||
                url.equals("https://m.shop.example/method/measuresize") || url.contains("https://m.shop.example/index/talker")) {
            // 这些页面交给外部浏览器打开
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // These pages open in an external browser and this screen closes, so back does not
            // return to an empty detail page.
            finish();
        } else {
            // Cookies are synced for the same source=app URL that is then loaded, so the request
            // carries the logged-in user id.
            Tools.syncCookie(mywebview,this, handleUrl(url), SharedPreferencesTools.getInstance(this).getUserId());
            url = handleUrl(url).trim();
            mywebview.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mywebview, url);
        }
    }


    /**
     * Returns the bytes backing the bitmap. From API 19 this includes reused capacity. Before API
     * 12 it is rowBytes × height, so 100×50 at 4 bytes per pixel gives 400 × 50 = 20000.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //API 19
            return bitmap.getAllocationByteCount();
        }else if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB_MR1) {  //API 12
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    String currentProductid = "";
    private String currenturl;

    @Override
    protected void initialize() {
        // Screen flags read by BaseActivity: no title or info bar, navigation bar shown, footer
        // style 2.
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // A cancelled java.util.Timer cannot be rescheduled, so resuming any countdown needs a new
        // Timer and TimerTask.
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        // Pausing the video WebView stops playback while the screen is hidden.
        webview_product_video.onPause();

        changeToImg();
    }

    Timer timer;
    private TimerTask task;

    @Override
    protected void requestNetData() {
        requestProductDetail(productid);
        requestShareProductInfo();
    }

    private void requestGroupInfo(String groupbuy_id, String goods_id) {
        HashMap<String, String> commonPara = new HashMap<String, String>();
        commonPara.put("groupbuy_id", groupbuy_id);
        commonPara.put("goods_id", goods_id);
        commonPara.put("team_id", team_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, 2, ProductDetailGroupInfoParser.class, commonPara,
                HttpType.TUAN_GOODSINFO, 100);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        load_layout = findViewById(R.id.load_layout);
        mybody_laytout = findViewById(R.id.body_layout);
        load_faillayout = findViewById(R.id.load_faillayout);

        // The loading view shows and the body stays hidden until product data arrives.
        load_layout.setVisibility(View.VISIBLE);
        mybody_laytout.setVisibility(View.GONE);
        load_faillayout.setVisibility(View.GONE);

        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_back = (TextView) findViewById(R.id.tv_back);

        // Missing string extras come back null; the boolean extras default to false.
        productid = getIntent().getStringExtra("productid");

        is_annual = getIntent().getBooleanExtra("is_annual",false);
        is_dz = getIntent().getBooleanExtra("is_dz", false);

        groupbuy_id = getIntent().getStringExtra("groupbuy_id");
        team_id = getIntent().getStringExtra("team_id");
        page_from = getIntent().getStringExtra("page_from");
        // 初始化控件
        initViews();
        doListener();
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888 and has no alpha. The same
        // placeholder shows while loading and on failure.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list)
                .showImageOnFail(R.drawable.pic_default_product_list).build();

        options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list)
                .showImageOnFail(R.drawable.pic_default_product_list).build();
    }

}
