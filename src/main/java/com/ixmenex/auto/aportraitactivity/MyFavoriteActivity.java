/*
 * Shows the user's favorited goods in a pull-to-refresh grid that pages ten items at a time. Page
 * 1 is requested on every onResume and on pull-down. Pull-up asks for pagenum, which
 * inflateContentViews moves to current_page + 1 after each reply. Replies are merged into
 * allFavoriteList, the list the adapter draws from. Reaching the last page turns off pull-up. The
 * header button toggles an edit mode kept in state and isEdit; while it is on, item taps do not
 * open product details and back leaves edit mode instead of closing.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.MyFavoriteAdapter;
import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.bean.MyFavoriteBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.DeleteFavoriteParser;
import com.ixmenex.auto.parse.MyFavoriteParser;
import com.ixmenex.auto.tools.Toast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dordavik.ProductDetailShop2Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我收藏的商品
 */
public class MyFavoriteActivity extends BaseActivity {
	private LinearLayout myfavorite_body;
	private DisplayImageOptions options;
	/**
	 * Page size sent as "per_page"; the server's current_page and page_count are read back into
	 * the fields below.
	 */
	private int per_page = 10;//每页个数
	/**
	 * Next page to request, reset to 1 on resume, pull-down and deletion, and advanced only by
	 * inflateContentViews.
	 */
	private int pagenum = 1;
	private int page_count;
	private int current_page;//当前页数
	/**
	 * Handed to the adapter once and then cleared or appended in place, so notifyDataSetChanged is
	 * enough to redraw it.
	 */
	private ArrayList<MyFavoriteBean.Myfavoriteinfo> allFavoriteList;
	private MyFavoriteAdapter myFavoriteAdapter;
	private ImageView btn_back;
	private Button clearBtn;
	private PullToRefreshGridView gv_shop;
	private MyFavoriteBean myFavoriteBean;
	private View fl_collect;
	/**
	 * 1 means normal, 2 means editing; every place that changes it sets isEdit, the button look
	 * and the adapter to match.
	 */
	private int state = 1;
	AddressListBean addressListBean;
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle= 1;
		mShowBody = true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs on returning from product details, so the list is reloaded from page
		// 1. Mode.BOTH restores the pull-up that reaching the last page may have switched off.
		pagenum=1;
		requestFavoritelist(pagenum,0);
		gv_shop.setMode(PullToRefreshBase.Mode.BOTH);
	}
	
	@Override
	protected void onRestart() {
		mIsConnected = false;
		super.onRestart();
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		doListener();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();  
	}
	
	private void editHeader() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		// The header's btn_forgetpass is used as the edit/done toggle, with its text cleared so
		// only the drawable shows.
		clearBtn = (Button) findViewById(R.id.btn_forgetpass);
		clearBtn.setVisibility(View.VISIBLE);
		clearBtn.setBackgroundResource(R.drawable.lp_editor);
		clearBtn.setText("");
		TextView headertitle = (TextView) findViewById(R.id.tv_title);
		headertitle.setText("我收藏的商品");
	}
	
	
	private void doListener() {
		btn_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In edit mode, back only leaves edit mode and stays on the screen.
				if(state == 2){
					state = 1;
					clearBtn.setText("");
					clearBtn.setBackgroundResource(R.drawable.nav_icon_edit_selector);
					isEdit = false;
					myFavoriteAdapter.setEdit(isEdit);
					myFavoriteAdapter.notifyDataSetChanged();
				}else{
					finish();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		gv_shop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>(){
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down also leaves edit mode. The adapter check is needed because no list
				// reply may have arrived yet.
				state = 1;
				clearBtn.setText("");
				clearBtn.setBackgroundResource(R.drawable.nav_icon_edit_selector);
				isEdit = false;
				if(myFavoriteAdapter!=null){
					myFavoriteAdapter.setEdit(false);
					myFavoriteAdapter.notifyDataSetChanged();
				}
				pagenum = 1;
				requestFavoritelist(pagenum,1);
				gv_shop.setMode(PullToRefreshBase.Mode.BOTH);
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase refreshView) {
				// Uses pagenum as set by the last reply; for example, after page 2 of 3 this
				// requests page 3.
				requestFavoritelist(pagenum,1);
			}

		});
		
		gv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps open product details only outside edit mode. A null list or entry is
				// tracked and ignored.
				if(isEdit == false){
					if(allFavoriteList==null||allFavoriteList.get(position)==null){
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
						return;
					}
					String productid = allFavoriteList.get(position).productid;
					Intent intent = new Intent();
					intent.setClass(MyFavoriteActivity.this, ProductDetailShop2Activity.class);
					intent.putExtra("productid", productid);
					startActivity(intent);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		
		clearBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toggle does nothing until favorites are loaded and an adapter exists.
				if(allFavoriteList==null||allFavoriteList.size()<=0){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(myFavoriteAdapter==null){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(state == 2){
					state = 1;
					clearBtn.setText("");
					clearBtn.setBackgroundResource(R.drawable.nav_icon_edit_selector);
					isEdit = false;
					myFavoriteAdapter.setEdit(false);
					myFavoriteAdapter.notifyDataSetChanged();
				}else{
					// Entering edit mode shows "完成" as text and removes the button's background
					// image.
					state = 2;
					clearBtn.setText("完成");
					clearBtn.setBackgroundResource(0);
					isEdit = true;
					myFavoriteAdapter.setEdit(true);
					myFavoriteAdapter.notifyDataSetChanged();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void requestdelFavorite(String productid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("productid",productid);
		params.put("type", "good");

		mRequestTask = new DataRequestTask(MyFavoriteActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, DeleteFavoriteParser.class,params,HttpType.FAVORITEDEL);
	}
	
	private void requestFavoritelist(int page,int isRefresh) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("page", page+"");
		params.put("per_page",per_page+"");
		params.put("type", "good");
		// Resume and deletion pass 0, which gives DataRequestTask false; the pull handlers pass 1,
		// which gives true.
		if(isRefresh == 0){
			mRequestTask = new DataRequestTask(MyFavoriteActivity.this,false);
		} else{
			mRequestTask = new DataRequestTask(MyFavoriteActivity.this,true);
		}
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, MyFavoriteParser.class, params,HttpType.FAVORITE);
	}

	@Override
	protected View createLinearBody() {
		myfavorite_body = (LinearLayout) getLayoutInflater().inflate(R.layout.myfavorite_body, null);
		gv_shop = ((PullToRefreshGridView) myfavorite_body.findViewById(R.id.gv_shop));//列表展示
		gv_shop.setMode(PullToRefreshBase.Mode.BOTH);
		fl_collect = myfavorite_body.findViewById(R.id.fl_collect);//无收藏时显示
		return myfavorite_body;
	}
	
	@Override
	protected void requestNetData() {
		
	}

	@SuppressWarnings({ "deprecation", "unused" })
	@Override
	public void inflateContentViews(Object data) {
		if (data instanceof MyFavoriteBean) {
			myFavoriteBean = (MyFavoriteBean) data;
			// A null reply shows the empty-favorites view in place of the grid.
			if (myFavoriteBean == null) {
				fl_collect.setVisibility(View.VISIBLE);
				gv_shop.setVisibility(View.GONE);
			} else {
				current_page = myFavoriteBean.current_page;
				page_count = myFavoriteBean.page_count;
				// A reply with no items also hides the grid, even if earlier pages had filled it.
				if(myFavoriteBean.mycollectinfoList!=null&&myFavoriteBean.mycollectinfoList.size()>0){
					fl_collect.setVisibility(View.GONE);
					gv_shop.setVisibility(View.VISIBLE);
					// On page 1 the list is emptied and refilled rather than replaced, so an
					// existing adapter keeps the same list. setAdapter is still called each time.
					if(current_page==1){
						if(allFavoriteList==null){
							allFavoriteList=new ArrayList<MyFavoriteBean.Myfavoriteinfo>();
						}else{
							allFavoriteList.clear();
						}
						allFavoriteList.addAll(myFavoriteBean.mycollectinfoList);
						if(myFavoriteAdapter==null){
							myFavoriteAdapter = new MyFavoriteAdapter(MyFavoriteActivity.this,allFavoriteList);
						}else{
							myFavoriteAdapter.notifyDataSetChanged();
						}
						gv_shop.setAdapter(myFavoriteAdapter);
					}else{
						// Later pages are appended; this relies on a page-1 reply having created
						// the list and adapter first.
						allFavoriteList.addAll(myFavoriteBean.mycollectinfoList);
						myFavoriteAdapter.notifyDataSetChanged();
					}
					// For a reply of page 3 of 3, pagenum becomes 4 and pull-up is disabled; for
					// page 2 of 3, pagenum becomes 3 and both pulls stay on.
					pagenum = current_page + 1;
					if(current_page==page_count){
						gv_shop.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
					}
				}else{
					fl_collect.setVisibility(View.VISIBLE);
					gv_shop.setVisibility(View.GONE);
				}
			}
		} else if(data instanceof DeleteFavoriteBean){//删除收藏的商品
			// After a deletion reply the list reloads from page 1 with both pulls enabled, and
			// then the toast is shown.
			pagenum=1;
			requestFavoritelist(pagenum,0);
			gv_shop.setMode(PullToRefreshBase.Mode.BOTH);//加载、刷新都调出来
			Toast.makeText(MyFavoriteActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
		}
 
	}
	
	/**
	 * Read by the item click handler; kept true exactly when state is 2.
	 */
	boolean isEdit = false;

	@SuppressWarnings("deprecation")
	@Override
	public void afterSuccessOrFail(ErrorInfo error) {
		// Ends the grid's pull-to-refresh indicator each time this callback runs, whatever the
		// ErrorInfo holds.
		gv_shop.onRefreshComplete();
	}
	
	
}
