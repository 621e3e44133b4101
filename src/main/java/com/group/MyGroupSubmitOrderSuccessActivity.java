/*
 * Shows the result of submitting a group-buy order and lets the user pay for it. The launch extras
 * supply the order number, price, prepay flag, payment methods and group and team ids. When type
 * is 1, it lists the payment methods as exclusive radio rows. Any other type goes straight to
 * paysuccess. "Pay now" either asks the server for a pay code (for a prepay) or uses the order
 * number, then hands off to the helper chosen by pay_way. Completion is seen through the Alipay
 * callback, the Constant.weixinpaysuccess flag in onResume, or the "pay_result" extra in
 * onActivityResult. Each of these ends in paysuccess, which opens the group state screen, posts a
 * cart refresh event and finishes this screen.
 */
package com.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.OrderListActivity;
import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.bean.PayCodeBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.GetPayCodeParser;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.tools.AlipayUtils;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.WxpayTools;
import com.ixmenex.auto.tools.YlpayTools;
import com.group.event.RefrashShoppingCarEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MyGroupSubmitOrderSuccessActivity extends BaseActivity implements View.OnClickListener {
    TextView tvOrderNum, tvPrice, tvTip;
    Button btnCheckOrder, btnPaynow;
    private LinearLayout ll_payview;
    private TextView tv_pay_label;
    private RelativeLayout submitordersuccess_body;
    private TextView tv_title;
    /**
     * Stays -1 until a payment row is tapped; after that it holds the chosen CheckoutPayway id,
     * parsed as an int.
     */
    private int pay_way = -1;
    private IWXAPI api;
    private String groupbuy_id;
    private String team_id;
    /**
     * Comes from the "payWay" extra and is null when the extra is absent; each entry becomes one
     * selectable row.
     */
    private ArrayList<CheckoutBean.CheckoutPayway> checkout_payway_new;
    /**
     * When true, pay needs a pay code from the server first, and the amount label reads as a
     * deposit.
     */
    private boolean isprepay;
    /**
     * Passed unchanged to every pay helper together with the "tuan" tag.
     */
    private String prepayment_id;
    private TextView tv_showtext;
    private Button btngohome;
    /**
     * The order number; it is shown in tvOrderNum, sent as co_id when fetching the pay code, and
     * sent under the key member_id when clearing the cart.
     */
    private String oid;
    private String payprice;

    /**
     * Chooses between the submit-success view (1) and finishing at once through paysuccess.
     */
    private int type = 1;
    private String tradeNo = "";

    // TYPE:1,submitSuccess，2:paySuccess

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
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // Views are looked up before the extras are read, because showData writes straight into
        // them.
        editHeader();
        initView();
        Intent intent = getIntent();
        isprepay = intent.getBooleanExtra("isprepay", false);
        type = intent.getIntExtra("type", 1);
        oid = intent.getStringExtra("oid");
        prepayment_id = intent.getStringExtra("prepayment_id");
        payprice = intent.getStringExtra("payprice");
        groupbuy_id = intent.getStringExtra("groupbuy_id");
        team_id = intent.getStringExtra("team_id");
        checkout_payway_new = (ArrayList<CheckoutBean.CheckoutPayway>) getIntent().getSerializableExtra("payWay");
        showData(type);
    }

    private void showData(int type) {
        // Rows are built first, so with type other than 1 they exist only briefly before
        // paysuccess finishes the screen.
        showItemView();
        if (!TextUtils.isEmpty(payprice)) {
            // The price is prefixed with the currency string; for example, "99.00" shows as that
            // string followed by 99.00.
            tvPrice.setText(getResources().getString(R.string.yuan) + payprice);
        }
        if (!TextUtils.isEmpty(oid)) {
            tvOrderNum.setText(oid);
        }
        if (type == 1) {
            submitSuccess();
        } else {
            paysuccess();
        }
    }

    private void submitSuccess() {
        tv_title.setText(R.string.submit_order);
        tv_showtext.setText("团购提交成功！");
        if (isprepay) {
            tv_pay_label.setText("应付定金：");
        } else {
            tv_pay_label.setText("应付金额：");
        }
        btngohome.setVisibility(android.view.View.GONE);
        // The pay button is made visible only when there is at least one method to choose;
        // otherwise it keeps its visibility from the layout.
        if (checkout_payway_new != null && checkout_payway_new.size() > 0) {
            btnPaynow.setVisibility(View.VISIBLE);
        }
        ConfigData.clearCheckoutData();
    }

    private void editHeader() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.submit_order);
    }

    @Override
    protected View createScrollBody() {
        submitordersuccess_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.submitgroupordersuccess_body, null);
        return submitordersuccess_body;
    }

    public void initView() {
        ll_payview = (LinearLayout) findViewById(R.id.ll_payview);
        tv_pay_label = (TextView) findViewById(R.id.tv_pay_label);
        tv_showtext = (TextView) findViewById(R.id.tv_showtext);

        btnPaynow = (Button) findViewById(R.id.btnPaynow);
        btnCheckOrder = (Button) findViewById(R.id.btnCheckOrder);
        tvOrderNum = (TextView) findViewById(R.id.tvOrderNum);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvTip = (TextView) findViewById(R.id.tvTip);
        btngohome = (Button) findViewById(R.id.btngohome);

        btnPaynow.setOnClickListener(this);
        btnCheckOrder.setOnClickListener(this);
        btngohome.setOnClickListener(this);
    }

    private void showItemView() {
        // Clearing first means a repeated call rebuilds the list rather than appending duplicate
        // rows.
        if (ll_payview.getChildCount() > 0) {
            ll_payview.removeAllViews();
        }
        if (checkout_payway_new != null && checkout_payway_new.size() > 0) {
            for (int i = 0; i < checkout_payway_new.size(); i++) {
                LinearLayout inflate = (LinearLayout) getLayoutInflater().inflate(R.layout.payway_body_item,
                        null);
                RelativeLayout rlPayWay = (RelativeLayout) inflate.findViewById(R.id.rl_payway);
                final RadioButton rbtn_payway = (RadioButton) inflate.findViewById(R.id.rbtn_payway);
                TextView tv_lijian = (TextView) inflate.findViewById(R.id.tv_lijian);
                ImageView iv_icon = (ImageView) inflate.findViewById(R.id.iv_icon);
                // The row's index is stored as its tag so that the shared click handler can find
                // its CheckoutPayway entry.
                rlPayWay.setTag(i);

                TextView tvPayWayName = (TextView) inflate.findViewById(R.id.tv_paywayname);

                rlPayWay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Integer tag = (Integer) v.getTag();
                        RadioButton rb = (RadioButton) v.findViewById(R.id.rbtn_payway);
                        // The entry's id must be a numeric string for parseInt, and pay later
                        // compares the number against 1, 3 and 4.
                        pay_way = Integer.parseInt(checkout_payway_new.get(tag).id);
                        // The radio buttons sit in separately inflated rows, not in a RadioGroup,
                        // so exclusivity is kept by hand: only the button whose reference matches
                        // the tapped row's stays checked.
                        for (int j = 0; j < ll_payview.getChildCount(); j++) {
                            RadioButton rb2 = (RadioButton) ll_payview.getChildAt(j).findViewById(
                                    R.id.rbtn_payway);
                            if (rb == rb2) {
                                rb2.setChecked(true);
                            } else {
                                rb2.setChecked(false);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
                tvPayWayName.setText(checkout_payway_new.get(i).desc);
                // The id picks the icon; an id outside these four keeps the layout's default icon,
                // and only id "3" shows tv_lijian.
                if ("0".equals(checkout_payway_new.get(i).id)) {
                    iv_icon.setImageResource(R.drawable.m_hf);
                } else if ("1".equals(checkout_payway_new.get(i).id)) {
                    iv_icon.setImageResource(R.drawable.zf_zfb1);
                } else if ("3".equals(checkout_payway_new.get(i).id)) {
                    iv_icon.setImageResource(R.drawable.m_yl);
                    tv_lijian.setVisibility(View.VISIBLE);
                } else if ("4".equals(checkout_payway_new.get(i).id)) {
                    iv_icon.setImageResource(R.drawable.zf_wx_);
                }
                ll_payview.addView(inflate);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPaynow:
                // The tracking call comes before the early return because the shared tracking call
                // at the end would otherwise be skipped.
                if (pay_way == -1) {
                    Toast.makeText(this, "请选择支付方式", android.widget.Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A prepay gets its pay code from the server, and the result comes back through
                // inflateContentViews. Otherwise the displayed order number is used as the pay
                // code.
                if (isprepay) {
                    requestGetPayCode();
                } else {
                    pay(tvOrderNum.getText().toString());
                }
                break;
            case R.id.btnCheckOrder:
                Intent intent = new Intent();
                intent.setClass(MyGroupSubmitOrderSuccessActivity.this, MyGroupActivity.class);
                // Makes MyGroupActivity open on its order page.
                intent.putExtra("from", "myaimer");
                startActivity(intent);
                break;
            case R.id.btngohome:
                intent = new Intent();
                // Records a "CURRENTPAGE" entry in the shared SingletonRecord map before the home
                // screen is brought forward.
                SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
                // Brings an existing home activity to the front rather than stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(MyGroupSubmitOrderSuccessActivity.this, Home40Activity.class);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void requestGetPayCode() {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("co_id", oid);
        // A new DataRequestTask replaces mRequestTask on each request.
        mRequestTask = new DataRequestTask(MyGroupSubmitOrderSuccessActivity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GetPayCodeParser.class, mParams,
                HttpType.GETPAYCODE, 100);
    }

    @Override
    public void inflateContentViews(Object param1) {
        // Only a PayCodeBean result is handled; its pay_code is passed on to pay.
        if (param1 instanceof PayCodeBean) {
            String pay_code = ((PayCodeBean) param1).pay_code;
            pay(pay_code);
        }
    }

    /**
     * Any pay_way other than 1, 3 or 4 does nothing. Only the first branch passes a success
     * callback; this class reacts to other completions only in onResume and onActivityResult.
     */
    private void pay(String pay_code) {
        if (pay_way == 1) {// 支付宝
            AlipayUtils alipayUtils = new AlipayUtils(MyGroupSubmitOrderSuccessActivity.this);
            alipayUtils.pay(pay_code, prepayment_id, "tuan",
                    new AlipayUtils.AlipaySuccessCallBack() {
                        @Override
                        public void alipaySuccess(String obj) {
                            paysuccess();
                        }
                    });
        } else if (pay_way == 3) {// 银联
            // This branch uses the order number text and ignores pay_code.
            YlpayTools ylpayTools = new YlpayTools(MyGroupSubmitOrderSuccessActivity.this, tvOrderNum.getText().toString(), prepayment_id, "tuan");
            ylpayTools.yinlian_pay();
        } else if (pay_way == 4) {// 微信
            WxpayTools wxpayTools = new WxpayTools(MyGroupSubmitOrderSuccessActivity.this, pay_code, prepayment_id, "tuan");
            wxpayTools.weixin_pay();
        }
    }

    /**
     * Reached from the type check in showData, the Alipay callback, onResume and onActivityResult.
     * The posted event makes MyGroupActivity's cart fragment reload, and finish removes this
     * screen.
     */
    public void paysuccess() {
        // With no order number, the cart-clearing request is skipped, but navigation still
        // happens.
        if (oid != null) requestClearShopCart(oid);
        Intent intent = new Intent();
        intent.setClass(MyGroupSubmitOrderSuccessActivity.this, GroupStateInfoActivity.class);
        intent.putExtra("groupbuy_id", groupbuy_id);
        intent.putExtra("team_id", team_id);
        startActivity(intent);
        EventBus.getDefault().post(new RefrashShoppingCarEvent());
        finish();
    }

    private void requestClearShopCart(String memberId) {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("member_id", memberId);
        mRequestTask = new DataRequestTask(MyGroupSubmitOrderSuccessActivity.this, true);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, PublicParser.class, mParams, HttpType.TUAN_PAYSUCCESS, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is shared and static, so it is reset before paysuccess runs; otherwise a later
        // resume would run paysuccess again.
        if (Constant.weixinpaysuccess) {
            Constant.weixinpaysuccess = false;
            paysuccess();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 444, the order list is opened and this screen finishes; the result
        // extras are still checked afterwards.
        if (requestCode == 444) {
            Intent intent = new Intent();
            intent.setClass(this, OrderListActivity.class);
            startActivity(intent);
            finish();
        }
        if (data == null) {
            return;
        }
        // The result is compared case-insensitively. "fail" and "cancel" show the same failure
        // toast, and any other value is ignored.
        String str = data.getExtras().getString("pay_result");

        if (str.equalsIgnoreCase("success")) {
            paysuccess();
        } else if (str.equalsIgnoreCase("fail")) {
            Toast.makeText(MyGroupSubmitOrderSuccessActivity.this, "支付失败！", android.widget.Toast.LENGTH_SHORT).show();
        } else if (str.equalsIgnoreCase("cancel")) {
            Toast.makeText(MyGroupSubmitOrderSuccessActivity.this, "支付失败！", android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void requestNetData() {

    }
}
