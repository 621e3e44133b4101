/*
 * Shows a screen for joining one group-buy team: it posts the group-buy and team ids, and handles
 * a GroupHomePageInfoBean result in inflateContentViews. If the team is full, or a logged-in user
 * is already in it, the screen opens a team-state page and closes. Otherwise it fills a list
 * header with member avatars, a count of open places and a countdown, and fills the list with the
 * group-buy goods. A Timer calls dotimer once a second, and dotimer updates the countdown on the
 * UI thread. The Timer is cancelled in onPause and when the countdown reaches zero. A new Timer is
 * created on each data load.
 */
package com.group;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.ServerWebViewActivity;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.bumptech.glide.Glide;
import com.group.bean.GroupHomePageInfoBean;
import com.group.bean.TeamUserListBean;
import com.group.parser.GroupHomePageInfoParaser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordavik.ProductDetailShop2Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JoinGroupAvtivity extends BaseActivity {

    // 加入拼团布局
    private RelativeLayout join_group_body_layout;
    /**
     * Pull-to-refresh list. Its first rows are header views, with groupHeaderView among them, and
     * the goods rows follow after all the headers.
     */
    private PullToRefreshListView lv;
    private RelativeLayout groupHeaderView;

    private View load_layout;       //加载布局
    private View mybody_laytout;    //内容区布局
    private View load_faillayout;    //失败布局
    private TextView tv_h;          //拼团倒计时
    private TextView tv_m;          //拼团倒计时
    private TextView tv_s;          //拼团倒计时
    private TextView txt_need_num;  //满团还差人数
    private LinearLayout layout_member;     //添加拼团成员
    /**
     * Entry to the user's own group-buys. It is hidden when the response marks is_single as "y".
     */
    private ImageView iv_goTuanCart;

    /**
     * Set only when limit and join_num both parse. If limit is less than join_num, the value from
     * the previous load is kept.
     */
    private boolean isTeamFull = false; // 拼团人数是否已满

    private String groupbuy_id;
    private String team_id;
    private String title;

    /**
     * Seconds left, read from team_info.expire_time. The timer task lowers it by one on each tick.
     */
    private int recLen = 0;        //拼团倒计时的秒数
    /**
     * limit minus join_num from the last load. initTeamInfo uses it as the number of placeholder
     * slots to add.
     */
    private int groupNeedNum = 0; // 满团需拼人数

    protected QuickAdapter<GroupHomePageInfoBean.GroupbuyGoodsListBean> goodsListAdapter;
    /**
     * Backing list for goodsListAdapter. It is refilled in place, so the adapter keeps pointing at
     * the same list.
     */
    public List<GroupHomePageInfoBean.GroupbuyGoodsListBean> goodsList = new ArrayList<>();

    protected QuickAdapter<TeamUserListBean> teamGridAdapter;      //我的拼团适配器
    /**
     * Holds the server's members plus any "待邀请" placeholders that initTeamInfo appends. Because of
     * this, it must be cleared and refilled before each call to initTeamInfo, or placeholders pile
     * up.
     */
    public List<TeamUserListBean> teamUserListBeanList = new ArrayList<>();      //我的拼团List

    GroupHomePageInfoBean groupHomePageInfoBean; // 拼团首页信息bean
    /**
     * Task and timer are replaced on each load, and the old ones are cancelled first. Without
     * this, two ticks per second would lower recLen twice as fast.
     */
    private TimerTask task;
    Timer timer;
    private String from; // 页面从哪里跳转传递过来的

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        // Reads the ids for the request body from the launching intent. A missing extra leaves the
        // field null.
        groupbuy_id = getIntent().getStringExtra("groupbuy_id");
        team_id = getIntent().getStringExtra("team_id");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void requestNetData() {
        // Both this hook and pull-down refresh go through the same request method.
        requestGroupHomePageData();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        // Inflated with no parent. It is attached to the list later, in inflateContentViews, as a
        // header view.
        groupHeaderView = (RelativeLayout) getLayoutInflater().inflate(R.layout.merber_join_group_head_view, null);
        load_layout = findViewById(R.id.load_layout);
        mybody_laytout = findViewById(R.id.body_layout);
        load_faillayout = findViewById(R.id.load_faillayout);
        tv_h = groupHeaderView.findViewById(R.id.tv_h);
        tv_m = groupHeaderView.findViewById(R.id.tv_m);
        tv_s = groupHeaderView.findViewById(R.id.tv_s);
        txt_need_num = groupHeaderView.findViewById(R.id.txt_need_num);
        layout_member = groupHeaderView.findViewById(R.id.layout_member);
        iv_goTuanCart = findViewById(R.id.iv_goTuanCart);

        ImageView btn_back = findViewById(R.id.btn_back);
        TextView tv_title = findViewById(R.id.tv_title);
        Button btn_forgetpass = findViewById(R.id.btn_forgetpass);
        btn_forgetpass.setVisibility(View.VISIBLE);
        btn_forgetpass.setText("拼团规则");
        btn_forgetpass.setTextColor(Color.parseColor("#333333"));
        tv_title.setText("示例拼团");

        lv = findViewById(R.id.lvList);
        // Starts in the loading state. inflateContentViews hides load_layout and shows the body
        // after a valid result.
        load_layout.setVisibility(View.VISIBLE);
        mybody_laytout.setVisibility(View.GONE);
        load_faillayout.setVisibility(View.GONE);

        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                requestGroupHomePageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {// listview的点击事件
                Intent intent = new Intent();
                // Positions below the header count belong to header views, so any header tap opens
                // the team-state page. This reads groupHomePageInfoBean.team_info, so the data
                // must have loaded before the tap.
                if (position < lv.getRefreshableView().getHeaderViewsCount()) {// 点击HeaderView
                    intent.setClass(JoinGroupAvtivity.this, GroupStateInfoActivity.class);
                    intent.putExtra("groupbuy_id", groupbuy_id);
                    intent.putExtra("team_id", groupHomePageInfoBean.team_info.team_id);
                    startActivityForResult(intent, 4444);
                } else {
                    intent.setClass(JoinGroupAvtivity.this, ProductDetailShop2Activity.class);
                    // Moves past the headers to index the goods. For example, with 2 headers,
                    // position 2 maps to goodsList index 0.
                    intent.putExtra("productid", goodsList.get(position - lv.getRefreshableView().getHeaderViewsCount()).goods_id);
                    intent.putExtra("groupbuy_id", groupbuy_id);
                    intent.putExtra("team_id", groupHomePageInfoBean.team_info.team_id);
                    intent.putExtra("page_from", "join");
                    startActivityForResult(intent, 5555);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });


        // 我的拼团
        iv_goTuanCart.setOnClickListener(v -> {
            // A non-empty trimmed user session counts as logged in. Otherwise the login screen is
            // brought forward with flag "back".
            String loginstatus = SharedPreferencesTools.getInstance(JoinGroupAvtivity.this).getUsersession().trim();// 是否登录
            if (!TextUtils.isEmpty(loginstatus)) {// 已登录
                //点击查看‘我的拼团’
                Intent intent = new Intent();
                intent.setClass(JoinGroupAvtivity.this, MyGroupActivity.class);
                intent.putExtra("groupbuy_id", groupbuy_id);
                startActivity(intent);
            } else {// 未登录
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(JoinGroupAvtivity.this, LoginHomeActivity.class);
                intent.putExtra("flag", "back");
                startActivity(intent);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 拼团规则
        btn_forgetpass.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(JoinGroupAvtivity.this, ServerWebViewActivity.class);
            intent.putExtra("url", "https://www.shop.example/wap/201010ptgz.shtml?source=app");
            intent.putExtra("title", "拼团规则");
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        if (getIntent() != null) {
            // from decides the back behaviour here and in onKeyDown, and also which page opens
            // when the team is full.
            from = getIntent().getStringExtra("from");
        }

        // 返回按钮
        btn_back.setOnClickListener(v -> {
            if (TextUtils.equals(from, "weixin")) {
                goHomePage();
            } else {
                finish();
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public void inflateContentViews(Object content) {
        if (content instanceof GroupHomePageInfoBean) {

            groupHomePageInfoBean = (GroupHomePageInfoBean) content;
            Log.e("GroupHomeData", groupHomePageInfoBean.toString());
            if (groupHomePageInfoBean != null) {

                // 当拼团人数达到最大限制时，离开参团页
                if (groupHomePageInfoBean.team_info != null && TextUtils.equals(groupHomePageInfoBean.team_info.limit, groupHomePageInfoBean.team_info.join_num)) {
                    if (TextUtils.equals(from, "weixin")) {
                        // When from is "weixin", the group-buy home page opens. Otherwise the
                        // team-state page opens with the team_info parcel and full-team flags.
                        goPintuan(groupbuy_id);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("groupbuy_id", groupbuy_id);
                        intent.putExtra("isFromJoin", true);
                        intent.putExtra("isGroupFull", true);
                        intent.putExtra("teamInfo", (Parcelable) groupHomePageInfoBean.team_info);
                        intent.setClass(JoinGroupAvtivity.this, GroupStateInfoActivity.class);
                        startActivity(intent);
                    }
                    finish();
                    return;
                }

                // 已登录且已在团中时，去拼团进度页
                String loginstatus = SharedPreferencesTools.getInstance(JoinGroupAvtivity.this).getUsersession().trim();// 是否登录
                // A logged-in member of this team goes straight to the team-state page for
                // team_info.team_id, and this screen closes.
                if (!TextUtils.isEmpty(loginstatus) && groupHomePageInfoBean.is_in_team) {
                    Intent intent = new Intent();
                    intent.putExtra("groupbuy_id", groupbuy_id);
                    intent.putExtra("isFromJoin", true);
                    intent.putExtra("team_id", groupHomePageInfoBean.team_info.team_id);
                    intent.setClass(JoinGroupAvtivity.this, GroupStateInfoActivity.class);
                    startActivity(intent);
                    finish();
                    return;
                }

                // 未登录或者未参团
                load_layout.setVisibility(View.GONE);
                mybody_laytout.setVisibility(View.VISIBLE);

                // Goods are replaced only when the response has a non-empty list. An empty or
                // missing list keeps the goods from the previous load.
                if (groupHomePageInfoBean.groupbuy_goods_list != null && groupHomePageInfoBean.groupbuy_goods_list.size() > 0) {
                    goodsList.clear();
                    goodsList.addAll(groupHomePageInfoBean.groupbuy_goods_list);
                }


                if (groupHomePageInfoBean.team_info != null && groupHomePageInfoBean.team_info.user_list != null) {
                    teamUserListBeanList.clear();
                    // Clearing first matters because initTeamInfo appends placeholders to this
                    // same list.
                    teamUserListBeanList.addAll(groupHomePageInfoBean.team_info.user_list);

                    if (!TextUtils.isEmpty(groupHomePageInfoBean.team_info.limit) && !TextUtils.isEmpty(groupHomePageInfoBean.team_info.join_num)) {
                        if (Integer.parseInt(groupHomePageInfoBean.team_info.limit)
                                > Integer.parseInt(groupHomePageInfoBean.team_info.join_num)) {
                            isTeamFull = false;
                        } else if (Integer.parseInt(groupHomePageInfoBean.team_info.limit)
                                == Integer.parseInt(groupHomePageInfoBean.team_info.join_num)) {
                            isTeamFull = true;
                        }
                    }

                    int needNum = 0;
                    if (!TextUtils.isEmpty(groupHomePageInfoBean.team_info.limit) && !TextUtils.isEmpty(groupHomePageInfoBean.team_info.join_num)) {
                        // Open places, for example limit 5 and join_num 3 gives 2. If either field
                        // is empty, 0 is shown.
                        needNum = Integer.parseInt(groupHomePageInfoBean.team_info.limit) - Integer.parseInt(groupHomePageInfoBean.team_info.join_num);
                    }
                    txt_need_num.setText(needNum + "");
                    groupNeedNum = needNum;

                    // 拼团剩余秒数
                    recLen = Integer.parseInt(groupHomePageInfoBean.team_info.expire_time);
                    initTeamInfo();
                }

                // is_single为y时隐藏我的拼团入口
                if(TextUtils.equals("y",groupHomePageInfoBean.is_single)){
                    iv_goTuanCart.setVisibility(View.GONE);
                }else {
                    iv_goTuanCart.setVisibility(View.VISIBLE);
                }

                if (timer != null) {
                    timer.cancel();
                }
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

                // The first tick runs at once, and each later tick runs 1000 ms apart on the
                // Timer's own thread. dotimer moves the UI work onto the main thread.
                timer.schedule(task, 0, 1000);

                // The adapter is built once, on the first successful load. Later loads replace its
                // data and notify it, instead of setting a new adapter.
                if (goodsListAdapter == null) {
                    goodsListAdapter = new QuickAdapter<GroupHomePageInfoBean.GroupbuyGoodsListBean>(this, R.layout.group_product_list_item, goodsList) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, GroupHomePageInfoBean.GroupbuyGoodsListBean item) {
                            LinearLayout layout = (LinearLayout) helper.getView();

                            TextView txt_group_product_name = layout.findViewById(R.id.txt_group_product_name);
                            ImageView img_group_product = layout.findViewById(R.id.img_group_product);
                            TextView txt_group_reduced_price = layout.findViewById(R.id.txt_group_reduced_price);
                            TextView txt_group_original_price = layout.findViewById(R.id.txt_group_original_price);
                            TextView txt_group_notice = layout.findViewById(R.id.txt_group_notice);
                            TextView txt_group_limit = layout.findViewById(R.id.txt_group_limit);
                            TextView txt_group_tag = layout.findViewById(R.id.txt_group_tag);

                            Glide.with(JoinGroupAvtivity.this).load(item.img_url).into(img_group_product);
                            txt_group_product_name.setText(item.name);
                            txt_group_reduced_price.setText(item.groupbuy_price);
                            txt_group_original_price.setText("¥" + item.mkt_price);
                            // Adds strike-through with OR, so the paint flags already set on the
                            // view are kept.
                            txt_group_original_price.setPaintFlags(txt_group_original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中间加一条线
                            txt_group_limit.setText("限购" + item.limit + "件");
                            txt_group_tag.setText("立省\n" + item.discount);
                            txt_group_notice.setText("立即参团");
                            txt_group_notice.setBackground(getDrawable(R.drawable.shape_fill_c80f3c_corner));
                            txt_group_notice.setTextColor(Color.parseColor("#ffffff"));
                        }
                    };

                    lv.setAdapter(goodsListAdapter);
                } else {
                    goodsListAdapter.replaceAll(goodsList);
                    goodsListAdapter.notifyDataSetChanged();
                }
            }
        } else {
            Log.e("GroupHomeData", content.toString());
        }

        // Runs for any content type, so the loading view is hidden even when the result is not the
        // expected bean.
        load_layout.setVisibility(View.GONE);
        lv.getRefreshableView().removeHeaderView(groupHeaderView);
        // Removing the header before adding it keeps exactly one copy across repeated loads and
        // refreshes.
        lv.getRefreshableView().addHeaderView(groupHeaderView);
    }

    @Override
    protected View createLinearBody() {
        join_group_body_layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.merber_join_group_view, null);
        return join_group_body_layout;
    }

    /******************************************  业务处理相关  ****************************************/

    /**
     * 当前团购页头部信息数据
     */
    private void requestGroupHomePageData() {
        // The POST body carries groupbuy_id and team_id. GroupHomePageInfoParaser is passed as the
        // parser class for the TUAN_HOMEPAGE request.
        HashMap<String, String> mHashMap = new HashMap<String, String>();
        mHashMap.put("groupbuy_id", groupbuy_id);
        mHashMap.put("team_id", team_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GroupHomePageInfoParaser.class,
                mHashMap, HttpType.TUAN_HOMEPAGE, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the countdown while the screen is not in the foreground. A new timer is created
        // only when inflateContentViews runs again.
        if (timer != null) {
            timer.cancel();
        }

        if (task != null) {
            task.cancel();
        }
    }

    //界面重新回到前台，还原网络状态
    @Override
    protected void onRestart() {
        // Set before super.onRestart, so the value is in place when the base class's restart logic
        // runs.
        mIsConnected = false;
        super.onRestart();
    }

    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        // Ends the pull-to-refresh animation whether the request succeeded or failed.
        lv.onRefreshComplete();
    }

    /**
     * 拼团倒计时
     */
    private void dotimer() {
        // Timer callbacks run off the main thread, so the view updates and the change to recLen
        // are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //倒计时
                int hour = 0;
                int minute = 0;
                int second = 0;
                int remain = 0;

                // Splits recLen into hours, minutes and seconds. For example, 3725 gives 1 hour
                // with 125 left over, then 2 minutes and 5 seconds, shown as 01:02:05. Below 3600,
                // for example 59, the result is 00:00:59.
                if (recLen >= 3600) {
                    hour = recLen / (60 * 60);
                    remain = recLen % 3600;
                    if (remain != 0) {
                        if (remain >= 60) {
                            minute = remain / 60;
                            remain = (remain % 60);
                            if (remain != 0) {
                                second = remain;
                            }
                        } else {
                            second = remain;
                        }
                    }
                } else {
                    minute = recLen / 60;
                    remain = recLen % 60;
                    if (remain != 0) {
                        second = recLen % 60;
                    }
                }

                String hour_str = String.valueOf(hour);
                String minute_str = String.valueOf(minute);
                String s_recLen = String.valueOf(second);


                // Pads single digits to two characters. Larger values are left as they are, so 100
                // hours shows as "100".
                if (hour_str.length() < 2) {
                    hour_str = "0" + hour_str;
                }

                if (minute_str.length() < 2) {
                    minute_str = "0" + minute_str;
                }

                if (s_recLen.length() < 2) {
                    s_recLen = "0" + s_recLen;
                }

                tv_h.setText(hour_str);
                tv_m.setText(minute_str);
                tv_s.setText(s_recLen);

                // The current value is shown before it is lowered, so the first tick shows the
                // full expire_time.
                recLen--;

                // The tick that shows 1 lowers recLen to 0 and cancels the timer, so 00 is never
                // drawn. A starting value of 0 is drawn once as 00:00:00 and then cancelled.
                if (recLen <= 0) {
                    if (timer != null)
                        timer.cancel();
                    if (task != null)
                        task.cancel();
                }
            }
        });
    }

    /**
     * Turns teamUserListBeanList into avatar rows inside layout_member, adding empty slots first
     * when the team is not full.
     */
    private void initTeamInfo() {
        // 未满时，需要家空布局，已满时不需要填充
        if (!isTeamFull) {
            // Adds one "待邀请" placeholder per open place. For example, limit 3 and join_num 1 gives
            // 2 placeholders. A zero or negative groupNeedNum adds none.
            for (int i = 0; i < groupNeedNum; i++) {
                TeamUserListBean bean = new TeamUserListBean();
                bean.is_empty = true;
                bean.nick_name = "待邀请";
                teamUserListBeanList.add(bean);
            }
        }

        // Clears the old rows, since this method runs again on every load.
        layout_member.removeAllViews();
        for (int i = 0; i < teamUserListBeanList.size(); i++) {
            final RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(
                    R.layout.team_member_item, null);

            ImageView img_member = rl.findViewById(R.id.img_member);
            TextView txt_member_name = rl.findViewById(R.id.txt_member_name);
            TextView txt_leader_tag = rl.findViewById(R.id.txt_leader_tag);

            TeamUserListBean bean = teamUserListBeanList.get(i);
            if (bean.is_empty) {
                Glide.with(JoinGroupAvtivity.this).load(R.drawable.icon_wait_invite).into(img_member);
            } else {
                Glide.with(JoinGroupAvtivity.this).load(bean.wx_head_url).into(img_member);
            }

            txt_member_name.setText(bean.nick_name);

            // An is_more entry replaces the avatar with the more-members icon and blanks the name,
            // overriding the lines above.
            if (bean.is_more) {
                Glide.with(JoinGroupAvtivity.this).load(R.drawable.icon_more_member).into(img_member);
                txt_member_name.setText("");
            }

            // team_boss "1" shows the tag with the layout's own text. Otherwise only the second
            // entry, when it is a real member, shows the tag with the text "沙发".
            if (TextUtils.equals("1", bean.team_boss)) {
                txt_leader_tag.setVisibility(View.VISIBLE);
            } else if (teamUserListBeanList.size() > 1 && teamUserListBeanList.get(1) == bean && !teamUserListBeanList.get(1).is_empty) {
                txt_leader_tag.setVisibility(View.VISIBLE);
                txt_leader_tag.setText("沙发");
            } else {
                txt_leader_tag.setVisibility(View.INVISIBLE);
            }


            // For 4 entries or fewer, the row is centred. The left margin is (screenWidth − n·65dp
            // − 90dp)/2 and the width is n·70dp. For example, n=3, density 2 and width 1080 give a
            // margin of 255 and a width of 420. The same values are set again on each pass of the
            // loop.
            if (teamUserListBeanList.size() <= 4) {
                FrameLayout.LayoutParams framePrams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                framePrams.leftMargin = (int) ((Constant.screenWidth
                        - teamUserListBeanList.size() * 65
                        * Constant.density - 45 * 2
                        * Constant.density) / 2);
                layout_member.setLayoutParams(framePrams);
                layout_member.getLayoutParams().width = (int) (teamUserListBeanList.size() * 70 * Constant.density);
            }

            layout_member.addView(rl);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back follows the same rule as the back button. When from is "weixin", the home page
        // opens. Otherwise this screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.equals(from, "weixin")) {
                goHomePage();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 回到首页
    private void goHomePage() {

        // Writes the page choice into the shared record map and also passes it as the currentpage
        // extra. REORDER_TO_FRONT brings an existing home activity forward instead of creating a
        // new one.
        SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
        Intent intent = new Intent(JoinGroupAvtivity.this, Home40Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("currentpage", 7);
        startActivity(intent);

        JoinGroupAvtivity.this.finish();
    }

    /**
     * Forwards groupbuy_id and from to the group-buy home page. The caller finishes this screen
     * afterwards.
     */
    private void goPintuan(String groupbuy_id) {
        Intent intent = new Intent();
        intent.putExtra("groupbuy_id", groupbuy_id);
        intent.putExtra("from", from);
        intent.setClass(JoinGroupAvtivity.this, GroupHomePageAvtivity.class);
        startActivity(intent);
    }

}
