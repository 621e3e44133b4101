/*
 * Lets the user edit the share text before it goes out. onCreate reads the text, image, target,
 * link and title from the launching Intent's extras and fills the page. share() sends the edited
 * text to the WeChat timeline as a web-page message. The activity closes on cancel or after a
 * share that WeChat accepts. After a refused share it stays open, so the user can try again.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.WxpayTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 分享编辑页：可修改分享文字，点“分享”发出。useSina 为 true 时分享到新浪微博，否则分享到微信朋友圈。
 * 新浪微博的发布接口不在本应用中，发布不会成功；微信由微信客户端完成分享。
 */
public class InputShareActivity extends Activity {

	private EditText et_share;
	private String img, shareUrl, wxtitle;
	private boolean useSina;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() is used at once, so the activity must be started with extras; a key missing
		// from them reads as null, or as false for useSina.
		Bundle bundle = getIntent().getExtras();
		String shareText = bundle.getString("shareText");
		img = bundle.getString("img");
		useSina = bundle.getBoolean("useSina");
		shareUrl = bundle.getString("shareUrl");
		wxtitle = bundle.getString("wxtitle");

		setContentView(R.layout.inputshare);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(useSina ? "分享到新浪微博" : "分享到微信朋友圈");
		et_share = (EditText) findViewById(R.id.et_share);
		et_share.setText(shareText);
		// With no image URL nothing is loaded, and the image view keeps the visibility the layout
		// gives it.
		if (!TextUtils.isEmpty(img)) {
			ImageView iv_img = (ImageView) findViewById(R.id.iv_img);
			iv_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(img, iv_img);
		}
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
	}

	private void share() {
		String text = et_share.getText().toString();
		if (useSina) {
			Toast.makeText(this, "分享失败：新浪微博未授权", Toast.LENGTH_SHORT).show();
			return;
		}
		// A WeChat API object is created and registered with the app id on every send; WxpayTools
		// uses the same id for payment.
		IWXAPI api = WXAPIFactory.createWXAPI(this, WxpayTools.APP_ID, true);
		api.registerApp(WxpayTools.APP_ID);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = wxtitle;
		// The user's edited text becomes the description, while the title and link come unchanged
		// from the extras.
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The timestamp suffix gives each request its own transaction string.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		// sendReq returns false when the request could not be handed to WeChat; the page then
		// stays open.
		if (api.sendReq(req)) {
			finish();
		} else {
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
		}
	}
}
