/*
 * Shows a fixed page of notes on signing for deliveries. createScrollBody inflates a body whose
 * content comes entirely from the layout XML. process only sets the header title from a string
 * resource, after super.process has run. No network request is made.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;

/**
 * 签收注意事项
 */
public class ServerTakeCareActivity extends BaseActivity{
    private LinearLayout servertakecare_body;
    @Override
    protected void initialize() {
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
    }

    @Override
    protected View createScrollBody() {
        /* 显示Body */
        servertakecare_body = (LinearLayout) getLayoutInflater().inflate(R.layout.servertakecare_body,null);
        return servertakecare_body;
    }

    /**
     * A missing tv_title id gives null from findViewById, and setText would then throw.
     */
    private void editHeader() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.takecare);
    }
    @Override
    protected void requestNetData() {

    }
}
