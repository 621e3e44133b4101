/*
 * Shows a user's coupons, free-post cards and gift cards in three pull-to-refresh lists, one
 * visible at a time, filtered by a status tab, and lets a card be opened, used or bound by its
 * number. Each request goes out through DataRequestTask. Its parsed bean comes back to
 * inflateContentViews, which picks a show method by the bean's type. That method replaces the list
 * on page 1 or appends later pages, then moves that list's page counter forward. The fields style
 * (which list) and cstatus (which status tab) are shared by the tab handlers, the refresh
 * listeners and the row click handler, and are read when each request is built. When the "from"
 * extra is "1" the status tabs are hidden, and choosing or typing a card writes its id into
 * ConfigData and finishes the activity.
 */
package com.ixmenex.auto.dealcenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.CouponListAdapter;
import com.ixmenex.auto.adapter.FreePostCardsAdapter;
import com.ixmenex.auto.aportraitactivity.CouponDetailActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.BindCardBean;
import com.ixmenex.auto.bean.CouponCard;
import com.ixmenex.auto.bean.CouponlistBean;
import com.ixmenex.auto.bean.FreePostCard;
import com.ixmenex.auto.bean.FreePostCardBean;
import com.ixmenex.auto.bean.GiftCardBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.dealcenter.adapter.DealcenterCouponListAdapter;
import com.ixmenex.auto.dealcenter.bean.DealcenterCouponResponseBean;
import com.ixmenex.auto.dealcenter.parse.DealcenterCouponParser;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.BindCouponParser;
import com.ixmenex.auto.parse.Coupon30Parser;
import com.ixmenex.auto.parse.FreePostCardParser;
import com.ixmenex.auto.parse.GiftCardParser;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.SelectPicPopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordavik.ChoiceGiftCodeActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for the tab labels, the header bind button and the add-card row. List
 * rows use the separate couponOnClickListener field instead.
 */
public class DealcenterCouponListActivity extends BaseActivity implements OnClickListener {

    /**
     * Root of the inflated body returned by createLinearBody; every view field below is looked up
     * inside it.
     */
    private RelativeLayout couponlist_body;

    /**
     * ll_addcard opens the add-card dialog; ll_titletab holds the type tabs, which picker mode
     * hides.
     */
    private LinearLayout ll_addcard, ll_titletab;

    private TextView tv_youhui, tv_baoyou, tv_lipin, tv_hint, tv_nouse, tv_used, tv_expire;


    /**
     * Underline bars under the three type tabs; the selected one is painted pink and the others
     * grey.
     */
    private View view_youhui, view_baoyou, view_lipin;

    /**
     * Page number from the last coupon-list response; the pull-up listener compares it with
     * page_count to decide whether another page exists.
     */
    private int current_page;

    /**
     * Page number from the last free-post response, compared with freepage_count on pull-up.
     */
    private int freecurrent_page;

    /**
     * Adapter for the tab-mode coupon list, rebuilt on every page-1 response so it always holds
     * the current from and cstatus.
     */
    private CouponListAdapter youhuiAdapter;
    /**
     * Adapter for the picker-mode coupon rows; it shares lv_youhui with youhuiAdapter, and
     * whichever was set last is displayed.
     */
    private DealcenterCouponListAdapter dealcenteryouhuiAdapter;

    /**
     * Adapter for the free-post list, rebuilt on each page-1 response like the other adapters.
     */
    private FreePostCardsAdapter freeAdapter;

    /**
     * Total page count from the last coupon-list response; when it equals current_page, pull-up is
     * switched off.
     */
    private int page_count;

    private int freepage_count;

    /**
     * Coupon, free-post and gift lists; only the one matching style is left visible.
     */
    private PullToRefreshListView lv_youhui, lv_baoyou, lv_lipin;

    /**
     * Launch mode from the intent; "1" hides the status tabs and returns the chosen card through
     * ConfigData instead of opening it.
     */
    private String from;

    /**
     * Accumulated coupon rows across pages for the tab-mode list; row clicks index into it by
     * position.
     */
    private ArrayList<CouponCard> alllistCouponcards;
    /**
     * Rows from the picker-mode coupon request. In picker mode btn_usage reads codes from here,
     * not from alllistCouponcards, although both feed lv_youhui.
     */
    private ArrayList<DealcenterCouponResponseBean.DealcenterCouponCard> allDealcenterlistCouponcards;

    /**
     * Accumulated free-post rows; ll_label_free and btn_usage_free clicks index into it.
     */
    private ArrayList<FreePostCard> allfreePostcards;

    /**
     * Accumulated gift rows; with style other than 1, ll_label and btn_usage clicks read from
     * here.
     */
    private ArrayList<CouponCard> allgiftcards;

    /**
     * Input of whichever list header was inflated last. addcouponHead and addfreecardHead both
     * overwrite this field and btn_bangding.
     */
    private EditText et_bangding;

    private Button btn_bangding;

    /**
     * Next coupon page to request. It is reset to 1 before a fresh load and set to current_page +
     * 1 after each response, so after page 2 a pull-up asks for page 3.
     */
    private int pagenum = 1;

    /**
     * Next free-post page to request, kept the same way as pagenum.
     */
    private int freepagenum = 1;

    /**
     * Next gift page to request, kept the same way as pagenum.
     */
    private int giftpagenum = 1;

    private int giftcurrent_page;

    /**
     * Adapter for the gift list, built from allgiftcards on each page-1 response.
     */
    private CouponListAdapter giftAdapter;

    private int giftpage_count;

    /**
     * Shown while the visible list has rows and hidden while it is empty, the opposite of tv_hint.
     */
    private View bonuspoints_rl;

    /**
     * Function bar and status tab row, both hidden in picker mode.
     */
    private LinearLayout ll_title_gongneng, ll_titleusetab;

    /**
     * Selected list: 1 is coupons, 2 is free-post cards, and any other value (3 from the gift tab)
     * is gift cards. It starts from the style extra.
     */
    private int style = 1;

    /**
     * Status filter sent as cstatus: 1 from the tv_nouse tab, 2 from tv_used and 3 from tv_expire.
     * Row clicks only act when it is 1.
     */
    private int cstatus = 1;

    private SelectPicPopupWindow menuWindow;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        // Reads the launch mode and the first list to show; a missing style extra falls back to 1,
        // the coupon list.
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        style = intent.getIntExtra("style", 1);

    }

    /**
     * 优惠券头
     */
    private void addcouponHead() {
        // Header with a number field and a bind button, used on the coupon list in picker mode.
        View head = LayoutInflater.from(this).inflate(R.layout.couponlist_listusehead, null);
        btn_bangding = head.findViewById(R.id.btn_bangding);
        btn_bangding.setOnClickListener(this);
        et_bangding = head.findViewById(R.id.et_number);
        et_bangding.setHint("请输入您的优惠券号");
        // The header is added only while the list has at most one header view. With 0 or 1 already
        // present it is added; from 2 on it is skipped, so repeated loads do not keep stacking
        // headers.
        if (lv_youhui.getRefreshableView().getHeaderViewsCount() <= 1) {
            lv_youhui.getRefreshableView().addHeaderView(head);
        }
    }

    /**
     * 包邮卡头
     */
    private void addfreecardHead() {
        // Same header as addcouponHead, but prompting for a free-post card number. It reuses
        // et_bangding and btn_bangding, so onClick reads whichever header was built last.
        View head = LayoutInflater.from(this).inflate(R.layout.couponlist_listusehead, null);
        btn_bangding = head.findViewById(R.id.btn_bangding);
        btn_bangding.setOnClickListener(this);
        et_bangding = head.findViewById(R.id.et_number);
        et_bangding.setHint("请输入您的包邮卡号");
        if (lv_baoyou.getRefreshableView().getHeaderViewsCount() <= 1) {
            lv_baoyou.getRefreshableView().addHeaderView(head);
        }
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);

        tv_title.setText("我的优惠");

        // The lists start empty, so the show methods and row clicks do not meet null before the
        // first response.
        alllistCouponcards = new ArrayList<>();
        allfreePostcards = new ArrayList<>();
        allgiftcards = new ArrayList<>();
        allDealcenterlistCouponcards = new ArrayList<>();
        // All three lists start with both pull directions allowed; the show methods narrow this to
        // PULL_FROM_START once a last page or an empty list arrives.
        lv_youhui.setMode(Mode.BOTH);
        lv_baoyou.setMode(Mode.BOTH);
        lv_lipin.setMode(Mode.BOTH);
        // Picker mode hides the type tabs, the status tabs and the function bar. The style taken
        // from the intent therefore stays fixed, and cstatus keeps its starting value of 1.
        if ("1".equals(from)) {
            ll_titletab.setVisibility(View.GONE);
            ll_titleusetab.setVisibility(View.GONE);
            ll_title_gongneng.setVisibility(View.GONE);
            if (style == 2) {
                tv_title.setText("我的包邮卡");
            } else if (style == 1) {
                tv_title.setText("我的优惠券");
            }
        } else {
            ll_titletab.setVisibility(View.VISIBLE);
            ll_titleusetab.setVisibility(View.VISIBLE);
            ll_title_gongneng.setVisibility(View.VISIBLE);
            // In tab mode a style of 2 highlights the free-post tab. showBaoyouLabel also resets
            // cstatus to 1 and makes lv_baoyou the visible list.
            if (style == 2) {
                showBaoyouLabel();
            }
        }

        doListener();
    }

    private void doListener() {
        // Pull-down reloads from page 1 and pull-up asks for pagenum. Both pass flag 1 to the
        // request methods, while first loads and tab switches pass 0.
        lv_youhui.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Picker-mode coupons come from a separate unpaged request, so a pull-down simply
                // repeats it.
                if ("1".equals(from)) {
                    requestDealcenterCouponlist();
                    return;
                }
                pagenum = 1;
                requestCouponlist(1, cstatus);
                // Restores pull-up in case an earlier last page had limited the list to
                // PULL_FROM_START.
                lv_youhui.setMode(Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // On the last page there is nothing to fetch. Pull-up is switched off and the
                // spinner stopped here, because no response will arrive to stop it.
                if (current_page == page_count) {
                    lv_youhui.setMode(Mode.PULL_FROM_START);
                    lv_youhui.onRefreshComplete();
                    return;
                }
                // Requests pagenum, which the last showListData set to one past the page it
                // showed.
                requestCouponlist(1, cstatus);
            }
        });
        lv_baoyou.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Fresh free-post load: the page counter goes back to 1 before the request reads
                // it.
                freepagenum = 1;
                requestFreePostCards(1, cstatus);
                lv_baoyou.setMode(Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Last free-post page reached: pull-up is disabled and the spinner stopped without
                // a request.
                if (freecurrent_page == freepage_count) {
                    lv_baoyou.setMode(Mode.PULL_FROM_START);
                    lv_baoyou.onRefreshComplete();
                    return;
                }
                requestFreePostCards(1, cstatus);
            }
        });
        lv_lipin.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Fresh gift load from page 1 with the current status.
                giftpagenum = 1;
                requestGiftCards(1, cstatus);
                lv_lipin.setMode(Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Last gift page reached: the spinner is stopped and pull-up disabled without a
                // request.
                if (giftcurrent_page == giftpage_count) {
                    lv_lipin.onRefreshComplete();
                    lv_lipin.setMode(Mode.PULL_FROM_START);
                    return;
                }
                requestGiftCards(1, cstatus);
            }
        });
    }

    @Override
    public void afterSuccessOrFail(ErrorInfo info) {
        // Runs after any request, whether it succeeded or failed. Stopping all three lists covers
        // whichever one started the refresh.
        lv_youhui.onRefreshComplete();
        lv_baoyou.onRefreshComplete();
        lv_lipin.onRefreshComplete();
    }

    @Override
    protected void onResume() {
        mIsConnected = false;
        super.onResume();
    }

    @Override
    protected View createScrollBody() {
        return super.createScrollBody();
    }

    @Override
    protected void requestNetData() {

        // First load for the current style. Each branch sends a page-1 request with flag 0 and
        // shows only the matching list.
        if (style == 1) {
            if ("1".equals(from)) {
                // Picker-mode coupons arrive as one unpaged response, so pulling is disabled, the
                // add-card row is hidden and the number header is added instead.
                lv_youhui.setMode(Mode.DISABLED);
                addcouponHead();
                ll_addcard.setVisibility(View.GONE);
                requestDealcenterCouponlist();
            } else {
                pagenum = 1;
                requestCouponlist(0, cstatus);
            }
            lv_youhui.setVisibility(View.VISIBLE);
            lv_baoyou.setVisibility(View.GONE);
            lv_lipin.setVisibility(View.GONE);
        } else if (style == 2) {
            if ("1".equals(from)) {
                // Picker-mode free-post cards use the same paged request as tab mode. Pulling
                // starts disabled and the number header replaces the add-card row.
                lv_baoyou.setMode(Mode.DISABLED);
                ll_addcard.setVisibility(View.GONE);
                addfreecardHead();
                freepagenum = 1;
                requestFreePostCards(0, cstatus);
            } else {
                freepagenum = 1;
                requestFreePostCards(0, cstatus);
            }
            lv_youhui.setVisibility(View.GONE);
            lv_baoyou.setVisibility(View.VISIBLE);
            lv_lipin.setVisibility(View.GONE);
        } else {
            // Any style other than 1 or 2 loads the gift list.
            giftpagenum = 1;
            requestGiftCards(0, cstatus);
            lv_lipin.setVisibility(View.VISIBLE);
            lv_baoyou.setVisibility(View.GONE);
            lv_youhui.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the coupon-list request for the page held in pagenum, ten per page, so callers set
     * pagenum first. The cstatus parameter shadows the field and carries the status filter. The
     * result comes back to inflateContentViews as a parsed bean.
     */
    private void requestCouponlist(int flag, int cstatus) {

        Map<String, String> params = new HashMap<>();
        params.put("type", "coupon");
        params.put("cstatus", cstatus + "");
        params.put("page", pagenum + "");
        params.put("per_page", "10");
        // Flag 0 builds the task with false and any other value with true; first loads and tab
        // switches pass 0, refresh gestures pass 1.
        if (flag == 0) {
            mRequestTask = new DataRequestTask(this, false);
        } else {
            mRequestTask = new DataRequestTask(this, true);
        }
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, Coupon30Parser.class, params,
                HttpType.COUPONLIST30, 100);

    }

    /**
     * Picker-mode coupon request with no parameters; its DealcenterCouponResponseBean reply is
     * shown as a single page.
     */
    private void requestDealcenterCouponlist() {

        Map<String, String> params = new HashMap<>();
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, DealcenterCouponParser.class, params,
                HttpType.SHOPCART_GETCANUSECOUPONCODES, 100);
    }

    /**
     * Same request as requestCouponlist but with type freepostcards and page freepagenum. The
     * endpoint is shared, and FreePostCardParser decides the bean type.
     */
    private void requestFreePostCards(int flag, int cstatus) {

        Map<String, String> params = new HashMap<>();
        params.put("type", "freepostcards");
        params.put("cstatus", cstatus + "");
        params.put("page", freepagenum + "");
        params.put("per_page", "10");
        if (flag == 0) {
            mRequestTask = new DataRequestTask(this, false);
        } else {
            mRequestTask = new DataRequestTask(this, true);
        }
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, FreePostCardParser.class, params,
                HttpType.COUPONLIST30, 100);

    }

    /**
     * Same request again with type gift and page giftpagenum, parsed by GiftCardParser.
     */
    private void requestGiftCards(int flag, int cstatus) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "gift");//送的是礼品卡
        params.put("cstatus", cstatus + "");
        params.put("page", giftpagenum + "");
        params.put("per_page", "10");
        if (flag == 0) {
            mRequestTask = new DataRequestTask(this, false);
        } else {
            mRequestTask = new DataRequestTask(this, true);
        }
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GiftCardParser.class, params,
                HttpType.COUPONLIST30, 100);
    }

    /**
     * 绑定优惠券
     *
     * @param couponCard 优惠券卡号
     * @param type       卡类型
     */
    private void requestBingCoupon(String couponCard, String type) {

        // Binds a card number to the account. On success inflateContentViews reloads page 1 of the
        // current style and shows a toast.
        Map<String, String> params = new HashMap<>();
        params.put("couponcard", couponCard);
        params.put("type", type);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, BindCouponParser.class, params,
                HttpType.ADD_COUPONCARD, 100);

    }

    @Override
    public void inflateContentViews(Object result) {

        // Dispatch goes by the runtime type the parser produced, so each request kind must yield
        // its own bean class to reach the right branch.
        if (result instanceof CouponlistBean) {
            CouponlistBean couponbean = (CouponlistBean) result;
            // Page counters are stored before showing, so the pull-up listener can compare them on
            // the next gesture.
            current_page = couponbean.current_page;
            page_count = couponbean.page_count;
            showListData(current_page, page_count, couponbean.coupons);
        } else if (result instanceof FreePostCardBean) {
            FreePostCardBean freecardbean = (FreePostCardBean) result;
            freecurrent_page = freecardbean.current_page;
            freepage_count = freecardbean.page_count;
            showFreePostCardsData(freecurrent_page, freepage_count, freecardbean.freepostcards);
            lv_youhui.setVisibility(View.GONE);
            lv_baoyou.setVisibility(View.VISIBLE);
            lv_lipin.setVisibility(View.GONE);
        } else if (result instanceof GiftCardBean) {
            GiftCardBean giftbean = (GiftCardBean) result;
            giftcurrent_page = giftbean.current_page;
            giftpage_count = giftbean.page_count;
            showGiftListData(giftcurrent_page, giftpage_count, giftbean.coupons);
            lv_lipin.setVisibility(View.VISIBLE);
            lv_baoyou.setVisibility(View.GONE);
            lv_youhui.setVisibility(View.GONE);
        } else if (result instanceof BindCardBean) {
            // A bind success reloads page 1 of the list for the current style with the current
            // status filter, so the list is rebuilt from scratch.
            BindCardBean bean = (BindCardBean) result;
            if (style == 1) {
                pagenum = 1;
                requestCouponlist(0, cstatus);
                Toast.makeText(this, "绑定优惠劵成功", Toast.LENGTH_SHORT).show();
            } else if (style == 2) {
                Toast.makeText(this, "绑定包邮卡成功", Toast.LENGTH_SHORT).show();
                freepagenum = 1;
                requestFreePostCards(0, cstatus);
            } else {
                giftpagenum = 1;
                requestGiftCards(0, cstatus);
                Toast.makeText(this, "绑定礼品卡成功", Toast.LENGTH_SHORT).show();
            }
        }else if (result instanceof DealcenterCouponResponseBean) {
            DealcenterCouponResponseBean dealcenterCouponResponseBean = (DealcenterCouponResponseBean) result;
            // Shown as page 1 of Integer.MAX_VALUE pages. Page 1 always rebuilds the list and
            // adapter, and because 1 never equals that count the last-page rule never fires; only
            // an empty result changes the mode.
            showDealcenterListData(1, Integer.MAX_VALUE, dealcenterCouponResponseBean.data);
        }

    }


    /**
     * Page 1 clears the data and creates a new adapter, so the from and cstatus current at that
     * moment go into it. Later pages append to the same list and notify the existing adapter.
     * Example: page 1 of 3 with 10 coupons builds the adapter and sets pagenum to 2; page 3
     * appends and switches to PULL_FROM_START.
     */
    private void showListData(int current_page, int page_count, List<CouponCard> coupons) {
        if (current_page == 1) {
            if (alllistCouponcards == null)
                alllistCouponcards = new ArrayList<CouponCard>();
            else
                alllistCouponcards.clear();
            alllistCouponcards.addAll(coupons);
            youhuiAdapter = new CouponListAdapter(this, alllistCouponcards, couponOnClickListener, from,
                    cstatus);
            lv_youhui.setAdapter(youhuiAdapter);
        } else {
            // Appending relies on an earlier page-1 response having created youhuiAdapter.
            alllistCouponcards.addAll(coupons);
            youhuiAdapter.notifyDataSetChanged();
        }
        // An empty list shows tv_hint and hides bonuspoints_rl; any rows reverse both.
        if ((alllistCouponcards != null && alllistCouponcards.size() < 1)) {
            tv_hint.setVisibility(View.VISIBLE);
            bonuspoints_rl.setVisibility(View.GONE);
        } else {
            tv_hint.setVisibility(View.GONE);
            bonuspoints_rl.setVisibility(View.VISIBLE);
        }
        // The next pull-up asks for the page after the one just shown.
        pagenum = current_page + 1;
        lv_youhui.onRefreshComplete();
        // On the last page, or with no rows at all, only pull-down stays enabled.
        if (current_page == page_count) {
            lv_youhui.setMode(Mode.PULL_FROM_START);
        }
        if (alllistCouponcards.size() == 0) {
            lv_youhui.setMode(Mode.PULL_FROM_START);
        }
    }
    /**
     * Same flow as showListData for picker-mode rows, using dealcenteryouhuiAdapter on lv_youhui.
     */
    private void showDealcenterListData(int current_page, int page_count, List<DealcenterCouponResponseBean.DealcenterCouponCard> coupons) {
        if (current_page == 1) {
            if (allDealcenterlistCouponcards == null)
                allDealcenterlistCouponcards = new ArrayList<DealcenterCouponResponseBean.DealcenterCouponCard>();
            else
                allDealcenterlistCouponcards.clear();
            allDealcenterlistCouponcards.addAll(coupons);
            dealcenteryouhuiAdapter = new DealcenterCouponListAdapter(this, allDealcenterlistCouponcards, couponOnClickListener, from,
                    cstatus);
            lv_youhui.setAdapter(dealcenteryouhuiAdapter);
        } else {
            allDealcenterlistCouponcards.addAll(coupons);
            dealcenteryouhuiAdapter.notifyDataSetChanged();
        }
        if ((allDealcenterlistCouponcards != null && allDealcenterlistCouponcards.size() < 1)) {
            tv_hint.setVisibility(View.VISIBLE);
            bonuspoints_rl.setVisibility(View.GONE);
        } else {
            tv_hint.setVisibility(View.GONE);
            bonuspoints_rl.setVisibility(View.VISIBLE);
        }
        // This also moves pagenum, the counter shared with the tab-mode coupon list.
        pagenum = current_page + 1;
        lv_youhui.onRefreshComplete();
        if (current_page == page_count) {
            lv_youhui.setMode(Mode.PULL_FROM_START);
        }
        if (allDealcenterlistCouponcards.size() == 0) {
            lv_youhui.setMode(Mode.PULL_FROM_START);
        }
    }

    /**
     * Same replace-or-append flow as showListData, for the gift list and giftAdapter.
     */
    private void showGiftListData(int current_page, int page_count, List<CouponCard> coupons) {
        if (current_page == 1) {
            if (allgiftcards == null)
                allgiftcards = new ArrayList<CouponCard>();
            else
                allgiftcards.clear();
            allgiftcards.addAll(coupons);
            giftAdapter = new CouponListAdapter(this, allgiftcards, couponOnClickListener, from,
                    cstatus);
            lv_lipin.setAdapter(giftAdapter);
        } else {
            allgiftcards.addAll(coupons);
            giftAdapter.notifyDataSetChanged();
        }
        if ((allgiftcards != null && allgiftcards.size() < 1)) {
            tv_hint.setVisibility(View.VISIBLE);
            bonuspoints_rl.setVisibility(View.GONE);
        } else {
            tv_hint.setVisibility(View.GONE);
            bonuspoints_rl.setVisibility(View.VISIBLE);
        }
        lv_lipin.onRefreshComplete();
        // Gift pull-up will ask for the page after the one just shown.
        giftpagenum = current_page + 1;
        if (current_page == page_count) {
            lv_lipin.setMode(Mode.PULL_FROM_START);
        }
        if (allgiftcards.size() == 0) {
            lv_lipin.setMode(Mode.PULL_FROM_START);
        }
    }

    /**
     * Row click handler shared by every adapter. Each adapter must tag a clicked view with its
     * Integer row index into the list it displays, and that index is read as position.
     */
    OnClickListener couponOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();

            switch (v.getId()) {
                case R.id.ll_label:
                    // ll_label rows belong to the coupon list when style is 1 and to the gift list
                    // otherwise; free-post rows use ll_label_free.
                    if (style == 1) {

                        // Early returns log the click themselves, because the trackViewOnClick at
                        // the end of onClick is skipped on these paths.
                        if (cstatus != 1) {
                            //cstatus为使用过的优惠券时，点击无效果
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // The detail screen receives the card's fields as extras; desc is sent
                        // both as name and as memo.
                        Intent intent = new Intent();
                        intent.setClass(DealcenterCouponListActivity.this, CouponDetailActivity.class);
                        intent.putExtra("amount", alllistCouponcards.get(position).price);
                        intent.putExtra("start_time", alllistCouponcards.get(position).start_time);
                        intent.putExtra("end_time", alllistCouponcards.get(position).failtime);
                        intent.putExtra("name", alllistCouponcards.get(position).desc);
                        intent.putExtra("couponinfo", alllistCouponcards.get(position).info);
                        intent.putExtra("typename", "优惠券");
                        intent.putExtra("status", alllistCouponcards.get(position).status);
                        intent.putExtra("memo", alllistCouponcards.get(position).desc);
                        intent.putExtra("type", alllistCouponcards.get(position).type);
                        intent.putExtra("code", alllistCouponcards.get(position).code);
                        intent.putExtra("coupon_disount", alllistCouponcards.get(position).coupon_disount);
                        intent.putExtra("wapurl", alllistCouponcards.get(position).wapurl);

                        startActivity(intent);

                    } else {
                        if (cstatus != 1) {
                            //cstatus为使用过的优惠券时，点击无效果
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(DealcenterCouponListActivity.this, CouponDetailActivity.class);
                        // Same extras as the coupon branch, read from allgiftcards and labelled
                        // with the gift typename.
                        intent.putExtra("amount", allgiftcards.get(position).price);
                        intent.putExtra("start_time", allgiftcards.get(position).start_time);
                        intent.putExtra("end_time", allgiftcards.get(position).failtime);
                        intent.putExtra("name", allgiftcards.get(position).desc);
                        intent.putExtra("couponinfo", allgiftcards.get(position).info);
                        intent.putExtra("typename", "礼品卡");
                        intent.putExtra("status", allgiftcards.get(position).status);
                        intent.putExtra("memo", allgiftcards.get(position).desc);
                        intent.putExtra("type", allgiftcards.get(position).type);
                        intent.putExtra("code", allgiftcards.get(position).code);
                        intent.putExtra("coupon_disount", allgiftcards.get(position).coupon_disount);
                        intent.putExtra("wapurl", allgiftcards.get(position).wapurl);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_label_free:
                    if (cstatus != 1) {
                        //cstatus为使用过的优惠券时，点击无效果
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Free-post details send usage counts instead of amount and discount, and a
                    // fixed type of freecard.
                    Intent intent = new Intent();
                    intent.setClass(DealcenterCouponListActivity.this, CouponDetailActivity.class);
                    intent.putExtra("usedtimes", allfreePostcards.get(position).used_times);
                    intent.putExtra("start_time", allfreePostcards.get(position).start_time);
                    intent.putExtra("end_time", allfreePostcards.get(position).end_time);
                    intent.putExtra("name", allfreePostcards.get(position).title);
                    intent.putExtra("typename", "包邮卡");
                    intent.putExtra("couponinfo", allfreePostcards.get(position).info);
                    intent.putExtra("status", allfreePostcards.get(position).status);
                    intent.putExtra("totaltimes", allfreePostcards.get(position).total_times);
                    intent.putExtra("type", "freecard");
                    intent.putExtra("code", allfreePostcards.get(position).code);
                    intent.putExtra("memo", allfreePostcards.get(position).desc);
                    intent.putExtra("wapurl", allfreePostcards.get(position).wapurl);
                    startActivity(intent);
                    break;
                case R.id.btn_usage:
                    if (style == 1) {
                        // Picker mode stores the chosen code in ConfigData.couponId and closes the
                        // screen. The rows here come from allDealcenterlistCouponcards, not
                        // alllistCouponcards.
                        if ("1".equals(from)) {
                            ConfigData.couponId = allDealcenterlistCouponcards.get(position).code;
                            finish();
                        } else {
                            if (cstatus != 1) {
                                //cstatus为使用过的优惠券时，点击"点击使用"无效果
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // A card with a wapurl opens that address in WebViewActivity.
                            // Otherwise Home40Activity is brought forward, with page 7 put both in
                            // the shared record map and in the currentpage extra.
                            if (!TextUtils.isEmpty(alllistCouponcards.get(position).wapurl)) {
                                intent = new Intent(DealcenterCouponListActivity.this, WebViewActivity.class);
                                intent.putExtra("url", alllistCouponcards.get(position).wapurl);
                                startActivity(intent);
                            } else {
                                intent = new Intent(DealcenterCouponListActivity.this, Home40Activity.class);
                                SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
                                // REORDER_TO_FRONT moves an existing Home40Activity instance to
                                // the top of the task instead of starting another one.
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.putExtra("currentpage", 7);
                                startActivity(intent);
                            }
                        }
                    } else {
                        // Gift cards open ChoiceGiftCodeActivity with the card code; in picker
                        // mode this branch does nothing.
                        if (!"1".equals(from)) {
                            if (cstatus != 1) {
                                //cstatus为使用过的礼品券时，点击"点击使用"无效果
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            intent = new Intent();
                            intent.putExtra("giftid", allgiftcards.get(position).code); //告诉礼品券号
                            intent.setClass(DealcenterCouponListActivity.this, ChoiceGiftCodeActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.btn_usage_free:
                    // Picker mode stores the card's id, not its code, in
                    // ConfigData.freepostcard_id.
                    if ("1".equals(from)) {
                        ConfigData.freepostcard_id = allfreePostcards.get(position).id;
                        finish();
                    } else {
                        if (cstatus != 1) {
                            //cstatus为使用过的包邮券时，点击"点击使用"无效果
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (!TextUtils.isEmpty(allfreePostcards.get(position).wapurl)) {
                            intent = new Intent(DealcenterCouponListActivity.this, WebViewActivity.class);
                            intent.putExtra("url", allfreePostcards.get(position).wapurl);
                            startActivity(intent);
                        } else {
                            intent = new Intent(DealcenterCouponListActivity.this, Home40Activity.class);
                            SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("currentpage", 7);
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Logs every click that reaches this point, including ones that matched no case.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * Same replace-or-append flow as showListData, for the free-post list, freeAdapter and
     * freepagenum.
     */
    private void showFreePostCardsData(int freecurrent_page, int freepage_count, List<FreePostCard> freepostcards) {
        if (freecurrent_page == 1) {
            if (allfreePostcards == null)
                allfreePostcards = new ArrayList<FreePostCard>();
            else
                allfreePostcards.clear();
            allfreePostcards.addAll(freepostcards);
            freeAdapter = new FreePostCardsAdapter(this, allfreePostcards, couponOnClickListener, from,
                    cstatus);
            lv_baoyou.setAdapter(freeAdapter);
        } else {
            allfreePostcards.addAll(freepostcards);
            freeAdapter.notifyDataSetChanged();
        }
        if ((allfreePostcards != null && allfreePostcards.size() < 1)) {
            tv_hint.setVisibility(View.VISIBLE);
            bonuspoints_rl.setVisibility(View.GONE);
        } else {
            tv_hint.setVisibility(View.GONE);
            bonuspoints_rl.setVisibility(View.VISIBLE);
        }
        lv_baoyou.onRefreshComplete();
        // Free-post pull-up will ask for the page after the one just shown.
        freepagenum = freecurrent_page + 1;
        if (freecurrent_page == freepage_count) {
            lv_baoyou.setMode(Mode.PULL_FROM_START);
        }
        if (allfreePostcards.size() == 0) {
            lv_baoyou.setMode(Mode.PULL_FROM_START);
        }
    }

    @Override
    protected View createLinearBody() {
        // Inflates the body and binds every view field. process and requestNetData dereference the
        // list fields, so this must have run before them.
        couponlist_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.couponlist_body, null);
        ll_addcard = couponlist_body.findViewById(R.id.ll_addcard);
        ll_title_gongneng = couponlist_body.findViewById(R.id.ll_title_gongneng);
        ll_titletab = couponlist_body.findViewById(R.id.ll_titletab);
        ll_titleusetab = couponlist_body.findViewById(R.id.ll_titleusetab);
        tv_youhui = couponlist_body.findViewById(R.id.tv_youhui);

        tv_baoyou = couponlist_body.findViewById(R.id.tv_baoyou);
        tv_lipin = couponlist_body.findViewById(R.id.tv_lipin);
        view_youhui = couponlist_body.findViewById(R.id.view_youhui);
        view_baoyou = couponlist_body.findViewById(R.id.view_baoyou);
        view_lipin = couponlist_body.findViewById(R.id.view_lipin);
        tv_hint = couponlist_body.findViewById(R.id.tv_hint);
        bonuspoints_rl = couponlist_body.findViewById(R.id.bonuspoints_rl);
        tv_nouse = couponlist_body.findViewById(R.id.tv_nouse);
        tv_used = couponlist_body.findViewById(R.id.tv_used);
        tv_expire = couponlist_body.findViewById(R.id.tv_expire);
        ll_addcard.setOnClickListener(this);
        tv_nouse.setOnClickListener(this);
        tv_used.setOnClickListener(this);
        tv_expire.setOnClickListener(this);
        tv_youhui.setOnClickListener(this);
        tv_baoyou.setOnClickListener(this);
        tv_lipin.setOnClickListener(this);
        lv_youhui = (PullToRefreshListView) couponlist_body.findViewById(R.id.lv_youhui);
        lv_baoyou = (PullToRefreshListView) couponlist_body.findViewById(R.id.lv_baoyou);
        lv_lipin = (PullToRefreshListView) couponlist_body.findViewById(R.id.lv_lipin);
        // The coupon list starts visible; requestNetData and the tab handlers switch visibility
        // later.
        lv_youhui.setVisibility(View.VISIBLE);
        lv_baoyou.setVisibility(View.GONE);
        lv_lipin.setVisibility(View.GONE);
        return couponlist_body;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Header bind button in picker mode. The typed number is passed back through
            // ConfigData without a server call; an empty field keeps the screen open and shows a
            // toast.
            case R.id.btn_bangding:
                if (style == 1) {
                    if (TextUtils.isEmpty(et_bangding.getText().toString())) {
                        Toast.makeText(this, "请输入您的优惠劵号！", Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {

                        ConfigData.couponId = et_bangding.getText().toString();
                        finish();
                    }
                } else if (style == 2) {
                    if (TextUtils.isEmpty(et_bangding.getText().toString())) {
                        Toast.makeText(this, "请输入您的包邮卡号！", Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        ConfigData.freepostcard_id = et_bangding.getText().toString();
                        finish();
                    }
                }
                break;
            case R.id.ll_addcard:
                // setCancelable(false) keeps the back key from closing the dialog, so the close
                // icon and an accepted entry are the ways out.
                final Dialog dialog = new Dialog(this, R.style.NobackDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_addcard);
                dialog.setCancelable(false);
                TextView tv_active = (TextView) dialog.findViewById(R.id.tv_active);
                final EditText et_content = (EditText) dialog.findViewById(R.id.et_content);
                ImageView iv_card_close = (ImageView) dialog.findViewById(R.id.iv_card_close);
                tv_active.setOnClickListener(new OnClickListener() {  // 添加优惠券卡号 控件

                    @Override
                    public void onClick(View v) {
                        // In picker mode typed numbers go straight into ConfigData. A style other
                        // than 1 or 2 sets nothing and only closes the dialog.
                        if("1".equals(from)){
                            // 1代表从订单返回对应的优惠券，包邮卡
                            if(style == 1){
                                if(TextUtils.isEmpty(et_content.getText().toString())){
                                    Toast.makeText(DealcenterCouponListActivity.this, "请输入您的优惠劵号！", Toast.LENGTH_SHORT).show();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }else{
                                    ConfigData.couponId = et_content.getText().toString();
                                    finish();
                                }

                            }else if(style == 2){
                                if(TextUtils.isEmpty(et_content.getText().toString())){
                                    Toast.makeText(DealcenterCouponListActivity.this, "请输入您的包邮卡号！", Toast.LENGTH_SHORT).show();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }else{
                                    ConfigData.freepostcard_id = et_content.getText().toString();
                                    finish();
                                }
                            }

                        }else{
                            // Tab mode binds through the server. Gift numbers are sent with type
                            // coupon, as coupons are, and free-post numbers with freepostcard.
                            if (style == 1) {
                                String coupon = et_content.getText().toString();
                                if (TextUtils.isEmpty(coupon)) {
                                    Toast.makeText(DealcenterCouponListActivity.this, "请输入您的优惠券卡号！", Toast.LENGTH_SHORT).show();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                } else {
                                    requestBingCoupon(coupon, "coupon");
                                }
                            } else if (style == 2) {
                                String coupon = et_content.getText().toString();
                                if (TextUtils.isEmpty(coupon)) {
                                    Toast.makeText(DealcenterCouponListActivity.this, "请输入您的包邮卡号!", Toast.LENGTH_SHORT).show();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                } else {
                                    requestBingCoupon(coupon, "freepostcard");
                                }
                            } else {
                                String coupon = et_content.getText().toString();
                                if (TextUtils.isEmpty(coupon)) {
                                    Toast.makeText(DealcenterCouponListActivity.this, "请输入您的礼品卡号！", Toast.LENGTH_SHORT).show();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                } else {
                                    requestBingCoupon(coupon, "coupon");
                                }
                            }
                        }

                        // Reached only once an entry is accepted, because every empty-input path
                        // returns first and leaves the dialog open for correction.
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                iv_card_close.setOnClickListener(new OnClickListener() { // 点击叉号 。退出 dialog

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_baoyou:
                // showBaoyouLabel sets style 2 and resets cstatus to 1 before the page-1 request
                // reads them.
                showBaoyouLabel();
                freepagenum = 1;
                requestFreePostCards(0, cstatus);
                break;
            case R.id.tv_expire:
                // Only the status filter changes on this tab, so requestDataByCstatus reloads page
                // 1 of the current style.
                tv_expire.setTextColor(getResources().getColor(R.color.pink));
                tv_used.setTextColor(Color.parseColor("#666666"));
                tv_nouse.setTextColor(Color.parseColor("#666666"));
                cstatus = 3;
                requestDataByCstatus(cstatus);
                break;
            case R.id.tv_lipin:
                // Gift tab: highlights its label, sets style 3 and resets the status to 1 before
                // requesting page 1.
                view_youhui.setBackgroundColor(Color.parseColor("#dddddd"));
                view_baoyou.setBackgroundColor(Color.parseColor("#dddddd"));
                view_lipin.setBackgroundColor(getResources().getColor(R.color.pink));
                tv_youhui.setTextColor(Color.parseColor("#333333"));
                tv_baoyou.setTextColor(Color.parseColor("#333333"));
                tv_lipin.setTextColor(getResources().getColor(R.color.pink));
                style = 3;
                showNoUse();
                giftpagenum = 1;
                requestGiftCards(0, cstatus);
                lv_lipin.setVisibility(View.VISIBLE);
                lv_baoyou.setVisibility(View.GONE);
                lv_youhui.setVisibility(View.GONE);
                break;
            case R.id.tv_nouse:

                // showNoUse sets cstatus back to 1 before the reload reads it.
                showNoUse();
                requestDataByCstatus(cstatus);
                break;
            case R.id.tv_used:
                // Used tab: highlights its label, sets the filter to 2 and reloads page 1 of the
                // current style.
                tv_used.setTextColor(getResources().getColor(R.color.pink));
                tv_nouse.setTextColor(Color.parseColor("#666666"));
                tv_expire.setTextColor(Color.parseColor("#666666"));
                cstatus = 2;
                requestDataByCstatus(cstatus);
                break;
            case R.id.tv_youhui:
                // showNoUse runs first, so the request in showAllCoupon already carries status 1.
                showNoUse();
                showAllCoupon();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Highlights the free-post tab and shows its list without requesting data; callers send the
     * request.
     */
    private void showBaoyouLabel() {
        view_youhui.setBackgroundColor(Color.parseColor("#dddddd"));
        view_baoyou.setBackgroundColor(getResources().getColor(R.color.pink));
        view_lipin.setBackgroundColor(Color.parseColor("#dddddd"));
        tv_youhui.setTextColor(Color.parseColor("#333333"));
        tv_baoyou.setTextColor(getResources().getColor(R.color.pink));
        tv_lipin.setTextColor(Color.parseColor("#333333"));
        style = 2;
        showNoUse();
        lv_youhui.setVisibility(View.GONE);
        lv_baoyou.setVisibility(View.VISIBLE);
        lv_lipin.setVisibility(View.GONE);
    }

    /**
     * Highlights the first status tab and resets the filter to 1; it sends no request.
     */
    private void showNoUse() {
        tv_nouse.setTextColor(getResources().getColor(R.color.pink));
        tv_used.setTextColor(Color.parseColor("#666666"));
        tv_expire.setTextColor(Color.parseColor("#666666"));
        cstatus = 1;
    }

    /**
     * Reloads page 1 of the current style with the given status. The parameter shadows the field,
     * and callers pass the field itself.
     */
    private void requestDataByCstatus(int cstatus) {

        if (style == 1) {
            pagenum = 1;
            requestCouponlist(0, cstatus);

        } else if (style == 2) {
            freepagenum = 1;
            requestFreePostCards(0, cstatus);
        } else {
            giftpagenum = 1;
            requestGiftCards(0, cstatus);

        }

    }

    /**
     * Highlights the coupon tab, sets style 1 and requests page 1 with the current status.
     */
    private void showAllCoupon() {

        view_youhui.setBackgroundColor(getResources().getColor(R.color.pink));
        view_baoyou.setBackgroundColor(Color.parseColor("#dddddd"));
        view_lipin.setBackgroundColor(Color.parseColor("#dddddd"));
        tv_youhui.setTextColor(getResources().getColor(R.color.pink));
        tv_baoyou.setTextColor(Color.parseColor("#333333"));
        tv_lipin.setTextColor(Color.parseColor("#333333"));
        style = 1;
        pagenum = 1;
        requestCouponlist(0, cstatus);
        lv_youhui.setVisibility(View.VISIBLE);
        lv_baoyou.setVisibility(View.GONE);
        lv_lipin.setVisibility(View.GONE);
    }

}
