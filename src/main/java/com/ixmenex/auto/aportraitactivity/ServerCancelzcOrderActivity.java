/*
 * Shows a fixed page of return and exchange rules. initialize sets the inherited page flags, and
 * createScrollBody inflates the body layout. process then sets the header title and fills three
 * text views with fixed HTML text. Nothing is fetched, because requestNetData is empty.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;

/**
 * 取消修改订单换货规则
 */
public class ServerCancelzcOrderActivity extends BaseActivity{
    private LinearLayout servercancelzcorder_body;
    private TextView tv_nogoodsrejectedbrief,tv_pactsconbrief;
    private TextView tv_lead_titlebrief;
    @Override
    protected void initialize() {
        // These flags are inherited from BaseActivity. Every page in this package sets the same
        // values, except that the web view page uses footerstyle 2.
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 1;
        mShowBody = true;
        isShowLoadingPage = false;

    }

    @Override
    protected void process(Bundle savedInstanceState){
        super.process(savedInstanceState);
        editHeader();
        tv_lead_titlebrief=(TextView) findViewById(R.id.tv_lead_titlebrief);
        tv_nogoodsrejectedbrief=(TextView) findViewById(R.id.tv_nogoodsrejectedbrief);
        tv_pactsconbrief=(TextView) findViewById(R.id.tv_pactsconbrief);
        // Html.fromHtml turns each <br> into a line break, so each rule shows on its own line; set
        // as a plain string, the tags would show as text.
        String briefHtml = "所有文胸不配赠佳美垫，如需请购买。<br>特价泳衣有些没有保护贴，但均是新品，请您放心购买。<br>所退回的商品应使用快递送货上门服务，需收件方上门收货的物流方式一律拒收并不予办理退换货申请；<br>因错发或质量问题等引起的商品退换请使用雅朵公司制定的快递公司返回。<br>套装订单只支付文胸退换货，内裤按吊牌价价格购买，敬请谅解！";
        tv_lead_titlebrief.setText(Html.fromHtml(briefHtml));

        // Seven numbered exchange rules are joined with +, and every rule but the last ends in
        // <br>, so the text ends without a trailing line break.
        String pactcon="1.换货只能换同价位或同款产品；<br>" +
                "2.因发货失误或商品存在质量问题可退换货，费用由官方商城来承担；硅胶类、袜类、打底裤类产品没有质量问题不予退化货<br>" +
                "3.收货时确认商品有质量问题请联系客服，告知商品本身存在质量问题的具体情况、产品数量并将相关证据提供给客服<br>" +
                "4.因买家自身原因（如尺码不适合或不喜欢），在不影响商品二次销售的条约下，可享受免费退换货一次，以签收日期为准，30日内办理；<br>" +
                "5.退换商品的外包装、配件、吊牌、赠品等齐全，商品应保持收到时的原貌；<br>" +
                "6.已开据的发票或销售明细单完整；<br>" +
                "7.通常情况下，一张订单只能进行一次退换货操作，所以为了保证您的权益，请您考虑周期后与我们联系。";
        tv_pactsconbrief.setText(Html.fromHtml(pactcon));

       // Twelve numbered cases in which a return is refused, built the same way as the rules above
       // and shown as given.
       String nogoodsrejected= "1.内裤、塑裤属个人卫生用品，非质量问题不予退换；<br>" +
               "2.特价商品//积分、代金券购买商品/赠品等，非产品质量问题，不予退换；<br>" +
               "3.秒杀、促销等活动中标明不退不换商品；<br>" +
               "4.经穿着、洗涤、污损等，影响二次销售的商品；<br>" +
               "5.已修改加工后的商品；<br>" +
               "6.赠品、吊牌、配件、外包装有损或丢失；<br>" +
               "7.已开据的发票或销售明细单丢失，不予退换；<br>" +
               "8.真丝类商品在发货前均已严格检验质量，此类商品极易损坏，因此如果您订购此类商品，请务必接收商品时现场检验；<br>" +
               "9.商品质量，如有问题请立即联系在线客服；<br>" +
               "10.非雅朵正规商品，没有购买记录，有大量恶意退换现象的商品；<br>" +
               "11.收到货物超过30天（以顾客签收日期为准）的商品；<br>" +
               "12.网上购买的商品，不能在实体店退换货；实体店购买的商品也不能在网上退换货。";
        tv_nogoodsrejectedbrief.setText(Html.fromHtml(nogoodsrejected));

    }

    /**
     * Inflating with a null parent means the root's XML layout parameters are not applied until
     * the view is added to a parent.
     */
    @Override
    protected View createScrollBody() {
        /* 显示Body */
        servercancelzcorder_body = (LinearLayout) getLayoutInflater().inflate(R.layout.servercancelzcorder_body,null);
        return servercancelzcorder_body;
    }

    /**
     * findViewById returns null if tv_title is not in the current view tree, and setText would
     * then throw.
     */
    private void editHeader() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.pactcon);
    }
    /**
     * Left empty because this page loads nothing over the network.
     */
    @Override
    protected void requestNetData() {

    }
}
