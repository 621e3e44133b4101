/*
 * Presents a menu of size-chart buttons and, when one is tapped, opens WebViewActivity on a fixed
 * web page for that category. The category's display title and URL are passed as the "title" and
 * "url" extras. process sets the header text and then binds the nine buttons, routing every click
 * to the single onClick switch. flag only marks whether a known button was hit; its numeric value
 * is never passed on.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class SizeClassActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout sizeclass_body;
    private Button btn_sizeeight,btn_sizeseven,btn_sizesix,btn_sizefive,btn_sizefure,btn_sizethree,btn_sizeown,btn_sizeone,btn_basiccloth;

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

    /**
     * The buttons are looked up through the activity rather than through sizeclass_body, so this
     * only works once the body from createScrollBody is part of the content view. Any lookup that
     * returns null fails at the setOnClickListener calls below.
     */
    public void initView(){
        btn_sizeeight = (Button)findViewById(R.id.btn_sizeeight);
        btn_sizeseven = (Button)findViewById(R.id.btn_sizeseven);
        btn_sizesix = (Button)findViewById(R.id.btn_sizesix);
        btn_sizefive = (Button)findViewById(R.id.btn_sizefive);
        btn_sizefure = (Button)findViewById(R.id.btn_sizefure);
        btn_sizethree = (Button)findViewById(R.id.btn_sizethree);
        btn_sizeown = (Button)findViewById(R.id.btn_sizeown);
        btn_sizeone = (Button)findViewById(R.id.btn_sizeone);
        btn_basiccloth = (Button)findViewById(R.id.btn_basiccloth);

        btn_basiccloth.setOnClickListener(this);
        btn_sizeeight.setOnClickListener(this);
        btn_sizeseven.setOnClickListener(this);
        btn_sizesix.setOnClickListener(this);
        btn_sizefive.setOnClickListener(this);
        btn_sizefure.setOnClickListener(this);
        btn_sizethree.setOnClickListener(this);
        btn_sizeown.setOnClickListener(this);
        btn_sizeone.setOnClickListener(this);
    }

    @Override
    protected void process(Bundle extras) {
        super.process(extras);
        editHeader();
        initView();
    }


    private void editHeader(){
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.sizecontrast);
    }

    @Override
    protected View createScrollBody() {
        sizeclass_body = (LinearLayout) getLayoutInflater().inflate(R.layout.sizeclass_body,null);
        return sizeclass_body;
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void onClick(View v) {
        String title = "我的商城";
        // flag starts at -1 as a sentinel. Each known button sets a value from 0 to 8, and any
        // other view id leaves it at -1 so that no page is opened.
        int flag = -1;
        String url = "";
        switch (v.getId()){
            case R.id.btn_sizeone:
                title = "文胸";
                // Each URL shares the same path and differs in a per-category segment. The final
                // segment is already percent-encoded and is passed on exactly as written.
                url = "https://m.shop.example/#/aboutUs/detail/sizeinfo1/%E6%96%87%E8%83%B8%E5%B0%BA%E7%A0%81%E5%8F%82%E8%80%83";
                flag = 0;
                break;
            case R.id.btn_sizeown:
                title = "内裤";
                url = "https://m.shop.example/#/aboutUs/detail/sizeinfo3/%E5%86%85%E8%A3%A4%E5%B0%BA%E7%A0%81%E5%8F%82%E8%80%83";
                flag = 1;
                break;
            case R.id.btn_sizethree:
                title = "睡衣";
                url = "https://m.shop.example/#/aboutUs/detail/sizeinfo5/%E7%9D%A1%E8%A1%A3%E5%B0%BA%E7%A0%81%E5%8F%82%E8%80%83";
                flag = 2;
                break;
            case R.id.btn_sizefure:
                title = "塑身衣";
                url = "https://m.shop.example/#/aboutUs/detail/sizeinfo4/%E5%A1%91%E8%BA%AB%E5%B0%BA%E7%A0%81%E5%8F%82%E8%80%83";
                flag = 3;
                break;
            case R.id.btn_sizefive:
                title = "泳衣";
                url = "https://m.shop.example/#/aboutUs/detail/sizeinfo7/%E6%B3%B3%E8%A1%A3%E5%B0%BA%E7%A0%81%E5%8F%82%E8%80%83";
                flag = 4;
                break;
            case R.id.btn_sizesix:
                title = "保暖衣";
                url = "https://m.shop.example/#/aboutUs/detail/sizeinfo6/%E4%BF%9D%E6%9A%96%E5%B0%BA%E7%A0%81%E5%8F%82%E8%80%83";
                flag = 5;
                break;
            case R.id.btn_sizeseven:
                title = "运动";
                url = "https://m.shop.example/#/aboutUs/detail/sizeinfo8/%E8%BF%90%E5%8A%A8%E5%B0%BA%E7%A0%81%E5%8F%82%E8%80%83";
                flag = 6;
                break;
            case R.id.btn_sizeeight:
                title = "配饰";
                url = "https://m.shop.example/#/aboutUs/detail/sizeinfo10/%E5%85%B6%E4%BB%96";
                flag = 7;
                break;
            case R.id.btn_basiccloth:
                title = "基础内衣";
                url = "https://m.shop.example/#/aboutUs/detail/sizeinfo2/%E5%9F%BA%E7%A1%80%E5%B0%BA%E7%A0%81%E5%8F%82%E8%80%83";
                flag = 8;
                break;
        }

        // The explicit class target means only WebViewActivity can receive these extras.
        if (flag != -1){
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            startActivity(intent);
        }
        // Click tracking runs for every view, including clicks that opened nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
