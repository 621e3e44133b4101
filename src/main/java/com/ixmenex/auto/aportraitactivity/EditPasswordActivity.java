/*
 * Changes the signed-in user's password using an old-password field and two new-password fields.
 * Tapping btn_refer runs Setrefer, which validates the input and only then posts the old and new
 * passwords. When a Resetpassupinfo result arrives, the stored user is cleared, the login screen
 * is brought up and this screen closes.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Resetpassupinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.FindpasswordParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class EditPasswordActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout editpassword_body;
    private EditText et_rawpass,et_newpass,et_snewpass;
    private Button btn_forgetpass,btn_refer;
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




    }

    private void editHeader(){
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.alterpass);
    }

    @Override
    protected View createScrollBody() {
        editpassword_body=(LinearLayout) getLayoutInflater().inflate(R.layout.editpassword_body, null);
        et_newpass=(EditText) editpassword_body.findViewById(R.id.et_newpass);
        et_snewpass=(EditText) editpassword_body.findViewById(R.id.et_snewpass);
        et_rawpass=(EditText) editpassword_body.findViewById(R.id.et_rawpass);
        btn_refer=(Button) editpassword_body.findViewById(R.id.btn_refer);
        // In this class only btn_refer gets this activity as its click listener.
        btn_refer.setOnClickListener(this);
        return editpassword_body;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_refer:
                Setrefer();
                break;

        }
         SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each failure with its own
     * message. First, all three fields must be non-empty (tishi string). Next, both new-password
     * fields must pass DecidePass. Last, ValidateTool.decide must accept the two new-password
     * fields (passaccordance string). The old password is checked only for emptiness.
     */
    private void Setrefer() {
        if(!ValidateTool.isEmpty(et_newpass)
                &&!ValidateTool.isEmpty(et_snewpass)
                &&!ValidateTool.isEmpty(et_rawpass)){
            if(ValidateTool.DecidePass(et_newpass)&&ValidateTool.DecidePass(et_snewpass)){
                if(ValidateTool.decide(et_newpass,et_snewpass)){
                    // Both values are trimmed, so leading or trailing spaces are never sent.
                    requestEditPassword(et_rawpass.getText().toString().trim(),et_newpass.getText().toString().trim());
                }else{
                    Toast.makeText(this,getString(R.string.passaccordance),Toast.LENGTH_SHORT).show();
                }

            }else{
                Toast.makeText(this,"密码输入有误",Toast.LENGTH_SHORT).show();
            }

        }else {
            Toast.makeText(this,getString(R.string.tishi),Toast.LENGTH_SHORT).show();
        }

    }
    private void requestEditPassword(String raw_pass, String new_pass) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("old_password", raw_pass);
        args.put("new_password", new_pass);
        mRequestTask = new DataRequestTask(EditPasswordActivity.this);
        // Sends old_password and new_password as a POST, parsed with FindpasswordParser.
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                FindpasswordParser.class, args, HttpType.UPDATEPWD);
    }
    @Override
    public void inflateContentViews(Object data) {
        // Any other result type is ignored, and the screen stays open.
        if(data instanceof Resetpassupinfo){
            Toast.makeText(this,"修改密码成功",Toast.LENGTH_SHORT).show();
            //清空用户数据
            SharedPreferencesTools.getInstance(EditPasswordActivity.this).clearUser();
            Intent intent = new Intent();
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing LoginHomeActivity in the task to
            // the front instead of starting a second one. finish then removes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(this, LoginHomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void requestNetData() {
    }
}
