/*
 * Shows a small panel with two payment options and reports the choice to a listener registered
 * through the static SetListener. A tap on tv_apply sends 1 and a tap on tv_blank sends 2, and
 * either one then closes the page.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.listener.PayListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SelectPaywayActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout apayway;
	private TextView tv_apply;
	private TextView tv_blank;
	/**
	 * This is static, so it is shared by every instance and replaced by each SetListener call. When
	 * none is set (as after the process was restarted), a tap just closes the page.
	 */
	private static PayListener listener;
	@Override
	protected void initialize(){
		mHideInfoBar=true;
		mHideTitleBar=true;
		mHasTitle=false;
		mHasNavigateBar=false;
		footerstyle=1;
		mShowBody=true;
		isShowLoadingPage=false;
	}
	protected void process(Bundle savedInstanceState){
		super.process(savedInstanceState);
		// Runs after the base setup, so the inflated panel is stretched to full width with its
		// height left to its content.
		apayway.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
		apayway.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
	}
	@Override
	protected View createLinearBody() {
		
		apayway = (LinearLayout) getLayoutInflater().inflate(R.layout.apayway, null);
		tv_apply=(TextView) apayway.findViewById(R.id.tv_apply);
		tv_blank=(TextView) apayway.findViewById(R.id.tv_blank);
		tv_apply.setOnClickListener(this);
		tv_blank.setOnClickListener(this);
		return apayway;
	}
	@Override
	protected void requestNetData() {}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_apply:
			// The listener runs before finish, so the caller hears the choice while this page is
			// still open.
			if(listener!=null) listener.send(1);
			this.finish();
			break;
		case R.id.tv_blank:
			if(listener!=null) listener.send(2);
			this.finish();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
    public static void SetListener(PayListener listener){
    	SelectPaywayActivity.listener=listener;
    }
	

}
