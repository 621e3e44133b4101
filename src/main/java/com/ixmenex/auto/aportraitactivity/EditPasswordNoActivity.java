/*
 * Changes the password using a phone verification code as well as the old and new passwords.
 * process reads username, isbind and bind_number from the intent and, when isbind is true, fills
 * in the phone field. Tapping btn_code requests a code for the typed number. A Findpasswordupinfo
 * result then shows its content and starts a 60-second countdown on btn_code, driven by a Timer
 * whose ticks run on the UI thread. Tapping btn_refer validates all fields and posts the passwords
 * with the phone and code. A Resetpassupinfo result opens a dialog whose confirm clears the stored
 * user and goes to login.
 */
package com.ixmenex.auto.aportraitactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Findpasswordupinfo;
import com.ixmenex.auto.bean.Resetpassupinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.FindpasswordParser;
import com.ixmenex.auto.parse.ForgetPasswordParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class EditPasswordNoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout editpassword_body;
    private EditText et_rawpass,et_newpass,et_snewpass,et_code,et_numberemail;
    private Button btn_forgetpass,btn_refer;
    private String username;
    private boolean isbind;
    private String bind_number;
    private TextView btn_code;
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
    private Timer timer;
    /**
     * Seconds left in the countdown. Reset to 60 before each new schedule and decreased by one on
     * each tick.
     */
    private int recLen = 60;//倒计时60s
    /**
     * Only one countdown task is kept: a new code response cancels the previous task before
     * replacing it.
     */
    private TimerTask task ;

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        editHeader();
        Intent intent=getIntent();
        username=intent.getStringExtra("username");
        isbind=intent.getBooleanExtra("isbind",false);
        bind_number=intent.getStringExtra("bind_number");
        initShow(isbind);
    }

    private void initShow(boolean isbind) {
        // When isbind is false, the phone field is left for the user to fill in.
        if(isbind){
            et_numberemail.setText(bind_number);
        }
    }

    private void editHeader(){
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.alterpass);
    }

    @Override
    protected View createScrollBody() {
        editpassword_body=(LinearLayout) getLayoutInflater().inflate(R.layout.editpasswordno_body, null);
        et_newpass=(EditText) editpassword_body.findViewById(R.id.et_newpass);
        et_snewpass=(EditText) editpassword_body.findViewById(R.id.et_snewpass);
        btn_code=(TextView) editpassword_body.findViewById(R.id.btn_code);
        et_rawpass=(EditText) editpassword_body.findViewById(R.id.et_rawpass);
        btn_refer=(Button) editpassword_body.findViewById(R.id.btn_refer);
        et_code=(EditText) editpassword_body.findViewById(R.id.et_code);
        et_numberemail=(EditText) editpassword_body.findViewById(R.id.et_numberemail);
        btn_refer.setOnClickListener(this);
        btn_code.setOnClickListener(this);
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
            case R.id.btn_code:
                // An empty phone number stops here with a message. The return skips the tracking
                // call at the end, so that call is made first.
                if(ValidateTool.isEmpty(et_numberemail)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                requestCode(et_numberemail.getText().toString());
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void requestCode(String number) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("mobile", number);
        mRequestTask = new DataRequestTask(EditPasswordNoActivity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                ForgetPasswordParser.class, args, HttpType.GETVERIFYCODE);
    }

    /**
     * Phone and code are checked first, with early returns. Then the three password fields are
     * checked in order: all non-empty, both new passwords pass DecidePass, then
     * ValidateTool.decide on the two new ones. Only the first failing check shows its message.
     */
    private void Setrefer() {
        if(ValidateTool.isEmpty(et_numberemail)){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
            return;
        }
        if(ValidateTool.isEmpty(et_code)){
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
            return;
        }

        if(!ValidateTool.isEmpty(et_newpass)
                &&!ValidateTool.isEmpty(et_snewpass)
                &&!ValidateTool.isEmpty(et_rawpass)){
            if(ValidateTool.DecidePass(et_newpass)&&ValidateTool.DecidePass(et_snewpass)){
                if(ValidateTool.decide(et_newpass,et_snewpass)){
                    // All four values are trimmed before they are sent.
                    requestEditPassword(et_rawpass.getText().toString().trim(),et_newpass.getText().toString().trim(),et_numberemail.getText().toString().trim(),et_code.getText().toString().trim() );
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

    private void requestEditPassword(String raw_pass, String new_pass, String number, String code) {
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("old_password", raw_pass);
        args.put("new_password", new_pass);
        args.put("mobile", number);
        args.put("verifycode", code);
        mRequestTask = new DataRequestTask(EditPasswordNoActivity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                FindpasswordParser.class, args, HttpType.UPDATEPWD);
    }
    @Override
    public void inflateContentViews(Object data) {
        // A Findpasswordupinfo result is handled as the code-sent response: the server's content
        // text is shown and the countdown begins.
        if(data instanceof Findpasswordupinfo){
            Findpasswordupinfo updateinfo = (Findpasswordupinfo) data;

            Toast.makeText(this,updateinfo.content,Toast.LENGTH_SHORT).show();
            timer = new Timer();
            if(task!=null){
                task.cancel();
            }
            task = new TimerTask() {
                public void run(){
                    // Timer runs its tasks on its own background thread, so each tick posts the
                    // view changes to the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run(){
                            recLen--;

                            btn_code.setText("重新发送("+recLen+")");

                            // With recLen reset to 60 and the first tick at delay 0, the label
                            // goes 59, 58, and so on, about once a second. On the 60th tick recLen
                            // reaches 0: the button becomes clickable again, its label resets, and
                            // both timer and task are cancelled.
                            if(recLen<=0){
                                btn_code.setClickable(true);
                                btn_code.setTextColor(Color.parseColor("#666666"));
                                btn_code.setText("发送验证码");

                                if(timer!=null){
                                    timer.cancel();
                                }
                                if(task!=null){
                                    task.cancel();
                                }
                            }
                        }
                    });
                }
            };
            // Reset here so a repeat request counts down from 60, not from where the last
            // countdown stopped.
            recLen=60;
            timer.schedule(task, 0, 1000);

            btn_code.setText("重新发送("+recLen+")");
            // Blocks further code requests until the countdown ends.
            btn_code.setClickable(false);
            btn_code.setTextColor(Color.parseColor("#d1d1d1"));
        } else if(data instanceof Resetpassupinfo){

                    // Only the positive choice acts. The negative choice leaves the user on this
                    // screen with the fields unchanged.
                    alertDialog("爱慕提示","恭喜您密码设置成功！","去登录", new DialogCallBack() {
                        @Override
                        public void positive() {
                            SharedPreferencesTools.getInstance(EditPasswordNoActivity.this).clearUser();
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.setClass(EditPasswordNoActivity.this, LoginHomeActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void negative() {

                        }
                    });

        }
    }

    @Override
    protected void requestNetData() {
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so no tick touches the views of a destroyed activity.
        if(timer!=null){
            timer.cancel();
        }
        if(task!=null){
            task.cancel();
        }
        super.onDestroy();
    }
}
