/*
 * Shows the user's membership card and lets them redeem it with an SMS code, returning result code
 * 333 on success. requestNetData loads the card info, and inflateContentViews dispatches every
 * network result by bean type. Card info fills the card view and a masked phone number. A code
 * response shows a toast and starts a 60-second resend countdown. A use-card response stores its
 * id in ConfigData.v6usercard_id and finishes. The code, redeem and card-page actions all need
 * cardInfoBean to be loaded and do nothing otherwise. The countdown thread reaches the UI only
 * through the handler field.
 */
package com.dordavik;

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
import java.util.Map;

/**
 * 积分抵现
 * */
public class PointChangeMoneyActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout pointchangemoney_body;
	private TextView tv_cardname;
	private TextView tv_jifen;
	private TextView tv_id;
	private TextView tv_status;
	private LinearLayout ll_zunka;
	private TextView tv_phone;
	/**
	 * Null until card info arrives, and left null when the response carries no cardinfo.
	 */
	private CardInfoBean cardInfoBean;
	private UseCardDialogBean useCardDialogBean;

	private TextView tv_getcode, tv_changephone;
	private EditText et_mobileyanzhengma;
	private Button btn_usepoint;
	private Provemobilebean provemobilebean;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void requestNetData() {
		Map<String, String> requestParam = new HashMap<String, String>();
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4,
				AbstractNetworkWrapper.HTTP_TYPE_POST, CardInfoParser.class,
				requestParam, HttpType.GETCARDINFO, 100);

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		TextView tv_title = ((TextView) findViewById(R.id.tv_title));
		tv_title.setText("积分抵现");
		super.process(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected View createLinearBody() {
		pointchangemoney_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.pointchangemoney_body, null);
		tv_cardname = (TextView) pointchangemoney_body
				.findViewById(R.id.tv_cardname);
		tv_jifen = (TextView) pointchangemoney_body.findViewById(R.id.tv_jifen);
		tv_id = (TextView) pointchangemoney_body.findViewById(R.id.tv_id);
		tv_status = (TextView) pointchangemoney_body
				.findViewById(R.id.tv_status);
		ll_zunka = (LinearLayout) pointchangemoney_body
				.findViewById(R.id.ll_zunka);
		ll_zunka.setOnClickListener(this);
		tv_phone = (TextView) pointchangemoney_body
				.findViewById(R.id.tv_phone);
		tv_getcode = (TextView) pointchangemoney_body
				.findViewById(R.id.tv_getcode);
		tv_getcode.setOnClickListener(this);
		et_mobileyanzhengma = (EditText) pointchangemoney_body
				.findViewById(R.id.et_mobileyanzhengma);
		tv_changephone = (TextView) pointchangemoney_body
				.findViewById(R.id.tv_changephone);
		tv_changephone.setOnClickListener(this);
		btn_usepoint = (Button) pointchangemoney_body
				.findViewById(R.id.btn_usepoint);
		btn_usepoint.setOnClickListener(this);

		return pointchangemoney_body;
	}

	@Override
	public void inflateContentViews(Object obj) {
		if (obj instanceof CardInfoBean) {
			cardInfoBean = (CardInfoBean) obj;
			if (cardInfoBean.cardinfo == null) {
				return;
			}
			showCard(cardInfoBean.cardinfo);
			// Masks the middle of the mobile number by keeping the first 3 characters and
			// everything from index 7 on, so "12345678901" shows as "123****8901"; the number
			// needs at least 7 characters.
			String str = cardInfoBean.cardinfo.mobile.substring(0, 3) + "****"
					+ cardInfoBean.cardinfo.mobile.substring(7, cardInfoBean.cardinfo.mobile.length());

			tv_phone.setText("手机号: " + str);
		} else if (obj instanceof Provemobilebean) {
			provemobilebean = (Provemobilebean) obj;
			// An empty content string gets the default success text, and otherwise the server's
			// own message is shown; the countdown starts in both cases.
			if (provemobilebean == null
					|| "".equals(provemobilebean.content)) {
				com.ixmenex.auto.tools.Toast.makeText(this, "获取验证码成功", com.ixmenex.auto.tools.Toast.LENGTH_SHORT)
						.show();
			} else {
				com.ixmenex.auto.tools.Toast.makeText(this, provemobilebean.content, com.ixmenex.auto.tools.Toast.LENGTH_SHORT).show();
			}
			TimeDecide();
		} else if (obj instanceof UseCardDialogBean) {
			useCardDialogBean = (UseCardDialogBean) obj;
			// The used card's id goes into the shared ConfigData field, and result code 333 tells
			// the caller that a card was used.
			ConfigData.v6usercard_id = useCardDialogBean.id;
			this.setResult(333);
			finish();
		}
	}

	/**
	 * Disables the code button and counts down from 60 on a background thread, one message per
	 * second. Messages with what 100 carry the remaining seconds from 59 down to 1. After the 60th
	 * second a message with what 101 and obj 0 ends the thread.
	 */
	private void TimeDecide() {
		tv_getcode.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				int miao = 60;
				while (true) {
					Message msg = Message.obtain();
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					miao = miao - 1;
					if (miao <= 0) {
						msg.what = 101;
						msg.obj = 0;
						handler.sendMessage(msg);
						break;
					} else {
						msg.obj = miao;
						msg.what = 100;
						handler.sendMessage(msg);
					}
				}
			}
		}).start();
	}

	/**
	 * Created on the activity's thread, so messages posted by the countdown thread are handled
	 * there and may touch views. Every message must carry an Integer obj, because it is unboxed
	 * before the switch.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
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

	private void showCard(CardInfoBean.Card_info cardInfo) {
		// The grade code picks the card background, and any unknown code falls back to the same
		// background as "20".
		if ("57".equals(cardInfo.card_grade_code)) {
			ll_zunka.setBackgroundResource(R.drawable.card_bj_bg);
		} else if ("54".equals(cardInfo.card_grade_code)) {
			ll_zunka.setBackgroundResource(R.drawable.card_j_bg);
		} else if ("20".equals(cardInfo.card_grade_code)) {
			ll_zunka.setBackgroundResource(R.drawable.card_zx_bg);
		} else if ("51".equals(cardInfo.card_grade_code)) {
			ll_zunka.setBackgroundResource(R.drawable.card_fs_bg);
		} else {
			ll_zunka.setBackgroundResource(R.drawable.card_zx_bg);
		}
		tv_jifen.setText(cardInfo.score_balance);
		tv_id.setText("NO." + cardInfo.cst_id);
		tv_cardname.setText("" + cardInfo.card_grade);
		tv_status.setText("正常");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_changephone:
			Intent updatemoblile_intent = new Intent();
			updatemoblile_intent.setClass(PointChangeMoneyActivity.this,
					BindNumberActivity.class);
			updatemoblile_intent.putExtra("isbind", "1");
			// Opened for a result with request code 222 and "isbind" set to "1".
			startActivityForResult(updatemoblile_intent, 222);
			break;
		case R.id.tv_getcode: // 获取验证码
			requestCode();
			break;
		case R.id.btn_usepoint: // 使用卡券
			// An empty code field sends nothing.
			if (!TextUtils
					.isEmpty(et_mobileyanzhengma.getText().toString())) {
				requestUsev6cardCode(et_mobileyanzhengma.getText().toString());
			}
			break;
		case R.id.ll_zunka:// v6积分抵现页面
			if(cardInfoBean != null && cardInfoBean.cardinfo != null){
				Intent intent = new Intent(PointChangeMoneyActivity.this,
						PointChangePageActivity.class);
				intent.putExtra("cst_id", cardInfoBean.cardinfo.cst_id);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		// Runs for every click, including the ids the switch ignores.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

	// 验证码
	private void requestCode() {
		// Without loaded card info there is no mobile number to send, so nothing is requested.
		if (cardInfoBean == null || cardInfoBean.cardinfo == null) {
			return;
		}
		Map<String, String> requestParam = new HashMap<String, String>();
		requestParam.put("mobile", cardInfoBean.cardinfo.mobile);
		requestParam.put("type", "v6card");
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4,
				AbstractNetworkWrapper.HTTP_TYPE_POST, GetCodeParser.class,
				requestParam, HttpType.PROVEMOBILE, 100);
	}

	private void requestUsev6cardCode(String code) {
		if (cardInfoBean == null || cardInfoBean.cardinfo == null) {
			return;
		}
		Map<String, String> requestParam = new HashMap<String, String>();
		// The card is identified by cst_id, the same value the card view shows after "NO.".
		requestParam.put("card_id", cardInfoBean.cardinfo.cst_id);
		requestParam.put("mobile", cardInfoBean.cardinfo.mobile);
		requestParam.put("checkcode", code);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4,
				AbstractNetworkWrapper.HTTP_TYPE_POST, Usev6cardParser.class,
				requestParam, HttpType.USEV6CARD, 100);
	}

}
