/*
 * Shows a server-fetched product grid that the user can page through, sort, search and filter, and
 * opens the chosen product's detail screen. createHead and createLinearBody build the header and
 * grid views that process, onResume and the listeners use, so they must run first. Every request
 * goes through requestProductList, which sends the shared fields params, desc (the sort order),
 * pagenum, category and brand. When inflateContentViews is given a ProductBrand, page 1 replaces
 * the list and later pages are appended to it. afterSuccessOrFail ends the refresh indicator and
 * re-enables the scroll-triggered load of the next page.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.ProductListAdapter;
import com.ixmenex.auto.bean.ProductBrand;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.ProductListShopParser;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.telbetra.CrowdFundingDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dordavik.ProductDetailShop2Activity;
import com.dordavik.ProductFilterActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是商品列表的Activity
 */
public class ProductListShopActivity extends BaseActivity {
    /**
     * Header view from createHead; process sets its size, and a pull-down refresh passes it to
     * tranHeadAndBottomAnim together with llBottomBar.
     */
    private View app_producthead_shop;

    /**
     * Grid created in createLinearBody in pull-down-only mode; loading further pages is started
     * from the scroll listener in doListener.
     */
    private PullToRefreshGridView gvLists;

    /**
     * Items from every page loaded so far; stays null until the first non-empty response, is
     * cleared and refilled on page 1, and is appended to on later pages.
     */
    private List<ProductBrand.ProductlistPictext> allProductlist;

    /**
     * Latest parsed response; it also supplies the filter options, so the filter button does
     * nothing until one has arrived.
     */
    private ProductBrand productBrand;

    /**
     * current_page and page_count come from the latest response; while page_count is 0 (nothing
     * loaded yet) the scroll listener never loads more.
     */
    private int current_page;//当前页
    private int page_count;//总页数

    /**
     * Next page to request; reset to 1 by refresh, sort, search and filter, and set to
     * current_page + 1 after each non-empty response, e.g. page 2 arriving makes it 3.
     */
    private int pagenum = 1;

    ImageView ivPrices,ivPopulars,ivNewGoods,btn_back;
    TextView tvNewGoods, tvPopulars, tvPrice,btn_filter;

    RelativeLayout rlnewGoods, rlPopulars, rlPrice;

    private String brand;//品牌id
    private String category;//分类id
    private String keyword;
    /**
     * Sort order sent as "order": "desc", "hot", "price_down" or "price_up", taken from the intent
     * or a sort-tab click.
     */
    private String desc = "desc";
    private String filterstring;
    /**
     * Search or filter string sent as "params": from the intent, "k," plus the typed keyword after
     * a search, or the filter screen's "filterstring" result.
     */
    private String params;
    private ImageView iv_searchproduct;
    private EditText etSearch;
    private TextView tvPagerName;//页面标题
    private String title;
    //商品列表的Adapter
    private ProductListAdapter productListAdapter;

    private View productlistshop_body;
    private View llBottomBar;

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
    }


    @Override
    protected void requestNetData() {
        // A full reload always starts again from page 1.
        pagenum = 1;
        requestProductList(pagenum, 0);
    }


    /**
     * Posts one page request of 12 items; isloadmore 0 builds the DataRequestTask with false, any
     * other value with true, and only the pull-down refresh passes 1.
     */
    public void requestProductList(int page, int isloadmore) {
        HashMap<String, String> data = new HashMap<String, String>();
        LogPrinter.debugInfo("params",params);
        data.put("params", params);
        data.put("order", desc);
        data.put("page", page + "");
        data.put("per_page", "12");
        data.put("category", category);
        data.put("brand", brand);
        //根据是否需要加载更多需要展示不同的加载时要展示的效果
        if (isloadmore == 0) {
            mRequestTask = new DataRequestTask(this, false);
        } else {
            mRequestTask = new DataRequestTask(this, true);
        }

        // mRequestTask is replaced on every call, so it always holds the most recent request.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ProductListShopParser.class, data, HttpType.PRODUCTLIST);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        //给gridView动态设置 背景色和 左右边距
        ((ViewGroup) gvLists.getParent()).setBackgroundColor(Color.parseColor("#fafafa"));
        // This local LayoutParams variable hides the String field params for the rest of process;
        // the margins are 10 dp in pixels, e.g. 20 px at density 2.0.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gvLists.getLayoutParams();
        params.leftMargin = (int) (10 * Constant.density);
        params.rightMargin = (int) (10 * Constant.density);

        // Images are cached in memory and on disc and decoded as RGB_565, two bytes per pixel.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        app_producthead_shop.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The header height is 132 dp converted to pixels.
        app_producthead_shop.getLayoutParams().height = (int) (132 * Tools.getDisplayMetrics(this).density);
        llBottomBar = findViewById(R.id.llBottomBar);

        // Must run before the filter button visibility and search text below, since both read
        // values it sets.
        getDataFromIntent();

        if(ishidefilter)
            btn_filter.setVisibility(View.GONE);
        else
            btn_filter.setVisibility(View.VISIBLE);

        etSearch.setText(keyword);

        doListener();

        // Referring page name from the intent; sent with the page-view event here and with every
        // product-detail click event.
        refPageName = getIntent().getStringExtra("page_name");
        try {
            JSONObject jsonObject = new JSONObject();
            // brand_name is only added if a response has already set productBrand.
            if (productBrand != null) {
                jsonObject.put("brand_name", productBrand.brand_info);
            }
            jsonObject.put("list_referpage_name", refPageName);
            jsonObject.put("cate_type", "");
            DataPointsUtils.sendClickData("GoodsListPageView", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Re-highlights the sort tab that matches desc each time the screen returns, and falls
        // back to a default title when title is null or blank.
        initOrderView();
        if (title != null && !"".equals(title.trim())){
            tvPagerName.setText(title);
        }else{
            tvPagerName.setText("商品列表");
        }
        super.onResume();
    }

    /**
     * 初始化排序  默认新品
     */
    private void initOrderView(){
        // "price_up" matches no branch, so for it the tab views keep whatever state they already
        // have.
        if ("desc".equals(desc)){
            initNewView();
        }else if ("hot".equals(desc)){
            initPopularView();
        }else if ("price_down".equals(desc)){
            initPriceView(true);
        }
    }

    /**
     * Each missing string extra becomes "", except desc, which becomes "desc", and title, which is
     * left null.
     */
    private void getDataFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras.getString("category") != null) {
            category = extras.getString("category");
        } else {
            category = "";
        }
        if (extras.getString("brand") != null) {
            brand = extras.getString("brand");
        } else {
            brand = "";
        }
        if (extras.getString("desc") != null) {
            desc = extras.getString("desc");
        } else {
            desc = "desc";
        }
        if (extras.getString("keyword") != null) {
            keyword = extras.getString("keyword");
        } else {
            keyword = "";
        }
        // When true, process hides the filter button.
        ishidefilter = extras.getBoolean("ishidefilter", false);

        title = extras.getString("title");

        if (extras.getString("params") != null) {
            params = extras.getString("params");
        } else {
            params = "";
        }

    }

    private boolean ishidefilter = false;

    private void doListener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_filter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a response there are no filter options to pass, so the click is only
                // tracked.
                if (productBrand == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("filter", productBrand.productFilterList);
                intent.putExtra("selectfilter", productBrand.productlist_select_filter);
                intent.setClass(ProductListShopActivity.this, ProductFilterActivity.class);
                // Request code 111; onActivityResult acts on the result only when the result code
                // is 222 and data is present.
                startActivityForResult(intent, 111);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        gvLists.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // If the header and bottom bar are hidden, they are animated back into view before
                // the reload.
                if (hasGone) {
                    //下拉出现
                    tranHeadAndBottomAnim(-1.0f, 0.0f, 1.0f, 0.0f, app_producthead_shop, llBottomBar);
                    hasGone = false;
                }
                // Pull-down reloads from page 1 with isloadmore 1.
                pagenum = 1;
                requestProductList(pagenum, 1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                requestProductList(pagenum, 1);
            }
        });

        gvLists.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                // The first onScroll callback is skipped, so the initial layout cannot trigger a
                // load.
                if (isNineListFirstRun) {
                    isNineListFirstRun = false;
                } else {

                    // Loads more only when a response has arrived, more pages remain and the last
                    // visible item is the last item; e.g. first 0 + visible 12 == total 12 with
                    // page 1 of 3 requests pagenum 2.
                    if (page_count != 0 && current_page != page_count) {//还有下一页时才执行加载更多

                        int lastItem = firstVisibleItem + visibleItemCount;
                        if (lastItem == totalItemCount) {// 滑到底部
                            // isNineListRefresh stays false until afterSuccessOrFail, so further
                            // scroll callbacks during a request do not send duplicates.
                            if (isNineListRefresh) {
                                isNineListRefresh = false;
                                requestProductList(pagenum, 0);
                            }

                        }
                    }
                }
            }
        });

        gvLists.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps before any product has loaded, or on a null entry, are only tracked.
                if (allProductlist == null || allProductlist.get(position) == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }

                // Items with a crowdfunding_id open CrowdFundingDetailActivity; all others send a
                // click event and open ProductDetailShop2Activity with request code 555.
                if (!TextUtils.isEmpty(allProductlist.get(position).crowdfunding_id)) {
                    Intent intent = new Intent();
                    intent.putExtra("crowdfunding_id", allProductlist.get(position).crowdfunding_id);
                    intent.setClass(ProductListShopActivity.this, CrowdFundingDetailActivity.class);
                    startActivity(intent);
                } else {
                    ProductBrand.ProductlistPictext productlistPictext = allProductlist.get(position);
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("page_name",refPageName);
                        jsonObject.put("goods_sn", productlistPictext.id);
                        jsonObject.put("goods_name", productlistPictext.name);
                        jsonObject.put("goods_price", productlistPictext.price.value);
                        DataPointsUtils.sendClickData("GoodsListDetailClick", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Intent intent = new Intent();
                    intent.setClass(ProductListShopActivity.this, ProductDetailShop2Activity.class);
                    intent.putExtra("productid", productlistPictext.id);
                    startActivityForResult(intent, 555);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Writes loadflag = false onto this activity's own launch intent after returning from the
        // product detail.
        if (requestCode == 555) {//跳转到了ProductDetailShop2Activity
            //将加载标记置为false
            getIntent().putExtra("loadflag", false);
        }
        // A filter result replaces params, retitles the page and reloads from page 1.
        if (requestCode == 111 && resultCode == 222 && data != null) {//从筛选页面返回的页面 data中带有筛选识别码字符串
            params = data.getStringExtra("filterstring");
            title = "筛选结果";
            tvPagerName.setText("筛选结果");
            pagenum = 1;
            mIsActive = true;
            requestProductList(pagenum, 0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected View createHead() {
        // Binds every header view and the search and sort listeners; these fields stay null until
        // this runs, and process and onResume use them.
        app_producthead_shop = getLayoutInflater().inflate(R.layout.app_producthead_shop, null);
        iv_searchproduct = (ImageView) app_producthead_shop.findViewById(R.id.iv_searchproduct);
        iv_searchproduct.setOnClickListener(mOnClickListener);
        etSearch = (EditText) app_producthead_shop.findViewById(R.id.etSearch);
        btn_back = (ImageView) app_producthead_shop.findViewById(R.id.btn_back);
        btn_filter = (TextView) app_producthead_shop.findViewById(R.id.btn_filter);
        tvPagerName = (TextView) app_producthead_shop.findViewById(R.id.tvPagerName);
        rlnewGoods = (RelativeLayout) app_producthead_shop.findViewById(R.id.rlnewGoods);
        rlPopulars = (RelativeLayout) app_producthead_shop.findViewById(R.id.rlPopulars);
        rlPrice = (RelativeLayout) app_producthead_shop.findViewById(R.id.rlPrice);
        rlnewGoods.setOnClickListener(mOnClickListener);
        rlPopulars.setOnClickListener(mOnClickListener);
        rlPrice.setOnClickListener(mOnClickListener);

        tvNewGoods = (TextView) app_producthead_shop.findViewById(R.id.tvNewGoods);
        tvPopulars = (TextView) app_producthead_shop.findViewById(R.id.tvPopulars);
        tvPrice = (TextView) app_producthead_shop.findViewById(R.id.tvPrice);
        ivNewGoods = (ImageView) app_producthead_shop.findViewById(R.id.ivNewGoods);
        ivPopulars = (ImageView) app_producthead_shop.findViewById(R.id.ivPopulars);
        ivPrices = (ImageView) app_producthead_shop.findViewById(R.id.ivPrices);
        return app_producthead_shop;
    }


    @Override
    protected View createLinearBody() {
        productlistshop_body = getLayoutInflater().inflate(R.layout.productlistshop_body, null);
        gvLists = (PullToRefreshGridView) productlistshop_body.findViewById(R.id.gvLists);
        // Only pull-down is enabled here; further pages come from the scroll listener.
        gvLists.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        return productlistshop_body;
    }

    @Override
    public void inflateContentViews(Object data) {
        if (data instanceof ProductBrand) {
            productBrand = (ProductBrand) data;
            if (productBrand == null) {
                return;
            }
            // The page counters are updated even when the response has no items.
            current_page = productBrand.current_page;
            page_count = productBrand.page_count;
            if (productBrand.productlist_pictextList != null && productBrand.productlist_pictextList.size() > 0) {
                // Page 1 clears or creates the list and sets a new adapter; later pages append and
                // notify the existing adapter, which requires that a page 1 was shown first.
                if (current_page == 1) {

                    // The result-count event is sent only for a first page loaded with a non-empty
                    // search or filter string.
                    if (!TextUtils.isEmpty(params)){
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("result_number",productBrand.record_count);
                            DataPointsUtils.sendClickData("ClassSearchResult",jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (allProductlist == null) {
                        allProductlist = new ArrayList<ProductBrand.ProductlistPictext>();
                    } else {
                        allProductlist.clear();
                    }
                    allProductlist.addAll(productBrand.productlist_pictextList);
                    productListAdapter = new ProductListAdapter(ProductListShopActivity.this, allProductlist);
                    gvLists.setAdapter(productListAdapter);
                } else {
                    allProductlist.addAll(productBrand.productlist_pictextList);
                    productListAdapter.notifyDataSetChanged();
                }
                // Next page is always one past the page just received.
                pagenum = current_page + 1;
                //最后一页
                if (current_page == page_count) {
                    return;
                }
            } else {
                // Any response with a null or empty item list shows this dialog, whose confirm
                // button closes the screen.
                alertdialog();

            }
        }
    }

    private void alertdialog() {
        alertDialog("星悦提醒", "暂无产品， 敬请期待", "确定", new BaseActivity.DialogCallBack() {
            @Override
            public void positive() {
                finish();
            }

            @Override
            public void negative() {

            }
        });
    }


    /**
     * Highlights the new-goods tab and disables it so clicking it again sends no duplicate
     * request, while the other two tabs stay clickable.
     */
    private void initNewView() {
        tvNewGoods.setTextColor(getResources().getColor(R.color.pink));
        ivNewGoods.setBackgroundResource(R.drawable.productlist_down);

        tvPopulars.setTextColor(getResources().getColor(R.color.darkgrey));
        ivPopulars.setBackgroundResource(R.drawable.tab_bg_touming);

        tvPrice.setTextColor(getResources().getColor(R.color.darkgrey));
        ivPrices.setBackgroundResource(R.drawable.tab_bg_touming);

        rlnewGoods.setEnabled(false);
        rlPopulars.setEnabled(true);
        rlPrice.setEnabled(true);
    }

    /**
     * Direction of the next price click: true requests "price_down", false "price_up"; choosing
     * the new or popular tab resets it to true.
     */
    boolean isprice_down = true;

    /**
     * isdown true shows productlist_up and false shows productlist_down; the price tab is never
     * disabled so repeated clicks can switch direction.
     */
    protected void initPriceView(boolean isdown) {
        if (isdown) {
            tvPrice.setTextColor(getResources().getColor(R.color.pink));
            ivPrices.setBackgroundResource(R.drawable.productlist_up);
        } else {
            tvPrice.setTextColor(getResources().getColor(R.color.pink));
            ivPrices.setBackgroundResource(R.drawable.productlist_down);
        }

        tvNewGoods.setTextColor(getResources().getColor(R.color.darkgrey));
        ivNewGoods.setBackgroundResource(R.drawable.tab_bg_touming);

        tvPopulars.setTextColor(getResources().getColor(R.color.darkgrey));
        ivPopulars.setBackgroundResource(R.drawable.tab_bg_touming);

        rlnewGoods.setEnabled(true);
        rlPopulars.setEnabled(true);

    }

    /**
     * Highlights the popular tab and disables it, re-enabling the other two tabs.
     */
    protected void initPopularView() {
        tvPopulars.setTextColor(getResources().getColor(R.color.pink));
        ivPopulars.setBackgroundResource(R.drawable.productlist_down);

        tvNewGoods.setTextColor(getResources().getColor(R.color.darkgrey));
        ivNewGoods.setBackgroundResource(R.drawable.tab_bg_touming);

        tvPrice.setTextColor(getResources().getColor(R.color.darkgrey));
        ivPrices.setBackgroundResource(R.drawable.tab_bg_touming);

        rlPopulars.setEnabled(false);
        rlnewGoods.setEnabled(true);
        rlPrice.setEnabled(true);

    }

    //搜索与排序监听
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_searchproduct:
                    // An empty keyword only shows a toast; otherwise e.g. "shoe" becomes params
                    // "k,shoe", which replaces any filter, and the list reloads from page 1.
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        Toast.makeText(ProductListShopActivity.this, "请输入关键词", Toast.LENGTH_SHORT).show();
                    } else {
                         params = "k,"+etSearch.getText().toString();
                        requestNetData();
                    }
                    break;
                case R.id.rlnewGoods://新品
                    try {
                        JSONObject js = new JSONObject();
                        js.put("field_name","综合");
                        DataPointsUtils.sendClickData("GoodListPageIconClick",js);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                        // Switches to the default order and restarts at page 1.
                        pagenum = 1;
                        desc = "desc";
                        requestProductList(pagenum, 0);
                        isprice_down = true;
                        initNewView();
                    break;

                case R.id.rlPopulars://销量
                        try {
                            JSONObject js = new JSONObject();
                            js.put("field_name","销量");
                            DataPointsUtils.sendClickData("GoodListPageIconClick",js);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Switches to the "hot" order and restarts at page 1.
                        pagenum = 1;
                        desc = "hot";
                        requestProductList(pagenum, 0);
                        isprice_down = true;
                        initPopularView();
                    break;
                case R.id.rlPrice://价格
                    try {
                        JSONObject js = new JSONObject();
                        js.put("field_name","价格");
                        DataPointsUtils.sendClickData("GoodListPageIconClick",js);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Toggle trace: first click (true) sends "price_down", shows productlist_up,
                    // sets false; the second sends "price_up", shows productlist_down, sets true.
                    if (isprice_down) {
                        // 降序
                            pagenum = 1;
                            desc = "price_down";
                            requestProductList(pagenum, 0);
                        initPriceView(isprice_down);
                        isprice_down = false;
                    } else {
                        // 升序
                            pagenum = 1;
                            desc = "price_up";
                            requestProductList(pagenum, 0);
                        initPriceView(isprice_down);
                        isprice_down = true;
                    }
                    break;
                default:
                    break;
            }
            // Every click on these views is tracked, including the empty-keyword case.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    DisplayImageOptions options;


    // 动画移出头部和底部
    boolean hasGone = false;
    float yStart = 0.0f, yEnd = 0.0f;// 手指触摸屏幕监听的y轴坐标起点和终点


    /**
     * Used by onScroll to ignore its first callback.
     */
    boolean isNineListFirstRun = true;// gridview的第一次滚动回调
    /**
     * Cleared when a scroll load starts and set again by afterSuccessOrFail, allowing one scroll
     * load at a time.
     */
    boolean isNineListRefresh = true;// 防止重复加载更多

    private String refPageName;

    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        // Runs on success and on failure alike, so a failed load-more can be retried by scrolling
        // again.
        gvLists.onRefreshComplete();
        isNineListRefresh = true;
    }
}
