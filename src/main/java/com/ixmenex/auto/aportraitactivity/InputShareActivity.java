package com.ixmenex.auto.aportraitactivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
		Bundle bundle = getIntent().getExtras();
		String shareText = bundle.getString("shareText");
		img = bundle.getString("img");
		useSina = bundle.getBoolean("useSina");
		shareUrl = bundle.getString("shareUrl");
		wxtitle = bundle.getString("wxtitle");

		float density = getResources().getDisplayMetrics().density;
		int pad = (int) (12 * density);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(pad, pad, pad, pad);

		TextView tv_title = new TextView(this);
		tv_title.setText(useSina ? "分享到新浪微博" : "分享到微信朋友圈");
		tv_title.setTextSize(18);
		tv_title.setTextColor(Color.parseColor("#333333"));
		tv_title.setGravity(Gravity.CENTER);
		root.addView(tv_title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		et_share = new EditText(this);
		et_share.setText(shareText);
		et_share.setMinLines(4);
		et_share.setGravity(Gravity.TOP);
		root.addView(et_share, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		if (!TextUtils.isEmpty(img)) {
			ImageView iv_img = new ImageView(this);
			iv_img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(img, iv_img);
			root.addView(iv_img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (160 * density)));
		}

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button btn_cancel = new Button(this);
		btn_cancel.setText("取消");
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Button btn_send = new Button(this);
		btn_send.setText("分享");
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		});
		buttons.addView(btn_cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(btn_send, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);
	}

	private void share() {
		String text = et_share.getText().toString();
		if (useSina) {
			Toast.makeText(this, "分享失败：新浪微博未授权", 0).show();
			return;
		}
		IWXAPI api = WXAPIFactory.createWXAPI(this, WxpayTools.APP_ID, true);
		api.registerApp(WxpayTools.APP_ID);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = shareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = wxtitle;
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		if (api.sendReq(req)) {
			finish();
		} else {
			Toast.makeText(this, "分享失败", 0).show();
		}
	}
}
