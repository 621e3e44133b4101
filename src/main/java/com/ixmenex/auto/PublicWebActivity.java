/*
 * Displays a web page, given in the intent extra goodsUrl, in a WebView with JavaScript enabled.
 * Every navigation is kept inside this WebView by loading the URL in place. After each load, the
 * analytics helper's loadUrl2 is called for the same URL. Pages that raise an SSL error are
 * cancelled, not shown.
 */
package com.ixmenex.auto;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PublicWebActivity extends BaseActivity {
    WebView wvGoodsInfo;
    String goodsUrl;
    private RelativeLayout publicweb_body;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = true;
        footerstyle = 1;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // The activity must be started with extras; getExtras() returns null otherwise and this
        // line throws.
        goodsUrl = getIntent().getExtras().getString("goodsUrl");
        WebSettings settings = wvGoodsInfo.getSettings();
        settings.setJavaScriptEnabled(true);
        wvGoodsInfo.loadUrl(goodsUrl);
        SensorsDataAutoTrackHelper.loadUrl2(wvGoodsInfo, goodsUrl);
        // The client is attached after the first loadUrl call; later link clicks go through
        // shouldOverrideUrlLoading.
        wvGoodsInfo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);   //对于sensorsdata js sdk bridge 在 loadUrl 之后补上 loadUrl
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                // Returning true tells the WebView the app has handled the URL itself, so links
                // never open in an external browser.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler,
                                           SslError error) {
                // Reject pages whose certificate cannot be verified
                handler.cancel();
            }
        });
    }

    @Override
    protected View createLinearBody() {
        publicweb_body = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.publicweb_body, null);
        wvGoodsInfo = (WebView) publicweb_body.findViewById(R.id.wvGoodsInfo);
        return publicweb_body;
    }

    @Override
    public void inflateContentViews(Object object) {

    }
}
