/*
 * Shows a network-loaded wardrobe as swipeable pages, one per category, each holding a grid of
 * goods. The base activity runs initialize, then requestNetData, whose POST result arrives in
 * inflateContentViews. That method stores the bean, installs ViewPagerAdapter, sets the label and
 * saves the recognised category codes to shared preferences. The adapter writes myposition
 * whenever a page becomes primary, and the arrow buttons read it to step the pager. Tapping a grid
 * cell opens the product detail screen with that item's id, and the header button opens
 * SrycAddMemberActivity.
 */
package com.dordavik;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.SrycProductBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.SrycProductListParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.dordavik.adapter.SrycProductListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

public class SrycProductListActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Never read. saveListData builds its string in a local variable of the same name instead.
	 */
	private String is_wardrobe;
	private View productlistshop_body;
	/**
	 * Replaced each time the pager builds a page, so it holds the adapter of the most recently
	 * built page, which is not always the visible one.
	 */
	public SrycProductListAdapter productListAdapter;
	
	private ImageView iv_leftbtn;
	private ImageView iv_rightbtn;
	private ViewPager viewpager;
	
	
	DisplayImageOptions options;
	private TextView tv_labelname;
	/**
	 * Index of the page the pager last reported as primary. The arrow buttons keep it within 0 to
	 * size minus 1.
	 */
	private int myposition=0;
	/**
	 * Last parsed response. Null until inflateContentViews receives a SrycProductBean, and the
	 * arrow handlers do nothing while it is null.
	 */
	private SrycProductBean  srycProductBean;
	
	/******************************************************
	|生命周期-初始化页面参数设置
	|Method Summary
	|******************************************************/
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = true;
		mIsTop = false;
//_____________________________________________列表页Intent参数获取_________________________
		getIntent();
	}
	
	/******************************************************
	 |生命周期-请求网络数据
	 |Method Summary
	******************************************************/
	@Override
	protected void requestNetData() {
		// Passes 0, so the request is built with false, the no-loading-prompt form described
		// below.
		requestProductList(0);
	}
	
	/******************************************************
	|方法名称：requestProductList
	|功能描述：请求衣橱列表
	|参数说明：isLoad 为0时不显示加载提示
	|返回类型：void
	|Method Summary
	******************************************************/
	public void requestProductList(int isLoad){
		// 请求参数
		HashMap<String, String> params = new HashMap<String, String>();
		// Any nonzero isLoad builds the task with true. Only the boolean passed to DataRequestTask
		// differs between the two branches.
		if(isLoad == 0){
			mRequestTask = new DataRequestTask(SrycProductListActivity.this, false);
		}else{
			mRequestTask = new DataRequestTask(SrycProductListActivity.this, true);
		}
		//参数为空
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				SrycProductListParser.class, params, 
						HttpType.WARDROBEINFO, 100);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// mExit is inherited state. When it is set, back closes every child page and consumes the
		// key instead of running the default handling.
		if (mExit && keyCode == KeyEvent.KEYCODE_BACK) {
			finishAllChildrenPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	/******************************************************
	|页面初始化处理
	|Method Summary
	******************************************************/
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// The image options are built once here. RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Back closes all child pages and then this activity too.
		findViewById(R.id.btn_back).setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BaseActivity.finishAllChildrenPage();
					finish();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			}
		);
	//---------------------------------标题部份------------------------
		((TextView) findViewById(R.id.tv_title)).setText("私人衣橱列表");
		
		// Reuses the layout's btn_forgetpass view as a text button. Clearing its background and
		// making it visible turns it into the header action handled in onClick.
		TextView btn_forgetpass=(TextView)findViewById(R.id.btn_forgetpass);
		btn_forgetpass.setText("管理");
		btn_forgetpass.setBackgroundResource(0);
		btn_forgetpass.setOnClickListener(this);
		btn_forgetpass.setVisibility(View.VISIBLE);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
	}
	
	/******************************************************
	|方法名称：createLinearBody
	|功能描述：重写基本类的表单快捷
	|参数说明：
	|返回类型：View
	|Method Summary
	******************************************************/
	@Override
	protected View createLinearBody() {
		LayoutInflater mInflater = getLayoutInflater();	
		// Inflated with a null parent. The base class places the returned view as the page body.
		productlistshop_body = mInflater.inflate(R.layout.srycproductlist_body, null);
		viewpager =  (ViewPager) productlistshop_body.findViewById(R.id.viewpager);
		tv_labelname= (TextView) productlistshop_body.findViewById(R.id.tv_labelname);
		iv_leftbtn=(ImageView)productlistshop_body.findViewById(R.id.iv_leftbtn);
		iv_rightbtn=(ImageView)productlistshop_body.findViewById(R.id.iv_rightbtn);
		iv_leftbtn.setOnClickListener(this);
		iv_rightbtn.setOnClickListener(this);
			return productlistshop_body;
	}
	
	
	
	/******************************************************
	 |方法名称：inflateContentViews
	 |功能描述：将取到的数据加载到指定的控件容器中
	 |参数说明：
	 |返回类型：void
	 ******************************************************/
	@Override
	public void inflateContentViews(Object data) {
		// Anything other than a SrycProductBean is ignored. An empty or null wardrobe_info keeps
		// the bean but leaves the pager, label and preferences untouched.
		if(data instanceof SrycProductBean){
			 srycProductBean=(SrycProductBean)data;
			if(srycProductBean!=null)
			if(srycProductBean.wardrobe_info!=null)
			if(srycProductBean.wardrobe_info.size()>0){
			
				// The label starts on the first category, because the pager opens at page 0 before
				// setPrimaryItem updates it.
				tv_labelname.setText(srycProductBean.wardrobe_info.get(0).name);
				viewpager.setAdapter(new ViewPagerAdapter(SrycProductListActivity.this, srycProductBean.wardrobe_info));
				// Keeps up to five pages on each side of the current one alive, so their grids are
				// not rebuilt on every swipe.
				viewpager.setOffscreenPageLimit(5);
				saveListData(srycProductBean.wardrobe_info);
			}
	        
		}
	}
	
	
	
	//保存列表中的衣橱分类编号，以逗号分隔
	private void saveListData(List<SrycProductBean.Wardrobe_info> list){
		// Each of five fixed category names maps to a digit from 1 to 5, and other names are
		// skipped. For example, a list of the first name, an unknown name and the fifth name
		// builds "1,5," and is trimmed to "1,5".
		String is_wardrobe="";
String sbindex="";
		if(list!=null)
		if(list.size()>0){
			for(int i=0;i<list.size();i++){
				sbindex="";
				if("女士".equals(list.get(i).name))
					sbindex="1";
				else if("男士".equals(list.get(i).name))
					sbindex="2";
				else if("少女".equals(list.get(i).name))
					sbindex="3";
				else if("女童".equals(list.get(i).name))
					sbindex="4";
				else if("男童".equals(list.get(i).name))
					sbindex="5";
				if(!"".equals(sbindex))
					is_wardrobe=is_wardrobe+sbindex+",";
			}
			// If no name was recognised, nothing is written, and any previously saved is_wardrobe
			// value stays as it was.
			if(!"".equals(is_wardrobe)){
				is_wardrobe=is_wardrobe.substring(0, is_wardrobe.length()-1);
				SharedPreferencesTools.getInstance(SrycProductListActivity.this).putString("is_wardrobe", is_wardrobe);
			}
		}

	}
	
	
	@Override
	public void onClick(View v) {
		
		    // The tracking call after the switch runs for every click, including clicks where a
		    // guard below breaks out early.
		    switch(v.getId()){
		    case R.id.iv_leftbtn:
		    	if(viewpager==null)
		    		break;
		    	if(srycProductBean==null)
		    		break;
		    	if(srycProductBean.wardrobe_info==null)
		    		break;
		    	if(srycProductBean.wardrobe_info.size()<=0)
		    		break;
		    	// On the first page the left arrow does nothing. It does not wrap around to the
		    	// last page.
		    	if(myposition!=0){
		    		myposition--;
					// The pager later calls setPrimaryItem, which writes the same index back and
					// updates the label.
					viewpager.setCurrentItem(myposition);
		    	}
		    	break;
		    case R.id.iv_rightbtn:
		    	if(viewpager==null)
		    		break;
		    	if(srycProductBean==null)
		    		break;
		    	if(srycProductBean.wardrobe_info==null)
		    		break;
		    	if(srycProductBean.wardrobe_info.size()<=0)
		    		break;
		    	// On the last page the right arrow does nothing. For 3 categories it stops at
		    	// index 2.
		    	if(myposition!=srycProductBean.wardrobe_info.size()-1){
		    		myposition++;
					viewpager.setCurrentItem(myposition);
		    	}
		    	break;
		    case R.id.btn_forgetpass:
		    	Intent intent = new Intent();
				intent.setClass(this, SrycAddMemberActivity.class);
				startActivity(intent);
		    	break;
		    }
		    SensorsDataAutoTrackHelper.trackViewOnClick(v);
		
	}
	
	
	 
	 /**
	 * 
	 * @ClassName: ViewPagerAdapter
	 * @Description:衣橱分类分页适配
	 */
	 class ViewPagerAdapter extends PagerAdapter {
		/**
		 * Inflater and goods lists are captured once per response, because inflateContentViews
		 * builds a new adapter each time it runs.
		 */
		private LayoutInflater inflater;
		private View convertView;
		List<SrycProductBean.Wardrobe_info> wardrobe_infoList;

		public ViewPagerAdapter(Context context, List<SrycProductBean.Wardrobe_info> wardrobe_infoList) {
			this.wardrobe_infoList = wardrobe_infoList;
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance();
		}

		@Override
	    public void setPrimaryItem(ViewGroup container, int position,Object object) {
	        super.setPrimaryItem(container, position, object);
	       
	        // Runs whenever the pager settles or redraws. This keeps myposition and the label in
	        // step with both swipes and arrow taps.
	        myposition=position;
	        if(wardrobe_infoList!=null)
				if(wardrobe_infoList.size()>0){
					
					SrycProductBean.Wardrobe_info wardrobe_info=wardrobe_infoList.get(position);
					
					tv_labelname.setText(wardrobe_info.name);
				}
	    }
		
		
		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			// Each call inflates a new page view and inserts it into the pager at child index 0.
			// The view itself is returned as the page key, which isViewFromObject relies on.
			convertView = inflater.inflate(R.layout.srycproductlist_item, null);
			view.addView(convertView, 0);
			
			// getCount returns the list size, so with an empty list the pager should have no
			// positions to request.
			if(wardrobe_infoList.size()<=0)
				return null;
			final SrycProductBean.Wardrobe_info wardrobe_info=wardrobe_infoList.get(position);
			
			GridView gvLists =(GridView)convertView.findViewById(R.id.gvLists);		         
	
	        
	        // Each page gets its own grid adapter over its category's goods_list.
	        productListAdapter = new SrycProductListAdapter(SrycProductListActivity.this, wardrobe_info.goods_list);
	        gvLists.setAdapter(productListAdapter);
	        
	        gvLists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if(wardrobe_info!=null)
						if(wardrobe_info.goods_list!=null){
							// This position is the grid cell index. It shadows the page position,
							// which is why the goods list comes from the captured wardrobe_info.
							String productid=wardrobe_info.goods_list.get(position).id;
							Intent intent = new Intent();
							intent.setClass(SrycProductListActivity.this, ProductDetailShop2Activity.class);
							intent.putExtra("productid", productid);
					
							// Request code 555. onActivityResult only passes the result to the
							// superclass, so the result is not used here.
							startActivityForResult(intent, 555);
						}
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}

			});
			return convertView;
	   }
	
		@Override
		public int getCount() {
			return wardrobe_infoList.size();
		}
	
		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			// The object is the view that instantiateItem returned, so removing it detaches that
			// page.
			view.removeView((View) object);
		}
	
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem uses the page view itself as the
			// key.
			return view == object;
		}
	
	}
	
}
