/*
 * Shows the phone number bound to the account, masked when it has 11 characters, and lets the user
 * replace it. The change button opens BindNumberActivity with request code 222. When that screen
 * returns result 333 with data, the new "mobile" value is masked, shown, and passed back to this
 * page's caller with the same code.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BindPasswordShowActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout editpassword_body;
	
	private TextView tv_validatephone;
	private Button btn_editphone;
	private String bind_number;//绑定的手机号
	
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;//是否显示内容区域
		isShowLoadingPage = false;
	}

	@Override
	protected void requestNetData() {
		
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		
		Intent intent = getIntent();
		bind_number = intent.getStringExtra("bind_number");
		// A missing extra becomes an empty string, so the length check and setText below cannot
		// hit null; the label then reads just "已绑定： ".
		if(bind_number==null) bind_number="";
		// Only 11-character values are masked: the first 3 and last 4 characters are kept, so
		// "13812345678" becomes "138****5678". Any other length is shown unchanged.
		if(bind_number.length()==11) bind_number = bind_number.substring(0, 3)+"****"+bind_number.substring(7, 11);
		
		tv_validatephone.setText("已绑定： "+bind_number);
	}

	private void editHeader() {
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("已绑定手机");
	}
	
	@Override
	protected View createScrollBody() {
		editpassword_body = (LinearLayout)getLayoutInflater().inflate(
				R.layout.bindpasswordshow_body, null);
		// process() calls setText on this view, so the view must be bound here before that call
		// runs.
		tv_validatephone = (TextView)editpassword_body.findViewById(R.id.tv_validatephone);
		btn_editphone = (Button)editpassword_body.findViewById(R.id.btn_editphone);
		btn_editphone.setOnClickListener(this);
		return editpassword_body;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_editphone://修改手机号
			Intent intent = new Intent();
			intent.setClass(BindPasswordShowActivity.this, BindNumberActivity.class);//直接进入绑定
			// Request code 222 is the value onActivityResult checks for.
			startActivityForResult(intent,222);
			break;
		case R.id.btn_back:
			finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 修改成功时带回新的 "mobile", 并交给打开本页的账户页
		if (requestCode == 222 && resultCode == 333 && data != null) {
			// Trimming first means surrounding spaces do not change the length test that decides
			// masking.
			bind_number = data.getStringExtra("mobile").trim();
			if(bind_number.length()==11) bind_number = bind_number.substring(0, 3)+"****"+bind_number.substring(7, 11);
			tv_validatephone.setText("已绑定： "+bind_number);
			// The original data intent is forwarded, so the caller receives the unmasked number,
			// not the masked text shown here.
			setResult(333, data);
		}
	}

	@Override
	public void inflateContentViews(Object obj) {}
}
