/*
 * Dialog-style screen for using a v6 experience card. It reads a card_id and a notice text from
 * the intent and pulls a phone number out of that notice to request a verification code. It then
 * submits the card id, that number and the typed code. The OK button is enabled only while the
 * input is exactly six characters. A successful use stores the returned id in
 * ConfigData.v6usercard_id, sets result 333 and finishes.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Provemobilebean;
import com.ixmenex.auto.bean.UseCardDialogBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.GetCodeParser;
import com.ixmenex.auto.parse.Usev6cardParser;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 使用v6体验卡
 */
public class UseCardDialog extends BaseActivity implements View.OnClickListener{

	private RelativeLayout usecard_dialog;
	TextView tvText;
	Button btnGetCode, btn_ok, btn_cancel;
	EditText etInputCode;
	/**
	 * Empty strings mean "not set". mobile is filled only by getcode, so a code must be requested
	 * before OK can send anything.
	 */
	String card_id = "", mobile = "", useCardNotice = "";
	private DataRequestTask mRequestTask;
	private UseCardDialogBean useCardDialogBean;
	private Provemobilebean provemobilebean;
	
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

	@Override
	protected void process(Bundle savedInstanceState) {
		initView();
	}
	
	private void initView() {
		tvText = (TextView) findViewById(R.id.tvText);
		btnGetCode = (Button) findViewById(R.id.btnGetCode);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		etInputCode = (EditText) findViewById(R.id.etInputCode);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btnGetCode.setOnClickListener(this);
		etInputCode.addTextChangedListener(etCouInTextWatcher);
		// The card id and notice are replaced by the extras only when a bundle exists; otherwise
		// they keep their empty defaults and no notice is shown.
		if (getIntent().getExtras() != null) {
			Bundle bundle = getIntent().getExtras();
			card_id = bundle.getString("card_id");
			useCardNotice = bundle.getString("cartNotice");
		}
		if (!"".equals(useCardNotice)) {
			tvText.setText(useCardNotice);
		}
	}

	TextWatcher etCouInTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// For example, "12345" or a seven-character input disables OK, while exactly "123456"
			// enables it. The state before the first edit comes from the layout.
			if (!"".equals(s.toString()) && s.toString().length() == 6) {
				btn_ok.setBackgroundResource(R.drawable.dialog_btn_yes_selector);
				btn_ok.setTextColor(getResources().getColor(R.color.white));
				btn_ok.setEnabled(true);
			}else {
				btn_ok.setBackgroundResource(R.drawable.dialog_btn_no_selector);
				btn_ok.setTextColor(getResources().getColor(R.color.darkgrey));
				btn_ok.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	};
	
	@Override
	protected View createLinearBody() {
		usecard_dialog = (RelativeLayout) getLayoutInflater().inflate(R.layout.usecard_dialog, null);
		return usecard_dialog;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok://使用
			justToUse();
			break;
			
		case R.id.btn_cancel:
			finish();
			break;
		
		case R.id.btnGetCode:
			getcode();
			break;	
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**使用*/
	private void justToUse() {
		String inputCode = etInputCode.getText().toString();
		// If any of card id, mobile or code is empty, the tap is silently ignored.
		if (!"".equals(card_id) && !"".equals(mobile) && !"".equals(inputCode)) {
			requestUsev6cardCode(inputCode);
		}
	}

	/**获取验证码*/
	private void getcode() {
		// Matches 11 digits starting with 13, 15 or 18, optionally prefixed by 86; the lookarounds
		// reject matches inside a longer run of digits. For "8615012345678" the match at position
		// 0 takes the second alternative, so mobile keeps the 86 prefix.
		Pattern p = Pattern.compile("(?<!\\d)(?:(?:1[358]\\d{9})|(?:861[358]\\d{9}))(?!\\d)");   
		Matcher m = p.matcher(useCardNotice);
	    // The loop keeps the last match in the notice. With no match, mobile keeps its earlier
	    // value, and the request is skipped only if that value is still empty.
	    while(m.find()){
	    	mobile = m.group();
	    }
	    if (!"".equals(mobile)) {
	    	requestCode();
		}
	}
	
	private void requestUsev6cardCode(String checkCode) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("card_id", card_id);
		params.put("mobile", mobile);
		params.put("checkcode", checkCode);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, Usev6cardParser.class, params, HttpType.USEV6CARD, 100);
	}
	
	private void requestCode() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		// The "usercard" type is sent with the mobile so the server knows which code to issue; the
		// reply comes back as a Provemobilebean.
		params.put("type", "usercard");
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GetCodeParser.class, params, HttpType.PROVEMOBILE, 100);
	}

	@Override
	public void inflateContentViews(Object object) {
		if (object instanceof Provemobilebean) {
			provemobilebean = (Provemobilebean) object;
			// A non-empty server message is shown as it is; otherwise a generic "code sent" toast
			// appears.
			if (provemobilebean != null && !"".equals(provemobilebean.content)) {
				Toast.makeText(this, provemobilebean.content, Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
			}
		}else if (object instanceof UseCardDialogBean) {
			useCardDialogBean = (UseCardDialogBean) object;
			// The returned id is kept in a static field for other screens to read after this
			// dialog closes with result 333.
			ConfigData.v6usercard_id = useCardDialogBean.id;
			setResult(333);
			finish();
		}
	}

}
