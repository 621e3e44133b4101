/*
 * Lists the coupons that can be claimed for one couponid and lets the user claim them.
 * requestNetData loads the list. inflateContentViews handles two reply types: a GetCouponBean
 * builds the list adapter, and a GetCounponupBean reports a claim result and reloads the list.
 * Claiming requires a stored user session. Without one, the activity opens the login screen for a
 * result, keeps the wanted coupon in pendingCouponid, and claims it in onActivityResult once login
 * returns code 999 with a session present. The header button opens the user's coupon list, or the
 * login screen when the user is logged out.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.GetCouponAdapter;
import com.ixmenex.auto.bean.GetCounponupBean;
import com.ixmenex.auto.bean.GetCouponBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.listener.GetCouponListener;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.GetCouponListParser;
import com.ixmenex.auto.parse.GetCouponUpParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.dordavik.CouponListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 领取优惠券列表界面
 * @ClassName: GetCouponListActivity
 *
 */
public class GetCouponListActivity extends BaseActivity {
	private LinearLayout getcouponlist_body;
	/**
	 * Comes from the launch extras and is reused for every list reload.
	 */
	private String couponid;
	/**
	 * Holds the coupon chosen while logged out, so it can be claimed after the login screen
	 * returns.
	 */
	private String pendingCouponid;
	private ListView lvList;
	private GetCouponAdapter adapter;
	private TextView tv_title;
	private Button btn_forgetpass;
	private GetCouponBean getCouponBean;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		mIsTop = false;
	}

	@Override
	protected void requestNetData() {
		// Loads with progress set to false.
		requestGetCouponList(couponid, false);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras() is read without a null check, so the launch Intent must carry extras.
		couponid = bundle.getString("couponid");
		bundle.getString("title");
		tv_title.setText("领取优惠券");


	}

	/**
	 * 领券列表
	 * @param couponid
	 * @param progress 
	 */
	private void requestGetCouponList(String couponid, boolean progress) {
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("couponid", couponid);
		// The progress flag goes straight to DataRequestTask, and GETSCOUPON selects the list
		// endpoint.
		mRequestTask = new DataRequestTask(this,progress);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				GetCouponListParser.class, parms, HttpType.GETSCOUPON,100);
	}

	/**
	 * 领取
	 * @param couponid
	 */
	private void requestBang(String couponid){
		// Claims one coupon through GETSCOUPONUP. The reply is parsed by GetCouponUpParser into
		// the claim-result branch of inflateContentViews.
		HashMap<String, String> parms = new HashMap<String, String>();
		parms.put("couponid", couponid);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				GetCouponUpParser.class, parms, HttpType.GETSCOUPONUP,100);
	}

	@Override
	public void inflateContentViews(Object o) {
		if (o instanceof  GetCouponBean) {
			getCouponBean = (GetCouponBean)o;
			// A new adapter is built on every list load, including the reload after a claim, and
			// replaces the old one.
			adapter = new GetCouponAdapter(this, getCouponBean.coupon,new GetCouponListener() {

				@Override
				public void sendid(String couponid) {
					String usersession = SharedPreferencesTools.getInstance(GetCouponListActivity.this).getUsersession();
					// A null or blank session means logged out.
					if (usersession==null || "".equals(usersession.trim())) {
						Intent intent = new Intent();  
						// REORDER_TO_FRONT brings an existing login activity forward instead of
						// stacking a new one.
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
						intent.setClass(GetCouponListActivity.this, LoginHomeActivity.class);
						intent.putExtra("flag", "back");
						// Stored before login starts, so onActivityResult knows which coupon to
						// claim.
						pendingCouponid = couponid;
						startActivityForResult(intent, 666);
					}else {
						requestBang(couponid);
					}
				}
			});
			lvList.setAdapter(adapter);
		}
		else if (o instanceof GetCounponupBean) {
			GetCounponupBean getCounponupBean = (GetCounponupBean)o;
			// A non-empty server message is shown as is. Otherwise the default success text
			// appears. Either way the list is reloaded.
			if (getCounponupBean!=null&&getCounponupBean.getmessage!=null&&!"".equals(getCounponupBean.getmessage)) {
				Toast.makeText(GetCouponListActivity.this,getCounponupBean.getmessage,Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(GetCouponListActivity.this,"领取成功",Toast.LENGTH_SHORT).show();
			}
			//领取后重新更新列表
			requestGetCouponList(couponid, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Acts only on request 666 with result 999. It checks the session again before claiming
		// the pending coupon.
		if (requestCode==666&&resultCode==999) {
			String usersession = SharedPreferencesTools.getInstance(GetCouponListActivity.this).getUsersession();
			if (usersession!=null&&!"".equals(usersession.trim())) {
				requestBang(pendingCouponid);
			}
		}
	}

	/**
	 * 编辑头部
	 */
	private void editHeader() {
		tv_title = (TextView) findViewById(R.id.tv_title);

		btn_forgetpass=(Button)findViewById(R.id.btn_forgetpass);
		btn_forgetpass.setText("查优惠券");
		btn_forgetpass.setVisibility(View.VISIBLE);
		btn_forgetpass.setOnClickListener(new View.OnClickListener() {
			private Intent intent;

			@Override
			public void onClick(View v) {
				String usersession = SharedPreferencesTools.getInstance(GetCouponListActivity.this).getUsersession();
				// The login screen opened from here is not for a result, so after logging in the
				// user must tap the button again to reach the coupon list.
				if (usersession==null||"".equals(usersession.trim())) {
					Intent intent = new Intent();  
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);  
					intent.setClass(GetCouponListActivity.this, LoginHomeActivity.class);
					startActivity(intent);
				}else {
					intent = new Intent(GetCouponListActivity.this,CouponListActivity.class);
					startActivity(intent);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	@Override
	protected View createLinearBody() {
		getcouponlist_body = (LinearLayout)getLayoutInflater().inflate(R.layout.getcouponlist_body,null);
		lvList = (ListView)getcouponlist_body.findViewById(R.id.lvList);
		return getcouponlist_body;
	}

}
