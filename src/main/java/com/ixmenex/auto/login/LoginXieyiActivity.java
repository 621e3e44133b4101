/*
 * Shows one of two agreement pages in a WebView, chosen by the int extra "mytype". The default 0
 * shows the service agreement and 1 shows the privacy agreement. With any other value the title is
 * left as in the layout and no page is loaded. The confirm button only closes the screen.
 */
package com.ixmenex.auto.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.telbetra.bean.CrowedFundingDetailInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class LoginXieyiActivity extends BaseActivity {
    private WebView webiew_showtext;
    private CrowedFundingDetailInfo.CouponBean couponBean;
    private View tv_sure;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected View createLinearBody() {
        FrameLayout lineBody = (FrameLayout) getLayoutInflater().inflate(R.layout.loginxieyi_layout, null);
        // Kept in a field declared further down the class. process then finds its views through
        // the activity with findViewById.
        loginxieyi_layout=lineBody;
        return lineBody;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        tv_sure=findViewById(R.id.tv_sure);

        // A missing extra gives 0, so the service agreement is the default page.
        mytype=getIntent().getIntExtra("mytype",0);
        initView();
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    private FrameLayout loginxieyi_layout;
    private int mytype=0;
    public void initView() {

        TextView textView=findViewById(R.id.tv_title);

        webiew_showtext=findViewById(R.id.webiew_showtext);
        webiew_showtext.getSettings().setJavaScriptEnabled(true);
        if (mytype==0){
            textView.setText("服务协议");
            webiew_showtext.loadUrl("https://m.shop.example/#/aboutUs/detail/xieyi");
            // Each load is also reported to the Sensors Data SDK with the same address.
            SensorsDataAutoTrackHelper.loadUrl2(webiew_showtext,"https://m.shop.example/#/aboutUs/detail/xieyi");
        }else if (mytype==1){
            textView.setText("隐私协议");
            webiew_showtext.loadUrl("https://m.shop.example/#/aboutUs/detail/yinsi");
            SensorsDataAutoTrackHelper.loadUrl2(webiew_showtext,"https://m.shop.example/#/aboutUs/detail/yinsi");
        }


        webiew_showtext.getSettings().setUseWideViewPort(true);
        webiew_showtext.getSettings().setLoadWithOverviewMode(true);
        initWebViewSettings();

        webiew_showtext.setWebViewClient(new WebViewClient() {
            // Returning true tells the WebView the app has handled the navigation, so links inside
            // the agreement page open nothing.
            @Override
            public boolean  shouldOverrideUrlLoading(WebView view, String url) {
                // 拦截页面内的所有跳转
                return true;
            }
        });
    }

    //设置WebView参数
    private void initWebViewSettings() {
        webiew_showtext.getSettings().setAllowFileAccess(true);
        webiew_showtext.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes the WebView load the agreement from the network each time instead of
        // using its cache.
        webiew_showtext.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webiew_showtext.getSettings().setAllowFileAccess(true);
        webiew_showtext.getSettings().setAppCacheEnabled(true);//启用H5应用缓存
        webiew_showtext.getSettings().setDomStorageEnabled(true);
        webiew_showtext.getSettings().setDatabaseEnabled(true);

        //设置UA标识
        String userAgent = webiew_showtext.getSettings().getUserAgentString();
        // Appends app markers to the WebView's existing user agent, so requests from this view
        // carry them.
        webiew_showtext.getSettings().setUserAgentString(userAgent + ";AM-App;AM-Android");
    }



}
