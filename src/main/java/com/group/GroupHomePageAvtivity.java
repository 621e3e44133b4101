/*
 * Shows one group-buy campaign page as a pull-to-refresh list. Its header rows hold a banner, a
 * rolling ticker of success messages, a countdown and, optionally, a team view, and the campaign's
 * goods follow below them. Loading starts in requestNetData, which sends the home-data and
 * success-message requests when a user session exists and otherwise opens the login page. Every
 * response comes back through inflateContentViews, which tells results apart only by their runtime
 * type. The home data sets shared flags for started, ended and single-group campaigns, and those
 * flags decide each row's button, the row click handling and the cart icon. A Timer posts to the
 * UI thread once a second to redraw the countdown from recLen until it reaches zero or the page
 * pauses.
 */
package com.group;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.ServerWebViewActivity;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.bumptech.glide.Glide;
import com.group.bean.GroupHomePageInfoBean;
import com.group.bean.GroupSuccessInfoBean;
import com.group.bean.TuanRemindBean;
import com.group.parser.GroupHomePageInfoParaser;
import com.group.parser.GroupSuccessInfoParaser;
import com.group.parser.TuanRemindParser;
import com.group.view.GroupTeamView;
import com.group.view.LooperTextView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordavik.ProductDetailShop2Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GroupHomePageAvtivity extends BaseActivity {

    private String groupbuy_id;
    private LinearLayout groupHeaderView;
    private PullToRefreshListView lv;
    private LooperTextView looperview;
    private TextView tv_h;
    private TextView tv_m;
    private TextView tv_s;
    private TextView tv_h_s;
    private TextView tv_m_s;
    private TextView tv_s_s;
    private TextView txt_group_time_content;
    private ImageView img_group_banner;

    /**
     * Seconds left in the current countdown, either until the campaign ends or until it starts. It
     * is set in inflateContentViews and reduced by one on each tick in dotimer, which stops the
     * timer once it drops to zero or below.
     */
    private long recLen = 0;
    private boolean isSingleGroup = false;//true 免开团 false 不是免开团
    private boolean isGroupBegin = false;//开团没有  true 开团未结束  false 开团未开始
    private boolean isGroupActiviyEnd = false;//活动是否结束

    /**
     * Backing list for the goods adapter. A row position maps into it after subtracting the list's
     * header count, so its order must match what the adapter shows.
     */
    public List<GroupHomePageInfoBean.GroupbuyGoodsListBean> goodsList = new ArrayList<>();
    protected QuickAdapter<GroupHomePageInfoBean.GroupbuyGoodsListBean> goodsListAdapter;
    GroupHomePageInfoBean groupHomePageInfoBean;
    GroupSuccessInfoBean groupSuccessInfoBean;
    private GroupTeamView groupTeamView;
    private LinearLayout layout_active_time;
    private View group_home_body_layout;
    private View load_layout;
    private View mybody_laytout;
    private View load_faillayout;
    private ImageView iv_goTuanCart;
    private String title;
    private String from;
    /**
     * Index of the first visible row, updated on every scroll; the scroll listener checks for 0 to
     * know the header with the ticker is at the top before restarting it.
     */
    private int firstVisibleItemNum = 0;
    /**
     * Guards the logged-out path in requestNetData: the first call opens the login page, and any
     * later call while still logged out closes this page instead.
     */
    boolean isfirst = true;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        Intent intent = getIntent();
        // groupbuy_id goes into every request this page sends and is passed on to the team, goods
        // and cart pages, so a missing extra reaches all of them as null.
        groupbuy_id = intent.getStringExtra("groupbuy_id");
        title = intent.getStringExtra("title");
    }

    @Override
    protected void requestNetData() {
        // The session string is trimmed first, so a session made only of whitespace counts as
        // logged out.
        if (!TextUtils.isEmpty(SharedPreferencesTools.getInstance(this).getUsersession().trim())) {
            // team_id is sent as an empty string here. Both requests are executed one after the
            // other, and each assigns a new task to the shared mRequestTask field.
            requestGroupHomePageData(groupbuy_id, "");
            requestGetGroupSuccessInfo();
        } else {
            if (isfirst == true) {
                isfirst = false;
                Intent intent = new Intent();
                // REORDER_TO_FRONT brings an existing login page forward instead of stacking a
                // second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(this, LoginHomeActivity.class);
                intent.putExtra("flag", "back");
                startActivity(intent);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the join-group (4444) and product (5555) pages get no handling here beyond
        // the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // Header views are inflated without a parent so they can be attached later with
        // addHeaderView once home data arrives; the team view below is inflated the same way.
        groupHeaderView = (LinearLayout) getLayoutInflater().inflate(R.layout.group_home_header_view, null);
        load_layout = findViewById(R.id.load_layout);
        mybody_laytout = findViewById(R.id.body_layout);
        load_faillayout = findViewById(R.id.load_faillayout);
        tv_h = (TextView) groupHeaderView.findViewById(R.id.tv_h);
        tv_m = (TextView) groupHeaderView.findViewById(R.id.tv_m);
        tv_s = (TextView) groupHeaderView.findViewById(R.id.tv_s);
        tv_h_s = (TextView) groupHeaderView.findViewById(R.id.tv_h_s);
        tv_m_s = (TextView) groupHeaderView.findViewById(R.id.tv_m_s);
        tv_s_s = (TextView) groupHeaderView.findViewById(R.id.tv_s_s);

        txt_group_time_content = (TextView) groupHeaderView.findViewById(R.id.txt_group_time_content);
        img_group_banner = (ImageView) groupHeaderView.findViewById(R.id.img_group_banner);

        iv_goTuanCart = findViewById(R.id.iv_goTuanCart);
        layout_active_time = (LinearLayout) groupHeaderView.findViewById(R.id.layout_active_time);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_forgetpass = (Button) findViewById(R.id.btn_forgetpass);
        btn_forgetpass.setVisibility(View.VISIBLE);
        btn_forgetpass.setText("拼团规则");
        btn_forgetpass.setTextColor(Color.parseColor("#333333"));
        tv_title.setText("优品拼团");
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
        }
        groupTeamView = (GroupTeamView) getLayoutInflater().inflate(R.layout.group_team_view, null);
        lv = findViewById(R.id.lvList);

        // Until the first home response arrives only the loading layout is visible;
        // inflateContentViews later hides it and shows the body.
        load_layout.setVisibility(View.VISIBLE);
        mybody_laytout.setVisibility(View.GONE);
        load_faillayout.setVisibility(View.GONE);
        //获取头视图中轮播文字的控件
        looperview = (LooperTextView) groupHeaderView.findViewById(R.id.looperview);

        ImageView btn_back = findViewById(R.id.btn_back);

        // When the launching source extra matches either of the two external-entry values, the
        // back arrow opens the home screen through goHomePage; otherwise it only finishes this
        // page.
        btn_back.setOnClickListener(v -> {
            if (TextUtils.equals(from, "weixin") || TextUtils.equals(from, "push")) {
                goHomePage();
            } else {
                finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 下拉刷新
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down reloads only the home data; the ticker keeps its previous message
                // list. Pull-up does nothing.
                requestGroupHomePageData(groupbuy_id, "");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Once the campaign has ended, tapping any row, header or goods, only shows a
                // toast.
                if (isGroupActiviyEnd) {//活动结束不可以点击
                    Toast.makeText(GroupHomePageAvtivity.this, "活动已结束", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                    return;
                }
                Intent intent = new Intent();
                View tempView = view;
                // A tap on the team header opens the join page for that team, keyed by groupbuy_id
                // and team_id.
                if (tempView instanceof GroupTeamView && groupHomePageInfoBean.team_info != null) {//点击拼团列表视图直接跳转参团详情页
                    intent.setClass(GroupHomePageAvtivity.this, JoinGroupAvtivity.class);
                    intent.putExtra("groupbuy_id", groupbuy_id);
                    intent.putExtra("team_id", groupHomePageInfoBean.team_info.team_id);
                    startActivityForResult(intent, 4444);
                } else {
                    // Header rows come first, so a goods row's index in goodsList is position
                    // minus the header count. For example, with the banner and team headers (2),
                    // position 2 maps to goodsList.get(0). A tap on the banner header matches
                    // neither branch and opens nothing.
                    int num = lv.getRefreshableView().getHeaderViewsCount();
                    if (position > num - 1) {//拼团商品列表
                        intent.setClass(GroupHomePageAvtivity.this, ProductDetailShop2Activity.class);
                        intent.putExtra("productid", goodsList.get(position - num).goods_id);
                        intent.putExtra("groupbuy_id", groupbuy_id);
                        intent.putExtra("page_from", "create");
                        startActivityForResult(intent, 5555);
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });

        iv_goTuanCart.setOnClickListener(v -> {
            // The cart icon needs a session. team_id is added only when the home data carries team
            // info, so the cart page may receive only groupbuy_id.
            if (!TextUtils.isEmpty(SharedPreferencesTools.getInstance(GroupHomePageAvtivity.this).getUsersession().trim())) {
                Intent intent = new Intent();
                intent.setClass(GroupHomePageAvtivity.this, MyGroupActivity.class);
                intent.putExtra("groupbuy_id", groupbuy_id);
                if (groupHomePageInfoBean != null && groupHomePageInfoBean.team_info != null) {
                    intent.putExtra("team_id", groupHomePageInfoBean.team_info.team_id);
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(GroupHomePageAvtivity.this, LoginHomeActivity.class);
                intent.putExtra("flag", "back");
                startActivity(intent);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The rules button opens a fixed rules page in the web view activity, titled with the same
        // text as the button.
        btn_forgetpass.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(GroupHomePageAvtivity.this, ServerWebViewActivity.class);
            intent.putExtra("url", "https://old.shop.example/wap/201010ptgz.shtml?source=app");
            intent.putExtra("title", "拼团规则");
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * The timer and task are kept in fields so that a refresh, onPause or the end of the countdown
     * can cancel the running countdown.
     */
    Timer timer;
    private TimerTask task;

    @Override
    public void inflateContentViews(Object data) {
        // Home data redraws the page, success info fills the ticker, a remind response triggers a
        // home reload, and any other result is only logged.
        if (data instanceof GroupHomePageInfoBean) {
            groupHomePageInfoBean = (GroupHomePageInfoBean) data;
            Log.e("GroupHomeData", groupHomePageInfoBean.toString());
            if (groupHomePageInfoBean != null) {
                //设置拼团首页banner图
                if (!TextUtils.isEmpty(groupHomePageInfoBean.img_url)) {
                    // The banner is loaded only when img_url is non-empty; otherwise the view
                    // keeps whatever it showed before.
                    Glide.with(GroupHomePageAvtivity.this).load(groupHomePageInfoBean.img_url).placeholder(R.drawable.pic_default_notice_banner).into(img_group_banner);
                }
                // Removing before adding keeps a refresh from attaching the same header twice; the
                // team header below uses the same pattern.
                lv.getRefreshableView().removeHeaderView(groupHeaderView);
                lv.getRefreshableView().addHeaderView(groupHeaderView);
                // An empty or missing goods list in the response leaves the previous items in
                // place rather than clearing them.
                if (groupHomePageInfoBean.groupbuy_goods_list != null && groupHomePageInfoBean.groupbuy_goods_list.size() > 0) {
                    goodsList.clear();
                    goodsList.addAll(groupHomePageInfoBean.groupbuy_goods_list);
                }

                // The three cases come from comparing now_time with the start and end times. With
                // start 100 and end 200: now 150 means running with recLen 50; now 250 means
                // ended, with recLen -50 and the countdown row hidden; now 50 means not started,
                // with recLen 50 counting to the start. now equal to start_time counts as not
                // started.
                if (groupHomePageInfoBean.now_time > groupHomePageInfoBean.start_time) {//活动已开始
                    if (groupHomePageInfoBean.now_time > groupHomePageInfoBean.end_time) {//活动已结束
                        isGroupActiviyEnd = true;
                        layout_active_time.setVisibility(View.GONE);
                    } else {//活动未结束
                        isGroupActiviyEnd = false;
                        layout_active_time.setVisibility(View.VISIBLE);
                    }
                    recLen = groupHomePageInfoBean.end_time - groupHomePageInfoBean.now_time;
                    txt_group_time_content.setText("本场倒计时：");
                    isGroupBegin = true;
                } else {//活动未开始
                    recLen = groupHomePageInfoBean.start_time - groupHomePageInfoBean.now_time;
                    txt_group_time_content.setText("本场即将开始：");
                    isGroupBegin = false;
                }
                //判断是否是免开团
                if (TextUtils.equals("y", groupHomePageInfoBean.is_single)) {
                    isSingleGroup = true;
                    iv_goTuanCart.setVisibility(View.GONE);
                } else {
                    isSingleGroup = false;
                    if (!isGroupActiviyEnd) {
                        iv_goTuanCart.setVisibility(View.VISIBLE);
                    } else {
                        iv_goTuanCart.setVisibility(View.GONE);
                    }
                }
                //滑动监听
                lv.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                        // When scrolling stops with the top row visible and there are messages,
                        // the ticker's animation is reset and its list is set again.
                        if (firstVisibleItemNum == 0 && scrollState == SCROLL_STATE_IDLE && groupSuccessInfoBean != null && groupSuccessInfoBean.msg_list != null && groupSuccessInfoBean.msg_list.size() > 0) {
                            looperview.initAnimation();
                            looperview.setTipList(groupSuccessInfoBean.msg_list);
                        }
                        Log.e("onScroll", "scrollState=" + scrollState);
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        firstVisibleItemNum = firstVisibleItem;

                        Log.e("onScroll", "view" + view.toString());
                        Log.e("onScroll", "firstVisibleItem = " + firstVisibleItem);
                        Log.e("onScroll", "visibleItemCount = " + visibleItemCount);
                        Log.e("onScroll", "------------------------------");
                    }
                });

                // The countdown is scheduled only while the campaign has not ended. A cancelled
                // java.util.Timer cannot take new tasks, so a fresh Timer is created each time. A
                // delay of 0 draws the first tick at once, then every 1000 ms on the timer's own
                // thread.
                if (!isGroupActiviyEnd) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    if (task != null) {
                        task.cancel();
                    }
                    task = new TimerTask() {
                        @Override
                        public void run() { // 每秒刷新倒计时
                            dotimer();
                        }
                    };
                    timer.schedule(task, 0, 1000);
                }
                // The team header is attached only when team info exists and its enabled flag
                // equals "y".
                if (groupHomePageInfoBean.team_info != null && TextUtils.equals("y", groupHomePageInfoBean.team_info.enabled)) {
                    lv.getRefreshableView().removeHeaderView(groupTeamView);
                    lv.getRefreshableView().addHeaderView(groupTeamView);
                    groupTeamView.initTeamView(groupHomePageInfoBean.team_info);
                }
                // The adapter is built once over goodsList; later responses hand it the refreshed
                // list through replaceAll.
                if (goodsListAdapter == null) {
                    goodsListAdapter = new QuickAdapter<GroupHomePageInfoBean.GroupbuyGoodsListBean>(this, R.layout.group_product_list_item, goodsList) {
                        @Override
                        protected void convert(final BaseAdapterHelper helper, GroupHomePageInfoBean.GroupbuyGoodsListBean item) {
                            LinearLayout tempView = (LinearLayout) helper.getView();
                            TextView txt_group_product_name = (TextView) tempView.findViewById(R.id.txt_group_product_name);
                            ImageView img_group_product = (ImageView) tempView.findViewById(R.id.img_group_product);
                            TextView txt_group_reduced_price = (TextView) tempView.findViewById(R.id.txt_group_reduced_price);
                            TextView txt_group_original_price = (TextView) tempView.findViewById(R.id.txt_group_original_price);
                            TextView txt_group_notice = (TextView) tempView.findViewById(R.id.txt_group_notice);
                            TextView txt_group_limit = (TextView) tempView.findViewById(R.id.txt_group_limit);
                            TextView txt_group_tag = (TextView) tempView.findViewById(R.id.txt_group_tag);

                            //拼团图
                            Glide.with(GroupHomePageAvtivity.this).load(item.img_url).placeholder(R.drawable.lp_img_default).fitCenter().into(img_group_product);
                            //拼团标题
                            txt_group_product_name.setText(item.name);
                            //拼团价格
                            txt_group_reduced_price.setText(item.groupbuy_price);
                            //原价
                            txt_group_original_price.setText("¥" + item.mkt_price);
                            //设置中划线
                            txt_group_original_price.setPaintFlags(txt_group_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            txt_group_limit.setText("限购" + item.limit + "件");
                            txt_group_tag.setText("立省\n" + item.discount);

                            // Rows are recycled, so a listener left from an earlier item is
                            // cleared before this item decides whether it needs one.
                            txt_group_notice.setOnClickListener(null);
                            txt_group_notice.setClickable(false);
                            // Before the start, a row shows either the booked label or a remind-me
                            // button; after the start it shows the start-group label. The ended
                            // check below overrides either text and style. An ended campaign also
                            // has isGroupBegin true, so its rows pass through the start-group
                            // label before being overwritten.
                            if (!isGroupBegin) {//开团没有  true 开团未结束  false 开团未开始
                                if (item.is_remind) {
                                    txt_group_notice.setText("已预约");
                                    txt_group_notice.setBackground(getDrawable(R.drawable.shape_kuang_c8c8c8));
                                    txt_group_notice.setTextColor(Color.parseColor("#999999"));
                                } else {
                                    txt_group_notice.setText("提醒我");
                                    txt_group_notice.setBackground(getDrawable(R.drawable.shape_kuang_c80f3c));
                                    txt_group_notice.setTextColor(Color.parseColor("#c80f3c"));
                                    txt_group_notice.setOnClickListener(v -> {
                                        if (!TextUtils.isEmpty(SharedPreferencesTools.getInstance(GroupHomePageAvtivity.this).getUsersession().trim())) {
                                            // requestNoticeMe sends this item's goods_id; a
                                            // TuanRemindBean result then reloads the home data so
                                            // the item's is_remind state can be redrawn.
                                            requestNoticeMe(item.goods_id);
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            intent.setClass(GroupHomePageAvtivity.this, LoginHomeActivity.class);
                                            intent.putExtra("flag", "back");
                                            startActivity(intent);
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    });
                                }
                            } else {
                                txt_group_notice.setText("立即开团");
                                txt_group_notice.setBackground(getDrawable(R.drawable.shape_fill_c80f3c_corner));
                                txt_group_notice.setTextColor(Color.parseColor("#ffffff"));
                            }
                            if (isGroupActiviyEnd) {
                                txt_group_notice.setText("已结束");
                                txt_group_notice.setBackground(getDrawable(R.drawable.shape_fill_999999_corner));
                                txt_group_notice.setTextColor(Color.parseColor("#333333"));
                            }
                        }
                    };
                    lv.setAdapter(goodsListAdapter);
                } else {
                    goodsListAdapter.replaceAll(goodsList);
                    goodsListAdapter.notifyDataSetChanged();
                }
            }
            // The body is revealed only after home data arrives, while the loading layout is
            // hidden below for every result type.
            load_layout.setVisibility(View.GONE);
            mybody_laytout.setVisibility(View.VISIBLE);
        } else if (data instanceof GroupSuccessInfoBean) {
            groupSuccessInfoBean = (GroupSuccessInfoBean) data;
            // The ticker is shown and filled only when the message list has entries; otherwise it
            // is hidden.
            if (groupSuccessInfoBean != null && groupSuccessInfoBean.msg_list != null && groupSuccessInfoBean.msg_list.size() > 0) {
                looperview.setVisibility(View.VISIBLE);
                looperview.setTipList(groupSuccessInfoBean.msg_list);
            } else {
                looperview.setVisibility(View.GONE);
            }

        } else if (data instanceof TuanRemindBean) {
            // A remind response carries nothing used here; the page reloads so the reminded item's
            // row can switch to the booked label.
            requestGroupHomePageData(groupbuy_id, "");
        } else {
            Log.e("GroupHomeData", data.toString());
        }
        load_layout.setVisibility(View.GONE);
    }

    @Override
    protected View createLinearBody() {
        group_home_body_layout = getLayoutInflater().inflate(R.layout.group_home_body, null);
        return group_home_body_layout;
    }

    //请求拼团首页数据
    private void requestGroupHomePageData(String groupbuy_id, String team_id) {
        // Every caller shown passes an empty team_id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupbuy_id", groupbuy_id);
        params.put("team_id", team_id);

        // Each request builds a new DataRequestTask and overwrites mRequestTask; the parser class
        // and the endpoint constant are what differ between the three request methods.
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GroupHomePageInfoParaser.class, params, HttpType.TUAN_HOMEPAGE, 100);
    }

    //请求提醒我接口
    private void requestNoticeMe(String goods_id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupbuy_id", groupbuy_id);
        params.put("goods_id", goods_id);
        // The push registration id for this device is sent with the reminder request.
        String registration_id = JPushInterface.getRegistrationID(GroupHomePageAvtivity.this);
        params.put("registration_id", registration_id);

        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, TuanRemindParser.class, params, HttpType.TUAN_REMIND, 100);
    }

    //获取拼团成功信息
    private void requestGetGroupSuccessInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupbuy_id", groupbuy_id);

        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GroupSuccessInfoParaser.class, params, HttpType.TUAN_BUYMSG, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown while paused; only a later home response schedules it again.
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    protected void onRestart() {
        // mIsConnected is cleared before the base class's restart handling runs.
        mIsConnected = false;
        super.onRestart();
    }

    /**
     * Runs after every request, success or failure, so the pull-to-refresh indicator stops even
     * when a request fails.
     */
    @Override
    public void afterSuccessOrFail(ErrorInfo error) {
        // 处理刷新完成时的操作
        lv.onRefreshComplete();
    }

    /**
     * The Timer calls this on its own thread, so the drawing and the decrement of recLen both run
     * inside runOnUiThread. The three value cells and three unit cells switch between a
     * day/hour/minute layout and an hour/minute/second layout.
     */
    private void dotimer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String hh_s;
                String mm_s;
                String ss_s;
                // More than 86400 seconds shows days, hours and minutes; otherwise hours, minutes
                // and seconds. Exactly 86400 falls into the second layout and shows 24 00 00.
                if (recLen > 24 * 60 * 60) {
                    hh_s = "天";
                    mm_s = "时";
                    ss_s = "分";
                    long DD = 0;
                    long hh = 0;
                    long mm = 0;
                    // For recLen 90061: 90061/86400 gives 1 day, and the remainder of 3661 gives
                    // 3661/3600 = 1 hour and 61/60 = 1 minute, shown as 01 01 01 with day, hour
                    // and minute units. The leftover seconds are not shown in this layout.
                    long yu = recLen % 86400;
                    if (recLen > 24 * 60 * 60) {//如果大于一天时间
                        DD = recLen / 86400;
                        if (yu != 0) {
                            if (yu >= 60 * 60) {
                                hh = yu / (60 * 60);
                                long yu_hh = yu % (60 * 60);
                                if (yu_hh != 0) {
                                    mm = yu_hh / 60;
                                }
                            } else {
                                mm = yu / 60;
                            }
                        }
                    } else {
                        hh = recLen / 3600;
                        if (recLen % (60 * 60) != 0) {
                            mm = (recLen % (60 * 60)) / 60;
                        }
                    }
                    String DD_s = String.valueOf(DD);
                    // Values below 10 get a leading zero; values of 100 or more keep all their
                    // digits.
                    DD_s = DD_s.length() < 2 ? "0" + DD_s : DD_s;
                    String hh_ss = String.valueOf(hh);
                    hh_ss = hh_ss.length() < 2 ? "0" + hh_ss : hh_ss;
                    String mm_ss = String.valueOf(mm);
                    mm_ss = mm_ss.length() < 2 ? "0" + mm_ss : mm_ss;

                    tv_h.setText(DD_s);
                    tv_m.setText(hh_ss);
                    tv_s.setText(mm_ss);
                } else {
                    hh_s = "时";
                    mm_s = "分";
                    ss_s = "秒";
                    long hh = 0;
                    long mm = 0;
                    long ss = 0;
                    // For recLen 3725: 3725/3600 gives 1 hour, and the remainder of 125 gives 2
                    // minutes and 5 seconds, shown as 01 02 05. recLen 59 takes the lower branch
                    // and shows 00 00 59.
                    long yu = recLen % 3600;
                    if (recLen >= 3600) {
                        hh = recLen / 3600;
                        if (yu != 0) {
                            if (yu >= 60) {
                                mm = yu / 60;
                                long yu_mm = yu % 60;
                                if (yu_mm != 0) {
                                    ss = yu_mm;
                                }
                            } else {
                                ss = yu;
                            }
                        }
                    } else {
                        mm = recLen / 60;
                        if (recLen % 60 != 0) {
                            ss = recLen % 60;
                        }
                    }

                    String hh_ss = String.valueOf(hh);
                    hh_ss = hh_ss.length() < 2 ? "0" + hh_ss : hh_ss;
                    String mm_ss = String.valueOf(mm);
                    mm_ss = mm_ss.length() < 2 ? "0" + mm_ss : mm_ss;
                    String ss_ss = String.valueOf(ss);
                    ss_ss = ss_ss.length() < 2 ? "0" + ss_ss : ss_ss;
                    tv_h.setText(hh_ss);
                    tv_m.setText(mm_ss);
                    tv_s.setText(ss_ss);
                }
                tv_h_s.setText(hh_s);
                tv_m_s.setText(mm_s);
                tv_s_s.setText(ss_s);
                // The decrement comes after the draw, so the first tick shows the full value. Once
                // recLen reaches zero or below, both the timer and the task are cancelled and the
                // last drawn value stays on screen.
                recLen--;
                if (recLen <= 0) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (task != null) {
                        task.cancel();
                    }
                }
            }

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the back arrow, and super.onKeyDown still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.equals(from, "weixin") || TextUtils.equals(from, "push")) {
                goHomePage();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goHomePage() {
        // Stores "7" under CURRENTPAGE in a shared singleton map and passes 7 as the currentpage
        // extra. It then brings the home activity to the front and finishes this page.
        SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
        Intent intent = new Intent(this, Home40Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("currentpage", 7);
        startActivity(intent);
        finish();
    }
}
