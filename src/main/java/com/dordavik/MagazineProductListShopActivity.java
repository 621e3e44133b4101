/*
 * Shows one screen with two tabs: a magazine list and a paged product grid with sort buttons and a
 * filter screen. Intent extras fill the request fields (params, category, desc, keyword, edition).
 * requestProductList or requestmagazine posts them through DataRequestTask. The parsed result
 * comes back through inflateContentViews, which either adds product pages to allProductlist or
 * sets the magazine adapter. pagenum, current_page, page_count and isNineListRefresh together
 * control paging. process uses the views found in createHead and createLinearBody, so those must
 * run first.
 */
package com.dordavik;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.ProductListAdapter;
import com.ixmenex.auto.bean.MagazineListGroup;
import com.ixmenex.auto.bean.ProductBrand;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.MagazineBParser;
import com.ixmenex.auto.parse.ProductListShopParser;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.Tools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dordavik.adapter.MagazineBAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新商品列表页
 *
 */

public class MagazineProductListShopActivity extends BaseActivity {
	private PullToRefreshGridView gvLists;
	private ListView lv_magazineb;
	ImageView ivPopulars,ivPrices,ivNewGoods,btn_back;
	RelativeLayout rlnewGoods,rlPrice,rlPopulars;
	TextView tvPopulars,tvPrice,tvNewGoods,btn_filter;
	private View ll_magazine,ll_product;
	private TextView tv_magazine,tv_product,tv_magazine_line,tv_product_line;
	/**
	 * Next page number to request; it is reset to 1 by every sort change, filter result, pull-down
	 * and product tab switch, and set to current_page+1 after each page arrives.
	 */
	private int pagenum=1;
	/**
	 * When the intent sets this true, every product request also sends edition=new.
	 */
	boolean edition = false;	
	/**
	 * The sort bar; it is visible only on the product tab.
	 */
	private View lltick;
	/**
	 * Copied from each product response; scroll paging stops when they are equal or when
	 * page_count is 0.
	 */
	private int current_page,page_count;
	/**
	 * Sent as "order"; this class sets desc, hot, price_down or price_up, and the intent can
	 * supply any other string.
	 */
	private String desc = "desc";
	/**
	 * Sent as "params"; it comes from the intent and is replaced by the filter screen's
	 * filterstring.
	 */
	private String params = "";
	private String category = "";
	private String filterstring;
	/**
	 * Grid items from all loaded pages; grid positions index into it, so it must stay in step with
	 * the adapter.
	 */
	private List<ProductBrand.ProductlistPictext> allProductlist;
	private ProductListAdapter productListAdapter;
	/**
	 * Last magazine response; switching back to the magazine tab requests again only when this is
	 * null or its list is empty.
	 */
	private MagazineListGroup magazinegroup;
	
	private String keyword = "";
	/**
	 * Last product response; the filter button does nothing until it is set.
	 */
	private ProductBrand productBrand;
	/**
	 * Y positions of touch-down and touch-up, compared to tell a swipe up from a swipe down.
	 */
	float yStart =0;
	float yEnd =0;
	/**
	 * True while the header is animated away and the bottom bar shown; it stops either animation
	 * from running twice in a row.
	 */
	boolean hasGone = false;
	/**
	 * Makes the scroll listener ignore its first onScroll callback, so no page loads before the
	 * user scrolls.
	 */
	boolean isNineListFirstRun = true;
	/**
	 * Allows one scroll-triggered request at a time: cleared when one is sent, set again in
	 * afterSuccessOrFail.
	 */
	boolean isNineListRefresh = true;
	private String title;
	private TextView tvPagerName;
	private View productlistshop_body;
	private View app_producthead_shop,llBottomBar;
	private final int SHOWMAGAZINE=1;
	private final int SHOWPRODUCT=2;
	/**
	 * Direction for the next tap on price: true sends price_down, false sends price_up; the other
	 * sort buttons reset it to true.
	 */
	boolean isprice_down=true;

	DisplayImageOptions options;
	@Override
	protected void initialize(){
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = true;

	}

	@Override
	protected View createHead() {
		// Inflates the header with the tabs, back and filter buttons, title and the three sort
		// buttons, which all share mOnClickListener.
		app_producthead_shop=this.getLayoutInflater().inflate(R.layout.app_productmagazinehead_shop, null);
		tv_magazine = (TextView) app_producthead_shop.findViewById(R.id.tv_magazine);
		tv_product = (TextView) app_producthead_shop.findViewById(R.id.tv_product);
		ll_magazine = app_producthead_shop.findViewById(R.id.ll_magazine);
		ll_product = app_producthead_shop.findViewById(R.id.ll_product);
		tv_magazine_line = (TextView) app_producthead_shop.findViewById(R.id.tv_magazine_line);
		tv_product_line = (TextView) app_producthead_shop.findViewById(R.id.tv_product_line);
		lltick = app_producthead_shop.findViewById(R.id.lltick);
		btn_back = (ImageView)app_producthead_shop.findViewById(R.id.btn_back);
		btn_filter = (TextView)app_producthead_shop.findViewById(R.id.btn_filter);
		tvPagerName=(TextView)app_producthead_shop.findViewById(R.id.tvPagerName);
		rlnewGoods=(RelativeLayout)app_producthead_shop.findViewById(R.id.rlnewGoods);
		rlPopulars=(RelativeLayout)app_producthead_shop.findViewById(R.id.rlPopulars);
		rlPrice=(RelativeLayout)app_producthead_shop.findViewById(R.id.rlPrice);
		rlnewGoods.setOnClickListener(mOnClickListener);
		rlPopulars.setOnClickListener(mOnClickListener);
		rlPrice.setOnClickListener(mOnClickListener);
		tvNewGoods=(TextView)app_producthead_shop.findViewById(R.id.tvNewGoods);
		tvPopulars=(TextView)app_producthead_shop.findViewById(R.id.tvPopulars);
		tvPrice=(TextView)app_producthead_shop.findViewById(R.id.tvPrice);
		ivNewGoods=(ImageView)app_producthead_shop.findViewById(R.id.ivNewGoods);
		ivPopulars=(ImageView)app_producthead_shop.findViewById(R.id.ivPopulars);
		ivPrices=(ImageView)app_producthead_shop.findViewById(R.id.ivPrices);

		return app_producthead_shop;
	}

	@Override
	protected View createLinearBody() {
		// The body holds both the magazine list and the grid; initshow shows one and hides the
		// other.
		productlistshop_body = this.getLayoutInflater().inflate(R.layout.productlistmagazine_body, null);
		lv_magazineb=(ListView)productlistshop_body.findViewById(R.id.lv_magazineb);
		gvLists = (PullToRefreshGridView) productlistshop_body.findViewById(R.id.gvLists);
		// Only pull-down refresh is enabled, so later pages come from the scroll listener rather
		// than a pull-up gesture.
		gvLists.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		return productlistshop_body;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// Image options for memory and disc caching with RGB_565 bitmaps, which use half the bytes
		// of ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// 100dp header height in pixels, e.g. density 2 gives 200px; initshow then replaces this
		// height.
		float density = Tools.getDisplayMetrics(MagazineProductListShopActivity.this).density;
		app_producthead_shop.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		app_producthead_shop.getLayoutParams().height = (int) (100*density);
		this.llBottomBar=this.findViewById(R.id.llBottomBar);
		// Intent extras must be read before initshow(1), because the magazine request sends title.
		this.getDataFromIntent();
		// Starts on the magazine tab.
		this.initshow(1);
		this.doListener();

	}

	@Override
	protected void onResume() {
		// getDataFromIntent already gives a non-null title, but a blank or whitespace-only title
		// still falls back to the default text here.
		if(title!=null && !"".equals(title.trim())){
			tvPagerName.setText(title);
		}else{
			tvPagerName.setText("商品列表");
		}
		super.onResume();
	}
	/**
	 * 初始化商品排序顺序
	 */

	private void initOrderView() {
		// Only desc, hot and price_down update the sort bar; any other value leaves it unchanged.
		if("desc".equals(desc)){
			initNewView();
		}else if("hot".equals(desc)){
			this.initPopularView();
		}else if("price_down".equals(desc)){
			this.initPriceView(isprice_down);
		}
	}

	/**
	 * 商品数据请求
	 */

	public void requestProductList(int page,int firtlast){
		// All product filters and the sort order go into one POST map; each page holds 12 items,
		// so page 3 covers items 25 to 36.
		Map<String, String> param = new HashMap<String, String>();
		LogPrinter.debugInfo("params", params);
		param.put("params", params);
		param.put("order", desc);
		param.put("keyword", keyword);
		param.put("page", page+"");
		param.put("per_page", "12");
		param.put("category",category);
		if(edition){
			param.put("edition", "new");
		}
		// firtlast 0 builds the task with false and any other value with true; the sort, filter,
		// tab and scroll calls pass 0, and the pull gestures pass 1.
		if(firtlast==0){
			mRequestTask = new DataRequestTask(this, false);
		}else{
			mRequestTask = new DataRequestTask(this, true);
		}
		// The task gets the parser class and HttpType.PRODUCTLIST; inflateContentViews handles
		// ProductBrand results.
		mRequestTask.execute(
				4,      //请求协议
				AbstractNetworkWrapper.HTTP_TYPE_POST,      	   //传输数据的类型
				ProductListShopParser.class,          //进行解析的parser
				param,										 //上传服务器的内容
				HttpType.PRODUCTLIST);

	}

	/**
	 * Nothing loads here; the first request is sent from process through initshow.
	 */
	@Override
	protected void requestNetData() {

	}

	private void getDataFromIntent(){
		Bundle bundle = getIntent().getExtras();
		// With no extras, every field keeps its declared default and title stays null.
		if(bundle==null){
			return;
		}

		if(bundle.getString("params") != null)
		{params = bundle.getString("params");}
		else{
			params = "";
		}

		if(bundle.getString("category") != null)
		{category = bundle.getString("category");}
		else{
			category = "";
		}

		if(bundle.getString("desc") != null)
		{desc = bundle.getString("desc");}
		else{
			desc = "desc";
		}


		if(bundle.getString("keyword") != null)
		{keyword = bundle.getString("keyword");}
		else{
			keyword = "";
		}

		// A missing title falls back to the default page name, which is also sent as the magazine
		// type.
		title = bundle.getString("title");
		if(title==null){
			title="商品列表";
		}

	if(bundle.getString("params") != null)
	{params = bundle.getString("params");}
	else{
		params = "";
	}

	

		// A missing edition extra reads as false.
		edition = bundle.getBoolean("edition");
	}
	private void doListener(){
		btn_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		btn_filter.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The filter screen needs the filter options and the current selection from a
				// loaded product response.
				if(productBrand == null){
					return;
				}
				Intent intent=new Intent();
				intent.putExtra("filter", productBrand.productFilterList);
				intent.putExtra("selectfilter", productBrand.productlist_select_filter);
				intent.putExtra("from", "magazinelist");
				intent.setClass(MagazineProductListShopActivity.this, ProductFilterActivity.class);
				// The result comes back to onActivityResult under request code 111.
				startActivityForResult(intent,111);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		gvLists.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Pulling down brings back a hidden header and then reloads from page 1.
				if (hasGone) {
					//头不隐藏，脚不显示
					tranHeadAndBottomAnim(-1.0F, 0.0F, 1.0F, 0.0F, app_producthead_shop, llBottomBar);
					hasGone = false;
				}
				pagenum=1;
				requestProductList(pagenum,1);

			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				// Requests pagenum, which already points at the next page after the last response.
				requestProductList(pagenum,1);

			}
		});

		gvLists.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if(isNineListFirstRun){
					isNineListFirstRun = false;
					return;
				}

				// Loads the next page once the last item is visible, e.g. on page 2 of 5 with 24
				// items, 18 first visible plus 6 visible equals 24, so page 3 is requested.
				if(page_count != 0
						&& current_page != page_count
						&& (firstVisibleItem + visibleItemCount) == totalItemCount){

					if(isNineListRefresh){
						isNineListRefresh = false;
						requestProductList(pagenum,0);
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

		});
		// A swipe up (yEnd < yStart) hides the header and shows the bottom bar; a swipe down
		// reverses this. Equal positions change nothing.
		gvLists.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN:
					yStart = ev.getY();
					break;
				case MotionEvent.ACTION_UP:
					yEnd = ev.getY();
					if (yEnd > yStart) {
						if (hasGone) {
							//头不隐藏，脚不显示
							tranHeadAndBottomAnim(-1.0F, 0.0F, 1.0F, 0.0F, app_producthead_shop, llBottomBar);
							hasGone = false;
						}
					} else if (yEnd < yStart) {
						// 头隐藏，脚显示
						if (!hasGone) {
							tranHeadAndBottomAnim(0.0F, -1.0F, 0.0F, 1.0F, app_producthead_shop, llBottomBar);
							hasGone = true;
						}
					}
					break;
				default:
					break;
				}
				// Returning false lets the grid still scroll and handle item clicks.
				return false;
			}
		});
		gvLists.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes allProductlist; request code 555 is handled in
				// onActivityResult.
				if(allProductlist != null && allProductlist.get(position) != null){
					String porductid=allProductlist.get(position).id;
					Intent intent = new Intent();
					intent.setClass(MagazineProductListShopActivity.this, ProductDetailShop2Activity.class);
					intent.putExtra("productid",porductid);
					MagazineProductListShopActivity.this.startActivityForResult(intent,555);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

		});
		ll_magazine.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				initshow(SHOWMAGAZINE);		
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		ll_product.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				initshow(SHOWPRODUCT);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		lv_magazineb.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(magazinegroup!=null&&magazinegroup.magazinelist!=null ){
					// Magazines of type "A" open the A detail screen; every other type opens the B
					// detail screen. Both get the title and id.
					if("A".equals(magazinegroup.magazinelist.get(position).magazine_type)){
						Intent intent=new Intent();
						intent.putExtra("magazine_name", magazinegroup.magazinelist.get(position).title);
						intent.putExtra("magazine_id", magazinegroup.magazinelist.get(position).magazine_id);
						intent.setClass(MagazineProductListShopActivity.this, MagazineDetailAActivity.class);
						startActivity(intent);
					}else{
						Intent intent=new Intent();
						intent.putExtra("magazine_name", magazinegroup.magazinelist.get(position).title);
						intent.putExtra("magazine_id", magazinegroup.magazinelist.get(position).magazine_id);
						intent.setClass(MagazineProductListShopActivity.this, MagazineDetailBActivity.class);
						startActivity(intent);
					}

				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	/**
	 * 请求杂志数据
	 */

	public void requestmagazine(String title){
		// The page title is sent as the "type" parameter.
		Map<String, String> param = new HashMap<String, String>();
		param.put("type", title);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
				4,      //请求协议
				AbstractNetworkWrapper.HTTP_TYPE_POST,      	   //传输数据的类型
				MagazineBParser.class,          //进行解析的parser
				param,										 //上传服务器的内容
				HttpType.MAGAZINELIST,100);

	}

	private void initshow(int page) {
		float density = Tools.getDisplayMetrics(this).density;
		// Restyles the tab labels and underlines, swaps the visible list, and sets the header
		// height in pixels.
		switch(page){
		case SHOWMAGAZINE:
			lltick.setVisibility(View.GONE);
			lv_magazineb.setVisibility(View.VISIBLE);
			gvLists.setVisibility(View.GONE);
			tv_magazine.setTextColor(Color.parseColor("#000000"));
			tv_product.setTextColor(Color.parseColor("#888888"));
			tv_magazine_line.setBackgroundResource(R.drawable.drawable_f51b4b);
			tv_product_line.setBackgroundResource(R.drawable.drawable_d9d9d8);
			btn_filter.setVisibility(View.GONE);
			// Requests magazines only if none are cached or the cached list is empty.
			if(magazinegroup!=null&&magazinegroup.magazinelist!=null ){
				if(magazinegroup.magazinelist.size()==0){
					requestmagazine(title);
				}
			}else{
				requestmagazine(title);
			}
			app_producthead_shop.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			// For example, density 2 gives 290 - 108 = 182px, which is 54dp shorter than on the
			// product tab.
			app_producthead_shop.getLayoutParams().height = (int) (145*density)-(int)(54*density);
			break;
		case SHOWPRODUCT:
			tv_product.setTextColor(Color.parseColor("#000000"));
			tv_magazine.setTextColor(Color.parseColor("#888888"));
			lltick.setVisibility(View.VISIBLE);
			btn_filter.setVisibility(View.VISIBLE);
			lv_magazineb.setVisibility(View.GONE);
			gvLists.setVisibility(View.VISIBLE);
			tv_product_line.setBackgroundResource(R.drawable.drawable_f51b4b);
			tv_magazine_line.setBackgroundResource(R.drawable.drawable_d9d9d8);
			app_producthead_shop.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
			app_producthead_shop.getLayoutParams().height = (int) (145*density);
			// The product tab always reloads from page 1 in the current sort order and filter.
			pagenum=1;
			requestProductList(pagenum,0);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from product detail sets loadflag to false on this activity's own intent.
		if(requestCode==555){
			getIntent().putExtra("loadflag", false);
		}if(requestCode==111&&resultCode==222&&data!=null){
			params = data.getStringExtra("filterstring");
			pagenum=1;
			requestProductList(pagenum,0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Each sort button sets desc and pagenum before calling requestProductList, because that
	 * method reads both fields.
	 */
	View.OnClickListener mOnClickListener=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.rlnewGoods:
				pagenum=1;
				desc = "desc";
				requestProductList(pagenum,0);
				isprice_down=true;
				initNewView();

				break;

			case R.id.rlPrice:
				// Price toggles on each tap: the first tap sends price_down, the next price_up.
				// initPriceView gets the value before it flips.
				if(isprice_down == true){
					pagenum=1;
					desc = "price_down";
					requestProductList(pagenum,0);
					initPriceView(isprice_down);
					isprice_down=false;
				}else{
					pagenum=1;
					desc = "price_up";
					requestProductList(pagenum,0);
					initPriceView(isprice_down);
					isprice_down=true;
				}
				break;
			case R.id.rlPopulars:
				pagenum=1;
				desc = "hot";
				requestProductList(pagenum,0);
				isprice_down=true;
				initPopularView();

				break;
			default:
				break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};


	@Override
	public void inflateContentViews(Object data) {
		// Product response: its paging numbers are stored before the list is merged.
		if(data instanceof ProductBrand){
			productBrand = (ProductBrand) data;
			if(productBrand == null){
				return;
			}

			current_page = productBrand.current_page;
			page_count = productBrand.page_count;
			if(productBrand.productlist_pictextList != null && productBrand.productlist_pictextList.size() > 0){
				// Page 1 replaces the list and builds a new adapter. Later pages append and notify
				// the existing adapter, which must already exist from page 1.
				if(current_page == 1){
					if(allProductlist == null){
						allProductlist = new ArrayList<ProductBrand.ProductlistPictext>();
					}else{
						allProductlist.clear();
					}
					allProductlist.addAll(productBrand.productlist_pictextList);

					productListAdapter = new ProductListAdapter(this,allProductlist);
					gvLists.setAdapter(productListAdapter);
				}else{
					allProductlist.addAll(productBrand.productlist_pictextList);
					productListAdapter.notifyDataSetChanged();
				}
				// e.g. current_page 2 sets pagenum to 3, the page the next scroll or pull-up asks
				// for.
				pagenum = current_page+1;
				if(current_page == page_count){
					return;
				}
			}else{
				// Any response with a null or empty product list opens a dialog that closes the
				// screen, even when it is not page 1.
				alertdialog();
			}
		}else if(data instanceof MagazineListGroup){
			// Magazine response: a new adapter is built from the list each time.
			magazinegroup=(MagazineListGroup)data;
			if (magazinegroup == null) {
				return;
			}
			MagazineBAdapter madaper = new MagazineBAdapter(
					MagazineProductListShopActivity.this,
					magazinegroup.magazinelist);
			lv_magazineb.setAdapter(madaper);
		}

	}

	private void alertdialog(){
		// The only button closes this screen.
		new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		}).setTitle("暂无产品， 敬请期待").create().show();

	}
	/**
	 * Highlights "new" and disables its button so repeated taps do not request again; the other
	 * two stay enabled.
	 */
	private void initNewView() {
		tvNewGoods.setTextColor(getResources().getColor(R.color.pink));
		ivNewGoods.setBackgroundResource(R.drawable.top3_arrow_down);
		tvPopulars.setTextColor(getResources().getColor(R.color.darkgrey));
		ivPopulars.setBackgroundResource(R.drawable.tab_bg_touming);
		tvPrice.setTextColor(getResources().getColor(R.color.darkgrey));
		ivPrices.setBackgroundResource(R.drawable.tab_bg_touming);
		rlnewGoods.setEnabled(false);
		rlPopulars.setEnabled(true);
		rlPrice.setEnabled(true);
	}
	/**
	 * true shows the up-arrow image and false the down-arrow. rlPrice is never disabled, so it can
	 * keep toggling.
	 */
	protected void initPriceView(boolean priceDown) {
		if (priceDown) {
			tvPrice.setTextColor(getResources().getColor(R.color.pink));
			ivPrices.setBackgroundResource(R.drawable.top3_arrow_up);
		} else {
			tvPrice.setTextColor(getResources().getColor(R.color.pink));
			ivPrices.setBackgroundResource(R.drawable.top3_arrow_down);
		}
		tvNewGoods.setTextColor(getResources().getColor(R.color.darkgrey));
		ivNewGoods.setBackgroundResource(R.drawable.tab_bg_touming);
		tvPopulars.setTextColor(getResources().getColor(R.color.darkgrey));
		ivPopulars.setBackgroundResource(R.drawable.tab_bg_touming);
		rlnewGoods.setEnabled(true);
		rlPopulars.setEnabled(true);
	}
	/**
	 * Highlights "popular" and disables its button; the other two stay enabled.
	 */
	protected void initPopularView() {
		tvPopulars.setTextColor(getResources().getColor(R.color.pink));
		ivPopulars.setBackgroundResource(R.drawable.top3_arrow_down);
		tvNewGoods.setTextColor(getResources().getColor(R.color.darkgrey));
		ivNewGoods.setBackgroundResource(R.drawable.tab_bg_touming);
		tvPrice.setTextColor(getResources().getColor(R.color.darkgrey));
		ivPrices.setBackgroundResource(R.drawable.tab_bg_touming);
		rlPopulars.setEnabled(false);
		rlnewGoods.setEnabled(true);
		rlPrice.setEnabled(true);
	}

	@Override
	public void afterSuccessOrFail(ErrorInfo error) {
		// Ends any pull-to-refresh indicator and re-arms isNineListRefresh, so the next
		// bottom-of-grid scroll can request again.
		gvLists.onRefreshComplete();
		isNineListRefresh = true;
	}

}
