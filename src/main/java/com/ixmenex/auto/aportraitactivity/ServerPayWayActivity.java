/*
 * Shows a fixed payment methods page. createScrollBody inflates a layout whose content comes
 * entirely from XML. process only sets the header title from a string resource, after
 * super.process has run. Nothing is requested over the network.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;

/**
 * 支付方式
 */
public class ServerPayWayActivity extends BaseActivity{
    private LinearLayout serverpayway_body;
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
        serverpayway_body = (LinearLayout) getLayoutInflater().inflate(R.layout.serverpayway_body,null);
        return serverpayway_body;
    }

    /**
     * findViewById returns null if tv_title is absent from the view tree, and setText would then
     * throw.
     */
    private void editHeader() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.pay_way);
    }
    @Override
    protected void requestNetData() {

    }
}
