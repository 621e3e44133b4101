/*
 * Confirms a submitted gift-code redemption for the order whose id arrives in the intent. When
 * that order still has a positive delivery fee, it also lets the user pick a payment method and
 * pay the fee. initialize reads the extras, and process fills the views and, only when the fee is
 * positive, builds one selectable row per payment method into ll_payview. btngohome then either
 * starts payment with the selected method or, when no fee is left, returns to Home40Activity.
 * paysuccess sets the fee to zero, which turns that same button into plain navigation home.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.tools.AlipayUtils;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.WxpayTools;
import com.ixmenex.auto.tools.YlpayTools;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SubmitGiftCodeSuccessActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_title,tvOrderNum,tv_showtext;
    private Button btngohome,btnCheckOrder;

    private RelativeLayout submitgiftcodesuccess_body;
    /**
     * pay_way holds the numeric id of the selected method; -1 means none has been chosen, and
     * onClick then refuses to pay.
     */
    private int pay_way = -1;

    private String orderid,delivery_fee_show,msg;
    private Double delivery_fee;

    private LinearLayout ll_payview;
    private ArrayList<CheckoutBean.CheckoutPayway> checkout_payway_new;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        // A missing "delivery_fee" extra reads as 0.0, which the rest of the class treats as
        // nothing to pay.
        delivery_fee = intent.getDoubleExtra("delivery_fee",0.0);
        // Formats the fee to two decimals for display, e.g. 5 gives "5.00" and 12.5 gives "12.50".
        // The raw Double is kept for the > 0.0 comparisons.
        DecimalFormat df=new DecimalFormat("0.00");
        delivery_fee_show =df.format(delivery_fee);
        // The cast is unchecked. A missing extra gives null, which showItemView handles like an
        // empty list by building no rows.
        checkout_payway_new = (ArrayList<CheckoutBean.CheckoutPayway>) getIntent().getSerializableExtra("payWay");
        msg = intent.getStringExtra("msg");
    }

    @Override
    protected void process(Bundle extras) {
        super.process(extras);
        editHeader();
        initView();
        tvOrderNum.setText("订单号："+orderid);

        // The pay rows are built only in this branch, so when there is no fee ll_payview stays
        // empty.
        if(delivery_fee>0.0){
            tv_showtext.setText("兑换成功，您还需支付运费"+delivery_fee_show+"元");
            btngohome.setText("去支付运费");
            showItemView();
        }else{
            btngohome.setText("去逛逛");
        }
    }


    private void editHeader(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.submit_order);
    }

    @Override
    protected View createScrollBody() {
        submitgiftcodesuccess_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.submitgiftcodesuccess_body,null);
        return submitgiftcodesuccess_body;
    }

    public  void initView(){
        ll_payview = (LinearLayout) findViewById(R.id.ll_payview);
        tvOrderNum = (TextView)findViewById(R.id.tvOrderNum);
        tv_showtext = (TextView)findViewById(R.id.tv_showtext);
        btngohome = (Button)findViewById(R.id.btngohome);
        btnCheckOrder = (Button)findViewById(R.id.btnCheckOrder);
        btngohome.setOnClickListener(this);
        btnCheckOrder.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every return from a started activity, including OrderDetailActivity with request code
        // 444, only sets mIsActive; the request code, result code and data are not read.
        mIsActive = true;
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btngohome:
                if(delivery_fee>0.0){
                    if(pay_way==-1){
                        Toast.makeText(this, "请选择支付方式",Toast.LENGTH_SHORT).show();
                    }else{
                        pay(orderid);
                    }
                }else{
                    Intent intent= new Intent();
                    // The target page is recorded twice: as the string "7" in SingletonRecord's
                    // shared map and as the int extra "currentpage".
                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing Home40Activity in the task
                    // to the front instead of starting another one.
                    SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE","7");
                    intent.putExtra("currentpage",7);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(this, Home40Activity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btnCheckOrder://查看订单
                Intent intent = new Intent(this,OrderDetailActivity.class);
                intent.putExtra("orderid",orderid);
                this.startActivityForResult(intent,444);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void pay(String orderid) {
        // Ids 1, 3 and 4 each go to a different payment helper, and any other selected id starts
        // nothing. Only the AlipayUtils path gets a callback here; a WxpayTools success reaches
        // this screen through Constant.weixinpaysuccess in onResume.
        if (pay_way == 1) {
            AlipayUtils alipayUtils = new AlipayUtils(this);
            alipayUtils.pay(orderid, "", "order", new AlipayUtils.AlipaySuccessCallBack() {
                @Override
                public void alipaySuccess(String order_id) {
                    paysuccess();
                }
            });
        } else if (pay_way == 3) {
            YlpayTools ylpayTools = new YlpayTools(SubmitGiftCodeSuccessActivity.this, orderid, "", "order");
            ylpayTools.yinlian_pay();
        } else if (pay_way == 4) {
            WxpayTools wxpayTools = new WxpayTools(SubmitGiftCodeSuccessActivity.this, orderid, "", "order");
            wxpayTools.weixin_pay();
        }
    }
    /**
     * Setting delivery_fee to zero makes the next btngohome click go home instead of paying again.
     * Clearing ll_payview removes the method rows, while pay_way keeps its last value.
     */
    public void paysuccess(){
        tv_title.setText("支付成功");
        tv_showtext.setText("礼品卡兑换成功！");
        btngohome.setText("去逛逛");
        delivery_fee = 0.0;//修改成运费为0
        if(ll_payview.getChildCount()>0){
            ll_payview.removeAllViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static and shared, so it is reset before paysuccess runs; that way one
        // success is handled only once, even if onResume fires again.
        if(Constant.weixinpaysuccess){
            Constant.weixinpaysuccess = false;
            paysuccess();
        }
    }

    private void showItemView(){
        if(ll_payview.getChildCount()>0){
            ll_payview.removeAllViews();
        }
        if(checkout_payway_new!=null&&checkout_payway_new.size()>0) {
            for (int j = 0; j < checkout_payway_new.size(); j++) {
                LinearLayout paywayItemBody = (LinearLayout) getLayoutInflater().inflate(R.layout.payway_body_item, null);
                RelativeLayout rl_payway = (RelativeLayout) paywayItemBody.findViewById(R.id.rl_payway);
                RadioButton rbtn_payway = (RadioButton) paywayItemBody.findViewById(R.id.rbtn_payway);
                TextView tv_lijian = (TextView) paywayItemBody.findViewById(R.id.tv_lijian);
                ImageView iv_icon = (ImageView) paywayItemBody.findViewById(R.id.iv_icon);
                // The row's tag holds its index j, which the listener uses to find the matching
                // entry in checkout_payway_new.
                rl_payway.setTag(j);
                TextView tv_paywayname = (TextView) paywayItemBody.findViewById(R.id.tv_paywayname);
                rl_payway.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Integer tag = (Integer) v.getTag();
                        RadioButton rbtn_payway = (RadioButton) v.findViewById(R.id.rbtn_payway);
                        // The entry's id must be a decimal integer string, or parseInt throws
                        // NumberFormatException when the row is clicked.
                        pay_way = Integer.parseInt(checkout_payway_new.get(tag).id);
                        // The rows are inflated separately and not grouped, so single selection is
                        // enforced by hand. The loop checks the clicked row's button and unchecks
                        // the button in every other child of ll_payview.
                        for(int m=0;m<ll_payview.getChildCount();m++){
                            RadioButton rbtn_payway_child = (RadioButton) ll_payview.getChildAt(m).findViewById(R.id.rbtn_payway);
                            if(rbtn_payway == rbtn_payway_child){
                                rbtn_payway_child.setChecked(true);
                            }else{
                                rbtn_payway_child.setChecked(false);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tv_paywayname.setText(checkout_payway_new.get(j).desc);
                // Ids "0", "1", "3" and "4" each get their own icon, and "3" also reveals
                // tv_lijian. Any other id keeps the layout's default icon.
                if ("0".equals(checkout_payway_new.get(j).id)) {
                    iv_icon.setImageResource(R.drawable.m_hf);
                } else if ("1".equals(checkout_payway_new.get(j).id)) {
                    iv_icon.setImageResource(R.drawable.zf_zfb1);
                } else if ("3".equals(checkout_payway_new.get(j).id)) {
                    iv_icon.setImageResource(R.drawable.m_yl);
                    tv_lijian.setVisibility(View.VISIBLE);
                } else if ("4".equals(checkout_payway_new.get(j).id)) {
                    iv_icon.setImageResource(R.drawable.zf_wx_);
                }
                ll_payview.addView(paywayItemBody);
            }
        }
    }
}
