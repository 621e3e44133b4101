/*
 * Shows a two-pane product category screen: a left list of top-level categories and, on the right,
 * a banner image plus one grid of filter values per filter of the chosen category.
 * createLinearBody inflates the layout and sizes the banner, and process then requests the
 * category list and wires up the search box. inflateContentViews fills the left list from the
 * returned CategoryBean and preselects its first entry. Each left-list tap moves the single
 * selection and rebuilds the right pane through showFilter. Each grid tap sends an analytics event
 * and opens the product list with that value's params.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.aportraitactivity.SearchPageActivity;
import com.ixmenex.auto.bean.CategoryBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.CategoryParser;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are assigned in createLinearBody, and categoryBean holds the list whose isSelect
 * flags drive the left-list text colour.
 */
public class CategoryActivity extends BaseActivity {
	private ListView lv_leftcategory;
	private LinearLayout category_body;
	private QuickAdapter<CategoryBean.Category> myQuickAdapter;
	private ImageView iv_categoryimg;
	private LinearLayout ll_categoryfilter_body;
	private CategoryBean categoryBean;
	private DisplayImageOptions options;
	private DisplayImageOptions options1;
	private ImageView iv_searchproduct;
	private EditText etSearch;
	private LinearLayout ll_category_body;
	
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = true;
		mIsTop = true;
	}
	
	 @Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		// Both option sets show the same placeholder while loading, cache in memory and on disc,
		// and decode as RGB_565, which uses half the memory of ARGB_8888 per pixel.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_brand).build();
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_brand).build();
		TextView title = (TextView)findViewById(R.id.tv_title);
		title.setText("商品分类");
		View btn_back = findViewById(R.id.btn_back);
		// The back button is hidden on this screen.
		btn_back.setVisibility(View.GONE);
		// etSearch is used below without a null check, so createLinearBody must already have
		// assigned it.
		requestcategory();
		// The search field works as a button: tapping it opens SearchPageActivity instead of
		// taking input here.
		etSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CategoryActivity.this, SearchPageActivity.class);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	
	public void requestcategory(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		mRequestTask = new DataRequestTask(this);
		// Sends an empty parameter map by POST and names CategoryParser as the parser for the
		// category list reply.
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				CategoryParser.class, params, HttpType.CATELIST, 100);
	}
	
	@Override
	public void inflateContentViews(Object data) {
		// Data of any other type is ignored, and an empty or missing catelist leaves the left list
		// without an adapter.
		if(data instanceof CategoryBean){
			categoryBean = (CategoryBean) data;
			if(categoryBean!=null && categoryBean.catelist!=null && categoryBean.catelist.size()>0){
				// The first category is marked selected and its filters are shown right away, so
				// the right pane is filled before any tap.
				categoryBean.catelist.get(0).isSelect = true;
				showFilter(categoryBean.catelist.get(0));
				myQuickAdapter = new QuickAdapter<CategoryBean.Category>(this, R.layout.categoryleft_item, categoryBean.catelist) {
					@Override
					protected void convert(BaseAdapterHelper helper, CategoryBean.Category item) {
						helper.setText(R.id.tv_cate, item.alias);
						// Only the entry with isSelect set is drawn in pink; every other entry
						// uses grey.
						if(item.isSelect){
							helper.setTextColor(R.id.tv_cate, getResources().getColor(R.color.pink));
						}else{
							helper.setTextColor(R.id.tv_cate, Color.parseColor("#666666"));
						}
					}
				};
				
				lv_leftcategory.setAdapter(myQuickAdapter);
				lv_leftcategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Clears every flag except the tapped one, which keeps exactly one
						// category selected before the adapter is told to redraw.
						for(int i=0;i<categoryBean.catelist.size();i++){
							if(i==position){
								categoryBean.catelist.get(i).isSelect = true;
							}else{
								categoryBean.catelist.get(i).isSelect = false;
							}
						}
						showFilter(categoryBean.catelist.get(position));
						myQuickAdapter.notifyDataSetChanged();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					}
				});
					
			}
			
		}
	}
	
	private String dataPointTypeName = "";
	private void showFilter(CategoryBean.Category category){
		// The banner loads the category image, then the filter grids are rebuilt below it.
		imageLoader.displayImage(category.img,iv_categoryimg,options);
		showCategoryView(category);
	}
	
	private void showCategoryView(CategoryBean.Category category) {
		// Rows from the previously shown category are removed first; without this a second tap
		// would append its grids under the old ones.
		if(ll_categoryfilter_body.getChildCount()>0){
			ll_categoryfilter_body.removeAllViews();
		}
		dataPointTypeName = category.alias;
		for(int i=0;i<category.filter.size();i++){
			final CategoryBean.CategoryFilter filter = category.filter.get(i);
			// Filters with no values are skipped, so they get no heading and no empty grid.
			if((filter.values==null || filter.values.size()==0)){
				continue;
			}
			View filterview = LayoutInflater.from(this).inflate(R.layout.categoryfilter_item, null, false);
			TextView tv_filtername = (TextView)filterview.findViewById(R.id.tv_filtername);
			GridView gv_filterparams = (GridView)filterview.findViewById(R.id.gv_filterparams);
			tv_filtername.setText(filter.second_alias);
			// The filter is stored on the grid so the click listener can read back which filter's
			// grid was tapped.
			gv_filterparams.setTag(filter);
			QuickAdapter<CategoryBean.FilterValues> quickAdapter = new QuickAdapter<CategoryBean.FilterValues>(this, R.layout.categoryfilterparams_item, filter.values) {
				@Override
				protected void convert(BaseAdapterHelper helper, CategoryBean.FilterValues item) {
					// A value with an image is shown as an image only; otherwise its alias is
					// shown as text.
					if(!TextUtils.isEmpty(item.img)){
						helper.setVisible(R.id.iv_filtervalue, true);
						helper.setVisible(R.id.tv_filtervalue, false);
						ImageView iv_filtervalue = (ImageView) helper.getView(R.id.iv_filtervalue);
						RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) iv_filtervalue.getLayoutParams();
						// Three images share the width left after 75 dp. With screenWidth 1080 and
						// density 3, width is (1080 - 225) / 3 = 285. For the "品牌" filter the
						// height is 285 * 110 / 198 = 158. For any other filter it is 285 * 187 /
						// 149 = 357. Multiplying before dividing keeps the integer result close.
						if("品牌".equals(filter.second_alias)){
							p.width = (Constant.screenWidth - (int) (Constant.density * 75)) / 3;
							p.height = p.width * 110/198;
						}else{
							p.width = (Constant.screenWidth - (int) (Constant.density * 75)) / 3;
							p.height = p.width * 187/149;
						}
						imageLoader.displayImage(item.img, iv_filtervalue, options1);
					}else{
						helper.setVisible(R.id.iv_filtervalue, false);
						helper.setVisible(R.id.tv_filtervalue, true);
						helper.setText(R.id.tv_filtervalue, item.alias);
					}
				}
			};
			gv_filterparams.setAdapter(quickAdapter);
			gv_filterparams.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					CategoryBean.CategoryFilter categoryFilter = (CategoryBean.CategoryFilter) parent.getTag();
					CategoryBean.FilterValues filterValue = categoryFilter.values.get(position);
					
					// If building the JSON fails, the error is only printed and navigation still
					// goes ahead.
					try {
						JSONObject pro = new JSONObject();
						pro.put("click_type_name",categoryFilter.second_alias);//点击名称
						pro.put("click_type_value",filterValue.alias);//点击值,点击的值
						DataPointsUtils.sendClickData("ClassIconClick",pro);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					Intent intent = new Intent();
					intent.setClass(CategoryActivity.this, ProductListShopActivity.class);
					// The value's own params and alias become the product list's query and title.
					intent.putExtra("params", filterValue.params);
					intent.putExtra("title", filterValue.alias);
					intent.putExtra("page_name", "分类-商品列表");
					startActivity(intent);
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			});
			
			ll_categoryfilter_body.addView(filterview);
			
		}
		
	}

	@Override
	protected View createLinearBody() {
		category_body = (LinearLayout) getLayoutInflater().inflate(R.layout.category_body, null);
		lv_leftcategory = (ListView) category_body.findViewById(R.id.lv_leftcategory);
		iv_categoryimg = (ImageView) category_body.findViewById(R.id.iv_categoryimg);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_categoryimg.getLayoutParams();
		// With screenWidth 1080 and density 3, the banner is 1080 - 255 = 825 wide and 825 * 300 /
		// 580 = 426 high.
		params.width = Constant.screenWidth - (int)(Constant.density * 85); 
		params.height = params.width * 300 / 580;
		ll_categoryfilter_body = (LinearLayout) category_body.findViewById(R.id.ll_categoryfilter_body);
		iv_searchproduct = (ImageView) category_body.findViewById(R.id.iv_searchproduct);
		etSearch = (EditText) category_body.findViewById(R.id.etSearch);
		return category_body;
	}
	
	/**
	 * Left empty. Loading starts from process through requestcategory instead.
	 */
	@Override
	protected void requestNetData() {
	}
}
