/*
 * Shows a partner-account user's avatar and name and offers two choices, registering a new account
 * or linking an existing one, through two login activities. Both are started with request code 111
 * and receive the partner name and user id. Result codes coming back are passed on to this
 * activity's caller and then this screen closes.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.login.LoginRegisterActivity;
import com.ixmenex.auto.login.LoginSecendActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RelevanceActivity extends BaseActivity{
	
	private LinearLayout relevance_body;
	/**
	 * Partner name, shown in the greeting and passed to both login screens.
	 */
	private String cooperate;//合作方
	private String userid;//用户id
	private ImageView iv_headview;
	private TextView tv_usernamelabel;
	private TextView tv_username;
	private Button btn_reg,btn_relevance;
	
	private String headurl;
	private String name;
	private DisplayImageOptions options;
	
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle=true;
		mHasNavigateBar = false;
		footerstyle=1;
		mShowBody=true;
		isShowLoadingPage=false;
		
		Intent intent =getIntent();
		cooperate=intent.getStringExtra("cooperate");
		userid=intent.getStringExtra("userid");
		headurl=intent.getStringExtra("headurl");
		name=intent.getStringExtra("name");
	}
	@Override
	protected void requestNetData() {
		
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("关联账号");
		
		// Image options for the avatar, with memory and disk caching and one placeholder drawable
		// used while loading, on failure and for an empty URI.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		// 会将下载的图片缓存到sd卡上
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		// 设置在网络或者SD卡上加载中和加载失败显示图片
		.showImageOnLoading(R.drawable.qq_img_normal)
		.showImageOnFail(R.drawable.qq_img_normal).showImageForEmptyUri(
				R.drawable.qq_img_normal).build();
		
		// With a null or empty URL no image load starts, and the view keeps whatever it shows from
		// the layout.
		if(headurl!=null&&!"".equals(headurl)){
			imageLoader.displayImage(headurl,iv_headview,options);
		}
		tv_usernamelabel.setText("尊敬的"+cooperate+"用户: ");
		tv_username.setText(name);
		doListener();
	}
	
	private void doListener() {
		btn_reg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  intent=new Intent();
				intent.setClass(RelevanceActivity.this, LoginRegisterActivity.class);
				intent.putExtra("cooperate", cooperate);
				intent.putExtra("userid", userid);
				startActivityForResult(intent, 111);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		btn_relevance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent  intent=new Intent();
				intent.setClass(RelevanceActivity.this, LoginSecendActivity.class);
				intent.putExtra("cooperate", cooperate);
				intent.putExtra("userid", userid);
				startActivityForResult(intent, 111);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	protected View createScrollBody() {
		relevance_body = (LinearLayout) getLayoutInflater().inflate(R.layout.relevance_body, null);
		iv_headview=(ImageView)relevance_body.findViewById(R.id.iv_headview);
		tv_usernamelabel=(TextView)relevance_body.findViewById(R.id.tv_usernamelabel);
		tv_username=(TextView)relevance_body.findViewById(R.id.tv_username);
		btn_reg=(Button)relevance_body.findViewById(R.id.btn_reg);
		btn_relevance=(Button)relevance_body.findViewById(R.id.btn_relevance);
		return relevance_body;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results 999 and 22222 are forwarded only when they answer request 111, the code both
		// buttons use.
		if(requestCode==111&&resultCode==999){
			setResult(999);
			finish();
		}
		if(requestCode==111&&resultCode==22222){
			setResult(22222);
			finish();
		}
		// Result 888 is forwarded whatever the request code.
		if(resultCode==888){
			setResult(888);
			finish();
		}
	}
}
