/*
 * Runs the checkout screen for a crowdfunding purchase. It reads the crowdfunding, product and
 * quantity values from the launching Intent and posts a checkout request. From the returned
 * CrowdfundingCheckoutBean it fills in the address, order memo, coupon state, goods list and price
 * totals. The address, memo and coupon choices are read from static ConfigData fields, which the
 * address list, memo and coupon screens opened here can change. Submitting posts an order request,
 * and a CrowdfundingSubmitOrderBean reply opens the order-success screen. Gift colour and size
 * choices come back from the goods adapter through ColorListener, and submission is blocked until
 * one is chosen.
 */
package com.telbetra;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.AddressListActivity;
import com.ixmenex.auto.aportraitactivity.OrderMessageActivity;
import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.dealcenter.MySubmitOrderSuccessActivity;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.NestListView;
import com.telbetra.adatper.CrowdfundingBalanceListAdapter;
import com.telbetra.bean.CrowdfundingCheckoutBean;
import com.telbetra.bean.CrowdfundingSubmitOrderBean;
import com.telbetra.bean.CrowdfundingSubmitParser;
import com.telbetra.parser.CrowdfundingDealCenterParser;
import com.dordavik.CouponListActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 众筹支付结算详情
 */
public class CrowdfundingDealCenterActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlCoupon, rl_bottom_nomal;
    private RelativeLayout rlMessage, rlPeoInfo, rlMsg, rlDetailMsg;
    private ImageView ivArrs;
    private Button btnShow, btnSubmitOrder,btn_forgetpass;
    private TextView tvName, tvAddDetail, tvPhone, tvOrderMsg,tv_totalSelectMoney,tvTransPrice,tv_couponlabel, tv_point,tvTotalPrice;
    private NestListView lvGoods;
    private RelativeLayout crowdfundingdealcenter_body;
    private TextView tvUseCarded;

    /**
     * Sent as address_id by both requests. It is empty when no usable address is known, and
     * showAddress may fill it with the server's default consignee id.
     */
    String addressid = "";
    String customer_memo = "",prodcutid,num,crowdfunding_id;
    /**
     * Sent as cancel_use_coupon. It becomes "n" whenever a coupon id is present at checkout and
     * "y" after the remove button is tapped; otherwise it keeps its last value.
     */
    public String cancel_use_coupon = "",moren_coupon = "";

    /**
     * 定义商品适配器
     */
    CrowdfundingBalanceListAdapter adapter;
    /**
     * The latest checkout reply, read by showAddress, showCoupon and the coupon-row click; it
     * stays null until the first checkout bean arrives.
     */
    private CrowdfundingCheckoutBean crowdfundingCheckoutBean;

    @Override
    protected void initialize() {
        this.mHideInfoBar = true;
        this.mHideTitleBar = true;
        this.mHasTitle = true;
        this.mHasNavigateBar = true;
        this.footerstyle = 2;
        this.mShowBody = true;
        // These extras are read once here, and every later checkout or submit request reuses them.
        crowdfunding_id = getIntent().getStringExtra("crowdfunding_id");
        num = getIntent().getStringExtra("num");
        prodcutid = getIntent().getStringExtra("product_id");


    }

    @Override
    protected void onResume() {
        mIsConnected =false;
        super.onResume();
    }

    @Override
    protected void requestNetData() {

        // Uses the ConfigData address id unless that address is flagged deleted, in which case the
        // id is blanked. If an address exists but has an empty id, addressid keeps whatever value
        // it already had.
        if(ConfigData.address != null){
            if(ConfigData.address.id != null && !"".equals(ConfigData.address.id)){
                if(ConfigData.address.isdelete){
                    addressid = "";
                }else{
                    addressid = ConfigData.address.id;
                }
            }
        }else{
            addressid = "";
        }
        //进行数据请求网络
          requestDealcenter(crowdfunding_id,prodcutid,num,addressid,customer_memo);
    }

    /**
     * 请求网络结算中心
     */
    private void requestDealcenter(String product_ids, String quantitys, String cartids, String addressId, String postMsg) {
        // The first three arguments fill crowdfunding_id, product_id and num in that order.
        // requestNetData passes crowdfunding_id, prodcutid and num, so each value lands on the key
        // of the same name. The memo is taken from ConfigData.orderMessage, not from postMsg.
        Map<String, String> map = new HashMap<String, String>();
        map.put("crowdfunding_id", product_ids);
        map.put("product_id", quantitys);
        map.put("num", cartids);
        map.put("address_id", addressId);
        map.put("customer_memo", ConfigData.orderMessage);

        // A chosen coupon forces the flag to "n". With no coupon id the flag is left as is, so
        // after the remove button it stays "y", and coupon_code is then sent empty.
        if(!TextUtils.isEmpty(ConfigData.couponId)){
            cancel_use_coupon = "n";
        }
        map.put("coupon_code",ConfigData.couponId);
        map.put("cancel_use_coupon", cancel_use_coupon);
        mRequestTask = new DataRequestTask(this);
        // The checkout branch of inflateContentViews handles a CrowdfundingCheckoutBean.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CrowdfundingDealCenterParser.class, map, HttpType.CROWDFUNDING_CHECKOUT, 100);

    }

    private void requestSubmit() {
        // Precondition: once the adapter has reported a gift through setHavegift(true), a gift
        // product must be picked first. Otherwise a toast is shown and nothing is sent.
        if(havegift&&TextUtils.isEmpty(selectgiftproductid)){
            Toast.makeText(this, "请选择赠品的颜色尺码", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> map = new HashMap<String, String>();

        String giftProductId = selectgiftproductid;
        // Gift fields are added only after a pick, and gift_num carries the which value last
        // passed to onSelected.
        if(!TextUtils.isEmpty(giftProductId)) {
            map.put("gift_product_id", giftProductId);
            int giftNum =selectgiftnum;
            map.put("gift_num", giftNum+"");
        }
        map.put("crowdfunding_id", crowdfunding_id);
        map.put("product_id", prodcutid);
        map.put("num", num);

        // Unlike the checkout request, memo and coupon_code are sent here only when they are
        // non-empty.
        if(ConfigData.orderMessage != null && !"".equals(ConfigData.orderMessage)){
            map.put("customer_memo", ConfigData.orderMessage);
        }
        if(ConfigData.couponId != null && !"".equals(ConfigData.couponId)){
            map.put("coupon_code", ConfigData.couponId);
        }
        map.put("cancel_use_coupon", cancel_use_coupon);
        // Carries the id last resolved by requestNetData or showAddress, which may be the server's
        // default consignee.
        map.put("address_id", addressid);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CrowdfundingSubmitParser.class, map, HttpType.CROWDFUNDING_SUBMIT, 100);

    }

    @Override
    protected void process(Bundle bundle) {
        // The header is set up before initView, so the title-bar submit button is wired together
        // with the body's views.
        editHeader();
        initView();
    }

    //改变标题栏对应属性
    private void editHeader() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        // The title-bar button is relabelled as a second submit button; it and btnSubmitOrder both
        // lead to requestSubmit.
        btn_forgetpass = (Button) findViewById(R.id.btn_forgetpass);
        btn_forgetpass.setOnClickListener(this);
        btn_forgetpass.setText("提交订单");
        btn_forgetpass.setTextColor(Color.parseColor("#5285BB"));
        btn_forgetpass.setVisibility(View.VISIBLE);
        title.setText(R.string.balanceAcount);
    }

    public void initView() {
        rl_bottom_nomal = (RelativeLayout)findViewById(R.id.rl_bottom_nomal);
        tv_point = (TextView)findViewById(R.id.tv_point);
        tvTotalPrice = (TextView)findViewById(R.id.tvTotalPrice);

        rlMessage = (RelativeLayout) findViewById(R.id.rlMessage);
        rlMessage.setOnClickListener(this);
        rlPeoInfo = (RelativeLayout) findViewById(R.id.rlPeoInfo);
        rlPeoInfo.setOnClickListener(this);
        rlDetailMsg = (RelativeLayout) findViewById(R.id.rlDetailMsg);
        rlMsg = (RelativeLayout) findViewById(R.id.rlMsg);
        tvName = (TextView) findViewById(R.id.tvName);
        tvAddDetail = (TextView) findViewById(R.id.tvAddDetail);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvOrderMsg = (TextView) findViewById(R.id.tvOrderMsg);
        btnShow = (Button) findViewById(R.id.btnShow);
        btnShow.setOnClickListener(this);
        tvUseCarded = (TextView) findViewById(R.id.tvUseCarded);
        ivArrs = (ImageView) findViewById(R.id.ivArr);
        tv_couponlabel =(TextView)findViewById(R.id.tv_couponlabel);
        rlCoupon = (RelativeLayout) findViewById(R.id.rlCoupon);
        rlCoupon.setOnClickListener(this);
        lvGoods = (NestListView) findViewById(R.id.lvGoods);
        tv_totalSelectMoney = (TextView)findViewById(R.id.tv_totalSelectMoney);
        tvTransPrice =(TextView)findViewById(R.id.tvTransPrice);
        btnSubmitOrder = (Button) findViewById(R.id.btnSubmitOrder);
        btnSubmitOrder.setOnClickListener(this);
    }

    @Override
    public void inflateContentViews(Object bean) {

        if (bean instanceof CrowdfundingCheckoutBean) {
            crowdfundingCheckoutBean = (CrowdfundingCheckoutBean) bean;
            showAddress();//显示地址
            // Shows the saved order memo, or the placeholder text when the memo is empty.
            if(!"".equals(ConfigData.orderMessage)) {
                tvOrderMsg.setText(ConfigData.orderMessage);
            }else{
                tvOrderMsg.setText("订单附言");
            }
            showCoupon();

            if(crowdfundingCheckoutBean.checkout_productlist != null) {
                // The adapter gets the current gift selection and colorListener, so a list rebuilt
                // after a new checkout reply keeps the chosen gift and keeps reporting changes.
                adapter = new CrowdfundingBalanceListAdapter(this, crowdfundingCheckoutBean.checkout_productlist, false, "","","", selectgiftproductid, selectgiftnum, isshowbuzhu, colorandsize, colorListener);
                // Showing the list and setting the adapter are queued on the list view with post
                // instead of being done right away.
                lvGoods.post(new Runnable() {
                    @Override
                    public void run() {
                        lvGoods.setVisibility(View.VISIBLE);
                        lvGoods.setAdapter(adapter);
                    }
                });

            }

            tv_totalSelectMoney.setText(crowdfundingCheckoutBean.checkout_statistics.price4.value);

            // Shipping is shown as free only when price2 is exactly the string "￥0.00"; any other
            // text is shown as given.
            if("￥0.00".equals(crowdfundingCheckoutBean.checkout_statistics.price2.value)) {
                tvTransPrice.setText("包邮");
            }else{
                tvTransPrice.setText(crowdfundingCheckoutBean.checkout_statistics.price2.value);
            }
            // Only the first product's score and subtotal are shown. An empty score shows "0", and
            // the subtotal is prefixed with the yuan string resource.
            if(crowdfundingCheckoutBean.checkout_productlist != null && !crowdfundingCheckoutBean.checkout_productlist.isEmpty()) {
                if(crowdfundingCheckoutBean.checkout_productlist.get(0).score != null && !"".equals(crowdfundingCheckoutBean.checkout_productlist.get(0).score)) {
                    tv_point.setText(crowdfundingCheckoutBean.checkout_productlist.get(0).score);
                }else{
                    tv_point.setText("0");
                }
                tvTotalPrice.setText(getResources().getString(R.string.yuan)+crowdfundingCheckoutBean.checkout_productlist.get(0).subtotal);
            }
        } else if (bean instanceof CrowdfundingSubmitOrderBean) {
            // A successful submit opens the success screen with the pay way, type 1, the order id,
            // the prepayment id and the formatted price. finish then removes this checkout from
            // the back stack.
            CrowdfundingSubmitOrderBean crowdfundingSubmitOrderBean = (CrowdfundingSubmitOrderBean)bean;
            Intent intent = new Intent();
            intent.setClass(this, MySubmitOrderSuccessActivity.class);
            intent.putExtra("payWay", crowdfundingSubmitOrderBean.payway);
            intent.putExtra("type", 1);
            intent.putExtra("oid", crowdfundingSubmitOrderBean.orderid);
            intent.putExtra("prepayment_id", crowdfundingSubmitOrderBean.prepayment_id);
            intent.putExtra("payprice", formatPrice(crowdfundingSubmitOrderBean.submitorder.price));
            startActivity(intent);
            finish();
        }
    }

    /**
     * 格式化价格，保留两位小数
     *
     * @param o
     * @return
     */
    public String formatPrice(double o) {
        // The pattern always gives two decimals, for example 12.5 becomes "12.50" and 3 becomes
        // "3.00".
        DecimalFormat nf = new DecimalFormat("0.00");
        String format = nf.format(o);
        return format;
    }

    private void showCoupon() {
        // With a coupon applied, the remove button and applied label are shown and the coupon row
        // is disabled, so another coupon can't be chosen until this one is removed.
        if(!TextUtils.isEmpty(crowdfundingCheckoutBean.checkout_usecouponcode)){//使用了优惠券
            btnShow.setVisibility(View.VISIBLE);
            tvUseCarded.setVisibility(View.VISIBLE);
            ivArrs.setVisibility(View.INVISIBLE);
            tv_couponlabel.setVisibility(View.GONE);
            rlCoupon.setEnabled(false);
        }else{
            tv_couponlabel.setVisibility(View.VISIBLE);
            if(crowdfundingCheckoutBean.checkout_couponcard != null && crowdfundingCheckoutBean.checkout_couponcard.size() > 0) {
                // The label counts the usable coupons, for example three cards give "您有3张优惠券可用".
                tv_couponlabel.setText("您有"+crowdfundingCheckoutBean.checkout_couponcard.size()+"张优惠券可用");
            }else{
                tv_couponlabel.setText("您没有可用的优惠券");
            }
            ivArrs.setVisibility(View.VISIBLE);
            btnShow.setVisibility(View.GONE);
            tvUseCarded.setVisibility(View.GONE);
            rlCoupon.setEnabled(true);
        }
    }

    @Override
    protected View createLinearBody() {
        crowdfundingdealcenter_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.crowdfundingdealcenter_body, null);
        return crowdfundingdealcenter_body;
    }



    private void showAddress() {

        // When no address has been chosen elsewhere, the server's default consignee is shown and
        // its id is copied into addressid, so a submit uses that address.
        if(ConfigData.address == null){
            CheckoutBean.CheckoutConsigneeinfo crowdfundingCheckoutConsigneeinfo = crowdfundingCheckoutBean.checkout_consigneeinfo;
            if (crowdfundingCheckoutConsigneeinfo != null && !TextUtils.isEmpty(crowdfundingCheckoutConsigneeinfo.id)) {//默认收货地址不为空
                addressid = crowdfundingCheckoutConsigneeinfo.id;
                rlDetailMsg.setVisibility(View.VISIBLE);
                rlMsg.setVisibility(View.GONE);
                String userName = crowdfundingCheckoutConsigneeinfo.user_name;
                // Province, city, county and street are joined with single spaces.
                String areaAdd = crowdfundingCheckoutConsigneeinfo.province + " " + crowdfundingCheckoutConsigneeinfo.city + " " + crowdfundingCheckoutConsigneeinfo.county + " " + crowdfundingCheckoutConsigneeinfo.address;
                String userPhone = crowdfundingCheckoutConsigneeinfo.mobile;
                tvName.setText(userName);
                tvAddDetail.setText("地址：" + areaAdd);
                tvPhone.setText("电话：" + userPhone);
            } else {
                addressid ="";
                rlDetailMsg.setVisibility(View.GONE);
                rlMsg.setVisibility(View.VISIBLE);
            }
        }else{
            setReceiverData();
        }
    }

    private void setReceiverData() {
        // A deleted chosen address clears addressid and shows the prompt row instead of the
        // details.
        if (ConfigData.address != null && !ConfigData.address.isdelete) {
            rlDetailMsg.setVisibility(View.VISIBLE);
            rlMsg.setVisibility(View.GONE);
            String userName = ConfigData.address.user_name;
            String areaAdd = ConfigData.address.province + " " + ConfigData.address.city + " " + ConfigData.address.county + " " + ConfigData.address.address;
            String userPhone = ConfigData.address.mobile;
            tvName.setText(userName);
            tvAddDetail.setText("地址：" + areaAdd);
            tvPhone.setText("电话：" + userPhone);
        } else {
            addressid ="";
            rlDetailMsg.setVisibility(View.GONE);
            rlMsg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_forgetpass: {
                requestSubmit();
            }
            break;
            case R.id.btnShow://点击了x号，则去掉优惠券
                // Removing the coupon clears the shared coupon id, sets the flag to "y" and reruns
                // checkout, so prices and the coupon row are rebuilt.
                ConfigData.couponId = "";
                cancel_use_coupon  = "y";
                requestNetData();
                break;
            case R.id.btnSubmitOrder://提交订单
                requestSubmit();
                break;
            case R.id.rlCoupon:
                // The coupon list receives the card list from the last checkout reply.
                Intent i1 = new Intent(this, CouponListActivity.class);
                i1.putExtra("from", "1");
                i1.putExtra("style",1);
                i1.putExtra("checkout_couponcard",crowdfundingCheckoutBean.checkout_couponcard);
                startActivity(i1);
                break;
            case R.id.rlMessage:
                Intent i2 = new Intent(this, OrderMessageActivity.class);
                startActivity(i2);
                break;

            case R.id.rlPeoInfo://地址

                // The choice made on the address list is read back from ConfigData.address the
                // next time checkout is requested.
                Intent i3 = new Intent(this, AddressListActivity.class);
                i3.putExtra("from","1");
                i3.putExtra("title", "选择收货地址");
                startActivity(i3);
                break;
            default:
                break;
        }
        // Every click, including unknown ids, is reported to the analytics helper after it is
        // handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    View.OnClickListener mColorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Integer tag = (Integer)v.getTag();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    public boolean isshowbuzhu=false;
    public String colorandsize;
    public boolean havegift = false;
    /**
     * The goods adapter calls this callback: onSelected records the chosen gift, and setHavegift
     * says whether a gift must be chosen before submitting.
     */
    public interface ColorListener {

        void onSelected(String giftproductid, int which, boolean buzhu, String colorandsize);
        void setHavegift(boolean is);
    }




    /**
     * This stays null until onSelected runs, and TextUtils.isEmpty treats null as empty, so
     * requestSubmit is blocked while havegift is true.
     */
    String  selectgiftproductid;
    int selectgiftnum;

    ColorListener colorListener =  new ColorListener() {
        @Override
        public void onSelected(String giftproductid, int which, boolean buzhu, String colorandsize) {
            // These calls only store the selection; nothing on screen is redrawn here, and the
            // values are used when the adapter is next rebuilt and when submitting.
            selectgiftproductid = giftproductid;
            selectgiftnum = which;
            isshowbuzhu =buzhu;
            CrowdfundingDealCenterActivity.this.colorandsize = colorandsize;
        }

        @Override
        public void setHavegift(boolean is) {
            havegift = is;
        }
    };
}
