/*
 * Runs a login screen with two switchable forms: a phone-number form that hands off to a
 * code-sending screen, and an account-and-password form that posts a login request. It also offers
 * QQ and WeChat sign-in through ShareSDK. createScrollBody finds the views and wires the clickable
 * ones to onClick, and process then reads the intent extras and builds the agreement text, so the
 * body must exist before process runs. One agreement flag, isSelectX, gates every login route, and
 * password, QQ and WeChat requests all post through DataRequestTask with LoginParser.
 * inflateContentViews sorts a Login into saving the user, phone validation or account binding,
 * while the flag extra decides whether a finished login returns result 999 or opens
 * MyAimerActivity.
 */
package com.ixmenex.auto.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.MyAimerActivity;
import com.ixmenex.auto.aportraitactivity.ValidateMobileActivity;
import com.ixmenex.auto.bean.Login;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.LoginParser;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.dordavik.RelevanceActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * Acts as its own click listener for all wired views and as the ShareSDK PlatformActionListener,
 * so third-party authorization results arrive in onComplete, onCancel and onError.
 */
public class LoginSecendActivity extends BaseActivity implements
        View.OnClickListener, PlatformActionListener {
    private View btn_back;
    private EditText et_mobile;
    private View iv_weixinlogin;
    /**
     * Two checkbox images that both reflect the shared agreement flag isSelectX.
     */
    private ImageView iv_check, iv_check1;
    private TextView tv_getCode, tv_xieyi, tv_xieyi1, tv_nomallogin;
    private View iv_qqlogin;
    private View tv_register, ll_loginbottom, tv_forgetpassword;
    private View tv_register1;

    private View tv_password, tv_mobilelogin;
    private View ll_group_mobile, ll_group_password;
    private ImageView img_show_word;
    private EditText et_account, et_password;
    /**
     * True while the password field shows plain text; flipped by setPswVisible.
     */
    private boolean mShowPsaaWord = false;
    /**
     * Caller-supplied mode, defaulted to "back" in process; loginuser returns result 999 for
     * "back" and opens MyAimerActivity for anything else. It is also forwarded to the register and
     * code screens.
     */
    private String flag;
    /**
     * cooperate and userid come from the intent and are forwarded to the register and code screens
     * as received, null included; a non-empty userid also hides ll_loginbottom and adds both to
     * the password login request.
     */
    private String cooperate;
    private String userid;
    /**
     * Holds the avatar URL sent by the latest QQ or WeChat request.
     */
    String headurl;
    /**
     * Database of the platform that last completed authorization, read for user id, name, gender
     * and icon.
     */
    private PlatformDb platDB;
    /**
     * Shared agreement flag; every login route checks it, and switching between forms resets it to
     * false.
     */
    private boolean isSelectX = false;

    @Override
    protected void initialize() {
        // Sets BaseActivity display switches before the body is built: no info, title or
        // navigation bar, footer style 1, body shown and no loading page.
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
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // Full-screen window with the soft keyboard hidden on entry.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        flag = getIntent().getStringExtra("flag");
        cooperate = getIntent().getStringExtra("cooperate");
        userid = getIntent().getStringExtra("userid");
        // Uses iv_check and iv_check1, so createScrollBody must already have run; with isSelectX
        // still at its initial false, both show the unselected image.
        if (isSelectX) {
            iv_check.setImageResource(R.drawable.login_select);
            iv_check1.setImageResource(R.drawable.login_select);
        } else {
            iv_check.setImageResource(R.drawable.login_nomal);
            iv_check1.setImageResource(R.drawable.login_nomal);
        }

        if (TextUtils.isEmpty(flag)) {
            flag = "back";
        }
        if (!TextUtils.isEmpty(userid)) {
            ll_loginbottom.setVisibility(View.GONE);
        }
        // Both agreement lines must use this exact text because the span methods place spans at
        // fixed character offsets; changing the wording means changing those offsets too.
        Spanned mylink = Html
                .fromHtml("我已阅读并同意《爱慕服务协议》，《爱慕隐私协议》");
        tv_xieyi.setText(getClickableHtml(mylink));
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());

        Spanned mylink1 = Html
                .fromHtml("我已阅读并同意《爱慕服务协议》，《爱慕隐私协议》");
        tv_xieyi1.setText(getClickableHtml1(mylink1));
        tv_xieyi1.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Copies the parsed text into a mutable builder so spans can be attached, then returns it for
     * tv_xieyi.
     */
    private CharSequence getClickableHtml(Spanned spannedHtml) {

        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(
                spannedHtml);
        setLinkClickable(clickableHtmlBuilder);
        return clickableHtmlBuilder;
    }

    /**
     * Makes the two agreement titles tappable and colored: the first opens LoginXieyiActivity with
     * mytype 0, the second with mytype 1, and each tap is reported to Sensors Data analytics.
     */
    private void setLinkClickable(SpannableStringBuilder clickableHtmlBuilder) {
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("mytype", 0);
                intent.setClass(LoginSecendActivity.this,
                        LoginXieyiActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(LoginSecendActivity.this,
                        LoginXieyiActivity.class);
                intent.putExtra("mytype", 1);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        ForegroundColorSpan ns1 = new ForegroundColorSpan(
                Color.parseColor("#bf0a01"));
        ForegroundColorSpan ns2 = new ForegroundColorSpan(
                Color.parseColor("#bf0a01"));
        // fixed ranges cover the two agreement titles in the text
        clickableHtmlBuilder.setSpan(clickableSpan1, 7, 15, 0);
        // Offsets count chars of the text: a seven-char lead-in fills 0 to 6, the first bracketed
        // title spans 7 to 14 (end 15 is exclusive), a comma sits at 15, and the second title
        // spans 16 to 23.
        clickableHtmlBuilder.setSpan(clickableSpan, 16, 24, 0);
        // Color spans use SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge would not take
        // the color.
        clickableHtmlBuilder
                .setSpan(ns1, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableHtmlBuilder.setSpan(ns2, 16, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Same as getClickableHtml but feeds setLinkClickable1, used for tv_xieyi1.
     */
    private CharSequence getClickableHtml1(Spanned spannedHtml) {

        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(
                spannedHtml);
        setLinkClickable1(clickableHtmlBuilder);
        return clickableHtmlBuilder;
    }

    /**
     * Builds the same pair of spans at the same offsets as setLinkClickable for the second
     * agreement line; both must stay in step with the shared text.
     */
    private void setLinkClickable1(SpannableStringBuilder clickableHtmlBuilder) {
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("mytype", 0);
                intent.setClass(LoginSecendActivity.this,
                        LoginXieyiActivity.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(LoginSecendActivity.this,
                        LoginXieyiActivity.class);
                intent.putExtra("mytype", 1);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        ForegroundColorSpan ns1 = new ForegroundColorSpan(
                Color.parseColor("#bf0a01"));
        ForegroundColorSpan ns2 = new ForegroundColorSpan(
                Color.parseColor("#bf0a01"));
        clickableHtmlBuilder.setSpan(clickableSpan1, 7, 15, 0);
        clickableHtmlBuilder.setSpan(clickableSpan, 16, 24, 0);
        clickableHtmlBuilder
                .setSpan(ns1, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableHtmlBuilder.setSpan(ns2, 16, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Nothing loads when the screen opens; requests start only from user actions.
     */
    @Override
    protected void requestNetData() {
    }

    @Override
    protected View createScrollBody() {
        // Inflates the body and caches every view the other methods use; each clickable view
        // routes to onClick, while the agreement text views rely on their link spans instead.
        RelativeLayout body = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.loginsecend_body, null);
        ll_loginbottom = body.findViewById(R.id.ll_loginbottom);
        tv_xieyi = (TextView) body.findViewById(R.id.tv_xieyi);
        btn_back = body.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        et_mobile = (EditText) body.findViewById(R.id.et_mobile);
        iv_check = (ImageView) body.findViewById(R.id.iv_check);
        iv_check.setOnClickListener(this);
        tv_getCode = (TextView) body.findViewById(R.id.tv_getCode);
        tv_getCode.setOnClickListener(this);
        tv_register = body.findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);
        tv_register1 = body.findViewById(R.id.tv_register1);
        tv_register1.setOnClickListener(this);
        tv_password = body.findViewById(R.id.tv_password);
        tv_password.setOnClickListener(this);
        iv_weixinlogin = body.findViewById(R.id.iv_weixinlogin);
        iv_weixinlogin.setOnClickListener(this);
        iv_qqlogin = body.findViewById(R.id.iv_qqlogin);
        iv_qqlogin.setOnClickListener(this);

        // The two form containers swapped by tv_password and tv_mobilelogin.
        ll_group_mobile = body.findViewById(R.id.ll_group_mobile);
        ll_group_password = body.findViewById(R.id.ll_group_password);

        img_show_word = (ImageView) body.findViewById(R.id.img_show_word);
        img_show_word.setOnClickListener(this);
        et_account = (EditText) body.findViewById(R.id.et_account);
        et_password = (EditText) body.findViewById(R.id.et_password);
        iv_check1 = (ImageView) body.findViewById(R.id.iv_check1);
        iv_check1.setOnClickListener(this);
        tv_xieyi1 = (TextView) body.findViewById(R.id.tv_xieyi1);
        tv_nomallogin = (TextView) body.findViewById(R.id.tv_nomallogin);
        tv_nomallogin.setOnClickListener(this);
        tv_forgetpassword = body.findViewById(R.id.tv_forgetpassword);
        tv_forgetpassword.setOnClickListener(this);
        tv_mobilelogin = body.findViewById(R.id.tv_mobilelogin);
        tv_mobilelogin.setOnClickListener(this);

        return body;
    }

    /**
     * Handles only Login data; anything else is ignored. When login.login is non-empty, it must be
     * one of the two success messages with a non-blank session, or the binding message with a
     * non-blank userid; otherwise a failure toast shows. When login.login is empty, a non-blank
     * session alone counts as success.
     */
    @Override
    public void inflateContentViews(Object data) {
        if (data instanceof Login) {
            Login login = (Login) data;
            // The login data point is sent before any result check, so it goes out for every Login
            // received.
            DataPointsUtils.sendLoginData(login.memberid);
            if (login != null) {
                // A null login.login does not equal the empty string, so it enters this branch,
                // matches none of the messages and ends in the failure toast.
                if (!"".equals(login.login)) {

                    if (("登陆成功".equals(login.login) | "登录成功".equals(login.login))
                            && login.userssion != null
                            && !"".equals(login.userssion.trim())) {
                        // Only mobile_flag "y" saves the user directly; any other value, null
                        // included, sends the session, name and userid to ValidateMobileActivity,
                        // whose result comes back through onActivityResult.
                        if ("y".equals(login.mobile_flag)) {
                            loginuser(login);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("userssion", login.userssion);
                            intent.putExtra("name", login.name);
                            intent.putExtra("userid", login.userid);
                            intent.setClass(LoginSecendActivity.this,
                                    ValidateMobileActivity.class);
                            // Request code 11111 is shared with the binding screen;
                            // onActivityResult does not look at it.
                            startActivityForResult(intent, 11111);
                        }
                    } else if ("绑定用户".equals(login.login)
                            && login.userid != null
                            && !"".equals(login.userid.trim())) {
                        // Binding case: RelevanceActivity gets cooperate, userid and name and
                        // reports back through onActivityResult.
                        Intent intent = new Intent();
                        intent.putExtra("cooperate", login.cooperate);
                        intent.putExtra("userid", login.userid);
                        intent.putExtra("name", login.name);
                        intent.setClass(LoginSecendActivity.this,
                                RelevanceActivity.class);
                        startActivityForResult(intent, 11111);
                    } else {
                        Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // Same session and mobile_flag split as the success branch above.
                    if (login.userssion != null
                            && !"".equals(login.userssion.trim())) {
                        if ("y".equals(login.mobile_flag)) {
                            loginuser(login);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("userssion", login.userssion);
                            intent.putExtra("name", login.name);
                            intent.putExtra("userid", login.userid);
                            intent.setClass(LoginSecendActivity.this,
                                    ValidateMobileActivity.class);
                            startActivityForResult(intent, 11111);
                        }
                    } else {
                        Toast.makeText(this, "登录失败请重试", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }

    /**
     * Stores the mobile under loginmobile only when it passes ValidateTool.decidenumber, then
     * always saves the session and profile fields through saveUser.
     */
    private void loginuser(Login login) {
        if (!TextUtils.isEmpty(login.mobile)
                && ValidateTool.decidenumber(login.mobile)) {
            SharedPreferencesTools.getInstance(LoginSecendActivity.this)
                    .putString("loginmobile", login.mobile);
        }
        SharedPreferencesTools.getInstance(LoginSecendActivity.this)
                .saveUser(login.userssion, login.name, login.userid,
                        login.flag, login.url, login.card_id, login.card_name,
                        login.score, login.groupid);
        // Any flag other than "back" records CURRENTPAGE "11" in SingletonRecord and passes
        // currentpage 11 to MyAimerActivity; "back" instead returns result 999 to the caller. Both
        // paths finish this screen.
        if (!"back".equals(flag)) {
            Intent intent = new Intent();
            SingletonRecord.getInstance().getRecordMap()
                    .put("CURRENTPAGE", "11");
            intent.putExtra("currentpage", 11);
            intent.setClass(this, MyAimerActivity.class);

            startActivity(intent);
            Log.e("loginjump", "loginuser1" + flag);
            finish();
        } else {
            setResult(999);
            finish();
        }

    }

    /**
     * The request code is ignored: any child result of 999 closes this screen with 999 too, but
     * only when a session is stored, so a chain of login screens unwinds together. Other results
     * leave it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 999
                && !TextUtils.isEmpty(SharedPreferencesTools.getInstance(this)
                .getUsersession())) {
            setResult(999);
            finish();
        }
    }

    /**
     * Dispatches every wired view by id; ids not listed fall to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_show_word:
                setPswVisible();
                break;
            case R.id.tv_forgetpassword:
                Intent forgetIntent = new Intent();
                forgetIntent.setClass(this, LoginForgetPasswordActivity.class);
                // The forgot-password screen returns through onActivityResult as well, where only
                // result 999 with a stored session closes this screen.
                startActivityForResult(forgetIntent, 555);
                break;
            case R.id.tv_password:
                // Switching forms clears the agreement flag and both checkbox images, so the user
                // must tick again in the new form.
                ll_group_mobile.setVisibility(View.GONE);
                ll_group_password.setVisibility(View.VISIBLE);

                isSelectX = false;
                iv_check.setImageResource(R.drawable.login_nomal);
                iv_check1.setImageResource(R.drawable.login_nomal);
                break;
            case R.id.tv_mobilelogin:
                ll_group_mobile.setVisibility(View.VISIBLE);
                ll_group_password.setVisibility(View.GONE);

                isSelectX = false;
                iv_check.setImageResource(R.drawable.login_nomal);
                iv_check1.setImageResource(R.drawable.login_nomal);
                break;
            case R.id.tv_nomallogin:
                // Password login checks, in order, the agreement flag, an empty password and the
                // ValidateTool.DecidePass rule; the first failure shows its toast and stops. The
                // account field itself is not checked here.
                if (!isSelectX) {
                    Toast.makeText(this, "请阅读爱慕服务协议", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                if (ValidateTool.isEmpty(et_password)) {
                    Toast.makeText(this, getString(R.string.inputpass),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!ValidateTool.DecidePass(et_password)) {
                    Toast.makeText(this, getString(R.string.passask),
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                requestLogin();
                break;
            // Each checkbox toggles the shared flag but updates only its own image; the other
            // image is reset only when forms switch.
            case R.id.iv_check:
                if (isSelectX) {
                    iv_check.setImageResource(R.drawable.login_nomal);
                    isSelectX = false;
                } else {
                    iv_check.setImageResource(R.drawable.login_select);
                    isSelectX = true;
                }
                break;
            case R.id.iv_check1:
                if (isSelectX) {
                    iv_check1.setImageResource(R.drawable.login_nomal);
                    isSelectX = false;
                } else {
                    iv_check1.setImageResource(R.drawable.login_select);
                    isSelectX = true;
                }
                break;
            // Both register links open LoginRegisterActivity with the caller's flag, cooperate and
            // userid.
            case R.id.tv_register:
            case R.id.tv_register1:
                Intent intent = new Intent(this, LoginRegisterActivity.class);
                intent.putExtra("flag", flag);
                intent.putExtra("cooperate", cooperate);
                intent.putExtra("userid", userid);
                startActivityForResult(intent, 124);
                break;
            case R.id.tv_getCode:
                // The phone-code flow checks emptiness, then the trimmed number's format via
                // decidenumber, then the agreement flag; the text as typed, untrimmed, is what
                // goes to LoginSendCodeActivity.
                if (ValidateTool.isEmpty(et_mobile)) {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!ValidateTool.decidenumber(et_mobile.getText().toString()
                        .trim())) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                if (!isSelectX) {
                    Toast.makeText(this, "请阅读爱慕服务协议", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                Intent intentcode = new Intent(this, LoginSendCodeActivity.class);
                intentcode.putExtra("mobilephone", et_mobile.getText()
                        .toString());
                intentcode.putExtra("cooperate", cooperate);
                intentcode.putExtra("userid", userid);
                intentcode.putExtra("flag", flag);
                startActivityForResult(intentcode, 124);
                break;
            case R.id.iv_qqlogin:
                // QQ and WeChat both require the agreement flag, show a starting toast and hand
                // the platform to authorize.
                if (!isSelectX) {
                    Toast.makeText(this, "请阅读爱慕服务协议", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                Toast.makeText(this, "正在启动QQ，请稍后", Toast.LENGTH_SHORT).show();
                authorize(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.iv_weixinlogin:
                if (!isSelectX) {
                    Toast.makeText(this, "请阅读爱慕服务协议", Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                Toast.makeText(this, "正在启动微信，请稍后", Toast.LENGTH_SHORT).show();
                authorize(ShareSDK.getPlatform(Wechat.NAME));
                break;
            default:
                break;
        }
        // The breaks above leave only the switch, so every click, rejected ones included, is
        // reported to Sensors Data analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //授权
    private void authorize(Platform plat) {
        // Returns quietly if ShareSDK has no such platform. Otherwise removeAccount drops any
        // stored authorization so each tap authorizes afresh, this activity becomes the listener,
        // and showUser starts authorization with user info, ending in onComplete, onCancel or
        // onError.
        if (plat == null) {

            return;
        }
        ShareSDK.setEnableAuthTag(true);
        plat.removeAccount(true);
        plat.SSOSetting(false); //true表示不使用SSO方式授权
        //监听回调
        plat.setPlatformActionListener(this);

        //授权并获取用户信息
        plat.showUser(null);
    }


    /**
     * Builds the account-password request: email and mobilephone go out empty, is_check is 1, and
     * registration_id is the JPush id. cooperate and userid are added only when a userid came in.
     */
    private void requestLogin() {
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(userid)) {
            params.put("cooperate", cooperate);
            params.put("userid", userid);
        }
        params.put("is_check", "1");
        params.put("username", et_account.getText().toString().trim());
        params.put("email", "");
        params.put("mobilephone", "");

        params.put("password", et_password.getText().toString().trim());
        params.put("registration_id",
                JPushInterface.getRegistrationID(LoginSecendActivity.this));
        // An account of exactly 11 numeric chars is also kept in Constant.phonenum; an 11-digit
        // number qualifies, while a 10-digit one or any name with letters does not.
        if (et_account.getText().toString().trim().length() == 11&&ValidateTool.isNumeric(et_account.getText().toString().trim())) {
            Constant.phonenum = et_account.getText().toString().trim();
        }
        // Each request replaces mRequestTask with a new task; the POST reply for HttpType.LOGIN is
        // parsed by LoginParser.
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4,
                AbstractNetworkWrapper.HTTP_TYPE_POST, LoginParser.class, params,
                HttpType.LOGIN);
    }

    /**
     * The work is posted to the UI thread before fields are touched and a request is started.
     */
    @Override
    public void onComplete(Platform platform, final int action,
                           HashMap<String, Object> hashMap) {
        runOnUiThread(new Runnable() {
            public void run() {
                // 8: user info action
                if (action == 8) {
                    // Both platforms read the same four fields from the platform DB. Gender
                    // becomes "1" for "m" and "2" otherwise, so "f", empty or null all map to "2".
                    // Any other platform leaves all four empty, and loginQQorWeixin then sends
                    // nothing.
                    platDB = platform.getDb();//获取数平台数据DB
                    String id = "";
                    String nickname = "";
                    String gender = "";
                    String img = "";
                    //通过DB获取各种数据  (微信和qq登录各自获取对应信息返回)
                    if (platform.getName().equals(Wechat.NAME)) {
                        id = platDB.getUserId();
                        nickname = platDB.getUserName();
                        gender = platDB.getUserGender();
                        img = platDB.getUserIcon();
                        gender = "m".equals(gender) ? "1" : "2";
                    } else if (platform.getName().equals(QQ.NAME)) {
                        id = platDB.getUserId();
                        nickname = platDB.getUserName();
                        gender = platDB.getUserGender();
                        img = platDB.getUserIcon();
                        // For QQ, img is sent as the figureurl.
                        gender = "m".equals(gender) ? "1" : "2";
                    }
                    // Only the id is trimmed before sending.
                    loginQQorWeixin(platform.getName(), id.trim(), nickname, gender, img);
                }
            }
        });
    }

    //微信qq登录
    private void loginQQorWeixin(String name, String userid, String nickname, String gender, String headimg) {
        // The two request methods take gender and avatar in opposite order, and each call here
        // matches its own signature; keep that in mind when editing.
        if (name.equals(QQ.NAME)) {
            requestqqLogin(userid, nickname, headimg, gender);
        } else if (name.equals(Wechat.NAME)) {
            requestweixinLogin(userid, nickname, gender, headimg);
        }

    }

    /**
     * The QQ request sends the id as id and the avatar as figureurl, posted to HttpType.QQCALLBACK
     * and parsed by LoginParser like the password login.
     */
    private void requestqqLogin(String id, String nickname, String headurl,
                                String gender) {
        this.headurl = headurl;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("is_check", "1");
        params.put("id", id);
        params.put("nickname", nickname);
        params.put("figureurl", headurl);
        params.put("gender", gender);
        params.put("registration_id",
                JPushInterface.getRegistrationID(LoginSecendActivity.this));
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4,
                AbstractNetworkWrapper.HTTP_TYPE_POST, LoginParser.class, params,
                HttpType.QQCALLBACK);
    }

    /**
     * The WeChat request sends the id as openid and the avatar as headimage, posted to
     * HttpType.WEIXINCALLBACK; the openid is logged through LogPrinter first.
     */
    private void requestweixinLogin(String openid, String nickname,
                                    String gender, String headurl) {
        this.headurl = headurl;
        LogPrinter.debugInfo("weixinid", "weixinid:" + openid);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("is_check", "1");
        params.put("openid", openid);
        params.put("nickname", nickname);
        params.put("headimage", headurl);
        params.put("gender", gender);
        params.put("registration_id",
                JPushInterface.getRegistrationID(LoginSecendActivity.this));
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4,
                AbstractNetworkWrapper.HTTP_TYPE_POST, LoginParser.class, params,
                HttpType.WEIXINCALLBACK);
    }

    /**
     * Cancelling authorization leaves the screen as is, with no message.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * Authorization errors also leave the screen as is; the user has only seen the earlier
     * starting toast.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    /*
     * 是否显示密码
     */
    private void setPswVisible() {
        // Each call flips the state: plain text through HideReturnsTransformationMethod with the
        // open-eye icon, or masked through PasswordTransformationMethod with the closed-eye icon.
        mShowPsaaWord = !mShowPsaaWord;
        PasswordTransformationMethod method;
        if (mShowPsaaWord) {
            img_show_word.setImageResource(R.drawable.icon_eyes_open);
            HideReturnsTransformationMethod hideMethod = HideReturnsTransformationMethod
                    .getInstance();
            et_password.setTransformationMethod(hideMethod);
        } else {
            img_show_word.setImageResource(R.drawable.icon_eyes_close);
            method = PasswordTransformationMethod.getInstance();
            et_password.setTransformationMethod(method);
        }
        // Puts the cursor back at the end of the text after the switch.
        et_password.setSelection(et_password.getText().toString().length());
    }
}
