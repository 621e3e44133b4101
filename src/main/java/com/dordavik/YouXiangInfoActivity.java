/*
 * Collects a name and birthday, saves them, and then opens the card purchase screen. type and
 * productid pass from the launching intent to YouXiangBuyActivity unchanged. Nothing is loaded on
 * open; the only request is the save posted from the confirm button. Its Integer result from
 * PublicParser triggers the toast and opens the purchase screen under request code 11111. A 22222
 * result from that screen is passed back up and closes this one too.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.PublicParser;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.widget.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Class Note:
 * 填写个人信息
 */
public class YouXiangInfoActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout youxianginfo_body;

    private EditText tv_buyname;

    private LinearLayout ll_name;

    private LinearLayout ll_birthday;

    private TextView tv_birthday;

    /**
     * Built once in process by initDatePicker, and must exist before the birthday row is clicked.
     */
    private CustomDatePicker customDatePicker1; //日期选择器
    private int mYear;
    private int mMonth;
    private int mDay;

    private TextView tv_surebtn;

    private String type;
    private String productid;









    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        mShowBody = true;                    //是否显示中间的容器
        isShowLoadingPage = false;        //是否显示加载页
    }

    /**
     * Empty: the screen needs no server data to show its form.
     */
    @Override
    protected void requestNetData() {

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        type=getIntent().getStringExtra("type");
        productid=getIntent().getStringExtra("productid");
        ((TextView) findViewById(R.id.tv_title)).setText("填写个人信息");
        initDatePicker();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected View createScrollBody() {

        youxianginfo_body = (LinearLayout) getLayoutInflater().inflate(R.layout.youxianginfo_body, null);
        tv_buyname = (EditText) youxianginfo_body.findViewById(R.id.tv_buyname);
        ll_name = (LinearLayout) youxianginfo_body.findViewById(R.id.ll_name);
        ll_birthday = (LinearLayout) youxianginfo_body.findViewById(R.id.ll_birthday);
        tv_birthday = (TextView) youxianginfo_body.findViewById(R.id.tv_birthday);
        tv_surebtn=(TextView) youxianginfo_body.findViewById(R.id.tv_surebtn);
        ll_birthday.setOnClickListener(this);
        tv_surebtn.setOnClickListener(this);
        return youxianginfo_body;
    }

    @Override
    public void inflateContentViews(Object parserObj) {
        // The parsed save result comes back as an Integer, and any Integer counts as success here.
        // The extras read in process are forwarded so the purchase screen queries the same
        // product.
        if (parserObj instanceof Integer) {
            Toast.makeText(this,"保存成功",Toast.LENGTH_SHORT).show();
            Intent intent=new Intent();
            intent.setClass(this,YouXiangBuyActivity.class);
            intent.putExtra("type",type);
            intent.putExtra("productid",productid);
            startActivityForResult(intent,11111);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only success from the purchase flow is forwarded. Any other result leaves this form
        // open.
        if(requestCode==11111&&resultCode==22222){
            setResult(22222);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_birthday:   //生日弹出框
                // The picker opens on the date already chosen or, when that is empty, on today's
                // date. Today's date is taken from the text before the space in the formatted
                // current time.
                if (!TextUtils.isEmpty(tv_birthday.getText().toString())) {
                    customDatePicker1.show(tv_birthday.getText().toString());
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    String now = sdf.format(new Date());
                    customDatePicker1.show(now.split(" ")[0]);
                }
                break;
            case R.id.tv_surebtn:           //确定按钮
                String nameValue = tv_buyname.getText().toString();
                // The name must contain non-space characters, but the untrimmed text is what gets
                // sent. The birthday only has to be non-empty, which it is after any pick.
                if (TextUtils.isEmpty(nameValue.trim())) {
                    Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String birdvalue=tv_birthday.getText().toString();
                if (TextUtils.isEmpty(birdvalue)) {
                    Toast.makeText(this, "请选择出生日期", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                requestSaveInfo(nameValue,birdvalue);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    private void requestSaveInfo(String  user_name,String birthday) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("user_name", user_name);
        map.put("birthday", birthday);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(
                4,
                AbstractNetworkWrapper.HTTP_TYPE_POST,
                PublicParser.class, //设置解析类
                map,                     //塞入参数
                HttpType.PRECARDBIRTHDAYSAVE,
                100);
    }

    /**
     * 初始化日期选择器
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // The range runs from a fixed lower bound up to the current minute. The handler keeps only
        // the date part before the space, so tv_birthday always holds a date without a time.
        customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                tv_birthday.setText(time.split(" ")[0]);
            }
        }, "1960-01-01 00:00", now);
        // Hours and minutes are hidden, matching the date-only text the handler keeps.
        customDatePicker1.showSpecificTime(false); // 不显示时和分
        customDatePicker1.setIsLoop(false); // 不允许循环滚动


    }

}
