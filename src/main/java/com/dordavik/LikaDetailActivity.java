/*
 * Shows one gift card's details for the card number passed as the "code" extra. process reads that
 * number and the "status" extra, and requestNetData posts the number through a DataRequestTask
 * configured with LikaDetailParser. inflateContentViews fills the text views from the returned
 * LikaDetailBean and keeps that bean. The usage-record link later reads the kept bean, and status
 * decides whether a button back to the home screen is shown.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.LikaDetailBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.LikaDetailParser;
import com.ixmenex.auto.tools.SingletonRecord;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class LikaDetailActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout likadetail_body;
	private TextView tv_likacardname;//礼卡名称
	private TextView tv_likanum;//礼卡卡号
	private TextView tv_likatotalmoney;//礼卡总面值
	private TextView tv_balance;//礼卡余额
	private TextView tv_date;//有效期至
	private LinearLayout ll_lookrecord;//查看使用记录
	private TextView tv_likaintro;
	private TextView tv_gohome;
	private LikaDetailBean likaDetailBean;
	/**
	 * Both values come from the launching Intent in process and stay null if the extras are
	 * absent.
	 */
	private String status,code;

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
	protected void process(Bundle savedInstanceState) {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("礼卡详情");
		Intent intent = getIntent();
		code = intent.getStringExtra("code");
		status = intent.getStringExtra("status");//状态，"1"时显示回首页按钮
	}

	@Override
	protected void requestNetData() {
		// Sends whatever code holds at call time, which is the value process read from the Intent.
		requestLikaDetail(code);
	}
	
	private void requestLikaDetail(String code) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", code);//礼卡卡号
		//1. 创建任务
		mRequestTask = new DataRequestTask(LikaDetailActivity.this);
    	//2. 开始执行任务
        mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST,LikaDetailParser.class,
        		params,HttpType.GIFTCARDDETAIL,100);
	}

	@Override
	protected View createLinearBody() {
		// The click listeners are attached as soon as the views are found, so both clickable views
		// respond even before any data arrives.
		likadetail_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.likadetail_body,null);
		tv_gohome = (TextView) likadetail_body.findViewById(R.id.tv_gohome);
		tv_likacardname = (TextView) likadetail_body.findViewById(R.id.tv_likacardname);
		tv_likanum = (TextView) likadetail_body.findViewById(R.id.tv_likanum);
		tv_likatotalmoney = (TextView) likadetail_body.findViewById(R.id.tv_likatotalmoney);
		tv_balance = (TextView) likadetail_body.findViewById(R.id.tv_balance);
		tv_date = (TextView) likadetail_body.findViewById(R.id.tv_date);
		ll_lookrecord = (LinearLayout) likadetail_body.findViewById(R.id.ll_lookrecord);
		tv_likaintro = (TextView) likadetail_body.findViewById(R.id.tv_likaintro);
		ll_lookrecord.setOnClickListener(this);
		tv_gohome.setOnClickListener(this);
		return likadetail_body;
	}

	@Override
	public void inflateContentViews(Object sourceData) {
		if(sourceData instanceof LikaDetailBean){
			likaDetailBean = (LikaDetailBean) sourceData;
			// A bean without gift_card leaves every field, and the go-home button's visibility, as
			// inflated.
			if(likaDetailBean.gift_card != null){
				tv_likacardname.setText(likaDetailBean.gift_card.card_name);
				// Labels are prefixed in code, so a code of "123" shows as "卡号：123". Balance and
				// intro are shown bare.
				tv_likanum.setText("卡号："+likaDetailBean.gift_card.code);
				tv_likatotalmoney.setText("总面值："+likaDetailBean.gift_card.face_value);
				tv_balance.setText(likaDetailBean.gift_card.balance);
				tv_date.setText("有效期至 "+likaDetailBean.gift_card.expire_time);
				tv_likaintro.setText(likaDetailBean.gift_card.intro);
				// Only a status of exactly "1" shows the button; null or any other value hides it.
				if("1".equals(status)){
					tv_gohome.setVisibility(View.VISIBLE);
				}else{
					tv_gohome.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_gohome:
			// The page index is stored as the string "7" in the shared record map and also passed
			// as an int extra. REORDER_TO_FRONT brings an existing Home40Activity instance forward
			// instead of stacking a new one on top.
			Intent intent = new Intent(LikaDetailActivity.this,Home40Activity.class);
			SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("currentpage", 7);
			startActivity(intent);
			break;
		case R.id.ll_lookrecord:
			// Before the detail has loaded, or when it has no gift_card, tapping the record link
			// does nothing.
			if(likaDetailBean == null || likaDetailBean.gift_card == null){
				break;
			}
			Intent useDetailIntent = new Intent();
			// The card number passed on is the one returned in the bean, not the extra this screen
			// was opened with.
			useDetailIntent.putExtra("code", likaDetailBean.gift_card.code);
			useDetailIntent.setClass(LikaDetailActivity.this, LikaUseDetailActivity.class);
			startActivity(useDetailIntent);
			break;
		}
		// Runs after the switch for every click, including clicks the switch does not handle.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
