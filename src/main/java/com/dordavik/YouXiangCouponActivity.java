/*
 * Shows the card's monthly coupon allowance and lets the user claim coupons from a list.
 * requestNetData posts an empty request, and the parsed YouxiangCouponBean fills the balance
 * labels and backs a list adapter over coupon_array. A row's claim button calls requestGetCoupon
 * with that coupon's cid. A YouxiangGetCouponBean reply shows a toast and calls requestNetData
 * again, so balances and row states are redrawn from fresh data. The rules button opens a dialog
 * whose image comes from the bean's rule field, so it does nothing until the first list response
 * has arrived.
 */
package com.dordavik;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.YouxiangCouponBean;
import com.ixmenex.auto.bean.YouxiangGetCouponBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.YouXiangCouponParser;
import com.ixmenex.auto.parse.YouXiangGetCouponParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * Class Note:
 * 优享卡优惠券页面
 */
public class YouXiangCouponActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout youxiangcoupon_body;
    /**
     * 返回
     */
    private TextView tv_back;

    private TextView tv_keyong;
    /**
     * 规则
     */
    private TextView tv_ruler;

    private TextView tv_toplabel;

    private TextView tv_getcouponmoney;

    private ListView lv_couponlist;

    private TextView tv_mycoupon;

    private TextView tv_yhqlabel;

    private TextView tv_totalmoney;

    private RelativeLayout rl_yx_no_group;



    /**
     * Latest list response. It is replaced on every reload and is null until the first one, which
     * showRulerDialog checks.
     */
    private YouxiangCouponBean youxiangCouponBean;


    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = false;
        mShowBody = true;                    //是否显示中间的容器
        isShowLoadingPage = false;        //是否显示加载页
    }

    @Override
    protected void requestNetData() {
        // The list request takes no parameters, hence the empty map.
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(
                4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                YouXiangCouponParser.class, //设置解析类
                new HashMap<>(),                     //塞入参数
                HttpType.PRECARDCOUPONLIST,
                100);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected View createLinearBody() {

        youxiangcoupon_body = (LinearLayout) getLayoutInflater().inflate(R.layout.youxiangcoupon_body, null);
        rl_yx_no_group=(RelativeLayout) youxiangcoupon_body.findViewById(R.id.rl_yx_no_group);
        tv_back = (TextView) youxiangcoupon_body.findViewById(R.id.tv_back);
        tv_back.setOnClickListener(this);
        tv_ruler = (TextView) youxiangcoupon_body.findViewById(R.id.tv_ruler);
        tv_ruler.setOnClickListener(this);
        tv_keyong = (TextView) youxiangcoupon_body.findViewById(R.id.tv_keyong);
        tv_toplabel=(TextView) youxiangcoupon_body.findViewById(R.id.tv_toplabel);
        tv_yhqlabel=(TextView) youxiangcoupon_body.findViewById(R.id.tv_yhqlabel);
        tv_totalmoney=(TextView)youxiangcoupon_body.findViewById(R.id.tv_totalmoney);
        tv_getcouponmoney=(TextView)youxiangcoupon_body.findViewById(R.id.tv_getcouponmoney);
        lv_couponlist=(ListView)youxiangcoupon_body.findViewById(R.id.lv_couponlist);
        tv_mycoupon = (TextView) youxiangcoupon_body.findViewById(R.id.tv_mycoupon);
        tv_mycoupon.setOnClickListener(this);
        // Sizes the header block to the full screen width at a 750:320 ratio using integer math.
        // For a 1080-pixel screen the height is 1080*320/750 = 460.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_yx_no_group.getLayoutParams();
        layoutParams.width = Constant.screenWidth;
        layoutParams.height = layoutParams.width *320 / 750;

        return youxiangcoupon_body;
    }

    /**
     * Posts one coupon id. The reply, parsed as a YouxiangGetCouponBean, is handled in
     * inflateContentViews.
     */
    protected void  requestGetCoupon(String couponid){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("couponid", couponid);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(
                4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                YouXiangGetCouponParser.class, //设置解析类
                map,                     //塞入参数
                HttpType.GETPRECARDCOUPON,
                100);

    }
    @Override
    public void inflateContentViews(Object parserObj) {
        if (parserObj instanceof YouxiangCouponBean) {
            youxiangCouponBean = (YouxiangCouponBean) parserObj;

            // A remaining value of zero or less switches both labels to the monthly-limit message.
            // Any positive value shows the normal balance labels.
            if(youxiangCouponBean.remain_value<=0){
                tv_toplabel.setText("本月已达上限");
                tv_yhqlabel.setText("下月1日起恢复额度");
            }else{
                tv_toplabel.setText("本月可用余额");
                tv_yhqlabel.setText("我的优惠券");
            }
            // Shows the remaining value, then the monthly limit after a slash. For example, remain
            // 30 and limit 100 show "30" and "/100".
            tv_keyong.setText(youxiangCouponBean.remain_value+"");
            tv_totalmoney.setText("/"+youxiangCouponBean.coupon_value_limit);
            tv_getcouponmoney.setText(youxiangCouponBean.all_value+"");
            // A fresh adapter is set on each response, so a reload after a claim rebuilds every
            // row.
            lv_couponlist.setAdapter(new QuickAdapter<YouxiangCouponBean.Coupon>(this,
                    R.layout.youxiangcoupon_item, youxiangCouponBean.coupon_array) {
                @Override
                protected void convert(BaseAdapterHelper helper, final YouxiangCouponBean.Coupon bi) {
                        // coupon_type picks the card background and the button text. "receive" and
                        // any unknown type share the claimable look. "coupon_lack" shows sold out,
                        // while "shortage" and "next_month" share one background with
                        // short-balance and coming-soon texts.
                        if("receive".equals(bi.coupon_type)){
                            helper.setBackgroundRes(R.id.llCard, R.drawable.q_bg_lq);
                            helper.setText(R.id.btn_get, "立即\n领取");
                        }else if("coupon_lack".equals(bi.coupon_type)){
                            helper.setBackgroundRes(R.id.llCard, R.drawable.q_bg_k);
                            helper.setText(R.id.btn_get, "已抢光");
                        }else if("shortage".equals(bi.coupon_type)){
                            helper.setBackgroundRes(R.id.llCard, R.drawable.q_bg_bz);
                            helper.setText(R.id.btn_get, "余额\n不足");
                        }else if("next_month".equals(bi.coupon_type)){
                            helper.setBackgroundRes(R.id.llCard, R.drawable.q_bg_bz);
                            helper.setText(R.id.btn_get, "即将\n开始");
                        }
                        else{
                            helper.setBackgroundRes(R.id.llCard, R.drawable.q_bg_lq);
                            helper.setText(R.id.btn_get, "立即\n领取");
                        }
                        helper.setText(R.id.tv_titlename, bi.type_text);
                        helper.setText(R.id.tvAmount, bi.amount);//金额
                        helper.setText(R.id.tv_memo, bi.name);
                        // The row's coupon is stored as the button's tag, so the listener below
                        // reads the coupon bound in this same convert call.
                        helper.setTag(R.id.btn_get, bi);
                        helper.setOnClickListener(R.id.btn_get, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                YouxiangCouponBean.Coupon bi=(YouxiangCouponBean.Coupon)v.getTag();
                                // Claims go out for "receive" and for any type other than the
                                // three blocked ones, so an unknown type is claimable just as it
                                // looks. Blocked rows only log the click.
                                if("receive".equals(bi.coupon_type)){
                                    requestGetCoupon(bi.cid);
                                }else if(!"coupon_lack".equals(bi.coupon_type)
                                        && !"shortage".equals(bi.coupon_type)
                                        && !"next_month".equals(bi.coupon_type)){
                                    requestGetCoupon(bi.cid);
                                }

                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                }
            });


        }
        else if (parserObj instanceof YouxiangGetCouponBean) {
            // After a claim the list is requested again rather than edited locally, so the
            // remaining balance and row states come from the server.
            Toast.makeText(this,"领取成功",Toast.LENGTH_SHORT).show();
            requestNetData();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:         // 返回按钮
                finish();
                break;
            case R.id.tv_mycoupon:    //我的优惠券
                Intent intent=new Intent();
                intent.setClass(this,CouponListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ruler:  //展示规则
                showRulerDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Nothing happens before the list bean exists, because the image source is its rule field.
     */
    private void showRulerDialog() {
        if (youxiangCouponBean == null) {
            return;
        }
        // A new dialog is built on every tap. Since it is not cancelable, neither the back key nor
        // an outside touch closes it, and the close text is the only way out.
        final Dialog dialog = new Dialog(this, R.style.NobackDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题栏
        dialog.setContentView(R.layout.ruler_dialog);
        dialog.setCancelable(false); // 点击空白区域不能关闭Dialog

        if (dialog.isShowing()) return;
        LinearLayout ll_dialoggroup=(LinearLayout)dialog.findViewById(R.id.ll_dialoggroup);
        TextView tv_dialogclose=(TextView)dialog.findViewById(R.id.tv_dialogclose);
        ImageView iv_dialogcontent=(ImageView)dialog.findViewById(R.id.iv_dialogcontent);
        // Image width is the screen width less 90 density units, and height keeps a 456:552 ratio.
        // For a 1080-pixel screen at density 3 that is 810 wide and 810*552/456 = 980 high.
        iv_dialogcontent.getLayoutParams().width=(int)(Constant.screenWidth- Constant.density*90);
        iv_dialogcontent.getLayoutParams().height=iv_dialogcontent.getLayoutParams().width*552/456;

        // The container is 10 units wider than the image and 45 units taller. With the same
        // numbers it is 840 wide and 980 + 135 = 1115 high.
        ll_dialoggroup.getLayoutParams().width=(int)(Constant.screenWidth- Constant.density*80);
        ll_dialoggroup.getLayoutParams().height=(int)(iv_dialogcontent.getLayoutParams().width*552/456+ Constant.density*45);

        imageLoader.displayImage(youxiangCouponBean.rule, iv_dialogcontent);

        tv_dialogclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }




}
