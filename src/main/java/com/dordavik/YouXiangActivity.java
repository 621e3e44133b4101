/*
 * Shows a member-card screen whose sections change with the user's card state, and sends taps on
 * to the purchase, trial, renewal or product-detail screens. requestNetData checks the stored
 * session; with no session it opens LoginHomeActivity, otherwise it posts a PRECARD request. The
 * parsed PrecardBean arrives in inflateContentViews. createScrollBody first inflates the layout
 * and binds the view fields, then inflateContentViews keeps the bean in pb, switches sections on
 * its precard_type and fills the product grid. onClick and the benefit dialog read pb and the
 * shared type field to pick the next screen and its extras, while onActivityResult handles request
 * codes 10002 and 11111.
 */
package com.dordavik;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.PrecardBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.YouXiangParser;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGridView;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YouXiangActivity extends BaseActivity implements View.OnClickListener {

    private View btn_back;
    private ImageView iv_yxheader;
    private ImageView iv_kkimage1;
    private ImageView iv_kkimage2;
    private ImageView iv_bg_headcard;
    private LinearLayout ll_tq1;
    private LinearLayout ll_tq2;
    private LinearLayout ll_tq3;
    private LinearLayout ll_tq4;
    private LinearLayout ll_tq5;
    private LinearLayout ll_tq11;
    private LinearLayout ll_tq22;
    private LinearLayout ll_tq33;
    private LinearLayout ll_tq44;
    private LinearLayout ll_tq55;
    private LinearLayout ll_kkgroup2;
    private RelativeLayout rl_nobuycardgroup;
    private View rl_yx_group;
    private LinearLayout ll_kaikagroup;
    private RelativeLayout rl_gokaika2;
    private TextView tv_price;
    private ImageView iv_kkbg;
    private ImageView iv_xfbg;
    private TextView tv_giftday;
    private TextView tv_xufeigiftday;
    private MyGridView gv_yxproduct;
    private TextView tv_yxhy_endtime;
    private TextView tv_goxufei;
    private TextView tv_tiyanbtn;
    private ImageView iv_yxbg;
    private RelativeLayout ll_xufeigroup;
    private TextView tv_xufeioriprice;
    private TextView tv_username;
    private TextView iv_statuslabel;
    private TextView tv_xufeitopbtn;
    private TextView tv_bottom_savetext;
    private LinearLayout youxiang_body;
    /**
     * Mode extra handed to the next screen: "ori", "renew" or "exp". Each click handler overwrites
     * it before launching, but a precard_type outside the five known values leaves the previous
     * value in place, starting from "ori".
     */
    private String type = "ori";
    /**
     * Image-loader options for the product grid, built once in process and captured by the
     * adapter's convert.
     */
    private DisplayImageOptions options;
    /**
     * Latest parsed card data, null until inflateContentViews runs. onClick checks it before any
     * branch that reads it, and the benefit dialog can only be opened after that check.
     */
    private PrecardBean pb;
    private TextView tv_dlb;
    /**
     * Page id of the screen that launched this one, read from the "pageId" extra (0 when absent)
     * and turned into a page name for the click event.
     */
    private int ref_page_id;

    /**
     * Only sets inherited display flags, hiding the info and title bars and the navigate bar and
     * asking for the loading page, before the base class builds the screen.
     */
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = false;
        mShowBody = true;
        isShowLoadingPage = true;

    }

    /**
     * 请求网络数据对象
     */
    protected void requestNetData() {
        // The session id decides whether the card request can be made at all.
        SharedPreferencesTools spTools = SharedPreferencesTools
                .getInstance(this);
        String sessionId = spTools.getUsersession();
        // A null, empty or whitespace-only session counts as logged out.
        if (sessionId == null || "".equals(sessionId.trim())) {
            Intent i = new Intent();
            // REORDER_TO_FRONT brings an existing login screen forward instead of stacking a new
            // one, and request code 10002 routes its outcome back to onActivityResult.
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i.setClass(this, LoginHomeActivity.class);
            i.putExtra("flag", "back");
            startActivityForResult(i, 10002);
        } else {
            requestYouxiang();
        }

    }

    /**
     * Posts an empty parameter map, so the request relies on whatever identity the request task
     * attaches. YouXiangParser turns the reply into the PrecardBean that later reaches
     * inflateContentViews.
     */
    private void requestYouxiang() {
        mRequestTask = new DataRequestTask(this);
        Map<String, Object> params = new HashMap<String, Object>();
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, YouXiangParser.class, params,
                HttpType.PRECARD, 100);

    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        // Products are cached in memory and on disc and decoded as RGB_565, which uses two bytes
        // per pixel and drops alpha, with the default product picture shown while loading.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list).build();

        Intent i = getIntent();
        // Defaults to 0 when the launching intent carries no pageId.
        ref_page_id = i.getIntExtra("pageId", 0);
    }

    @Override
    protected void onRestart() {
        // The inherited mIsConnected flag is cleared before super.onRestart runs, so the base
        // class sees it reset when the screen comes back.
        mIsConnected = false;
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 22222 from the purchase screens (request 11111) clears mIsConnected. From login (10002),
        // result 999 does the same, and any other login result, including a cancel, closes this
        // screen, because a card page without a session has nothing to show.
        if (requestCode == 11111 && resultCode == 22222) {
            mIsConnected = false;
        } else if (requestCode == 10002 && resultCode == 999) {
            mIsConnected = false;
        } else if (requestCode == 10002) {
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected View createScrollBody() {

        // Inflated with no parent. Every field bound below is later written by inflateContentViews
        // without null checks, so this must run first.
        youxiang_body = (LinearLayout) getLayoutInflater().inflate(
                R.layout.youxiangnew_body, null);
        TextView tv_youhuiquan = (TextView) youxiang_body
                .findViewById(R.id.tv_youhuiquan);
        // The three monthly counts 4, 3 and 1 are fixed here with the number coloured by an HTML
        // font tag, and do not come from the server.
        tv_youhuiquan
                .setText(Html.fromHtml("每月<font color=\"#C80F3C\">4</font>张"));
        TextView tv_msz = (TextView) youxiang_body
                .findViewById(R.id.tv_baoyouka);
        tv_msz.setText(Html.fromHtml("每月<font color=\"#C80F3C\">3</font>张"));
        TextView tv_othergoodz = (TextView) youxiang_body
                .findViewById(R.id.tv_neikuquan);
        tv_othergoodz.setText(Html.fromHtml("每月<font color=\"#C80F3C\">1</font>张"));

        iv_yxheader = (ImageView) youxiang_body.findViewById(R.id.iv_yxheader);
        tv_bottom_savetext = (TextView) youxiang_body.findViewById(R.id.tv_bottom_savetext);
        // The savings figure is a fixed 2850 after the currency string, also not taken from the
        // reply.
        tv_bottom_savetext.setText(getResources().getString(R.string.yuan) + "2850");

        iv_kkimage1 = (ImageView) youxiang_body
                .findViewById(R.id.iv_kkimage1);
        iv_kkimage2 = (ImageView) youxiang_body
                .findViewById(R.id.iv_kkimage2);
        // The two header images share dialogs with the benefit rows: iv_kkimage1 opens the same
        // dialog as ll_tq1, and iv_kkimage2 the same as ll_tq4 (see onClick).
        iv_kkimage1.setOnClickListener(this);
        iv_kkimage2.setOnClickListener(this);

        btn_back = youxiang_body.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        iv_bg_headcard = (ImageView) youxiang_body
                .findViewById(R.id.iv_bg_headcard);
        ll_tq1 = (LinearLayout) youxiang_body.findViewById(R.id.ll_tq1);
        ll_tq2 = (LinearLayout) youxiang_body.findViewById(R.id.ll_tq2);
        ll_tq3 = (LinearLayout) youxiang_body.findViewById(R.id.ll_tq3);
        ll_tq4 = (LinearLayout) youxiang_body.findViewById(R.id.ll_tq4);
        ll_tq5 = (LinearLayout) youxiang_body.findViewById(R.id.ll_tq5);
        // Both rows of benefit entries (ll_tq1..5 and ll_tq11..55) route to onClick, which maps
        // each pair to the same dialog index.
        ll_tq1.setOnClickListener(this);
        ll_tq2.setOnClickListener(this);
        ll_tq3.setOnClickListener(this);
        ll_tq4.setOnClickListener(this);
        ll_tq5.setOnClickListener(this);

        ll_tq11 = (LinearLayout) youxiang_body
                .findViewById(R.id.ll_tq11);
        ll_tq22 = (LinearLayout) youxiang_body
                .findViewById(R.id.ll_tq22);
        ll_tq33 = (LinearLayout) youxiang_body
                .findViewById(R.id.ll_tq33);
        ll_tq44 = (LinearLayout) youxiang_body
                .findViewById(R.id.ll_tq44);
        ll_tq55 = (LinearLayout) youxiang_body
                .findViewById(R.id.ll_tq55);
        ll_tq11.setOnClickListener(this);
        ll_tq22.setOnClickListener(this);
        ll_tq33.setOnClickListener(this);
        ll_tq44.setOnClickListener(this);
        ll_tq55.setOnClickListener(this);

        ll_kkgroup2 = (LinearLayout) youxiang_body
                .findViewById(R.id.ll_kkgroup2);
        rl_nobuycardgroup = (RelativeLayout) youxiang_body
                .findViewById(R.id.rl_nobuycardgroup);
        rl_yx_group = youxiang_body.findViewById(R.id.rl_yx_group);

        ll_kaikagroup = (LinearLayout) youxiang_body
                .findViewById(R.id.ll_kaikagroup);
        rl_gokaika2 = (RelativeLayout) youxiang_body
                .findViewById(R.id.rl_gokaika2);
        // rl_gokaika2, tv_tiyanbtn, ll_xufeigroup and tv_xufeitopbtn are the action buttons.
        // onClick turns each into a launch of YouXiangBuyActivity or YouXiangInfoActivity.
        rl_gokaika2.setOnClickListener(this);
        tv_price = (TextView) youxiang_body.findViewById(R.id.tv_price);
        iv_kkbg = (ImageView) youxiang_body.findViewById(R.id.iv_kkbg);
        iv_xfbg = (ImageView) youxiang_body.findViewById(R.id.iv_xfbg);
        tv_giftday = (TextView) youxiang_body.findViewById(R.id.tv_giftday);
        tv_xufeigiftday = (TextView) youxiang_body.findViewById(R.id.tv_xufeigiftday);
        gv_yxproduct = (MyGridView) youxiang_body
                .findViewById(R.id.gv_yxproduct);
        tv_yxhy_endtime = (TextView) youxiang_body
                .findViewById(R.id.tv_yxhy_endtime);
        tv_goxufei = (TextView) youxiang_body.findViewById(R.id.tv_goxufei);
        tv_tiyanbtn = (TextView) youxiang_body.findViewById(R.id.tv_tiyanbtn);
        tv_tiyanbtn.setOnClickListener(this);
        iv_yxbg = (ImageView) youxiang_body.findViewById(R.id.iv_yxbg);
        ll_xufeigroup = (RelativeLayout) youxiang_body.findViewById(R.id.ll_xufeigroup);
        tv_xufeioriprice = (TextView) youxiang_body.findViewById(R.id.tv_xufeioriprice);
        ll_xufeigroup.setOnClickListener(this);
        tv_username = (TextView) youxiang_body.findViewById(R.id.tv_username);
        iv_statuslabel = (TextView) youxiang_body.findViewById(R.id.iv_statuslabel);
        tv_xufeitopbtn = (TextView) youxiang_body.findViewById(R.id.tv_xufeitopbtn);
        tv_xufeitopbtn.setOnClickListener(this);

        return youxiang_body;
    }

    @Override
    public void inflateContentViews(Object data) {

        // Any other data type is ignored, so pb keeps its previous value.
        if (data instanceof PrecardBean) {

            pb = (PrecardBean) data;
            if (pb == null) {
                return;
            }

            // The nickname wins when non-empty; otherwise the login name is used. Both pass
            // through Tools.getStarMobile before display.
            if (!TextUtils.isEmpty(pb.user_nickname)) {
                tv_username.setText(Tools.getStarMobile(pb.user_nickname));
            } else {
                tv_username.setText(Tools.getStarMobile(pb.user_login_name));
            }
            Glide.with(this).load(pb.user_head_img).into(iv_yxheader);

            // Five precard_type values are handled. Any other value leaves every section's
            // visibility as the layout or a previous load set it, but the product grid below is
            // still rebuilt.
            if ("no".equals(pb.precard_type)) {// 未购买卡

                rl_yx_group.setVisibility(View.GONE);
                rl_nobuycardgroup.setVisibility(View.VISIBLE);

                ll_kkgroup2.setVisibility(View.VISIBLE);
                iv_bg_headcard.setImageResource(R.drawable.yxk_bg_headred);
                iv_statuslabel.setText("未开通");
                ll_kaikagroup.setVisibility(View.VISIBLE);
                ll_xufeigroup.setVisibility(View.GONE);
                // Example: price "199" and time_validity "12" give "立即开通199元/12个月".
                tv_price.setText("立即开通" + pb.membercard.price + "元/"
                        + pb.membercard.time_validity + "个月");
                // The gift label shows only for a non-empty value other than the exact string "0";
                // "00" or "0.0" would still show it.
                if (!TextUtils.isEmpty(pb.membercard.gift_time) && !"0".equals(pb.membercard.gift_time)) {
                    tv_giftday.setVisibility(View.VISIBLE);
                    tv_giftday.setText("赠" + pb.membercard.gift_time + "天");
                } else {
                    tv_giftday.setVisibility(View.GONE);
                }

                // The trial button appears only when exp_flag is "1". The free-trial wording needs
                // exp_price to be exactly "0.00", so "0" or "0.0" fall through to the priced text,
                // e.g. "体验价 0元/7天".
                if ("1".equals(pb.membercard.exp_flag)) {
                    tv_tiyanbtn.setVisibility(View.VISIBLE);
                    if ("0.00".equals(pb.membercard.exp_price)) {
                        tv_tiyanbtn.setText("免费体验" + pb.membercard.exp_time + "天");
                    } else {
                        tv_tiyanbtn.setText("体验价 " + pb.membercard.exp_price
                                + "元/" + pb.membercard.exp_time + "天");
                    }

                } else {
                    tv_tiyanbtn.setVisibility(View.GONE);
                }
            } else if ("exp".equals(pb.precard_type)) {// 试用会员

                // Trial members see the member section with the top button set to "开通"; header
                // image, end date and buy sections are left unchanged.
                rl_yx_group.setVisibility(View.VISIBLE);
                rl_nobuycardgroup.setVisibility(View.GONE);
                ll_kkgroup2.setVisibility(View.GONE);
                iv_statuslabel.setText("试用会员");
                tv_xufeitopbtn.setText("开通");
            } else if ("buy".equals(pb.precard_type)) {// 购买了卡
                iv_statuslabel.setText("优享会员");
                tv_xufeitopbtn.setText("续费");
                rl_yx_group.setVisibility(View.VISIBLE);
                rl_nobuycardgroup.setVisibility(View.GONE);
                ll_kkgroup2.setVisibility(View.GONE);
                // end_time is shown as sent, followed by "到期".
                tv_yxhy_endtime.setText(pb.plus_member_info.end_time + "到期");

            } else if ("exp_end".equals(pb.precard_type)) {// 试用卡已经过期
                // Same layout as the "no" case with the red header, but the price reads per year
                // and the trial button is always hidden.
                rl_yx_group.setVisibility(View.GONE);
                rl_nobuycardgroup.setVisibility(View.VISIBLE);
                ll_kkgroup2.setVisibility(View.VISIBLE);
                iv_bg_headcard.setImageResource(R.drawable.yxk_bg_headred);
                ll_kaikagroup.setVisibility(View.VISIBLE);
                ll_xufeigroup.setVisibility(View.GONE);

                tv_price.setText("立即开通" + pb.membercard.price + "元/年");
                if (!TextUtils.isEmpty(pb.membercard.gift_time) && !"0".equals(pb.membercard.gift_time)) {
                    tv_giftday.setVisibility(View.VISIBLE);
                    tv_giftday.setText("赠" + pb.membercard.gift_time + "天");
                } else {
                    tv_giftday.setVisibility(View.GONE);
                }
                tv_tiyanbtn.setVisibility(View.GONE);
            } else if ("buy_end".equals(pb.precard_type)) {// 优享卡也过期了
                rl_yx_group.setVisibility(View.GONE);
                rl_nobuycardgroup.setVisibility(View.VISIBLE);
                ll_kkgroup2.setVisibility(View.VISIBLE);
                // The gray header and the renew group replace the opening group, and the text uses
                // the renew_* fields instead of price and time_validity.
                iv_bg_headcard.setImageResource(R.drawable.yxk_bg_headgray);
                ll_kaikagroup.setVisibility(View.GONE);
                ll_xufeigroup.setVisibility(View.VISIBLE);
                tv_goxufei.setText("立即续费" + pb.membercard.renew_price + "元/"
                        + pb.membercard.renew_time_validity + "个月");
                // Same non-empty and not-"0" rule as the opening gift. The renew background image
                // is swapped only when a gift exists.
                if (!TextUtils.isEmpty(pb.membercard.renew_gift_time) && !"0".equals(pb.membercard.renew_gift_time)) {
                    iv_xfbg.setImageResource(R.drawable.btn_big_th_yx);
                    tv_xufeigiftday.setVisibility(View.VISIBLE);
                    tv_xufeigiftday.setText("赠" + pb.membercard.renew_gift_time + "天");
                } else {
                    tv_xufeigiftday.setVisibility(View.GONE);
                }
            }

            // A new adapter is built on every load over pb.goods_list. Grid positions therefore
            // match that list's indexes, which the item click relies on.
            QuickAdapter<PrecardBean.Goods> adapter = new QuickAdapter<PrecardBean.Goods>(
                    this, R.layout.productlistshop_item, pb.goods_list) {

                @Override
                protected void convert(BaseAdapterHelper helper, PrecardBean.Goods item) {
                    ImageView ivBrandCatItem = (ImageView) helper
                            .getView(R.id.ivBrandCatItem);
                    // Uses the shared options from process, so product images get the caching and
                    // placeholder set there.
                    imageLoader.displayImage(item.list_image, ivBrandCatItem,
                            options);
                    helper.setText(R.id.tvBrandCatInfo, item.name);
                    helper.setText(R.id.tvBrandCatPrice, getResources()
                            .getString(R.string.yuan) + item.price);

                    // Prices are compared as strings. Example: price "99" and mkt_price "129" show
                    // a struck-through 129 next to 99, and "99" against "99.00" also counts as
                    // different.
                    if (!item.mkt_price.equals(item.price)) {
                        helper.setText(R.id.tvOrgPic,
                                getResources().getString(R.string.yuan)
                                        + item.mkt_price);

                        helper.setVisible(R.id.tvOrgPic, true);
                        TextView ntv = (TextView) helper.getView(R.id.tvOrgPic);
                        // The strike-through bit is ORed into the existing paint flags, so other
                        // flags on the view are kept.
                        ntv.getPaint().setFlags(ntv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                    } else {
                        helper.setVisible(R.id.tvOrgPic, false);
                    }
                    View ll_yxgroup = helper.getView(R.id.ll_yxgroup);
                    if ("y".equals(item.plus_flag)) {
                        ll_yxgroup.setVisibility(View.VISIBLE);
                        helper.setText(R.id.tvYxPic, getResources().getString(R.string.yuan) + item.plus_price);
                    } else {
                        // INVISIBLE rather than GONE keeps the member-price row's space, so cells
                        // with and without it line up.
                        ll_yxgroup.setVisibility(View.INVISIBLE);
                    }

                }
            };
            gv_yxproduct.setAdapter(adapter);
            gv_yxproduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // With no goods list there is nothing to open; the tap is still tracked before
                    // returning.
                    if (pb.goods_list == null) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    // position indexes the same pb.goods_list the adapter was built on, and gid
                    // travels as the "productid" extra.
                    PrecardBean.Goods good = pb.goods_list.get(position);
                    Intent intent = new Intent();
                    intent.setClass(YouXiangActivity.this,
                            ProductDetailShop2Activity.class);
                    intent.putExtra("productid", good.gid);

                    startActivity(intent);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Before data has loaded, every tap other than the back button is only tracked, since
        // the other branches below read pb.
        if (pb == null) {
            if (v.getId() == R.id.btn_back) {
                finish();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The activity's own launching intent is reused, so its existing extras, such as pageId,
        // are carried along with the new class and extras.
        Intent i = getIntent();

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Both rows of benefit entries and the two header images map onto dialog indexes 1 to
            // 5. The index only selects the image shown.
            case R.id.iv_kkimage1:
            case R.id.ll_tq1:
            case R.id.ll_tq11:
                showQYDialog(1);
                break;
            case R.id.ll_tq2:
            case R.id.ll_tq22:
                showQYDialog(2);
                break;
            case R.id.ll_tq3:
            case R.id.ll_tq33:
                showQYDialog(3);
                break;
            case R.id.iv_kkimage2:
            case R.id.ll_tq4:
            case R.id.ll_tq44:
                showQYDialog(4);
                break;
            case R.id.ll_tq5:
            case R.id.ll_tq55:
                showQYDialog(5);
                break;

            case R.id.rl_gokaika2:

                // "buy" and "buy_end" map to "renew", while "no", "exp" and "exp_end" map to
                // "ori". The same mapping is repeated in the renew button and the dialog tap.
                if ("no".equals(pb.precard_type)) {// 未购买卡
                    type = "ori";
                } else if ("exp".equals(pb.precard_type)) {// 试用会员
                    type = "ori";
                } else if ("buy".equals(pb.precard_type)) {// 购买了卡
                    type = "renew";
                } else if ("exp_end".equals(pb.precard_type)) {// 试用卡已经过期
                    type = "ori";
                } else if ("buy_end".equals(pb.precard_type)) {// 优享卡也过期了
                    type = "renew";
                }

                // Only this button sends the PriorityCardClick event, tagged with the page name
                // from ref_page_id. A JSON failure is printed and the launch still goes ahead.
                try {
                    JSONObject jb = new JSONObject();
                    jb.put("person_from", DataPointsUtils.getPageName(ref_page_id));
                    DataPointsUtils.sendClickData("PriorityCardClick", jb);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // namebrith_flag picks YouXiangBuyActivity when true and YouXiangInfoActivity
                // otherwise. Both get the same type and productid extras.
                if (pb.namebrith_flag) {// 是否需要填写人员信息
                    i.setClass(YouXiangActivity.this, YouXiangBuyActivity.class);
                    i.putExtra("type", type);
                    i.putExtra("productid", pb.product_id);
                    // Request code 11111 lets a 22222 result clear mIsConnected in
                    // onActivityResult.
                    startActivityForResult(i, 11111);
                } else {
                    i.setClass(YouXiangActivity.this, YouXiangInfoActivity.class);
                    i.putExtra("type", type);
                    i.putExtra("productid", pb.product_id);
                    startActivityForResult(i, 11111);
                }
                break;
            case R.id.ll_xufeigroup:
            case R.id.tv_xufeitopbtn:
                if ("no".equals(pb.precard_type)) {// 未购买卡
                    type = "ori";
                } else if ("exp".equals(pb.precard_type)) {// 试用会员
                    type = "ori";
                } else if ("buy".equals(pb.precard_type)) {// 购买了卡
                    type = "renew";
                } else if ("exp_end".equals(pb.precard_type)) {// 试用卡已经过期
                    type = "ori";
                } else if ("buy_end".equals(pb.precard_type)) {// 优享卡也过期了
                    type = "renew";
                }
                // Unlike rl_gokaika2, the renew buttons use startActivity, so their result never
                // reaches onActivityResult and no click event is sent.
                if (pb.namebrith_flag) {// 是否需要填写人员信息
                    i.setClass(YouXiangActivity.this, YouXiangBuyActivity.class);
                    i.putExtra("type", type);
                    i.putExtra("productid", pb.product_id);
                    startActivity(i);
                } else {
                    i.setClass(YouXiangActivity.this, YouXiangInfoActivity.class);
                    i.putExtra("type", type);
                    i.putExtra("productid", pb.product_id);
                    startActivity(i);
                }

                break;
            case R.id.tv_tiyanbtn:
                // The trial button always sends "exp", whatever the card state.
                type = "exp";
                if (pb.namebrith_flag) {// 是否需要填写人员信息
                    i.setClass(YouXiangActivity.this, YouXiangBuyActivity.class);
                    i.putExtra("type", type);
                    i.putExtra("productid", pb.product_id);
                    startActivity(i);
                } else {
                    i.setClass(YouXiangActivity.this, YouXiangInfoActivity.class);
                    i.putExtra("type", type);
                    i.putExtra("productid", pb.product_id);
                    startActivity(i);
                }
                break;
        }
        // Runs after every branch, including ids with no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showQYDialog(final int index) {
        // A new dialog is built on each call, so repeated taps create separate dialogs.
        final Dialog dialog = new Dialog(this, R.style.NobackDialog);
        // 去掉标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.yx_qy_dialog);
        // Not cancelable, so the back key does not close it; the close image or a tap on the
        // benefit image are the ways out.
        dialog.setCancelable(false);
        if (dialog.isShowing()) {
            return;
        }
        ImageView iv_qyImg = (ImageView) dialog.findViewById(R.id.iv_qyImg);
        ImageView iv_closedqy = (ImageView) dialog.findViewById(R.id.iv_closedqy);
        iv_closedqy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Indexes 1 to 5 choose the benefit image; any other value keeps whatever the layout
        // shows.
        switch (index) {
            case 1:
                iv_qyImg.setImageResource(R.drawable.qy1);
                break;
            case 2:
                iv_qyImg.setImageResource(R.drawable.qy2);
                break;
            case 3:
                iv_qyImg.setImageResource(R.drawable.qy3);
                break;
            case 4:
                iv_qyImg.setImageResource(R.drawable.qy4);
                break;
            case 5:
                iv_qyImg.setImageResource(R.drawable.qy5);
                break;

            default:
                break;
        }
        iv_qyImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                // Same precard_type to type mapping as the open button. pb is non-null here
                // because the dialog is only opened from onClick past its null check.
                if ("no".equals(pb.precard_type)) {// 未购买卡
                    type = "ori";
                } else if ("exp".equals(pb.precard_type)) {// 试用会员
                    type = "ori";
                } else if ("buy".equals(pb.precard_type)) {// 购买了卡
                    type = "renew";
                } else if ("exp_end".equals(pb.precard_type)) {// 试用卡已经过期
                    type = "ori";
                } else if ("buy_end".equals(pb.precard_type)) {// 优享卡也过期了
                    type = "renew";
                }
                if (pb.namebrith_flag) {// 是否需要填写人员信息
                    i.setClass(YouXiangActivity.this, YouXiangBuyActivity.class);
                    i.putExtra("type", type);
                    i.putExtra("productid", pb.product_id);
                    // Uses request code 11111 like the open button, so a 22222 result from either
                    // screen clears mIsConnected.
                    startActivityForResult(i, 11111);
                } else {
                    i.setClass(YouXiangActivity.this, YouXiangInfoActivity.class);
                    i.putExtra("type", type);
                    i.putExtra("productid", pb.product_id);
                    startActivityForResult(i, 11111);

                }
                // Dismissed after the launch, so the dialog does not stay over this screen when
                // the user comes back.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

}
