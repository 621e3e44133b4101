/*
 * Pay-way picker. It receives a serialized list of pay ways in the "payWay" extra and inflates one
 * row per entry, each with the entry's description and an icon chosen by its id. Tapping a row
 * stores that entry's id and description in ConfigData, sets result code 222 and finishes. The one
 * exception is id "0" while ConfigData.freepostcard_id is non-empty, which only shows a toast.
 * createLinearBody must bind ll_payview before process runs showItemView.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 支付方式页面
 */
public class PrePayWayActivity extends BaseActivity implements
		View.OnClickListener {

	// 主体容器
	private LinearLayout payway_body;
	/**
	 * Row tags are indexes into this list, so onClick resolves a tap with get(tag).
	 */
	ArrayList<CheckoutBean.CheckoutPayway> checkout_payway_new;
	private TextView tv_delete;
	private LinearLayout ll_payview;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;

	}

	@Override
	protected void requestNetData() {
		
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		// Unchecked cast of the extra; if it is missing the list is null and showItemView adds no
		// rows.
		checkout_payway_new = (ArrayList<CheckoutBean.CheckoutPayway>) this.getIntent().getSerializableExtra("payWay");
		showItemView();
	}

	private void showItemView() {
		// Clearing first keeps a repeated call from stacking duplicate rows.
		if(ll_payview.getChildCount() > 0){
			ll_payview.removeAllViews();
		}
		if(checkout_payway_new != null && checkout_payway_new.size() > 0){
			for(int i = 0; i < checkout_payway_new.size(); i++){
				View view = getLayoutInflater().inflate(R.layout.payway_body_item,null);
				RelativeLayout rl_payway = (RelativeLayout) view.findViewById(R.id.rl_payway);
				ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
				// The row's position is stored as its tag, and onClick reads it back as an
				// Integer.
				rl_payway.setTag(i);
				TextView tv_paywayname = (TextView) view.findViewById(R.id.tv_paywayname);
				rl_payway.setOnClickListener(this);
				tv_paywayname.setText(checkout_payway_new.get(i).desc);
				// Only ids "0", "1", "3" and "4" set an icon; any other id keeps whatever the item
				// layout defines.
				if("0".equals(checkout_payway_new.get(i).id)){
					iv_icon.setImageResource(R.drawable.zf_hdfk);
				}else if("1".equals(checkout_payway_new.get(i).id)){
					iv_icon.setImageResource(R.drawable.zf_zfb1);
				}else if("3".equals(checkout_payway_new.get(i).id)){
					iv_icon.setImageResource(R.drawable.zf_cxk);
				}else if("4".equals(checkout_payway_new.get(i).id)){
					iv_icon.setImageResource(R.drawable.zf_wx_);
				}
				ll_payview.addView(view);
			}
		}
	}

	private void editHeader() {
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.pay_way);
	}

	@Override
	protected View createLinearBody() {
		payway_body = (LinearLayout) getLayoutInflater().inflate(
                R.layout.payway_body, null);
		ll_payview = (LinearLayout) payway_body.findViewById(R.id.ll_payview);

		return payway_body;
	}



	@Override
	public void onClick(View v) {

		// Every view with this listener is an rl_payway row, so the tag is always an Integer index
		// here.
		Integer i = (Integer) v.getTag();
		if (v.getId() == R.id.rl_payway) {
			// For example, with freepostcard_id "x" and a tap on an entry whose id is "0", the
			// toast shows and nothing is stored. With freepostcard_id "" the same tap is accepted.
			if(ConfigData.freepostcard_id!=null&&!"".equals(ConfigData.freepostcard_id)&&"0".equals(checkout_payway_new.get(i).id)){
				Toast.makeText(PrePayWayActivity.this, "在线付款才能使用包邮卡", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}


			ConfigData.payWay = checkout_payway_new.get(i).id;
			ConfigData.payWayname = checkout_payway_new.get(i).desc;
			// Result code 222 reaches the caller only if this screen was started for a result;
			// ConfigData is updated either way.
			setResult(222);
			finish();

		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);

	}


}
