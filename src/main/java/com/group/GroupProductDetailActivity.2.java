package com.group;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.DzBigPicsActivity;
import com.ixmenex.auto.aportraitactivity.LoginActivity;
import com.ixmenex.auto.aportraitactivity.ServerWebViewActivity;
import com.ixmenex.auto.aportraitactivity.ShopCarActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.tools.QiYuUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.group.bean.ProductDetailGroupInfoBean;
import com.dordavik.StorePickMapActivity;
import com.dordavik.YouXiangActivity;
import com.seldetia.camera.util.dialog.PhotoDialogActivity;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

import permission.PermissionActivity;

/**
 * Product detail screen for group-buy goods. It implements CordovaInterface so that the detail tab
 * can be hosted in a CordovaWebView. All taps go through one shared listener.
 */
public class GroupProductDetailActivity extends BaseActivity implements CordovaInterface {
    TextView btnAddCart;
    private TextView btnAddCart2;
    private TextView btnAnnualBuy;
    private TextView btnaddCartgroup;
    private TextView btnbuggroup;
    private TextView btnbuy;
    private TextView btndzBuy;
    private View fm_video_product;
    private ImageView iv_bdt_upload;
    private ImageView iv_goTuanCart;
    private RelativeLayout ll_commentinfogroup;
    private RelativeLayout ll_kaitonggroup;
    RelativeLayout lladdlike;
    private ProductSimpleBean productSimpleBean;
    private String productid;
    private RelativeLayout rl_annualcasgroup;
    private RelativeLayout rl_casgroup;
    private RelativeLayout rl_commentallgroup;
    private RelativeLayout rl_commentgroup;
    private RelativeLayout rl_commenthaspicgroup;
    private RelativeLayout rl_commentjxgroup;
    private RelativeLayout rl_detailgroup;
    private RelativeLayout rl_productgroup;
    private RelativeLayout rl_productinfogroup;
    private RelativeLayout rl_toolbar_gocar;
    private RelativeLayout rl_toolbar_kefu;
    private RelativeLayout rl_tuijiangroup;
    private RelativeLayout rl_tuijianinfogroup;
    private TextView tv_changetoimg;
    private TextView tv_changetovideo;
    private TextView tv_commentallheadline;
    private TextView tv_commenthaspicheadline;
    private TextView tv_commentheadline;
    private TextView tv_commentjxheadline;
    private TextView tv_commentlabel;
    private TextView tv_detailheadline;
    private TextView tv_detaillabel;
    private TextView tv_dingzhibtn;
    private TextView tv_lookcomment;
    private TextView tv_preruler;
    private TextView tv_productheadline;
    private TextView tv_productlabel;
    private TextView tv_storepick;
    private TextView tv_tuijianheadline;
    private TextView tv_tuijianlabel;
    private WebView webview_product_video;
    private CordovaWebView wv_detailinfogroup;
    private ProductDetailGroupInfoBean productDetailGroupInfoBean;
    Productinfo productinfo;
    private String groupbuy_id;
    /**
     * This is true while a favourite add or delete is pending.
     */
    private boolean isrequestFav = false;
    /**
     * These flags make the comment and recommendation tabs load lazily, once each.
     */
    private boolean isLoadClickComment = false, isLoadClickTuijian = false;
    /**
     * This records whether the last picker was opened for immediate purchase (true) or for the
     * cart (false).
     */
    private boolean buynow = false;
    /**
     * 选择按钮传递的标记
     */
    private String chooselabel = "choose";
    /**
     * 是否是定制
     */
    private boolean is_dz;
    /**
     * 定制地址url
     */
    private String currenturl;
    /**
     * 评论页相关
     */
    private int pagenum = 1;
    /**
     * Comment filter sent with requestComment. The tab handlers set it to "0", "1" or "2".
     */
    private String type = "0";

    /**
     * There is one entry per spec. A null entry means that spec has not been chosen yet.
     */
    Productinfo.Spec_values[] currentProducts;
    private ImageView btn_deletepic;
    private LinearLayout ll_showBigPic;
    /**
     * Each view's click is dispatched by id. The session is re-read on every tap, so login changes
     * take effect without reopening the screen.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The session is read once per click and captured as final, so the permission callback
            // below sees the value from tap time.
            final String usersession = SharedPreferencesTools.getInstance(GroupProductDetailActivity.this).getUsersession();
            // This is final because the permission callback fills and starts this same intent.
            final Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.btn_deletepic:
                    btn_deletepic.setVisibility(View.GONE);
                    iv_bdt_upload.setImageResource(R.drawable.img_upload);
                    // Clearing currenturl also disables the big-picture viewer, because its
                    // handler requires a non-empty currenturl.
                    currenturl = "";
                    ll_showBigPic.setVisibility(View.GONE);
                    // This makes the upload slot tappable again after the picture is removed.
                    iv_bdt_upload.setClickable(true);
                    break;
                case R.id.ll_showBigPic:
                    // The viewer needs both the first banner picture and the uploaded custom
                    // picture. If either is missing, the tap does nothing.
                    if (productinfo == null || productinfo.product_bannerList == null || productinfo.product_bannerList.size() <= 0
                            || TextUtils.isEmpty(productinfo.product_bannerList.get(0).pic)
                            || TextUtils.isEmpty(currenturl)) {
                        break;
                    }
                    //展示大图
                    intent.setClass(GroupProductDetailActivity.this, DzBigPicsActivity.class);
                    intent.putExtra("currenturl", currenturl);
                    intent.putExtra("product_pic", productinfo.product_bannerList.get(0).pic);
                    startActivity(intent);
                    break;
                case R.id.iv_bdt_upload:
                    // 113 is the request code for the camera permission prompt. The prompt's
                    // message is R.string.perm_photo.
                    checkPermission(new PermissionActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            // The login check sits inside the permission callback, so an
                            // unauthenticated user is sent to login only after the camera
                            // permission step.
                            if (usersession == null || "".equals(usersession.trim())) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.setClass(GroupProductDetailActivity.this, LoginActivity.class);
                                intent.putExtra("flag", "back");
                                startActivity(intent);
                                return;
                            }
                            intent.setClass(GroupProductDetailActivity.this, PhotoDialogActivity.class);
                            intent.putExtra("phototype", 4);//自定义图片上传
                            // Request code 444 marks the custom-picture upload result. Phototype 4
                            // selects that upload mode.
                            startActivityForResult(intent, 444);
                        }

                        @Override
                        public void checkAgin() {

                        }
                    }, R.string.perm_photo, 113, Manifest.permission.CAMERA);

                    break;
                case R.id.rl_toolbar_gocar:
                    // Page "10" is stored both in the shared record map and as an intent extra for
                    // the cart screen.
                    SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "10");
                    intent.putExtra("currentpage", 10);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(GroupProductDetailActivity.this, ShopCarActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_toolbar_kefu:
                    // Returning here ends the click just as break would, since nothing follows the
                    // switch.
                    if (productinfo == null) return;
                    final QiYuUtils myQiYuUtils = new QiYuUtils(GroupProductDetailActivity.this);
                    myQiYuUtils.setUnicornUserInfo(new QiYuUtils.LoadUserinfoListener() {
                        @Override
                        public void onSuccess(Void t) {
                            myQiYuUtils.openServiceFromProductDetail(productinfo, productSimpleBean);
                        }

                        @Override
                        public void onFailed(int code) {
                            Toast.makeText(GroupProductDetailActivity.this, "乎起客服失败", 0).show();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Toast.makeText(GroupProductDetailActivity.this, "乎起客服失败", 0).show();
                        }
                    });
                    break;
                case R.id.rl_productgroup:
                    tv_productlabel.setTextColor(getResources().getColor(R.color.pink));
                    tv_productheadline.setVisibility(View.VISIBLE);
                    tv_detaillabel.setTextColor(Color.parseColor("#666666"));
                    tv_detailheadline.setVisibility(View.INVISIBLE);
                    tv_commentlabel.setTextColor(Color.parseColor("#666666"));
                    tv_commentheadline.setVisibility(View.INVISIBLE);
                    tv_tuijianlabel.setTextColor(Color.parseColor("#666666"));
                    tv_tuijianheadline.setVisibility(View.INVISIBLE);

                    rl_productinfogroup.setVisibility(View.VISIBLE);
                    wv_detailinfogroup.setVisibility(View.GONE);
                    ll_commentinfogroup.setVisibility(View.GONE);
                    rl_tuijianinfogroup.setVisibility(View.GONE);
                    break;
                case R.id.rl_detailgroup:
                    showDetailInfo();
                    break;
                case R.id.rl_commentgroup:
                case R.id.tv_lookcomment:
                    tv_productlabel.setTextColor(Color.parseColor("#666666"));
                    tv_productheadline.setVisibility(View.INVISIBLE);
                    tv_detaillabel.setTextColor(Color.parseColor("#666666"));
                    tv_detailheadline.setVisibility(View.INVISIBLE);
                    tv_commentlabel.setTextColor(getResources().getColor(R.color.pink));
                    tv_commentheadline.setVisibility(View.VISIBLE);
                    tv_tuijianlabel.setTextColor(Color.parseColor("#666666"));
                    tv_tuijianheadline.setVisibility(View.INVISIBLE);

                    rl_productinfogroup.setVisibility(View.GONE);
                    wv_detailinfogroup.setVisibility(View.GONE);
                    rl_tuijianinfogroup.setVisibility(View.GONE);
                    ll_commentinfogroup.setVisibility(View.VISIBLE);
                    // The comment list loads only on the first visit to this tab. Later visits
                    // just switch visibility and keep the loaded list.
                    if (!isLoadClickComment) {
                        isLoadClickComment = true;
                        showCommentInfo();
                    }
                    break;
                case R.id.rl_commentallgroup:
                    tv_commentallheadline.setVisibility(View.VISIBLE);
                    tv_commentjxheadline.setVisibility(View.INVISIBLE);
                    tv_commenthaspicheadline.setVisibility(View.INVISIBLE);
                    // Each filter restarts at page 1. Type "0" is all, "1" is the jx filter and
                    // "2" is with pictures.
                    pagenum = 1;
                    type = "0";
                    requestComment(pagenum, 0, productid, type);
                    break;
                case R.id.rl_commentjxgroup:
                    tv_commentallheadline.setVisibility(View.INVISIBLE);
                    tv_commentjxheadline.setVisibility(View.VISIBLE);
                    tv_commenthaspicheadline.setVisibility(View.INVISIBLE);
                    pagenum = 1;
                    type = "1";
                    requestComment(pagenum, 0, productid, type);
                    break;
                case R.id.rl_commenthaspicgroup:
                    tv_commentallheadline.setVisibility(View.INVISIBLE);
                    tv_commentjxheadline.setVisibility(View.INVISIBLE);
                    tv_commenthaspicheadline.setVisibility(View.VISIBLE);
                    pagenum = 1;
                    type = "2";
                    requestComment(pagenum, 0, productid, type);
                    break;
                case R.id.rl_tuijiangroup:
                    tv_productlabel.setTextColor(Color.parseColor("#666666"));
                    tv_productheadline.setVisibility(View.INVISIBLE);
                    tv_detaillabel.setTextColor(Color.parseColor("#666666"));
                    tv_detailheadline.setVisibility(View.INVISIBLE);
                    tv_commentlabel.setTextColor(Color.parseColor("#666666"));
                    tv_commentheadline.setVisibility(View.INVISIBLE);
                    tv_tuijianlabel.setTextColor(getResources().getColor(R.color.pink));
                    tv_tuijianheadline.setVisibility(View.VISIBLE);

                    rl_productinfogroup.setVisibility(View.GONE);
                    wv_detailinfogroup.setVisibility(View.GONE);
                    ll_commentinfogroup.setVisibility(View.GONE);
                    rl_tuijianinfogroup.setVisibility(View.VISIBLE);
                    // Recommendations load once, on the first visit to the tab, like the comments.
                    if (!isLoadClickTuijian) {
                        isLoadClickTuijian = true;
                        showTuijian();
                    }
                    break;
                case R.id.lladdlike:
                    if (usersession == null || "".equals(usersession.trim())) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginActivity.class);
                        intent.putExtra("flag", "back");
                        // Request code 10001 lets the result handler know that login started from
                        // the favourite button.
                        startActivityForResult(intent, 10001);
                        return;
                    }
                    if (productinfo == null) return;
                    // This guards against double taps while a favourite request is in flight.
                    // Nothing in this listener clears the flag, so further taps are ignored until
                    // it is reset elsewhere.
                    if (isrequestFav) return;
                    isrequestFav = true;
                    // Only "1" counts as already collected and removes the favourite. Null or any
                    // other value adds it.
                    if (productinfo.isSollection == null || !"1".equals(productinfo.isSollection)) {
                        addFavorite(productid);
                    } else {
                        delFavorite(productid);
                    }
                    break;
                case R.id.btnSizetable:
                    if (productinfo == null) return;
                    intent.setClass(GroupProductDetailActivity.this, ServerWebViewActivity.class);
                    intent.putExtra("title", "尺码对照");
                    intent.putExtra("url", productinfo.size_url);
                    startActivity(intent);
                    break;
                case R.id.rl_casgroup:
                    // A flash-sale state that is set and not "started" blocks the picker silently.
                    // Null or empty means there is no flash sale, and the picker proceeds.
                    if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && !"started".equals(productinfo.ms_status)) {
                        return;
                    }

                    if (usersession == null || "".equals(usersession)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginActivity.class);
                        intent.putExtra("flag", "back");
                        startActivity(intent);
                        return;
                    }
                    // The "choose" label tells the picker it was opened from the spec row rather
                    // than from a buy button.
                    popColorSizeAndNumPicker(false, chooselabel);
                    break;
                case R.id.rl_annualcasgroup:
                    if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && !"started".equals(productinfo.ms_status)) {
                        return;
                    }

                    if (usersession == null || "".equals(usersession)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginActivity.class);
                        intent.putExtra("flag", "back");
                        startActivity(intent);
                        return;
                    }
                    popAnnualColorSizeAndNumPicker();
                    break;
                case R.id.iv_goTuanCart:
                    if (TextUtils.isEmpty(usersession.trim())) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginActivity.class);
                        intent.putExtra("flag", "back");
                        startActivity(intent);
                        break;
                    }
                    intent.setClass(GroupProductDetailActivity.this, MyGroupActivity.class);
                    intent.putExtra("groupbuy_id", groupbuy_id);
                    startActivity(intent);
                    break;
                case R.id.ll_kaitonggroup:
                    if (TextUtils.isEmpty(usersession)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginActivity.class);
                        intent.putExtra("flag", "back");
                        // Request code 1004 marks login started from the membership entry.
                        startActivityForResult(intent, 1004);
                        break;
                    }
                    intent.setClass(GroupProductDetailActivity.this, YouXiangActivity.class);
                    startActivity(intent);
                    break;

                case R.id.btnAddCart:
                case R.id.btnAddCart2:
                    buynow = false;
                    // Custom orders skip the spec picker and go straight to the order flow.
                    if (is_dz) {//定制进
                        goDealCenter(usersession, buynow);
                    } else {//单规格 多规格进
                        popColorSizeAndNumPicker(buynow, "");
                    }
                    break;
                case R.id.btnAnnualBuy:
                    popAnnualColorSizeAndNumPicker();
                    break;
                case R.id.btndzBuy:
                    //判断当前产品是否有没选择的
                    buynow = false;
                    // With no spec array, or an empty one, the picker opens first so the user can
                    // choose before ordering.
                    if (currentProducts == null || currentProducts.length < 1) {
                        popColorSizeAndNumPicker(buynow, "");
                        return;
                    }
                    // The order goes to goDzDealCenter only when every spec slot holds a choice.
                    // One null slot reopens the picker instead.
                    for (Productinfo.Spec_values currentProduct : currentProducts) {
                        if (currentProduct == null) {
                            popColorSizeAndNumPicker(buynow, "");
                            return;
                        }
                    }

                    goDzDealCenter(usersession);
                    break;
                case R.id.btnbuy:
                    buynow = true;
                    popColorSizeAndNumPicker(buynow, "");
                    break;
                case R.id.btnaddCartgroup:
                    if (TextUtils.isEmpty(usersession.trim())) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginActivity.class);
                        intent.putExtra("flag", "back");
                        startActivity(intent);
                    } else {
                        buynow = false;
                        popGroupColorSizeAndNumPicker(buynow);

                    }
                    break;
                case R.id.btnbuggroup:
                    if (TextUtils.isEmpty(usersession)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginActivity.class);
                        intent.putExtra("flag", "back");
                        startActivity(intent);
                        return;
                    } else {
                        // Single-item activities (is_single "y") branch on server time. Before the
                        // start the tap only asks for a reminder, and only once. Strictly between
                        // start and end it opens the picker in buy-now mode. The comparisons are
                        // strict, so with start 100 and end 200: now 50 sends a reminder, now 150
                        // opens the picker, and now 100 or 200 or later does nothing.
                        if ("y".equals((productDetailGroupInfoBean.is_single))) {
                            //活动未开始 且未进行单品提醒
                            //活动未开始，并且 已经开始提醒单品活动
                            //活动开始，在时间段内
                            if (productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_start_time) {
                                if (!productDetailGroupInfoBean.is_remind) {//单品尚未提醒购买
                                    requestRemind(productid);
                                }
                            } else if (productDetailGroupInfoBean.now_time > productDetailGroupInfoBean.group_buy_start_time
                                    & productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_end_time) {
                                //开始
                                buynow = true;
                                popGroupColorSizeAndNumPicker(buynow);
                            }
                        } else {
                            //非单品活动
                            buynow = true;
                            popGroupColorSizeAndNumPicker(buynow);
                        }
                    }
                    break;


                case R.id.tv_dingzhibtn:
                    // This reopens the same screen for the same product in custom mode.
                    intent.setClass(GroupProductDetailActivity.this, GroupProductDetailActivity.class);
                    intent.putExtra("productid", productid);
                    intent.putExtra("is_dz", true);
                    startActivity(intent);
                    break;
                case R.id.tv_preruler:
                    // A missing or empty presale rule link makes the tap do nothing.
                    if (productinfo == null || productinfo.presale == null || productinfo.presale.rule_url == null || "".equals(productinfo.presale.rule_url)) {
                        return;
                    }
                    intent.setClass(GroupProductDetailActivity.this, WebViewActivity.class);
                    intent.putExtra("url", productinfo.presale.rule_url);
                    intent.putExtra("title", "预售规则");
                    startActivity(intent);
                    break;
                case R.id.tv_changetovideo:
                    changeToVideo();
                    break;
                case R.id.tv_changetoimg:
                    changeToImg();
                    break;
                case R.id.fm_video_product:
                    // The video is loaded only when its cover is tapped. The web view is resumed
                    // before it is shown in place of the cover.
                    loadvideo(productinfo.video_path);
                    webview_product_video.onResume();
                    fm_video_product.setVisibility(View.GONE);
                    webview_product_video.setVisibility(View.VISIBLE);
                    break;
                case R.id.tv_storepick:
                    if(productinfo==null)return;
                    if (currentProducts == null || currentProducts.length < 1) {
                        intent.setClass(GroupProductDetailActivity.this, StorePickMapActivity.class);
                        intent.putExtra("goods_id", productid);
                        startActivity(intent);
                        return;
                    }
                    // Any null slot means a spec is still unchosen. The map then gets only
                    // goods_id. For example, with two specs and the second unset, no product_id is
                    // sent.
                    for (Productinfo.Spec_values currentProduct : currentProducts) {
                        if (currentProduct == null) {
                            //商品有规格 但是没有选择满 则不传product_id
                            intent.setClass(GroupProductDetailActivity.this, StorePickMapActivity.class);
                            intent.putExtra("goods_id", productid);
                            startActivity(intent);
                            return;
                        }
                    }
                    // Every slot is filled here, so the first slot's product_id stands for the
                    // chosen variant.
                    intent.setClass(GroupProductDetailActivity.this, StorePickMapActivity.class);
                    intent.putExtra("goods_id", productid);
                    intent.putExtra("product_id", currentProducts[0].product_id);
                    startActivity(intent);
                    break;
            }
        }
    };


}
