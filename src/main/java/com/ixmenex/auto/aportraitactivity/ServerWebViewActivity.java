/*
 * Shows a web page inside a WebView. createLinearBody inflates the body and keeps the WebView in
 * webViewInfo. process reads the "url" and "title" extras from the starting intent, sets the
 * header title, and calls showData to configure and load the page. The shared client shows a
 * loading dialog when a page starts, hides it when the page finishes, and loads followed links in
 * this same view.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ServerWebViewActivity extends BaseActivity {
    RelativeLayout rtop;
    Button btn_loginnow,closebtn;
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        // Set to 2 here, while the other pages in this package use 1.
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void process(Bundle savedInstanceState){
        super.process(savedInstanceState);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        doListener();
        Intent i = getIntent();
        url = i.getStringExtra("url");
        title = i.getStringExtra("title");

        // A missing or empty title falls back to a fixed default heading.
        if (null != title && !"".equals(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("商品信息");
        }
        showData();
    }
    private void showData() {

        // webViewInfo must already be set by createLinearBody, or this line throws a
        // NullPointerException.
        WebSettings webSettings = webViewInfo.getSettings();
        //允许js代码执行
        webSettings.setJavaScriptEnabled(true);

        // Nothing is loaded when url is null or empty; otherwise surrounding spaces are trimmed
        // before loading.
        if (!"".equals(url) && null != url) {
            String newUrl=url.trim();
            WebView webView=webViewInfo;
               webView.loadUrl(newUrl);
               // The same view and address are also handed to the analytics helper.
               SensorsDataAutoTrackHelper.loadUrl2(webView,newUrl);
            // The client is attached only on the branch where a url is loaded.
            webViewInfo.setWebViewClient(wvc);
        }
        //设置网页的适合手机屏幕的尺寸
        webSettings.setUseWideViewPort(true);
        // Together with the wide view port, this opens the page zoomed out to fit the screen
        // width.
        webSettings.setLoadWithOverviewMode(true);
        //设置是否支持webview 缩放
        webSettings.setSupportZoom(false);
        //启用内置缩放机制
        webSettings.setBuiltInZoomControls(true);
    }

    /**
     * One client is shared by the first load and by every followed link.
     */
    WebViewClient wvc = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissLoadingDialog();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // The dialog shows the refreshing string and is closed again in onPageFinished.
            showLoadingDialog( getString( R.string.refreshing ) );
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // On any SSL error the load is cancelled, so that page is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The link is loaded in this same view. Returning true tells the WebView the load was
            // handled here, and the link is also sent to the analytics helper.
            view.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(view, url);
            return true;
        }

    };
    WebView webViewInfo;
    String url;
    private RelativeLayout webview_body;

    /**
     * The body is inflated and its WebView kept for showData.
     */
    @Override
    protected View createLinearBody() {
        webview_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.serverwebview_body,null);
        webViewInfo = (WebView)webview_body.findViewById(R.id.webViewInfo);
        return webview_body;
    }
    private String title;

    private void doListener() {
    }

}
