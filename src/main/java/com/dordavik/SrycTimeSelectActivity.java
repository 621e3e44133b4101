/*
 * Lets the user pick a replacement interval for each garment group in a fixed list, then saves the
 * wardrobe entry over the network. Each list row opens a dialog of interval options. Pressing
 * Finish in the dialog stores the choice in selectMap and restyles the row. The confirm button
 * needs every group chosen and sends the codes built by getSelectData to the change-frequency
 * service. When a FrequencyBean comes back, the success dialog's positive button posts the full
 * entry, and any other result opens SrycProductListActivity. The skip button posts the entry right
 * away with whatever codes are selected.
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
import com.ixmenex.auto.bean.FrequencyBean;
import com.ixmenex.auto.bean.SrycSizeBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.ChangeFrequencyParser;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.NestListView;
import com.dordavik.adapter.WardrobeSizeAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 选择文胸、底裤的更换频率
 */
public class SrycTimeSelectActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_nextbtn;
    private TextView tv_surebtn;
    private LinearLayout srycsizeselect_body;
    private NestListView nestListView;
    /**
     * Rows of the screen, each with a group label and its interval options. Built only by initdata
     * when style is 1, and null otherwise.
     */
    private ArrayList<SrycSizeBean> srycSizeBeanList;
    /**
     * Read from the launching intent and sent unchanged in the save request: name goes out as both
     * wardrobe_name and crowd, and englishname as type.
     */
    private String name, englishname;
    /**
     * Sent as props_id in the save request, while sizedata is sent as size.
     */
    private String selectdata;
    private String sizedata;
    //下一个允许选择的位置
    private int selectposition = 0;

    private int style;//来自不同页面的入口标志
    /**
     * Comma-separated interval codes that requestSaveData sends as frequency. onClick sets it
     * before either request goes out.
     */
    private String timedata;
    //已选择的更换频率，key为分组名
    LinkedHashMap<String, String> selectMap;

    /**
     * Reads the intent extras before building rows, since initdata depends on style. selectMap
     * ends up as a fresh empty map.
     */
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
        selectMap = new LinkedHashMap<>();
        Intent intent = this.getIntent();

        name = intent.getStringExtra("name");
        englishname = intent.getStringExtra("englishname");

        selectdata = intent.getStringExtra("selectdata");
        sizedata = intent.getStringExtra("sizedata");

        style = intent.getIntExtra("style", 0);

        initdata(style);

        selectMap = new LinkedHashMap<>();
    }

    /**
     * Builds two fixed groups of three options each, in display order, and only when style is 1.
     * Their labels become the keys of selectMap, and their option texts are what getSelectData
     * turns into codes.
     */
    private void initdata(int style) {
        if (style == 1) {
            srycSizeBeanList = new ArrayList<>();
            SrycSizeBean srycSizeBean1 = new SrycSizeBean();
            srycSizeBean1.label = "文胸";
            srycSizeBean1.sizes = new ArrayList<>();
            srycSizeBean1.sizes.add("三个月");
            srycSizeBean1.sizes.add("半年");
            srycSizeBean1.sizes.add("一年");
            SrycSizeBean srycSizeBean2 = new SrycSizeBean();
            srycSizeBean2.label = "底裤";
            srycSizeBean2.sizes = new ArrayList<>();
            srycSizeBean2.sizes.add("一个月");
            srycSizeBean2.sizes.add("三个月");
            srycSizeBean2.sizes.add("半年");
            srycSizeBeanList.add(srycSizeBean1);
            srycSizeBeanList.add(srycSizeBean2);
        }
    }


    /**
     * Runs after initialize has built srycSizeBeanList and after createLinearBody has set
     * nestListView.
     */
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        TextView tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("私人衣橱");

        WardrobeSizeAdapter wardrobeSizeAdapter = new WardrobeSizeAdapter(this, srycSizeBeanList);
        nestListView.setAdapter(wardrobeSizeAdapter);

        dolistener();
    }

    private void dolistener() {

        nestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows must be opened in order, and selectposition is the highest row that may be
                // opened. With selectposition 0, tapping row 1 shows the toast, while tapping row
                // 0 opens its dialog and raises selectposition to 1.
                if (position > selectposition) {
                    Toast.makeText(SrycTimeSelectActivity.this, "请先选择上一项", Toast.LENGTH_SHORT).show();
                } else {
                    // Set to one past the tapped row, so reopening an earlier row lowers it again.
                    // Groups already stored in selectMap still count toward the confirm check.
                    selectposition = position + 1;
                    SrycSizeBean srycSizeBean = srycSizeBeanList.get(position);
                    //选择size按钮
                    TextView tv_size = (TextView) view.findViewById(R.id.tv_size);
                    //按钮外层的布局
                    RelativeLayout rl_label = view.findViewById(R.id.rl_label);

                    initSelectDialog(rl_label, tv_size, srycSizeBean);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Index of the highlighted option in the open dialog. It is shared across dialogs and reset to
     * 0 only when Finish is pressed.
     */
    protected int dialogselect;
    private Dialog dialog;
    private SelectAdapter selectAdapter;


    //初始化需要选择的对话框
    public void initSelectDialog(final RelativeLayout rl_label, final TextView tv_size, final SrycSizeBean srycSizeBean) {
        // Builds a fresh dialog on each row tap, sized by the number of options. The tapped row's
        // label layout and size view are captured so Finish can restyle that row.
        View view = this.getLayoutInflater().inflate(R.layout.aimer_dialog_layout, null);
        ListView listView = (ListView) view.findViewById(R.id.selectList);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_finish = (TextView) view.findViewById(R.id.tv_finish);

        dialog = this.getDialog(view, srycSizeBean.sizes.size(), listView);
        dialog.show();

        selectAdapter = new SelectAdapter(this, srycSizeBean.sizes);
        // Highlights the current dialogselect before any option has been tapped.
        selectAdapter.setSelect(dialogselect);
        listView.setAdapter(selectAdapter);

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击完成按钮
                tv_size.setText(srycSizeBean.label + "(" + srycSizeBean.sizes.get(dialogselect) + ")");
                tv_size.setTextColor(SrycTimeSelectActivity.this.getResources().getColor(R.color.pink));
                rl_label.setBackgroundResource(R.drawable.sryc_laber_class_big_select);

                // The map is keyed by group label, so picking a group again replaces its value.
                // The map is then rebuilt in list order, and getSelectData relies on that order.
                selectMap.put(srycSizeBean.label, srycSizeBean.sizes.get(dialogselect));
                LinkedHashMap<String, String> ordered = new LinkedHashMap<>();
                for (SrycSizeBean bean : srycSizeBeanList) {
                    if (selectMap.containsKey(bean.label)) {
                        ordered.put(bean.label, selectMap.get(bean.label));
                    }
                }
                selectMap = ordered;
                // Shows the chosen pair, for example 文胸:半年. After that, dialogselect is reset so
                // the next dialog starts on the first option.
                Toast.makeText(SrycTimeSelectActivity.this, srycSizeBean.label + ":" + srycSizeBean.sizes.get(dialogselect), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                dialogselect = 0;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only moves the highlight; nothing is stored until Finish reads dialogselect.
                dialogselect = position;
                selectAdapter.setSelect(dialogselect);
                selectAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * Receives parsed responses from both requests. A FrequencyBean leads to the success dialog,
     * whose positive button sends the save request. Any other result is treated as a completed
     * save.
     */
    @Override
    public void inflateContentViews(Object o) {
        if (o instanceof FrequencyBean) {
            FrequencyBean frequencyBean = (FrequencyBean) o;
            // Shows the bound mobile number from the response. The negative button sends nothing.
            alertDialog("申请成功", "更换提示将以短信形式定期发送到\n您的绑定手机（" + frequencyBean.mobile + "）上!\n退订可在短信中操作。", "进入衣橱", new DialogCallBack() {
                @Override
                public void positive() {
                    requestSaveData();
                }

                @Override
                public void negative() {
                }
            });
        } else {
            Toast.makeText(this, "保存成功!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(this, SrycProductListActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * Empty, so this screen requests nothing until a button is pressed.
     */
    protected void requestNetData() {
    }

    //创建线性布局
    protected View createLinearBody() {
        // Supplies the body to the base class and sets nestListView and both buttons, which
        // process and onClick rely on.
        srycsizeselect_body = (LinearLayout) this.getLayoutInflater().inflate(R.layout.sryctimeselect_body, null);
        nestListView = srycsizeselect_body.findViewById(R.id.lv_srycsize);
        tv_nextbtn = (TextView) srycsizeselect_body.findViewById(R.id.tv_nextbtn);
        tv_surebtn = (TextView) srycsizeselect_body.findViewById(R.id.tv_surebtn);
        tv_nextbtn.setOnClickListener(this);
        tv_surebtn.setOnClickListener(this);
        return srycsizeselect_body;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nextbtn:
                //直接保存数据
                timedata = getSelectData();
                requestSaveData();
                break;
            case R.id.tv_surebtn:
                //没有频率选项时不处理
                if (srycSizeBeanList == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Every group must have a choice. With two groups and only 文胸 chosen, size 1 < 2
                // shows the toast and nothing is sent.
                if (selectMap.size() < srycSizeBeanList.size()) {
                    Toast.makeText(this, "请选择文胸或者内裤的更换频率", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    timedata = getSelectData();
                    requestChangefrequency(timedata);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Posts only the codes, as frequency. The parsed result returns through inflateContentViews.
     */
    private void requestChangefrequency(String selectdata) {
        Map<String, String> map = new HashMap<>();
        map.put("frequency", selectdata);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                ChangeFrequencyParser.class,
                map,
                HttpType.CHANGEFREQUENCY, 100);
    }

    /**
     * Posts the wardrobe entry built from the intent extras plus timedata. The result comes back
     * through inflateContentViews.
     */
    private void requestSaveData() {
        Map<String, String> map = new HashMap<>();
        //冗余的数据
        map.put("wardrobe_name", name);
        map.put("crowd", name);
        map.put("size", sizedata);
        //编号
        map.put("props_id", selectdata);
        map.put("type", englishname);
        //更换频率
        map.put("frequency", timedata);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                PublicParser.class,
                map,
                HttpType.ADDWARDROBEUP, 100);
    }

    /**
     * Turns each chosen interval, in list order, into a letter: 一个月 A, 三个月 B, 半年 C, 一年 D, and an
     * empty code for any other text. With 文胸 半年 and 底裤 一个月 the loop builds "C,A," and the trim
     * gives "C,A".
     */
    private String getSelectData() {
        String select = "";
        for (Map.Entry<String, String> entry : selectMap.entrySet()) {
            String j = "";
            if ("一个月".equals(entry.getValue())) {
                j = "A";
            } else if ("三个月".equals(entry.getValue())) {
                j = "B";
            } else if ("半年".equals(entry.getValue())) {
                j = "C";
            } else if ("一年".equals(entry.getValue())) {
                j = "D";
            }
            select = select + j + ",";
        }
        // Drops the trailing comma. An empty map returns an empty string.
        if (!"".equals(select)) {
            select = select.substring(0, select.length() - 1);
        }
        return select;
    }
}
