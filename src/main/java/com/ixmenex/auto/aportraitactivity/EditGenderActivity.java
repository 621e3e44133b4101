/*
 * Lets the user pick a gender and submit it to the server. The "gender" extra ("f" or "m") starts
 * in the gender field and decides which of the two radio buttons is visible. Tapping either row
 * switches the visible button and overwrites the field. The header's confirm button posts the
 * field's current value. When an UpdateInfoBean result arrives, the activity hands result code 222
 * and the chosen gender back to its caller and closes.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.UpdateInfoBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.UpdateinfoParser;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class EditGenderActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout editgender_body;
    private RadioButton rbtn_nan,rbtn_nv;
    /**
     * Holds "m" or "f" once a row is tapped. Until then it holds whatever extra the caller passed,
     * which may be null.
     */
    private String gender;
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false ;
        footerstyle= 1;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        editHeader();
        Intent intent=getIntent();
        gender=intent.getStringExtra("gender");
        // Selection is shown by visibility, not by the buttons' checked state: only the button for
        // the current value stays visible. Any value other than "f" or "m" leaves both buttons as
        // the layout defines them.
        if("f".equals(gender)){
            rbtn_nv.setVisibility(View.VISIBLE);
            rbtn_nan.setVisibility(View.GONE);
        }else if("m".equals(gender)){
            rbtn_nan.setVisibility(View.VISIBLE);
            rbtn_nv.setVisibility(View.GONE);
        }
    }

    private void editHeader(){
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText("修改性别");
        // The header's btn_forgetpass view is reused as the confirm button by relabeling it and
        // making it visible.
        TextView btn_forgetpass=(TextView) findViewById(R.id.btn_forgetpass);
        btn_forgetpass.setText("确定");
        btn_forgetpass.setVisibility(View.VISIBLE);
        btn_forgetpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at tap time, so the last row tapped before confirming is the
                // value sent.
                requestEditGender(gender);
                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void inflateContentViews(Object data) {
        if (data instanceof UpdateInfoBean) {
            UpdateInfoBean UpdateInfoBean = (UpdateInfoBean) data ;
            Intent intent=new Intent();
            intent.putExtra("gender",gender);
            // The caller gets code 222 with the "gender" extra. The message shown is the server's
            // res text if it is non-empty, otherwise a default success text.
            setResult(222,intent);
            finish();
            if(!TextUtils.isEmpty(UpdateInfoBean.res)){
                Toast.makeText(this,UpdateInfoBean.res ,Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this,"修改成功" ,Toast.LENGTH_SHORT).show();
            }


        }
    }
    private void requestEditGender(String gender) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("gender", gender);
        mRequestTask = new DataRequestTask(EditGenderActivity.this);
        // Each confirm tap replaces mRequestTask with a new DataRequestTask that posts only the
        // gender argument.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                UpdateinfoParser.class, args, HttpType.UPDATEINFO, 100);
    }
    @Override
    protected View createLinearBody() {
        editgender_body=(LinearLayout) getLayoutInflater().inflate(R.layout.editgender_body, null);
        // Both rows share this activity's onClick, which tells them apart by view id.
        editgender_body.findViewById(R.id.rl_nan).setOnClickListener(this);
        RelativeLayout rl_nv=(RelativeLayout) editgender_body.findViewById(R.id.rl_nv);
        rbtn_nan=(RadioButton) editgender_body.findViewById(R.id.rbtn_nan);
        rbtn_nv=(RadioButton) editgender_body.findViewById(R.id.rbtn_nv);
        rl_nv.setOnClickListener(this);

        return editgender_body;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {

            case R.id.rl_nan:
                rbtn_nan.setVisibility(View.VISIBLE);
                rbtn_nv.setVisibility(View.GONE);
                gender="m";
                break;
            case R.id.rl_nv:
                rbtn_nv.setVisibility(View.VISIBLE);
                rbtn_nan.setVisibility(View.GONE);
                gender="f";
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void requestNetData() {

    }
}
