/*
 * Drives the SMS verification-code screen for three flows chosen by the "from" extra:
 * registration, forgotten password, and code login, which is used for any other value. process
 * requests a code for the phone number, and the split input box calls back once all digits are
 * typed. That callback either opens the next screen with the code or posts the login request.
 * inflateContentViews handles each response by its type: it starts the 60-second resend countdown,
 * stores the forgot-password result, or finishes the login. onClick repeats the same code request
 * for resend.
 */
package com.ixmenex.auto.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.FindpasswordEmailActivity;
import com.ixmenex.auto.aportraitactivity.MyAimerActivity;
import com.ixmenex.auto.aportraitactivity.ValidateMobileActivity;
import com.ixmenex.auto.bean.Findpasswordupinfo;
import com.ixmenex.auto.bean.Login;
import com.ixmenex.auto.bean.MobileCodeBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.ForgetPasswordParser;
import com.ixmenex.auto.parse.GetMoblieCodeParser;
import com.ixmenex.auto.parse.LoginParser;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.ValidateTool;
import com.king.view.splitedittext.SplitEditText;
import com.dordavik.RelevanceActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screens opened from here use request code 11111, but onActivityResult only looks at the result
 * code.
 */
public class LoginSendCodeActivity extends BaseActivity implements View.OnClickListener {
    private View btn_back;
    private TextView tv_title;
    private SplitEditText splitEditText;
    private TextView tv_resend;
    private TextView tv_phone;

    private String mobilephone;
    private String from;

    private Timer timer;
    private TimerTask task;
    /**
     * Countdown seconds for the resend label. resendLayout resets it to 60, and each timer tick
     * lowers it by one on the UI thread.
     */
    int recLen = 60;
    /**
     * "back" means a successful login returns result 999 to the caller. Any other value makes
     * loginuser open MyAimerActivity instead. process also falls back to "back" when the extra is
     * missing or empty.
     */
    private String flag = "back";

    /**绑定*/
    private String cooperate;
    private String userid;
    /**
     * Set only by a Findpasswordupinfo response. It carries the user_id that the forgot-password
     * set-password screen needs.
     */
    private Findpasswordupinfo findpasswordupinfo;


    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = false;
        footerstyle = 1;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks from posting label updates after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // tv_title and the other views are read below, so createScrollBody must already have
        // inflated the body before this runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        flag = getIntent().getStringExtra("flag");
        cooperate = getIntent().getStringExtra("cooperate");
        userid = getIntent().getStringExtra("userid");
        if (TextUtils.isEmpty(flag)){
            flag = "back";
        }
        mobilephone = getIntent().getStringExtra("mobilephone");
        from = getIntent().getStringExtra("from");
        // The same three-way choice on "from" appears again in the input callback and in onClick.
        // For example, from == null falls through to the SMS-login branch in all three.
        if ("register".equals(from)) {//收到注册验证码
            tv_title.setText("新用户注册");
            requestGetRegisterCode(mobilephone);
        } else if ("forgetpassword".equals(from)){//忘记密码
            tv_title.setText("忘记密码");
            requestfindpassword(mobilephone);
        } else {//收到短信登录验证码
            requestGetCode(mobilephone);
        }

        // Shows a masked form of the number through Tools.getStarMobile rather than the raw
        // digits.
        tv_phone.setText(Tools.getStarMobile(mobilephone));

        //设置验证码输入监听
        splitEditText.setOnTextInputListener(new SplitEditText.OnTextInputListener() {

            @Override
            public void onTextInputChanged(String before, int count) {

            }

            @Override
            public void onTextInputCompleted(final String number) {//回调完成输入
                // For registration the code is not checked here. It is forwarded with the phone
                // and binding extras to LoginRegisterSetPasswordActivity.
                if ("register".equals(from)) {//跳入注册页面
                    Intent intent = new Intent();
                    intent.putExtra("mobilephone",mobilephone);
                    intent.putExtra("flag",flag);
                    intent.putExtra("userid",userid);
                    intent.putExtra("cooperate",cooperate);
                    intent.putExtra("verify_code",number);
                    intent.setClass(LoginSendCodeActivity.this, LoginRegisterSetPasswordActivity.class);
                    startActivityForResult(intent,11111);
                } else if ("forgetpassword".equals(from)){//忘记密码
                    if (findpasswordupinfo == null) {
                        return;
                    }
                    Intent intent = new Intent(LoginSendCodeActivity.this, LoginForgetSetPasswordActivity.class);
                    intent.putExtra("mobile",mobilephone);
                    intent.putExtra("verify_code",number);
                    // findpasswordupinfo is assigned only when the forgot-password response
                    // arrives, so this branch does nothing until that response has come.
                    intent.putExtra("user_id",findpasswordupinfo.user_id);
                    startActivityForResult(intent,11111);
                } else {//使用验证码登录
                    // Each completed entry posts a new login request. A wrong code simply comes
                    // back through inflateContentViews as a failed Login.
                    requestMobileLogin(mobilephone,number);
                }
            }
        });
    }

    @Override
    protected View createScrollBody() {
        // The returned view is the activity body. Both clickable views share this activity as
        // their OnClickListener, so onClick tells them apart by id.
        RelativeLayout scrollBody = (RelativeLayout) getLayoutInflater().inflate(R.layout.loginsendcode_body,null);
        tv_title = (TextView)scrollBody.findViewById(R.id.tv_title);
        btn_back = scrollBody.findViewById(R.id.btn_back);
        splitEditText = (SplitEditText)scrollBody.findViewById(R.id.splitEditText);
        tv_resend= (TextView)scrollBody.findViewById(R.id.tv_resend);
        tv_phone= (TextView)scrollBody.findViewById(R.id.tv_phone);
        btn_back.setOnClickListener(this);
        tv_resend.setOnClickListener(this);
        return scrollBody;
    }

    @Override
    protected void requestNetData() {

    }

    @Override
    public void inflateContentViews(Object object) {
        // Branches on the runtime type of the response object. Types other than Login,
        // MobileCodeBean and Findpasswordupinfo are ignored.
        if(object instanceof Login){
            Login login = (Login) object;

            DataPointsUtils.sendLoginData(login.memberid);
            if (null != login){
                // A null login.login also passes this test. It then matches neither success string
                // nor the binding string, so it ends at the failure toast.
                if (!"".equals(login.login)){
                    // Either spelling of the success message is accepted. Success still needs a
                    // non-blank session token. Then mobile_flag "y" logs in directly, and anything
                    // else first sends the user to phone validation.
                    if ("登陆成功".equals(login.login) || "登录成功".equals(login.login)){
                        if (null != login.userssion && !"".equals(login.userssion.trim())){//登录成功
                            if ("y".equals(login.mobile_flag)){
                                loginuser(login);
                            }else{//未验证手机号跳转到验证手机号页
                                Intent intent = new Intent();
                                intent.putExtra("userssion",login.userssion);
                                intent.putExtra("name",login.name);
                                intent.putExtra("userid",login.userid);
                                intent.setClass(LoginSendCodeActivity.this,ValidateMobileActivity.class);
                                startActivityForResult(intent, 11111);
                            }
                        }else{
                            Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
                        }
                    }else if("绑定用户".equals(login.login)){//绑定用户回调
                        if (null != login.userid && !"".equals(login.userid.trim())){
                            Intent intent = new Intent();
                            intent.putExtra("cooperate",login.cooperate);
                            intent.putExtra("userid",login.userid);
                            intent.putExtra("name",login.name);
                            intent.setClass(LoginSendCodeActivity.this, RelevanceActivity.class);
                            startActivityForResult(intent, 11111);
                        }else {
                            Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // An empty login message is treated like success: only the session token and
                    // mobile_flag decide the outcome.
                    if (null != login.userssion && !"".equals(login.userssion.trim())){//登录成功
                        if ("y".equals(login.mobile_flag)){
                            loginuser(login);
                        }else{//未验证手机号跳转到验证手机号页
                            Intent intent = new Intent();
                            intent.putExtra("userssion",login.userssion);
                            intent.putExtra("name",login.name);
                            intent.putExtra("userid",login.userid);
                            intent.setClass(LoginSendCodeActivity.this,ValidateMobileActivity.class);
                            startActivityForResult(intent, 11111);
                        }
                    }else{
                        Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
                    }

                }
            }

        }else if (object instanceof MobileCodeBean){//验证码接口回调
            MobileCodeBean bean=(MobileCodeBean) object;
            // The server's msg is shown when present, otherwise a default notice. The countdown
            // starts in both cases.
            if(null!=bean.msg&&!"".equals(bean.msg)){
                Toast.makeText(this, bean.msg, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this, "验证码已下发，请注意查收", Toast.LENGTH_SHORT).show();
            }
            resendLayout();
        }else if (object instanceof  Findpasswordupinfo){//忘记密码获取验证码后接口
            findpasswordupinfo= (Findpasswordupinfo) object;
            // "mobile" starts the countdown. "email" switches to the email recovery screen and
            // closes this one. Any other type only leaves the object stored, which still unlocks
            // the forgot-password input branch.
            if (findpasswordupinfo.type.equals("mobile")) {

                resendLayout();
                Toast.makeText(this, "验证码已发到您手机，请查收!", Toast.LENGTH_LONG).show();

            }else if (findpasswordupinfo.type.equals("email")){
                startActivity(new Intent(this, FindpasswordEmailActivity.class));
                finish();
            }
        }
    }

    /**
     * Cancels any earlier timer and task first, so repeated resends never run two countdowns at
     * once.
     */
    private void resendLayout() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: recLen is reset to 60 and the label shows 60. The first tick
                        // runs at once (delay 0) and shows 59. After 59 more one-second ticks it
                        // reaches 0, restores the send label and makes the view clickable again.
                        recLen--;
                        tv_resend.setText("重新发送("+recLen+")");
                        if (recLen <= 0) {
                            tv_resend.setClickable(true);
                            tv_resend.setTextColor(Color.parseColor("#666666"));
                            tv_resend.setText("发送验证码");
                            if (timer != null) {
                                timer.cancel();
                            }
                            if (task != null) {
                                task.cancel();
                            }
                        }
                    }
                });
            }
        };
        recLen=60;
        timer.schedule(task, 0, 1000);
        tv_resend.setText("重新发送("+recLen+")");
        // While not clickable, tv_resend delivers no clicks, so onClick cannot request another
        // code until the countdown ends.
        tv_resend.setClickable(false);
        tv_resend.setTextColor(Color.parseColor("#666666"));
    }

    private void loginuser(Login login) {
        // The number is remembered under "loginmobile" only when it is non-empty and
        // ValidateTool.decidenumber accepts it. The session fields are saved either way.
        if (!TextUtils.isEmpty(login.mobile)) {
            if (ValidateTool.decidenumber(login.mobile)) {
                SharedPreferencesTools.getInstance(this).putString("loginmobile", login.mobile);
            }
        }
        SharedPreferencesTools.getInstance(this).saveUser(login.userssion, login.name, login.userid, login.flag, login.url,login.card_id,login.card_name,login.score,login.groupid);
        if (!"back".equals(flag)) {
            Intent intent = new Intent();
            // The page index 11 is written both to the shared record map and to the intent extra
            // for MyAimerActivity.
            SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE","11");
            intent.putExtra("currentpage",11);
            intent.setClass(LoginSendCodeActivity.this, MyAimerActivity.class);
            startActivity(intent);
            Log.e("loginjump","loginuser1"+flag);
            finish();
        } else {
            setResult(999);
            finish();
        }
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // 888 from any child screen is passed up to this activity's caller, closing the whole
            // flow. Other result codes are ignored, so the user stays on this screen.
            case 888:
                setResult(888);
                finish();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_resend:
                if ("register".equals(from)) {
                    requestGetRegisterCode(mobilephone);
                } else if ("forgetpassword".equals(from)){//忘记密码
                    requestfindpassword(mobilephone);
                } else {
                    requestGetCode(mobilephone);
                }
                break;
        }
        // Reports every click to the Sensors Data tracker after the switch, including ids it does
        // not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * 获取验证码
     */
    private void requestGetCode(String moblie) {
        // Code-login request. The login code later goes to HttpType.QUICKLOGIN in
        // requestMobileLogin.
        HashMap<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("mobile", moblie);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GetMoblieCodeParser.class, nameValuePairs, HttpType.QUICKMSGCODE);
    }

    /**
     * 验证码登陆
     */
    private void requestMobileLogin(String mobile,String smscode) {
        HashMap<String, String> nameValuePairs = new HashMap<>();
        // userid and cooperate come from the intent extras and may be null when the screen was not
        // opened for binding. The JPush registration id is sent along with the code.
        nameValuePairs.put("is_check","1");
        nameValuePairs.put("mobile",mobile);
        nameValuePairs.put("smscode",smscode);
        nameValuePairs.put("userid", userid);
        nameValuePairs.put("cooperate", cooperate);
        nameValuePairs.put("registration_id", JPushInterface.getRegistrationID(this));
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, LoginParser.class, nameValuePairs, HttpType.QUICKLOGIN);
    }

    //寻找密码,获取验证码接口
    private void requestfindpassword(final String mobilenum) {
        HashMap<String, String> nameValuePairs = new HashMap<>();
        // The forgot-password endpoint uses the key "mobilenum", not "mobile". Its reply is a
        // Findpasswordupinfo rather than a MobileCodeBean.
        nameValuePairs.put("mobilenum", mobilenum);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ForgetPasswordParser.class, nameValuePairs, HttpType.FINDPASSWORDUP);
    }

    /**
     * 注册验证码
     */
    private void requestGetRegisterCode(String moblie) {
        // Uses the same parser as requestGetCode but a different endpoint,
        // HttpType.SENDACHIEVECODE, so registration codes are requested separately from login
        // codes.
        HashMap<String, String> nameValuePairs = new HashMap<>();
        nameValuePairs.put("mobile", moblie);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, GetMoblieCodeParser.class, nameValuePairs, HttpType.SENDACHIEVECODE);
    }
}
