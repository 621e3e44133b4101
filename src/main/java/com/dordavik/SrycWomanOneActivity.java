/*
 * Loads the wardrobe styles for the type given in the intent and lets the user pick one to three
 * of them before moving to SrycWomanTwoActivity. requestNetData posts the type, and
 * inflateContentViews keeps the returned WardrobeBean and fills the grid with its style list. Each
 * grid tap toggles that style in selectMap. The next button needs at least one pick, joins the
 * picked style values with commas, and passes them on. Along with them it passes the bean's
 * chuanyizhidao and the incoming style, name and englishname.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.WardrobeBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.WardrobeParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.MyGridView;
import com.dordavik.adapter.WardrobeAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 衣橱风格选择
 */
public class SrycWomanOneActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_nextbtn;
    private LinearLayout srycwomanone_body;
    private MyGridView gv_srycwoman;

    /**
     * Entry flag from the intent, passed through unchanged to the next screen.
     */
    private int style;
    private String name;
    private String englishname;

    //产品数据
    private WardrobeBean wardrobeBean;
    //存放选择的产品名称和id
    HashMap<String, String> selectMap;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        // Keys are style values and values are wardrobe names; only the keys reach the next
        // screen.
        selectMap = new HashMap<>();
        Intent intent = this.getIntent();
        style = intent.getIntExtra("style", 0);
        //衣橱名字
        name = intent.getStringExtra("name");
        //英文名字
        englishname = intent.getStringExtra("englishname");

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("私人衣橱");

        dolistener();
    }

    private void dolistener() {

        gv_srycwoman.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before the style list arrives are only tracked, since wardrobeBean is still
                // null.
                if (wardrobeBean == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                TextView tv_styleitem = (TextView) view.findViewById(R.id.tv_styleitem);
                // The grid adapter is built from this same style list, so the tapped position
                // indexes it directly.
                WardrobeBean.Style style = wardrobeBean.style.get(position);

                // Tapping a selected style deselects it and restores its normal look, even when
                // three are already picked.
                if (selectMap.containsKey(style.value)) {
                    //已包含这个产品，则取消选择
                    selectMap.remove(style.value);
                    tv_styleitem.setBackgroundResource(R.drawable.sryc_laber_class_normal);
                    tv_styleitem.setTextColor(Color.parseColor("#888888"));
                } else {
                    // Caps picks at three. With three chosen, a tap on a fourth shows the toast
                    // and changes nothing.
                    if (selectMap.size() == 3) {
                        Toast.makeText(SrycWomanOneActivity.this, "最多可选三项", Toast.LENGTH_SHORT).show();
                    } else {
                        selectMap.put(style.value, style.wardrobe_name);
                        tv_styleitem.setBackgroundResource(R.drawable.sryc_laber_class_select);
                        tv_styleitem.setTextColor(SrycWomanOneActivity.this.getResources().getColor(R.color.pink));
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    /**
     * Called by the base class to load content, and this is the screen's only request.
     */
    protected void requestNetData() {
        requestWardrobe();
    }

    //请求衣橱数据
    private void requestWardrobe() {
        // Posts englishname as type. The parsed WardrobeBean comes back through
        // inflateContentViews.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", englishname);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                WardrobeParser.class,
                map,
                HttpType.WARDROBE, 100);
    }

    @Override
    public void inflateContentViews(Object o) {
        if (o instanceof WardrobeBean) {
            wardrobeBean = (WardrobeBean) o;
            // Keeps the bean so taps and the next button can read it, and sets a new grid adapter
            // on each response.
            WardrobeAdapter wardrobeAdapter = new WardrobeAdapter(this, wardrobeBean.style);
            gv_srycwoman.setAdapter(wardrobeAdapter);
        }
    }

    //创建线性布局
    protected View createLinearBody() {
        srycwomanone_body = (LinearLayout) this.getLayoutInflater().inflate(R.layout.srycwomanone_body, null);
        gv_srycwoman = srycwomanone_body.findViewById(R.id.gv_srycwoman);
        tv_nextbtn = srycwomanone_body.findViewById(R.id.tv_nextbtn);
        tv_nextbtn.setOnClickListener(this);
        return srycwomanone_body;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nextbtn:
                // An empty selection stops here, which also keeps getSelectData from running on an
                // empty map.
                if (selectMap.size() <= 0) {
                    Toast.makeText(this, "请选择至少一项", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String selectData = getSelectData();
                Intent intent = new Intent();
                intent.setClass(this, SrycWomanTwoActivity.class);
                intent.putExtra("style", style);
                intent.putExtra("selectdata", selectData);
                // wardrobeBean is non-null here, because picks can only be made after it has
                // arrived.
                intent.putExtra("chuanyizhidao", wardrobeBean.chuanyizhidao);
                intent.putExtra("name", name);
                intent.putExtra("englishname", englishname);
                this.startActivity(intent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Joins the selected style values with commas, so keys a and b give "a,b", in whatever order
     * the HashMap iterates them. It needs a non-empty map, since an empty one would make the
     * substring end index -1, and onClick ensures that.
     */
    private String getSelectData() {
        String select = "";
        for (String str : selectMap.keySet()) {
            select = select + str + ",";
        }
        select = select.substring(0, select.length() - 1);
        return select;
    }
}
