/*
 * Lists magazines on a screen that keeps the navigation bar, unlike the gift-card, flash-sale and
 * delivery screens. requestNetData posts a fixed "type" of "全部" through a DataRequestTask
 * configured with MagazineBParser. inflateContentViews hands the returned MagazineListGroup's
 * magazinelist to a MagazineBAdapter.
 */
package com.dordavik;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.MagazineListGroup;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.MagazineBParser;
import com.dordavik.adapter.MagazineBAdapter;

import java.util.HashMap;

public class MagazineAActivity extends BaseActivity {
	
	private RelativeLayout magazinea_body;
	private ListView lv_magazinea;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
	}

	@Override
	protected void requestNetData() {
		HashMap<String, String> params = new HashMap<String, String>();			
		// The type is fixed, so this screen offers no filter and every request sends the same
		// parameter value.
		params.put("type", "全部");
		//1. 创建任务
		mRequestTask = new DataRequestTask(MagazineAActivity.this);
    	//2. 开始执行任务
        mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST,MagazineBParser.class,
        		params,HttpType.MAGAZINELIST,100);
	}

	@Override
	public void inflateContentViews(Object sourceData) {
		// Any other result type is ignored and leaves the list as it was.
		if(sourceData instanceof MagazineListGroup){
			MagazineListGroup magazineListGroup = (MagazineListGroup) sourceData;
			MagazineBAdapter magazineBAdapter = new MagazineBAdapter(this,magazineListGroup.magazinelist);
			lv_magazinea.setAdapter(magazineBAdapter);
		}
	}

	@Override
	protected View createLinearBody() {
		magazinea_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.magazinea_body, null);
		lv_magazinea = (ListView) magazinea_body.findViewById(R.id.lv_magazinea);
		return magazinea_body;
	}
}
