/*
 * Shows a static screen with no data loading. initialize sets the layout flags used by
 * BaseActivity, and createScrollBody inflates rejected_body as the scrolling body. process then
 * sets the title text from R.string.rejil, and requestNetData is empty, so no network request is
 * made.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;

public class RejectedActivity extends BaseActivity
{

	private LinearLayout rejected_body;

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
		editHeader();
	}

	/**
	 * 编辑头部
	 */
	private void editHeader()
	{
		// tv_title is looked up on the activity rather than in rejected_body.
		final TextView tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText(R.string.rejil);
	}

	
	
	@Override
	protected View createScrollBody()
	{
		rejected_body = (LinearLayout)getLayoutInflater().inflate(R.layout.rejected_body, null);
		return rejected_body;
	}

	@Override
	protected void requestNetData()
	{

	}
	
	

}
