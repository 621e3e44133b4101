/*
 * Handles a tap on a push notification. It takes the message payload from the intent's data URI,
 * or else from the JMessageExtra extra, and parses it as JSON. It stores any jump target found in
 * the extras through SharedPreferencesTools and reports the open to JPush. Each handled path,
 * including an empty or malformed payload, ends by starting WelcomeActivity and finishing.
 */
package com.ixmenex.auto.jpush;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ixmenex.auto.R;
import com.ixmenex.auto.WelcomeActivity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends Activity {

	public static final String TAG = "OpenClickActivity";

	/**
	 * JSON keys of the notification payload, as read in handleOpenClick.
	 */
	public static final String KEY_MSGID = "msg_id";
	public static final String KEY_WHICH_PUSH_SDK = "rom_type";
	public static final String KEY_TITLE = "n_title";
	public static final String KEY_CONTENT = "n_content";
	public static final String KEY_EXTRAS = "n_extras";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_body);
		handleOpenClick();
	}


	private void handleOpenClick() {

		Log.d(TAG, "用户点击打开了通知");

		// The URI form is checked first; the extras bundle is consulted only when the URI is
		// absent or yields an empty string.
		Uri uri = getIntent().getData();
		String data = null;
		if (uri != null) {
			data = uri.toString();
		}
		if (TextUtils.isEmpty(data)) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				data = bundle.getString("JMessageExtra");
			}
		}
		Log.w(TAG, "msg content is " + data);
		// With no payload there is nothing to parse or report, so the user goes straight to the
		// welcome screen.
		if (TextUtils.isEmpty(data)){
			Intent launchIntent = new Intent();
			launchIntent.setClass(OpenClickActivity.this, WelcomeActivity.class);
			startActivity(launchIntent);
			finish();
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(data);

			String msgId = jsonObject.optString(KEY_MSGID);
			// optInt gives 0 when the key is missing, and the cast keeps only the low byte, so 128
			// would become -128.
			byte rom_type = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);

			jsonObject.optString(KEY_TITLE);

			jsonObject.optString(KEY_CONTENT);


			JSONObject params = jsonObject.optJSONObject(KEY_EXTRAS);
			if (params != null) {
				String pushType = params.optString("t");
				String pushContainer = params.optString("p");
				String pushTitle = params.optString("n");

				// A jump is saved only when t is non-empty; a missing p or n is saved as the empty
				// string optString returns, together with the whole raw payload.
				if(!TextUtils.isEmpty(pushType))
					SharedPreferencesTools.getInstance(this).saveJump(pushType, pushContainer, pushTitle, data,
							"changshang");
			}

			Intent launchIntent = new Intent();
			launchIntent.setClass(OpenClickActivity.this, WelcomeActivity.class);
			startActivity(launchIntent);
			finish();

			// finish() does not stop this method, so the open is still reported after the hand-off
			// to the welcome screen.
			JPushInterface.reportNotificationOpened(OpenClickActivity.this, msgId, rom_type);
		}catch (JSONException e){
			Log.w(TAG, "parse notification error");
			Intent launchIntent = new Intent();
			launchIntent.setClass(OpenClickActivity.this, WelcomeActivity.class);
			startActivity(launchIntent);
			finish();
		}
	}



	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A re-delivered intent only goes to the analytics SDK; it is not run through
		// handleOpenClick again.
		PushAutoTrackHelper.onNewIntent(this, intent);
	}
}
