/*
 * Lists the payment methods passed in the "payWay" serializable extra and returns the user's
 * choice through the static ConfigData.payWay and payWayname. showItemView inflates one row per
 * method and tags each row with its list index; onClick reads that tag to find the chosen entry. A
 * choice stores the entry's id and desc, sets result 222 and finishes. The exception is id "0",
 * which is refused with a toast while ConfigData.freepostcard_id is non-empty.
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

public class PayWayActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ll_payview;

	private TextView tv_delete;

	private LinearLayout payway_body;

	ArrayList<CheckoutBean.CheckoutPayway> checkout_payway_new;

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
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		checkout_payway_new = (ArrayList<CheckoutBean.CheckoutPayway>) getIntent().getSerializableExtra("payWay");
		showItemView();
	}

	private void showItemView() {
		// Clearing old rows keeps a repeat call from doubling the list.
		if (ll_payview.getChildCount() > 0) {
			ll_payview.removeAllViews();
		}
		// A null or empty extra leaves the list with no rows.
		if (checkout_payway_new != null && checkout_payway_new.size() > 0) {
			for (int i = 0; i < checkout_payway_new.size(); i++) {
				LinearLayout payitem_body = (LinearLayout) getLayoutInflater().inflate(
						R.layout.payway_body_item, null);
				RelativeLayout rl_payway = (RelativeLayout) payitem_body.findViewById(R.id.rl_payway);
				ImageView iv_icon = (ImageView) payitem_body.findViewById(R.id.iv_icon);
				// The tag is the index into checkout_payway_new, so the third row carries 2, and
				// onClick casts it back to Integer to look up that same entry.
				rl_payway.setTag(i);
				TextView tv_paywayname = (TextView) payitem_body.findViewById(R.id.tv_paywayname);
				TextView tv_lijian = (TextView) payitem_body.findViewById(R.id.tv_lijian);
				rl_payway.setOnClickListener(this);
				tv_paywayname.setText(checkout_payway_new.get(i).desc);
				// Ids "0", "1", "3" and "4" each pick their own icon, and "3" also shows
				// tv_lijian; any other id keeps the layout's default icon.
				if ("0".equals(checkout_payway_new.get(i).id)) {
					iv_icon.setImageResource(R.drawable.m_hf);
				} else if ("1".equals(checkout_payway_new.get(i).id)) {
					iv_icon.setImageResource(R.drawable.zf_zfb1);
				} else if ("3".equals(checkout_payway_new.get(i).id)) {
					iv_icon.setImageResource(R.drawable.m_yl);
					tv_lijian.setVisibility(View.VISIBLE);
				} else if ("4".equals(checkout_payway_new.get(i).id)) {
					iv_icon.setImageResource(R.drawable.zf_wx_);
				}

				ll_payview.addView(payitem_body);
			}
		}
	}

	private void editHeader() {
		((TextView) findViewById(R.id.tv_title)).setText(R.string.pay_way);
	}

	@Override
	protected View createLinearBody() {
		this.payway_body = (LinearLayout) getLayoutInflater().inflate(R.layout.payway_body,
				null);
		ll_payview = (LinearLayout) payway_body.findViewById(R.id.ll_payview);
		return payway_body;
	}

	@Override
	protected void requestNetData() {

	}

	public void onClick(View v) {
		Integer tag = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.rl_payway:
			// The toast says only online payment can use the free-postage card; returning here
			// keeps the earlier selection and leaves this screen open, and the click is still
			// tracked first.
			if (ConfigData.freepostcard_id != null && !"".equals(ConfigData.freepostcard_id)) {
				if ("0".equals(checkout_payway_new.get(tag).id)) {
					Toast.makeText(this, "在线付款才能使用包邮卡", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
			}
			ConfigData.payWay = checkout_payway_new.get(tag).id;
			ConfigData.payWayname = checkout_payway_new.get(tag).desc;
			// Result 222 tells the caller that a method was chosen and stored in ConfigData.
			setResult(222);
			finish();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
