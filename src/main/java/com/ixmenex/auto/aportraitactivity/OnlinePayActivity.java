/*
 * Shows a static online-payment page with a fixed title taken from string resources and a body
 * inflated into the scrolling container. It makes no network request.
 */
package com.ixmenex.auto.aportraitactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;

public class OnlinePayActivity extends BaseActivity {
    private LinearLayout onlinepay_body;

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
            TextView head_text = (TextView) findViewById(R.id.tv_title);
            head_text.setText(R.string.onlinepayzc);
        }

        /**
         * Supplies the body through createScrollBody rather than createLinearBody, so the base
         * class places it in its scrolling container.
         */
        @Override
        protected View createScrollBody() {
            onlinepay_body = (LinearLayout) getLayoutInflater().inflate(R.layout.onlinepay_body, null);
            return onlinepay_body;
        }

        /**
         * Left empty because the page shows only static content.
         */
        @Override
        protected void requestNetData() {

        }
}
