/*
 * Shows the private-tailoring entry screen with a fixed title and three buttons. Its only job is
 * navigation: each button opens a web page, the SrycCetiActivity flow or SrycPreShowActivity. It
 * loads no data and ignores request results.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 私人订制
 */
public class SrycSrdzActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout srycsrdz_body;
    private TextView tv_service;
    private TextView tv_nextbtn;
    private TextView tv_show;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        super.mHasTitle = true;
        super.mHasNavigateBar = false;
        footerstyle=2;
        super.mShowBody = true;
        isShowLoadingPage=false;
    }

    /**
     * Sets the title before calling the base process.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("私人衣橱");
        super.process(savedInstanceState);
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void inflateContentViews(Object result) {

    }

    /**
     * Inflates the body and routes all three buttons to onClick.
     */
    @Override
    protected View createLinearBody() {
        srycsrdz_body = (LinearLayout) getLayoutInflater().inflate(R.layout.srycsrdz_body,null);
         tv_service = (TextView) srycsrdz_body.findViewById(R.id.tv_service);
         tv_nextbtn= (TextView) srycsrdz_body.findViewById(R.id.tv_nextbtn);
       tv_show=(TextView) srycsrdz_body.findViewById(R.id.tv_show);
        tv_service.setOnClickListener(this);
        tv_nextbtn.setOnClickListener(this);
        tv_show.setOnClickListener(this);

        return srycsrdz_body;
    }

    /**
     * Builds one Intent per tap, starts the screen for the tapped button, then records the click
     * with the analytics helper.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            // The web view receives its address and title as "url" and "title" extras.
            case R.id.tv_service:
                intent.putExtra("url","https://old.shop.example/wap/2015324dz.shtml");
                intent.putExtra("title","私人衣橱");
                intent.setClass(this, WebViewActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_nextbtn:
                intent.setClass(this, SrycCetiActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_show:
                intent.setClass(this, SrycPreShowActivity.class);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
