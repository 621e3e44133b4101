/*
 * Builds the signed-in user's account page and keeps it in step with the server. BaseActivity
 * hooks build the image options, inflate the body and wire every tappable view to one shared
 * listener, then start a POST whose MyAimerBean result is drawn by inflateContentViews. If that
 * result says the user is not logged in, the stored user is cleared and the login screen replaces
 * this page. Otherwise the listener reads the last result and routes each tap by view id to
 * another screen, a web page, an expanding section or an SDK lookup. A chosen avatar file path is
 * uploaded on a background thread, and a successful upload asks for the page data again.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.BrandPageActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.CouponlistBean;
import com.ixmenex.auto.bean.MyAimerBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.HttpHeader;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.Coupon30Parser;
import com.ixmenex.auto.parse.MyAimerParser;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.HttpClientHelper;
import com.ixmenex.auto.tools.QiYuUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.TypeArguTools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGallery;
import com.group.MyGroupActivity;
import com.dordavik.AccountManagerActivity;
import com.dordavik.CouponListActivity;
import com.dordavik.FaxianActivity;
import com.dordavik.MyAimerCodeActivity;
import com.dordavik.StoreMap2Activity;
import com.dordavik.YouXiangActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.seldetia.camera.util.dialog.PhotoDialogActivity;
import com.welreza.info.SmfUserInfo;
import com.welreza.info.SmfUserInfoFetchlistener;
import com.welreza.sdk.SmfSdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

import permission.PermissionActivity;

/**
 * Account page activity. BaseActivity calls its hooks in turn: initialize, process,
 * createScrollBody, then requestNetData. Views are looked up once in createScrollBody. The parsed
 * page data is kept in myAimer, and both the click listener and the gallery listeners read it.
 */
public class MyAimerActivity extends BaseActivity {

    private LinearLayout ll_toassess;

    private LinearLayout myaimer_body, ll_about_total,ll_help_total;
    private ImageView my_point, iv_gonggao, iv_head, iv_code, iv_youxianglog,iv_9,iv_8;
    /**
     * Last parsed page response. It stays null until the first MyAimerBean arrives, and each tap
     * handled by myAimerListener does nothing while this or its userinfo is null.
     */
    private MyAimerBean myAimer;
    private RelativeLayout fl_head;
    private ImageView iv_youxiangimg;
    private LinearLayout ll_brand, ll_member, ll_wei, ll_grouporder, ll_accountmanager, ll_pending;
    private LinearLayout ll_lika, ll_pointgroup, ll_nopaynumber;
    private LinearLayout ll_coupon, ll_coupongroup;
    private TextView  tv_couponcount, tv_keyongjifen, tv_pointcount, tv_nopaynumber;
    private TextView tv_name, tv_cardname;
    private RelativeLayout rb_myorder, rb_huiyuanquanyi, rb_chimaduizhao, rb_mysport;
    private RelativeLayout rb_about_1, rb_about_2, rb_about_3;
    private RelativeLayout rb_help_0, rb_help_1, rb_help_2, rb_help_5, rb_help_6, rb_help_8,rb_help_9,
            rb_help_3,rb_aimuhelp,rb_aimujianjie;
    private MyGallery bottom_gallery;
    private LinearLayout rb_service;
    private TextView btn_servernumber;
    private View view_save;
    private TextView tv_toassess, tv_pending;
    /**
     * Image loading options for the avatar and banner images. They are built in process() and use
     * user_profile_a as the placeholder while an image loads.
     */
    private DisplayImageOptions options;
    /**
     * Adapter for the banner gallery. It is replaced each time a response with at least one banner
     * is drawn.
     */
    private QuickAdapter<MyAimerBean.Banner> bannerAdapter;
    private View ll_service;
    /**
     * Each flag holds whether its section is expanded. It is flipped together with the matching
     * arrow icon and section visibility in the rb_aimujianjie and rb_aimuhelp cases of
     * myAimerListener.
     */
    private boolean showjianjie=false,showhelp=false;//简介和帮助信息默认不显示

    /**
     * Shows a fixed notice in the shared centred dialog layout, built with getNomalCenterDialog.
     * The confirm text only dismisses the dialog, and nothing else happens on close.
     */
    public void showPonitIntroduceDialog() {
        View view = getLayoutInflater().inflate(R.layout.shownewnomaldialog_layout, null);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final TextView tv_showtext = (TextView) view.findViewById(R.id.tv_showtext);
        final TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_title.setText("特此说明");
        tv_showtext.setText("由于集团会员政策升级，暂停兑换电子券，如您想将电子券转化为积分，请联系客服400-000-0000.\n\n");
        // The dialog is shown before the confirm listener is attached. This still works because
        // the listener is in place before the user can tap it.
        final Dialog deletedialog = getNomalCenterDialog(view);
        deletedialog.show();
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deletedialog.dismiss();
            }
        });
    }

    /**
     * Only sets BaseActivity flags that configure the page frame, such as the title bar, the
     * navigation bar and the footer style. How each flag changes the layout is decided by the base
     * class.
     */
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = true;
        footerstyle = 2;
        mIsTop=true;
        mShowBody = true;
        isShowLoadingPage = false;

    }

    /**
     * The first call asks for fresh data and every later call allows cached data. On the first
     * call isfirst is true, so requestmore(false) runs. isfirst then becomes false, so every later
     * reload runs requestmore(true).
     */
    @Override
    protected void requestNetData() {
        requestmore(!isfirst);
        isfirst = false;

    }

    /**
     * True until requestNetData has run once. It is used only to choose whether the first request
     * may use cached data.
     */
    private boolean isfirst = true;

    /**
     * Sends the page-data POST with an empty parameter map, parsed by MyAimerParser. The task is
     * stored in mRequestTask, so a newer call replaces the field's reference to an older task. A
     * MyAimerBean result is drawn by inflateContentViews.
     */
    private void requestmore(boolean useCacheData) {
        Map<String, String> paramsMap = new HashMap<String, String>();
        mRequestTask = new DataRequestTask(this, useCacheData);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                MyAimerParser.class, paramsMap, HttpType.MORE);
    }

    /**
     * mIsConnected is cleared before the base class handles the restart, so the base class sees it
     * reset when the activity comes back to the foreground.
     */
    @Override
    protected void onRestart() {
        mIsConnected = false;
        super.onRestart();
    }

    /**
     * Calls the base process first, then builds the image options. Images are cached in memory and
     * on disk and decoded as RGB_565, which uses 2 bytes per pixel instead of the 4 used by
     * ARGB_8888.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.user_profile_a).build();
    }

    /**
     * Inflates the page body, looks up each view field and attaches myAimerListener to every
     * tappable view. inflateContentViews and the listener use these fields, so this must run
     * before any response is drawn, or those calls would hit null views.
     */
    @Override
    protected View createScrollBody() {
        myaimer_body = (LinearLayout) getLayoutInflater().inflate(
                R.layout.myaimer_body, null);
        ll_coupongroup = (LinearLayout) myaimer_body.findViewById(R.id.ll_coupongroup);
        ll_coupongroup.setOnClickListener(myAimerListener);

        view_save = myaimer_body.findViewById(R.id.view_save);
        view_save.setOnClickListener(myAimerListener);
        iv_youxianglog = (ImageView) myaimer_body
                .findViewById(R.id.iv_youxianglog);
        iv_youxiangimg = (ImageView) myaimer_body
                .findViewById(R.id.iv_youxiangimg);
        iv_youxiangimg.setOnClickListener(myAimerListener);
        tv_name = (TextView) myaimer_body.findViewById(R.id.tv_name);
        ll_pointgroup = (LinearLayout) myaimer_body.findViewById(R.id.ll_pointgroup);
        ll_pointgroup.setOnClickListener(myAimerListener);
        rb_service = (LinearLayout) myaimer_body.findViewById(R.id.rb_service);
        rb_mysport = (RelativeLayout) myaimer_body.findViewById(R.id.rb_mysport);
        iv_gonggao = (ImageView) myaimer_body.findViewById(R.id.iv_gonggao);
        tv_cardname = (TextView) myaimer_body.findViewById(R.id.tv_cardname);
        tv_couponcount = (TextView) myaimer_body.findViewById(R.id.tv_couponcount);
        tv_keyongjifen = (TextView) myaimer_body.findViewById(R.id.tv_keyongjifen);
        tv_pointcount = (TextView) myaimer_body.findViewById(R.id.tv_pointcount);
        bottom_gallery = (MyGallery) myaimer_body.findViewById(R.id.bottom_gallery);
        my_point = (ImageView) myaimer_body.findViewById(R.id.my_point);
        ll_accountmanager = (LinearLayout) myaimer_body.findViewById(
                R.id.ll_accountmanager);
        fl_head = (RelativeLayout) myaimer_body.findViewById(R.id.fl_head);
        iv_code = (ImageView) myaimer_body.findViewById(R.id.iv_code);
        ll_about_total = (LinearLayout) myaimer_body.findViewById(R.id.ll_about_total);

        rb_about_1 = (RelativeLayout) myaimer_body.findViewById(R.id.rb_about_1);
        rb_about_2 = (RelativeLayout) myaimer_body.findViewById(R.id.rb_about_2);
        rb_about_3 = (RelativeLayout) myaimer_body.findViewById(R.id.rb_about_3);
        rb_help_0 = (RelativeLayout) myaimer_body.findViewById(R.id.rb_help_0);
        rb_help_1 = (RelativeLayout) myaimer_body.findViewById(R.id.rb_help_1);
        rb_help_2 = (RelativeLayout) myaimer_body.findViewById(R.id.rb_help_2);
        rb_help_3 = (RelativeLayout) myaimer_body.findViewById(R.id.rb_help_3);
        rb_help_5 = (RelativeLayout) myaimer_body.findViewById(R.id.rb_help_5);
        rb_help_6 = (RelativeLayout) myaimer_body.findViewById(R.id.rb_help_6);
        rb_help_8 = (RelativeLayout) myaimer_body.findViewById(R.id.rb_help_8);
        rb_help_9 = (RelativeLayout) myaimer_body.findViewById(R.id.rb_help_9);

        // Arrow icons for the two expandable sections. iv_8 belongs to the intro section and iv_9
        // to the help section, and their images switch between arrow_u and arrow_h when the
        // section is toggled.
        iv_8 = (ImageView) myaimer_body.findViewById(R.id.iv_8);
        iv_9 = (ImageView) myaimer_body.findViewById(R.id.iv_9);

        rb_about_1.setOnClickListener(myAimerListener);
        rb_about_2.setOnClickListener(myAimerListener);
        rb_about_3.setOnClickListener(myAimerListener);
        rb_help_0.setOnClickListener(myAimerListener);
        rb_help_1.setOnClickListener(myAimerListener);
        rb_help_2.setOnClickListener(myAimerListener);
        rb_help_3.setOnClickListener(myAimerListener);

        rb_help_5.setOnClickListener(myAimerListener);
        rb_help_6.setOnClickListener(myAimerListener);
        rb_help_8.setOnClickListener(myAimerListener);
        rb_help_9.setOnClickListener(myAimerListener);

        iv_code.setOnClickListener(myAimerListener);
        fl_head.setOnClickListener(myAimerListener);
        ll_accountmanager.setOnClickListener(myAimerListener);
        iv_gonggao.setOnClickListener(myAimerListener);
        rb_mysport.setOnClickListener(myAimerListener);
        rb_service.setOnClickListener(myAimerListener);
        // Both ll_coupon and ll_coupongroup reach the same case in myAimerListener, which opens
        // CouponListActivity.
        ll_coupon = (LinearLayout) myaimer_body.findViewById(R.id.ll_coupon);//我的优惠券
        ll_coupon.setOnClickListener(myAimerListener);
        ll_member = (LinearLayout) myaimer_body.findViewById(R.id.ll_member);//收货地址
        ll_member.setOnClickListener(myAimerListener);
        ll_grouporder = (LinearLayout) myaimer_body.findViewById(R.id.ll_grouporder);//团购订单
        ll_grouporder.setOnClickListener(myAimerListener);
        ll_service = (LinearLayout) myaimer_body.findViewById(R.id.ll_service);//服务中心
        ll_service.setOnClickListener(myAimerListener);
        ll_brand = (LinearLayout) myaimer_body.findViewById(R.id.ll_brand);//品牌馆
        ll_brand.setOnClickListener(myAimerListener);
        ll_wei = (LinearLayout) myaimer_body.findViewById(R.id.ll_wei);//发现
        ll_wei.setOnClickListener(myAimerListener);
        rb_huiyuanquanyi = (RelativeLayout) myaimer_body.findViewById(R.id.rb_huiyuanquanyi);//会员权益
        rb_huiyuanquanyi.setOnClickListener(myAimerListener);
        rb_chimaduizhao = (RelativeLayout) myaimer_body.findViewById(R.id.rb_chimaduizhao);//尺码对照
        rb_chimaduizhao.setOnClickListener(myAimerListener);
        rb_aimuhelp = (RelativeLayout) myaimer_body.findViewById(R.id.rb_aimuhelp);//帮助
        ll_help_total=(LinearLayout)myaimer_body.findViewById(R.id.ll_help_total);

        rb_aimuhelp.setOnClickListener(myAimerListener);
        rb_aimujianjie = (RelativeLayout) myaimer_body.findViewById(R.id.rb_aimujianjie);//简介
        rb_aimujianjie.setOnClickListener(myAimerListener);
        rb_myorder = (RelativeLayout) myaimer_body.findViewById(R.id.rb_myorder);//全部订单
        rb_myorder.setOnClickListener(myAimerListener);
        ll_pending = (LinearLayout) myaimer_body.findViewById(R.id.ll_pending);
        ll_pending.setOnClickListener(myAimerListener);
        ll_toassess = (LinearLayout) myaimer_body.findViewById(R.id.ll_toassess);
        ll_toassess.setOnClickListener(myAimerListener);

        // fl_head is looked up a second time below. It already has its click listener, since the
        // lookup returns the same view.
        btn_servernumber = (TextView) myaimer_body.findViewById(R.id.btn_servernumber);
        fl_head = (RelativeLayout) myaimer_body.findViewById(R.id.fl_head);

        iv_head = (ImageView) myaimer_body.findViewById(R.id.iv_head);
        ll_nopaynumber = (LinearLayout) myaimer_body.findViewById(R.id.ll_nopaynumber);
        ll_nopaynumber.setOnClickListener(myAimerListener);

        tv_nopaynumber = (TextView) myaimer_body.findViewById(R.id.tv_nopaynumber);

        tv_toassess = (TextView) myaimer_body.findViewById(R.id.tv_toassess);
        tv_pending = (TextView) myaimer_body.findViewById(R.id.tv_pending);
        ll_lika = (LinearLayout) myaimer_body.findViewById(R.id.ll_lika);
        ll_lika.setOnClickListener(myAimerListener);
        return myaimer_body;
    }

    /**
     * Handles two results. Request 222 with result 333 reloads the page data, allowing cache.
     * Request 444 with result 555 comes from the photo picker and uploads the path in the file
     * extra. A 444/555 result with null data is ignored, and any other code pair does nothing
     * beyond the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 222
                && resultCode == 333) {
            requestmore(true);
        } else if (requestCode == 444 && resultCode == 555){
            if(data!=null){
                String path=data.getStringExtra("file");
                uploadimg(path);
            }
        }
    }

    /**
     * Opens PhotoDialogActivity in mode 1 with a title. The request code 444 matches the
     * onActivityResult branch that expects result 555 together with a file path.
     */
    private void SelectPhoto() {
        Intent intent = new Intent(MyAimerActivity.this,
                PhotoDialogActivity.class);
        intent.putExtra("phototype", 1);
        intent.putExtra("title", "选择头像");
        startActivityForResult(intent, 444);

    }

    /**
     * Draws one of two result types. A MyAimerBean refreshes the whole page, while a
     * CouponlistBean updates only the coupon count. Any other result type is ignored.
     */
    @Override
    public void inflateContentViews(Object result) {
        if (result instanceof MyAimerBean) {
            this.myAimer = (MyAimerBean) result;
            if (this.myAimer == null) {
                return;
            }

            // When the server reports the user as logged out, the stored user is cleared and the
            // login screen is opened with REORDER_TO_FRONT. This page then finishes and returns
            // before touching any view.
            if (!this.myAimer.islogin) {
                SharedPreferencesTools.getInstance(MyAimerActivity.this).clearUser();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(MyAimerActivity.this, LoginHomeActivity.class);
                startActivityForResult(intent, 11000);
                finish();
                return;
            }

            // The coupon count is set before the userinfo check. A response without userinfo still
            // updates it and then leaves every other view as it was.
            tv_couponcount.setText("" + this.myAimer.coupon_count);

            if (this.myAimer.userinfo == null) {
                return;
            }

            // Each refresh writes the user fields into shared preferences, so other screens that
            // read them see the latest name, avatar, card, grade, score and group.
            SharedPreferencesTools.getInstance(MyAimerActivity.this).putString("is_wardrobe", myAimer.userinfo.is_wardrobe);
            SharedPreferencesTools.getInstance(MyAimerActivity.this).updateUser(this.myAimer.userinfo.username, this.myAimer.userinfo.userface, this.myAimer.userinfo.car_id,
                    this.myAimer.userinfo.card_grade_name, this.myAimer.userinfo.valid_score, this.myAimer.userinfo.groupid);

            // A precard_type of exactly buy shows the logo. Any other value, including null, hides
            // it, because equals is called on the constant.
            if ("buy".equals(myAimer.precard_type)) {
                iv_youxianglog.setVisibility(View.VISIBLE);
            } else {
                iv_youxianglog.setVisibility(View.GONE);
            }

            // Sizes the card image to the full screen width at a 750:122 ratio using integer
            // division. For example, a width of 1080 gives 1080 * 122 / 750 = 131760 / 750 = 175.
            FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) iv_youxiangimg.getLayoutParams();
            fp.width = Constant.screenWidth;
            fp.height = fp.width * 122 / 750;

            // The image is made visible in both branches. precard_type only chooses which drawable
            // is shown.
            if ("buy".equals(myAimer.precard_type)) {
                iv_youxiangimg.setVisibility(View.VISIBLE);
                iv_youxiangimg.setImageResource(R.drawable.myaimer_yx_k_bg);
            } else {
                iv_youxiangimg.setVisibility(View.VISIBLE);
                iv_youxiangimg.setImageResource(R.drawable.myaimer_yx_bg);
            }
            // A count badge shows only for a non-empty value other than the string 0. For example,
            // 3 shows the badge with 3, while 0, an empty string or null hides it. The next two
            // badges follow the same rule.
            if (!TextUtils.isEmpty(myAimer.userinfo.nopay) && !"0".equals(myAimer.userinfo.nopay)) {
                tv_nopaynumber.setVisibility(View.VISIBLE);
                tv_nopaynumber.setText(this.myAimer.userinfo.nopay);
            } else {
                tv_nopaynumber.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(myAimer.userinfo.norates) && !"0".equals(myAimer.userinfo.norates)) {
                tv_toassess.setVisibility(View.VISIBLE);
                tv_toassess.setText(this.myAimer.userinfo.norates);
            } else {
                tv_toassess.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(myAimer.userinfo.nodispose) && !"0".equals(myAimer.userinfo.nodispose)) {
                tv_pending.setVisibility(View.VISIBLE);
                tv_pending.setText(this.myAimer.userinfo.nodispose);
            } else {
                tv_pending.setVisibility(View.GONE);
            }

            tv_cardname.setText(this.myAimer.userinfo.card_grade_name
                    + "");

            // An empty or null valid_score is shown as 0, and any other value is shown as
            // received.
            if (TextUtils.isEmpty(this.myAimer.userinfo.valid_score))
                tv_pointcount.setText("0");
            else
                tv_pointcount.setText(this.myAimer.userinfo.valid_score + "");


            // Null or empty shopcartcount is replaced with 0 on the bean itself. It is not shown
            // on this page.
            if (this.myAimer.userinfo.shopcartcount == null
                    || "".equals(this.myAimer.userinfo.shopcartcount)) {
                this.myAimer.userinfo.shopcartcount = "0";
            }
            tv_name.setText(this.myAimer.userinfo.username);

            // A non-empty avatar URL is loaded through the image loader with the shared options.
            // Otherwise the default profile drawable is shown.
            if (this.myAimer.userinfo.userface != null && !this.myAimer.userinfo.userface.equals(""))
                imageLoader.displayImage(this.myAimer.userinfo.userface, iv_head, options);
            else
                iv_head.setImageResource(R.drawable.user_profile_a);

            // The gallery and dots are rebuilt only when the response has at least one banner.
            // With none, whatever adapter the gallery already had stays in place.
            if (myAimer.banner != null && myAimer.banner.size() > 0) {


                // Each banner image is sized to the screen width at a 750:300 ratio. For example,
                // a width of 1080 gives 1080 * 300 / 750 = 432 pixels high.
                bannerAdapter = new QuickAdapter<MyAimerBean.Banner>(this, R.layout.newpointbanner_item, myAimer.banner) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, MyAimerBean.Banner item) {
                        final ImageView lv = helper.getView(R.id.ivPics);
                        lv.getLayoutParams().width = Constant.screenWidth;
                        lv.getLayoutParams().height = Constant.screenWidth * 300 / 750;
                        imageLoader.displayImage(item.newpic, lv, options);
                    }
                };

                bottom_gallery.setAdapter(bannerAdapter);
                // Draws the indicator dots for the banner count with the first one selected, using
                // the white and red dot drawables.
                Bitmap bi = Tools.drawPoint(myAimer.banner.size(), 0, this,
                        R.drawable.banner_dot_white, R.drawable.banner_dot_red, 10);
                my_point.setImageBitmap(bi);


                // Gallery positions are reduced modulo the banner count before indexing. With 3
                // banners, position 7 maps to 7 % 3 = 1. The banner's type, typeargu and title are
                // then passed to TypeArguTools, which decides what the tap opens.
                bottom_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (myAimer != null && myAimer.banner != null) {
                            String type = myAimer.banner.get(position
                                    % myAimer.banner.size()).type;
                            String arg = myAimer.banner.get(position
                                    % myAimer.banner.size()).typeargu;
                            String title = myAimer.banner.get(position
                                    % myAimer.banner.size()).title;
                            TypeArguTools.getInstance(MyAimerActivity.this)
                                    .dohandle(type, arg, title);
                        }

                    }
                });
                // Redraws the dots with the selected index reduced modulo the banner count. The
                // early return for an empty or null list avoids a modulo by zero, which would
                // throw ArithmeticException.
                bottom_gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        if (myAimer == null || myAimer.banner == null || myAimer.banner.size() == 0) {
                            return;
                        }
                        Bitmap bi = Tools
                                .drawPoint(myAimer.banner.size(), position
                                                % myAimer.banner.size(), MyAimerActivity.this,
                                        R.drawable.banner_dot_white,
                                        R.drawable.banner_dot_red, 10);
                        my_point.setImageBitmap(bi);

                    }

                    public void onNothingSelected(AdapterView<?> parent) {

                    }

                });
            }
        } else if (result instanceof CouponlistBean) {
            CouponlistBean couponllistBean = (CouponlistBean) result;

            tv_couponcount.setText("" + couponllistBean.record_count);

        }

    }

    /**
     * Shared click handler for the whole page. The intent field is replaced with a new Intent on
     * each tap. The branches either start an activity right away or hand the intent to an SDK or
     * permission callback that starts it later.
     */
    View.OnClickListener myAimerListener = new View.OnClickListener() {
        Intent intent;
        boolean locationflag;

        public void onClick(View v) {
            // Every tap is ignored until a response with userinfo has been drawn, because most
            // branches read userinfo fields.
            if (myAimer == null || myAimer.userinfo == null) {
                return;
            }

            intent = new Intent();
            Map<String, String> map = new HashMap<String, String>();
            switch (v.getId()) {
                case R.id.rb_mysport:
                    // Asks SmfSdk for the user's sport data. On success it opens
                    // AimerSportActivity with the nickname, image and sport values as extras,
                    // turning the count, kcal and duration into strings and passing the distance
                    // as returned.
                    SmfSdk.getSmfUserInfo(MyAimerActivity.this,new SmfUserInfoFetchlistener() {

                        @Override
                        public void onSmfUserInfoFetched(SmfUserInfo info) {
                            intent.setClass(MyAimerActivity.this, AimerSportActivity.class);
                            intent.putExtra("name", info.getNickname());
                            intent.putExtra("nameurl", info.getImage());
                            intent.putExtra("sportcount", String.valueOf(info.getSport_count()));
                            intent.putExtra("sportdistance", info.getSport_distance());
                            intent.putExtra("sportkcal", String.valueOf(info.getSport_kcal()));
                            intent.putExtra("sportduration", String.valueOf(info.getSport_duration()));
                            startActivity(intent);
                        }

                        // Codes 10001 and 10002 each show a one-button dialog whose callbacks do
                        // nothing. Code 10004 shows a short toast, and any other code shows a
                        // generic retry toast.
                        @Override
                        public void onError(final int reason) {//10001:没有安装    10002:没有登录    10004:用户不存在
                            // The SDK calls back on its own thread, so the dialog or toast is shown on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                            if(10001==reason){
                                alertDialog("", "您未安装示例运动APP","知道了", new DialogCallBack() {
                                    @Override
                                    public void positive() {

                                    }

                                    @Override
                                    public void negative() {

                                    }
                                });
                            }else  if(10002==reason){
                                alertDialog("", "您未登录/注册示例运动APP登录后即可看到数据！","知道了", new DialogCallBack() {
                                    @Override
                                    public void positive() {

                                    }

                                    @Override
                                    public void negative() {

                                    }
                                });
                            }else  if(10004==reason){
                                Toast.makeText(MyAimerActivity.this, "用户不存在", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(MyAimerActivity.this, "访问异常，请重试", Toast.LENGTH_SHORT).show();
                            }
                                }
                            });

                        }
                    });
                    break;
                // The info dialog opens only when precard_type is not buy, and a buy card ignores
                // the tap. precard_type is read from the current response, so the result can
                // change after a refresh.
                case R.id.view_save:
                    if (!"buy".equals(myAimer.precard_type)) {
                        showSaveDialog();
                    }
                    break;
                case R.id.iv_youxiangimg:
                    // Opens YouXiangActivity only when precard_type is non-empty. It passes the
                    // type along with pageId 10.
                    if (myAimer != null && !TextUtils.isEmpty(myAimer.precard_type)) {
                        intent.setClass(MyAimerActivity.this, YouXiangActivity.class);
                        intent.putExtra("precard_type", myAimer.precard_type);
                        intent.putExtra("pageId", 10);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_pointgroup:
                    intent.setClass(MyAimerActivity.this, PointChangePageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_coupon:
                case R.id.ll_coupongroup:

                    map.put("用户名", myAimer.userinfo.username);
                    intent.setClass(MyAimerActivity.this, CouponListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_lika:
                    intent.setClass(MyAimerActivity.this, LikaActivity.class);
                    startActivity(intent);
                    break;
                // The pending-review and pending-handling counts go to the order list as the raw
                // strings from the response, which may be null or 0.
                case R.id.rb_myorder:
                    map.put("用户名", myAimer.userinfo.username);
                    intent.setClass(MyAimerActivity.this, OrderListActivity.class);
                    intent.putExtra("noratescount",myAimer.userinfo.norates);
                    intent.putExtra("nodisposecount",myAimer.userinfo.nodispose);
                    startActivity(intent);
                    break;
                case R.id.ll_grouporder://团购订单
                    intent.setClass(MyAimerActivity.this, MyGroupActivity.class);
                    intent.putExtra("from","myaimer");
                    startActivity(intent);
                    break;
                case R.id.ll_member://收货地址
                    map.put("用户名", myAimer.userinfo.username);
                    intent.setClass(MyAimerActivity.this, AddressListActivity.class);
                    startActivity(intent);
                    break;
                case R.id.ll_brand://品牌馆
                    map.put("用户名", myAimer.userinfo.username);
                    intent.setClass(MyAimerActivity.this, BrandPageActivity.class);
                    intent.putExtra("title", "品牌馆");
                    startActivity(intent);
                    break;
                case R.id.ll_service://服务中心
                    map.put("用户名", myAimer.userinfo.username);
                    intent.setClass(MyAimerActivity.this, ServerCenterActivity.class);
                    startActivity(intent);
                    break;
                // Sets the user info first and opens the service only when that succeeds. A
                // failure code and an exception both end in the same failure toast, and no service
                // screen opens.
                case R.id.rb_service:
                    final QiYuUtils myQiYuUtils = new QiYuUtils(MyAimerActivity.this);
                    myQiYuUtils.setUnicornUserInfo(new QiYuUtils.LoadUserinfoListener() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            myQiYuUtils.openService();
                        }

                        @Override
                        public void onFailed(int i) {
                            Toast.makeText(MyAimerActivity.this, "乎起客服失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            Toast.makeText(MyAimerActivity.this, "乎起客服失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case R.id.ll_wei:
                    intent.setClass(MyAimerActivity.this, FaxianActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rb_chimaduizhao:
                    intent.setClass(MyAimerActivity.this, SizeClassActivity.class);
                    startActivity(intent);

                    break;
                case R.id.rb_huiyuanquanyi:
                    // Opens a web page in WebViewActivity with url and title extras. Most rb_about
                    // and rb_help cases below use the same pattern. rb_about_2 is the exception
                    // and opens the store map after a permission check.
                    intent.setClass(MyAimerActivity.this, WebViewActivity.class);
                    intent.putExtra("url",
                            "https://m.shop.example/#/aboutUs/detail/hyquanyi/%E4%BC%9A%E5%91%98%E6%9D%83%E7%9B%8A");
                    intent.putExtra("title", "会员权益");
                    startActivity(intent);
                    break;
                // Passes the profile fields the account screen shows. The response's nickname
                // field is sent under the key nicheng.
                case R.id.fl_head:
                    intent.setClass(MyAimerActivity.this,
                            AccountManagerActivity.class);
                    intent.putExtra("userface", myAimer.userinfo.userface);
                    intent.putExtra("username", myAimer.userinfo.username);
                    intent.putExtra("nicheng", myAimer.userinfo.nickname);
                    intent.putExtra("bind_number", myAimer.userinfo.bind_number);
                    intent.putExtra("isbind", myAimer.userinfo.isbind);
                    intent.putExtra("card_grade_name",
                            myAimer.userinfo.card_grade_name);
                    startActivity(intent);
                    break;
                case R.id.iv_gonggao:
                    intent.setClass(MyAimerActivity.this,
                            NoticeListActivity.class);
                    startActivity(intent);
                    break;
                // The extra key is bind_number, but the value is userinfo.car_id, not
                // userinfo.bind_number.
                case R.id.iv_code:
                    intent.setClass(MyAimerActivity.this,
                            MyAimerCodeActivity.class);
                    intent.putExtra("bind_number", myAimer.userinfo.car_id);
                    startActivity(intent);
                    break;
                // Each tap flips showhelp and sets the arrow and the help section's visibility to
                // match. The intro case below works the same way with its own flag, arrow and
                // section.
                case R.id.rb_aimuhelp://帮助
                    if(!showhelp){
                        showhelp=true;
                        iv_9.setImageResource(R.drawable.arrow_u);
                        ll_help_total.setVisibility(View.VISIBLE);
                    }else{

                        showhelp=false;
                        iv_9.setImageResource(R.drawable.arrow_h);
                        ll_help_total.setVisibility(View.GONE);

                    }


                    break;
                case R.id.rb_aimujianjie://简介
                    if(!showjianjie){//显示简介
                        showjianjie=true;
                        iv_8.setImageResource(R.drawable.arrow_u);
                        ll_about_total.setVisibility(View.VISIBLE);
                    }else{
                        showjianjie=false;
                        iv_8.setImageResource(R.drawable.arrow_h);
                        ll_about_total.setVisibility(View.GONE);
                    }

                    break;
                case R.id.rb_about_1:
                    intent.setClass(MyAimerActivity.this, WebViewActivity.class);
                    intent.putExtra("url",
                            "https://m.shop.example/#/aboutUs/detail/wenhua/%E7%A4%BA%E4%BE%8B%E6%96%87%E5%8C%96");
                    intent.putExtra("title", "示例简介");
                    startActivity(intent);
                    break;
                case R.id.rb_about_2:
                    // Opens StoreMap2Activity only through superPermission, after checkPermission
                    // handles fine location with request code 114. checkAgin is empty, so no map
                    // opens on that path.
                    checkPermission(new PermissionActivity.CheckPermListener() {
                                        @Override
                                        public void superPermission() {
                                            intent.setClass(MyAimerActivity.this,
                                                    StoreMap2Activity.class);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void checkAgin() {

                                        }
                                    }, R.string.perm_location, 114,
                            "android.permission.ACCESS_FINE_LOCATION");
                    break;
                case R.id.rb_about_3:
                    intent.setClass(MyAimerActivity.this, WebViewActivity.class);
                    intent.putExtra("url",
                            "https://careers.example/Home/Index?source=app");
                    intent.putExtra("title", "加入我们");
                    startActivity(intent);
                    break;
                case R.id.rb_help_0:
                    intent.setClass(MyAimerActivity.this, WebViewActivity.class);
                    intent.putExtra("url",
                            "https://m.shop.example/#/aboutUs/detail/xieyi/");
                    intent.putExtra("title", "示例服务协议");
                    startActivity(intent);
                    break;
                case R.id.rb_help_1:
                    intent.setClass(MyAimerActivity.this, WebViewActivity.class);
                    intent.putExtra("url",
                            "https://m.shop.example/#/aboutUs/detail/yinsi/%E9%9A%90%E7%A7%81%E8%AF%B4%E6%98%8E");
                    intent.putExtra("title", "隐私政策");
                    startActivity(intent);
                    break;
                case R.id.rb_help_2:
                    intent.setClass(MyAimerActivity.this, WebViewActivity.class);
                    intent.putExtra(
                            "url",
                            "https://m.shop.example/#/aboutUs/detail/xieyi/%E7%A4%BA%E4%BE%8B%E5%8D%8F%E8%AE%AE");
                    intent.putExtra("title", "交易条款");
                    startActivity(intent);
                    break;
                case R.id.rb_help_3:
                    intent.setClass(MyAimerActivity.this, WebViewActivity.class);
                    intent.putExtra("url",
                            "https://m.shop.example/#/aboutUs/detail/zhuxiaoxuzhi/");
                    intent.putExtra("title", "示例注销须知");
                    startActivity(intent);
                    break;
                case R.id.rb_help_5:
                    intent.setClass(MyAimerActivity.this, WebViewActivity.class);
                    intent.putExtra(
                            "url",
                            "https://m.shop.example/#/aboutUs/detail/tuihuanhuo/%E9%80%80%E6%8D%A2%E8%B4%A7%E6%94%BF%E7%AD%96");
                    intent.putExtra("title", "退换货政策");
                    startActivity(intent);
                    break;
                case R.id.rb_help_6:
                    intent.setClass(MyAimerActivity.this, WebViewActivity.class);
                    intent.putExtra("url",
                            "https://m.shop.example/#/aboutUs/detail/fapiao/%E7%94%B5%E5%AD%90%E5%8F%91%E7%A5%A8");
                    intent.putExtra("title", "发票规则");
                    startActivity(intent);
                    break;
                case R.id.rb_help_8:
                    intent.setClass(MyAimerActivity.this, WebViewActivity.class);
                    intent.putExtra("url",
                            "https://m.shop.example/#/league_cooperation");
                    intent.putExtra("title", "加盟合作");
                    startActivity(intent);
                    break;
                case R.id.rb_help_9:
                    intent.setClass(MyAimerActivity.this, WebViewActivity.class);
                    intent.putExtra("url",
                            "https://m.shop.example/method/grouppurchase?source=app");
                    intent.putExtra("title", "企业团购");
                    startActivity(intent);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Shows a title-less dialog with the yx_qy_dialog layout that the back key and outside touches
     * cannot close. The close icon cancels it and tapping the image dismisses it. Both simply
     * close it, since no cancel or dismiss listener is set.
     */
    private void showSaveDialog() {
        final Dialog couponDialog = new Dialog(MyAimerActivity.this,
                R.style.NobackDialog);
        couponDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        couponDialog.setContentView(R.layout.yx_qy_dialog);
        couponDialog.setCancelable(false);
        if (couponDialog.isShowing()) {
            return;
        }
        {
            ImageView qyImg = (ImageView) couponDialog.findViewById(R.id.iv_qyImg);
            ImageView closedqy = (ImageView) couponDialog.findViewById(R.id.iv_closedqy);
            qyImg.setImageResource(R.drawable.myaimer_js);

            closedqy.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    couponDialog.cancel();
                }
            });

            qyImg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    couponDialog.dismiss();
                }
            });
            couponDialog.show();
        }
    }

    /**
     * Asks for the first page of up to 10 coupons with cstatus 1, allowing cached data. The
     * request goes through the shared mRequestTask field like requestmore.
     */
    private void requestCouponlist() {
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", "coupon");
        paramsMap.put("cstatus", "1");
        paramsMap.put("page", "1");
        paramsMap.put("per_page", "10");


        mRequestTask = new DataRequestTask(this, true);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                Coupon30Parser.class, paramsMap, HttpType.COUPONLIST30,
                100);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Decodes the content at the given URI into a full-size bitmap. It returns null when the
     * content resolver cannot open the URI, and also whatever decodeStream returns for data it
     * cannot decode.
     */
    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver()
                    .openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Uploads the avatar file on a new thread, because Android forbids network calls on the main
     * thread. The file goes as a multipart part named Filedata, with the app's request headers.
     * Every toast and the page reload are posted back to the UI thread with runOnUiThread.
     */
    public void uploadimg(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MultipartEntity entity = new MultipartEntity();
                    File file = new File(path);
                    FileBody body = new FileBody(file);
                    entity.addPart("Filedata", body);
                    HttpPost httpPost = new HttpPost(HttpType.SERVER_URL + "mobile/uploadface");
                    // Copies the app's common headers onto the request, skipping null values,
                    // since setHeader needs a value. setHeader also replaces any header already
                    // set with the same name.
                    Map<String, String> maps = HttpHeader.getHeaders(new HashMap<String, String>(), MyAimerActivity.this);
                    Set<String> set = maps.keySet();
                    for (String key : set) {
                        if (maps.get(key) != null)
                            httpPost.setHeader(key, maps.get(key));
                    }
                    httpPost.setEntity(entity);
                    HttpResponse response = HttpClientHelper.getHttpClient().execute(httpPost);
                    StatusLine statusLine = response.getStatusLine();
                    HttpEntity responseEntity = response.getEntity();
                    InputStream is = responseEntity.getContent();
                    // The whole body is read before the status is checked, so a non-200 reply is
                    // still read in full before the failure toast.
                    final String infoStr = inputStream2String(is);
                    if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                        JSONObject jo = new JSONObject(infoStr);
                        CXJsonNode json = new CXJsonNode(jo);
                        String resStr = json.GetString("response");
                        // Only a response field exactly equal to error counts as a server-side
                        // failure. Any other value is treated as success, and the userfaceurl
                        // field is read but its value is not used.
                        if ("error".equals(resStr)) {
                            Log.e("path===>", "失败！");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyAimerActivity.this, "头像上传失败！", Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            json.GetString("userfaceurl");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyAimerActivity.this, "头像上传成功！", Toast.LENGTH_LONG).show();
                                    // A successful upload reloads the page data with cache
                                    // allowed, so the new avatar URL reaches the header through
                                    // inflateContentViews.
                                    requestmore(true);
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyAimerActivity.this, "头像上传失败！", Toast.LENGTH_LONG).show();
                            }
                        });
                        Log.e("path===>", "失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyAimerActivity.this, "头像上传失败！", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Copies the stream one byte at a time until read returns -1, then decodes the bytes with the
     * platform default charset. An empty stream gives an empty string, and any read error passes
     * to the caller as IOException.
     */
    public String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int i = -1;
        while ((i = is.read()) != -1) {
            baos.write(i);
        }
        return baos.toString();
    }
}
