/*
 * Shows a product filter screen whose groups come from the "filter" extra, with the current
 * selections from the "selectfilter" extra shown in a separate grid. Taps on a group's options
 * record picked items in filterMap and mark each Item's isselect. Applying a group appends its
 * segment to the shared params string and posts a product-list request. When a ProductBrand
 * arrives in inflateContentViews, the groups, selections and params are rebuilt from it. The
 * confirm button either opens the product list with params or returns params to the caller as
 * result 222, and a tracking JSON of brand, category and price follows the selections throughout.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.bean.ProductBrand;
import com.ixmenex.auto.bean.ProductBrand.Item;
import com.ixmenex.auto.bean.ProductBrand.ProductFilter;
import com.ixmenex.auto.bean.ProductBrand.Select_filter;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.ProductListShopParser;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.Toast;
import com.dordavik.adapter.FilterParamsAdapter;
import com.dordavik.adapter.FiltetSelectedParamsAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFilterActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Root layout built in createLinearBody; ll_filter_body and gv_filterselected come from it and
	 * must be set before process or initData runs.
	 */
	private RelativeLayout productfilter_body;
	private LinearLayout ll_filter_body;
	private GridView gv_filterselected;

	/**
	 * Kept so inflateContentViews can refresh the existing adapter instead of creating a second
	 * one.
	 */
	private FiltetSelectedParamsAdapter filtetSelectedParamsAdapter;
	
	private ArrayList<Select_filter> selectFilterList;
	private ArrayList<ProductFilter> productFilterList;
	
	private ProductBrand productBrand;
	private String params;
	/**
	 * Items picked but not yet applied, keyed by ProductFilter.type. An entry is removed as soon
	 * as its list becomes empty, so a present key always means at least one pick.
	 */
	private HashMap<String,ArrayList<Item>> filterMap;

	private String from;
	/**
	 * Tracking payload with brand_name, cate_type and price_range, sent when the filter is
	 * confirmed.
	 */
	private JSONObject dataPointObject=new JSONObject();
	
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle=true;
		mHasNavigateBar = false;
		footerstyle=2;
		mShowBody=true;
		isShowLoadingPage=false;
		
		Intent intent=getIntent();
		productFilterList=(ArrayList<ProductFilter>)intent.getSerializableExtra("filter");
		selectFilterList=(ArrayList<Select_filter>)intent.getSerializableExtra("selectfilter");
		// A missing "from" extra becomes an empty string, which onClick treats as the
		// return-a-result path.
		from=intent.getStringExtra("from");
		if(from==null){
			from="";
		}
	}
	@Override
	protected void requestNetData() {
		
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		try {
			// Seeds all three tracking keys with empty strings so the payload has every field even
			// when nothing is selected.
			dataPointObject.put("brand_name","");
			dataPointObject.put("cate_type","");
			dataPointObject.put("price_range","");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		filterMap=new HashMap<String, ArrayList<Item>>();
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText("筛选");

		initData();
		// Builds params from the selections the caller passed in, so an apply starts from the
		// existing filter.
		getParams(selectFilterList);
		try{
			// Copies the caller's existing selections into the tracking payload by matching each
			// selection's name against the three group labels.
			for (int i = 0; i < selectFilterList.size(); i++) {
				if (TextUtils.equals(selectFilterList.get(i).name, "品牌")) {
					dataPointObject.put("brand_name", selectFilterList.get(i).namevalue);
				}else if(TextUtils.equals(selectFilterList.get(i).name, "类型")){
					dataPointObject.put("cate_type", selectFilterList.get(i).namevalue);
				}else if(TextUtils.equals(selectFilterList.get(i).name, "价格")){
					dataPointObject.put("price_range", selectFilterList.get(i).namevalue);
				}
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		filtetSelectedParamsAdapter=new FiltetSelectedParamsAdapter(ProductFilterActivity.this, selectFilterList);
		gv_filterselected.setAdapter(filtetSelectedParamsAdapter);
		gv_filterselected.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if(selectFilterList==null){
					SensorsDataAutoTrackHelper.trackListView(parent,view,position);
					return;
				}
				// Tapping a selected chip drops any pending picks and reloads using that chip's
				// own params string.
				filterMap.clear();
				params=selectFilterList.get(position).params;
				requestFilter();
				SensorsDataAutoTrackHelper.trackListView(parent,view,position);
			}
		});
	}

	/**
	 * Joins each selection as "type,value" with "/" between them. For example, types a and b with
	 * values 1 and 2 give "a,1/b,2/", and the trailing slash is then cut to give "a,1/b,2". A null
	 * or empty list leaves params empty.
	 */
	private void getParams(ArrayList<Select_filter> filters) {
		params="";
		if(filters!=null&&filters.size()>0){
			for (Select_filter select_filter : filters) {
				params+=(select_filter.type+","+select_filter.value)+"/";
			}
			params=params.substring(0, params.length()-1);
		}
	}
	
	private void initData() {
		
		// Clears the old group views first, because inflateContentViews calls this again with a
		// new filter list.
		if(ll_filter_body.getChildCount()>0){
			ll_filter_body.removeAllViews();
		}

		for (int i = 0; i < productFilterList.size(); i++) {
			final ProductFilter productFilter=productFilterList.get(i);
			// Groups with no items get no view, but their index is still used as the tag, so
			// productFilterList.get(tag) stays correct.
			if(productFilter.itemsList==null||productFilter.itemsList.size()==0){
				continue;
			}
			View view=LayoutInflater.from(this).inflate(R.layout.productfilter_item, null, false);
			
			RelativeLayout rl_headview=(RelativeLayout)view.findViewById(R.id.rl_headview);
			final TextView tv_namelabel=(TextView)view.findViewById(R.id.tv_namelabel);
			TextView tv_label=(TextView)view.findViewById(R.id.tv_label);
			GridView gv_params=(GridView)view.findViewById(R.id.gv_params);
			final TextView iv_filter_itemcancle=(TextView)view.findViewById(R.id.iv_filter_itemcancle);
			TextView iv_filter_itemsure=(TextView)view.findViewById(R.id.iv_filter_itemsure);
			final LinearLayout rl_itemSelectGroup=(LinearLayout)view.findViewById(R.id.rl_itemSelectGroup);
			ImageView iv_arrow_icon=(ImageView) view.findViewById(R.id.iv_arrow_icon);
			View line=view.findViewById(R.id.line);
			
			tv_namelabel.setText(productFilter.title);
			rl_itemSelectGroup.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			// The group index is stored as a tag so the shared listener logic can find its
			// ProductFilter from the clicked view.
			iv_filter_itemsure.setTag(i);
			iv_filter_itemcancle.setTag(i);
			
			iv_filter_itemsure.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					Integer tag=(Integer) view.getTag();
					ProductFilter mProductFilter=productFilterList.get(tag);
					// Applies only when this group has a pending pick; otherwise it shows a toast
					// asking the user to choose a condition.
					if(filterMap.containsKey(mProductFilter.type)){
						zuzhuangParams(mProductFilter);
						requestFilter();
					}else{
						com.ixmenex.auto.tools.Toast.makeText(ProductFilterActivity.this, "请选择要筛选的条件", com.ixmenex.auto.tools.Toast.LENGTH_SHORT).show();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			
			iv_filter_itemcancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Finds this group's grid through the button's grandparent, so it relies on
					// the button sitting two levels below the item root.
					ViewGroup productfilter_item=(ViewGroup)view.getParent().getParent();
					GridView gv_params=(GridView)productfilter_item.findViewById(R.id.gv_params);
					Integer tag=(Integer) view.getTag();
					ProductFilter mProductFilter=productFilterList.get(tag);
					// Cancel clears this group's pending picks and unmarks all its items, then
					// redraws the grid so the highlights go away.
					if(filterMap.containsKey(mProductFilter.type)){
						filterMap.remove(mProductFilter.type);
						
						List<Item> itemsList = mProductFilter.itemsList;
						for (Item item : itemsList) {
							item.isselect=false;
						}
						
						FilterParamsAdapter filterParamsAdapter=(FilterParamsAdapter)gv_params.getAdapter();
						filterParamsAdapter.notifyDataSetChanged();
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			
			// The type group is labelled single-choice and every other group multi-choice,
			// matching how changeFilterMap treats them.
			if("类型".equals(productFilter.title)){
				tv_label.setText("单选");
			}else{
				tv_label.setText("可多选");
			}
			
			if(productFilter.isshow){
				iv_arrow_icon.setImageResource(R.drawable.list_arrow_down);
			}else{
				iv_arrow_icon.setImageResource(R.drawable.list_arrow);
			}
			
			rl_headview.setTag(productFilter);
			// Toggles the group between collapsed and expanded. The apply/cancel bar is shown only
			// for multi-choice groups with more than one item, since the type group and
			// single-item groups apply on tap.
			rl_headview.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void onClick(View view) {
					ViewGroup productfilter_item=(ViewGroup)view.getParent();
					ImageView iv_arrow_icon=(ImageView) productfilter_item.findViewById(R.id.iv_arrow_icon);
					GridView gv_params=(GridView)productfilter_item.findViewById(R.id.gv_params);
					LinearLayout rl_itemSelectGroup=(LinearLayout)productfilter_item.findViewById(R.id.rl_itemSelectGroup);
					View line=productfilter_item.findViewById(R.id.line);
					FilterParamsAdapter filterParamsAdapter=(FilterParamsAdapter)gv_params.getAdapter();
					ProductFilter productFilter =(ProductFilter) view.getTag();
					if(productFilter.isshow){
						filterParamsAdapter.setShowAll(false);
						iv_arrow_icon.setImageResource(R.drawable.list_arrow);	
						rl_itemSelectGroup.setVisibility(View.GONE);
						line.setVisibility(View.GONE);
						productFilter.isshow=false;
					}else{
						productFilter.isshow=true;
						filterParamsAdapter.setShowAll(true);
						iv_arrow_icon.setImageResource(R.drawable.list_arrow_down);
						if(!"类型".equals(productFilter.title)){
							if(productFilter.itemsList.size()!=1){
								rl_itemSelectGroup.setVisibility(View.VISIBLE);
								line.setVisibility(View.VISIBLE);
							}
						}
					}
					filterParamsAdapter.notifyDataSetChanged();
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			
			FilterParamsAdapter filterParamsAdapter=new FilterParamsAdapter(ProductFilterActivity.this, productFilter.itemsList);
			// The brand group starts fully expanded, while every other group starts collapsed.
			if("品牌".equals(productFilter.title)){
				filterParamsAdapter.setShowAll(true);
				filterParamsAdapter.setIsbrand(true);
			}else{
				filterParamsAdapter.setShowAll(false);
				filterParamsAdapter.setIsbrand(false);
			}
			gv_params.setAdapter(filterParamsAdapter);
			gv_params.setTag(i);
			
			gv_params.setOnItemClickListener(new GridView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Integer tag = (Integer) parent.getTag();
					ProductFilter productFilter = productFilterList.get(tag);

					ViewGroup productfilter_item = (ViewGroup) parent.getParent();
					LinearLayout rl_itemSelectGroup = (LinearLayout) productfilter_item.findViewById(R.id.rl_itemSelectGroup);
					View line = productfilter_item.findViewById(R.id.line);
					ImageView iv_arrow_icon = (ImageView) productfilter_item.findViewById(R.id.iv_arrow_icon);
					
					// Any tap on an option also expands the group, which matches the flag, the
					// arrow and the setShowAll(true) call below.
					productFilter.isshow=true;
					iv_arrow_icon.setImageResource(R.drawable.list_arrow_down);
					
					changeFilterMap(position, productFilter);
					if(!"类型".equals(productFilter.title)){
						if(productFilter.itemsList.size()!=1){
							rl_itemSelectGroup.setVisibility(View.VISIBLE);
							line.setVisibility(View.VISIBLE);
						}
					}
							
					FilterParamsAdapter filterParamsAdapter=(FilterParamsAdapter)parent.getAdapter();
					filterParamsAdapter.setShowAll(true);
					filterParamsAdapter.notifyDataSetChanged();
					SensorsDataAutoTrackHelper.trackListView(parent,view,position);
				}

				// Updates isselect and filterMap for one tapped option. Deselecting removes the
				// item and drops the key once the list is empty. In the type group, selecting
				// marks only that item and applies at once. A group with a single item also
				// applies at once. In any other group the item is added to the pending list,
				// skipping duplicates, and waits for the apply button.
				private void changeFilterMap(int position, ProductFilter productFilter) {
					if(productFilter.itemsList.get(position).isselect){
						productFilter.itemsList.get(position).isselect=false;
						if (filterMap.containsKey(productFilter.type)) {
							ArrayList<Item> itemList = filterMap.get(productFilter.type);
							if(itemList.contains(productFilter.itemsList.get(position))){
								itemList.remove(productFilter.itemsList.get(position));
							}
							if(itemList.size()==0){
								filterMap.remove(productFilter.type);
							}
						}
					}else{
						if("类型".equals(productFilter.title)){
							for (int i = 0; i < productFilter.itemsList.size(); i++) {
								if(position==i){
									productFilter.itemsList.get(i).isselect=true;
								}else{
									productFilter.itemsList.get(i).isselect=false;
								}
							}
							ArrayList<Item> mItemsList=new ArrayList<Item>();
							mItemsList.add(productFilter.itemsList.get(position));
							filterMap.put(productFilter.type, mItemsList);
							zuzhuangParams(productFilter);
							requestFilter();
						}else{
							if(productFilter.itemsList.size()==1){
								productFilter.itemsList.get(position).isselect=true;
								ArrayList<Item> mItemsList=new ArrayList<Item>();
								mItemsList.add(productFilter.itemsList.get(position));
								filterMap.put(productFilter.type, mItemsList);
								zuzhuangParams(productFilter);
								requestFilter();
								return;
							}
							productFilter.itemsList.get(position).isselect=true;
							if (filterMap.containsKey(productFilter.type)) {
								ArrayList<Item> itemList = filterMap.get(productFilter.type);
								if(!itemList.contains(productFilter.itemsList.get(position))){
									itemList.add(productFilter.itemsList.get(position));
								}
							}else{
								ArrayList<Item> mItemsList=new ArrayList<Item>();
								mItemsList.add(productFilter.itemsList.get(position));
								filterMap.put(productFilter.type, mItemsList);
							}
						}
					}
				}
			});
			
			ll_filter_body.addView(view);
		}
	}

	//组装请求参数
	private void zuzhuangParams(ProductFilter productFilter) {
		try {
			for (int i = 0; i < productFilter.itemsList.size(); i++) {
				if (TextUtils.equals(productFilter.title, "品牌") && productFilter.itemsList.get(i).isselect) {
					dataPointObject.put("brand_name", productFilter.itemsList.get(i).name);
				}else if(TextUtils.equals(productFilter.title, "类型") && productFilter.itemsList.get(i).isselect){
					dataPointObject.put("cate_type", productFilter.itemsList.get(i).name);
				}else if(TextUtils.equals(productFilter.title, "价格") && productFilter.itemsList.get(i).isselect){
					dataPointObject.put("price_range", productFilter.itemsList.get(i).name);
				}
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		String lastParam=getSelectedParams(productFilter.type, filterMap);
		if(lastParam!=null&&!"".equals(lastParam.trim())){
			params+="/"+lastParam;
		}
	}
	
	/**
	 * Returns "type,v1-v2-..." for the given group, or an empty string when the group has no
	 * entry. The substring never runs on an empty list, because filterMap never keeps an empty
	 * list.
	 */
	protected String getSelectedParams(String titleType, HashMap<String, ArrayList<Item>> filterMap) {
		String params="";
		if(filterMap.containsKey(titleType)){
			params=titleType+",";
		}else{
			return params;
		}
		ArrayList<Item> arrayList=filterMap.get(titleType);
		String ivalue="";
		for (Item item : arrayList) {
			ivalue+=item.value+"-";
		}
		ivalue=ivalue.substring(0, ivalue.length()-1);
		params+=ivalue;
		return params;
	}

	//重新筛选条件
	private void requestFilter() {
		requestData(params);
	}

	/**
	 * Requests page 1 of the product list with the given filter string, using fixed order,
	 * keyword, per_page and category values.
	 */
	public void requestData(String params) {
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("params", params);
		map.put("order", "desc");
		map.put("keyword", "");
		map.put("page", "1");
		map.put("per_page", "0");
		map.put("category", "");
		mRequestTask=new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ProductListShopParser.class, map, HttpType.PRODUCTLIST);
	}

	@Override
	public void inflateContentViews(Object data) {
		// Only a ProductBrand response rebuilds the screen, and any other data is ignored.
		if(data instanceof ProductBrand){
			productBrand=(ProductBrand)data;
			if(productBrand==null)return;
			// Replaces the filter groups with the ones from the response; initData below then
			// redraws them.
			productFilterList = productBrand.productFilterList;
			// Refills the existing list in place so the object given to the existing adapter stays
			// the same one.
			if(selectFilterList==null){
				selectFilterList=new ArrayList<Select_filter>();
			}else{
				selectFilterList.clear();
			}
			for (Select_filter select_filter : productBrand.productlist_select_filter) {
				selectFilterList.add(select_filter);
			}
			// Rebuilds params from the server's selections, which replaces any segments appended
			// by zuzhuangParams.
			getParams(selectFilterList);
			if(filtetSelectedParamsAdapter==null){
				filtetSelectedParamsAdapter=new FiltetSelectedParamsAdapter(ProductFilterActivity.this, selectFilterList);
				gv_filterselected.setAdapter(filtetSelectedParamsAdapter);
			}else{
				filtetSelectedParamsAdapter.notifyDataSetChanged();
			}
			initData();
		}
	}

	
	@Override
	protected View createLinearBody() {
		productfilter_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.productfilter_body, null);
		ll_filter_body=(LinearLayout)productfilter_body.findViewById(R.id.ll_filter_body);
		gv_filterselected=(GridView)productfilter_body.findViewById(R.id.gv_filterselected);
		TextView iv_filter_sure=(TextView)productfilter_body.findViewById(R.id.iv_filter_sure);
		TextView iv_filter_reset=(TextView)productfilter_body.findViewById(R.id.iv_filter_reset);
		iv_filter_sure.setOnClickListener(this);
		iv_filter_reset.setOnClickListener(this);
		return productfilter_body;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent=null;
		switch (view.getId()) {
		case R.id.iv_filter_sure:
			DataPointsUtils.sendClickData("GoodListPageChoose",dataPointObject);
			intent=new Intent();
			// Coming from "magazinelist" opens the product list directly with the filter; any
			// other origin returns the filter to the caller as result 222.
			if("magazinelist".equals(from)){
				intent.setClass(this, ProductListShopActivity.class);
				intent.putExtra("params", params);
				intent.putExtra("title", "筛选结果");
				intent.putExtra("page_name", "搜索-商品列表");
				startActivity(intent);
				finish();
			}else{
				intent.putExtra("filterstring", params);
				setResult(222, intent);
				finish();
			}
			break;
		case R.id.iv_filter_reset:
			// Reset drops the pending picks and empties params, then requests the list with no
			// filter.
			filterMap.clear();
			params="";
			requestFilter();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
