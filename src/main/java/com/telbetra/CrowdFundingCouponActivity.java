/*
 * Shows a crowdfunding coupon as a popup screen and lets the user claim it. initialize reads the
 * coupon from the launching intent and sets the base screen's flags. createLinearBody supplies the
 * inflated layout, and process fills its views from the coupon and wires the buttons. Claiming
 * posts the coupon id through requestBang. inflateContentViews reacts to a GetCounponupBean by
 * showing a toast, setting result 10000 and closing the screen.
 */
package com.telbetra;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.GetCounponupBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.GetCouponUpParser;
import com.ixmenex.auto.tools.Toast;
import com.telbetra.bean.CrowedFundingDetailInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

public class CrowdFundingCouponActivity extends BaseActivity {
    private CrowedFundingDetailInfo.CouponBean couponBean;
    private RelativeLayout rl_target;

    @Override
    protected void initialize() {
        mHideInfoBar = true;// 隐藏顶部信息栏
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        // The caller must put the coupon under the "coupon" extra, because process reads its
        // fields directly with no null check.
        couponBean = getIntent().getParcelableExtra("coupon");
    }

    @Override
    protected View createLinearBody() {
        // Kept in a field and returned as the body for the base screen to place; inflated with no
        // parent.
        rl_target = (RelativeLayout) getLayoutInflater().inflate(R.layout.crowdfunding_coupon_populayout, null);

        return rl_target;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        ImageView imgClose = (ImageView) findViewById(R.id.imgClose);
        TextView txtCouponNum = (TextView) findViewById(R.id.txtCouponNum);
        TextView txtCouponName = (TextView) findViewById(R.id.txtCouponName);
        TextView txtValidTime = (TextView) findViewById(R.id.txtValidTime);
        TextView txtGetCoupon = (TextView) findViewById(R.id.txtGetCoupon);
        TextView txtSubTitle = (TextView) findViewById(R.id.txtSubTitle);
        TextView txtSure = (TextView) findViewById(R.id.txtSure);
        // Concatenating with "" turns the amount into a String, so setText receives text; a null
        // reference would show as "null".
        txtCouponNum.setText(couponBean.amount+"");
        txtCouponName.setText(couponBean.name+"");
        // Only the part before the first space is kept, so "A B" shows as "A"; a value with no
        // space is shown whole.
        txtValidTime.setText("有效期至" + couponBean.end_time.split(" ")[0]);
        txtSubTitle.setText(couponBean.memo);
        txtGetCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the claim; the screen stays open until a response arrives in
                // inflateContentViews.
                requestBang(couponBean.id);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void inflateContentViews(Object object) {
        if (object instanceof GetCounponupBean) {
            GetCounponupBean fromJsonBean = (GetCounponupBean) object;
            // A non-empty getmessage is shown as the toast text; an empty or null one is taken as
            // success.
            if (fromJsonBean != null && fromJsonBean.getmessage != null &&!"".equals(fromJsonBean.getmessage)) {
                Toast.makeText(CrowdFundingCouponActivity.this, fromJsonBean.getmessage, Toast.LENGTH_SHORT)
                        .show();
            }else {
                Toast.makeText(CrowdFundingCouponActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
            }
            // Result 10000 is set and the screen closes in both branches, whatever message came
            // back.
            setResult(10000);
            finish();
        }
    }

    private void requestBang(String couponId) {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("couponid", couponId);
        mRequestTask = new DataRequestTask(this);
        // The response is parsed with GetCouponUpParser for the GETSCOUPONUP request type, sending
        // the couponid parameter by POST.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                GetCouponUpParser.class, parameter, HttpType.GETSCOUPONUP,
                100);
    }
}
