/*
 * Shows the page named by the intent's "url" extra in a WebView under the title "新浪微博".
 * JavaScript, zoom controls and wide viewport are enabled. Every load, including links tapped
 * inside the page, stays in the same WebView and is also passed to
 * SensorsDataAutoTrackHelper.loadUrl2. createLinearBody builds the WebView and the back button,
 * and process then configures and loads it. No network request or parsed result is used.
 */
package com.ixmenex.auto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BrandSinaWeiboActivity extends BaseActivity {
	private WebView wvBrandSina;
	private String weiboUrl;
	private RelativeLayout brandsinaweibo_body;
	
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	/**
	 * Empty: the content comes from the WebView, not from the request task.
	 */
	@Override
	protected void requestNetData() {

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("新浪微博");
		Intent intent = getIntent();
		weiboUrl = intent.getStringExtra("url");
		
		WebSettings webSettings = wvBrandSina.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		wvBrandSina.loadUrl(weiboUrl);
		SensorsDataAutoTrackHelper.loadUrl2(wvBrandSina, weiboUrl);
		wvBrandSina.setWebViewClient(new WebViewClient(){
			@Override
			//点击在webview内跳转
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				SensorsDataAutoTrackHelper.loadUrl2(view, url);
				return true;
			}
		});
	}
	
	@Override
	protected View createLinearBody() {
		brandsinaweibo_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.brandsinaweibo_body, null);
		wvBrandSina = (WebView) brandsinaweibo_body.findViewById(R.id.wvBrandSina);
		ImageView btnBrandSinaBack = (ImageView) brandsinaweibo_body.findViewById(R.id.btnBrandSinaBack);
		btnBrandSinaBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Starts the page at 100 percent scale.
		wvBrandSina.setInitialScale(100);
		return brandsinaweibo_body;
	}

	@Override
	public void inflateContentViews(Object result) {

	}
}
