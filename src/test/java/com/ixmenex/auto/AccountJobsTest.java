package com.ixmenex.auto;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dordavik.AccountManagerActivity;
import com.dordavik.AccountZhuxiaoSuccessActivity;
import com.dordavik.MyInfoActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ixmenex.auto.aportraitactivity.AddAddressActivity;
import com.ixmenex.auto.aportraitactivity.AddressListActivity;
import com.ixmenex.auto.aportraitactivity.BindNumberActivity;
import com.ixmenex.auto.aportraitactivity.BindPasswordShowActivity;
import com.ixmenex.auto.aportraitactivity.EditPasswordYesActivity;
import com.ixmenex.auto.aportraitactivity.ChannelProductActivity;
import com.ixmenex.auto.aportraitactivity.FeedbackActivity;
import com.ixmenex.auto.aportraitactivity.SizeClassActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.aportraitactivity.EditPasswordNoActivity;
import com.ixmenex.auto.aportraitactivity.MyAimerActivity;
import com.ixmenex.auto.aportraitactivity.ValidateMobileActivity;
import com.ixmenex.auto.bean.DemoUserEntityBean;
import com.ixmenex.auto.login.LoginForgetPasswordActivity;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.login.LoginRegisterSetPasswordActivity;
import com.ixmenex.auto.login.LoginSecendActivity;
import com.ixmenex.auto.login.LoginSendCodeActivity;
import com.ixmenex.auto.tools.SharedPreferencesTools;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shop.User;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** J38-J45, J48-J51: logging in, registering, passwords, the member page, profile, addresses and service pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ShopTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** SharedPreferencesTools keeps one instance for the process: make it read this test's application. */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        touch(a.findViewById(id));
    }

    private static List<String> shown(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** J38: the "me" tab with no session opens the login page; a password login opens the member page. */
    @Test
    public void logInWithMobileAndPassword() throws Exception {
        server.state().register("13800000001", "abc123");
        Activity home = start(new Intent(app, LoginHomeActivity.class).putExtra("flag", "myaimer"));
        click(home, R.id.tv_mobilelogin);
        Activity login = next();
        click(login, R.id.tv_password);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.iv_check1);
        click(login, R.id.tv_nomallogin);
        waitFor(login::isFinishing);
        assertEquals(server.state().byLoginName("13800000001").session, SharedPreferencesTools.getInstance(app).getUsersession());
        Activity me = next();
        assertEquals(MyAimerActivity.class, me.getClass());
        assertTrue(shown(me).contains("用户0001"));
    }

    /** Fills the register page with a mobile and its SMS code; returns the set-password page. */
    private Activity registerUpToPassword(Activity register, String mobile) {
        type(register, R.id.et_mobile, mobile);
        click(register, R.id.iv_check);
        click(register, R.id.tv_next);
        Activity send = next();
        type(send, R.id.splitEditText, server.state().smsCode(mobile));
        return next();
    }

    private Activity passwordPage() {
        Activity home = start(new Intent(app, LoginHomeActivity.class).putExtra("flag", "myaimer"));
        click(home, R.id.tv_mobilelogin);
        return next();
    }

    /** The texts of the dialog the page shows last. */
    private static List<String> dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** J38: a wrong password shows the server's message, and its button leads to setting a new password by SMS code. */
    @Test
    public void aWrongPasswordLeadsToANewOneByCode() throws Exception {
        server.state().register("13800000001", "abc123");
        Activity login = passwordPage();
        click(login, R.id.tv_password);
        type(login, R.id.et_account, "13800000001");
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.iv_check1);
        click(login, R.id.tv_nomallogin);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialog().contains("密码错误"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        Activity edit = next();
        assertEquals(EditPasswordNoActivity.class, edit.getClass());
        click(edit, R.id.btn_code);
        String code = server.state().smsCode("13800000001");
        type(edit, R.id.et_code, code);
        type(edit, R.id.et_rawpass, "abc123");
        type(edit, R.id.et_newpass, "new456");
        type(edit, R.id.et_snewpass, "new456");
        click(edit, R.id.btn_refer);
        assertEquals("new456", server.state().byLoginName("13800000001").password);
    }

    /** J39: one tap for the remembered mobile sends a code; typing it logs in. */
    @Test
    public void logInWithAnSmsCode() throws Exception {
        server.state().register("13800000002", "abc123");
        SharedPreferencesTools.getInstance(app).putString("loginmobile", "13800000002");
        Activity home = start(new Intent(app, LoginHomeActivity.class).putExtra("flag", "myaimer"));
        click(home, R.id.iv_check);
        click(home, R.id.tv_mobilelogin);
        Activity send = next();
        assertEquals(LoginSendCodeActivity.class, send.getClass());
        type(send, R.id.splitEditText, server.state().smsCode("13800000002"));
        waitFor(send::isFinishing);
        assertEquals(server.state().byLoginName("13800000002").session, SharedPreferencesTools.getInstance(app).getUsersession());
        assertEquals(MyAimerActivity.class, next().getClass());
    }

    /** J39: a wrong code is refused with the server's message and nobody is logged in. */
    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        server.state().register("13800000002", "abc123");
        Activity login = passwordPage();
        type(login, R.id.et_mobile, "13800000002");
        click(login, R.id.iv_check);
        click(login, R.id.tv_getCode);
        Activity send = next();
        String code = server.state().smsCode("13800000002");
        type(send, R.id.splitEditText, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialog().contains("验证码错误"));
        assertTrue(SharedPreferencesTools.getInstance(app).getUsersession().isEmpty());
    }

    /** Hands a finished screen's result to the screen that started it for one, as Android would. */
    private static void handBack(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** J40: a new WeChat account reaches 关联账号; logging in there links it, and the next WeChat login goes straight in. */
    @Test
    public void weChatSignInLinksAMemberByLoggingIn() throws Exception {
        server.state().register("13800000009", "abc123");
        Activity home = start(new Intent(app, LoginHomeActivity.class).putExtra("flag", "myaimer"));
        click(home, R.id.iv_weixinlogin);
        assertEquals("请阅读爱慕服务协议", ShadowToast.getTextOfLatestToast());
        click(home, R.id.iv_check);
        click(home, R.id.iv_weixinlogin);
        Activity relevance = opened();
        assertTrue(shown(relevance).contains("关联账号"));
        assertTrue(shown(relevance).contains("尊敬的微信用户: "));
        tap(relevance, "关联已有账号");
        Activity login = next();
        click(login, R.id.tv_password);
        type(login, R.id.et_account, "13800000009");
        type(login, R.id.et_password, "abc123");
        click(login, R.id.iv_check1);
        click(login, R.id.tv_nomallogin);
        waitFor(login::isFinishing);
        handBack(login, relevance);
        handBack(relevance, home);
        assertTrue(home.isFinishing());
        SharedPreferencesTools.getInstance(app).clearUser();
        Activity again = start(new Intent(app, LoginHomeActivity.class).putExtra("flag", "myaimer"));
        click(again, R.id.iv_check);
        click(again, R.id.iv_weixinlogin);
        waitFor(again::isFinishing);
        assertEquals(server.state().byLoginName("13800000009").session, SharedPreferencesTools.getInstance(app).getUsersession());
        assertEquals(MyAimerActivity.class, next().getClass());
    }

    /** J40/J41: QQ on the mobile login page reaches 关联账号; a member registered there is linked, and the next QQ login is that member. */
    @Test
    public void qqSignInLinksANewlyRegisteredMember() throws Exception {
        Activity login = passwordPage();
        click(login, R.id.iv_check);
        click(login, R.id.iv_qqlogin);
        Activity relevance = opened();
        assertTrue(shown(relevance).contains("尊敬的QQ用户: "));
        tap(relevance, "注册新账号");
        Activity password = registerUpToPassword(next(), "13800000010");
        type(password, R.id.et_password, "pass789");
        click(password, R.id.tv_done);
        waitFor(password::isFinishing);
        SharedPreferencesTools.getInstance(app).clearUser();
        Activity home = start(new Intent(app, LoginHomeActivity.class).putExtra("flag", "myaimer"));
        click(home, R.id.iv_check);
        click(home, R.id.iv_qqlogin);
        waitFor(home::isFinishing);
        assertEquals(server.state().byLoginName("13800000010").session, SharedPreferencesTools.getInstance(app).getUsersession());
    }

    /** J40: the seed's WeChat member without a mobile must bind one, and ends logged in with it bound on the server. */
    @Test
    public void aWeChatMemberWithoutMobileBindsOne() throws Exception {
        System.setProperty("stub.wechat.userid", "wechat-0002");
        try {
            Activity home = start(new Intent(app, LoginHomeActivity.class).putExtra("flag", "myaimer"));
            click(home, R.id.iv_check);
            click(home, R.id.iv_weixinlogin);
            Activity validate = opened();
            assertEquals(ValidateMobileActivity.class, validate.getClass());
            type(validate, R.id.et_mobile, "13800000003");
            click(validate, R.id.tv_getcode);
            type(validate, R.id.et_mobileyanzhengma, server.state().smsCode("13800000003"));
            click(validate, R.id.btn_goaimer);
            waitFor(validate::isFinishing);
            assertEquals("13800000003", server.state().byLoginName("wxmember").mobile);
            assertEquals(server.state().byLoginName("wxmember").session, SharedPreferencesTools.getInstance(app).getUsersession());
            assertEquals(MyAimerActivity.class, next().getClass());
        } finally {
            System.clearProperty("stub.wechat.userid");
        }
    }

    /** J41: register a new mobile with an SMS code and a password. */
    @Test
    public void registerANewAccount() throws Exception {
        Activity login = passwordPage();
        click(login, R.id.tv_register);
        Activity password = registerUpToPassword(next(), "13800000004");
        assertEquals(LoginRegisterSetPasswordActivity.class, password.getClass());
        type(password, R.id.et_password, "pass789");
        click(password, R.id.tv_done);
        waitFor(password::isFinishing);
        assertEquals("pass789", server.state().byLoginName("13800000004").password);
        assertEquals(server.state().byLoginName("13800000004").session, SharedPreferencesTools.getInstance(app).getUsersession());
    }

    /** J41: a mobile that is already registered is refused before any code is sent. */
    @Test
    public void aRegisteredMobileCannotRegisterAgain() throws Exception {
        server.state().register("13800000004", "abc123");
        Activity login = passwordPage();
        click(login, R.id.tv_register);
        Activity register = next();
        type(register, R.id.et_mobile, "13800000004");
        click(register, R.id.iv_check);
        click(register, R.id.tv_next);
        assertEquals("该手机号已被使用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** J42: a forgotten password is reset with a code sent to the mobile. */
    @Test
    public void resetAForgottenPassword() throws Exception {
        server.state().register("13800000005", "abc123");
        Activity login = passwordPage();
        click(login, R.id.tv_password);
        click(login, R.id.tv_forgetpassword);
        Activity forget = next();
        assertEquals(LoginForgetPasswordActivity.class, forget.getClass());
        type(forget, R.id.et_mobile, "13800000005");
        click(forget, R.id.tv_next);
        Activity send = next();
        type(send, R.id.splitEditText, server.state().smsCode("13800000005"));
        Activity password = next();
        type(password, R.id.et_password, "fresh321");
        click(password, R.id.tv_done);
        waitFor(password::isFinishing);
        assertEquals("fresh321", server.state().byLoginName("13800000005").password);
    }

    /** J42: a code typed for a mobile the server does not know leaves the code page open. */
    @Test
    public void aCodeForAnUnknownMobileStaysOnThePage() throws Exception {
        Activity send = forgetCodePage(passwordPage(), "13800000006");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialog().contains("该手机号尚未注册"));
        type(send, R.id.splitEditText, "123456");
        assertFalse(send.isFinishing());
    }

    /** J41, J42: a mobile typed with spaces around it goes on without them, as the code pages show. */
    @Test
    public void aMobileTypedWithSpacesGoesOnTrimmed() throws Exception {
        server.state().register("13800000005", "abc123");
        Activity login = passwordPage();
        click(login, R.id.tv_register);
        Activity register = next();
        type(register, R.id.et_mobile, " 13800000004 ");
        click(register, R.id.iv_check);
        click(register, R.id.tv_next);
        assertTrue(shown(next()).contains("138****0004"));
        assertTrue(shown(forgetCodePage(login, " 13800000005 ")).contains("138****0005"));
    }

    /** From the login page, asks for a forgotten password's code for this mobile; the code page. */
    private Activity forgetCodePage(Activity login, String mobile) {
        click(login, R.id.tv_password);
        click(login, R.id.tv_forgetpassword);
        Activity forget = next();
        type(forget, R.id.et_mobile, mobile);
        click(forget, R.id.tv_next);
        return next();
    }

    /** Taps the row that shows this text, as a user would. */
    private static void tap(Activity a, String text) {
        View v = BrowseJobsTest.find(a.getWindow().getDecorView(), text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    private Activity memberPage() throws Exception {
        logIn("13800000006", "abc123");
        return start(new Intent(app, MyAimerActivity.class).putExtra("currentpage", 11));
    }

    /** J43: the member page shows the member's name, card grade and points from the server, and its banners open their pages. */
    @Test
    public void theMemberPageShowsTheMember() throws Exception {
        Activity me = memberPage();
        List<String> shown = shown(me);
        assertTrue(shown.contains("用户0006"));
        assertTrue(shown.contains("普通会员"));
        for (Dialog loading : ShadowDialog.getShownDialogs()) {
            assertFalse("加载中… still shows once the page has loaded", loading.isShowing());
        }
        String points = server.state().buyCounts(server.state().byLoginName("13800000006")).getString("valid_score");
        assertEquals(points, ((TextView) me.findViewById(R.id.tv_pointcount)).getText().toString());
        Activity channel = SalesJobsTest.fromMemberBanner("领券频道");
        assertEquals(ChannelProductActivity.class, channel.getClass());
        waitFor(() -> shown(channel).contains("满500元可用"));
    }

    /** J43/J44: the header opens account management and the profile; a new birthday, gender and avatar reach the server. */
    @Test
    public void editTheProfile() throws Exception {
        Activity me = memberPage();
        click(me, R.id.fl_head);
        Activity account = next();
        assertEquals(AccountManagerActivity.class, account.getClass());
        tap(account, "用户0006");
        Activity info = next();
        assertEquals(MyInfoActivity.class, info.getClass());
        assertEquals("用户0006", ((TextView) info.findViewById(R.id.tv_username)).getText().toString());
        click(info, R.id.rb_chusheng);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        waitFor(() -> "1996-01-01".equals(server.state().byLoginName("13800000006").birthday));
        click(info, R.id.rb_xingbie);
        Activity gender = next();
        click(gender, R.id.rl_nv);
        click(gender, R.id.btn_forgetpass);
        assertEquals("f", server.state().byLoginName("13800000006").gender);
        back(gender, info);
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_xingbie)).getText().toString());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(info, R.id.rb_mysport);
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        File photo = new File(app.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(info).receiveResult(picker, 555, new Intent().putExtra("file", photo.getPath()));
        waitFor(() -> !server.state().byLoginName("13800000006").face.isEmpty());
    }

    /** J44: logging out forgets the session and opens the login page. */
    @Test
    public void logOut() throws Exception {
        Activity me = memberPage();
        click(me, R.id.fl_head);
        Activity account = next();
        tap(account, "退出登录");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        assertTrue(SharedPreferencesTools.getInstance(app).getUsersession().isEmpty());
        assertEquals(LoginHomeActivity.class, next().getClass());
    }

    /** J44: closing the account, after confirming what is left in it and a code, removes it. */
    @Test
    public void closeTheAccount() throws Exception {
        Activity me = memberPage();
        click(me, R.id.fl_head);
        Activity account = next();
        tap(account, "注销账户");
        Activity reason = next();
        click(reason, R.id.rb_zhuxiao1);
        click(reason, R.id.tv_next);
        Activity notice = next();
        click(notice, R.id.iv_check);
        click(notice, R.id.tv_zhuxiao);
        Intent codePage;
        while ((codePage = shadowOf(app).getNextStartedActivity()) == null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
            settle();
        }
        Activity code = start(codePage);
        click(code, R.id.tv_getmsgcode);
        type(code, R.id.et_yanzhengma, server.state().smsCode("13800000006"));
        click(code, R.id.tv_submit);
        Activity done = next();
        assertEquals(AccountZhuxiaoSuccessActivity.class, done.getClass());
        assertNull(server.state().byLoginName("13800000006"));
        assertTrue(SharedPreferencesTools.getInstance(app).getUsersession().isEmpty());
        click(done, R.id.tv_zhuxiao);
        assertEquals(LoginHomeActivity.class, next().getClass());
    }

    /** J40/J44: an account with no mobile binds one from account management. */
    @Test
    public void bindAMobileFromAccountManagement() throws Exception {
        logIn("oldname2", "abc123");
        server.state().byLoginName("oldname2").mobile = "";
        Activity me = start(new Intent(app, MyAimerActivity.class).putExtra("currentpage", 11));
        click(me, R.id.fl_head);
        Activity account = next();
        tap(account, "未绑定");
        Activity bind = next();
        assertEquals(BindNumberActivity.class, bind.getClass());
        type(bind, R.id.et_number, "13800000007");
        click(bind, R.id.btn_code);
        type(bind, R.id.et_code, server.state().smsCode("13800000007"));
        click(bind, R.id.btn_number);
        assertTrue(bind.isFinishing());
        assertEquals("13800000007", server.state().byLoginName("oldname2").mobile);
    }

    /** Changes the mobile from a page's button that opens the bind page, and hands the result back. */
    private void rebind(Activity page, int button, String mobile) {
        click(page, button);
        Activity bind = start(shadowOf(page).peekNextStartedActivityForResult().intent);
        type(bind, R.id.et_number, mobile);
        click(bind, R.id.btn_code);
        type(bind, R.id.et_code, server.state().smsCode(mobile));
        click(bind, R.id.btn_number);
        back(bind, page);
    }

    /** J44: a mobile changed from the bound-mobile page shows there and on the account page, and one changed from the password page gets its code. */
    @Test
    public void aChangedMobileIsTheOneUsed() throws Exception {
        logIn("13800000011", "abc123");
        Activity account = start(new Intent(app, AccountManagerActivity.class).putExtra("bind_number", "13800000011").putExtra("isbind", true));
        click(account, R.id.rb_mobile);
        Activity show = start(shadowOf(account).peekNextStartedActivityForResult().intent);
        rebind(show, R.id.btn_editphone, "13800000012");
        assertTrue(shown(show).contains("已绑定： 138****0012"));
        back(show, account);
        assertTrue(shown(account).contains("138****0012"));
        Activity edit = start(new Intent(app, EditPasswordYesActivity.class).putExtra("bind_number", "13800000012"));
        rebind(edit, R.id.tv_editphone, "13800000013");
        click(edit, R.id.btn_getcode);
        assertEquals("13800000013", opened().getIntent().getStringExtra("mobile"));
    }

    /** A remembered login keeps no password in the app's files. */
    @Test
    public void aSavedLoginKeepsNoPassword() {
        start(new Intent(app, BindPasswordShowActivity.class));
        DemoUserEntityBean user = DemoUserEntityBean.getInstance();
        user.setUsername("13800000001");
        user.setPassword("abc123");
        user.setSave(true);
        try {
            assertTrue(user.save(user));
            assertFalse(DemoUserEntityBean.getUsefulActivity().getSharedPreferences("user", 0).contains("password"));
        } finally {
            user.setSave(false);
            DemoUserEntityBean.logOut();
        }
    }

    /** Picks a row by its text in the list the latest dialog shows. */
    private static void pick(String text) {
        ListView list = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(list.getItemAtPosition(i))) {
                SalesJobsTest.tap(list, i);
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /** Hands a finished page's result back to the page that started it, which then resumes. */
    private static void back(Activity from, Activity to) {
        ShadowActivity child = shadowOf(from);
        ShadowActivity.IntentForResult started = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(started.intent, child.getResultCode(), child.getResultIntent());
        getInstrumentation().callActivityOnResume(to);
        settle();
    }

    /** J45: add an address with the region picker, see it listed, open it to edit by touching its row, then delete it. */
    @Test
    public void manageDeliveryAddresses() throws Exception {
        Activity me = memberPage();
        click(me, R.id.ll_member);
        Activity list = next();
        assertEquals(AddressListActivity.class, list.getClass());
        click(list, R.id.btn_forgetpass);
        Activity add = start(shadowOf(list).peekNextStartedActivityForResult().intent);
        assertEquals(AddAddressActivity.class, add.getClass());
        type(add, R.id.et_receiver, "张三");
        type(add, R.id.et_shouji, "13900000000");
        type(add, R.id.et_xiangaddress, "建国路1号");
        click(add, R.id.ll_select);
        pick("北京市");
        pick("北京市");
        pick("朝阳区");
        assertEquals("北京市北京市朝阳区", ((TextView) add.findViewById(R.id.et_provincecity)).getText().toString());
        click(add, R.id.btn_forgetpass);
        assertTrue(add.isFinishing());
        User u = server.state().byLoginName("13800000006");
        assertEquals("110105", u.addresses.get(0).countyId);
        back(add, list);
        assertTrue(shown(list).contains("张三"));
        click(list, R.id.btn_operate);
        touch((View) BrowseJobsTest.find(list.getWindow().getDecorView(), "张三").getParent());
        Activity edit = start(shadowOf(list).peekNextStartedActivityForResult().intent);
        assertEquals("编辑地址", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        type(edit, R.id.et_xiangaddress, "建国路2号");
        click(edit, R.id.btn_forgetpass);
        assertEquals("建国路2号", u.addresses.get(0).address);
        back(edit, list);
        assertTrue(shown(list).contains("北京市 北京市 朝阳区 建国路2号"));
        click(list, R.id.btn_operate);
        touch(BrowseJobsTest.find(list.getWindow().getDecorView(), "删除"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogOk).performClick();
        settle();
        assertTrue(u.addresses.isEmpty());
    }

    /** J48: the points history lists the points the member started with. */
    @Test
    public void pointsHistory() throws Exception {
        Activity me = memberPage();
        click(me, R.id.ll_pointgroup);
        Activity points = next();
        String start = server.state().buyCounts(server.state().byLoginName("13800000006")).getString("valid_score");
        assertTrue(shown(points).contains("+" + start));
    }

    /** J49: the member code page shows the member number and a barcode that scans back to it. */
    @Test
    public void memberCode() throws Exception {
        Activity me = memberPage();
        click(me, R.id.iv_code);
        Activity code = next();
        String id = server.state().byLoginName("13800000006").id;
        assertEquals(id, ((TextView) code.findViewById(R.id.tv_num)).getText().toString());
        Bitmap bars = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_1dshow)).getDrawable()).getBitmap();
        int[] pixels = new int[bars.getWidth() * bars.getHeight()];
        bars.getPixels(pixels, 0, bars.getWidth(), 0, 0, bars.getWidth(), bars.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = pixels[i] == 0 ? 0xffffffff : pixels[i];
        }
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bars.getWidth(), bars.getHeight(), pixels)));
        assertEquals(id, new MultiFormatReader().decode(image).getText());
    }

    /** J50: the service centre's 运费政策 row opens its page under that title, and 意见反馈 the feedback page, whose feedback reaches the server with its category and contact. */
    @Test
    public void sendFeedbackFromTheServiceCentre() throws Exception {
        Activity me = memberPage();
        click(me, R.id.ll_service);
        Activity centre = next();
        touch(BrowseJobsTest.find(centre.getWindow().getDecorView(), "运费政策"));
        Activity policy = next();
        assertEquals(WebViewActivity.class, policy.getClass());
        assertTrue(shown(policy).contains("运费政策"));
        touch(BrowseJobsTest.find(centre.getWindow().getDecorView(), "意见反馈"));
        Activity feedback = next();
        assertEquals(FeedbackActivity.class, feedback.getClass());
        click(feedback, R.id.tv_content);
        touch(ShadowAlertDialog.getLatestAlertDialog().getListView().getChildAt(1));
        type(feedback, R.id.et_backcontent, "快递太慢");
        type(feedback, R.id.et_numberre, "13800000006");
        click(feedback, R.id.btn_tijiao);
        assertTrue(feedback.isFinishing());
        assertEquals(1, server.state().feedback().size());
        assertEquals("物流结算", server.state().feedback().get(0).getString("type"));
        assertEquals("快递太慢", server.state().feedback().get(0).getString("content"));
        assertEquals(server.state().byLoginName("13800000006").id, server.state().feedback().get(0).getString("user_id"));
    }

    /** J50: the size chart opens the chart page of the chosen kind. */
    @Test
    public void sizeChart() throws Exception {
        Activity me = memberPage();
        click(me, R.id.rb_chimaduizhao);
        Activity sizes = next();
        assertEquals(SizeClassActivity.class, sizes.getClass());
        click(sizes, R.id.btn_sizeone);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("文胸", page.getStringExtra("title"));
    }

    /** J51: without the partner sports app the member is told to install it and no sports page opens. */
    @Test
    public void sportsDataNeedsThePartnerApp() throws Exception {
        Activity me = memberPage();
        click(me, R.id.rb_mysport);
        assertTrue(dialog().contains("您未安装示例运动APP"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** An expired session ("请先登录", 999) forgets the stored user and opens the login page. */
    @Test
    public void anExpiredSessionLeadsToTheLoginPage() throws Exception {
        logIn("13800000008", "abc123");
        server.state().endSession(server.state().byLoginName("13800000008"));
        start(new Intent(app, AddressListActivity.class));
        assertTrue(SharedPreferencesTools.getInstance(app).getUsersession().isEmpty());
        assertEquals(LoginHomeActivity.class, next().getClass());
    }

    /** J44: privacy settings tell which permissions are on and lead to the app's system settings. */
    @Test
    public void privacySettings() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity me = memberPage();
        click(me, R.id.fl_head);
        Activity account = next();
        tap(account, "隐私设置");
        Activity privacy = next();
        assertEquals("已开启", ((TextView) privacy.findViewById(R.id.tv_set1)).getText().toString());
        assertEquals("去设置", ((TextView) privacy.findViewById(R.id.tv_set2)).getText().toString());
        click(privacy, R.id.rb_2);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());
    }
}
