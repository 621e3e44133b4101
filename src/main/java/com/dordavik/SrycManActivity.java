/*
 * A style-choice screen for one wardrobe member. initialize copies the style, name and englishname
 * extras, and requestNetData posts englishname as the request type. inflateContentViews fills the
 * list from the returned bean's chuanyizhidao entries. Tapping a row toggles a single selected
 * value in itemselect. The next button forwards that value with the received extras to
 * SrycSizeSelectActivity.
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
import com.ixmenex.auto.view.NestListView;
import com.dordavik.adapter.WardrobeCyAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SrycManActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout srycwomantwo_body;
    private ArrayList<WardrobeBean.Style> manstyleList;
    private WardrobeBean wardrobeBean;
    private NestListView nestListView;
    /**
     * "" means nothing is chosen; otherwise it holds the value of the one selected Style. Only one
     * value is kept at a time.
     */
    private String itemselect = "";
    /**
     * Received as an int extra, 0 when absent, and forwarded unchanged on next.
     */
    private int style;
    private TextView tv_nextbtn;
    HashMap<String, String> selectMap;
    private String name;
    private String englishname;

    @Override
    protected void initialize() {
        this.mHideInfoBar = true;
        this.mHideTitleBar = true;
        this.mHasTitle = true;
        this.mHasNavigateBar = false;
        this.footerstyle = 2;
        this.mShowBody = true;
        this.isShowLoadingPage = false;

        selectMap = new HashMap<>();

        Intent intent = getIntent();
        style = intent.getIntExtra("style", 0);
        name = intent.getStringExtra("name");
        englishname = intent.getStringExtra("englishname");
    }


    @Override
    protected void process(Bundle bundle) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("私人衣橱");
        // dolistener attaches to nestListView, which createLinearBody assigns, so it runs after
        // super.process.
        super.process(bundle);
        dolistener();
    }

    private void dolistener() {
        nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                // Taps that arrive before the list data, or when the list is empty, are only
                // recorded.
                if (manstyleList == null || manstyleList.size() <= 0) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // This local name hides the int field style inside the listener.
                WardrobeBean.Style style = manstyleList.get(position);
                // Repaints every visible row: the row at the tapped position toggles, and every
                // other row is reset to the normal background and grey text.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View itemView = parent.getChildAt(i);
                    TextView tv_styleitem = (TextView) itemView.findViewById(R.id.tv_styleitem);
                    if (i == position) {
                        // Tapping the selected item again clears the choice. For example, tap A
                        // gives itemselect "A", tap A again gives "", and tap B gives "B".
                        if (itemselect.equals(style.value)) {
                            itemselect = "";
                            tv_styleitem.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
                            tv_styleitem.setTextColor(Color.parseColor("#888888"));
                        } else {
                            itemselect = style.value;
                            tv_styleitem.setBackgroundResource(R.drawable.sryc_laber_class_big_select);
                            tv_styleitem.setTextColor(getResources().getColor(R.color.pink));
                        }
                    } else {
                        tv_styleitem.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
                        tv_styleitem.setTextColor(Color.parseColor("#888888"));
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    protected void requestNetData() {
        requestWardrobe();
    }

    /**
     * 请求男性
     */
    private void requestWardrobe() {
        HashMap<String, String> parem = new HashMap<String, String>();
        // englishname comes from the intent; when this screen is opened from the man tile of the
        // select screen, the value is "man".
        parem.put("type", englishname);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, WardrobeParser.class, parem,
                HttpType.WARDROBE, 100);
    }

    @Override
    public void inflateContentViews(Object data) {
        // Data of any other type is ignored. Each call replaces the list and sets a new adapter
        // built on it.
        if (data instanceof WardrobeBean) {
            wardrobeBean = (WardrobeBean) data;
            manstyleList = wardrobeBean.chuanyizhidao;
            WardrobeCyAdapter mAdapter = new WardrobeCyAdapter(this, manstyleList);
            nestListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected View createLinearBody() {
        srycwomantwo_body = (LinearLayout) getLayoutInflater().inflate(R.layout.srycwomantwo_body, null);
        nestListView = (NestListView) srycwomantwo_body.findViewById(R.id.lv_sryccyzd);
        tv_nextbtn = (TextView) srycwomantwo_body.findViewById(R.id.tv_nextbtn);
        tv_nextbtn.setOnClickListener(this);
        return srycwomantwo_body;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nextbtn:
                // With nothing selected, a toast asks the user to choose first and no screen
                // starts.
                if ("".equals(itemselect)) {
                    Toast.makeText(SrycManActivity.this, "请先选择", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    // Forwards the chosen value together with the style, name and english key
                    // received from the previous screen.
                    intent.putExtra("selectdata", itemselect);
                    intent.putExtra("style", style);
                    intent.putExtra("name", name);
                    intent.putExtra("englishname", englishname);
                    intent.setClass(this, SrycSizeSelectActivity.class);
                    startActivity(intent);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
