/*
 * Builds a size picker for a private wardrobe, whose groups and buttons depend on the "style"
 * extra; initdata fills srycSizeBeanList and process shows it as a list of groups. Tapping a group
 * opens a dialog listing that group's sizes, and confirming stores the choice in selectMap keyed
 * by group label. Groups must be picked top to bottom, which selectposition enforces. The next
 * button either forwards the joined sizes to SrycTimeSelectActivity (style 1) or posts them
 * through requestSaveData, after which inflateContentViews opens the product list.
 */
package com.dordavik;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.SelectAdapter;
import com.ixmenex.auto.bean.SrycSizeBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.NestListView;
import com.dordavik.adapter.WardrobeSizeAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 选择尺码
 */
public class SrycSizeSelectActivity  extends BaseActivity implements View.OnClickListener{
    private LinearLayout srycsizeselect_body;
    private NestListView nestListView;
    /**
     * Groups shown in the list, one per row, in the order initdata adds them; row position indexes
     * this list.
     */
    private ArrayList<SrycSizeBean> srycSizeBeanList;
    private Dialog dialog;
    private SelectAdapter selectAdapter;
    /**
     * Index into the open dialog's size list; reset to 0 on every open, cancel and confirm, so an
     * untouched dialog confirms the first size.
     */
    private int dialogselect;
    private TextView tv_nextbtn;
    private TextView tv_noselect;
    private TextView tv_nosizebtn;
    /**
     * Passed through unchanged: forwarded to the next screen and sent as props_id when saving.
     */
    private String selectdata;
    /**
     * Chooses both the size groups (initdata) and the button setup (process); values 1 to 5 are
     * handled.
     */
    private int style;
    private String name;
    private String englishname;
    /**
     * Label to chosen size, kept in srycSizeBeanList order so getSelectData joins values in list
     * order.
     */
    LinkedHashMap<String,String> selectMap;
    /**
     * Highest row index the user may open next; starts at 0 so only the first group is tappable.
     */
    public int selectposition;
    /**
     * Sets base screen flags, reads the launch extras and builds the size groups before process
     * uses them.
     */
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        super.mHasTitle = true;
        super.mHasNavigateBar = false;
        footerstyle=2;
        super.mShowBody = true;
        isShowLoadingPage=false;
        selectMap = new LinkedHashMap<>();
        Intent intent = getIntent();
        selectdata=intent.getStringExtra("selectdata");
        style = intent.getIntExtra("style",0);
        name=intent.getStringExtra("name");
        englishname=intent.getStringExtra("englishname");

        // Must run after style is read; for a style other than 1 to 5, no branch runs and
        // srycSizeBeanList stays unassigned.
        initdata(style);
        selectMap=new LinkedHashMap<>();
    }

    /**
     * Fills srycSizeBeanList with hard-coded groups for the given style; each group has a label
     * and an ordered size list shown as-is in the dialog.
     */
    private void initdata(int style) {
        switch (style){
            case 1:
                srycSizeBeanList = new ArrayList<SrycSizeBean>();
                SrycSizeBean bean1 = new SrycSizeBean();
                bean1.label="文胸尺码";
                bean1.sizes=new ArrayList<String>();
                bean1.sizes.add("A65");
                bean1.sizes.add("A70");
                bean1.sizes.add("A75");
                bean1.sizes.add("A80");
                bean1.sizes.add("A90");
                bean1.sizes.add("A100");
                bean1.sizes.add("B65");
                bean1.sizes.add("B70");
                bean1.sizes.add("B75");
                bean1.sizes.add("B80");
                bean1.sizes.add("B85");
                bean1.sizes.add("B90");
                bean1.sizes.add("B100");
                bean1.sizes.add("C65");
                bean1.sizes.add("C70");
                bean1.sizes.add("C75");
                bean1.sizes.add("C80");
                bean1.sizes.add("C85");
                bean1.sizes.add("C90");
                bean1.sizes.add("C100");
                bean1.sizes.add("D70");
                bean1.sizes.add("D75");
                bean1.sizes.add("D80");
                bean1.sizes.add("D85");
                bean1.sizes.add("D90");
                bean1.sizes.add("D100");
                bean1.sizes.add("E70");
                bean1.sizes.add("E75");
                bean1.sizes.add("E80");
                bean1.sizes.add("E85");
                bean1.sizes.add("E90");
                bean1.sizes.add("E100");
                bean1.sizes.add("F70");
                bean1.sizes.add("F75");
                bean1.sizes.add("F80");
                bean1.sizes.add("F85");
                bean1.sizes.add("F90");
                bean1.sizes.add("F100");
                SrycSizeBean bean2 = new SrycSizeBean();
                bean2.label="睡衣尺码";
                bean2.sizes=new ArrayList<String>();
                bean2.sizes.add("155");
                bean2.sizes.add("160");
                bean2.sizes.add("165");
                bean2.sizes.add("170");
                bean2.sizes.add("175");
                bean2.sizes.add("180");
                SrycSizeBean bean3 = new SrycSizeBean();
                bean3.label="底裤尺码";
                bean3.sizes=new ArrayList<String>();
                bean3.sizes.add("64");
                bean3.sizes.add("70");
                bean3.sizes.add("76");
                bean3.sizes.add("82");
                bean3.sizes.add("90");
                bean3.sizes.add("95");
                bean3.sizes.add("100");
                bean3.sizes.add("110");
                bean3.sizes.add("155");
                bean3.sizes.add("160");
                bean3.sizes.add("165");
                bean3.sizes.add("170");
                bean3.sizes.add("175");

                // Added as bean1, bean3, bean2, so the second row is the bean3 group, not bean2;
                // list order drives row order, tap order and the joined result.
                srycSizeBeanList.add(bean1);
                srycSizeBeanList.add(bean3);
                srycSizeBeanList.add(bean2);
            break;
            // Two groups with the same six values.
            case 2:
                srycSizeBeanList = new ArrayList<SrycSizeBean>();
                SrycSizeBean bean4 = new SrycSizeBean();
                bean4.label="底裤尺码";
                bean4.sizes=new ArrayList<String>();
                bean4.sizes.add("165");
                bean4.sizes.add("170");
                bean4.sizes.add("175");
                bean4.sizes.add("180");
                bean4.sizes.add("185");
                bean4.sizes.add("190");
                SrycSizeBean bean5 = new SrycSizeBean();
                bean5.label="家居服尺码";
                bean5.sizes=new ArrayList<String>();
                bean5.sizes.add("165");
                bean5.sizes.add("170");
                bean5.sizes.add("175");
                bean5.sizes.add("180");
                bean5.sizes.add("185");
                bean5.sizes.add("190");
                srycSizeBeanList.add(bean4);
                srycSizeBeanList.add(bean5);
                break;
            // The bean6 list mixes letter-cup sizes with plain numbers; both appear in one dialog.
            case 3:
                srycSizeBeanList = new ArrayList<SrycSizeBean>();
                SrycSizeBean bean6 = new SrycSizeBean();
                bean6.label="文胸尺码";
                bean6.sizes=new ArrayList<String>();
                bean6.sizes.add("A65");
                bean6.sizes.add("A70");
                bean6.sizes.add("A75");
                bean6.sizes.add("A80");
                bean6.sizes.add("B65");
                bean6.sizes.add("B70");
                bean6.sizes.add("B75");
                bean6.sizes.add("B80");
                bean6.sizes.add("C65");
                bean6.sizes.add("C70");
                bean6.sizes.add("C75");
                bean6.sizes.add("C80");
                bean6.sizes.add("110");
                bean6.sizes.add("120");
                bean6.sizes.add("130");
                bean6.sizes.add("140");
                bean6.sizes.add("150");
                bean6.sizes.add("160");
                bean6.sizes.add("165");
                bean6.sizes.add("170");
                SrycSizeBean bean7 = new SrycSizeBean();
                bean7.label="底裤尺码";
                bean7.sizes=new ArrayList<String>();
                bean7.sizes.add("100");
                bean7.sizes.add("110");
                bean7.sizes.add("120");
                bean7.sizes.add("130");
                bean7.sizes.add("140");
                bean7.sizes.add("150");
                bean7.sizes.add("160");
                bean7.sizes.add("170");
                SrycSizeBean bean8 = new SrycSizeBean();
                bean8.label="睡衣尺码";
                bean8.sizes=new ArrayList<String>();
                bean8.sizes.add("100");
                bean8.sizes.add("110");
                bean8.sizes.add("120");
                bean8.sizes.add("130");
                bean8.sizes.add("140");
                bean8.sizes.add("150");
                bean8.sizes.add("160");
                bean8.sizes.add("170");
                srycSizeBeanList.add(bean6);
                srycSizeBeanList.add(bean7);
                srycSizeBeanList.add(bean8);
                break;
            case 4:
                srycSizeBeanList = new ArrayList<SrycSizeBean>();
                SrycSizeBean bean9 = new SrycSizeBean();
                bean9.label="上衣尺码";
                bean9.sizes=new ArrayList<String>();
                bean9.sizes.add("100");
                bean9.sizes.add("110");
                bean9.sizes.add("120");
                bean9.sizes.add("130");
                bean9.sizes.add("140");
                bean9.sizes.add("150");
                bean9.sizes.add("160");
                bean9.sizes.add("170");
                SrycSizeBean bean10 = new SrycSizeBean();
                bean10.label="底裤尺码";
                bean10.sizes=new ArrayList<String>();
                bean10.sizes.add("100");
                bean10.sizes.add("110");
                bean10.sizes.add("120");
                bean10.sizes.add("130");
                bean10.sizes.add("140");
                bean10.sizes.add("150");
                bean10.sizes.add("160");
                bean10.sizes.add("170");
                srycSizeBeanList.add(bean9);
                srycSizeBeanList.add(bean10);
                break;
            // Same two groups as style 4, each extended with 175 and 180.
            case 5:
                srycSizeBeanList = new ArrayList<SrycSizeBean>();
                SrycSizeBean bean11 = new SrycSizeBean();
                bean11.label="上衣尺码";
                bean11.sizes=new ArrayList<String>();
                bean11.sizes.add("100");
                bean11.sizes.add("110");
                bean11.sizes.add("120");
                bean11.sizes.add("130");
                bean11.sizes.add("140");
                bean11.sizes.add("150");
                bean11.sizes.add("160");
                bean11.sizes.add("170");
                bean11.sizes.add("175");
                bean11.sizes.add("180");
                SrycSizeBean bean12 = new SrycSizeBean();
                bean12.label="底裤尺码";
                bean12.sizes=new ArrayList<String>();
                bean12.sizes.add("100");
                bean12.sizes.add("110");
                bean12.sizes.add("120");
                bean12.sizes.add("130");
                bean12.sizes.add("140");
                bean12.sizes.add("150");
                bean12.sizes.add("160");
                bean12.sizes.add("170");
                bean12.sizes.add("175");
                bean12.sizes.add("180");
                srycSizeBeanList.add(bean11);
                srycSizeBeanList.add(bean12);
                break;
        }
    }

    /**
     * Uses nestListView and the buttons assigned in createLinearBody, so those must exist by the
     * time this runs.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("私人衣橱");
        // One row per SrycSizeBean; the row views supply tv_size and rl_label to dolistener.
        WardrobeSizeAdapter adapter = new WardrobeSizeAdapter(this,srycSizeBeanList);
        nestListView.setAdapter(adapter);

        // Style 1 keeps the default button texts and all three buttons; 2, 4 and 5 hide both skip
        // buttons; 3 relabels tv_nosizebtn and hides only tv_noselect.
        switch (style){
            case 1:
                break;
            case 2:
                tv_nextbtn.setText("确定尺码  进入衣橱");
                tv_nosizebtn.setVisibility(View.GONE);
                tv_noselect.setVisibility(View.GONE);
                break;
            case 3:
                tv_nextbtn.setText("确定尺码  进入衣橱");
                tv_nosizebtn.setText("不知道尺码  帮我测量");
                tv_noselect.setVisibility(View.GONE);
                break;
            case 4:
                tv_nextbtn.setText("确定尺码  进入衣橱");
                tv_nosizebtn.setVisibility(View.GONE);
                tv_noselect.setVisibility(View.GONE);
                break;
            case 5:
                tv_nextbtn.setText("确定尺码  进入衣橱");
                tv_nosizebtn.setVisibility(View.GONE);
                tv_noselect.setVisibility(View.GONE);
                break;
        }
        dolistener();

    }

    /**
     * Wires row taps to the size dialog, enforcing top-to-bottom order.
     */
    private void dolistener() {
        nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with selectposition 1, rows 0 and 1 open, row 2 shows a toast. The tap
                // is still tracked before returning.
                if (position>selectposition){
                    Toast.makeText(SrycSizeSelectActivity.this,"请先选择上一项", android.widget.Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Unlocks the next row. Re-opening an earlier row lowers this again, locking later
                // rows, though their stored sizes stay in selectMap.
                selectposition=position+1;
                SrycSizeBean bean = srycSizeBeanList.get(position);
                TextView tv_size = (TextView) view.findViewById(R.id.tv_size);
                RelativeLayout rl_label = (RelativeLayout) view.findViewById(R.id.rl_label);
                initSelectDialog(rl_label,tv_size,bean);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Shows a dialog of one group's sizes; confirming writes "label(size)" into the row, marks it
     * selected and records the choice in selectMap.
     */
    public void initSelectDialog(final RelativeLayout rl_label,final TextView tv_size,final SrycSizeBean srycSizeBean) {
        View view = getLayoutInflater().inflate(R.layout.aimer_dialog_layout,null);
        ListView selectList = (ListView)view.findViewById(R.id.selectList);
        TextView tv_cancle=(TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_finish=(TextView) view.findViewById(R.id.tv_finish);
        // getDialog is given the size count, so the dialog can be sized to the list.
        dialog = getDialog(view,srycSizeBean.sizes.size(),selectList);
        dialog.show();
        selectAdapter=new SelectAdapter(this,srycSizeBean.sizes);
        // Starts the highlight on the first size, matching what confirm uses if nothing is tapped.
        dialogselect=0;
        selectAdapter.setSelect(dialogselect);
        selectList.setAdapter(selectAdapter);

        // Cancel leaves the row and selectMap unchanged.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialogselect=0;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Reads dialogselect at click time, so it uses the last size tapped in this dialog.
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: label L with size "A70" shows "L(A70)".
                tv_size.setText(srycSizeBean.label+"("+srycSizeBean.sizes.get(dialogselect)+")");
                tv_size.setTextColor(getResources().getColor(R.color.pink));
                rl_label.setBackgroundResource(R.drawable.sryc_laber_class_big_select);
                // Re-choosing a group replaces its value; the map is then rebuilt in list order,
                // which getSelectData relies on.
                selectMap.put(srycSizeBean.label,srycSizeBean.sizes.get(dialogselect));
                LinkedHashMap<String,String> ordered=new LinkedHashMap<>();
                for (SrycSizeBean bean:srycSizeBeanList){
                    if (selectMap.containsKey(bean.label)){
                        ordered.put(bean.label,selectMap.get(bean.label));
                    }
                }
                selectMap=ordered;
                dialog.dismiss();
                dialogselect=0;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Moves the highlight and remembers the index for the confirm handler.
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialogselect=position;
                selectAdapter.setSelect(dialogselect);
                selectAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }


    /**
     * No data is loaded on open; the only request comes from requestSaveData.
     */
    @Override
    protected void requestNetData() {

    }

    /**
     * Handles the save result without reading it: shows a success toast and opens
     * SrycProductListActivity.
     */
    @Override
    public void inflateContentViews(Object result) {
        Toast.makeText(this,"保存成功!", android.widget.Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        intent.setClass(this, SrycProductListActivity.class);
        startActivity(intent);
    }

    /**
     * Inflates the body, keeps the list and the three buttons, and routes all button clicks to
     * onClick.
     */
    @Override
    protected View createLinearBody() {
        srycsizeselect_body = (LinearLayout) getLayoutInflater().inflate(R.layout.srycsizeselect_body,null);
        nestListView = (NestListView) srycsizeselect_body.findViewById(R.id.lv_srycsize);
        tv_nextbtn = (TextView) srycsizeselect_body.findViewById(R.id.tv_nextbtn);
        tv_nosizebtn = (TextView) srycsizeselect_body.findViewById(R.id.tv_nosizebtn);
        tv_noselect = (TextView) srycsizeselect_body.findViewById(R.id.tv_noselect);
        tv_nosizebtn.setOnClickListener(this);
        tv_noselect.setOnClickListener(this);
        tv_nextbtn.setOnClickListener(this);
        return srycsizeselect_body;
    }

    /**
     * Handles the three buttons; every path, including the early return, records the click with
     * the analytics helper.
     */
    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.tv_nextbtn:
                // Counts chosen groups against all groups; e.g. 2 of 3 chosen shows a toast and
                // stops.
                if (selectMap.size()<srycSizeBeanList.size()){
                    Toast.makeText(this,"请先选择对应的尺码", android.widget.Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Style 1 defers saving: it forwards the joined sizes plus the original extras to
                // SrycTimeSelectActivity. Styles 2 to 5 post the sizes directly.
                if (style==1){
                    String size = this.getSelectData();
                    intent.setClass(this, SrycTimeSelectActivity.class);
                    intent.putExtra("selectdata",selectdata);
                    intent.putExtra("sizedata",size);
                    intent.putExtra("style",style);
                    intent.putExtra("name",name);
                    intent.putExtra("englishname",englishname);
                    startActivity(intent);
            }else if (style==2){
                    requestSaveData(this.getSelectData());
            }else if (style==3) {
                    requestSaveData(this.getSelectData());
            }else if (style==4){
                    requestSaveData(this.getSelectData());
            }else if (style==5){
                    requestSaveData(this.getSelectData());
            }
                break;
            // Skips size choice, forwarding an empty sizedata with the other extras.
            case R.id.tv_noselect:
                intent.setClass(this, SrycTimeSelectActivity.class);
                intent.putExtra("selectdata",selectdata);
                intent.putExtra("sizedata","");
                intent.putExtra("style",style);
                intent.putExtra("name",name);
                intent.putExtra("englishname",englishname);
                startActivity(intent);
                break;
            // Opens SrycUnKnowSizeActivity with no extras in either branch.
            case R.id.tv_nosizebtn:
                if(style==3){
                    intent.setClass(this, SrycUnKnowSizeActivity.class);
                    startActivity(intent);

                }else {
                    intent.setClass(this, SrycUnKnowSizeActivity.class);
                    startActivity(intent);
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posts the wardrobe entry with the joined sizes; the response reaches inflateContentViews.
     */
    private void requestSaveData(String size) {
        HashMap<String,String> map = new HashMap<>();
        // name is sent as both wardrobe_name and crowd; frequency is sent empty.
        map.put("wardrobe_name",name);
        map.put("crowd",name);
        map.put("size",size);
        map.put("props_id",selectdata);
        map.put("type",englishname);
        map.put("frequency","");
        // A new task per call, stored in the base field mRequestTask, posting the map with
        // PublicParser to the ADDWARDROBEUP endpoint.
        mRequestTask=new DataRequestTask(this);
        mRequestTask.execute(
                4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                PublicParser.class,
                map,
                HttpType.ADDWARDROBEUP,
                100);
    }

    /**
     * Joins the values of selectMap with commas in map order, dropping the trailing comma; callers
     * reach it only after onClick's count check.
     */
    private String getSelectData() {
        String data="";
        Iterator iter = selectMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String val = (String) entry.getValue();
            data+=val+",";
        }
        // Example: values "A70", "76", "160" build "A70,76,160," and become "A70,76,160". With no
        // entries, substring would get -1 and throw.
        data=data.substring(0,(data.length()-1));
        return data;
    }

}
