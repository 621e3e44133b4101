/*
 * Shows the user's group-buy orders in a pull-to-refresh list and, when there are none, a single
 * placeholder row with a horizontal strip of recommended goods. requestData posts the order-list
 * request, and its callback, inflateContentViews, handles both response types, deciding by the
 * class of the parsed object. requestRecommendGoodsData reuses that same callback config, so it
 * must run after requestData. Tapping a row's action text either opens the group's state screen or
 * starts payment. For payment, PayWayActivity returns through onActivityResult to pay, which
 * launches the SDK selected by ConfigData.payWay. myordersBean carries the tapped order across
 * that round trip, and onResume also reads it to finish the WeChat flow.
 */
package com.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.PayWayActivity;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.tools.AlipayUtils;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.WxpayTools;
import com.ixmenex.auto.tools.YlpayTools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.bumptech.glide.Glide;
import com.group.GroupStateInfoActivity;
import com.group.adapter.RecommendGoodsAdapter;
import com.group.bean.GroupOrderInfoBean;
import com.group.bean.RecommendGoodsInfoBean;
import com.group.parser.GroupOrderInfoParaser;
import com.group.parser.RecommendGoodsParaser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordavik.ProductDetailShop2Activity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupOrderFragment extends Fragment {
    /**
     * Pull-to-refresh wrapper around the list; its mode is switched between BOTH and
     * pull-down-only as pages load.
     */
    private PullToRefreshListView lv;
    /**
     * Passed into requestData as its flag on the first load and on every refresh.
     */
    public String type;
    /**
     * Both this and page_count are reset to 1 on every order response, so the response is always
     * treated as the first page.
     */
    protected int current_page;
    protected QuickAdapter<GroupOrderInfoBean.OrdersListBean> ordersAdapter;
    /**
     * Adapter for the no-orders state; it is rebuilt on each recommendation response and holds one
     * placeholder row.
     */
    protected QuickAdapter<GroupOrderInfoBean.OrdersListBean> ordersAdapterEmpty;
    private GridView gvRecommends;
    protected int page_count;
    /**
     * Next page number that a pull-up will request; pull-down resets it to 1 and each order
     * response sets it to current_page + 1.
     */
    protected int pagenum = 1;
    /**
     * Backing list shared with whichever adapter is showing; it is cleared and refilled in place
     * rather than replaced.
     */
    public List<GroupOrderInfoBean.OrdersListBean> ordersList;
    /**
     * Order whose action text was last tapped; onActivityResult, pay and paysuccess all read it,
     * so it must be set before a payment flow starts.
     */
    private GroupOrderInfoBean.OrdersListBean myordersBean;
    /**
     * Latest order response; row clicks index into its list, and the pay button reads its
     * allowpaywaytype.
     */
    private GroupOrderInfoBean groupOrderInfoBean;
    private RecommendGoodsAdapter recommendGoodsAdapter;
    private RecommendGoodsInfoBean recommendGoodsInfoBean;
    public List<RecommendGoodsInfoBean.UserRecomBean> userRecomBeanList = new ArrayList<>();
    /**
     * Created anew by requestData and reused by requestRecommendGoodsData, so both responses
     * arrive at the same handler.
     */
    private DataRequestConfig dataRequestConfig;
    private DataRequestTask mRequestTask;

    public GroupOrderFragment() {
    }

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflates the layout, starts the page-1 load at once, then wires the refresh and click
        // listeners.
        View view = inflater.inflate(R.layout.faxianfragment_body, container,
                false);
        lv = (PullToRefreshListView) view.findViewById(R.id.lvList);
        requestData(type, 1);
        dolistener();
        return view;
    }

    /**
     * Only redraws existing rows; it does nothing before the first order response has created
     * ordersAdapter.
     */
    public void refreshData() {
        if (ordersAdapter != null) {
            ordersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-down reloads from page 1 and pull-up asks for pagenum. Row taps open the group state
     * screen only for orders in a viewable status.
     */
    private void dolistener() {
        lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Resets paging so the reload starts from the first page.
                pagenum = 1;
                requestData(type, pagenum);
                // Re-enables pull-up, which an earlier response may have turned off by switching
                // to pull-down-only.
                lv.setMode(PullToRefreshBase.Mode.BOTH);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                // pagenum was already advanced by the last order response, so no increment is
                // needed here.
                requestData(type, pagenum);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header views, so they are subtracted to get an index
                // into the order list. For example, with one header, position 3 maps to order 2.
                int index = position - lv.getRefreshableView().getHeaderViewsCount();
                // 无订单时列表只有占位项，不对应任何订单
                if (groupOrderInfoBean == null || groupOrderInfoBean.list == null
                        || index < 0 || index >= groupOrderInfoBean.list.size()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                GroupOrderInfoBean.OrdersListBean listBean = new GroupOrderInfoBean.OrdersListBean();
                listBean = groupOrderInfoBean.list.get(index);

                if (listBean != null) {
                    // Unpaid, payment-failed and failed orders have no state screen to open from a
                    // row tap; the pay action for unpaid orders is on the row's action text
                    // instead.
                    if (TextUtils.equals("waitpay", listBean.status) || TextUtils.equals("payedfail", listBean.status) || TextUtils.equals("fail", listBean.status)) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GroupStateInfoActivity.class);
                    intent.putExtra("groupbuy_id", listBean.groupbuy_id);
                    intent.putExtra("team_id", listBean.team_id);
                    getActivity().startActivity(intent);

                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);

            }
        });
    }

    /**
     * 请求团购订单列表
     */
    public void requestData(String flag, int pageNo) {
        // The body asks for 30 orders of every status on the given page.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("page_no", pageNo + "");
        map.put("page_size", "30");
        map.put("status", "all");

        dataRequestConfig = new DataRequestConfig();
        dataRequestConfig.from = 2;
        dataRequestConfig.isLoadInbackgroud = false;
        // One callback serves both the order request and the recommendation request. The branch is
        // chosen by the type of the parsed object t.
        dataRequestConfig.handlerCB = new DataRequestConfig.MyHandlerCallBack() {
            @Override
            public void inflateContentViews(Object t) {

                if (t instanceof GroupOrderInfoBean) {
                    groupOrderInfoBean = (GroupOrderInfoBean) t;

                    // Because both values are fixed at 1, the first-page branch below always runs
                    // and the list always ends in pull-down-only mode.
                    current_page = 1;
                    page_count = 1;
                    if (groupOrderInfoBean.list != null && groupOrderInfoBean.list.size() > 0) {


                        // On the first page the shared list is cleared and refilled, so a refresh
                        // never appends onto stale rows.
                        if (current_page == 1) {
                            if (ordersList == null) {
                                ordersList = new ArrayList<>();
                            } else {
                                ordersList.clear();
                            }
                            ordersList.addAll(groupOrderInfoBean.list);
                            if (ordersAdapter == null) {
                                // The adapter is built once, and later responses go through
                                // replaceAll. This keeps row bindings and listeners in one place.
                                ordersAdapter = new QuickAdapter<GroupOrderInfoBean.OrdersListBean>(getActivity(), R.layout.my_group_product_item, ordersList) {


                                    // Binds one order row. The status decides the colour of the
                                    // state label and the text and visibility of the action text,
                                    // and the first two goods lines are added below.
                                    protected void convert(BaseAdapterHelper helper, final GroupOrderInfoBean.OrdersListBean item) {
                                        RelativeLayout layout = (RelativeLayout) helper.getView();

                                        TextView txt_group_order_id_tv = (TextView) layout.findViewById(R.id.txt_group_order_id);
                                        TextView txt_group_order_state_tv = (TextView) layout.findViewById(R.id.txt_group_order_state);
                                        TextView txt_group_goods_total_tv = (TextView) layout.findViewById(R.id.txt_group_goods_total);
                                        TextView txt_group_order_sum_tv = (TextView) layout.findViewById(R.id.txt_group_order_sum);
                                        TextView txt_group_notice_tv = (TextView) layout.findViewById(R.id.txt_group_notice);
                                        final TextView txt_group_evalute_tv = (TextView) layout.findViewById(R.id.txt_group_evalute);
                                        LinearLayout layout_group_need_num = (LinearLayout) layout.findViewById(R.id.layout_group_need_num);
                                        TextView txt_group_order_need_num = (TextView) layout.findViewById(R.id.txt_group_order_need_num);
                                        LinearLayout layout_goods_detail_ll = (LinearLayout) layout.findViewById(R.id.layout_goods_detail);


                                        // The label is filled from member_id, the same value pay()
                                        // later sends as the payment id.
                                        txt_group_order_id_tv.setText("团购编号：" + item.member_id);

                                        // "success" and catch-all statuses show the state in the
                                        // accent colour. "fail" and "payedfail" use grey, and only
                                        // "fail" hides the action text. The action reads 团购详情,
                                        // 立即支付 or 邀请参团 depending on status.
                                        if (TextUtils.equals("success", item.status)) {
                                            layout_group_need_num.setVisibility(View.GONE);
                                            txt_group_order_state_tv.setVisibility(View.VISIBLE);
                                            txt_group_order_state_tv.setText(item.tuanstatus_msg);
                                            txt_group_order_state_tv.setTextColor(getResources().getColor(R.color.color_c80f3c));

                                            txt_group_evalute_tv.setVisibility(View.GONE);
                                            txt_group_notice_tv.setVisibility(View.VISIBLE);
                                            txt_group_notice_tv.setText("团购详情");

                                        } else if (TextUtils.equals("fail", item.status)) {
                                            layout_group_need_num.setVisibility(View.GONE);
                                            txt_group_order_state_tv.setVisibility(View.VISIBLE);
                                            txt_group_order_state_tv.setText(item.tuanstatus_msg);
                                            txt_group_order_state_tv.setTextColor(getResources().getColor(R.color.color_999999));

                                            txt_group_evalute_tv.setVisibility(View.GONE);
                                            txt_group_notice_tv.setVisibility(View.GONE);

                                        } else if (TextUtils.equals("waitpay", item.status)) {
                                            layout_group_need_num.setVisibility(View.GONE);
                                            txt_group_order_state_tv.setVisibility(View.VISIBLE);
                                            txt_group_order_state_tv.setText(item.tuanstatus_msg);
                                            txt_group_order_state_tv.setTextColor(getResources().getColor(R.color.color_c80f3c));

                                            txt_group_evalute_tv.setVisibility(View.GONE);
                                            txt_group_notice_tv.setText("立即支付");
                                            txt_group_notice_tv.setVisibility(View.VISIBLE);
                                        } else if (TextUtils.equals("payedfail", item.status)) {
                                            layout_group_need_num.setVisibility(View.GONE);
                                            txt_group_order_state_tv.setVisibility(View.VISIBLE);
                                            txt_group_order_state_tv.setText(item.tuanstatus_msg);
                                            txt_group_order_state_tv.setTextColor(getResources().getColor(R.color.color_999999));

                                            txt_group_evalute_tv.setVisibility(View.GONE);
                                            txt_group_notice_tv.setText("团购详情");
                                            txt_group_notice_tv.setVisibility(View.VISIBLE);
                                        } else {
                                            layout_group_need_num.setVisibility(View.GONE);
                                            txt_group_order_state_tv.setVisibility(View.VISIBLE);
                                            txt_group_order_state_tv.setText(item.tuanstatus_msg);
                                            txt_group_order_state_tv.setTextColor(getResources().getColor(R.color.color_c80f3c));

                                            txt_group_evalute_tv.setVisibility(View.GONE);
                                            txt_group_notice_tv.setText("邀请参团");
                                            txt_group_notice_tv.setVisibility(View.VISIBLE);
                                        }

                                        txt_group_goods_total_tv.setText(item.total_num + "");

                                        txt_group_order_sum_tv.setText(getResources().getString(R.string.yuan) + item.total_money);

                                        // The item is stored in the view's tag so the click
                                        // handler reads the order bound to this recycled row at
                                        // tap time, not the one from when the listener was first
                                        // set.
                                        txt_group_notice_tv.setTag(item);
                                        txt_group_notice_tv.setOnClickListener(v -> {
                                            // Remembering the order here lets onActivityResult
                                            // know which order to pay once PayWayActivity returns.
                                            myordersBean = (GroupOrderInfoBean.OrdersListBean) v.getTag();
                                            if (TextUtils.equals("waitpay", myordersBean.status)) {
                                                // Without allowed pay ways from the server, no
                                                // payment screen is opened and a toast reports that
                                                // payment could not start.
                                                if (groupOrderInfoBean.allowpaywaytype != null) {
                                                    Intent intent = new Intent(getActivity(), PayWayActivity.class);

                                                    intent.putExtra("payWay", groupOrderInfoBean.allowpaywaytype);
                                                    // Request code 111 is the one onActivityResult
                                                    // checks before calling pay.
                                                    startActivityForResult(intent, 111);
                                                } else {
                                                    Toast.makeText(getActivity(), "唤起支付失败", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Intent intent = new Intent();
                                                intent.setClass(getActivity(), GroupStateInfoActivity.class);
                                                intent.putExtra("groupbuy_id", myordersBean.groupbuy_id);
                                                intent.putExtra("team_id", myordersBean.team_id);
                                                getActivity().startActivity(intent);
                                            }

                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        });
                                        txt_group_evalute_tv.setOnClickListener((v) -> {
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        });

                                        if (item.details != null && item.details.size() > 0) {
                                            // Rows are recycled, so earlier goods views are
                                            // removed first to keep them from piling up.
                                            layout_goods_detail_ll.removeAllViews();
                                            int strsize = item.details.size();

                                            // 最多展示两件商品
                                            if (strsize > 1) {
                                                // Caps the goods preview at two lines: five details
                                                // show two, a single detail shows one.
                                                strsize = 2;
                                            } else {
                                                strsize = 1;
                                            }
                                            for (int i = 0; i < strsize; i++) {


                                                View mGroupView = LayoutInflater.from(getActivity()).inflate(R.layout.group_goods_detail_item, null);
                                                GroupOrderInfoBean.OrdersListBean.DetailsBean detailsBean = item.details.get(i);
                                                TextView txt_group_product_name_tv = (TextView) mGroupView.findViewById(R.id.txt_group_product_name);
                                                TextView txt_group_goods_color_tv = (TextView) mGroupView.findViewById(R.id.txt_group_goods_color);
                                                TextView txt_group_goods_num_tv = (TextView) mGroupView.findViewById(R.id.txt_group_goods_num);
                                                TextView txt_group_reduced_price_tv = (TextView) mGroupView.findViewById(R.id.txt_group_reduced_price);
                                                ImageView img_group_product_iv = (ImageView) mGroupView.findViewById(R.id.img_group_product);

                                                txt_group_product_name_tv.setText(detailsBean.goods_name);
                                                // Spec pairs are joined into one label; see
                                                // getColorAndSizeLabelText.
                                                txt_group_goods_color_tv.setText(getColorAndSizeLabelText(detailsBean.spec));
                                                txt_group_goods_num_tv.setText("数量:" + detailsBean.num);
                                                txt_group_reduced_price_tv.setText(detailsBean.price + "");

                                                Glide.with(getActivity())
                                                        .load(detailsBean.goods_img)
                                                        .placeholder(R.drawable.lp_img_default)
                                                        .into(img_group_product_iv);
                                                layout_goods_detail_ll.addView(mGroupView);
                                            }
                                        }

                                    }
                                };
                            } else {
                                ordersAdapter.replaceAll(ordersList);
                                ordersAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ordersList.addAll(groupOrderInfoBean.list);
                            ordersAdapter.replaceAll(ordersList);
                            ordersAdapter.notifyDataSetChanged();

                        }
                        lv.setAdapter(ordersAdapter);


                        // With current_page fixed at 1, pagenum becomes 2, and because
                        // current_page equals page_count the list then accepts only pull-down.
                        pagenum = current_page + 1;
                        if (current_page == page_count) {
                            lv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                        }
                    } else {
                        // 没有订单时改为请求推荐商品
                        requestRecommendGoodsData();
                    }
                } else if (t instanceof RecommendGoodsInfoBean) {
                    // The recommendation list is replaced wholesale by the response data, which
                    // may be null; the row binding below checks for that.
                    recommendGoodsInfoBean = (RecommendGoodsInfoBean) t;
                    userRecomBeanList = recommendGoodsInfoBean.data;
                    // There is nothing to page through in the empty state, so pull-up is turned
                    // off.
                    lv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                    if (ordersList == null) {
                        ordersList = new ArrayList<>();
                    } else {
                        ordersList.clear();
                    }
                    // A single placeholder marked isEmpty stands in for the missing orders, so the
                    // list has exactly one row to render the no-order view into.
                    GroupOrderInfoBean.OrdersListBean listBean = new GroupOrderInfoBean.OrdersListBean();
                    listBean.isEmpty = true;
                    ordersList.add(listBean);
                    ordersAdapterEmpty = new QuickAdapter<GroupOrderInfoBean.OrdersListBean>(getActivity(), R.layout.my_group_product_item, ordersList) {
                        @Override
                        protected void convert(BaseAdapterHelper helper, final GroupOrderInfoBean.OrdersListBean ordersBean) {
                            RelativeLayout layout = (RelativeLayout) helper.getView();

                            LinearLayout layout_order_info = (LinearLayout) layout.findViewById(R.id.layout_order_info);
                            LinearLayout layout_no_order = (LinearLayout) layout.findViewById(R.id.layout_no_order);
                            LinearLayout ll_class = (LinearLayout) layout.findViewById(R.id.ll_class);

                            layout_order_info.setVisibility(View.GONE);
                            layout_no_order.setVisibility(View.VISIBLE);


                            // When there are no recommendations, the row shows just the no-order
                            // message and hides the recommendation block.
                            if (userRecomBeanList != null && userRecomBeanList.size() > 0) {

                                ll_class.setVisibility(View.VISIBLE);
                                gvRecommends = (GridView) layout.findViewById(R.id.gvRecommends);
                                DisplayMetrics dm = new DisplayMetrics();
                                getActivity().getWindowManager().getDefaultDisplay()
                                        .getMetrics(dm);
                                float density = dm.density;

                                int allWidth;
                                int itemWidth;
                                // Sizes the grid as one horizontal row. With density 2 and 6
                                // items, allWidth is 6*95*2 = 1140 px and columns are 170 px. With
                                // 3 items it is 3*105*2 = 630 px and columns are 190 px.
                                if (userRecomBeanList.size() > 4) {
                                    allWidth = (int) (userRecomBeanList.size() * 95 * density);
                                    itemWidth = (int) (85 * density);
                                } else {
                                    allWidth = (int) (userRecomBeanList.size() * 105 * density);
                                    itemWidth = (int) (95 * density);
                                }

                                recommendGoodsAdapter = new RecommendGoodsAdapter(getActivity(), userRecomBeanList);
                                gvRecommends.setAdapter(recommendGoodsAdapter);
                                GloableData.setGroupGridViewHeight(gvRecommends);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                                gvRecommends.setLayoutParams(params);
                                gvRecommends.setColumnWidth(itemWidth);
                                gvRecommends.setHorizontalSpacing(5);
                                gvRecommends.setStretchMode(GridView.NO_STRETCH);
                                // One column per item keeps all recommendations in a single row at
                                // the fixed width computed above.
                                gvRecommends.setNumColumns(userRecomBeanList.size());

                                gvRecommends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The bound row is the isEmpty placeholder, so a tap opens
                                        // the product detail with an empty team_id, and the result
                                        // returns under request code 5555.
                                        if (ordersBean.isEmpty || TextUtils.equals("success", ordersBean.status)) {


                                            Intent intent = new Intent();
                                            intent.setClass(getActivity(), ProductDetailShop2Activity.class);
                                            intent.putExtra("productid", userRecomBeanList.get(position).goods_id);
                                            intent.putExtra("groupbuy_id", userRecomBeanList.get(position).groupbuy_id);
                                            intent.putExtra("team_id", "");
                                            startActivityForResult(intent, 5555);

                                        }
                                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                                    }
                                });

                            } else {
                                ll_class.setVisibility(View.GONE);
                            }
                        }
                    };
                    lv.setAdapter(ordersAdapterEmpty);
                }

            }

            @Override
            public void errorhandler(ErrorInfo errorInfo) {
            }

            @Override
            public void afterSuccessOrFail() {
                // Runs after success and failure alike, so the pull-to-refresh spinner always
                // stops.
                lv.onRefreshComplete();

            }

        };

        mRequestTask = new DataRequestTask(getActivity(), dataRequestConfig);
        mRequestTask.execute(4,
                AbstractNetworkWrapper.HTTP_TYPE_POST, GroupOrderInfoParaser.class,
                map, HttpType.TUAN_ORDERLIST,
                100);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before paysuccess runs, so returning to this screen again does not
        // repeat the navigation.
        if (Constant.weixinpaysuccess) {
            Constant.weixinpaysuccess = false;
            paysuccess("付款成功");
        }

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from PayWayActivity (request 111) with result code 222 starts payment,
        // using the tapped order's member_id.
        if (requestCode == 111 && resultCode == 222) {
            pay(myordersBean.member_id);
        }

    }

    /**
     * 支付
     */
    private void pay(String payId) {
        // ConfigData.payWay picks the SDK: "1" uses AlipayUtils with a success callback, "3"
        // YlpayTools and "4" WxpayTools; any other value starts nothing.
        if ("1".equals(ConfigData.payWay)) {
            AlipayUtils alipayUtils = new AlipayUtils(getActivity());
            alipayUtils.pay(payId, "", "tuan", new AlipayUtils.AlipaySuccessCallBack() {
                @Override
                public void alipaySuccess(String info) {
                    paysuccess(info);
                }
            });
        } else if ("3".equals(ConfigData.payWay)) {
            YlpayTools weixinTools = new YlpayTools((BaseActivity) getActivity(), payId, "", "tuan");
            weixinTools.yinlian_pay();

        } else if ("4".equals(ConfigData.payWay)) {
            WxpayTools weixinTools = new WxpayTools((BaseActivity) getActivity(), payId, "", "tuan");
            weixinTools.weixin_pay();
        }
    }

    /**
     * The info text is not used; it opens the state screen for myordersBean, so it needs an order
     * to have been tapped first.
     */
    public void paysuccess(String info) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), GroupStateInfoActivity.class);
        intent.putExtra("groupbuy_id", myordersBean.groupbuy_id);
        intent.putExtra("team_id", myordersBean.team_id);
        startActivity(intent);
    }


    public void requestRecommendGoodsData() {
        HashMap<String, String> map = new HashMap<String, String>();

        // This reuses the config and callback built by the last requestData call. Calling it
        // earlier would find dataRequestConfig still null.
        dataRequestConfig.isLoadInbackgroud = false;
        mRequestTask = new DataRequestTask(getActivity(), dataRequestConfig);
        mRequestTask.execute(4,
                AbstractNetworkWrapper.HTTP_TYPE_POST, RecommendGoodsParaser.class,
                map, HttpType.TUAN_RECOMMEND_GOODS,
                100);

    }

    public void refrashRecomendGoods() {
        // Pushes the current recommendation list into the grid adapter, and skips this when no
        // grid has been built or the list is null.
        if (recommendGoodsAdapter != null && userRecomBeanList != null) {
            recommendGoodsAdapter.replaceAll(userRecomBeanList);
        }

    }

    private String getColorAndSizeLabelText(List<ShopCartNew.SpecTextDescBean> spec) {
        // Joins spec pairs with a trailing space. For example, 颜色/红 and 尺码/L give "颜色:红 尺码:L ",
        // and an empty list gives "".
        String speStr = "";
        for (ShopCartNew.SpecTextDescBean specBean : spec) {
            speStr += specBean.spec_name + ":" + specBean.spec_value + " ";
        }
        return speStr;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This and the other lifecycle overrides forward visibility and lifecycle events to the
        // Sensors Data fragment tracker after the normal callback.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }



    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
