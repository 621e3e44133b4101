/*
 * Shows a URL in a title-less, full-window dialog that holds a WebView with JavaScript enabled.
 * MyClient keeps link navigation inside that WebView. onKeyDown makes Back step through the page
 * history, and only when no history is left does Back close the dialog as usual.
 */
package com.ixmenex.auto.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WebViewDialog extends Dialog {

    WebView mWebView;

    Activity context;

    public WebViewDialog(Context context, String url) {
        super(context);
        // The cast requires the passed Context to be an Activity; any other Context throws
        // ClassCastException here.
        this.context = (Activity) context;

        // The window feature has to be requested before setContentView below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mWebView = new WebView(context);
        mWebView.loadUrl(url);  //包括loadUrl的H5页面经过代理——神策编译处理
        SensorsDataAutoTrackHelper.loadUrl2(mWebView, url);
        mWebView.setWebViewClient(new MyClient());

        // 支持JS
        mWebView.getSettings().setJavaScriptEnabled(true);

        setContentView(mWebView);

        // setLayout runs after setContentView so the dialog window spans the full width and
        // height.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 页面跳转都在当前WebView内加载
     */
    class MyClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the link itself instead of handing it to
            // another app.
            return false;
        }
    }

    /**
     * 监听Back键按下事件:
     * 注意:
     * super.onKeyDown(keyCode, event)表示默认关闭当前对话框，
     * 返回true，处理事件，不执行super，则不关闭当前对话框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            // 网页后退，不关闭对话框
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
