/*
 * Phone binding screen: the user asks for an SMS code, then submits number and code to either bind
 * a number or change the bound one. The "isbind" extra picks the path: "1" sends resource
 * "changebindmobile" with the code request and submits to CHANGEBINDMOBILE, anything else sends an
 * empty resource and submits to BINDMOBILE. A "sendcodes" reply sets getcode and starts a
 * 60-second countdown on a background thread that posts ticks to handler, which updates btn_code
 * on the main thread. A "bindmobile" reply returns the typed number with result 333 and closes.
 */
package com.ixmenex.auto.aportraitactivity;

import android.annotation.SuppressLint;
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
import com.ixmenex.auto.bean.BindMobileBean;
import com.ixmenex.auto.bean.SendCodeBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.BindMobileParser;
import com.ixmenex.auto.parse.SendCodeParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.ixmenex.auto.tools.Watcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 手机绑定
 * 
 * @ClassName: BindNumberActivity
 */
@SuppressLint("ShowToast")
public class BindNumberActivity extends BaseActivity
{

	private LinearLayout bindingnumber_body;

	private EditText et_number;
	private EditText et_code;
	private TextView btn_code;
	private Button btn_number;
	/**
	 * Set true only after a "sendcodes" reply and never reset, so one successful request unlocks
	 * submission for the rest of the activity.
	 */
	private boolean getcode = false;
	private Watcher watcher;
	private String isbind;

	@Override
	protected void initialize()
	{

		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;

		mHasNavigateBar = false;

		footerstyle = 1;

		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState)
	{
		super.process(savedInstanceState);
		// 标题
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("修改手机号码");
		// null or any value other than "1" takes the plain bind path.
		isbind = getIntent().getStringExtra("isbind");
		if ("1".equals(isbind))
		{
			resource = "changebindmobile";
		}
		else
		{
			resource = "";
		}

		doListener();
	}
	private void doListener()
	{

		// 获取验证码的点击事件
		btn_code.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				SendCode(resource);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 绑定手机号码
		btn_number.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Checks run in order: number, code, then getcode; the first failure shows a toast
				// and returns.
				if (TextUtils.isEmpty(et_number.getText().toString().trim()))
				{
					Toast.makeText(
						BindNumberActivity.this,
						"请输入电话号码",
						Toast.LENGTH_SHORT)
						.show();
					// The click is tracked on each early return as well as at the end.
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (TextUtils.isEmpty(et_code.getText().toString().trim()))
				{
					Toast.makeText(
						BindNumberActivity.this,
						"请填写短信验证码",
						Toast.LENGTH_SHORT)
						.show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (!getcode)
				{
					Toast.makeText(
						BindNumberActivity.this,
						"请获取短信验证码",
						Toast.LENGTH_SHORT)
						.show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if ("1".equals(isbind))
				{
					changebindnumber();
				}
				else
				{
					bindnumber();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Declared here but set in process before doListener attaches the listeners that read it.
	 */
	private String resource = "";

	/**
	 * 绑定手机号码。
	 * 
	 * @Title: bindnumber 
	 */
	private void bindnumber()
	{

		// Repeats the empty-code check, this time with a long toast.
		boolean check = ValidateTool.isEmpty(et_code);
		if (!check)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			// Plain bind posts the code as "sendcodeno" and the number as "phonenum";
			// changebindnumber uses "msgcode" and "mobile" instead.
			map.put(
				"sendcodeno",
				et_code.getText().toString().trim());
			map.put(
				"phonenum",
				et_number.getText().toString().trim());
			mRequestTask = new DataRequestTask(this);
			mRequestTask.execute(
				4,
				AbstractNetworkWrapper.HTTP_TYPE_POST,
				BindMobileParser.class,
				map,
				HttpType.BINDMOBILE);
		}
		else
		{
			Toast.makeText(
				this,
				"请填写验证码",
				Toast.LENGTH_LONG)
				.show();
		}
	}
	/**
	 * 修改手机绑定。
	 * 
	 * @Title: changebindnumber 
	 */
	private void changebindnumber()
	{
		boolean check = ValidateTool.isEmpty(et_code);
		if (!check)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(
				"msgcode",
				et_code.getText().toString().trim());
			map.put(
				"mobile",
				et_number.getText().toString().trim());
			mRequestTask = new DataRequestTask(this);
			// Same parser as the plain bind, so both replies arrive as BindMobileBean.
			mRequestTask.execute(
				4,
				AbstractNetworkWrapper.HTTP_TYPE_POST,
				BindMobileParser.class,
				map,
				HttpType.CHANGEBINDMOBILE);
		}
		else
		{
			Toast.makeText(
				this,
				"请填写验证码",
				Toast.LENGTH_LONG)
				.show();
		}
	}
	/**
	 * 请求发送验证码。
	 * 
	 * @Title: SendCode 
	 */
	private void SendCode(String resource)
	{
		boolean check = ValidateTool.isEmpty(et_number);
		if (!check)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			// The number is sent here without trim, while both bind requests trim it.
			map.put(
				"phonenum",
				et_number.getText().toString());
			map.put(
				"resource",
				resource);
			mRequestTask = new DataRequestTask(this);
			mRequestTask.execute(
				4,
				AbstractNetworkWrapper.HTTP_TYPE_POST,
				SendCodeParser.class,
				map,
				HttpType.SENDCODES);
		}
		else
		{
			Toast.makeText(
				this,
				"请填写手机号",
				Toast.LENGTH_LONG)
				.show();
		}
	}

	@Override
	public void inflateContentViews(Object object)
	{
		// 请求验证码
		if (object instanceof SendCodeBean)
		{
			SendCodeBean sendcodebean = (SendCodeBean)object;
			// Only a trimmed response equal to "sendcodes" counts; anything else leaves getcode
			// unchanged and starts no countdown.
			if (sendcodebean.response.trim().equals("sendcodes"))
			{
				getcode = true;
				Toast.makeText(
					BindNumberActivity.this,
					"验证码已发到您手机，请查收！",
					Toast.LENGTH_LONG)
					.show();
				TimeDecide();
			}
		}
		else if (object instanceof BindMobileBean)
		{
			BindMobileBean bindmobilebean = (BindMobileBean)object;
			// Bind and change replies both need the response "bindmobile"; the number returned is
			// read from the field at this moment.
			if (bindmobilebean.response.trim().equals("bindmobile"))
			{
				Toast.makeText(
					BindNumberActivity.this,
					"修改手机号成功",
					Toast.LENGTH_LONG)
					.show();
				Intent intent = new Intent();
				intent.putExtra(
					"mobile",
					et_number.getText().toString());
				// Result code 333 with the "mobile" extra, then the activity closes.
				setResult(333, intent);
				finish();
			}
		}
	}
	/**
	 * 短信发送成功后，按钮设为不可点击状态，开始60s的倒计时。
	 * 
	 * @Title: TimeDecide 
	 */
	private void TimeDecide()
	{
		// Disabled first so a second tap cannot start another countdown thread while one runs.
		btn_code.setEnabled(false);
		// 改变文本颜色
		btn_code.setTextColor(getResources().getColor(R.color.easygray));
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Trace: each loop sleeps 1 s then decrements, so values 59 down to 1 go out as
				// what 100; when timer reaches 0 a 101 is sent and the loop ends, about 60 s after
				// the start.
				int timer = 60;
				while (true)
				{
					// A fresh Message each tick, since a sent Message must not be reused.
					Message message = Message.obtain();
					try
					{
						// An interrupted sleep is only logged; the tick still counts.
						Thread.sleep(1000);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					timer = timer - 1;
					if (timer <= 0)
					{
						message.what = 101;
						// obj is set even for the end message because handleMessage unboxes obj
						// before the switch; a null obj would throw there.
						message.obj = 0;
						handler.sendMessage(message);
						break;
					}
					message.obj = timer;
					message.what = 100;
					handler.sendMessage(message);
				}
			}
		}).start();
	}
	// 100：倒计时进行中；101：倒计时结束
	Handler handler = new Handler()
	{
		// Created with the no-argument Handler constructor while the activity is built, so these
		// updates run on the main thread, not the countdown thread.
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			int data = (Integer)msg.obj;
			switch (msg.what)
			{
				case 100:
					// Shows the remaining seconds, 59 on the first tick and 1 on the last.
					btn_code.setText("发送验证码  (" + data + ")");
					break;
				case 101:
					// Re-enables the button and restores its label and pink text.
					btn_code.setEnabled(true);
					btn_code.setText("获取验证码");
					btn_code.setTextColor(getResources()
						.getColor(R.color.pink));
					break;
			}
		}
	};

	@Override
	protected View createScrollBody()
	{
		// Built as a scroll body; the four views found here are used by doListener and the
		// requests.
		bindingnumber_body = (LinearLayout)getLayoutInflater()
			.inflate(
				R.layout.bindingnumber_body,
				null);
		et_number = (EditText)bindingnumber_body.findViewById(R.id.et_number);
		et_code = (EditText)bindingnumber_body.findViewById(R.id.et_code);
		btn_code = (TextView)bindingnumber_body.findViewById(R.id.btn_code);
		btn_number = (Button)bindingnumber_body.findViewById(R.id.btn_number);
		return bindingnumber_body;
	}

	@Override
	protected void requestNetData()
	{

	}

}
