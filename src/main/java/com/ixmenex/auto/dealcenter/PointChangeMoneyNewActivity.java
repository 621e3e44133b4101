/*
 * Shows the user's member card and spends its points after an SMS code check. Opening the screen
 * requests the card info; the card is then drawn and the phone number shown masked. Requesting a
 * code starts a 60-second countdown on a background thread, which posts to a Handler that updates
 * the code button. Submitting the entered code sends the confirm request. All three requests
 * return through inflateContentViews and are told apart by result type. A successful confirm sets
 * ConfigData.v6usercard_id to "y", returns result code 333 and closes the screen.
 */
package com.ixmenex.auto.dealcenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.BindNumberActivity;
import com.ixmenex.auto.aportraitactivity.PointChangePageActivity;
import com.ixmenex.auto.bean.CardInfoBean;
import com.ixmenex.auto.bean.Provemobilebean;
import com.ixmenex.auto.bean.UseCardDialogBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.CardInfoParser;
import com.ixmenex.auto.parse.GetCodeParser;
import com.ixmenex.auto.parse.Usev6cardParser;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class PointChangeMoneyNewActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout pointchangemoney_body;
	private TextView tv_changephone,tv_phone;
	private Button btn_usepoint;

	private Provemobilebean provemobilebean;//获取验证码
	private UseCardDialogBean useCardDialogBean;
	private CardInfoBean cardInfoBean;
	
	private TextView tv_cardname,tv_jifen,tv_id,tv_status,tv_getcode;
	private LinearLayout ll_zunka;
	private EditText et_mobileyanzhengma;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody =true;
		isShowLoadingPage =false;
	}

	@Override
	protected void requestNetData() {
		//获取会员卡信息
		HashMap<String, String> book = new HashMap<String, String>();
		// Sent with no parameters; the parsed CardInfoBean arrives in inflateContentViews.
		mRequestTask =new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CardInfoParser.class, book,
				HttpType.GETCARDINFO, 100);
	}

	@Override
	protected void process(Bundle bundle) {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// The title is set before super.process runs the base setup.
		tv_title.setText("积分抵现");
		super.process(bundle);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected View createLinearBody() {
		pointchangemoney_body = (LinearLayout) getLayoutInflater().inflate(R.layout.pointchangemoney_body, null);
		tv_cardname = (TextView) pointchangemoney_body.findViewById(R.id.tv_cardname);
		tv_jifen = (TextView) pointchangemoney_body.findViewById(R.id.tv_jifen);
		tv_id = (TextView) pointchangemoney_body.findViewById(R.id.tv_id);
		tv_status = (TextView) pointchangemoney_body.findViewById(R.id.tv_status);
		ll_zunka = (LinearLayout) pointchangemoney_body.findViewById(R.id.ll_zunka);
		ll_zunka.setOnClickListener(this);
		
		tv_phone = (TextView) pointchangemoney_body.findViewById(R.id.tv_phone);
		tv_getcode = (TextView) pointchangemoney_body.findViewById(R.id.tv_getcode);
		tv_getcode.setOnClickListener(this);
		et_mobileyanzhengma = (EditText) pointchangemoney_body.findViewById(R.id.et_mobileyanzhengma);
		
		tv_changephone = (TextView) pointchangemoney_body.findViewById(R.id.tv_changephone);
		tv_changephone.setOnClickListener(this);
		
		btn_usepoint = (Button) pointchangemoney_body.findViewById(R.id.btn_usepoint);
		btn_usepoint.setOnClickListener(this);
		return  pointchangemoney_body;
	}

	@Override
	public void inflateContentViews(Object result) {
		if(result instanceof CardInfoBean){
			cardInfoBean= (CardInfoBean) result;
			if(cardInfoBean.cardinfo == null){
				return;
			}
			showCard(cardInfoBean.cardinfo);
			// Keeps the first three digits and everything from index 7, so 13812345678 becomes
			// 138****5678. The mobile must have at least 7 characters or substring throws.
			String phone = cardInfoBean.cardinfo.mobile.substring(0, 3)+
					"****"+cardInfoBean.cardinfo.mobile.substring(7, cardInfoBean.cardinfo.mobile.length());
			tv_phone.setText("手机号: "+phone);
		}else if(result instanceof Provemobilebean){	
			provemobilebean= (Provemobilebean) result;
			// An empty content gives a default toast and any other content is shown as is. Either
			// way the countdown starts.
			if(provemobilebean == null || "".equals(provemobilebean.content)){
				Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, provemobilebean.content, Toast.LENGTH_SHORT).show();
			}
			TimeDecide();
		}else if(result instanceof UseCardDialogBean){
			useCardDialogBean= (UseCardDialogBean) result;
			// The marker is set before setResult(333), so the caller can read both once this
			// screen finishes.
			ConfigData.v6usercard_id="y";
			setResult(333);
			finish();
		}
	}
	
	/**
	 * Created with the activity on the main thread, so the countdown thread's messages update the
	 * code button on the UI thread. What 100 shows the seconds left; what 101 re-enables the
	 * button for a new request.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int time = (Integer) msg.obj;
			switch (msg.what) {
			case 100:
				tv_getcode.setText("剩余  " + time + "s");
				break;
			case 101:
				tv_getcode.setEnabled(true);
				tv_getcode.setText("重新获取");
				break;

			}
		}

	};

	/**
	 * The button stays disabled until the thread sends 101. The one-element array lets the
	 * anonymous Runnable change the counter. Trace: it starts at 60, and after one second 59 is
	 * sent as 100; after the 60th second it reaches 0, so 101 is sent and the thread ends.
	 */
	private void TimeDecide() {
		tv_getcode.setEnabled(false);

		final int[] ii = { 60 };
		new Thread(new Runnable() {

			@Override
			public void run() {

				while (true) {

					Message msg = Message.obtain();
					try {
						Thread.sleep(1000);
					} catch (Exception e) {

						e.printStackTrace();
					}

					ii[0]--;

					if (ii[0] <= 0) {
						msg.what = 101;
						msg.obj = (Object) 0;
						handler.sendMessage(msg);
						return;
					}
					msg.obj = (Object) ii[0];
					msg.what = 100;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	
	private void showCard(CardInfoBean.Card_info card_info) {
		// Known grade codes choose a card background; any other code falls back to the same
		// background as "20".
		if("57".equals(card_info.card_grade_code)){
			ll_zunka.setBackgroundResource(R.drawable.card_bj_bg);
		}else if("54".equals(card_info.card_grade_code)){
			ll_zunka.setBackgroundResource(R.drawable.card_j_bg);
		}else if("20".equals(card_info.card_grade_code)){
			ll_zunka.setBackgroundResource(R.drawable.card_zx_bg);
		}else if("51".equals(card_info.card_grade_code)){
			ll_zunka.setBackgroundResource(R.drawable.card_fs_bg);
		}else{
			ll_zunka.setBackgroundResource(R.drawable.card_zx_bg);
		}
		
		tv_jifen.setText(card_info.score_balance);
		tv_id.setText("NO."+card_info.cst_id);
		tv_cardname.setText(card_info.card_grade+"");
		// The status text is fixed and does not depend on the card data.
		tv_status.setText("正常");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getcode:
			requestCode();
			break;
		case R.id.ll_zunka:
			// Ignored until the card info has loaded and contains card data.
			if(cardInfoBean!=null&&
					cardInfoBean.cardinfo!=null){
				Intent lintent=new Intent(PointChangeMoneyNewActivity.this, PointChangePageActivity.class);
				lintent.putExtra("cst_id", cardInfoBean.cardinfo.cst_id);
				startActivity(lintent);
			}
			break;
		case R.id.tv_changephone:
			Intent i = new Intent();
			i.setClass(this, BindNumberActivity.class);
			i.putExtra("isbind", "1");
			startActivityForResult(i, 222);
			break;
		case R.id.btn_usepoint:
			// An empty code sends nothing and gives the user no message.
			if(!TextUtils.isEmpty(et_mobileyanzhengma.getText().toString())){
				requestUsev6cardCode(et_mobileyanzhengma.getText().toString());
			}
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	private void requestCode() {
		HashMap<String, String> book = new HashMap<String, String>();
		mRequestTask =new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GetCodeParser.class, book,
				HttpType.SHOPCART_INTEGRALSMSCAPTCHA, 100);
	}

	private void requestUsev6cardCode(String code) {
		HashMap<String, String> book = new HashMap<String, String>();
		// The code the user typed is sent as sms_code; success returns a UseCardDialogBean to
		// inflateContentViews.
		book.put("sms_code", code);
		mRequestTask =new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, Usev6cardParser.class, book,
				HttpType.SHOPCART_CONFIRMUSEINTEGRAL, 100);
	}
	

}
