package com.ixmenex.auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.dordavik.AdActivity;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;

import java.io.File;

/**
 * Splash screen. It opens the cached start ad, the first-run guide or the home page after it.
 * The push jump that OpenClickActivity saved stays in the prefs for Home40Activity to read.
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_body);
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				goNext();
			}
		});
	}

	private void goNext() {
		// Home40Activity saves the next start ad as ad.jpg and its link in the prefs "ad".
		File adFile = new File(getExternalFilesDir(null), "ad.jpg");
		String adUrl = SharedPreferencesTools.getInstance(this, "ad").getString("url");
		if (adFile.exists() && !TextUtils.isEmpty(adUrl)) {
			startActivity(new Intent(this, AdActivity.class));
		} else if (!SharedPreferencesTools.getInstance(this).getBoolean("nofirststart")) {
			startActivity(new Intent(this, GuidPageActivity.class));
		} else {
			SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
			Intent intent = new Intent(this, Home40Activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("currentpage", 7);
			startActivity(intent);
		}
		finish();
	}
}
