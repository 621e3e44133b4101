/*
 * Shows a fixed notice page with no network loading. It sets the base-class display flags,
 * inflates the notice layout as a scrolling body, and sets the title. The list page's process
 * image opens it.
 */
package com.telbetra;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;

public class CrowdFundingNoticeActivity extends BaseActivity {
    private LinearLayout crowdfunding_notice_body;

    @Override
    protected void initialize() {
        mHideInfoBar = true;// 不显示自定义头部
        mHideTitleBar = true;// 不显示主页里面的三大模块切换，只保留顶部导航
        mHasTitle = true;// 是否显示自定义的标题
        mHasNavigateBar = true;// 显示底部切换页面导航
        footerstyle = 2;
        mShowBody = true;
        // No loading page is requested and no request is made, so the body shows at once.
        isShowLoadingPage = false;
    }

    @Override
    protected View createScrollBody() {
        // The root of the layout must be a LinearLayout for this cast to succeed.
        crowdfunding_notice_body = (LinearLayout) getLayoutInflater().inflate(R.layout.crowdfunding_notice_populayout, null);
        return crowdfunding_notice_body;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("AíMER 爱慕");
    }
}
