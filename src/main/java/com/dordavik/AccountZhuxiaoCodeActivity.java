/*
 * Verifies a cancellation request by SMS code: it shows the masked bound number, posts a code
 * request for that number, and after a code is entered posts it with the cancel type and remark
 * received in the intent. Both replies come back through inflateContentViews, which tells them
 * apart by bean type. A confirmed send starts a 60-second countdown on a worker thread that
 * reports to the main-thread handler, which relabels and later re-enables the resend view. A
 * cancel reply either clears the stored login and opens the success page, forwards the first
 * blocking order to AccountZhuxiao2Activity, or shows a retry message.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.CancelAccountBean;
import com.ixmenex.auto.bean.SendCodeBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.CancelAccountParser;
import com.ixmenex.auto.parse.SendCodeParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 注销服务
 *
 */
public class AccountZhuxiaoCodeActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout accountzhuxiaocode_body;
	private TextView tv_mobile,tv_getmsgcode;
	private EditText et_yanzhengma;
	private TextView tv_submit;
	/**
	 * Read once from the launching intent in process; it is -1 when the extra is absent, and it is
	 * forwarded unchanged if the cancel fails on orders.
	 */
	private int canceltype;
	private String cancelremark;
	private String bind_number;
	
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
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("注销服务");
		canceltype = getIntent().getIntExtra("canceltype", -1);
		cancelremark = getIntent().getStringExtra("cancelremark");
		bind_number=getIntent().getStringExtra("bind_number");
		// tv_mobile is only assigned in createLinearBody, so that method must have run before this
		// line.
		tv_mobile.setText(Tools.getStarMobile(bind_number));

	}

	private void dolistener() {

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
		accountzhuxiaocode_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.accountzhuxiaocode_body, null);
		tv_mobile = (TextView) accountzhuxiaocode_body.findViewById(R.id.tv_mobile);
		tv_getmsgcode=(TextView) accountzhuxiaocode_body.findViewById(R.id.tv_getmsgcode);
		et_yanzhengma=(EditText) accountzhuxiaocode_body.findViewById(R.id.et_yanzhengma);
		tv_submit=(TextView) accountzhuxiaocode_body.findViewById(R.id.tv_submit);
		// Both views share this activity's onClick, which branches on the view id.
		tv_getmsgcode.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		return accountzhuxiaocode_body;
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	public void inflateContentViews(Object data) {
		if (data instanceof SendCodeBean) {
			SendCodeBean bean=(SendCodeBean) data;
			// Only a reply whose trimmed response equals exactly "sendcodes" starts the countdown;
			// any other reply shows nothing and leaves the resend view as it was.
			if ("sendcodes".equals(bean.response.trim())) {
				Toast.makeText(AccountZhuxiaoCodeActivity.this,
						"验证码已发到您手机，请查收！",
						Toast.LENGTH_LONG).show();
				TimeDecide();
			}
		} else if (data instanceof CancelAccountBean) {
			CancelAccountBean bean=(CancelAccountBean) data;
			// Any status other than the literal "fail", including a null status, is treated as
			// success.
			if (!"fail".equals(bean.status)) {
				SharedPreferencesTools.getInstance(AccountZhuxiaoCodeActivity.this).clearUser();//提交成功后应清除掉本地存储的登录信息
				Intent intent = new Intent(AccountZhuxiaoCodeActivity.this,
						AccountZhuxiaoSuccessActivity.class);
				startActivityForResult(intent, 1234);
				this.finish();
			} else {
				// A failure with no orders shows a message and leaves the user on this page.
				if (bean.data!=null&&bean.data.order!=null&&bean.data.order.size()>0) {
					Intent intent = new Intent(AccountZhuxiaoCodeActivity.this,
							AccountZhuxiao2Activity.class);
					intent.putExtra("canceltype", canceltype);
					intent.putExtra("cancelremark", cancelremark);
					intent.putExtra("bind_number", bind_number);
					intent.putExtra("isorderfail", true);
					// Only the first order in the list is passed on, together with the same three
					// values this page received and a flag marking the failure as order-related.
					intent.putExtra("order", bean.data.order.get(0));
					startActivityForResult(intent, 1234);
					this.finish();
				} else {
					Toast.makeText(AccountZhuxiaoCodeActivity.this,
							"注销失败，请重试",
							Toast.LENGTH_LONG).show();
				}
				
			}
		}
	}
	/**
	 * Created on the main thread, so messages posted by the worker in TimeDecide update the views
	 * there. Code 100 shows the seconds left and 101 restores the resend view; the sender always
	 * sets obj, so the Integer cast holds.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int time=(Integer) msg.obj;
			switch (msg.what) {
			case 100:
				tv_getmsgcode.setText("剩余  "+time+"s");
				break;
			case 101:
				tv_getmsgcode.setEnabled(true);
				tv_getmsgcode.setText("重新获取");
				break;
			}
		}
	};
	private void TimeDecide() {
		// Disabling the view stops taps from requesting another code until message 101 re-enables
		// it.
		tv_getmsgcode.setEnabled(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				int time=60;
				boolean fin=false;
				while (!fin) {
					Message msg=Message.obtain();
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					 // The count drops after each one-second sleep, so starting from 60 the first
					 // tick shows 59s and the last tick shows 1s. After about 60 seconds time
					 // reaches 0, and the 101 message ends the loop.
					 time-=1;
					if (time<=0) {
						msg.what=101;
						msg.obj=0;
						handler.sendMessage(msg);
						fin = true;
					}else{
						msg.obj=time;
						msg.what=100;
						handler.sendMessage(msg);
					}
					
				}
				
			}
		}).start();
	}
	
	
	/**
	 * 获取验证码
	 */
	private void SendCode(String mobile) {
		HashMap<String, String> mMap = new HashMap<String, String>();
		// The code is always requested for the bound number passed in through the intent, not for
		// anything typed on this page.
		mMap.put("phonenum", mobile);
		mMap.put("resource", "cancelaccount");
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, SendCodeParser.class, mMap,
				HttpType.SENDCODES);
	}
	private void submitzhuxiao(String code){
		HashMap<String, String> mMap = new HashMap<String, String>();
		// Concatenation turns the int into text, so 2 becomes "2" and a missing extra becomes
		// "-1".
		mMap.put("canceltype", canceltype+"");
		mMap.put("cancelremark", cancelremark);
		mMap.put("verifycode", code);
		mMap.put("step", "cancel");
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CancelAccountParser.class, mMap,
				HttpType.CANCELACCOUNT,100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getmsgcode:
			SendCode(bind_number);
			break;

		case R.id.tv_submit:
			// Emptiness is checked after trimming, so input of only spaces is not sent.
			if (!TextUtils.isEmpty(et_yanzhengma.getText().toString().trim())) {
				submitzhuxiao(et_yanzhengma.getText().toString().trim());
			}
			break;
		default:
			break;
		}
		// Runs after every branch, including ids not handled above, so each click is reported to
		// the analytics SDK.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
