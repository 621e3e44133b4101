/*
 * Shows one step of a private wardrobe flow: a list of style options handed over by the previous
 * screen, from which one can be picked before moving on to size selection. initialize reads the
 * incoming extras, createLinearBody inflates the layout and binds the views, and process fills the
 * title, label and list. The chosen option lives in itemselect. The item click listener toggles
 * it, and onClick checks it before forwarding it, with the earlier choices, to the next screen.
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
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.NestListView;
import com.dordavik.adapter.WardrobeCyAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 私人衣橱(女)-第二步
 */
public class SrycWomanTwoActivity extends BaseActivity implements View.OnClickListener {
    private NestListView nestListView;
    private ArrayList<WardrobeBean.Style> chuanyizhidao;
    private LinearLayout srycwomantwo_body;
    private TextView tv_nextbtn,tv_stylelabel;
    private String selectdata;
    private int style;
    private String name,englishname;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        Intent intent = getIntent();
        // The list may be null if the extra is absent. It goes to the adapter as is, and the click
        // handler guards against null or empty.
        chuanyizhidao = (ArrayList<WardrobeBean.Style>) intent.getSerializableExtra("chuanyizhidao");
        selectdata = intent.getStringExtra("selectdata");
        // Defaults to 0 when the extra is absent, which picks the texts used for any style other
        // than 1.
        style = intent.getIntExtra("style",0);
        name = intent.getStringExtra("name");
        englishname = intent.getStringExtra("englishname");
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("私人衣橱");

        // tv_stylelabel is bound in createLinearBody, so this relies on that method having run
        // before process.
        if(style == 1){
            tv_stylelabel.setText("您的穿衣之道");
        }else{
            tv_stylelabel.setText("您是哪种魅力男人?");
        }

        WardrobeCyAdapter wardrobeCyAdapter = new WardrobeCyAdapter(SrycWomanTwoActivity.this,chuanyizhidao);
        nestListView.setAdapter(wardrobeCyAdapter);
        dolistener();
    }

    /**
     * Holds the value of the chosen option, or "" when none is chosen. onClick treats "" as no
     * choice.
     */
    private String itemselect ="";
    private void dolistener(){
        nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(chuanyizhidao!=null && chuanyizhidao.size()>0){
                    WardrobeBean.Style style = chuanyizhidao.get(position);
                    // Restyles each child row the parent currently holds: the tapped row toggles
                    // between selected and normal, and every other row is set to normal, so at
                    // most one row looks selected.
                    for (int i=0;i<parent.getChildCount();i++){
                        TextView styleLabel = parent.getChildAt(i).findViewById(R.id.tv_styleitem);
                        if(i == position){
                            // Tapping the option that is already selected clears it. For example,
                            // with itemselect "x", tapping the row whose value is "x" sets
                            // itemselect back to "".
                            if(itemselect.equals(style.value)){
                                itemselect = "";
                                styleLabel.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
                                styleLabel.setTextColor(Color.parseColor("#888888"));
                            }else {
                                itemselect = style.value;
                                styleLabel.setBackgroundResource(R.drawable.sryc_laber_class_big_select);
                                styleLabel.setTextColor(getResources().getColor(R.color.pink));
                            }
                        }else{
                            styleLabel.setBackgroundResource(R.drawable.sryc_laber_class_big_normal1);
                            styleLabel.setTextColor(Color.parseColor("#888888"));
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }



    @Override
    protected View createLinearBody() {
        srycwomantwo_body = (LinearLayout) getLayoutInflater().inflate(R.layout.srycwomantwo_body, null);
        nestListView = (NestListView)srycwomantwo_body.findViewById(R.id.lv_sryccyzd);
        tv_nextbtn = srycwomantwo_body.findViewById(R.id.tv_nextbtn);
        tv_stylelabel = srycwomantwo_body.findViewById(R.id.tv_stylelabel);
        // The next button is handled by this activity's onClick.
        tv_nextbtn.setOnClickListener(this);
        return srycwomantwo_body;
    }

    @Override
    protected void requestNetData() {
    }

    @Override
    public void inflateContentViews(Object object) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_nextbtn){
            // With nothing chosen, only a toast is shown and nothing is launched. Its text depends
            // on whether style is 1.
            if("".equals(itemselect)){
                if(style == 1){
                    Toast.makeText(SrycWomanTwoActivity.this,"请选择您的穿衣之道",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(SrycWomanTwoActivity.this,"请选择",Toast.LENGTH_SHORT).show();
                }

            }else{
                Intent i = new Intent();
                // The first step's choices and this step's are passed on as a comma-joined list:
                // for example "a" plus "b" gives "a,b". The field keeps the first step's choices.
                i.putExtra("selectdata",selectdata+","+itemselect);
                // The other incoming extras are forwarded unchanged, so the next screen gets the
                // same style, name and englishname.
                i.putExtra("style",style);
                i.putExtra("name",name);
                i.putExtra("englishname",englishname);
                i.setClass(SrycWomanTwoActivity.this,SrycSizeSelectActivity.class);
                startActivity(i);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
