/*
 * Shows the user's orders as a paged, pull-to-refresh list from two sources, online orders and
 * counter orders (type "online" or "offline"), each with its own row of filter tabs. The selected
 * tab is kept in code and sent as the request's action. Every load goes through requestOrderList,
 * and parsed results come back to inflateContentViews, which checks the result's class to fill or
 * extend the list, react to a confirmed receipt or a deletion, open the comment screen, or start a
 * payment. Paging state (pagenum, current_page, page_count, isListRefresh) is shared by the scroll
 * listener, the response handler and afterSuccessOrFail. Row buttons act on allOrderinfoList
 * through the index stored in each button's tag.
 */
package com.ixmenex.auto.aportraitactivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.OrderListAdapter;
import com.ixmenex.auto.bean.CheckCommentBean;
import com.ixmenex.auto.bean.MyOrderInfo;
import com.ixmenex.auto.bean.OrderListBean;
import com.ixmenex.auto.bean.PayCodeBean;
import com.ixmenex.auto.bean.PresaleBindCouponBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.dealcenter.MySubmitOrderSuccessActivity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.CheckCommentParser;
import com.ixmenex.auto.parse.OrderListParser;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.parse.SureParser;
import com.ixmenex.auto.tools.AlipayUtils;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.WxpayTools;
import com.ixmenex.auto.tools.YlpayTools;
import com.group.GroupStateInfoActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordavik.StoreMap2Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

import permission.PermissionActivity.CheckPermListener;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity implements OnClickListener {
    /**
     * Root view of the custom header; the source picker popup drops down directly below it.
     */
    private RelativeLayout app_head_orderlist;  //头部
    private LinearLayout orderlist_body;  //整个布局

    private PullToRefreshListView lvLists;
    /**
     * Rows shown by the adapter: rebuilt when page 1 arrives, appended to for later pages, and
     * indexed by row-button tags and by item clicks.
     */
    private ArrayList<MyOrderInfo> allOrderinfoList;    //所有订单的集合
    private OrderListAdapter adapter;   //adapter
    private RelativeLayout rl_title1, rl_title2, rl_title3, rl_title4;   //全部、未评价、售后处理、未付款
    private View bottom_line1, bottom_line2, bottom_line3, bottom_line4; //选中的状态下对应的底部横线
    private RelativeLayout rl_zhuan_title1, rl_zhuan_title2, rl_zhuan_title3;
    private View bottom_zhuan_line1, bottom_zhuan_line2, bottom_zhuan_line3;
    private Intent intent;
    /**
     * Filter sent as the action of every list request. The empty string means all online orders,
     * and offall, o2o and nomarl select the counter-order tabs.
     */
    private String code;
    private String noratescount;    // 未评价数量
    private String nodisposecount;  // 售后处理数量


    /**
     * Next page to request. It is reset to 1 before each fresh load and becomes current_page + 1
     * after every non-empty page.
     */
    private int pagenum = 1;     //当前页码
    private int per_page = 12;   //每页显示数量
    /**
     * Lets onScroll ignore its very first callback, so no page load fires before the user has
     * actually scrolled.
     */
    boolean isListFirstRun = true;  // 是否第一次运行
    /**
     * Cleared when a scroll-triggered load starts and set again in afterSuccessOrFail, so repeated
     * bottom-of-list callbacks send only one request at a time.
     */
    boolean isListRefresh = true;   // 是否允许刷新
    private int current_page;    //服务器返回的当前页码
    /**
     * Stays 0 until a non-empty page arrives, which keeps onScroll from asking for more pages
     * before the first response.
     */
    private int page_count;      //服务器返回的总页数
    private View fl_zhuangui_order, fl_order, tv_golook;    //空订单
    /**
     * Sent as the request's type parameter; it also picks which detail screen, which empty view
     * and which adapter mode are used.
     */
    private String type = "online";  // online---官网   offline---专柜
    private TextView tv_guanwang, tv_zhuangui;

    private View view_other;
    private PopupWindow mPopWindow;
    private ImageView iv_head_arrow;
    private View ll_head1, ll_head2;

    TextView tv_title;
    private CheckCommentBean checkCommentBean;
    private PresaleBindCouponBean presaleBindCouponBean;
    /**
     * Order being paid. The left row button sets it for any order with a status; paysuccess, the
     * pay-way result and the coupon result all read it.
     */
    private MyOrderInfo payOrderInfo;
    /**
     * Supplies pay_money for the coupon dialog's amount label and pay_code for its confirm button.
     */
    private PayCodeBean payCodeBean;
    /**
     * Order whose receipt the user confirmed. Its detail screen opens once the server reports
     * success.
     */
    private MyOrderInfo sureMyOrderInfo;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 1;
        mShowBody = true;

    }

    @Override
    protected void requestNetData() {
        // Restarts at page 1 with the current filter and source, using the non-pull form of the
        // request task.
        pagenum = 1;
        requestOrderList(pagenum, 0, code, type);
    }

    @Override
    protected View createHead() {
        // The header is inflated without a parent. The back arrow closes the screen, and the title
        // area opens the source picker.
        app_head_orderlist = (RelativeLayout) getLayoutInflater().inflate(R.layout.app_head_orderlist, null);
        iv_head_arrow = (ImageView) app_head_orderlist.findViewById(R.id.iv_head_arrow);
        ImageView btn_back = (ImageView) app_head_orderlist.findViewById(R.id.btn_back);
        LinearLayout ll_headarea = (LinearLayout) app_head_orderlist.findViewById(R.id.ll_headarea);
        btn_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ll_headarea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return app_head_orderlist;
    }

    private void showPopupWindow() {

        // The picker is built once and reused, so later calls only show it again; the true
        // argument makes the popup focusable.
        if (mPopWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(
                    R.layout.orderlist_populayout, null);
            mPopWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopWindow.setContentView(contentView);
            view_other = contentView.findViewById(R.id.view_other);
            view_other.setOnClickListener(this);
            tv_guanwang = (TextView) contentView.findViewById(R.id.tv_guanwang);
            tv_guanwang.setOnClickListener(this);

            tv_zhuangui = (TextView) contentView.findViewById(R.id.tv_zhuangui);
            tv_zhuangui.setOnClickListener(this);

        }
        // The arrow points up while the picker is open; each dismiss path in onClick sets it back
        // to the down arrow.
        iv_head_arrow.setImageResource(R.drawable.arrow_qh_u);
        mPopWindow.showAsDropDown(app_head_orderlist);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        // doListener uses lvLists, which createLinearBody assigns, and the tab underlines set
        // below are also found there, so the body must already be built.
        super.process(savedInstanceState);

        editHeader();

        doListener();

        intent = getIntent();
        code = intent.getStringExtra("code");
        noratescount = intent.getStringExtra("noratescount");
        nodisposecount = intent.getStringExtra("nodisposecount");
        // A missing extra becomes the empty code, which selects the All tab of online orders.
        if (code == null) {
            code = "";
        }

        // Only the tab matching code gets the pink underline. An unrecognised code leaves every
        // underline as the layout defines it.
        if ("".equals(code)) {
            bottom_line1.setBackgroundColor(getResources().getColor(
                    R.color.pink));
            bottom_line2.setBackgroundResource(0);
            bottom_line3.setBackgroundResource(0);
            bottom_line4.setBackgroundResource(0);
        } else if (code.equals("norates")) {// 未评价
            bottom_line2.setBackgroundColor(getResources().getColor(
                    R.color.pink));
            bottom_line1.setBackgroundResource(0);
            bottom_line3.setBackgroundResource(0);
            bottom_line4.setBackgroundResource(0);
        } else if (code.equals("nodispose")) {// 售后处理
            bottom_line3.setBackgroundColor(getResources().getColor(
                    R.color.pink));
            bottom_line2.setBackgroundResource(0);
            bottom_line1.setBackgroundResource(0);
            bottom_line4.setBackgroundResource(0);
        } else if (code.equals("nopay")) {// 未付款
            bottom_line4.setBackgroundColor(getResources().getColor(
                    R.color.pink));
            bottom_line3.setBackgroundResource(0);
            bottom_line2.setBackgroundResource(0);
            bottom_line1.setBackgroundResource(0);
        } else if (code.equals("offall")) {
            bottom_zhuan_line1.setBackgroundColor(getResources().getColor(
                    R.color.pink));
            bottom_zhuan_line2.setBackgroundResource(0);
            bottom_zhuan_line3.setBackgroundResource(0);
        } else if (code.equals("o2o")) {
            bottom_zhuan_line2.setBackgroundColor(getResources().getColor(
                    R.color.pink));
            bottom_zhuan_line1.setBackgroundResource(0);
            bottom_zhuan_line3.setBackgroundResource(0);
        } else if (code.equals("nomarl")) {
            bottom_zhuan_line3.setBackgroundColor(getResources().getColor(
                    R.color.pink));
            bottom_zhuan_line1.setBackgroundResource(0);
            bottom_zhuan_line2.setBackgroundResource(0);
        }
        // Counter codes switch the source before the first load, so requestNetData asks for
        // offline orders and the counter tab row is shown. Example: code o2o gives type offline,
        // the second counter tab underlined and the counter-order title.
        if ("offall".equals(code) || "o2o".equals(code) || "nomarl".equals(code)) {
            type = "offline";
            tv_title.setText("专柜订单");
            ll_head2.setVisibility(View.VISIBLE);
            ll_head1.setVisibility(View.GONE);
        }
    }

    /**
     * action is sent as is and filters the list. per_page is fixed at 12, so page 3 asks for
     * orders 25 to 36. isPull 0 builds the task with false, any other value with true.
     */
    private void requestOrderList(int pageIndex, int isPull, String action, String type) {
        // Every value is sent as a string, so page 2 becomes "2" and the page size becomes "12".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("action", action);
        params.put("current_page", pageIndex + "");
        params.put("per_page", per_page + "");

        if (isPull == 0) {
            mRequestTask = new DataRequestTask(this, false);
        } else {
            mRequestTask = new DataRequestTask(this, true);
        }
        // The task is kept in mRequestTask; its parsed OrderListBean comes back through
        // inflateContentViews, and afterSuccessOrFail runs when it ends.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, OrderListParser.class,
                params, HttpType.ORDERS);
    }

    /**
     * The title starts as online orders; process and the picker's counter option switch it to
     * counter orders.
     */
    private void editHeader() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("官网订单");
    }

    private void doListener() {
        // Pulling down restarts at page 1, while a pull-up asks for pagenum, the next unread page.
        // Both pass the pull flag 1.
        lvLists.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                pagenum = 1;
                requestOrderList(pagenum, 1, code, type);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                requestOrderList(pagenum, 1, code, type);
            }
        });

        // Endless loading: when the last row becomes visible and more pages remain, the next page
        // is requested once.
        lvLists.getRefreshableView().setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // 第一次
                if (isListFirstRun) {
                    // The first callback arrives without the user scrolling, so it only clears the
                    // flag.
                    isListFirstRun = false;
                    return;
                }

                // 如果当前页数不等于服务器返回的总页数 且 滑动到了最底部
                if (page_count != 0 && current_page != page_count
                        && firstVisibleItem + visibleItemCount == totalItemCount
                        && isListRefresh) {
                    // Example: after page 2 of 3, current_page 2 differs from page_count 3, so
                    // firstVisibleItem 17 plus 8 visible rows reaching totalItemCount 25 requests
                    // pagenum 3. Once page 3 arrives the values match and loading stops. The flag
                    // blocks further requests until afterSuccessOrFail.
                    isListRefresh = false;
                    requestOrderList(pagenum, 0, code, type);
                }

            }
        });

        lvLists.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The list is null until the first non-empty page arrives, so a click before then
                // opens nothing.
                if (allOrderinfoList != null) {
                    Intent intent;
                    // Click positions run one higher than indexes in allOrderinfoList, so position
                    // 1 reads the first order.
                    if (allOrderinfoList.get(position - 1) != null) {
                        // Online orders open OrderDetailActivity with the current filter; counter
                        // orders open OrderZhuanguiDetailActivity with only the order id. Both use
                        // request 222, so coming back reloads page 1.
                        if ("online".equals(type)) {
                            // 跳转到订单详细信息页面
                            intent = new Intent();
                            intent.setClass(OrderListActivity.this,
                                    OrderDetailActivity.class);
                            intent.putExtra("orderid",
                                    allOrderinfoList.get(position - 1).orderid);
                            intent.putExtra("code", code);
                            startActivityForResult(intent, 222);
                        } else {
                            // 专柜的
                            intent = new Intent();
                            intent.setClass(OrderListActivity.this,
                                    OrderZhuanguiDetailActivity.class);
                            intent.putExtra("orderid",
                                    allOrderinfoList.get(position - 1).orderid);
                            startActivityForResult(intent, 222);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes used here: 666 is the comment screen, 222 the detail and cancel screens,
        // and 111 the pay-way picker.
        super.onActivityResult(requestCode, resultCode, data);
        mIsActive = true;
        // The comment screen reloads the list only when it returns 777, while any result from a
        // 222 screen reloads it.
        if (requestCode == 666 && resultCode == 777) {
            // 评论返回
            pagenum = 1;
            requestOrderList(pagenum, 0, code, type);
        } else if (requestCode == 222) {
            pagenum = 1;
            requestOrderList(pagenum, 0, code, type);
        } else if (requestCode == 111 && resultCode == 222) {
            // The pay-way picker returned 222, so payment starts for payOrderInfo. The
            // presale-balance, presale-full and normal branches all call pay with the same order
            // id.
            if (payOrderInfo.presale_info != null && payOrderInfo.web_presale != null && "y".equals(payOrderInfo.web_presale)) {
                if ("等待付款".equals(payOrderInfo.presale_info.co_presale_second)) {
                    // 预售尾款支付
                    pay(payOrderInfo.orderid);
                } else {
                    // 预售全款
                    pay(payOrderInfo.orderid);
                }

            } else {
                pay(payOrderInfo.orderid);
            }
        }
        // Results without an Intent end here; from this point the data is expected to carry a
        // pay_result extra.
        if (data == null) {
            return;
        }
        /**
         * 处理支付返回的结果
         */
        String str = data.getExtras().getString("pay_result");
        // The comparisons ignore case. Both fail and cancel show the same failure toast, and any
        // other value shows nothing.
        if (str.equalsIgnoreCase("success")) {
            paysuccess("支付成功");
        } else if (str.equalsIgnoreCase("fail")) {
            Toast.makeText(OrderListActivity.this, "支付失败！", Toast.LENGTH_SHORT)
                    .show();
        } else if (str.equalsIgnoreCase("cancel")) {
            Toast.makeText(OrderListActivity.this, "支付失败！", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * payCode goes to the helper chosen by ConfigData.payWay: 1 is Alipay, 3 UnionPay and 4
     * WeChat, and any other value starts nothing. Only the Alipay path reports success through a
     * callback here; the WeChat path finishes through the flag checked in onResume.
     */
    private void pay(String payCode) {
        if ("1".equals(ConfigData.payWay)) {
            // 支付宝支付
            AlipayUtils alipayUtils = new AlipayUtils(OrderListActivity.this);
            alipayUtils.pay(payCode, "", "order", new AlipayUtils.AlipaySuccessCallBack() {
                @Override
                public void alipaySuccess(String result) {
                    paysuccess(result);
                }
            });
        } else if ("3".equals(ConfigData.payWay)) {
            // 银联
            YlpayTools ylpayTools = new YlpayTools(OrderListActivity.this, payCode, "", "order");
            ylpayTools.yinlian_pay();
        } else if ("4".equals(ConfigData.payWay)) {
            // 微信支付
            WxpayTools wxpayTools = new WxpayTools(this, payCode, "", "order");
            wxpayTools.weixin_pay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 微信支付回调
        if (Constant.weixinpaysuccess) {
            // The shared flag is cleared before paysuccess runs, so the success screen opens once
            // per payment rather than on every later resume.
            Constant.weixinpaysuccess = false;
            paysuccess("付款成功");
        }

    }

    /**
     * Opens the success screen with type 2 and the current pay way. The id and price come from
     * payOrderInfo, so a row button must have set it first.
     */
    public void paysuccess(String result) {
        mIsActive = true;
        Intent intent = new Intent();
        intent.setClass(this, MySubmitOrderSuccessActivity.class);
        intent.putExtra("payway", ConfigData.payWay);
        intent.putExtra("type", 2);
        intent.putExtra("oid", payOrderInfo.orderid);
        intent.putExtra("payprice", payOrderInfo.price);
        startActivity(intent);
    }

    @Override
    protected View createLinearBody() {
        // Builds the body, finds the two empty views and the list, and binds every tab and the
        // empty-view button to this activity's onClick.
        orderlist_body = (LinearLayout) getLayoutInflater().inflate(
                R.layout.orderlist_body, null);

        // 空数据
        fl_zhuangui_order = orderlist_body.findViewById(R.id.fl_zhuangui_order);
        fl_order = orderlist_body.findViewById(R.id.fl_order);
        tv_golook = orderlist_body.findViewById(R.id.tv_golook);

        lvLists = (PullToRefreshListView) orderlist_body
                .findViewById(R.id.lvLists);

        // Only pull-down refresh is enabled at the start; further pages load through the scroll
        // listener.
        lvLists.setMode(Mode.PULL_FROM_START);


        rl_title1 = (RelativeLayout) orderlist_body
                .findViewById(R.id.rl_title1);
        rl_title2 = (RelativeLayout) orderlist_body
                .findViewById(R.id.rl_title2);
        rl_title3 = (RelativeLayout) orderlist_body
                .findViewById(R.id.rl_title3);
        rl_title4 = (RelativeLayout) orderlist_body
                .findViewById(R.id.rl_title4);
        bottom_line1 = orderlist_body.findViewById(R.id.bottom_line1);
        bottom_line2 = orderlist_body.findViewById(R.id.bottom_line2);
        bottom_line3 = orderlist_body.findViewById(R.id.bottom_line3);
        bottom_line4 = orderlist_body.findViewById(R.id.bottom_line4);
        ll_head1 = orderlist_body.findViewById(R.id.ll_head1);
        ll_head2 = orderlist_body.findViewById(R.id.ll_head2);
        rl_zhuan_title1 = (RelativeLayout) orderlist_body.findViewById(R.id.rl_zhuan_title1);
        rl_zhuan_title2 = (RelativeLayout) orderlist_body.findViewById(R.id.rl_zhuan_title2);
        rl_zhuan_title3 = (RelativeLayout) orderlist_body.findViewById(R.id.rl_zhuan_title3);
        bottom_zhuan_line1 = orderlist_body.findViewById(R.id.bottom_zhuan_line1);
        bottom_zhuan_line2 = orderlist_body.findViewById(R.id.bottom_zhuan_line2);
        bottom_zhuan_line3 = orderlist_body.findViewById(R.id.bottom_zhuan_line3);
        rl_zhuan_title1.setOnClickListener(OrderListActivity.this);
        rl_zhuan_title2.setOnClickListener(OrderListActivity.this);
        rl_zhuan_title3.setOnClickListener(OrderListActivity.this);
        rl_title1.setOnClickListener(OrderListActivity.this);
        rl_title2.setOnClickListener(OrderListActivity.this);
        rl_title3.setOnClickListener(OrderListActivity.this);
        rl_title4.setOnClickListener(OrderListActivity.this);
        tv_golook.setOnClickListener(OrderListActivity.this);
        return orderlist_body;
    }

    @Override
    public void inflateContentViews(Object obj) {
        // Chooses the handling by the class of the parsed result: an order page, an Integer action
        // code, commentable goods, or a presale coupon.
        super.inflateContentViews(obj);
        if (obj instanceof OrderListBean) {
            OrderListBean orderlistinfo = (OrderListBean) obj;
            // An empty or missing order list hides the list and shows the empty view for the
            // current source. It then returns before the paging fields change, so current_page and
            // page_count keep their old values.
            if (orderlistinfo == null || orderlistinfo.orderinfoList == null || orderlistinfo.orderinfoList.size() <= 0) {
                // 订单空
                if ("online".equals(type)) {
                    // 官网
                    fl_order.setVisibility(View.VISIBLE);
                    fl_zhuangui_order.setVisibility(View.GONE);
                } else {
                    // 专柜
                    fl_zhuangui_order.setVisibility(View.VISIBLE);
                    fl_order.setVisibility(View.GONE);
                }
                lvLists.setVisibility(View.GONE);
                return;
            } else {
                // 订单不空
                fl_order.setVisibility(View.GONE);
                fl_zhuangui_order.setVisibility(View.GONE);
                lvLists.setVisibility(View.VISIBLE);
            }

            // 当前页数
            current_page = orderlistinfo.current_page;

            // 服务器总页数
            page_count = orderlistinfo.page_count;


            // Paging values come from the server's reply, not from the page number that was
            // requested.
            if (orderlistinfo.orderinfoList != null && orderlistinfo.orderinfoList.size() > 0) {
                // Page 1 clears the rows and sets a new adapter built with the current type; later
                // pages append and only notify the existing adapter.
                if (current_page == 1) {
                    if (allOrderinfoList == null) {
                        allOrderinfoList = new ArrayList<MyOrderInfo>();
                    } else {
                        allOrderinfoList.clear();
                    }

                    allOrderinfoList.addAll(orderlistinfo.orderinfoList);
                    adapter = new OrderListAdapter(OrderListActivity.this,
                            allOrderinfoList, btnListener, type);
                    lvLists.setAdapter(adapter);
                } else {
                    allOrderinfoList.addAll(orderlistinfo.orderinfoList);
                    adapter.notifyDataSetChanged();
                }

                // 页码加1
                pagenum = current_page + 1;

                // Example: receiving page 2 sets pagenum to 3, the page asked for at the next
                // bottom-of-list scroll or pull-up. On the last page the mode is set so only
                // pull-down stays available.
                if (current_page == page_count) { // 当前页面等于服务器总页数
                    lvLists.setMode(Mode.PULL_DOWN_TO_REFRESH);
                }
            }
        } else if (obj instanceof Integer) {
            // This local type hides the type field, which is why the reload below uses this.type.
            // Code 2 follows a confirmed receipt, and code 1 follows a deletion.
            Integer type = (Integer) obj;
            if (type == 2) {
                Toast.makeText(OrderListActivity.this, "确认收货成功",
                        Toast.LENGTH_SHORT).show();
                // Opens the confirmed order's detail with request 222, so returning from it
                // reloads page 1.
                if (allOrderinfoList != null && sureMyOrderInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(OrderListActivity.this,
                            OrderDetailActivity.class);
                    intent.putExtra("orderid",
                            sureMyOrderInfo.orderid);
                    intent.putExtra("code", code);
                    startActivityForResult(intent, 222);
                }
            } else if (type == 1) {
                Toast.makeText(OrderListActivity.this, "删除订单成功",
                        Toast.LENGTH_SHORT).show();
                pagenum = 1;
                requestOrderList(pagenum, 0, code, this.type);
            }
        } else if (obj instanceof CheckCommentBean) {
            // 可评论商品
            checkCommentBean = (CheckCommentBean) obj;
            // The comment screen opens only when at least one item can be commented.
            if (checkCommentBean != null && checkCommentBean.detail != null
                    && checkCommentBean.detail.size() > 0) {
                showCommentData(checkCommentBean);
            }
        } else if (obj instanceof PresaleBindCouponBean) {
            presaleBindCouponBean = (PresaleBindCouponBean) obj;
            // A coupon result goes straight to payment of payOrderInfo by its order id.
            pay(payOrderInfo.orderid);
        }
    }


    // 预售尾款优惠券弹出框
    public void showCouponDialog() {
        // payOrderInfo with presale_info, presaleBindCouponBean and payCodeBean must all be set
        // before this runs, because they fill the three price labels.
        View contentView = getLayoutInflater().inflate(R.layout.coupon_dialog_layout, null);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tv_finish = (TextView) contentView.findViewById(R.id.tv_finish);
        TextView tv_weiprice = (TextView) contentView.findViewById(R.id.tv_weiprice);
        TextView tv_coupon = (TextView) contentView.findViewById(R.id.tv_coupon);
        TextView tv_needprice = (TextView) contentView.findViewById(R.id.tv_needprice);
        tv_weiprice.setText("¥" + payOrderInfo.presale_info.final_payment);
        tv_coupon.setText("¥" + presaleBindCouponBean.amount);
        tv_needprice.setText("¥" + payCodeBean.pay_money);

        // Cancel closes the dialog. Finish pays with the code from payCodeBean rather than the
        // order id.
        final Dialog dialog = getDialog(contentView, 0, null);
        dialog.show();
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                pay(payCodeBean.pay_code);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Passes the whole bean plus the co_id of its first item. Request 666 combined with result 777
     * reloads the list afterwards.
     */
    private void showCommentData(CheckCommentBean checkCommentBean) {
        if (checkCommentBean != null) {
            Intent intent = new Intent();
            intent.setClass(OrderListActivity.this,
                    WriteOrderCommentActivity.class);
            intent.putExtra("checkcommentbean", checkCommentBean);
            intent.putExtra("co_id", checkCommentBean.detail.get(0).co_id);
            startActivityForResult(intent, 666);
        }
    }

    /**
     * Handed to each new OrderListAdapter so that buttons inside a row reach BtnOnClickListener.
     */
    OnClickListener btnListener = new BtnOnClickListener();

    private class BtnOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            // Each row button's tag holds that row's index into allOrderinfoList, and every case
            // reads it the same way.
            switch (v.getId()) {
                case R.id.btn_left:
                    final Integer position = (Integer) v.getTag();

                    // Rows with a null or empty status do nothing. Otherwise the order is stored
                    // in payOrderInfo, whatever its status.
                    if (allOrderinfoList.get(position).status != null && !allOrderinfoList.get(position).status.equals("")) {
                        payOrderInfo = allOrderinfoList.get(position);
                        // An unpaid order opens the pay-way picker with the order's allowed pay
                        // types; the choice returns through request 111.
                        if ("等待付款".equals(allOrderinfoList.get(position).status)) {

                            intent = new Intent(OrderListActivity.this,
                                    PayWayActivity.class);
                            intent.putExtra("payWay", allOrderinfoList.get(position).allowpaywaytype);
                            startActivityForResult(intent, 111);
                        } else if ("已发货".equals(allOrderinfoList.get(position).status)) {
                            // For a shipped order, confirming the dialog stores the order in
                            // sureMyOrderInfo and sends the receipt request.
                            alertDialog("", "请收到货品再操作哦，确认收货后可以去评价商品哟~", "确定", "取消", new DialogCallBack() {
                                @Override
                                public void positive() {
                                    sureMyOrderInfo = allOrderinfoList.get(position);
                                    requestSure(allOrderinfoList.get(position).orderid);
                                }

                                @Override
                                public void negative() {

                                }
                            });
                            // 已发货
                            // 调用确认收货
                        } else if ("已收货".equals(allOrderinfoList.get(position).status) || "交易完成".equals(allOrderinfoList.get(position).status)) {

                            // 已收货前往评价
                            checkPermission(new CheckPermListener() {
                                // Received or completed orders first ask for camera permission,
                                // then load the commentable items; a refusal does nothing here.
                                @Override
                                public void superPermission() {
                                    // 权限申请成功
                                    requestGoodscomment(allOrderinfoList.get(position).orderid);
                                }

                                @Override
                                public void checkAgin() {

                                }
                            }, R.string.perm_photo, 113, Manifest.permission.CAMERA);

                        }
                    }
                    break;
                case R.id.btn_right:
                case R.id.btn_wuliu_zhuangui:
                    // 查看物流
                    final Integer postion = (Integer) v.getTag();
                    // The logistics screen opens only when the order has a non-empty expressid.
                    if (allOrderinfoList.get(postion).expressid != null && !allOrderinfoList.get(postion).expressid.equals("")) {
                        Seelogistics(postion);
                    }
                    break;
                case R.id.btn_delete:
                    // 删除订单
                    final Integer index = (Integer) v.getTag();
                    // Deletion runs only after the user confirms; success comes back as Integer 1
                    // in inflateContentViews and reloads page 1.
                    alertDialog("", "您确认要删除订单吗？", "确定", "取消", new DialogCallBack() {
                        @Override
                        public void positive() {

                            // 删除订单
                            requestDeleteOrder(allOrderinfoList.get(index).orderid);
                        }

                        @Override
                        public void negative() {

                        }
                    });
                    break;

                case R.id.btn_cancle:
                    final Integer cancelPosition = (Integer) v.getTag();
                    // The cancel screen gets the order id under the key order and returns through
                    // request 222, so the list reloads.
                    intent = new Intent(OrderListActivity.this, CancelOrderActivity.class);
                    intent.putExtra("order", allOrderinfoList.get(cancelPosition).orderid);
                    startActivityForResult(intent, 222);
                    break;
                case R.id.btn_group:
                case R.id.btn_groupdetail:
                    // 前往拼团详情
                    Integer groupPosition = (Integer) v.getTag();
                    // Passes the group-buy state, group id and team id so GroupStateInfoActivity
                    // can show this order's group.
                    Intent intent = new Intent();
                    intent.setClass(OrderListActivity.this,
                            GroupStateInfoActivity.class);
                    intent.putExtra("group_state",
                            allOrderinfoList.get(groupPosition).tuan_co_status);
                    intent.putExtra("groupbuy_id",
                            allOrderinfoList.get(groupPosition).tuan_groupbuy_id);
                    intent.putExtra("team_id",
                            allOrderinfoList.get(groupPosition).tuan_team_id);
                    startActivity(intent);
                    break;
            }
            // Tracking runs for every button, including ones that matched no case.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    // 请求可评论商品
    private void requestGoodscomment(String orderid) {
        // The reply is parsed by CheckCommentParser and handled as a CheckCommentBean in
        // inflateContentViews.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("co_id", orderid);
        mRequestTask = new DataRequestTask(this);
        mRequestTask
                .execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CheckCommentParser.class,
                        params, HttpType.GOODSCOMMENT, 100);
    }

    // 删除订单
    protected void requestDeleteOrder(String co_id) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The delete call sends the id under orderid, while the receipt and comment calls send it
        // under co_id.
        params.put("orderid", co_id);

        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, PublicParser.class,
                params, HttpType.DELETEORDER, 100);
    }

    // 确认收货
    private void requestSure(String co_id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("co_id", co_id);
        mRequestTask = new DataRequestTask(this);
        // The reply is parsed by SureParser and reaches inflateContentViews, whose Integer branch
        // reacts to action codes.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, SureParser.class,
                params, HttpType.RECEIVEGOODS);
    }

    // 查看物流
    private void Seelogistics(int position) {
        // 跳转到查看物流界面
        intent = new Intent(OrderListActivity.this, LogisticsActivity.class);
        // Passes the order id and its delivery_type; the logistics screen is started without
        // expecting a result.
        intent.putExtra("coid",
                allOrderinfoList.get(position).orderid);
        intent.putExtra("delivery_type",
                allOrderinfoList.get(position).delivery_type);
        startActivity(intent);
    }

    @Override
    public void afterSuccessOrFail(ErrorInfo errorinfo) {
        // Stops the refresh indicator and re-enables scroll loading once a request finishes,
        // whether it succeeded or failed.
        lvLists.onRefreshComplete();
        isListRefresh = true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title1:
                // 全部
                bottom_line1.setBackgroundColor(getResources().getColor(
                        R.color.pink));
                bottom_line2.setBackgroundResource(0);
                bottom_line3.setBackgroundResource(0);
                bottom_line4.setBackgroundResource(0);

                // Each tab resets to page 1, stores its filter in code and reloads with the
                // current source.
                pagenum = 1;
                code = "";
                requestOrderList(pagenum, 0, "", type);
                break;
            case R.id.rl_title2:
                // 未评价
                bottom_line2.setBackgroundColor(getResources().getColor(
                        R.color.pink));
                bottom_line1.setBackgroundResource(0);
                bottom_line3.setBackgroundResource(0);
                bottom_line4.setBackgroundResource(0);
                pagenum = 1;
                code = "norates";
                requestOrderList(pagenum, 0, code, type);
                break;
            case R.id.rl_title3:
                // 售后处理
                bottom_line3.setBackgroundColor(getResources().getColor(
                        R.color.pink));
                bottom_line2.setBackgroundResource(0);
                bottom_line1.setBackgroundResource(0);
                bottom_line4.setBackgroundResource(0);
                pagenum = 1;
                code = "nodispose";
                requestOrderList(pagenum, 0, code, type);
                break;
            case R.id.rl_title4:
                // 未付款
                bottom_line4.setBackgroundColor(getResources().getColor(
                        R.color.pink));
                bottom_line2.setBackgroundResource(0);
                bottom_line1.setBackgroundResource(0);
                bottom_line3.setBackgroundResource(0);
                pagenum = 1;
                code = "nopay";
                requestOrderList(pagenum, 0, code, type);
                break;
            case R.id.rl_zhuan_title1:
                // 全部
                bottom_zhuan_line1.setBackgroundColor(getResources().getColor(
                        R.color.pink));
                bottom_zhuan_line2.setBackgroundResource(0);
                bottom_zhuan_line3.setBackgroundResource(0);
                pagenum = 1;
                code = "offall";
                requestOrderList(pagenum, 0, code, type);
                break;
            case R.id.rl_zhuan_title2:
                bottom_zhuan_line2.setBackgroundColor(getResources().getColor(
                        R.color.pink));
                bottom_zhuan_line1.setBackgroundResource(0);
                bottom_zhuan_line3.setBackgroundResource(0);
                pagenum = 1;
                code = "o2o";
                requestOrderList(pagenum, 0, code, type);
                break;
            case R.id.rl_zhuan_title3:
                bottom_zhuan_line3.setBackgroundColor(getResources().getColor(
                        R.color.pink));
                bottom_zhuan_line1.setBackgroundResource(0);
                bottom_zhuan_line2.setBackgroundResource(0);
                pagenum = 1;
                code = "nomarl";
                requestOrderList(pagenum, 0, code, type);
                break;
            // The empty-view button asks for fine location permission before opening the store
            // map.
            case R.id.tv_golook:
                checkPermission(new CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // 权限申请成功
                        intent = new Intent(OrderListActivity.this, StoreMap2Activity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void checkAgin() {

                    }
                }, R.string.perm_location, 114, Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case R.id.view_other:
                // 点击其他位置收起
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    // Tapping outside the picker content closes it and turns the arrow back down.
                    mPopWindow.dismiss();
                    iv_head_arrow.setImageResource(R.drawable.arrow_qh_d);
                }
                break;
            case R.id.tv_guanwang:
                // 官网订单
                tv_title.setText("官网订单");
                // Switching to online orders highlights this option, restores the All tab
                // underline, shows the online tab row and reloads page 1 with an empty filter.
                tv_guanwang.setTextColor(getResources().getColor(R.color.pink));
                tv_guanwang.setBackgroundResource(R.drawable.shop_list_qh_select);

                tv_zhuangui.setTextColor(Color.parseColor("#333333"));
                tv_zhuangui.setBackgroundResource(R.drawable.shop_list_qh_n);

                bottom_line1.setBackgroundColor(getResources().getColor(
                        R.color.pink));
                bottom_line2.setBackgroundResource(0);
                bottom_line3.setBackgroundResource(0);
                bottom_line4.setBackgroundResource(0);

                ll_head1.setVisibility(View.VISIBLE);
                ll_head2.setVisibility(View.GONE);

                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    iv_head_arrow.setImageResource(R.drawable.arrow_qh_d);
                }
                type = "online";
                code = "";
                pagenum = 1;
                requestOrderList(pagenum, 0, "", "online");
                break;
            case R.id.tv_zhuangui:
                // Switching to counter orders selects offall, shows the counter tab row and
                // reloads page 1 from the offline source.
                tv_title.setText("专柜订单");
                tv_zhuangui.setTextColor(getResources().getColor(R.color.pink));
                tv_zhuangui.setBackgroundResource(R.drawable.shop_list_qh_select);

                tv_guanwang.setTextColor(Color.parseColor("#333333"));
                tv_guanwang.setBackgroundResource(R.drawable.shop_list_qh_n);

                bottom_zhuan_line1.setBackgroundColor(getResources().getColor(
                        R.color.pink));
                bottom_zhuan_line2.setBackgroundResource(0);
                bottom_zhuan_line3.setBackgroundResource(0);

                ll_head2.setVisibility(View.VISIBLE);
                ll_head1.setVisibility(View.GONE);

                if (mPopWindow != null && mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                    iv_head_arrow.setImageResource(R.drawable.arrow_qh_d);
                }

                type = "offline";
                code = "offall";
                pagenum = 1;
                requestOrderList(pagenum, 0, "offall", "offline");
                break;
        }
        // Tracking runs after every click handled here, matched or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
