/*
 * Shows the price and terms of one card product and submits either its purchase or its free trial.
 * type and productid arrive as intent extras and are read in process, and requestNetData sends
 * them to fetch a YouxiangBuyBean. inflateContentViews then fills the price views and sets up the
 * pay button for either the "exp" trial case or the paid case. Tapping the pay button posts the
 * amount, and the YouxiangPayMentBean that comes back either ends the screen at once or opens the
 * order screen. This screen sets result code 22222 itself and also passes it back from the order
 * screen, so the caller learns of success either way.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.SubmitOrderSuccessNewActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.YouxiangBuyBean;
import com.ixmenex.auto.bean.YouxiangPayMentBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.YouXiangBuyParser;
import com.ixmenex.auto.parse.YouXiangPayMentParser;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * Class Note:
 * 优享卡购买
 */
public class YouXiangBuyActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout youxiangbuy_body;
    /**
     * 原始金额
     */
    private TextView tv_orimoney;
    /**
     * 时间/年
     */

    private TextView tv_time;

    /**
     * 价格
     */

    private TextView tv_peymoney;

    /**
     * 勾选按钮
     */

    private ImageView iv_check;

    /**
     * 是否勾选tag
     */

    private boolean isSelectX=false;

    /**
     * 用户协议
     */

    private TextView tv_xieyi;

    /**
     * Row shown only in the paid case and hidden for the free trial.
     */
    private LinearLayout ll_view;

    /**
     * 支付按钮
     */

    private TextView tv_paybtn;

    /**
     * Last product bean from the server. It stays null until the first response, which is why
     * every click path checks it first.
     */
    private YouxiangBuyBean youxiangBuyBean;
    private YouxiangPayMentBean youxiangPayMentBean;

    /**
     * Both come from the launching intent's "type" and "productid" extras and are sent unchanged
     * as the request parameters "type" and "product_id".
     */
    private String type;
    private String productid;
    /**
     * 特权布局
     */

    private LinearLayout ll_tq1;

    private LinearLayout ll_tq2;

    private LinearLayout ll_tq3;

    private LinearLayout ll_tq4;

    private LinearLayout ll_tq5;


    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        mShowBody = true;                    //是否显示中间的容器
        isShowLoadingPage = false;        //是否显示加载页
    }

    @Override
    protected void requestNetData() {
        // Builds the product query from the two intent extras. The parser class passed in means
        // the reply reaches inflateContentViews as a YouxiangBuyBean.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("product_id", productid);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(
                4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                YouXiangBuyParser.class, //设置解析类
                map,                     //塞入参数
                HttpType.PRECARDBUY,
                100);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("优享卡购买");
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        productid = intent.getStringExtra("productid");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected View createScrollBody() {

        youxiangbuy_body = (LinearLayout) getLayoutInflater().inflate(R.layout.youxiangbuy_body, null);
        tv_orimoney = (TextView) youxiangbuy_body.findViewById(R.id.tv_orimoney);
        tv_time = (TextView) youxiangbuy_body.findViewById(R.id.tv_time);
        tv_peymoney = (TextView) youxiangbuy_body.findViewById(R.id.tv_peymoney);
        iv_check = (ImageView) youxiangbuy_body.findViewById(R.id.iv_check);
        iv_check.setOnClickListener(this);
        tv_xieyi = (TextView) youxiangbuy_body.findViewById(R.id.tv_xieyi);
        ll_view = (LinearLayout) youxiangbuy_body.findViewById(R.id.ll_view);
        tv_paybtn = (TextView) youxiangbuy_body.findViewById(R.id.tv_paybtn);
        tv_paybtn.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        ll_tq1=(LinearLayout) youxiangbuy_body.findViewById(R.id.ll_tq1);
        ll_tq2=(LinearLayout) youxiangbuy_body.findViewById(R.id.ll_tq2);
        ll_tq3=(LinearLayout) youxiangbuy_body.findViewById(R.id.ll_tq3);
        ll_tq4=(LinearLayout) youxiangbuy_body.findViewById(R.id.ll_tq4);
        ll_tq5=(LinearLayout) youxiangbuy_body.findViewById(R.id.ll_tq5);
        return youxiangbuy_body;
    }

    @Override
    public void inflateContentViews(Object parserObj) {
        // Both request kinds share this callback, so the branch is picked by the runtime type of
        // the parsed result.
        if (parserObj instanceof YouxiangBuyBean) {
            youxiangBuyBean = (YouxiangBuyBean) parserObj;
            //免费体验情况
            if ("exp".equals(youxiangBuyBean.precart_type)) {
                tv_paybtn.setText("免费体验");
                tv_paybtn.setTextColor(Color.parseColor("#c80f3c"));
                tv_paybtn.setBackgroundResource(R.drawable.btn_ty_long);
                ll_view.setVisibility(View.GONE);
                isSelectX=true;
            } else {
                //购买情况
                tv_paybtn.setText("立即支付");
                tv_paybtn.setTextColor(Color.parseColor("#ffffff"));
                tv_paybtn.setBackgroundResource(R.drawable.btn_normal_long);
                ll_view.setVisibility(View.VISIBLE);
                // The original price is shown struck through only when it differs from the amount
                // charged. For example, amount "99" with precart_price "199" shows "199元/年" with a
                // line through it, while equal strings hide the view.
                if (youxiangBuyBean.amount.equals(youxiangBuyBean.precart_price)) {
                    tv_orimoney.setVisibility(View.GONE);
                } else {
                    tv_orimoney.setVisibility(View.VISIBLE);
                    tv_orimoney.setText(youxiangBuyBean.precart_price + "元/年");
                    // OR-ing the flag keeps the paint flags already set on the view and adds
                    // strike-through.
                    tv_orimoney.setPaintFlags(tv_orimoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
            tv_time.setText("/" + youxiangBuyBean.time);
            tv_peymoney.setText(youxiangBuyBean.amount);

        } else if (parserObj instanceof YouxiangPayMentBean) {
            youxiangPayMentBean = (YouxiangPayMentBean) parserObj;
            // When the payment bean's precard_free field equals "precard_free", nothing is left to
            // pay, so the screen reports success and closes with 22222. Otherwise the bean goes to
            // the order screen under request code 11111.
            if ("precard_free".equals(youxiangPayMentBean.precard_free)) {  //免费体验
                Toast.makeText(this, "开通成功", Toast.LENGTH_SHORT).show();
                setResult(22222);
                finish();

            } else {  //立即支付
                Intent intent = new Intent();
                intent.setClass(this, SubmitOrderSuccessNewActivity.class);
                intent.putExtra("submitorder", youxiangPayMentBean);
                startActivityForResult(intent, 11111);
            }


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a 22222 reply to the 11111 order request is forwarded. Any other result leaves this
        // screen open so the user can try again.
        if (requestCode == 11111 && resultCode == 22222) {
            setResult(22222);
            finish();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_xieyi:               //协议
                // Early returns call the tracking helper themselves because they skip the call at
                // the end of the method, keeping one tracking call per click.
                if(youxiangBuyBean==null||TextUtils.isEmpty(youxiangBuyBean.buy_rule)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url",youxiangBuyBean.buy_rule);
                intent.putExtra("title","用户协议");
                startActivity(intent);
                break;
            case R.id.tv_paybtn:           //支付按钮
                if(youxiangBuyBean==null||TextUtils.isEmpty(youxiangBuyBean.amount)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Trials submit without the agreement check. Paid purchases need isSelectX, and
                // without it a toast asks the user to read the agreement.
                if ("exp".equals(youxiangBuyBean.precart_type)) {  //直接提交
                     requestSubmit(youxiangBuyBean.amount);
                }else{
                    if (isSelectX) {  //提交
                        requestSubmit(youxiangBuyBean.amount);
                    }
                    else{
                        Toast.makeText(this, "请阅读爱慕优享会员正式期-用户协议", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.iv_check:           //选择框
                // Toggles the tick and swaps its image so the icon always matches isSelectX.
                if(isSelectX){
                    iv_check.setImageResource(R.drawable.select_round_no);
                    isSelectX=false;
                }
                else{
                    iv_check.setImageResource(R.drawable.select_round_yes);
                    isSelectX=true;
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posts only the amount. The reply is parsed by YouXiangPayMentParser and handled in the
     * YouxiangPayMentBean branch of inflateContentViews.
     */
    private void requestSubmit(String amount) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("amount", amount);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(
                4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                YouXiangPayMentParser.class, //设置解析类
                map,                     //塞入参数
                HttpType.PRECARDPAYMENT,
                100);
    }


}
