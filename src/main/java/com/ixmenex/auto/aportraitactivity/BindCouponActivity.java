/*
 * Lets the user type a coupon code and posts it to the server through DataRequestTask. The button
 * checks that the field has text and at most 20 characters before sending; inflateContentViews
 * then reacts to a BindCardBean by showing success, setting result 4321 and closing. initialize
 * reads the "from" extra to decide whether the navigation bar shows.
 */
package com.ixmenex.auto.aportraitactivity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.BindCardBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.BindCouponParser;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券码输入体验卡。
 * 
 */
@SuppressLint("ResourceAsColor")
public class BindCouponActivity extends BaseActivity
{
	/**
	 * 存放优惠券码输入体验卡的组件的容器
	 */
	private LinearLayout bindcoupon_body;
	private Button btn_duihuan;
	private EditText et_number;
	private String from;// 为"1"时显示导航栏，否则不显示。

	@Override
	protected void initialize()
	{

		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		// Read in initialize so mHasNavigateBar is decided with the other layout flags; any value
		// but "1", null included, hides the bar.
		from = getIntent().getStringExtra("from");
		if ("1".equals(from))
		{
			mHasNavigateBar = true;
		}
		else
		{
			mHasNavigateBar = false;
		}
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
	}


	@Override
	protected void process(Bundle savedInstanceState)
	{
		super.process(savedInstanceState);
		editHeader();
		doListener();
	}


	private void doListener()
	{
		btn_duihuan.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Binding();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	/**
	 * 绑定优惠券
	 *
	 * @Title: Binding 
	 */
	private void Binding()
	{
		// isEmpty returns true when the field has text, so this branch is the non-empty case.
		if (isEmpty(et_number))
		{
			int len = et_number.getText().toString().length();
			// Exactly 20 characters is still accepted; 21 shows the too-long toast.
			if (len <= 20)
			{
				requestBingCoupon(et_number.getText().toString());
			}
			else
			{
				Toast.makeText(
					BindCouponActivity.this,
					"优惠券长度过长！",
					Toast.LENGTH_SHORT)
					.show();
			}
		}
		else
		{
			Toast.makeText(
				BindCouponActivity.this,
				"请输入优惠劵！",
				Toast.LENGTH_SHORT)
				.show();
		}
	}
	/**
	 * 绑定优惠劵网络请求。
	 * 
	 * @param couponcard 优惠劵号
	 * @Title: requestBingCoupon 
	 */
	private void requestBingCoupon(String couponcard)
	{

		// The code is sent as typed, untrimmed, under the "couponcard" key.
		Map<String, Object> map = new HashMap<String, Object>();

		map.put(
			"couponcard",
			couponcard);

		// A new task is made for each request and stored in mRequestTask, replacing any earlier
		// one.
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
			4,
			AbstractNetworkWrapper.HTTP_TYPE_POST,
			BindCouponParser.class,
			map,
			HttpType.ADD_COUPONCARD,
			100);

	}

	@Override
	public void inflateContentViews(Object object)
	{
		// Only a BindCardBean counts as success; any other object is ignored and the screen stays
		// open.
		if (object instanceof BindCardBean)
		{
			BindCardBean data = (BindCardBean)object;
			Toast.makeText(
				BindCouponActivity.this,
				"绑定优惠劵成功",
				Toast.LENGTH_SHORT)
				.show();
			// Result code 4321 with no data reports the bind to the caller.
			this.setResult(4321);
			finish();
		}
	}

	/**
	 * 
	 * text的内容非null并且非""时返回true
	 * 
	 * 
	 * @param text
	 *            <class>EditText</class>
	 * @return
	 */
	public boolean isEmpty(EditText text)
	{
		// Whitespace counts as text, so a field of only spaces passes.
		return text.getText().toString() != null
			&& !text.getText().toString().equals("");
	}
	/**
	 * 编辑头部。
	 * 
	 * @Title: editHeader 
	 */
	private void editHeader()
	{
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(R.string.binding);

	}
	@Override
	protected View createLinearBody()
	{
		bindcoupon_body = (LinearLayout)getLayoutInflater()
			.inflate(
				R.layout.bindcoupon_body,
				null);
		// These views are used later by doListener and Binding, so createLinearBody must run
		// first.
		btn_duihuan = (Button)bindcoupon_body.findViewById(R.id.btn_duihuan);
		et_number = (EditText)bindcoupon_body.findViewById(R.id.et_number);
		return bindcoupon_body;
	}
	@Override
	protected void requestNetData()
	{

	}
}
