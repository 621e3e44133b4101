/*
 * Shows a full-width share dialog for one product and shares it by clipboard, WeChat or Sina
 * Weibo. process reads the product extras and builds shareText, and createLinearBody wires four
 * buttons to onClick, which dispatches on the view id. The WeChat and Weibo paths log a TCAgent
 * event, then open InputShareActivity with shareText, img, shareUrl and a useSina flag. Weibo
 * needs an access token: a saved one is used as is, otherwise authorization runs first and a valid
 * result is saved before sharing continues.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.tools.SaveDate;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tendcloud.tenddata.TCAgent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.util.HashMap;
import java.util.Map;

/**
 * 社交分享弹窗
 */
public class ShareDialogActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Root view returned by createLinearBody; the four buttons are looked up inside it.
	 */
	private RelativeLayout share_ui_dialog;
	Button btnCoppy ;
	Button btnFriends ;
	Button btnSina ;
	Button btnCancel ;

	String shareUrl = "" ;	// 分享连接
	String img = "";	// 分享的图片链接
	String productName = "" ; // 商品名称
	String downloadUrl = "" ; // 应用下载地址
	/**
	 * Filled from the "UI" int extra, which is 0 when the key is absent.
	 */
	int selectedId = 0 ;	// 从那个页面调过来的
	String shareText = "" ;	//分享内容
	/**
	 * Used only in the analytics map sent with each share event.
	 */
	String goodId = ""; //商品ID（统计使用）
	/**微信分享**/
	private IWXAPI api;
	
	/**新浪分享**/
	private Weibo mWeibo;
	/**
	 * Null means nothing was saved, and that sends shareWithSina to authorization instead of
	 * sharing.
	 */
	public Oauth2AccessToken accessToken;
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;

		isShowLoadingPage = false;
		
	}

	/**
	 * No network request; all data comes from the launching intent's extras.
	 */
	@Override
	protected void requestNetData() {
		
	}


	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		
		// Keeps the window's current height and stretches its width to the full display width.
		int height = this.getWindow().getAttributes().height;
		this.getWindow().setLayout(this.getWindowManager().getDefaultDisplay().getWidth(), height);	
		// Callers must start this activity with extras, because getExtras returns null otherwise
		// and the reads below would fail.
		Bundle bundle = getIntent().getExtras();
		shareUrl = bundle.getString("shareUrl");
		img = bundle.getString("img");
		productName = bundle.getString("productName");
		downloadUrl = bundle.getString("downloadUrl");
		selectedId = bundle.getInt("UI");
		goodId = bundle.getString("goodId");
		// Built once here and read by all three share paths; a missing shareUrl or downloadUrl
		// extra shows up as the text "null".
		shareText = "我在@示例商店 android客户端发现一款不错的产品：" + shareUrl + " 下载客户端：" + downloadUrl ;
		
	}

	
	@Override
	protected View createLinearBody() {
		share_ui_dialog = (RelativeLayout) getLayoutInflater().inflate(R.layout.share_ui_dialog, null);		
		btnCoppy =  (Button) share_ui_dialog.findViewById(R.id.btnCoppy);
		btnFriends = (Button) share_ui_dialog.findViewById(R.id.btnFriends);
		btnSina = (Button) share_ui_dialog.findViewById(R.id.btnSina);
		btnCancel = (Button) share_ui_dialog.findViewById(R.id.btnCancel);
		
		// All four buttons go to this activity's onClick.
		btnCoppy.setOnClickListener(this);
		btnFriends.setOnClickListener(this);
		btnSina.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		
		return share_ui_dialog;
	}

	@Override
	public void onClick(View v) {
		// A fresh map on each click; only the Weibo and WeChat cases fill it.
		Map<String, String> maps=new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.btnSina:
			//1新浪微博，2朋友圈
			maps.put("Share Type", "1");
			maps.put("Goods ID", goodId);
			maps.put("Goods Name", productName);
			// Logged before the share starts, so a tap is counted even if authorization is later
			// cancelled or fails.
			TCAgent.onEvent(this, "1005", "商品分享", maps);
			shareWithSina();
			break;
		case R.id.btnFriends:
			maps.put("Share Type", "2");
			maps.put("Goods ID", goodId);
			maps.put("Goods Name", productName);
			TCAgent.onEvent(this, "1005", "商品分享", maps);
			// finish only schedules the close, so shareWithFirends still runs on this instance
			// afterwards.
			finish();
			shareWithFirends();
			break;
		case R.id.btnCancel:
			finish();
			break;
		case R.id.btnCoppy:
			// Copying leaves the dialog open.
			copyBoard();
			break;
		default:
			break;
		}
	}
	/**拷贝到粘贴板**/
	@SuppressWarnings("deprecation")
	private void copyBoard() {
		ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
		// Once process has run, shareText always contains the fixed prefix, so this skips only
		// when process has not run yet.
		if(!"".equals(shareText)){
			clip.setText(shareText);
			Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**分享给微信好友**/
	private void shareWithFirends() {
		// A new API object is created and registered on every WeChat tap.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		// At or above this supported-API value the share proceeds; anything lower shows the prompt
		// in the else branch instead.
		if (api.getWXAppSupportAPI() >= 553779201) {
			Intent intent = new Intent(this, InputShareActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("shareText", shareText);
			bundle.putString("img", img);
			// useSina false selects the WeChat path in InputShareActivity, and only this path
			// sends wxtitle.
			bundle.putBoolean("useSina", false);
			bundle.putString("shareUrl", shareUrl);
			bundle.putString("wxtitle", productName);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			// The positive button opens the WeChat site in a browser; the negative button does
			// nothing.
			alertDialog("", getString(R.string.weixin_notinstall), "确定",
				"取消", new DialogCallBack() {
						@Override
						public void positive() {
							Uri weixinUri = Uri
									.parse("http://weixin.qq.com/");
							Intent intent = new Intent(
									Intent.ACTION_VIEW, weixinUri);
							startActivity(intent);
						}
						@Override
						public void negative() {}
					});
		}
	}
	
	
	/**分享到新浪微博 */
	private void shareWithSina() {
		accessToken = SaveDate.getInstance(ShareDialogActivity.this).getDate();
		// Only null is checked here; a saved token's validity is checked nowhere on this path.
		if (accessToken == null) {
			mWeibo = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.shop.example/app/index.shtml");
			// The authorization dialog's result arrives in MyAuthDialogListener.onComplete.
			mWeibo.authorize(ShareDialogActivity.this, new MyAuthDialogListener());
		} else {
			Intent intent = new Intent(this, InputShareActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("shareText", shareText);
			bundle.putString("img", img);
			bundle.putBoolean("useSina", true);
			bundle.putString("shareUrl", shareUrl); 
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * Only onComplete acts; cancel and both error callbacks leave the dialog open with no message.
	 */
	class MyAuthDialogListener implements WeiboAuthListener {

		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			// Built from the access_token and expires_in values in the authorization result
			// bundle.
			accessToken = new Oauth2AccessToken(token, expires_in);
			// A valid token is saved so the next share skips authorization, then the same intent
			// as in shareWithSina is sent.
			if (accessToken.isSessionValid()) {
				// 保存授权信息
				SaveDate.getInstance(ShareDialogActivity.this).saveDate(accessToken);

				Intent intent = new Intent(ShareDialogActivity.this, InputShareActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("shareText", shareText);
				bundle.putString("img", img);
				bundle.putString("shareUrl", shareUrl);
				bundle.putBoolean("useSina", true);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			} else {
				// On an invalid session a toast is shown and the dialog stays open.
				Toast.makeText(ShareDialogActivity.this, "授权失败", Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onError(WeiboDialogError e) {}

		@Override
		public void onWeiboException(WeiboException e) {}

	}

}
