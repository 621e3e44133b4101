/*
 * Shows a customer's point-change history as a paged list. It loads more rows when the list is
 * scrolled to the bottom and reloads from the first page on pull-down. requestScoreList posts a
 * request for one page of twelve rows for cst_id and type_num. The parsed ScoreListBean is handled
 * in inflateContentViews, which replaces or appends rows and advances pagenum. afterSuccessOrFail
 * stops the refresh animation and reopens scroll loading. The fields pagenum, current_page,
 * page_count and isListRefresh are shared by these callbacks and the scroll listener, and together
 * they decide whether another page may be requested.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ScoreListBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.ScoreListBeanParser;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class PointChangePageActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_title;
    private LayoutInflater inflater;
    private View pointchangepage;
    private PullToRefreshListView lv_pointchange;
    private QuickAdapter<ScoreListBean.ScoreListItem> quickAdapter;
    private String cst_id;
    /**
     * Next page to request, starting at 1. It advances only after a non-empty page arrives, and
     * pull-down resets it to 1.
     */
    private int pagenum = 1;
    /**
     * Page number of the last response handled. It is compared with page_count to tell whether
     * more pages exist.
     */
    private int current_page;
    private int currentPosition;
    private QuickAdapter<String> qa;
    /**
     * Stays 0 until the first response is handled, which holds off scroll loading. After that it
     * equals current_page once the last page is reached, or current_page + 1 otherwise.
     */
    private int page_count;
    private int per_page = 12;
    boolean isListFirstRun = true;//首次回调onScroll时不加载
    /**
     * Stops duplicate scroll-triggered requests. onScroll clears it when it sends a request, and
     * afterSuccessOrFail sets it again.
     */
    boolean isListRefresh = true;

    private ArrayList<ScoreListBean.ScoreListItem> allScoreProductList =  new ArrayList<ScoreListBean.ScoreListItem>();

    private String type_num = "8";

    ArrayList<String> myselectList = new ArrayList<String>();

    String jifen = "";

    private boolean isEdit = false;

    /**
     * When true, leaving by the back button or the back key returns result code 3333 to the
     * caller.
     */
    private boolean pointchange = false;

    @Override
    protected void initialize() {
        mHideInfoBar = true ;
        mHideTitleBar = true ;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void requestNetData() {
        requestScoreList(pagenum,type_num,cst_id);
    }

    /**
     * Builds the POST parameters for one page. The response is handled asynchronously, so pagenum
     * is left unchanged here.
     */
    private void requestScoreList(int pagenum,String type_num,String cst_id){
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("cst_id",cst_id);
        params.put("pageNo",pagenum + "");
        // The page size is sent as a fixed string, and per_page must match it for the short-page
        // test in inflateContentViews to detect the last page.
        params.put("pageSize","12");
        params.put("type_num",type_num);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ScoreListBeanParser.class, params,
                HttpType.GETSCORELIST, 100);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        //设置标题样式
        editHeader();

        // doListener uses lv_pointchange, so createLinearBody must already have assigned it before
        // process runs.
        doListener();
        cst_id = getIntent().getStringExtra("cst_id");
        inflater = LayoutInflater.from(this);
    }

    private void editHeader() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("积分明细");
        Button btn_forgetPass = (Button) findViewById(R.id.btn_forgetpass);
        btn_forgetPass.setVisibility(View.GONE);
        btn_forgetPass.setTextColor(Color.parseColor("#444444"));
        btn_forgetPass.setText("使用帮助");
        btn_forgetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent(PointChangePageActivity.this, ServerWebViewActivity.class);
                it.putExtra("title", "使用帮助");
                it.putExtra("url", "https://m.shop.example/method/viphelp");
                startActivity(it);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors onKeyDown so that both ways of going back report the same result.
                if (pointchange){
                    setResult(3333);
                    finish();
                }else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (pointchange){
                setResult(3333);
                finish();
            }else {
                finish();
            }
            // Returning true consumes the back key so the default handling does not finish the
            // activity a second time.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected View createLinearBody() {
        pointchangepage = LayoutInflater.from(this).inflate(R.layout.pointchangepage_activity,null);
        lv_pointchange = (PullToRefreshListView) pointchangepage.findViewById(R.id.lv_pointchange);
        // Only pulling from the start is enabled, so later pages come from the scroll listener
        // rather than a pull-up gesture.
        lv_pointchange.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        return pointchangepage;
    }

    @Override
    public void inflateContentViews(Object data) {
        if (data instanceof  ScoreListBean){
            ScoreListBean scoreListBean = (ScoreListBean) data;
            if (scoreListBean == null || scoreListBean.datainfo == null){
                return;
            }
            // current_page is the page just requested. A short page marks the last one; a full page
            // allows one more to be requested. Page 1 clears and refills the list with a new adapter.
            current_page = pagenum;
            // With per_page 12, a page 2 holding 5 rows gives page_count 2, equal to current_page,
            // so loading stops. A page 2 holding 12 rows gives page_count 3, and pagenum then
            // becomes 3.
            page_count = scoreListBean.datainfo.size() < per_page ? current_page : current_page + 1;
            if (scoreListBean.datainfo.size() > 0) {
                if (current_page == 1) {
                    if (allScoreProductList == null) {
                        allScoreProductList = new ArrayList<ScoreListBean.ScoreListItem>();
                    }else {
                        allScoreProductList.clear();
                    }
                    allScoreProductList.addAll(scoreListBean.datainfo);
                    // A new adapter is built over allScoreProductList itself, so later pages can
                    // append to the same list.
                    quickAdapter = new QuickAdapter<ScoreListBean.ScoreListItem>(PointChangePageActivity.this,R.layout.pointexchange_history_item,allScoreProductList) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, ScoreListBean.ScoreListItem item) {
                            helper.setText(R.id.tvOPT,item.change_time);
                            helper.setText(R.id.tvINCHA,item.order_id);
                            helper.setText(R.id.tvCardChange,item.change_value);
                        }
                    };
                    lv_pointchange.setAdapter(quickAdapter);
                }else {
                    allScoreProductList.addAll(scoreListBean.datainfo);
                    // replaceAll receives the list the adapter was built on, which already holds
                    // the appended rows, and the notify redraws them.
                    quickAdapter.replaceAll(allScoreProductList);
                    quickAdapter.notifyDataSetChanged();
                }

                // pagenum moves past the page just shown only here. A failed or empty later page
                // leaves pagenum on the same page, so the next request retries it.
                pagenum = current_page + 1;
                // On the last page the list mode is reset to pull-down refresh, and the onScroll
                // check stops further page requests.
                if (current_page == page_count) {
                    lv_pointchange.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                }
            }else if (current_page == 1){
                // An empty first page still installs an adapter over the cleared list, so rows from
                // an earlier load disappear rather than staying on screen.
                if (allScoreProductList == null) {
                    allScoreProductList = new ArrayList<ScoreListBean.ScoreListItem>();
                }else {
                    allScoreProductList.clear();
                }
                quickAdapter = new QuickAdapter<ScoreListBean.ScoreListItem>(PointChangePageActivity.this,R.layout.pointchangepage_items,allScoreProductList) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, ScoreListBean.ScoreListItem item) {
                        helper.setText(R.id.tv_name,item.source);
                        helper.setText(R.id.tv_validate,item.change_time);
                        helper.setText(R.id.iv_changePoint,item.change_value);
                    }
                };
                lv_pointchange.setAdapter(quickAdapter);
            }
        }
    }

    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        // Runs after both success and failure, so the pull animation always stops and the scroll
        // guard reopens even when a request fails.
        lv_pointchange.onRefreshComplete();
        isListRefresh = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void doListener() {
        lv_pointchange.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Resetting pagenum first makes the response count as page 1, which clears the old
                // rows instead of appending to them.
                pagenum = 1;
                requestScoreList(pagenum, type_num, cst_id);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // Requests pagenum, the page after the last non-empty one handled.
                requestScoreList(pagenum, type_num, cst_id);
            }
        });
        lv_pointchange.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (isListFirstRun) {
                    isListFirstRun = false;
                } else {
                    // No response has been handled yet, so page_count cannot tell whether more
                    // pages exist.
                    if (page_count == 0)
                        return;
                    // The bottom is reached when the first visible index plus the visible count
                    // equals the total, for example 5 + 7 == 12. No request is sent once
                    // current_page equals page_count.
                    if (current_page != page_count && firstVisibleItem + visibleItemCount == totalItemCount) {
                        //滚动到底部
                        if (isListRefresh) {
                            isListRefresh = false;
                            requestScoreList(pagenum, type_num, cst_id);
                        }
                    }
                }
            }
        });
    }
}
