/*
 * First step of account cancellation, where the user picks one of six reasons, may type a
 * free-text reason, and then moves on to AccountZhuxiao2Activity. Each reason has a row and a
 * radio button that share one click handler. Each pair sets canceltype and passes its button to
 * Decideselected, which unchecks the button remembered in reButton and checks the new one. process
 * must run initView before it seeds reButton, because Decideselected dereferences reButton. The
 * bind number from the launching intent is passed along unchanged.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AccountZhuxiao1Activity extends BaseActivity implements View.OnClickListener{
	private LinearLayout accountzhuxiao1_body;
	private EditText et_qita;

	private RadioButton rb_zhuxiao1;
	private RadioButton rb_zhuxiao2;
	private RadioButton rb_zhuxiao3;
	private RadioButton rb_zhuxiao4;
	private RadioButton rb_zhuxiao5;
	private RadioButton rb_zhuxiao6;
	private LinearLayout ll_zhuxiao1;
	private LinearLayout ll_zhuxiao2;
	private LinearLayout ll_zhuxiao3;
	private LinearLayout ll_zhuxiao4;
	private LinearLayout ll_zhuxiao5;
	private LinearLayout ll_zhuxiao6;
	private TextView tv_next;

	private RadioButton reButton;
	private String bind_number;

	/**
	 * This is the reason code sent onward. It is 1 to 5 for the first five rows, 0 for the sixth
	 * row (the free-text reason) and -1 for nothing chosen. process sets it to 1, so the -1 branch
	 * in onClick is only reached if that default is removed.
	 */
	int canceltype = -1;


	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		//初始化Title栏
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("注销服务");
		bind_number = getIntent().getStringExtra("bind_number");
		//初始化View
		initView();
        // reButton must be non-null before any click reaches Decideselected, so the first button
        // is checked and remembered here, matching canceltype 1.
        reButton = rb_zhuxiao1;
		reButton.setChecked(true);
		canceltype = 1;//默认选中第一个
	}

	private void initView(){
		rb_zhuxiao1 = (RadioButton)findViewById(R.id.rb_zhuxiao1);
		rb_zhuxiao2 = (RadioButton)findViewById(R.id.rb_zhuxiao2);
		rb_zhuxiao3 = (RadioButton)findViewById(R.id.rb_zhuxiao3);
		rb_zhuxiao4 = (RadioButton)findViewById(R.id.rb_zhuxiao4);
		rb_zhuxiao5 = (RadioButton)findViewById(R.id.rb_zhuxiao5);
		rb_zhuxiao6 = (RadioButton)findViewById(R.id.rb_zhuxiao6);
		ll_zhuxiao1 = (LinearLayout)findViewById(R.id.ll_zhuxiao1);
		ll_zhuxiao2 = (LinearLayout)findViewById(R.id.ll_zhuxiao2);
		ll_zhuxiao3 = (LinearLayout)findViewById(R.id.ll_zhuxiao3);
		ll_zhuxiao4 = (LinearLayout)findViewById(R.id.ll_zhuxiao4);
		ll_zhuxiao5 = (LinearLayout)findViewById(R.id.ll_zhuxiao5);
		ll_zhuxiao6 = (LinearLayout)findViewById(R.id.ll_zhuxiao6);
		tv_next = (TextView)findViewById(R.id.tv_next);
		et_qita = (EditText)findViewById(R.id.et_qita);

		rb_zhuxiao1.setOnClickListener(this);
		rb_zhuxiao2.setOnClickListener(this);
		rb_zhuxiao3.setOnClickListener(this);
		rb_zhuxiao4.setOnClickListener(this);
		rb_zhuxiao5.setOnClickListener(this);
		rb_zhuxiao6.setOnClickListener(this);
		ll_zhuxiao1.setOnClickListener(this);
		ll_zhuxiao2.setOnClickListener(this);
		ll_zhuxiao3.setOnClickListener(this);
		ll_zhuxiao4.setOnClickListener(this);
		ll_zhuxiao5.setOnClickListener(this);
		ll_zhuxiao6.setOnClickListener(this);
		tv_next.setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected View createLinearBody() {
		accountzhuxiao1_body = (LinearLayout) getLayoutInflater().inflate(R.layout.accountzhuxiao1_body, null);
		return accountzhuxiao1_body;
	}

	private void dolistener(){
	}



	@Override
	public void inflateContentViews(Object data) {
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rb_zhuxiao1:
			case R.id.ll_zhuxiao1:
				canceltype = 1;
				Decideselected(rb_zhuxiao1);
				break;
			case R.id.rb_zhuxiao2:
			case R.id.ll_zhuxiao2:
				canceltype = 2;
				Decideselected(rb_zhuxiao2);
				break;
			case R.id.rb_zhuxiao3:
			case R.id.ll_zhuxiao3:
				canceltype = 3;
				Decideselected(rb_zhuxiao3);
				break;
			case R.id.rb_zhuxiao4:
			case R.id.ll_zhuxiao4:
				canceltype = 4;
				Decideselected(rb_zhuxiao4);
				break;
			case R.id.rb_zhuxiao5:
			case R.id.ll_zhuxiao5:
				canceltype = 5;
				Decideselected(rb_zhuxiao5);
				break;
			case R.id.rb_zhuxiao6:
			case R.id.ll_zhuxiao6:
				// The sixth choice maps to 0, not 6, and tv_next treats 0 as requiring text in
				// et_qita.
				canceltype = 0;
				Decideselected(rb_zhuxiao6);
				break;

			case R.id.tv_next:
				//跳转
				if(canceltype==-1){
					Toast.makeText(this,"请选择注销的原因",Toast.LENGTH_SHORT).show();
					break;
				}
				else if(canceltype==0){
					// Only code 0 requires the free text. For any other code the box content is
					// still sent as cancelremark, even when it is empty.
					if(TextUtils.isEmpty(et_qita.getText().toString())){
						Toast.makeText(this,"请输入其他原因",Toast.LENGTH_SHORT).show();
						break;
					}
				}
				// The next screen receives canceltype, cancelremark and bind_number under these
				// exact extra keys, and it reads them by the same names.
				Intent intent_zhuxiao2 = new Intent(this, AccountZhuxiao2Activity.class);
				intent_zhuxiao2.putExtra("canceltype",canceltype);
				intent_zhuxiao2.putExtra("cancelremark",et_qita.getText().toString());
				intent_zhuxiao2.putExtra("bind_number",bind_number);
				startActivityForResult(intent_zhuxiao2, 1234);
				// Because finish follows immediately, this screen closes as the next one opens, so
				// pressing back there does not return to the reason list.
				finish();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Radio state is tracked by hand rather than by a group: uncheck the remembered button, check
	 * the given one, then remember it. Passing the button that is already checked unchecks it and
	 * then rechecks it, so it stays checked.
	 */
	public void Decideselected(RadioButton button){
		reButton.setChecked(false);
		button.setChecked(true);
		reButton = button;
	}
}
