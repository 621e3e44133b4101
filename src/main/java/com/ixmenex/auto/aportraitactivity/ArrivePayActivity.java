/*
 * Shows a static cash-on-delivery information page: the title comes from a string resource, and
 * the body is a fixed inflated layout. With no loading page and an empty requestNetData, nothing
 * is fetched, so the page appears as soon as the base activity has built it. process relies on the
 * base class having set up the title view before editHeader looks it up.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;

public class ArrivePayActivity extends BaseActivity {

    private LinearLayout arrivepay_body;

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
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        editHeader();
    }

    private void editHeader() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // Requires the base layout to contain tv_title; otherwise findViewById returns null and
        // setText throws.
        tv_title.setText(R.string.noonelinepayzc);
    }

    @Override
    protected View createScrollBody() {
        LayoutInflater inflater = this.getLayoutInflater();
        arrivepay_body = (LinearLayout) inflater.inflate(R.layout.arrivepay_body, null);
        return arrivepay_body;
    }

    @Override
    protected void requestNetData() {

    }
}
