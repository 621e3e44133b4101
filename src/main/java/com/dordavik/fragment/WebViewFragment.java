/*
 * Hosts a Cordova web view inside a fragment and loads the "url" given in the fragment arguments.
 * The fragment itself serves as the CordovaInterface, supplying a cached thread pool, while its
 * activity-result and message hooks do nothing. initCordovaWeb configures the settings, installs a
 * client that shows and hides the host BaseActivity's loading dialog around each page load,
 * cancels loads with SSL errors and reloads a failing URL once, then loads the URL. The lifecycle
 * overrides forward to Sensors Data fragment tracking.
 */
package com.dordavik.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaChromeClient;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class WebViewFragment extends Fragment implements CordovaInterface {
	private String url;
	/**
	 * Handed to Cordova plugins through getThreadPool.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	private CordovaWebView webViewInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent and its root must be a RelativeLayout, or the cast
		// throws.
		RelativeLayout layout = (RelativeLayout) getActivity()
				.getLayoutInflater().inflate(R.layout.webview_body, null);
		webViewInfo = (CordovaWebView) layout.findViewById(R.id.webViewInfo);
		
		Bundle bundle = getArguments();
        if (bundle != null) {
        	 url = bundle.getString("url");
        }
		
		// Runs after url is read, because the initial load happens inside initCordovaWeb.
		initCordovaWeb();
		return layout;
	}

	private void initCordovaWeb() {
		
		// Config must be initialised before its plugin entries, whitelists and preferences are
		// read in the init call below.
		Config.init(getActivity());
		// Cache and history are cleared every time the view is created, so each view starts
		// without earlier pages.
		webViewInfo.clearCache(true);
		webViewInfo.clearHistory();
		// The mixed-content setting is applied only on Lollipop and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webViewInfo.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		// Together these lay the page out at its viewport width and zoom out so the whole width
		// fits the screen.
		webViewInfo.getSettings().setUseWideViewPort(true);
		webViewInfo.getSettings().setLoadWithOverviewMode(true);
		webViewInfo.init(
				this,
				new CordovaWebViewClient(this, webViewInfo) {
					// Remembers the last URL reloaded after an error so the same URL is retried
					// only once in a row.
					private String retriedUrl;

					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						return super.shouldOverrideUrlLoading(view, url);
					}

					@Override
					public void onReceivedSslError(WebView view,
							SslErrorHandler handler, SslError error) {
						// Cancelling means a page whose certificate fails is not loaded.
						handler.cancel();
					}

					@Override
					public void onReceivedError(WebView view, int errorCode,
							String description, String failingUrl) {
						super.onReceivedError(view, errorCode, description,
								failingUrl);
						// If URL A fails, retriedUrl becomes A and A is reloaded; if A fails again
						// no further reload happens, while a failure of another URL B triggers one
						// reload of B.
						if (!TextUtils.equals(failingUrl, retriedUrl)) {
							retriedUrl = failingUrl;
							webViewInfo.loadUrl(failingUrl);
							SensorsDataAutoTrackHelper.loadUrl2(webViewInfo, failingUrl);
						}
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
						// getActivity is null once the fragment is detached; the host must be a
						// BaseActivity for the cast to succeed.
						if(getActivity()!=null)
						((BaseActivity) getActivity()).dismissLoadingDialog();
					}

					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						super.onPageStarted(view, url, favicon);
						if(getActivity()!=null)
						((BaseActivity) getActivity())
								.showLoadingDialog(getString(R.string.refreshing));
					}

				},
				new CordovaChromeClient(this, webViewInfo), Config
						.getPluginEntries(), Config.getWhitelist(), Config
						.getExternalWhitelist(), Config.getPreferences());

		// With no url argument nothing is loaded.
		if (url != null) {
			webViewInfo.loadUrl(url);
			SensorsDataAutoTrackHelper.loadUrl2(webViewInfo, url);
		}
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {

	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent,
			int requestCode) {

	}

	/**
	 * Returns null for every message.
	 */
	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
