/*
 * Shows a full-screen ad image read from the app's external files directory, then after two
 * seconds moves on by itself: to the home screen when the stored nofirststart flag is true, and
 * otherwise to the guide pages. Tapping the image cancels that timer and opens the stored ad link
 * in a web view instead. The Timer is the shared state, and both the tap and onDestroy cancel it
 * so the delayed jump does not fire after the page has left.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.GuidPageActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class AdActivity extends BaseActivity {
	private ImageView ad_body;
	private Timer timer;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = false;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		File mFile = new File(getExternalFilesDir(null), "ad.jpg");
		// decodeFile returns null when ad.jpg is missing or unreadable; the image view then shows
		// no bitmap, and the timer still moves on.
		Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath());
		ad_body.setImageBitmap(bitmap);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's background thread, 2000 ms after scheduling.
				boolean flag = SharedPreferencesTools.getInstance(AdActivity.this).getBoolean("nofirststart");
				if(flag){
					// The shared record map and the intent extra both mark page 7 for
					// Home40Activity.
					SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
					Intent mIntent = new Intent(AdActivity.this, Home40Activity.class);
					mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					mIntent.putExtra("currentpage", 7);
					startActivity(mIntent);
				}else{
					startActivity(new Intent(AdActivity.this, GuidPageActivity.class));
				}
				finish();
			}
		}, 2000);
		ad_body.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(timer != null){
					timer.cancel();
				}
				// The link comes from the separate "ad" preference store, not the default store
				// that the timer reads.
				SharedPreferencesTools mSharedPreferences = SharedPreferencesTools.getInstance(AdActivity.this, "ad");
				String url = mSharedPreferences.getString("url");
				Intent intent = new Intent();
				intent.setClass(AdActivity.this, WebViewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title", "");
				intent.putExtra("type", "ad");
				startActivity(intent);
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if(timer != null){
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected View createLinearBody() {
		ad_body = (ImageView) getLayoutInflater().inflate(R.layout.ad_body, null);
		return ad_body;
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	public void inflateContentViews(Object data) {

	}
}
