/*
 * Shows a flash-sale goods list for the sale id passed as the "mid" extra. initialize reads and
 * normalises that id, and requestKillList posts it through a DataRequestTask configured with
 * KillListParser. inflateContentViews binds a returned KillListBean's goods_list to the
 * pull-to-refresh list. Tapping a row opens either a coupon screen or a product detail screen with
 * request code 1111. Coming back from either screen, or pulling the list down, issues the request
 * again.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.KillListAdapter;
import com.ixmenex.auto.bean.KillListBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.KillListParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class KillListActivity extends BaseActivity{
	
	private KillListBean killListBean;
	private LinearLayout killlist_body;
	private PullToRefreshListView lv_killlist;
	private String mid;//秒杀活动id

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = true;
		Intent intent = getIntent();
		mid = intent.getStringExtra("mid");
		// Every "-" in the id becomes ";", so "12-34" is sent as "12;34". A missing extra leaves
		// mid null, and null is still put in as the parameter value.
		if(mid != null && mid.contains("-")){
			mid = mid.replace("-", ";");
		}
	}

	@Override
	protected void requestNetData() {
		requestKillList(false);
	}

	/**
	 * 秒杀列表
	 */
	public void requestKillList(boolean refresh) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("miaoshaid", mid);//秒杀活动id
		//1. 创建任务
		mRequestTask = new DataRequestTask(KillListActivity.this,refresh);
    	//2. 开始执行任务
        mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST,KillListParser.class,
        		params,HttpType.KILLLIST,100);
	}

	@Override
	public void inflateContentViews(Object sourceData) {
		// Any other result type is ignored, which leaves the previous adapter and killListBean in
		// place.
		if(sourceData instanceof KillListBean){
			killListBean = (KillListBean) sourceData;
			KillListAdapter adapter = new KillListAdapter(this, killListBean.goods_list);
			lv_killlist.setAdapter(adapter);
		}
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// lv_killlist is assigned only in createLinearBody, so that method must have run before
		// the listeners below are attached.
		super.process(savedInstanceState);
		editHeader();
		lv_killlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(killListBean != null && killListBean.goods_list != null && killListBean.goods_list.size() > 0){
					// The pull-to-refresh list counts its header row in position, so the first
					// goods item arrives as position 1. For example, position 3 reads goods_list
					// index 2.
					KillListBean.KillList killList = killListBean.goods_list.get(position - 1);
					// Only an is_virtual of exactly "y" routes to the coupon screen, passing the
					// item's sku as its "miaoshaid". Any other value, including null, opens
					// product detail with goods_id.
					if("y".equals(killList.is_virtual)){
						Intent intent = new Intent(KillListActivity.this,MiaoshaCouponActivity.class);
						intent.putExtra("miaoshaid", killList.sku);
						intent.putExtra("title", killList.name);
						startActivityForResult(intent, 1111);
					}else{//商品
						Intent intent = new Intent(KillListActivity.this,ProductDetailShop2Activity.class);
						intent.putExtra("productid", killList.goods_id);
						startActivityForResult(intent, 1111);
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		lv_killlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				mIsActive = true;
				requestKillList(true);
			}
		});
	}

	@Override
	public void afterSuccessOrFail(ErrorInfo errorInfo) {
		// errorInfo is not inspected here, so the refresh indicator is ended whatever the outcome
		// of the request.
		lv_killlist.onRefreshComplete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code from the two screens opened with 1111 reloads the list, without the
		// refresh flag.
		if(requestCode == 1111){
			mIsActive = true;
			requestKillList(false);
		}
	}

	private void editHeader() {
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("秒杀");
	}

	@Override
	protected View createLinearBody() {
		killlist_body = (LinearLayout) getLayoutInflater().inflate(R.layout.killlist_body,null);
		lv_killlist = (PullToRefreshListView) killlist_body.findViewById(R.id.lv_killlist);
		return killlist_body;
	}
}
