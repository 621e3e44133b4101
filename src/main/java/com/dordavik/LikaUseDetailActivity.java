/*
 * Lists the usage records of one gift card, identified by the "code" extra read in process.
 * requestNetData posts that number through a DataRequestTask configured with LikaUseDetailParser.
 * inflateContentViews either binds the returned usage_list to the list view through a QuickAdapter
 * or, when there are no records, swaps the list for a hint text.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.LikaUseDetailBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.LikaUseDetailParser;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;

import java.util.HashMap;

public class LikaUseDetailActivity extends BaseActivity{
	
	private RelativeLayout likausedetail_body;
	private ListView lv_usedrecords;
	private TextView tv_hint;//无使用记录时的提示
	private LikaUseDetailBean likaUseDetailBean;
	private String code;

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
		tv_title.setText("使用记录");
		Intent intent = getIntent();
		code = intent.getStringExtra("code");
	}

	@Override
	protected void requestNetData() {
		// code is set from the Intent in process, and is null if the launching screen passed no
		// "code" extra.
		requestLikaUseDetail(code);
	}
	
	private void requestLikaUseDetail(String code) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", code);//礼卡卡号
		//1. 创建任务
		mRequestTask = new DataRequestTask(LikaUseDetailActivity.this);
    	//2. 开始执行任务
        mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST,LikaUseDetailParser.class,
        		params,HttpType.GIFTCARDUSAGELIST,100);
	}

	@Override
	protected View createLinearBody() {
		likausedetail_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.likausedetail_body,null);
		lv_usedrecords = (ListView) likausedetail_body.findViewById(R.id.lv_usedrecords);
		tv_hint = (TextView) likausedetail_body.findViewById(R.id.tv_hint);
		return likausedetail_body;
	}

	@Override
	public void inflateContentViews(Object sourceData) {
		if(sourceData instanceof LikaUseDetailBean){
			likaUseDetailBean = (LikaUseDetailBean) sourceData;
			// A null list and an empty list are treated alike: the hint is shown and the list is
			// hidden.
			if(likaUseDetailBean.usage_list != null && likaUseDetailBean.usage_list.size() != 0){
				// Both views are toggled in each branch, so a later result can switch between the
				// list and the hint in either direction.
				tv_hint.setVisibility(View.GONE);
				lv_usedrecords.setVisibility(View.VISIBLE);
				QuickAdapter<LikaUseDetailBean.UsageBean> quickAdapter = new QuickAdapter<LikaUseDetailBean.UsageBean>(LikaUseDetailActivity.this,
						R.layout.likausedetail_items,likaUseDetailBean.usage_list) {

					@Override
					protected void convert(BaseAdapterHelper helper,
							LikaUseDetailBean.UsageBean item) {
						// Only the text before the first space of oprdate is shown, so "d t"
						// displays as "d". A value with no space is shown whole.
						helper.setText(R.id.tv_date, item.oprdate.split(" ")[0]);
						helper.setText(R.id.tv_orderid, item.orderno);
						helper.setText(R.id.tv_usemoney, item.amount);
					}
				};
				lv_usedrecords.setAdapter(quickAdapter);
			}else{
				tv_hint.setVisibility(View.VISIBLE);
				lv_usedrecords.setVisibility(View.GONE);
			}
		}
	}
}
