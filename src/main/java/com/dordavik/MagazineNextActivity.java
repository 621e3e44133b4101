/*
 * Lists albums, optionally filtered by the type extra, and opens the tapped one in the detail
 * screen that matches its layout. requestNetData posts the filter, inflateContentViews binds the
 * returned list to the ListView, and the click handler reads that same list to build the next
 * Intent. createLinearBody must have assigned lv_magazinea before process registers the listener.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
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

public class MagazineNextActivity extends BaseActivity {

	private RelativeLayout magazinea_body;


	private MagazineListGroup magazineListGroup;

	private ListView lv_magazinea;

	/**
	 * Never null after initialize: a missing or empty extra becomes the empty string, meaning no
	 * filter.
	 */
	private String type = "";


	@Override
	protected void initialize() {
		// 是否隐藏信息栏
		mHideInfoBar = true;
		// 是否隐藏标题栏
		mHideTitleBar = true;
		// 是否包含标题
		mHasTitle = true;
		// 是否包含底部导航
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
		mIsTop=false;
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		if(type == null || "".equals(type)){
			type = "";
		}
	}

	@Override
	protected void process(Bundle state) {
		TextView tv_title= (TextView) findViewById(R.id.tv_title);
		// The type doubles as the title; with no filter a generic album title is shown.
		if("".equals(type)){
			tv_title.setText("专辑");
		}else{
			tv_title.setText(type);
		}
		dolistener();
		super.process(state);
	}

	private void dolistener() {
		lv_magazinea.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps before the list loads are only tracked.
				if(magazineListGroup != null && magazineListGroup.magazinelist != null){
					// magazine_type "A" opens MagazineDetailAActivity with the id under
					// magazine_id; any other value, null included, opens MagazineDetailBActivity,
					// which reads the id under zj_id.
					if("A".equals(magazineListGroup.magazinelist.get(position).magazine_type)){
						Intent intent = new Intent();
						intent.putExtra("magazine_name", magazineListGroup.magazinelist.get(position).title);
						intent.putExtra("magazine_id", magazineListGroup.magazinelist.get(position).magazine_id);
						intent.setClass(MagazineNextActivity.this, MagazineDetailAActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent();
						intent.putExtra("magazine_name", magazineListGroup.magazinelist.get(position).title);
						intent.putExtra("zj_id", magazineListGroup.magazinelist.get(position).magazine_id);
						intent.setClass(MagazineNextActivity.this, MagazineDetailBActivity.class);
						startActivity(intent);
					}

					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					return;
				}


				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				
			}
		});
	}

	@Override
	protected void requestNetData() {
		Map<String, String> map = new HashMap<String, String>();
		// An empty type is left out of the request entirely rather than sent blank.
		if(!"".equals(type)){
			map.put("type", type);
		}
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, MagazineBParser.class,
				(Object) map, HttpType.MAGAZINELIST, 100);

	}

	@Override
	public void inflateContentViews(Object obj) {
		if (obj instanceof MagazineListGroup) {
			magazineListGroup = (MagazineListGroup) obj;
			// The click handler indexes this same magazinelist by row position, so rows must match
			// it one to one.
			MagazineBAdapter magazineBAdapter = new MagazineBAdapter(this,magazineListGroup.magazinelist);
			lv_magazinea.setAdapter(magazineBAdapter);
		}
	}

	@Override
	protected View createLinearBody() {
		magazinea_body = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.magazinea_body, null);
		lv_magazinea = (ListView) magazinea_body.findViewById(R.id.lv_magazinea);
		return magazinea_body;
	}


}
