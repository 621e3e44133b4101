/*
 * Shows a points-mall screen: a list header holding a banner gallery, a membership card panel, a
 * join-membership panel and two sort tabs, above a pull-to-refresh list of gift products loaded a
 * page at a time. The flow starts in requestNetData, which fetches card and shop info.
 * inflateContentViews then sets up the card or join panel, resets paging to page 1, chains the
 * first product-list request and builds the banner. Later list results either replace or extend
 * allScoreProductList. Scroll, pull and tab handlers all share pagenum, current_page, page_count,
 * the sort fields and the isListRefresh gate. lv_newpoints must be set by createLinearBody before
 * process runs, because process adds the header to it.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ScoreProductListBean;
import com.ixmenex.auto.bean.ScoreshopBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.ScoreProductListParser;
import com.ixmenex.auto.parse.ScoreshopParser;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGallery;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

/*** 积分商城
 *	
 */
public class NewPointsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Root view inflated in createLinearBody and handed back to the base class as the screen body.
	 */
	private View bouns_body;
    private MyGallery top_gallery;
    /**
     * Rebuilt each time a ScoreshopBean with a non-null banner list arrives.
     */
    private QuickAdapter<ScoreshopBean.Pic_params> bannerAdapter;
    private ImageView my_point;
    private LinearLayout ll_zunka;
    private TextView tv_quan,tv_jifen,btn_make,btn_change,tv_id,tv_dpoint,tv_cardname;
    private PullToRefreshListView lv_newpoints;
    /**
     * Next page number to request. It is reset to 1 for every fresh load and set to current_page +
     * 1 after a non-empty page arrives, so loading page 3 makes it 4.
     */
    private int pagenum=1;
    private int per_page = 12;
    /**
     * Makes the first onScroll callback return without loading, so no page request fires before
     * the user has scrolled.
     */
    boolean isListFirstRun = true;
    /**
     * Gate for scroll-triggered loads. It is cleared when such a request starts and set again in
     * afterSuccessOrFail, so reaching the list end sends one request until that one finishes.
     */
    boolean isListRefresh = true;

    private LinearLayout newpoints_header;
    /**
     * Last card and shop response. It stays null until the first one arrives, and most handlers
     * check it before building a request.
     */
    private ScoreshopBean ssbean;
    private ScoreProductListBean scoreProductListBean;
    /**
     * Page number and page total from the last list response. Both are 0 before any response, and
     * onScroll treats a page_count of 0 as nothing to page.
     */
    private int current_page;
    private int page_count;
    /**
     * Items gathered across all loaded pages and passed to quickAdapter as its data. A list click
     * at position p reads index p - 2.
     */
    private ArrayList<ScoreProductListBean.ScoreProduct> allScoreProductList = new ArrayList<ScoreProductListBean.ScoreProduct>();
    private QuickAdapter<ScoreProductListBean.ScoreProduct> quickAdapter;
    private TextView tv_title;
    private ImageView iv_arrow_zonghe,iv_arrow_jifen;
    /**
     * Column sent to the server: "order_no" for the comprehensive tab and "score" for the points
     * tab.
     */
    private String order_by_column = "order_no";
    /**
     * Each tab keeps its own direction so that switching tabs brings back that tab's last
     * direction. order_by_sort holds the value that is actually sent.
     */
    private String order_by_sort_zonghe = "desc";//综合的升降序
    private String order_by_sort_jifen = "desc";//积分的升降序
    private String order_by_sort = "desc";//统一的升降序
    /**
     * Records the active tab so a card-info reload can pick the matching direction before it
     * requests the list again.
     */
    private boolean iszonghe = true;//是否是综合初始化，默认是综合
    private TextView tv_lchange;
    private LinearLayout ll_fentitle,ll_zongtitle,ll_ruhui,ll_gohui;
    private TextView tv_jline,tv_zline;
    /**
     * Built in process and used for the image loads of both the product adapter and the banner
     * adapter.
     */
    private DisplayImageOptions options;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void requestNetData() {
        // Only card and shop info is fetched here. The product list is requested from
        // inflateContentViews once that result arrives.
        requestScoreshop();
    }

    //会员卡础信息
    private void requestScoreshop() {
        HashMap<String, String> map =new HashMap<String, String>();
        mRequestTask = new DataRequestTask(this);
        // This sends an empty parameter map. The result is parsed by ScoreshopParser and comes
        // back to inflateContentViews as a ScoreshopBean.
        mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST, ScoreshopParser.class,map, HttpType.SCORESHOP, 100);
    }

    //礼品兑换列表
    private void requestScoreProductList(int pageNo,String order_by_column,String order_by_sort,String cst_id,String user_type) {
        // pageSize is fixed at "12" whatever the per_page field holds. user_type carries the card
        // grade, and both cst_id and user_type are empty strings when no card is shown.
        HashMap<String, String> map =new HashMap<String, String>();
        map.put("cst_id", cst_id);
        map.put("pageNo", ""+pageNo);
        map.put("pageSize", "12");
        map.put("order_by_column", order_by_column);
        map.put("order_by_sort", order_by_sort);
        map.put("user_type", user_type);
        // Every request replaces mRequestTask with a new task. The result comes back to
        // inflateContentViews as a ScoreProductListBean.
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST, ScoreProductListParser.class,map, HttpType.GETCOUPONLIST, 100);
    }

    @Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
        // The order matters. initHeaderView needs lv_newpoints from createLinearBody, and
        // doListener needs the header views (tabs, tv_lchange, ll_gohui) that initHeaderView looks
        // up.
        super.process(savedInstanceState);
        editHeader();
        initHeaderView();
        doListener();
        //创建显示图片的配置参数
        options = new DisplayImageOptions.Builder()
                //设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                //设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                //设置图片以如何的编码方式显示
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                //设置图片的解码类型//
                .bitmapConfig(Bitmap.Config.RGB_565)
                //设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.pic_default_product_list_03)
                .build();
	}

    private void initHeaderView() {
        // The header is inflated with no parent and added as a list header, so it scrolls with the
        // products and takes up list positions ahead of them.
        newpoints_header = (LinearLayout) getLayoutInflater().inflate(
                R.layout.newpoints_header, null);
        top_gallery = (MyGallery) newpoints_header.findViewById(R.id.top_gallery);
        my_point = (ImageView) newpoints_header.findViewById(R.id.my_point);
        ll_zunka = (LinearLayout) newpoints_header.findViewById(R.id.ll_zunka);
        ll_zunka.setOnClickListener(this);
        tv_quan = (TextView) newpoints_header.findViewById(R.id.tv_quan);
        tv_jifen = (TextView) newpoints_header.findViewById(R.id.tv_jifen);
        btn_make = (TextView) newpoints_header.findViewById(R.id.btn_make);
        btn_change = (TextView) newpoints_header.findViewById(R.id.btn_change);
        tv_id = (TextView) newpoints_header.findViewById(R.id.tv_id);
        tv_dpoint = (TextView) newpoints_header.findViewById(R.id.tv_dpoint);
        tv_cardname = (TextView) newpoints_header.findViewById(R.id.tv_cardname);
        tv_lchange = (TextView) newpoints_header.findViewById(R.id.tv_lchange);
        tv_zline = (TextView) newpoints_header.findViewById(R.id.tv_zline);
        tv_jline = (TextView) newpoints_header.findViewById(R.id.tv_jline);
        ll_zongtitle = (LinearLayout) newpoints_header.findViewById(R.id.ll_zongtitle);
        ll_fentitle = (LinearLayout) newpoints_header.findViewById(R.id.ll_fentitle);
        ll_ruhui = (LinearLayout) newpoints_header.findViewById(R.id.ll_ruhui);
        ll_gohui = (LinearLayout) newpoints_header.findViewById(R.id.ll_gohui);
        iv_arrow_zonghe = (ImageView) newpoints_header.findViewById(R.id.iv_arrow_zonghe);
        iv_arrow_jifen = (ImageView) newpoints_header.findViewById(R.id.iv_arrow_jifen);
        // The header is added here, while the adapter is only set later when list data arrives, so
        // addHeaderView runs before setAdapter as older platform versions require.
        lv_newpoints.getRefreshableView().addHeaderView(newpoints_header);
    }

    //编辑头部
    private void editHeader() {
        // tv_title comes from the activity layout, not from the list header.
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("积分商城");
    }

	@Override
	protected View createLinearBody() {
        bouns_body = LayoutInflater.from(this).inflate(
                R.layout.newpoints_activity, null);
        lv_newpoints = (PullToRefreshListView) bouns_body.findViewById(R.id.lv_newpoints);
        // Only pulling from the top is enabled, so paging forward relies on the scroll listener in
        // doListener.
        lv_newpoints.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		return bouns_body;
	}

    //兑礼页面返回后刷新会员卡信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 222 is the request code used for the gift-exchange and exchange-record pages. Only
        // result 3333 reloads card info, which in turn restarts the product list at page 1 with
        // the current sort.
        if (requestCode == 222 && resultCode == 3333) {
            mIsActive = true;
            requestScoreshop();
        }
    }

    @Override
    public void inflateContentViews(Object result) {
        // Shop info leads to one of three cases: card shown and present, card shown but absent, or
        // card hidden. Each case resets pagenum to 1 and takes the active tab's direction before
        // requesting the list. Only the first case sends cst_id and card_grade.
        if (result instanceof ScoreshopBean) {
            ssbean = (ScoreshopBean) result;
            if (ssbean.hidden_cardinfo == false){//不隐卡
                if (ssbean.card_info != null){//有卡
                    ll_zunka.setVisibility(View.VISIBLE);//卡的信息
                    ll_ruhui.setVisibility(View.GONE);//入会
                    // With a card, the exchange-record button gets the active pink style. The
                    // other two cases grey it out, and its click handler then opens nothing.
                    tv_lchange.setBackgroundResource(R.drawable.btn_inter_icon);//兑礼按钮
                    tv_lchange.setTextColor(getResources().getColor(R.color.pink));
                    showCard(ssbean.card_info);
                    pagenum = 1;
                    if (iszonghe){
                        order_by_sort = order_by_sort_zonghe;
                    }else {
                        order_by_sort = order_by_sort_jifen;
                    }
                    requestScoreProductList(pagenum,order_by_column,order_by_sort,ssbean.card_info.cst_id,ssbean.card_info.card_grade);
                }else {//无卡
                    ll_zunka.setVisibility(View.GONE);//卡的信息
                    ll_ruhui.setVisibility(View.VISIBLE);//入会
                    tv_lchange.setBackgroundResource(R.drawable.btn_inter_icon_no);//兑礼按钮
                    tv_lchange.setTextColor(Color.parseColor("#999999"));
                    pagenum = 1;
                    if (iszonghe){
                        order_by_sort = order_by_sort_zonghe;
                    }else {
                        order_by_sort = order_by_sort_jifen;
                    }
                    requestScoreProductList(pagenum,order_by_column,order_by_sort,"","");
                }
            }else {//隐卡
                ll_zunka.setVisibility(View.GONE);//卡的信息
                ll_ruhui.setVisibility(View.VISIBLE);//入会
                tv_lchange.setBackgroundResource(R.drawable.btn_inter_icon_no);//兑礼按钮
                tv_lchange.setTextColor(Color.parseColor("#999999"));
                pagenum = 1;
                if (iszonghe){
                    order_by_sort = order_by_sort_zonghe;
                }else {
                    order_by_sort = order_by_sort_jifen;
                }
                requestScoreProductList(pagenum,order_by_column,order_by_sort,"","");
            }
            // The banner is rebuilt in all three cases, after the list request has already been
            // sent.
            showTopBanner(ssbean.params);
        }else if (result instanceof ScoreProductListBean) {//列表信息
            scoreProductListBean = (ScoreProductListBean) result;
            // A null response or null data falls to the final else branch. That branch rebuilds
            // the adapter over allScoreProductList without clearing it, so items already loaded
            // stay on screen.
            if(scoreProductListBean != null && scoreProductListBean.data != null){
                current_page = scoreProductListBean.page_no;
                page_count = scoreProductListBean.total_page;
                // For an empty page the adapter is rebuilt over the current items and pagenum is
                // not advanced.
                if(scoreProductListBean.data == null || scoreProductListBean.data.size() <= 0){
                    initAdapter();
                    lv_newpoints.setAdapter(quickAdapter);
                }else{
                    // Page 1 replaces the whole list and gets a fresh adapter, as after a
                    // pull-down or a sort change. Later pages are appended and pushed to the
                    // existing adapter.
                    if(current_page == 1){
                        if(allScoreProductList == null){
                            allScoreProductList = new ArrayList<ScoreProductListBean.ScoreProduct>();
                        }else {
                            allScoreProductList.clear();
                        }
                        allScoreProductList.addAll(scoreProductListBean.data);
                        initAdapter();
                        lv_newpoints.setAdapter(quickAdapter);
                    }else{
                        allScoreProductList.addAll(scoreProductListBean.data);
                        quickAdapter.replaceAll(allScoreProductList);
                        quickAdapter.notifyDataSetChanged();
                    }
                    // For example, page_no 2 with total_page 5 sets pagenum to 3 for the next
                    // scroll-triggered load.
                    pagenum = current_page + 1;
                    // On the last page (for example page 3 of 3) the mode is set to pull-down
                    // only. onScroll also stops asking for more once current_page equals
                    // page_count.
                    if (current_page == page_count){
                        lv_newpoints.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                        return;
                    }

                }
            }else {
                initAdapter();
                lv_newpoints.setAdapter(quickAdapter);
            }

        }
    }

    //兑礼列表适配器
    private void initAdapter() {
        // Binds each product's name, its score followed by "分", the style of its exchange button
        // and its image. The adapter reads allScoreProductList, which the later-page branch
        // appends to before calling replaceAll.
        quickAdapter = new QuickAdapter<ScoreProductListBean.ScoreProduct>(this,R.layout.newpoints_items, allScoreProductList) {
            @Override
            protected void convert(BaseAdapterHelper helper, ScoreProductListBean.ScoreProduct item) {
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_orderpay,item.score+"分");
                //是否显示兑换按钮
                if (item.show){
                    helper.setTextColor(R.id.iv_change,getResources().getColor(R.color.pink));
                    helper.setBackgroundRes(R.id.iv_change,R.drawable.btn_inter_icon_small);
                }else {
                    helper.setTextColor(R.id.iv_change,Color.parseColor("#999999"));
                    helper.setBackgroundRes(R.id.iv_change,R.drawable.btn_inter_icon_small_no);
                }
                imageLoader.displayImage(item.url, (ImageView) helper.getView(R.id.iv_pic), options);
            }
        };
    }

    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        //关闭上拉刷新，下拉加载
        lv_newpoints.onRefreshComplete();
        isListRefresh = true;
    }

    //设置顶部广告轮播
    private void showTopBanner(final ArrayList<ScoreshopBean.Pic_params> params) {
        // A null banner list leaves the gallery, the dots and the click handlers from the previous
        // response in place.
        if (params == null) {
            return;
        }

        bannerAdapter = new QuickAdapter<ScoreshopBean.Pic_params>(this,R.layout.newpointbanner_item, params) {
            @Override
            protected void convert(BaseAdapterHelper helper, ScoreshopBean.Pic_params item) {
                ImageView image = (ImageView) helper.getView(R.id.ivPics);
                ViewGroup.LayoutParams para = image.getLayoutParams();
                // Each banner image spans the screen width and keeps a 300:750 ratio. A width of
                // 1080 gives a height of 1080 * 300 / 750 = 432, and integer division drops any
                // fraction.
                para.width = Constant.screenWidth;
                para.height = Constant.screenWidth * 300 / 750;
                imageLoader.displayImage(item.img_path, image, options);
            }
        };

        top_gallery.setAdapter(bannerAdapter);

        // Draws one dot per banner with the dot at index 0 highlighted, matching the gallery's
        // starting selection.
        Bitmap bitpoint = Tools.drawPoint(params.size(), 0, this,
                R.drawable.banner_dot_white, R.drawable.banner_dot_red, 10);

        my_point.setImageBitmap(bitpoint);

        top_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ScoreshopBean.Pic_params filterAdvertisingBanner = params.get(position);
                // Only a non-null, non-empty link opens the web view, with the banner title passed
                // along. The click is tracked either way.
                if (filterAdvertisingBanner.img_link_url != null && !("".equals(filterAdvertisingBanner.img_link_url))) {
                    Intent intent = new Intent();
                    intent.setClass(NewPointsActivity.this, WebViewActivity.class);
                    intent.putExtra("url", filterAdvertisingBanner.img_link_url);
                    intent.putExtra("title", filterAdvertisingBanner.title);
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

        });
        top_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // The modulo keeps the highlighted dot inside the banner count even if the gallery
                // reports larger positions. For example, 3 banners at position 7 highlight dot 1.
                Bitmap bitpoint = Tools.drawPoint(params.size(), position % params.size(), NewPointsActivity.this,
                        R.drawable.banner_dot_white, R.drawable.banner_dot_red, 10);
                my_point.setImageBitmap(bitpoint);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
    }

    //卡片展示页面显示数据
    private void showCard(final ScoreshopBean.Card_info card_info) {
        //卡的等级showlevel
        if ("57".equals(card_info.card_grade_code)) {
            ll_zunka.setBackgroundResource(R.drawable.card_bj_bg);
        }else  if ("54".equals(card_info.card_grade_code)) {
            ll_zunka.setBackgroundResource(R.drawable.card_j_bg);
        }else  if ("20".equals(card_info.card_grade_code)) {
            ll_zunka.setBackgroundResource(R.drawable.card_zx_bg);
        }else  if ("51".equals(card_info.card_grade_code)) {
            ll_zunka.setBackgroundResource(R.drawable.card_fs_bg);
        }else {
            ll_zunka.setBackgroundResource(R.drawable.card_zx_bg);
        }
        // The coupon amount is shown with a leading "￥" sign.
        tv_quan.setText("￥" + card_info.electronic_coupon);
        tv_jifen.setText(card_info.available_point);
        // These two buttons only report the click to analytics. Their listeners are set again on
        // every showCard call.
        btn_make.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_id.setText("NO."+card_info.cst_id);
        tv_dpoint.setText(card_info.frozen_point);
        // Concatenating with "" turns a null grade into the text "null" instead of throwing.
        tv_cardname.setText(card_info.card_grade + "");
    }

    @Override
    public void onClick(View v) {
        // Only ll_zunka uses this listener. It opens the exchange-record page when card info
        // exists, and every path records the click once.
        switch (v.getId()) {
            case R.id.ll_zunka:
                if(ssbean == null || ssbean.card_info == null ){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;}
                Intent intent = new Intent(NewPointsActivity.this,PointChangePageActivity.class);
                intent.putExtra("cst_id",ssbean.card_info.cst_id);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void doListener() {
        //列表刷新监听
        lv_newpoints.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down restarts at page 1 with the current sort. It sends the card identity
                // only when the card is shown and present, the same rule inflateContentViews uses.
                pagenum = 1;
                if (ssbean != null && ssbean.hidden_cardinfo == false && ssbean.card_info != null) {
                    requestScoreProductList(pagenum,order_by_column,order_by_sort,ssbean.card_info.cst_id,ssbean.card_info.card_grade);
                }else {
                    requestScoreProductList(pagenum,order_by_column,order_by_sort,"","");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests page pagenum using the current sort and card identity.
                requestScoreProductList(pagenum,order_by_column,order_by_sort,ssbean.card_info.cst_id,ssbean.card_info.card_grade);
            }
        });

        //滑到底部时加载下一页
        lv_newpoints.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(isListFirstRun){
                    isListFirstRun = false;
                    return;
                }
                // Nothing is loaded before any page count is known, or once the last page has been
                // reached.
                if(page_count == 0 || current_page == page_count){
                    return;
                }else if (firstVisibleItem + visibleItemCount == totalItemCount && isListRefresh) {
                    isListRefresh = false;
                    if (ssbean != null && ssbean.hidden_cardinfo == false && ssbean.card_info != null) {
                        requestScoreProductList(pagenum,order_by_column,order_by_sort,ssbean.card_info.cst_id,ssbean.card_info.card_grade);
                    }else {
                        requestScoreProductList(pagenum,order_by_column,order_by_sort,"","");
                    }
                }
            }
        });

        //list子项目点击
        lv_newpoints.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are not products and are only tracked. Position 5 maps to
                // product index 3.
                if(position < 2) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                if(allScoreProductList == null || allScoreProductList.get(position - 2) == null){
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Products that are not exchangeable are only tracked and open nothing.
                if (!allScoreProductList.get(position-2).show){
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(NewPointsActivity.this, PointGiftChangeActivity.class);
                // cst_id is optional here, and the exchange page opens for items with show set
                // even when no card exists.
                if (ssbean.card_info != null){
                    intent.putExtra("cst_id",ssbean.card_info.cst_id);
                }
                intent.putExtra("scoreexchange_id", allScoreProductList.get(position-2).id);
                // Started with request code 222 so that a 3333 result reloads card info and the
                // list.
                startActivityForResult(intent,222);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        //我的兑礼记录
        tv_lchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record page opens only when the card is shown and present. In every other
                // case the click is just tracked.
                if (ssbean != null && ssbean.hidden_cardinfo == false) {
                    if (ssbean.card_info != null) {
                        Intent intent = new Intent();
                        intent.setClass(NewPointsActivity.this, PointChangePageActivity.class);
                        intent.putExtra("cst_id", ssbean.card_info.cst_id);
                        startActivityForResult(intent, 222);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //综合
        ll_zongtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab clicks do nothing until shop info has loaded, because the request needs
                // hidden_cardinfo and card_info.
                if (ssbean == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;}
                tv_zline.setVisibility(View.VISIBLE);
                tv_jline.setVisibility(View.GONE);
                order_by_column = "order_no";
                iszonghe = true;
                // Each tap flips this tab's own direction, even when switching over from the
                // points tab. Since it starts as "desc", the first tap sends "asc" with an up
                // arrow.
                if ("desc".equals(order_by_sort_zonghe)) {
                    order_by_sort_zonghe = "asc";
                    iv_arrow_zonghe.setImageResource(R.drawable.top3_arrow_up);
                } else {
                    order_by_sort_zonghe = "desc";
                    iv_arrow_zonghe.setImageResource(R.drawable.top3_arrow_down);
                }
                order_by_sort = order_by_sort_zonghe;
                pagenum = 1;
                // Uses the same three-way rule as inflateContentViews to decide whether card
                // identity is sent.
                if (ssbean.hidden_cardinfo == false){//不隐卡
                    if (ssbean.card_info != null){//有卡
                        requestScoreProductList(pagenum,order_by_column,order_by_sort,ssbean.card_info.cst_id,ssbean.card_info.card_grade);
                    }else {//无卡
                        requestScoreProductList(pagenum,order_by_column,order_by_sort,"","");
                    }
                }else {//隐卡
                    requestScoreProductList(pagenum,order_by_column,order_by_sort,"","");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //分值
        ll_fentitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the comprehensive tab, but sorts by "score" with its own stored
                // direction and moves the underline to this tab.
                if (ssbean == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;}
                tv_zline.setVisibility(View.GONE);
                tv_jline.setVisibility(View.VISIBLE);
                order_by_column = "score";
                iszonghe = false;
                // Flips only the points direction, so returning to the comprehensive tab reuses
                // that tab's last stored direction before flipping it.
                if ("desc".equals(order_by_sort_jifen)) {
                    order_by_sort_jifen = "asc";
                    iv_arrow_jifen.setImageResource(R.drawable.top3_arrow_up);
                } else {
                    order_by_sort_jifen = "desc";
                    iv_arrow_jifen.setImageResource(R.drawable.top3_arrow_down);
                }
                order_by_sort = order_by_sort_jifen;
                pagenum = 1;
                if (ssbean.hidden_cardinfo == false){//不隐卡
                    if (ssbean.card_info != null){//有卡
                        requestScoreProductList(pagenum,order_by_column,order_by_sort,ssbean.card_info.cst_id,ssbean.card_info.card_grade);
                    }else {//无卡
                        requestScoreProductList(pagenum,order_by_column,order_by_sort,"","");
                    }
                }else {//隐卡
                    requestScoreProductList(pagenum,order_by_column,order_by_sort,"","");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //成为会员点击
        ll_gohui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a membership info web page with a fixed title and address. Request code
                // 666 is ignored by onActivityResult, so returning from it triggers no reload.
                Intent intent = new Intent();
                intent.setClass(NewPointsActivity.this, ServerWebViewActivity.class);
                intent.putExtra("title","如何入会");
                intent.putExtra("url","https://m.shop.example/#/aboutUs/detail/hyquanyi/%E4%BC%9A%E5%91%98%E6%9D%83%E7%9B%8A");
                startActivityForResult(intent,666);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
