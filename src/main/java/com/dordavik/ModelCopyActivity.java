/*
 * Activity that inflates the web view layout as its body and posts an empty-parameter request to
 * the MAIN endpoint, parsed with HomePageParser. Its inflateContentViews override is empty, so the
 * response never reaches any view set up here.
 */
package com.dordavik;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.HomePageParser;

import java.util.HashMap;

/**
 * 首页活动
 */
public class ModelCopyActivity extends BaseActivity {
	private RelativeLayout webview_body;// 内容

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
	}

	@Override
	protected void requestNetData() {
		mRequestTask = new DataRequestTask(ModelCopyActivity.this);
		// This call has no trailing 100 argument, unlike the other requests in these activities.
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, HomePageParser.class, new HashMap<String, String>(),
				HttpType.MAIN);
	}

	@Override
	protected View createLinearBody() {
		LayoutInflater layoutInflater = getLayoutInflater();
		// No child views are looked up, so the layout stays as inflated.
		webview_body = (RelativeLayout) layoutInflater.inflate(R.layout.webview_body, null);
		
		return webview_body;
	}

	
	@Override
	public void inflateContentViews(Object responseObj) {
	}
	
}
