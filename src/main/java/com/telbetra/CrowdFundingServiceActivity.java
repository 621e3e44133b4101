/*
 * Shows a service description popup whose close image and confirm text both simply finish the
 * activity. It sets the display flags with no custom title and inflates the popup layout as a
 * linear body.
 */
package com.telbetra;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.telbetra.bean.CrowedFundingDetailInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**服务说明弹窗*/
public class CrowdFundingServiceActivity extends BaseActivity {
    private RelativeLayout rl_service;
    private CrowedFundingDetailInfo.CouponBean couponBean;

    @Override
    protected void initialize() {
        mHideInfoBar = true;// 不显示自定义头部
        mHideTitleBar = true;// 不显示主页里面的三大模块切换，只保留顶部导航
        mHasTitle = false;// 是否显示自定义的标题
        mHasNavigateBar = true;// 显示底部切换页面导航
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected View createLinearBody() {
        // The root of the layout must be a RelativeLayout, or the cast throws a
        // ClassCastException.
        rl_service = (RelativeLayout) getLayoutInflater().inflate(R.layout.crowdfunding_service_populayout, null);
        return rl_service;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        ImageView imgClose = (ImageView) findViewById(R.id.imgClose);
        TextView txtSure = (TextView) findViewById(R.id.txtSure);
        // finish() does not stop the handler, so the analytics call after it still runs.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Confirming behaves exactly like closing: nothing is saved or returned to the caller.
        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
