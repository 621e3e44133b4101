/*
 * Shows a crowdfunding list page in three sections: ongoing, upcoming and ended. process binds the
 * views and attaches one adapter per section, each wrapping one of the three list fields.
 * requestNetData posts a request that is parsed into CrowedFundingListInfo. inflateContentViews
 * handles the parsed objects by type: it refills and tags the three lists, notifies the adapters,
 * and hides the upcoming section when it is empty. A notice request yields
 * CrowedFundingNoticeInfo, which shows a toast and reloads the list, as do a pull-down and a
 * return with request code 10001.
 */
package com.telbetra;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.tools.Toast;
import com.telbetra.adatper.CrowedFundingListAdapter;
import com.telbetra.bean.CrowedFundingListInfo;
import com.telbetra.bean.CrowedFundingListItem;
import com.telbetra.bean.CrowedFundingNoticeInfo;
import com.telbetra.paraser.CrowedFundingListInfoParaser;
import com.telbetra.paraser.CrowedFundingNoticeInfoParaser;
import com.telbetra.view.CrowdFundingListSwipeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class CrowdFundingListActivity extends BaseActivity {
    private LinearLayout crowdfunding_list_body;
    private TextView tv_h, tv_m, tv_s; // 倒计时

    private LinearLayout layoutRemainTime;
    private ImageView imgPrepare;
    private TextView txtPrepare;
    private RecyclerView rcyFunding, rcyPrepare, rcyEnd;

    private TextView txtSupportNum; // 谢谢支持数量
    private LinearLayout ll_headerview;

    private PullToRefreshScrollView obscrollview_body;

    private CrowedFundingListAdapter fundingAdapter, prepareAdapter, endAdapter;

    private ImageView imgShare;
    private ImageView imgCrowedProcess;

    /**
     * The adapters receive these three lists at construction. The lists are only cleared and
     * refilled in place, never reassigned, so each adapter keeps reading the same instance after a
     * refresh.
     */
    ArrayList<CrowedFundingListItem> itemArrayListIng = new ArrayList();
    ArrayList<CrowedFundingListItem> itemArrayListPrepare = new ArrayList();
    ArrayList<CrowedFundingListItem> itemArrayListEnd = new ArrayList();
    /**
     * Holds the most recent list response and is replaced on every successful load.
     */
    private CrowedFundingListInfo crowedFundingListInfo;

    private int recLen = 0;
    private TimerTask task;
    Timer timer;

    /**
     * load_layout stays visible and the body stays hidden until the first call to
     * inflateContentViews swaps them.
     */
    private View load_layout, mybody_laytout;

    @Override
    protected void initialize() {
        mHideInfoBar = true;// 不显示自定义头部
        mHideTitleBar = true;// 不显示主页里面的三大模块切换，只保留顶部导航
        mHasTitle = true;// 是否显示自定义的标题
        mHasNavigateBar = true;// 显示底部切换页面导航
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = true;
        mIsTop = true;
        mExit = true;
    }

    @Override
    protected View createLinearBody() {
        // The cast requires the root of this layout to be a LinearLayout, or a ClassCastException
        // is thrown; the view is inflated with no parent and returned for the base class to place.
        crowdfunding_list_body = (LinearLayout) getLayoutInflater().inflate(R.layout.crowdfunding_list_body, null);
        return crowdfunding_list_body;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("爱慕众筹");
        ll_headerview = (LinearLayout) findViewById(R.id.ll_headerview);
        load_layout = findViewById(R.id.load_layout);
        mybody_laytout = findViewById(R.id.body_layout);
        rcyFunding = (RecyclerView) findViewById(R.id.rcyFunding);
        rcyPrepare = (RecyclerView) findViewById(R.id.rcyPrepare);
        imgPrepare = (ImageView) findViewById(R.id.imgPrepare);
        txtPrepare = (TextView) findViewById(R.id.txtPrepare);
        rcyEnd = (RecyclerView) findViewById(R.id.rcyEnd);
        txtSupportNum = (TextView) findViewById(R.id.txtSupportNum);
        imgShare = (ImageView) findViewById(R.id.imgShare);
        imgCrowedProcess = (ImageView) findViewById(R.id.imgCrowedProcess);
        layoutRemainTime = (LinearLayout) findViewById(R.id.layoutRemainTime);
        obscrollview_body = (PullToRefreshScrollView) findViewById(R.id.obscrollview_body);
        // Only pull-from-start is enabled, so only onPullDownToRefresh fires; the pull-up handler
        // is left empty.
        obscrollview_body.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        tv_h = findViewById(R.id.tv_h);
        tv_m = findViewById(R.id.tv_m);
        tv_s = findViewById(R.id.tv_s);

        findViewById(R.id.btn_back).setVisibility(View.GONE);
        
        // The loading view shows and the body is hidden until data arrives in inflateContentViews.
        load_layout.setVisibility(View.VISIBLE);
        mybody_laytout.setVisibility(View.GONE);
        obscrollview_body.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down reloads the whole page; the refresh indicator is dismissed in
                // inflateContentViews once a list response comes back.
                requestNetData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });

        // The three adapters share this activity as context but each reads only its own list, so
        // one section can change without touching the others.
        fundingAdapter = new CrowedFundingListAdapter(this, itemArrayListIng);
        prepareAdapter = new CrowedFundingListAdapter(this, itemArrayListPrepare);
        endAdapter = new CrowedFundingListAdapter(this, itemArrayListEnd);

        //创建第一个
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL); //竖直排列

        //创建第2个
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL); //竖直排列
        //创建第3个
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL); //竖直排列

        rcyFunding.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, including the last one, gets a 40 px gap below it and no offset on
                // the other sides; the same decoration is repeated for the other two lists.
                outRect.set(0, 0, 0, 40);//数字表示间距
            }
        });
        rcyFunding.setLayoutManager(layoutManager);
        rcyFunding.setAdapter(fundingAdapter);

        rcyPrepare.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 40);//数字表示间距
            }
        });
        rcyPrepare.setLayoutManager(layoutManager2);
        rcyPrepare.setAdapter(prepareAdapter);

        rcyEnd.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 40);//数字表示间距
            }
        });
        rcyEnd.setLayoutManager(layoutManager3);
        rcyEnd.setAdapter(endAdapter);
    }

    @Override
    protected void requestNetData() {
        // Only the list request is issued here, so every refresh path (pull-down, notice success,
        // activity result) reloads the same data.
        requestCrowedFundingHomePageData();
    }

    @Override
    public void inflateContentViews(Object data) {
        // The type of the parsed object decides the branch: list data rebuilds the page, while a
        // notice confirmation triggers a reload.
        if (data instanceof CrowedFundingListInfo) {
            obscrollview_body.onRefreshComplete();
            crowedFundingListInfo = (CrowedFundingListInfo) data;
            showBanner(crowedFundingListInfo.banner);
            // Appending "" turns the count into text, so setText(CharSequence) is used rather than
            // the int overload, which would treat the number as a resource id.
            txtSupportNum.setText(crowedFundingListInfo.header.order_count + "");
            // The lists are cleared before refilling so that repeated refreshes do not append
            // duplicates.
            itemArrayListIng.clear();
            itemArrayListPrepare.clear();
            itemArrayListEnd.clear();
            // 分类显示，0众筹中，1即将众筹，2结束众筹
            for (CrowedFundingListItem item : crowedFundingListInfo.crowdfunding) {
                item.fundingStatus = 0;
                itemArrayListIng.add(item);
            }
            for (CrowedFundingListItem item : crowedFundingListInfo.be_crowdfunding) {
                item.fundingStatus = 1;
                itemArrayListPrepare.add(item);
            }
            for (CrowedFundingListItem item : crowedFundingListInfo.end_crowdfunding) {
                item.fundingStatus = 2;
                itemArrayListEnd.add(item);
            }
            fundingAdapter.notifyDataSetChanged();
            prepareAdapter.notifyDataSetChanged();
            endAdapter.notifyDataSetChanged();

            //即将众筹没有数据时，隐藏该区域
            if (itemArrayListPrepare != null && itemArrayListPrepare.size() != 0) {
                imgPrepare.setVisibility(View.VISIBLE);
                txtPrepare.setVisibility(View.VISIBLE);
                rcyPrepare.setVisibility(View.VISIBLE);
            } else {
                imgPrepare.setVisibility(View.GONE);
                txtPrepare.setVisibility(View.GONE);
                rcyPrepare.setVisibility(View.GONE);
            }
        } else if (data instanceof CrowedFundingNoticeInfo) {
            // After a reservation succeeds, the list is reloaded so that the items reflect the new
            // state.
            Toast.makeText(this, "已成功预约商品，请您留意通知", Toast.LENGTH_SHORT).show();

            requestNetData();
        }

        // These listeners are set again on every call, including notice responses;
        // setOnClickListener replaces the previous listener, so handlers do not stack up.
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CrowdFundingListActivity.this, CrowdFundingShareActivity.class);
                startActivity(intent);
                // The click is reported to the analytics helper after the share screen is started.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imgCrowedProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CrowdFundingListActivity.this, CrowdFundingNoticeActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This runs for any data type, including types that match neither branch, and swaps the
        // loading view for the body.
        load_layout.setVisibility(View.GONE);
        mybody_laytout.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty list leaves the current header as it is. Otherwise the old swipe view is
     * removed first, so repeated refreshes show only one banner.
     */
    private void showBanner(ArrayList<CrowedFundingListInfo.CrowedFundingBanner> bannerList) {
        //轮播图像
        if (bannerList != null && bannerList.size() > 0) {
            if(ll_headerview.getChildCount() > 0){
                ll_headerview.removeAllViews();
            }
            CrowdFundingListSwipeView signaiMerSwipeView = new CrowdFundingListSwipeView(this);
            signaiMerSwipeView.initView(bannerList);
            ll_headerview.addView(signaiMerSwipeView);
        }
    }

    /**
     * The request carries the single parameter m. The response is parsed by
     * CrowedFundingListInfoParaser and arrives in inflateContentViews as CrowedFundingListInfo.
     */
    public void requestCrowedFundingHomePageData() {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("m", "crowdfunding_index");

        // A new task is created for each request and replaces the previous reference held in
        // mRequestTask.
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CrowedFundingListInfoParaser.class, parameters, HttpType.CROWED_FUNDING_LIST, 100);
    }

    /**
     * The request sends the item's crowdfunding_id together with this device's JPush registration
     * ID. Its parsed reply reaches the CrowedFundingNoticeInfo branch of inflateContentViews.
     */
    public void requestCrowedFundingNoticeMe(CrowedFundingListItem item) {
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("crowdfunding_id", item.crowdfunding_id);
        parameters.put("registration_id", JPushInterface.getRegistrationID(this));

        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CrowedFundingNoticeInfoParaser.class, parameters, HttpType.CROWED_FUNDING_NOTICE_ME, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10001 triggers a reload; any other code is passed to the superclass
        // alone.
        if (requestCode == 10001) {
            // 刷新众筹数据
            requestNetData();
        }
    }
}
