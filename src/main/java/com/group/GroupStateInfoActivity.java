/*
 * Shows the status of one group-buy team. A loading view is replaced either by a full-team notice
 * built from intent extras or by the team status fetched from the server, next to a horizontally
 * scrolling row of recommended goods. process reads the extras and binds views, requestNetData
 * starts the requests, and inflateContentViews handles each parsed result according to its type.
 * An in-progress team starts a one-second Timer whose task sends dotimer's countdown to the UI
 * thread, and onDestroy cancels it. initTeamInfo rebuilds the member grid from
 * teamUserListBeanList, adding placeholders for missing members and capping it at eight cells.
 */
package com.group;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.OrderDetailActivity;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGridView;
import com.bumptech.glide.Glide;
import com.group.adapter.RecommendGoodsAdapter;
import com.group.bean.GroupHomePageInfoBean;
import com.group.bean.GroupStateInfoBean;
import com.group.bean.RecommendGoodsInfoBean;
import com.group.bean.TeamUserListBean;
import com.group.parser.GroupStateInfoParaser;
import com.group.parser.RecommendGoodsParaser;
import com.dordavik.ProductDetailShop2Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GroupStateInfoActivity extends BaseActivity {
    /**
     * Loading, content and failure containers; only one is meant to be visible at a time.
     */
    private View load_layout, mybody_laytout, load_faillayout;
    private View group_state_info_body_layout;

    private RecommendGoodsInfoBean recommendGoodsInfoBean;
    private GridView gvRecommends;
    private LinearLayout ll_class;

    private TextView tv_h, tv_m, tv_s;
    private TextView txt_need_num;
    private ImageView img_group_state;
    private ImageView img_group_full;
    private TextView txt_group_state_content;
    private TextView txt_group_handle;
    private TextView txt_check_order;
    private LinearLayout lv;
    private LinearLayout layout_group_ing, layout_group_end, layout_group_goods;
    private MyGridView gvTeam;
    private GroupStateInfoBean groupStateInfoBean;

    /**
     * Goods bought in this team, copied from the status response; initGoodsList renders it and
     * takes the share image from its first entry.
     */
    public List<GroupStateInfoBean.BuyListBean> goodsList = new ArrayList<>();
    /**
     * Backing list for teamGridAdapter: filled from the intent or the response, then padded and
     * trimmed in place by initTeamInfo.
     */
    public List<TeamUserListBean> teamUserListBeanList = new ArrayList<>();
    protected QuickAdapter<TeamUserListBean> teamGridAdapter;
    public List<RecommendGoodsInfoBean.UserRecomBean> userRecomBeanList = new ArrayList<>();


    /**
     * Team snapshot passed by the caller; used only for the full-team path in process.
     */
    private GroupHomePageInfoBean.TeamInfoBean teamInfoBean;

    private String team_id;
    /**
     * Image URL for sharing, taken from the first bought item; empty or "h" makes sharePintuan use
     * the bundled icon instead.
     */
    private String shareimg;
    private String groupbuy_id;
    /**
     * Checked first when sharePintuan picks an image; if it is non-null its path wins over
     * shareimg.
     */
    private File mylocalFile;

    /**
     * Seconds left on the team countdown; dotimer reads it, shows it and decrements it on the UI
     * thread.
     */
    private int recLen = 0;

    /**
     * True when the caller opened this page after joining a team; back navigation then returns to
     * the home screen.
     */
    private boolean isFromJoin = false;
    private boolean isGroupFull = false;
    /**
     * Open slots (team_limit minus team_join_num, never below 0), set before initTeamInfo so it
     * can add that many "待邀请" (to be invited) placeholders; it stays 0 on the full-team path.
     */
    private int groupNeedNum = 0;

    /**
     * The task is replaced each time a countdown starts; the previous one is cancelled first so
     * two tasks do not decrement recLen together.
     */
    private TimerTask task;
    Timer timer;

    /**
     * Fields inherited from BaseActivity that this page only sets; how they shape the frame is
     * decided by the base class.
     */
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = true;
    }

    /**
     * Supplies the page body; it is inflated without a parent and handed back to the base class to
     * place.
     */
    @Override
    protected View createScrollBody() {
        group_state_info_body_layout = (LinearLayout) getLayoutInflater().inflate(R.layout.group_state_info_body, null);
        return group_state_info_body_layout;
    }

    /**
     * Binds views, shows the loading layout, and reads the extras that decide whether the page can
     * be drawn without a network call.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        load_layout = findViewById(R.id.load_layout);
        mybody_laytout = findViewById(R.id.body_layout);
        load_faillayout = findViewById(R.id.load_faillayout);

        ll_class = (LinearLayout) findViewById(R.id.ll_class);
        gvRecommends = (GridView) findViewById(R.id.gvRecommends);
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);

        tv_h = (TextView) findViewById(R.id.tv_h);
        tv_m = (TextView) findViewById(R.id.tv_m);
        tv_s = (TextView) findViewById(R.id.tv_s);

        txt_need_num = (TextView) findViewById(R.id.txt_need_num);
        layout_group_ing = (LinearLayout) findViewById(R.id.layout_group_ing);
        layout_group_end = (LinearLayout) findViewById(R.id.layout_group_end);

        txt_group_handle = (TextView) findViewById(R.id.txt_group_handle);
        img_group_full = (ImageView) findViewById(R.id.img_group_full);
        layout_group_goods = (LinearLayout) findViewById(R.id.layout_group_goods);
        txt_check_order = (TextView) findViewById(R.id.txt_check_order);

        img_group_state = (ImageView) findViewById(R.id.img_group_state);
        txt_group_state_content = (TextView) findViewById(R.id.txt_group_state_content);

        lv = (LinearLayout) findViewById(R.id.lv);
        gvTeam = (MyGridView) findViewById(R.id.gv_team);

        load_layout.setVisibility(View.VISIBLE);
        mybody_laytout.setVisibility(View.GONE);

        ((TextView) findViewById(R.id.tv_title)).setText("好物拼团");

        // All four extras are optional: missing strings stay null, missing booleans default to
        // false.
        groupbuy_id = getIntent().getStringExtra("groupbuy_id");
        team_id = getIntent().getStringExtra("team_id");
        isFromJoin = getIntent().getBooleanExtra("isFromJoin", false);
        isGroupFull = getIntent().getBooleanExtra("isGroupFull", false);
        teamInfoBean = getIntent().getParcelableExtra("teamInfo");

        // Full-team shortcut: every condition must hold, otherwise the page waits for the status
        // response. requestNetData also skips the status request when isGroupFull is set, so this
        // branch is the only thing that fills the status area then.
        if (isFromJoin && isGroupFull && teamInfoBean != null && teamInfoBean.user_list != null) {
            load_layout.setVisibility(View.GONE);
            mybody_laytout.setVisibility(View.VISIBLE);
            load_faillayout.setVisibility(View.GONE);
            teamUserListBeanList.clear();
            teamUserListBeanList.addAll(teamInfoBean.user_list);
            // groupNeedNum is still 0 here, so no placeholder cells are added and only the real
            // members are shown.
            initTeamInfo();

            layout_group_ing.setVisibility(View.GONE);
            layout_group_end.setVisibility(View.VISIBLE);
            layout_group_goods.setVisibility(View.GONE);
            img_group_full.setVisibility(View.VISIBLE);
            Glide.with(GroupStateInfoActivity.this).load(R.drawable.icon_group_full).fitCenter().into(img_group_state);
            // Tells the user the team is already full and invites them to start their own team;
            // the button below opens the team home page for the same groupbuy_id.
            txt_group_state_content.setText("您来晚了，当团已满员\n\n自己开团抢购优惠商品吧！");
            txt_group_handle.setText("我也要开团");
            txt_group_handle.setOnClickListener(v -> {
                goPintuan(groupbuy_id);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
        // Joiners are sent to the home screen before this page closes; in every case the activity
        // finishes.
        btn_back.setOnClickListener(v -> {
                    if (isFromJoin) {
                        goHomePage();
                    }
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        );
    }

    @Override
    protected void requestNetData() {
        // The status request needs groupbuy_id and team_id from the intent; recommended goods are
        // requested in every case.
        if (!isGroupFull) {
            requestGroupStateInfoData(groupbuy_id, team_id);
        }
        requestRecommendGoodsData();
    }

    /**
     * Receives each parsed network result and branches on its runtime type, so the two requests
     * may finish in either order.
     */
    @Override
    public void inflateContentViews(Object result) {
        if (result instanceof GroupStateInfoBean) {
            //拼团情况数据
            groupStateInfoBean = (GroupStateInfoBean) result;

            // Decision table: team_enabled other than "y" means failure; otherwise, equal limit
            // and join count (compared as strings, e.g. "3" and "3") means success, a positive
            // team_expire_time means the team is still open, and anything else means the team
            // expired short of members.
            if (TextUtils.equals(groupStateInfoBean.team_enabled, "y")) {
                // When the team is full it counts as a success even if time remains.
                if (TextUtils.equals(groupStateInfoBean.team_limit, groupStateInfoBean.team_join_num)) {
                    layout_group_ing.setVisibility(View.GONE);

                    layout_group_end.setVisibility(View.VISIBLE);
                    Glide.with(GroupStateInfoActivity.this).load(R.drawable.icon_group_success).into(img_group_state);
                    txt_group_state_content.setText("拼团成功啦！");

                    txt_group_handle.setText("再开一团");
                    txt_group_handle.setOnClickListener(v -> {
                        goPintuan(groupStateInfoBean.group_buy_id);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else if (groupStateInfoBean.team_expire_time > 0) {
                    layout_group_ing.setVisibility(View.VISIBLE);
                    layout_group_end.setVisibility(View.GONE);
                    // The countdown starts from the server's remaining seconds; a new Timer is
                    // created on every status result.
                    recLen = groupStateInfoBean.team_expire_time;
                    timer = new Timer();
                    if (task != null) {
                        task.cancel();
                    }
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            dotimer();
                        }
                    };
                    // First tick runs at once, then every 1000 ms; each tick only posts work to
                    // the UI thread through dotimer.
                    timer.schedule(task, 0, 1000);

                    // While the team is open the main button shares the team invitation; its text
                    // reads "share with friends to join the group buy".
                    txt_group_handle.setText("分享好友参与拼团");
                    txt_group_handle.setOnClickListener(v -> {
                        sharePintuan(groupStateInfoBean.group_buy_id, groupStateInfoBean.team_id);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                } else {
                    layout_group_ing.setVisibility(View.GONE);

                    layout_group_end.setVisibility(View.VISIBLE);
                    Glide.with(GroupStateInfoActivity.this).load(R.drawable.icon_group_fail).into(img_group_state);
                    // Failure text says the team did not get enough members; the action button is
                    // hidden because nothing can be done on this team.
                    txt_group_state_content.setText("拼团失败，这个团人数不足哦～");

                    txt_group_handle.setVisibility(View.GONE);
                }
            } else {
                layout_group_ing.setVisibility(View.GONE);

                layout_group_end.setVisibility(View.VISIBLE);
                Glide.with(GroupStateInfoActivity.this).load(R.drawable.icon_group_fail).into(img_group_state);
                txt_group_state_content.setText("拼团失败～");

                txt_group_handle.setVisibility(View.GONE);
            }

            // The goods section appears only if the response lists at least one item.
            if (groupStateInfoBean.buy_list != null && groupStateInfoBean.buy_list.size() > 0) {
                layout_group_goods.setVisibility(View.VISIBLE);
                goodsList.clear();
                goodsList.addAll(groupStateInfoBean.buy_list);
                initGoodsList();
            } else {
                layout_group_goods.setVisibility(View.GONE);
            }
            if (groupStateInfoBean.team_user_list != null && groupStateInfoBean.team_user_list.size() > 0) {
                teamUserListBeanList.clear();
                teamUserListBeanList.addAll(groupStateInfoBean.team_user_list);
                int needNum = 0;
                // Both counts must be present; a non-numeric value makes parseInt throw
                // NumberFormatException. Example: limit "5", joined "2" gives 3 open slots; limit
                // "3", joined "4" gives -1, clamped to 0.
                if (!TextUtils.isEmpty(groupStateInfoBean.team_limit) && !TextUtils.isEmpty(groupStateInfoBean.team_join_num)) {
                    needNum = Integer.parseInt(groupStateInfoBean.team_limit) - Integer.parseInt(groupStateInfoBean.team_join_num);
                    needNum = needNum > 0 ? needNum : 0;
                    groupNeedNum = needNum;
                }
                txt_need_num.setText("" + needNum);
                // Must run after groupNeedNum is set, since initTeamInfo reads it to add
                // placeholders.
                initTeamInfo();
            }
            // The view-order button appears only when the team has an order id; it opens the order
            // detail with request code 222.
            if (TextUtils.isEmpty(groupStateInfoBean.co_id)) {
                txt_check_order.setVisibility(View.GONE);
            } else {
                txt_check_order.setVisibility(View.VISIBLE);
                txt_check_order.setOnClickListener(v -> {
                    Intent myintent = new Intent();
                    myintent.setClass(GroupStateInfoActivity.this,
                            OrderDetailActivity.class);
                    myintent.putExtra("orderid", groupStateInfoBean.co_id);
                    startActivityForResult(myintent, 222);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
            // The content is shown only after a status result; the recommended-goods result alone
            // does not hide the loading layout.
            mybody_laytout.setVisibility(View.VISIBLE);
            load_layout.setVisibility(View.GONE);
        } else if (result instanceof RecommendGoodsInfoBean) {
            //推荐商品
            recommendGoodsInfoBean = (RecommendGoodsInfoBean) result;
            // Replaces the field with the response list; the item click listener below reads this
            // field when the user clicks.
            userRecomBeanList = recommendGoodsInfoBean.data;
            if (userRecomBeanList != null && userRecomBeanList.size() > 0) {
                ll_class.setVisibility(View.VISIBLE);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                int gridviewWidth = 0;
                int itemWidth = 0;
                // The grid is sized to hold all items in one row: with more than 4 items each slot
                // is 95dp wide with 85dp columns, otherwise 105dp with 95dp columns. Example: 6
                // items at density 2 gives 1140px width and 170px columns; 3 items at density 3
                // gives 945px and 285px.
                if (userRecomBeanList.size() > 4) {
                    gridviewWidth = (int) (userRecomBeanList.size() * (95) * (density));
                    itemWidth = (int) (85 * (density));
                } else {
                    gridviewWidth = (int) (userRecomBeanList.size() * (105) * (density));
                    itemWidth = (int) (95 * (density));
                }
                RecommendGoodsAdapter recommendGoodsAdapter = new RecommendGoodsAdapter(this, userRecomBeanList);
                gvRecommends.setAdapter(recommendGoodsAdapter);
                GloableData.setGroupGridViewHeight(gvRecommends);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                gvRecommends.setLayoutParams(params); // 重点
                gvRecommends.setColumnWidth(itemWidth); // 重点
                gvRecommends.setHorizontalSpacing(5); // 间距
                gvRecommends.setStretchMode(GridView.NO_STRETCH);
                // One column per item keeps every recommendation in a single row that scrolls
                // sideways with its fixed-width parent.
                gvRecommends.setNumColumns(userRecomBeanList.size()); // 重点

                gvRecommends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent productIntent = new Intent();
                        productIntent.setClass(GroupStateInfoActivity.this, ProductDetailShop2Activity.class);
                        // Opens product detail for the clicked item with an empty team_id and
                        // request code 5555.
                        productIntent.putExtra("productid", userRecomBeanList.get(position).goods_id);
                        productIntent.putExtra("groupbuy_id", userRecomBeanList.get(position).groupbuy_id);
                        productIntent.putExtra("team_id", "");
                        startActivityForResult(productIntent, 5555);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
            } else {
                ll_class.setVisibility(View.GONE);
            }
        }
    }

    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        }
    }

    /**
     * Builds the invitation link from teamid; if either id is empty only the "分享失败" (share failed)
     * toast is shown. The title and text come from groupStateInfoBean, which is set because this
     * is called only from the in-progress branch.
     */
    private void sharePintuan(String groupbuy_id, String teamid) {
        String path = "https://m.shop.example/#/wx/tuan/detail?team_id=" + teamid;
        if (!TextUtils.isEmpty(groupbuy_id) && !TextUtils.isEmpty(teamid)) {
            OnekeyShare oks = new OnekeyShare();
            // 关闭sso授权
            oks.disableSSOWhenAuthorize();
            // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
            oks.setTitle(groupStateInfoBean.group_share_title);
            // titleUrl是标题的网络链接，仅在Linked-in,QQ和QQ空间使用
            oks.setTitleUrl(path);
            // text是分享文本，所有平台都需要这个字段
            oks.setText(groupStateInfoBean.group_share_desc);

            // Image priority: local file, then the bundled icon when shareimg is empty or "h",
            // then shareimg as a URL.
            if (mylocalFile != null) {
                oks.setImagePath(mylocalFile.getAbsolutePath());//确保SDcard下面存在此张图片
            } else {
                if (TextUtils.isEmpty(shareimg) || "h".equals(shareimg)) {
                    oks.setImageData(BitmapFactory.decodeResource(getResources(), R.drawable.aimer_icon2));
                } else {
                    oks.setImageUrl(shareimg);
                }
            }

            // url仅在微信（包括好友和朋友圈）中使用
            oks.setUrl(path);
            // site是分享此内容的网站名称，仅在QQ空间使用
            oks.setSite(getString(com.mob.guard.R.string.app_name));

            // 启动分享GUI
            oks.setCallback(new OneKeyShareCallback());
            // The customize callback receives each platform's share parameters before sending and
            // currently changes none of them.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
            oks.show(GroupStateInfoActivity.this);
        } else {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The Handler is created on the main thread, so messages sent from share callbacks are handled
     * there; the switch has only a default branch.
     */
    Handler myhandler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {

                default:
                    break;
            }
        }
    };

    /**
     * Share result listener: completion is passed to myhandler as message 111, while cancel and
     * error are only logged.
     */
    public class OneKeyShareCallback implements PlatformActionListener {

        @Override
        public void onCancel(Platform platform, int action) {
            LogPrinter.debugError("cancel");

        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            myhandler.sendEmptyMessage(111);

        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            LogPrinter.debugError("onError" + throwable);
        }

    }

    /**
     * Rebuilds the goods rows from scratch, so a repeated status result does not duplicate rows.
     */
    private void initGoodsList() {
        lv.removeAllViews();
        if (goodsList.size() > 0) {
            shareimg = goodsList.get(0).img_url;
            for (int i = 0; i < goodsList.size(); i++) {
                View itemView = LayoutInflater.from(this).inflate(R.layout.group_state_info_product_item, null);
                TextView txt_group_product_name = (TextView) itemView.findViewById(R.id.txt_group_product_name);
                ImageView img_group_product = (ImageView) itemView.findViewById(R.id.img_group_product);
                TextView txt_group_reduced_price = (TextView) itemView.findViewById(R.id.txt_group_reduced_price);
                TextView txt_group_original_price = (TextView) itemView.findViewById(R.id.txt_group_original_price);

                Glide.with(GroupStateInfoActivity.this)
                        .load(goodsList.get(i).img_url).placeholder(R.drawable.lp_img_default).into(img_group_product);
                txt_group_product_name.setText(goodsList.get(i).name);
                txt_group_reduced_price.setText(goodsList.get(i).group_buy_price);
                // The market price gets a "¥" prefix, and the strike-through flag is ORed with the
                // existing paint flags so the other flags are kept.
                txt_group_original_price.setText("\u00A5" + goodsList.get(i).mkt_price);
                txt_group_original_price.setPaintFlags(txt_group_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                lv.addView(itemView);
            }
        }
    }

    /**
     * Appends groupNeedNum placeholders, sets the column count, trims to eight cells, then binds
     * the list to the adapter, creating it on the first call.
     */
    private void initTeamInfo() {
        for (int i = 0; i < groupNeedNum; i++) {
            TeamUserListBean teamUserListBean = new TeamUserListBean();
            teamUserListBean.is_empty = true;
            teamUserListBean.nick_name = "待邀请";
            teamUserListBeanList.add(teamUserListBean);
        }
        // More than four cells use four columns. Four or fewer use one column per cell and shrink
        // the grid by 50dp per missing column, e.g. screen width 1080 at density 3 with 2 cells
        // gives 1080 - 2*50*3 = 780px.
        if (teamUserListBeanList.size() > 4) {
            gvTeam.setNumColumns(4);
        } else {
            gvTeam.setNumColumns(teamUserListBeanList.size());
            gvTeam.getLayoutParams().width = (int) (Constant.screenWidth - (4 - teamUserListBeanList.size()) * 50 * Constant.density);
        }

        // 最多显示8个，第8个显示为"更多"
        if (teamUserListBeanList.size() > 8) {
            // Trims from the end until eight remain, e.g. 11 cells removes indices 10, 9 and 8.
            // The eighth cell is then flagged so it is drawn as the "more" icon.
            int beyondCount = teamUserListBeanList.size();
            for (int i = beyondCount; i > 8; i--) {
                teamUserListBeanList.remove(i - 1);
            }
            teamUserListBeanList.get(7).is_more = true;
        }

        // The adapter is created once with the shared list; later calls pass the same list to
        // replaceAll and refresh the grid.
        if (teamGridAdapter == null) {
            teamGridAdapter = new QuickAdapter<TeamUserListBean>(this, R.layout.team_member_grid_item, teamUserListBeanList) {
                @Override
                protected void convert(BaseAdapterHelper helper, TeamUserListBean item) {
                    ImageView imgMember = helper.getView(R.id.img_member);
                    TextView txtMemberName = helper.getView(R.id.txt_member_name);
                    TextView txtMemberTag = helper.getView(R.id.txt_leader_tag);
                    // Placeholders show the wait-invite icon, and real members show their avatar
                    // URL.
                    if (item.is_empty) {
                        Glide.with(GroupStateInfoActivity.this).load(R.drawable.icon_wait_invite).into(imgMember);
                    } else {
                        Glide.with(GroupStateInfoActivity.this).load(item.wx_head_url).into(imgMember);
                    }
                    txtMemberName.setText(item.nick_name);
                    // The "more" flag overrides the image and clears the name, so the eighth cell
                    // shows only the icon.
                    if (item.is_more) {
                        Glide.with(GroupStateInfoActivity.this).load(R.drawable.icon_more_member).into(imgMember);
                        txtMemberName.setText("");
                    }
                    // The leader ("1" in team_boss) shows the tag with its layout text. The second
                    // cell, if it is a real member, shows "沙发" (sofa, the first to join after the
                    // leader); all others hide the tag.
                    if (TextUtils.equals("1", item.team_boss)) {
                        //拼团队长
                        txtMemberTag.setVisibility(View.VISIBLE);
                    } else if (teamUserListBeanList.size() > 1 && teamUserListBeanList.get(1) == item && !teamUserListBeanList.get(1).is_empty) {
                        //沙发
                        txtMemberTag.setVisibility(View.VISIBLE);
                        txtMemberTag.setText("沙发");
                    } else {
                        txtMemberTag.setVisibility(View.GONE);
                    }
                }
            };
            gvTeam.setAdapter(teamGridAdapter);
        } else {
            teamGridAdapter.replaceAll(teamUserListBeanList);
            teamGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts groupbuy_id and team_id; the parsed GroupStateInfoBean is what the first branch of
     * inflateContentViews handles.
     */
    private void requestGroupStateInfoData(String groupbuy_id, String team_id) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("groupbuy_id", groupbuy_id);
        params.put("team_id", team_id);
        // mRequestTask is reassigned for each request, so after requestNetData it refers only to
        // the recommended-goods request.
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GroupStateInfoParaser.class, params, HttpType.TUAN_TEAMINFO, 100);
    }

    /**
     * Sends no parameters; RecommendGoodsParaser produces the RecommendGoodsInfoBean handled in
     * the second branch of inflateContentViews.
     */
    private void requestRecommendGoodsData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, RecommendGoodsParaser.class, params, HttpType.TUAN_RECOMMEND_GOODS,
                100);
    }

    /**
     * Called on the Timer thread; all reads and writes of recLen and the views happen inside the
     * posted Runnable on the UI thread.
     */
    private void dotimer() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                int h = 0;
                int m = 0;
                int s = 0;
                // Splits recLen into h:m:s. Example: 3725 gives temp 125, so h=1, m=2, s=5, shown
                // as "01", "02", "05"; 59 gives m=0, s=59.
                int temp = recLen % 3600;
                if (recLen >= 3600) {
                    h = recLen / 3600;
                    if (temp != 0) {
                        if (temp >= 60) {
                            m = temp / 60;
                            if (temp % 60 != 0) {
                                s = temp % 60;
                            }
                        } else {
                            s = temp;
                        }
                    }
                } else {
                    m = recLen / 60;
                    if (recLen % 60 != 0) {
                        s = recLen % 60;
                    }
                }

                String hstr = String.valueOf(h);
                // Zero-pads single digits only; an hour count of 100 or more keeps all its digits.
                hstr = (hstr.length() < 2) ? "0" + hstr : hstr;
                String mstr = String.valueOf(m);
                mstr = (mstr.length() < 2) ? "0" + mstr : mstr;
                String sstr = String.valueOf(s);
                sstr = (sstr.length() < 2) ? "0" + sstr : sstr;
                tv_h.setText(hstr + "");
                tv_m.setText(mstr + "");
                tv_s.setText(sstr + "");
                // The value is shown before the decrement, so the last tick shows one second; when
                // recLen reaches 0 the timer and task are cancelled.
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

    /**
     * Opens the team home page for the given group-buy id; this page stays on the back stack.
     */
    private void goPintuan(String groupbuy_id) {
        Intent intent = new Intent();
        intent.putExtra("groupbuy_id", groupbuy_id);
        intent.setClass(GroupStateInfoActivity.this, GroupHomePageAvtivity.class);
        startActivity(intent);
    }

    /**
     * Back key: joiners go to the home screen, everyone else finishes here; the key is then still
     * passed to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFromJoin) {
                goHomePage();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records page "7" in the shared record map and passes the same value as an extra.
     * REORDER_TO_FRONT brings an existing Home40Activity instance forward instead of stacking a
     * new one.
     */
    private void goHomePage() {
        SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
        Intent intent = new Intent(this, Home40Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("currentpage", 7);
        startActivity(intent);
    }

    /**
     * Stops the countdown so no further ticks post UI updates for a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
    }

}
