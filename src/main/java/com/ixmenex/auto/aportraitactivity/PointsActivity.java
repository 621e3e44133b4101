/*
 * Shows the user's membership cards in a list and lets them exchange points on a card. When the
 * intent extra "from" is "1" (checkout mode), the cards come from a CheckoutBean passed in the
 * intent; otherwise they are fetched from the coupon-list endpoint and arrive in
 * inflateContentViews. A row reports an exchange through send, which stores the card id in
 * card_id, asks for confirmation and posts the request. The reply either patches that card in
 * place (checkout mode) or reloads the whole list. createLinearBody must run before process, since
 * dologic dereferences the views it finds, and process must run before requestNetData in checkout
 * mode, because it sets checkoutBean and useCardNotice.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.BonuspointAdapter;
import com.ixmenex.auto.adapter.ZunkaAdapter;
import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.bean.CouponCard;
import com.ixmenex.auto.bean.CouponlistBean;
import com.ixmenex.auto.bean.Exchangecoupon;
import com.ixmenex.auto.bean.V6Card;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.listener.ChageListener;
import com.ixmenex.auto.parse.Coupon30Parser;
import com.ixmenex.auto.parse.ExchangeCouponParser;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PointsActivity extends BaseActivity implements View.OnClickListener, ChageListener {
    private View bouns_body;
    private Button btn_ruhui;
    private TextView tv_explain;
    private TextView tv_zzyueh;
    private ListView lv_zunka;
    /**
     * Created on the first showListData call and reused afterwards; the Exchangecoupon branch
     * dereferences it without a null check.
     */
    private ZunkaAdapter zunkaAdapter;
    private ArrayList<CouponCard> alllistCouponcards;
    private BonuspointAdapter adapter;
    /**
     * Copy of the cards currently shown; send indexes into it by row position, so its order must
     * match the adapter's rows.
     */
    private ArrayList<V6Card> listzunkaCheckout_carts;
    private ArrayList<String> listzunkalbs;
    private TextView tv_title;
    private View view;
    private LinearLayout ll_nocard;
    private LinearLayout ll_zun;
    private String useCardNotice;
    private CheckoutBean checkoutBean;
    private CouponlistBean couponcardlist;
    /**
     * Id of the card chosen in the last send. Until then it is "", so the refresh loop matches
     * only a card whose card_id is also empty.
     */
    private String card_id = "";
    /**
     * "1" selects checkout mode everywhere in this class; any other value, including null, selects
     * the fetched-list mode.
     */
    private String from;

    @Override
    protected void initialize() {
        // Read from the intent here, before process runs, so the navigate-bar choice below already
        // knows the mode.
        mHideInfoBar = true;
        mHideTitleBar = true;  //设置自定义title
        mHasTitle = true;
        from = getIntent().getStringExtra("from");
        if ("1".equals(from)) {
            // The navigate bar is shown only in checkout mode.
            mHasNavigateBar = true;
        } else {
            mHasNavigateBar = false;
        }
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void requestNetData() {
        // Checkout mode makes no request and shows the cards already in checkoutBean; this needs
        // process to have set checkoutBean first.
        if ("1".equals(from)) {//结算页面
            showListData(checkoutBean.checkout_v6cards);
        } else {
            requestCouponlist(0);
        }
    }

    /**
     * Asks for page 1 with 100 per page, so at most the first 100 cards are listed. loadMode 0
     * builds the task with false and any other value with true; the calls shown here only pass 0.
     */
    private void requestCouponlist(int loadMode) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "v6card");
        params.put("page", "1");
        params.put("per_page", "100");
        if (loadMode == 0) {
            mRequestTask = new DataRequestTask(this, false);
        } else {
            mRequestTask = new DataRequestTask(this, true);
        }
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                Coupon30Parser.class, params, HttpType.COUPONLIST20, 100);
    }

    @Override
    protected void onStart() {
        // Reset on every start, before the base class's onStart runs.
        mIsConnected = false;
        super.onStart();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        editHeader();
        dologic();
        getIntent();
        // Normalises a missing extra to "" so later string checks work on a non-null value.
        if (from == null) {
            from = "";
        }
        if ("1".equals(from)) {
            // In checkout mode the "useCoupon" extra must be present and must be a CheckoutBean;
            // getExtras and the cast are not guarded.
            checkoutBean = (CheckoutBean) getIntent().getExtras().getSerializable("useCoupon");
            useCardNotice = checkoutBean.checkout_usev6cardsres;
        }
    }

    /**
     * Handles two buttons on a row whose position is kept in the view tag. Both paths skip rows
     * whose status is the expired text or anything other than the unused text, so only unused
     * coupons go further.
     */
    View.OnClickListener couponOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The tag must be an Integer row index into alllistCouponcards, or the unboxing cast
            // fails.
            int position = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.ll_priture:

                    // Each early return records the click first, so every path reports the tap
                    // exactly once, as the final call at the end does for the others.
                    if (alllistCouponcards.get(position).stuatus.equals("已过期优惠劵")) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (!alllistCouponcards.get(position).stuatus.equals("未使用")) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent couponIntent = new Intent(PointsActivity.this, CouponDetailActivity.class);
                    couponIntent.putExtra("amount", alllistCouponcards.get(position).price);
                    couponIntent.putExtra("end_time", alllistCouponcards.get(position).failtime);
                    couponIntent.putExtra("name", alllistCouponcards.get(position).title);
                    couponIntent.putExtra("couponinfo", alllistCouponcards.get(position).info);
                    couponIntent.putExtra("type", alllistCouponcards.get(position).type);
                    couponIntent.putExtra("code", alllistCouponcards.get(position).code);
                    couponIntent.putExtra("memo", alllistCouponcards.get(position).desc);

                    couponIntent.putExtra("isget", true);

                    startActivity(couponIntent);

                    break;
                case R.id.btn_usage:
                    if ("1".equals(from)) {
                        // In checkout mode the chosen code is handed back through the shared
                        // ConfigData field and the screen closes; no status check is made on this
                        // path.
                        ConfigData.couponId = alllistCouponcards.get(position).code;
                        finish();
                    } else {


                        if (alllistCouponcards.get(position).stuatus.equals("已过期优惠劵")) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (!alllistCouponcards.get(position).stuatus.equals("未使用")) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Gift coupons open their own url in a web view; every other type goes to
                        // the home screen's page 7.
                        if (alllistCouponcards.get(position).type.equals("gift")) {
                            Intent intent = new Intent();
                            intent.setClass(PointsActivity.this, WebViewActivity.class);
                            intent.putExtra("url", alllistCouponcards.get(position).url);
                            intent.putExtra("title", alllistCouponcards.get(position).title);
                            startActivity(intent);
                        } else {
                            //跳转到商城页
                            Intent intent = new Intent(PointsActivity.this, Home40Activity.class);
                            // The page index is written both to the shared record map and to the
                            // intent extra, and REORDER_TO_FRONT brings an existing home screen
                            // forward instead of stacking a new one.
                            SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("currentpage",7);
                            startActivity(intent);
                        }
                    }

                    break;

            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    };


    private void dologic() {
        // Underlines both text links; these views are only assigned in createLinearBody.
        tv_explain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_zzyueh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        alllistCouponcards = new ArrayList<>();
        listzunkaCheckout_carts = new ArrayList<>();
        listzunkalbs = new ArrayList<>();
    }

    private void editHeader() {

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的会员卡");
    }

    @Override
    protected View createLinearBody() {
        // Inflates the body and wires the three clickable views to onClick; lv_zunka and the two
        // panels are only kept for later visibility and adapter changes.
        bouns_body = LayoutInflater.from(PointsActivity.this).inflate(R.layout.bounsitem, null);
        ll_nocard = (LinearLayout) bouns_body.findViewById(R.id.ll_nocard);
        btn_ruhui = (Button) bouns_body.findViewById(R.id.btn_ruhui);
        btn_ruhui.setOnClickListener(this);
        tv_explain = (TextView) bouns_body.findViewById(R.id.tv_explain);
        tv_explain.setOnClickListener(this);
        tv_zzyueh = (TextView) bouns_body.findViewById(R.id.tv_zzyueh);
        tv_zzyueh.setOnClickListener(this);
        lv_zunka = (ListView) bouns_body.findViewById(R.id.lv_zunka);
        ll_zun = (LinearLayout) bouns_body.findViewById(R.id.ll_zun);
        return bouns_body;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the 444/333 pair closes this screen; the 666 request started for btn_ruhui does not
        // match, so returning from that page leaves this screen open.
        if (requestCode == 444 && resultCode == 333) {
            finish();
        }
    }

    @Override
    public void inflateContentViews(Object obj) {
        if (obj instanceof CouponlistBean) {
            couponcardlist = (CouponlistBean) obj;

            if (couponcardlist == null) {
                return;
            } else {
                // A null or empty v6cards both show the no-card panel and hide the card panel;
                // only a non-empty list fills the adapter.
                if (couponcardlist.v6cards != null) {
                    if (couponcardlist.v6cards.size() > 0) {
                        ll_zun.setVisibility(View.VISIBLE);
                        ll_nocard.setVisibility(View.GONE);
                        showListData(couponcardlist.v6cards);

                    } else {
                        ll_nocard.setVisibility(View.VISIBLE);
                        ll_zun.setVisibility(View.GONE);
                    }
                } else {
                    ll_nocard.setVisibility(View.VISIBLE);
                    ll_zun.setVisibility(View.GONE);
                }
            }
        } else if (obj instanceof Exchangecoupon) {
            Exchangecoupon exchangecoupon = (Exchangecoupon) obj;
            // The in-place refresh runs only in checkout mode and only when both canUseScore and
            // balance come back non-empty; otherwise the list is requested again, which in
            // checkout mode replaces the checkout cards with fetched ones.
            if ("1".equals(from)
                    && !TextUtils.isEmpty(exchangecoupon.canUseScore)
                    && !TextUtils.isEmpty(exchangecoupon.balance)) {
                //刷新积分和余额
                if (zunkaAdapter.getlist() != null
                        && zunkaAdapter.getlist().size() > 0) {
                    for (Object item : zunkaAdapter.getlist()) {
                        V6Card card = (V6Card) item;
                        // Each card whose card_id equals the one saved by send gets the new score
                        // and balance, then the list redraws; for example, exchanging on card "A"
                        // updates only the row for "A".
                        if (TextUtils.equals(card_id, card.card_id)) {
                            card.canUseScore = exchangecoupon.canUseScore;
                            card.balance = exchangecoupon.balance;
                        }
                    }
                }
                zunkaAdapter.notifyDataSetChanged();
            } else {
                requestCouponlist(0);
            }

            // Shown after both branches, so a reply that only triggers a reload still reports
            // success.
            Toast.makeText(this, "兑换成功！", Toast.LENGTH_SHORT).show();
        }
    }


    private void showListData(List<V6Card> v6cardList) {
        // The field is refilled as a copy so send can look up card ids by position.
        listzunkaCheckout_carts.clear();
        listzunkaCheckout_carts.addAll(v6cardList);
        if (zunkaAdapter == null) {
            zunkaAdapter = new ZunkaAdapter(this, listzunkaCheckout_carts, this, from, useCardNotice);
            lv_zunka.setAdapter(zunkaAdapter);
        } else {
            // Later calls pass the caller's list to setData rather than the copy, so both hold the
            // same items in the same order.
            zunkaAdapter.setData(v6cardList);
            zunkaAdapter.notifyDataSetChanged();
        }
        // Called after each data change so the list height follows the new number of rows.
        GloableData.setListViewHeight(lv_zunka);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_explain:
                Intent intent = new Intent(PointsActivity.this, ServerWebViewActivity.class);
                intent.putExtra("title", "积分说明");//v6code说明
                intent.putExtra("url", "https://m.shop.example/method/v6codedescribe");
                startActivity(intent);
                break;
            case R.id.tv_zzyueh:
                if ("1".equals(from)) {
                    // The history screen always opens for the first card only (index 0); with no
                    // cards the tap is just recorded and nothing opens.
                    if (checkoutBean == null || checkoutBean.checkout_v6cards == null || checkoutBean.checkout_v6cards.size() <= 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent historyIntent = new Intent(this, ExchangeHistoryActivity.class);
                    historyIntent.putExtra("cardid", checkoutBean.checkout_v6cards.get(0).card_id);
                    startActivity(historyIntent);
                } else {
                    if (couponcardlist == null || couponcardlist.v6cards == null || couponcardlist.v6cards.size() <= 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    Intent historyIntent = new Intent(this, ExchangeHistoryActivity.class);
                    historyIntent.putExtra("cardid", couponcardlist.v6cards.get(0).card_id);
                    startActivity(historyIntent);
                }

                break;

            case R.id.btn_ruhui:
                Intent browseIntent = new Intent();
                browseIntent.setClass(this, ServerWebViewActivity.class);
                browseIntent.putExtra("title", "如何入会");
                browseIntent.putExtra("url", "https://m.shop.example/#/aboutUs/detail/hyquanyi/%E4%BC%9A%E5%91%98%E6%9D%83%E7%9B%8A");
                // Started for a result with code 666, which onActivityResult does not act on.
                startActivityForResult(browseIntent, 666);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void send(Object obj, String str, int pos) {
        // pos must be a valid index into listzunkaCheckout_carts; the id is kept in card_id so the
        // exchange reply can find the same card. obj is ignored and str is the score to exchange.
        card_id = listzunkaCheckout_carts.get(pos).card_id;
        showDuiHuanDialog(str);
    }

    private void showDuiHuanDialog(final String jifen) {
        // Choosing the second button does nothing, so no request is sent.
        alertDialog("星悦提示", "是否确认兑换？", "确定", "取消", new DialogCallBack() {
            @Override
            public void positive() {
                requestChange(jifen);
            }

            @Override
            public void negative() {
            }

        });
    }

    private void requestChange(String jifen) {
        HashMap<String, String> params = new HashMap<String, String>();
        // card_id is sent as cst_id, so send must have run first or an empty id goes out.
        params.put("cst_id", card_id);
        params.put("score", jifen);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ExchangeCouponParser.class, params, HttpType.EXCHANGETICKET, 100);
    }
}
