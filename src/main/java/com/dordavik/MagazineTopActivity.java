/*
 * Shows a list of magazines, optionally filtered by a "type" extra from the launching intent, and
 * opens a detail screen when one is tapped. initialize normalises the type, process sets the title
 * and the click listener, requestNetData posts the type to the magazine list endpoint, and
 * inflateContentViews keeps the returned MagazineListGroup and binds its list to the ListView. The
 * stored group is also what the click handler reads to choose the detail screen and its extras.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.MagazineListGroup;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.MagazineBParser;
import com.dordavik.adapter.MagazineBAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 杂志封面页
 */
public class MagazineTopActivity extends BaseActivity {

	private RelativeLayout magazinea_body;// 内容
	private ListView lv_magazinea;
	private MagazineListGroup magazineListGroup;// 杂志列表
	/**
	 * Never null after initialize; an empty value means no filter.
	 */
	private String type = "";// 杂志类型

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
		mIsTop = true;
		// 获取类型参数
		type = getIntent().getStringExtra("type");
		// Maps both a missing and an empty extra to "", so later code only has to check for "".
		if (type == null || "".equals(type))
			type = "";

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// 显示标题
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// With no type the generic heading "专辑" is shown; otherwise the type string itself becomes
		// the title.
		if ("".equals(type))
			tv_title.setText("专辑");
		else
			tv_title.setText(type);

		findViewById(R.id.btn_back).setVisibility(View.GONE);
		// lv_magazinea must already have been set by createLinearBody, since the listener is
		// attached to it here.
		dolistener();
		super.process(savedInstanceState);
	}


	private void dolistener() {
		lv_magazinea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps that arrive before the list has loaded open nothing but are still tracked
				// below.
				if (magazineListGroup != null && magazineListGroup.magazinelist != null) {
					// Items whose magazine_type is exactly "A" open MagazineDetailAActivity; any
					// other value, including null, opens MagazineDetailBActivity. Both get the
					// same name and id extras.
					if ("A".equals(magazineListGroup.magazinelist.get(position).magazine_type)) {
						Intent intent = new Intent();
						intent.putExtra("magazine_name", magazineListGroup.magazinelist.get(position).title);
						intent.putExtra("magazine_id", magazineListGroup.magazinelist.get(position).magazine_id);
						intent.setClass(MagazineTopActivity.this, MagazineDetailAActivity.class);
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						intent.putExtra("magazine_name", magazineListGroup.magazinelist.get(position).title);
						intent.putExtra("magazine_id", magazineListGroup.magazinelist.get(position).magazine_id);
						intent.setClass(MagazineTopActivity.this, MagazineDetailBActivity.class);
						startActivity(intent);
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}


	@Override
	protected void requestNetData() {
		Map<String, String> params = new HashMap<String, String>();
		// The type key is sent only when a filter is set, so an unfiltered request has an empty
		// parameter map.
		if (!"".equals(type))
			params.put("type", type);
		mRequestTask = new DataRequestTask(MagazineTopActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, MagazineBParser.class, params,
				HttpType.MAGAZINELIST, 100);
	}

	@Override
	public void inflateContentViews(Object responseObj) {
		// Any other response object is ignored, which leaves the list and magazineListGroup
		// unchanged.
		if (responseObj instanceof MagazineListGroup) {
			magazineListGroup = (MagazineListGroup) responseObj;

			MagazineBAdapter adapterCart = new MagazineBAdapter(MagazineTopActivity.this,
					magazineListGroup.magazinelist);
			lv_magazinea.setAdapter(adapterCart);
		}
	}

	@Override
	protected View createLinearBody() {
		LayoutInflater layoutInflater = getLayoutInflater();
		magazinea_body = (RelativeLayout) layoutInflater.inflate(R.layout.magazinea_body, null);

		lv_magazinea = (ListView) magazinea_body.findViewById(R.id.lv_magazinea);
		return magazinea_body;
	}
}
