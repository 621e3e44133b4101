/*
 * Lists one brand's products in a pull-to-refresh grid, fetching 12 per page. requestDataInfo
 * posts a product-list request for the brand id taken from the intent. inflateContentViews takes
 * the parsed ProductBrand, replaces the list on page 1 or appends later pages, and moves pagenum
 * to the next page. afterSuccessOrFail ends the refresh indicator. Pulling down restarts at page
 * 1, pulling up asks for pagenum, and pull-up is turned off once the last page has loaded. process
 * reads brandproductlist_body, which createLinearBody builds, so createLinearBody must run first.
 */
package com.ixmenex.auto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixmenex.auto.adapter.BrandProductListAdapter;
import com.ixmenex.auto.bean.ProductBrand;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.BrandProductListParser;
import com.ixmenex.auto.tools.Tools;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dordavik.ProductDetailShop2Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandProductListActivity extends BaseActivity {

    private PullToRefreshGridView gvBrandCat;
    private RelativeLayout brandproductlist_body;
    /**
     * The next page to request. Pull-down and requestNetData reset it to 1; each non-empty result
     * sets it to current_page + 1.
     */
    private int pagenum = 1; // 从第一页开始
    private int page_count; // 总共页
    /**
     * current_page and page_count are copied from each response and compared to decide whether
     * pull-up stays enabled.
     */
    private int current_page; // 当前所在页 从1 开始
    private BrandProductListAdapter brandProductListAdapter;
    /**
     * Backs the adapter. Item clicks index it by grid position, so it must hold the same items in
     * the same order as the grid.
     */
    private List<ProductBrand.ProductlistPictext> allProductlist; // 全部产品列表
    private String brandsid; // 品牌ID
    DisplayImageOptions options;
    ImageView ivMainBg;
    String backgroundurl;// 背景图片
    private HashMap<String, String> params;

    @Override
    protected void initialize() {
        mHideInfoBar = true; // 不需要广告栏
        mHideTitleBar = true;
        mHasTitle = false; // 不是标题子栏
        mHasNavigateBar = true;
        footerstyle = 1;
        mShowBody = true; // 显示内容
        isShowLoadingPage = false; // 不显示进入的loading
    }

    @Override
    protected void requestNetData() {
        // A full reload starts again from page 1. Flag 0 builds the DataRequestTask with false.
        pagenum = 1;
        requestDataInfo(pagenum, 0);

    }

    /**
     * needFootPtr only chooses the boolean passed to DataRequestTask: 0 for the initial load, 1
     * for refresh gestures. For example, page 3 sends "page"="3" with "per_page"="12" and
     * "params"="brand:0:" followed by the brand id.
     */
    public void requestDataInfo(int pagenum, int needFootPtr) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("params", "brand:0:" + brandsid);
        params.put("order", "desc");
        params.put("keyword", "");
        params.put("page", "" + pagenum);
        params.put("per_page", "12");
        if (needFootPtr == 0) {
            mRequestTask = new DataRequestTask(BrandProductListActivity.this, false);
        } else {
            mRequestTask = new DataRequestTask(BrandProductListActivity.this, true);
        }
        // The reply is parsed with BrandProductListParser; inflateContentViews acts only on a
        // ProductBrand result.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, BrandProductListParser.class,
                params, HttpType.PRODUCTLIST);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        options = new DisplayImageOptions.Builder() //
                .cacheInMemory(true) //
                .cacheOnDisc(true) //
                .bitmapConfig(Bitmap.Config.RGB_565) //
                .build();

        Intent intent = getIntent();
        brandsid = intent.getStringExtra("brandsid");
        backgroundurl = intent.getStringExtra("backgroundurl");
        // Climbs three parents from the body to reach the view holding ivMainBg, so the body must
        // already be attached in that nesting.
        ViewGroup vg = (ViewGroup) ((ViewGroup) brandproductlist_body.getParent().getParent()).getParent();
        ivMainBg = (ImageView) vg.findViewById(R.id.ivMainBg);
        imageLoader.displayImage(Tools.dealImageUrl(backgroundurl, 480, 320), ivMainBg, options);

        doListener();
    }

    private void doListener() {
        gvBrandCat.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down reloads from page 1. Mode BOTH turns pull-up back on if an earlier
                // last-page load turned it off.
                pagenum = 1; // 重新开始 返回第一页
                requestDataInfo(pagenum, 1);

                gvBrandCat.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // pagenum already names the next unloaded page, so it is not incremented here.
                requestDataInfo(pagenum, 1);
            }
        });

        // 下面是点击 onItemClick
        gvBrandCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BrandProductListActivity.this, ProductDetailShop2Activity.class);
                // The grid position indexes allProductlist directly.
                intent.putExtra("productid", allProductlist.get(position).id);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    @Override
    protected View createLinearBody() {
        brandproductlist_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.brandproductlist_body, null);
        ImageView btnBrandCatBack = (ImageView) brandproductlist_body.findViewById(R.id.btnBrandCatBack);
        btnBrandCatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        gvBrandCat = (PullToRefreshGridView) brandproductlist_body.findViewById(R.id.gvBrandCat);
        // Starts with both directions; inflateContentViews narrows this to pull-down only on the
        // last page.
        gvBrandCat.setMode(PullToRefreshBase.Mode.BOTH); // 上下两个方向都可以刷新
        return brandproductlist_body;
    }

    @Override
    public void inflateContentViews(Object result) {
        if (result instanceof ProductBrand) { // 判断是否为产品品牌列表
            ProductBrand productBrandList = (ProductBrand) result;
            if (productBrandList == null) {
                return;
            }

            current_page = productBrandList.current_page;
            page_count = productBrandList.page_count;

            // 判断数据是否为空 如果为空 弹出对话框 然后返回
            if (productBrandList.productlist_pictextList == null || !(productBrandList.productlist_pictextList.size() > 0)) {
                alertdialog(); // 弹出一个alert 对话框 然后返回
                return;
            }

            // 下面开始对数据 处理
            if (current_page == 1) {
                // 下面为首次加载列表
                if (allProductlist == null) {
                    // Page 1 replaces all items and gets a new adapter, so a pull-down reload
                    // drops the pages appended earlier.
                    allProductlist = new ArrayList<ProductBrand.ProductlistPictext>();
                } else {
                    allProductlist.clear();
                }
                allProductlist.addAll(productBrandList.productlist_pictextList);
                brandProductListAdapter = new BrandProductListAdapter(this, allProductlist);
                gvBrandCat.setAdapter(brandProductListAdapter);

            } else {
                // 下面为加载更多
                allProductlist.addAll(productBrandList.productlist_pictextList);
                // Later pages append to the same list the adapter holds, and notify makes the grid
                // show them.
                brandProductListAdapter.notifyDataSetChanged();
            }

            // 当前页不是总页数 还可以刷新
            pagenum = current_page + 1;
            // With page_count 3, loading page 2 sets pagenum to 3. Loading page 3 matches
            // page_count, so pull-up is disabled and no page 4 is requested.
            if (current_page == page_count) {
                gvBrandCat.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH); // 上下可以刷新 变为只从上一个方向刷新

            }

        }

    }

    /**
     * 
     * @方法说明: 显示该品牌无产品，返回上级列表
     */
    private void alertdialog() {
        // The only button finishes the activity, returning to the previous screen when the brand
        // has no products.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish(); // 点击确定 返回上一级列表
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setTitle("此品牌暂无产品， 敬请期待");
        builder.create().show();
    }

    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        // Called with an ErrorInfo. It stops the pull-to-refresh animation so the header or footer
        // does not stay in its refreshing state.
        gvBrandCat.onRefreshComplete();
    }

}
