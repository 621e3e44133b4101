/*
 * Shows a web page in an embedded WebView, using the address, title and a type flag taken from the
 * launching Intent. process reads those extras, then editHeader wires the title and back button,
 * then initwebiew configures the view and loads the page. Links tapped inside the page are routed
 * by shouldOverrideUrlLoading: dial links go to the dialer, links carrying a gid parameter open a
 * product detail screen, a home marker returns to the home screen, and all others load in place
 * with source=app appended after the user's cookie is synced. Each page start shows a loading
 * dialog and each page finish dismisses it.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.X5WebView;
import com.dordavik.Home30Activity;
import com.dordavik.ProductDetailShop2Activity;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.smtt.utils.TbsLog;

/**
 * H5网页
 */
public class BrowserWebViewActivity extends BaseActivity {


    // 访问的URL
    private String url;
    // 网页标题
    private TextView tv_title;

    /**
     * Assigned only in createScrollBody from the inflated layout; the other methods use it without
     * a null check, except the on-screen back button.
     */
    private X5WebView mWebView;
    // 标题名称
    private String title;

    private RelativeLayout browser_body;

    /**
     * Intent extra; when it equals "ad", the on-screen back button jumps to the home screen
     * instead of stepping back through web history.
     */
    private String type;

    @Override
    protected void initialize() {
        // Frame and layout flags inherited from BaseActivity; this screen only sets their values
        // here.
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 1;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        Intent intent = getIntent();
        // Any of these extras may be null: loadurl then loads nothing, and editHeader shows an
        // empty title.
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");

        dolistener();

        // Must run before initwebiew, because onReceivedTitle writes into tv_title, which is
        // looked up here.
        editHeader();

        initwebiew();

    }

    private void initwebiew() {

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Dial links open the system dialer with the number filled in, and the page itself
                // does not navigate.
                if (url.startsWith("tel:")) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(it);
                    return true;
                }
                // Example: for ".../item?gid=123&x=1" the split gives "123&x=1", and the part
                // before the first & gives 123. If "gid=" ends the URL, split drops the trailing
                // empty piece, so the length is 1 and default handling applies.
                if (url.contains("gid=")) {
                    String[] split = url.split("gid=");
                    String productID = "";
                    if (split.length > 1) {
                        if (split[1].contains("&")) {
                            String[] gidParts = split[1].split("&");
                            productID = gidParts[0];
                        } else {
                            productID = split[1];
                        }

                        Intent intent = new Intent(BrowserWebViewActivity.this, ProductDetailShop2Activity.class);
                        intent.putExtra("productid", productID);
                        // Opens the product screen for a result with request code 666, and returns
                        // true so the web view stays on the current page.
                        startActivityForResult(intent, 666);

                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(webview, url);
                    }
                } else if (url.contains("aimerapp_gotohomepage")) {
                    // Records page 7 in the shared record map and passes the same index as an
                    // extra. REORDER_TO_FRONT brings an existing home activity forward instead of
                    // stacking a new one.
                    SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
                    Intent returnIntent = new Intent(BrowserWebViewActivity.this, Home30Activity.class);
                    returnIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    returnIntent.putExtra("currentpage", 7);
                    startActivity(returnIntent);
                    return true;

                } else {

                    // Syncs the user's cookie for the source-tagged address before deferring to
                    // the default handling.
                    Tools.syncCookie(BrowserWebViewActivity.this, handleUrl(url),
                                     SharedPreferencesTools.getInstance(BrowserWebViewActivity.this).getUserId());
                    return super.shouldOverrideUrlLoading(webview, handleUrl(url));
                }

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Redirects also trigger a start and finish, so the dialog may show and hide
                // several times for one tap.
                showLoadingDialog(getString(R.string.refreshing));
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsConfirm(com.tencent.smtt.sdk.WebView view, String url, String message,
                                       com.tencent.smtt.export.external.interfaces.JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String titles) {
                // Once the page reports a title, it replaces the title that came from the Intent.
                tv_title.setText(titles);// 更新当前的网页标题
                super.onReceivedTitle(view, titles);
            }

            @Override
            public boolean onJsAlert(com.tencent.smtt.sdk.WebView view, String url, String message,
                                     com.tencent.smtt.export.external.interfaces.JsResult result) {
                return super.onJsAlert(null, url, message, result);
            }

            // Both custom-view callbacks are empty, so a full-screen request, such as from video,
            // shows nothing extra.
            @Override
            public void onHideCustomView() {
            }

            @Override
            public void onShowCustomView(View view, com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback callback) {// 播放网络视频时全屏会被调用的方法
            }

        });

        // Enables JavaScript, DOM storage, app cache and geolocation, with the app cache size left
        // unbounded.
        WebSettings webSetting = mWebView.getSettings();

        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);

        // Cache, database and geolocation files go into private app directories, which getDir
        // creates if they are missing.
        webSetting.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // Times only the loadurl call; because WebView loading is asynchronous, this does not
        // include the page download.
        long time = System.currentTimeMillis();
        loadurl();
        TbsLog.d("time-cost", "cost time: " + (System.currentTimeMillis() - time));
        // The cookie sync manager is created and synced after the load has been issued.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

    }

    private void loadurl() {
        // "".equals(null) is false, so a null url still reaches the null check without throwing.
        if (!"".equals(url) && url != null) {

            // One fixed host, one exact address and one address prefix are handed to an outside
            // app via ACTION_VIEW, and this screen then closes.
            if (Uri.parse(url).getHost().equals("xiaoqu.qq.com") ||
                    url.equals("https://m.ixmenex.com.cn/method/measuresize") ||
                    url.contains("https://m.ixmenex.com.cn/index/talker")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                finish();
            } else {
                // 添加 cookie
                Tools.syncCookie(this, handleUrl(url), SharedPreferencesTools.getInstance(this).getUserId());
                // The trim applies only to the loaded address; the cookie is synced for the
                // untrimmed one.
                mWebView.loadUrl(handleUrl(url).trim());
            }
        }
    }

    /**
     * 给URL追加来源标识 source=app
     */
    private String handleUrl(String url) {
        // Examples: "a.html" becomes "a.html?source=app" and "a.html?x=1" becomes
        // "a.html?x=1&source=app". A URL that already contains source=app is returned unchanged,
        // so repeated calls never append the tag twice.
        if (!url.contains("source=app")) {
            if (url.contains("?")) {
                url += "&source=app";
            } else {
                url += "?source=app";
            }
        }
        return url;
    }

    private void editHeader() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        // 获取返回按钮
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);

        // title赋值
        if (title != null && !"".equals(title)) {
            tv_title.setText(title);
        } else {
            tv_title.setText("");
        }

        // 返回按钮监听
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("ad".equals(type)) {
                    // 调转到首页
                    SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
                    Intent returnIntent = new Intent(BrowserWebViewActivity.this, Home30Activity.class);
                    returnIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    returnIntent.putExtra("currentpage", 7);
                    startActivity(returnIntent);
                } else {
                    // Steps back through web history first, and closes the screen only when no
                    // earlier page is left.
                    if (mWebView != null && mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected View createScrollBody() {
        // Inflated with no parent and returned as the screen body; this is the one place mWebView
        // gets its value.
        browser_body = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.browser_body, null);
        mWebView = (X5WebView) browser_body.findViewById(R.id.webViewInfo);

        return browser_body;
    }

    private void dolistener() {

    }

    @Override
    protected void requestNetData() {

    }

}
