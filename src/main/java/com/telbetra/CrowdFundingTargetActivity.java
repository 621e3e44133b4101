/*
 * Popup showing whether a crowdfunding target has been met, driven by two integer extras from the
 * launching intent: the progress rate picks the status label and its colors, and the minimum count
 * is shown with a unit suffix. initialize reads the extras so process can use them once the body
 * is inflated; the close icon dismisses the popup.
 */
package com.telbetra;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class CrowdFundingTargetActivity extends BaseActivity {

    private RelativeLayout rl_target;
    private TextView txtTargetState;
    private TextView txtTargetNum;
    private int rate_of_progress;
    private int crowdfunding_mini_count;



    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        // Missing extras default to 0, which shows the not-reached state and a count of 0.
        rate_of_progress = getIntent().getIntExtra("rate_of_progress",0);
        crowdfunding_mini_count = getIntent().getIntExtra("crowdfunding_mini_count",0);

    }

    @Override
    protected View createLinearBody() {
        rl_target = (RelativeLayout) getLayoutInflater().inflate(R.layout.crowdfunding_target_populayout, null);
        return rl_target;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        ImageView popClose = (ImageView) findViewById(R.id.imgClose);
        txtTargetState = (TextView) findViewById(R.id.txtTargetState);
        txtTargetNum = (TextView) findViewById(R.id.txtTargetNum);
        txtTargetNum.setText(crowdfunding_mini_count +"件");
        // The threshold is inclusive: 100 or above counts as reached, so 99 shows the grey pending
        // style while 100 and 150 both show reached.
        if(rate_of_progress >= 100){
            txtTargetState.setText("已达成");
            txtTargetState.setTextColor(Color.parseColor("#ffffff"));
            txtTargetState.setBackgroundResource(R.drawable.shape_bg_c80f3c);
        }else {
            txtTargetState.setText("暂未达成");
            txtTargetState.setTextColor(Color.parseColor("#999999"));
            txtTargetState.setBackgroundResource(R.drawable.shape_bg_f5f5f5);
        }

        popClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }
}
