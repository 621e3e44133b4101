/*
 * Single-choice picker over three categories. Tapping one selects it and resets the other two, and
 * tapping the selected one again clears the choice. The choice is kept as three fields set
 * together: itemselect as the label, style as 3, 4 or 5, and englishname. The next button needs a
 * choice and forwards all three to SrycSizeSelectActivity.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class SrycKidsSelectActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout sryckidsselect_body;
	private TextView tv_girs, tv_girlkid, tv_boykid, tv_nextbtn;
	HashMap<String, String> selectMap;
	private int style;
	/**
	 * An empty string means nothing is selected. The same value is the toggle test in onClick and
	 * the "name" extra sent forward.
	 */
	private String itemselect = "";
	private String englishname, name;
	public int selectposition;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
		selectMap = new HashMap<String, String>();
		Intent intent = getIntent();
		// Starting values from the launching intent. englishname is overwritten whenever a
		// category is chosen.
		englishname = intent.getStringExtra("englishname");
		name = intent.getStringExtra("name");
		selectMap = new HashMap<String, String>();
	}

	@Override
	protected void requestNetData() {
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("私人衣橱");
	}

	@Override
	public void inflateContentViews(Object info) {
	}

	@Override
	protected View createLinearBody() {
		sryckidsselect_body = (LinearLayout) this.getLayoutInflater().inflate(
				R.layout.sryckidsselect_body, null);
		tv_girs = (TextView) sryckidsselect_body.findViewById(R.id.tv_girs);
		tv_girlkid = (TextView) sryckidsselect_body
				.findViewById(R.id.tv_girlkid);
		tv_boykid = (TextView) sryckidsselect_body.findViewById(R.id.tv_boykid);
		tv_nextbtn = (TextView) sryckidsselect_body
				.findViewById(R.id.tv_nextbtn);
		tv_girs.setOnClickListener(this);
		tv_girlkid.setOnClickListener(this);
		tv_boykid.setOnClickListener(this);
		tv_nextbtn.setOnClickListener(this);
		return sryckidsselect_body;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_girs:
			// Deselecting clears only itemselect and this button's look. style and englishname
			// keep the old values, but they are never forwarded stale, because next needs a new
			// selection and every selection sets them again.
			if (itemselect.equals("少女")) {
				itemselect = "";
				tv_girs.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
				tv_girs.setTextColor(Color.parseColor("#888888"));
			} else {
				// The three branches follow one pattern. For example, tapping the boy button while
				// girl is selected sets style to 5 and englishname to "boy" and resets the girl
				// button to its normal look.
				style = 3;
				itemselect = "少女";
				englishname = "lass";
				tv_girs.setBackgroundResource(R.drawable.sryc_laber_class_big_select);
				tv_girs.setTextColor(this.getResources()
						.getColor(R.color.pink));
				tv_girlkid
						.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
				tv_girlkid.setTextColor(Color.parseColor("#888888"));
				tv_boykid
						.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
				tv_boykid.setTextColor(Color.parseColor("#888888"));
			}
			break;
		case R.id.tv_girlkid:
			if (itemselect.equals("女童")) {
				itemselect = "";
				tv_girlkid
						.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
				tv_girlkid.setTextColor(Color.parseColor("#888888"));
			} else {
				style = 4;
				itemselect = "女童";
				englishname = "girl";
				tv_girlkid
						.setBackgroundResource(R.drawable.sryc_laber_class_big_select);
				tv_girlkid.setTextColor(this.getResources().getColor(
						R.color.pink));
				tv_girs.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
				tv_girs.setTextColor(Color.parseColor("#888888"));
				tv_boykid
						.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
				tv_boykid.setTextColor(Color.parseColor("#888888"));
			}
			break;
		case R.id.tv_boykid:
			if (itemselect.equals("男童")) {
				itemselect = "";
				tv_boykid
						.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
				tv_boykid.setTextColor(Color.parseColor("#888888"));
			} else {
				style = 5;
				itemselect = "男童";
				englishname = "boy";
				tv_boykid
						.setBackgroundResource(R.drawable.sryc_laber_class_big_select);
				tv_boykid.setTextColor(this.getResources().getColor(
						R.color.pink));
				tv_girs.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
				tv_girs.setTextColor(Color.parseColor("#888888"));
				tv_girlkid
						.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
				tv_girlkid.setTextColor(Color.parseColor("#888888"));
			}
			break;
		case R.id.tv_nextbtn:
			// Nothing is selected, so the user is prompted and the early return skips both
			// navigation and the final tracking call.
			if ("".equals(itemselect)) {
				com.ixmenex.auto.tools.Toast.makeText(this, "请先选择", com.ixmenex.auto.tools.Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			// The label in itemselect is sent as "name", replacing the name read from the incoming
			// intent.
			Intent intent = new Intent();
			intent.putExtra("style", style);
			intent.putExtra("name", itemselect);
			intent.putExtra("englishname", englishname);
			intent.setClass(this, SrycSizeSelectActivity.class);
			startActivity(intent);
			break;
		}
		// Reached by every path except the empty-selection return, so each click is reported once.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
