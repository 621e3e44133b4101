/*
 * Shows three fixed choices for a user who does not know their size, each row launching a
 * different screen. initdata builds the rows with labels only, process binds them with the
 * STYLEONE adapter layout, and the row click listener picks the target by position. The next
 * button just closes the screen.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.SrycSizeBean;
import com.ixmenex.auto.view.NestListView;
import com.dordavik.adapter.WardrobeSizeAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 尺码未知
 */
public class SrycUnKnowSizeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_nextbtn;
    private LinearLayout srycsizeselect_body;
    private NestListView nestListView;
    private ArrayList<SrycSizeBean> srycSizeBeanList;

    private String name, englishname;
    private String selectdata;

    private int style;//来自不同页面的入口标志
    private TextView tv_noselect;
    private TextView tv_nosizebtn;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;

        Intent intent = this.getIntent();
        selectdata = intent.getStringExtra("selectdata");
        style = intent.getIntExtra("style", 0);

        name = intent.getStringExtra("name");
        englishname = intent.getStringExtra("englishname");

        initdata();
    }


    /**
     * Row order matters, because positions 0, 1 and 2 in the click listener match these three
     * labels. No sizes list is set on these rows.
     */
    private void initdata() {
        srycSizeBeanList = new ArrayList<>();
        SrycSizeBean srycSizeBean1 = new SrycSizeBean();
        srycSizeBean1.label = "我有软尺";
        SrycSizeBean srycSizeBean2 = new SrycSizeBean();
        srycSizeBean2.label = "换购软尺";
        SrycSizeBean srycSizeBean3 = new SrycSizeBean();
        srycSizeBean3.label = "预约测体";
        srycSizeBeanList.add(srycSizeBean1);
        srycSizeBeanList.add(srycSizeBean2);
        srycSizeBeanList.add(srycSizeBean3);
    }


    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("私人衣橱");

        // Uses the STYLEONE adapter variant for these label-only rows.
        WardrobeSizeAdapter wardrobeSizeAdapter = new WardrobeSizeAdapter(this, srycSizeBeanList,WardrobeSizeAdapter.STYLEONE);
        nestListView.setAdapter(wardrobeSizeAdapter);

        dolistener();
    }

    private void dolistener() {

        nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens a web page in WebViewActivity, titled with the row's label.
                if(position==0){
                    Intent intent = new Intent();
                    intent.putExtra("url", "https://m.wardrobe.example/method/measuresize");
                    intent.putExtra("title", "我有软尺");
                    intent.setClass(SrycUnKnowSizeActivity.this, WebViewActivity.class);
                    SrycUnKnowSizeActivity.this.startActivity(intent);
                }else if(position==1){
                    // Position 1 opens the product list for a fixed category with its filter
                    // hidden and the row's label as title.
                    Intent intent = new Intent(SrycUnKnowSizeActivity.this, ProductListShopActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("category", "3564");
                    bundle.putBoolean("ishidefilter", true);
                    bundle.putString("title", "换购软尺");
                    intent.putExtras(bundle);
                    SrycUnKnowSizeActivity.this.startActivity(intent);
                }else if(position==2){
                    // Position 2 opens SrycCetiActivity with no extras. Any other position only
                    // records the click.
                    Intent intent = new Intent();
                    intent.setClass(SrycUnKnowSizeActivity.this, SrycCetiActivity.class);
                    SrycUnKnowSizeActivity.this.startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Left empty because this screen sends no request.
     */
    @Override
    public void inflateContentViews(Object o) {

    }

    protected void requestNetData() {
    }

    //创建线性布局
    protected View createLinearBody() {
        // Supplies the body to the base class and sets nestListView before process uses it.
        srycsizeselect_body = (LinearLayout) this.getLayoutInflater().inflate(R.layout.srycunknownsize_body, null);
        nestListView = srycsizeselect_body.findViewById(R.id.lv_srycsize);
        tv_nextbtn = srycsizeselect_body.findViewById(R.id.tv_nextbtn);
        tv_nextbtn.setOnClickListener(this);
        return srycsizeselect_body;
    }

    public int selectposition;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nextbtn:
                // Closes this screen and returns to the one that launched it.
                finish();
                break;
            default:
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
