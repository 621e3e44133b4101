/*
 * Lists the brand wall under a fixed header, and on a tap fetches that brand's detail before
 * choosing where to go. requestNetData loads the wall, and inflateContentViews receives both kinds
 * of result. A BrandPageBean fills the list, while a BrandDetailNewBean requested by goNextPage is
 * handed to TypeArguTools, which opens the target screen.
 */
package com.ixmenex.auto;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.bean.BrandDetailNewBean;
import com.ixmenex.auto.bean.BrandPageBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.BrandDeatilNewParser;
import com.ixmenex.auto.parse.BrandPageParser;
import com.ixmenex.auto.tools.TypeArguTools;
import com.dordavik.adapter.BrandNewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌馆
 * 
 */
public class BrandPageActivity extends BaseActivity {

	private View brandpage_body;
	
	private ListView staggeredGridView;
	
	private View brandpage_head;
	/**
	 * Filled only when the wall result arrives; the click handler indexes into it, so taps depend
	 * on the data having loaded.
	 */
	BrandPageBean brandPageBean;

	@Override
	protected void initialize() {
		
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;
		mIsTop = false;
	}
	
	@Override
	protected void requestNetData() {

		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, BrandPageParser.class, new HashMap<String, String>(), HttpType.BRANDSLIST);
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("\u54c1\u724c\u9986");
		// The header is added here, before any adapter is set, because older ListView versions
		// reject addHeaderView after setAdapter. The adapter arrives later in inflateContentViews.
		addHeadview();
		doListener();
	}
	
	private void addHeadview() {
		brandpage_head = getLayoutInflater().inflate(R.layout.brandpage_head, null);
		staggeredGridView.addHeaderView(brandpage_head);
	}

	private void doListener() {
		
		staggeredGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
				// 第0项是头部视图
				if (i >= 1) {
					String brandName = "";
					// The header occupies list position 0, so position i maps to brand i-1. A tap
					// on the header (i is 0) fetches nothing.
					brandName = brandPageBean.brands_wall.get(i-1).name;
					goNextPage(brandName);
				}
				SensorsDataAutoTrackHelper.trackListView(adapterview, view, i);
			}
		});
	}
	
	@Override
	protected View createFoot() {
		return super.createFoot();
	}
	
	@Override
	protected View createLinearBody() {
		
		brandpage_body = getLayoutInflater().inflate(R.layout.brandpage_body, null);
		staggeredGridView = (ListView) brandpage_body.findViewById(R.id.brandgridview);
		
		return brandpage_body;
	}
	
	
	
	@Override
	public void inflateContentViews(Object object) {
		if(object instanceof BrandPageBean){
			
			brandPageBean = (BrandPageBean) object;
			// The list adapter is built from the same brands_wall that the click handler indexes.
			BrandNewAdapter brandPageAdapter = new BrandNewAdapter(this, brandPageBean.brands_wall);
			
			staggeredGridView.setAdapter(brandPageAdapter);

		}else if(object instanceof BrandDetailNewBean){
			BrandDetailNewBean brandDetailNewBean = (BrandDetailNewBean)object;
			// new_type, new_type_argu and alias together describe where the tapped brand should
			// lead.
			String new_type = brandDetailNewBean.new_type;
			String new_type_argu = brandDetailNewBean.new_type_argu;
			// A null or empty new_type means there is no target, so the tap ends with the detail
			// fetched but nothing opened.
			if(!TextUtils.isEmpty(new_type)){//跳转
		    	TypeArguTools.getInstance(this).dohandle(new_type, new_type_argu,brandDetailNewBean.alias);
			}
		}
	}
	
	/**
	 * 跳转到新品牌馆详情
	 */
	public void goNextPage(String brandName){
        Map<String,String> maps = new HashMap<String, String>();
        // A null name sends the request without any brandName parameter.
        if(brandName != null){
			// replaceAll removes every plain space, then trim drops remaining leading or trailing
			// control characters such as tabs, so "Blue Sky\t" becomes "BlueSky".
			brandName = brandName.replaceAll(" ", "");
			brandName = brandName.trim();
        	maps.put("brandName", brandName);
        }
		mRequestTask = new DataRequestTask(BrandPageActivity.this,true);
		// The response is parsed by BrandDeatilNewParser and comes back through
		// inflateContentViews as a BrandDetailNewBean.
		mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST,BrandDeatilNewParser.class,maps,HttpType.BRANDDETAIL20,100);
	}
}
