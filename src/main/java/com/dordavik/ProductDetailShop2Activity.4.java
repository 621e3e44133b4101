package com.dordavik;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.BigPicsActivity;
import com.ixmenex.auto.bean.AksObjRecomBean;
import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.PayPrePriceParser;
import com.ixmenex.auto.parse.ProductDetailParser;
import com.ixmenex.auto.parse.ProductSimpleParser;
import com.ixmenex.auto.parse.SaveAnnualParser;
import com.ixmenex.auto.tools.AksTools;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.MyGallery;
import com.group.bean.ProductDetailGroupInfoBean;
import com.group.parser.TuanRemindParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.io.File;
import java.util.HashMap;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

/*
 * 拼团产品详情
 * */

public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface {
    private RelativeLayout productdetailshop_body;
    private RelativeLayout rl_headerbg;
    /**
     * 推荐宝贝
     */
    GridView gvRecommends;
    MyGallery gallery;
    private TextView tv_galleryitemcount;
    private LinearLayout ll_titlelabel;
    private TextView tv_back, tv_share;
    private CordovaWebView wv_detailinfogroup1;
    private String groupbuy_id;
    private PullToRefreshListView lv_productComments;
    private RelativeLayout rl_rigtremind;
    private int pagenum = 1;
    private String type = "0";//全部评论
    private PullToRefreshScrollView obscrollview_body;
    private GridView gv_tuijian;

    private String shareimg;
    private File mylocalFile;
    private AksObjRecomBean aksUserRecomBean;
    String id = "";
    private String productid;
    Productinfo productinfo;
    private ProductSimpleBean productSimpleBean;
    private ProductDetailGroupInfoBean productDetailGroupInfoBean;

    private boolean is_annual;//第一次进入详情页，用来区分是否是兑换的预约商品

    private boolean is_dz;//是否是装车


    @Override
    protected View createLinearBody() {
        // The body is inflated without a parent. BaseActivity places the returned view, so the
        // root's own layout parameters are not applied here.
        productdetailshop_body = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.groupproductdetail_body,
                null);
        return productdetailshop_body;
    }

    private void doListener() {
        gv_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position indexes objRecom directly. The grid must therefore show the
                // items in the same order as that list.
                if (aksUserRecomBean.objRecom != null && aksUserRecomBean.objRecom.size() > 0) {
                    //请求智能推荐商品详细信息
                    Intent intent = new Intent(ProductDetailShop2Activity.this, ProductDetailShop2Activity.class);
                    intent.putExtra("productid", aksUserRecomBean.objRecom.get(position).pid);
                    startActivity(intent);
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        lv_productComments.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // A pull-down restarts at page 1 and sets the mode back to BOTH, so pulling up
                // works again after a refresh.
                pagenum = 1;
                requestComment(pagenum, 1, productid, type);
                lv_productComments.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Sends whatever page number pagenum currently holds. Nothing in this listener
                // changes it.
                requestComment(pagenum, 1, productid, type);
            }
        });
        // This scroll view only reacts to a pull from the bottom, and that pull is used solely to
        // load the description below.
        obscrollview_body.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        /**
         * 设置刷新时的属性响应
         */
        obscrollview_body.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Revealing the web view and then disabling the pull means the rich-text
                // description is loaded by the first pull-up only. The view becomes visible even
                // when product_multidesc is empty, so nothing would be loaded into it.
                wv_detailinfogroup1.setVisibility(View.VISIBLE);
                //请求富文本
                if (productinfo != null && productinfo.product_multidesc != null && !"".equals(productinfo.product_multidesc)) {
                    initCordovaWeb(wv_detailinfogroup1, productinfo.product_multidesc);
                }
                obscrollview_body.onRefreshComplete();
                obscrollview_body.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        });

        PullToRefreshScrollView.InternalScrollViewSDK9 obscrollview = (PullToRefreshScrollView.InternalScrollViewSDK9) obscrollview_body.getRefreshableView();

        obscrollview.setScrollViewListener(new PullToRefreshScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int distance) {

                // Past 300 the title label shows and the header turns opaque white. At exactly 300
                // or less it stays hidden over a fully transparent header.
                if (distance > 300) {
                    ll_titlelabel.setVisibility(View.VISIBLE);
                    rl_headerbg.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    ll_titlelabel.setVisibility(View.GONE);
                    rl_headerbg.setBackgroundColor(Color.parseColor("#00000000"));
                }
            }
        });

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing is offered only once at least one banner image exists. The visit is
                // recorded before the share sheet opens. showShare still aborts with a toast if
                // the share info has not arrived.
                if (productinfo != null && productinfo.product_bannerList != null && productinfo.product_bannerList.size() > 0) {
                    AksTools aksTools = new AksTools(ProductDetailShop2Activity.this);
                    aksTools.requestUserRecord("ap-18120515-637559", productid);
                    showShare();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        gvRecommends.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ProductDetailShop2Activity.this, ProductDetailShop2Activity.class);
                // The position indexes productinfo.hotlist, so the grid order must follow hotlist.
                intent.putExtra("productid", productinfo.hotlist.get(position).id);
                startActivity(intent);

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (productinfo != null && productinfo.product_bannerList != null && productinfo.product_bannerList.size() > 0) {
                    // Shows a 1-based counter, e.g. position 0 of 5 banners reads "1/5".
                    tv_galleryitemcount.setText((position + 1) + "/" + productinfo.product_bannerList.size());
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(ProductDetailShop2Activity.this, BigPicsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("selected", position);
                // The whole banner list is passed together with the clicked index, so the viewer
                // can open on that image.
                bundle.putSerializable("extras", productinfo.product_bannerList);
                intent.putExtras(bundle);
                startActivity(intent);

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        rl_rigtremind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //是否还在秒杀时间，未开始秒杀，是够需要设置提醒
                if ("started".equals(productinfo.ms_status)) {
                    //开始采购
                    /**登陆流程**/
                    String usersession = SharedPreferencesTools.getInstance(ProductDetailShop2Activity.this).getUsersession();
                    if (usersession == null || "".equals(usersession.trim())) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
                        intent.putExtra("flag", "back");
                        // Request code 10002 marks a login started from the purchase path. The
                        // remind path uses 10003, so the returning result can be told apart.
                        startActivityForResult(intent, 10002);
                    } else {
                        //跳转采销中心
                        goDealCenter(usersession, false);
                    }
                } else {
                    //进行提醒
                    setRemind();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 请求提醒
     */
    private void setRemind() {
        // Without product data or flash-sale data there is nothing to remind about, so the click
        // is ignored.
        if (productinfo == null || productinfo.miaosha == null) {
            return;
        }
        /**登陆流程**/
        String usersession = SharedPreferencesTools.getInstance(this).getUsersession();
        if (usersession == null || "".equals(usersession.trim())) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(this, LoginHomeActivity.class);
            intent.putExtra("flag", "back");
            // Request code 10003 marks a login started for a reminder.
            startActivityForResult(intent, 10003);
        } else {
            //已经提醒过的不再处理
            if (!productinfo.miaosha.send_sms_flag) {
                //需要填写手机跟姓名
                if (productinfo.miaosha.tip_flag) {
                    // When tip_flag is set, a dialog collects the user's phone and name. Its
                    // result comes back under request code 333.
                    Intent intent = new Intent(ProductDetailShop2Activity.this, RemindDialogActivity.class);
                    intent.putExtra("mid", productinfo.miaosha.mid);
                    intent.putExtra("goods_id", productid);
                    startActivityForResult(intent, 333);
                }
                //进行提醒
                else {
                    Toast.makeText(ProductDetailShop2Activity.this, "亲，秒杀活动就要开始了，请您准备好抢购哦！！", 0).show();
                }
            }
        }
    }

    private void showShare() {

        //没有分享信息时提示分享失败
        if (productSimpleBean == null) {
            Toast.makeText(this, "分享失败", 0).show();
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
        oks.setTitle(productSimpleBean.sharetitle);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(productSimpleBean.share_url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(productSimpleBean.sharedesc);

        // A downloaded local image takes precedence, and the remote shareimg URL is only the
        // fallback.
        if (mylocalFile != null) {
            oks.setImagePath(mylocalFile.getAbsolutePath());//确保SDcard下面存在此张图片
        } else {
            oks.setImageUrl(shareimg);
        }

        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(productSimpleBean.share_url);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(com.mob.guard.R.string.app_name));

        // 启动分享GUI
        oks.setCallback(new OneKeyShareCallback());
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());
        oks.show(this);
    }

    /**
     * Adjusts the share parameters for each platform just before the share is sent. Platforms
     * other than the two named keep the values set in showShare.
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            //微信，小程序分享
            if (platform.getName().equals("Wechat")) {
                paramsToShare.setImageUrl(shareimg);
                paramsToShare.setShareType(11);
                paramsToShare.setWxUserName("YOUR_WX_MINIPROGRAM_ID");
                // The mini-program path carries the current productid, so the share opens this
                // same product.
                paramsToShare.setWxPath("Index/pages/goodsDetail/goodsDetail?goods_id=" + productid);
            } else if (platform.getName().equals("WechatMoments")) {
                paramsToShare.setShareType(4);
                paramsToShare.setImageUrl(productSimpleBean.share_url);
            }
        }
    }

    // 一键分享回调
    public class OneKeyShareCallback implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Success is reported through myhandler with message 111. Errors and cancels are only
            // logged.
            myhandler.sendEmptyMessage(111);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogPrinter.debugError("onError" + throwable);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            LogPrinter.debugError("cancel");
        }
    }

    /**
     * 请求预约参团
     */
    private void requestRemind() {
        // groupbuy_id and the goods_id from the group info are both needed. The device's push
        // registration ID is sent along with them.
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("groupbuy_id", groupbuy_id);
        hashmap.put("goods_id", productDetailGroupInfoBean.goods_id);
        hashmap.put("registration_id", JPushInterface.getRegistrationID(this));//极光推送的设备号
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, 2, TuanRemindParser.class, hashmap, HttpType.TUAN_REMIND, 100);
    }

    /**
     * Records the visit and then requests the full product detail for productID. The response is
     * parsed by ProductDetailParser.
     */
    private void requestProductDetail(String productID) {
        AksTools aksTools = new AksTools(ProductDetailShop2Activity.this);
        aksTools.requestUserRecord("ap-18120515-946480", productID);
        HashMap<String, String> prodParams = new HashMap<String, String>();
        prodParams.put("productid", productID);
        // is_annual为true，意味着是预约商品
        if (is_annual) {
            // The flag is sent only when true, as the string "true". When it is absent the request
            // carries no annual marker.
            prodParams.put("is_annual", "" + is_annual);
        }
        if (is_dz) {
            // Like is_annual, this is sent only when true.
            prodParams.put("is_dz", "" + is_dz);
        }
        mRequestTask = new DataRequestTask(ProductDetailShop2Activity.this);
        mRequestTask.execute(4, 2, ProductDetailParser.class, prodParams, HttpType.PRODUCT);
    }

    /**
     * 预约购买预售
     *
     * @param open_id
     * @param promotion_id
     * @param number
     */
    private void requestPayPrePrice(String open_id, String promotion_id, int number) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The open_id argument is sent under the key "product_id".
        params.put("product_id", open_id);
        params.put("promotion_id", promotion_id);
        // The quantity is sent as a decimal string, e.g. 2 becomes "2".
        params.put("number", number + "");
        mRequestTask = new DataRequestTask(ProductDetailShop2Activity.this);
        mRequestTask.execute(4, 2, PayPrePriceParser.class, params, HttpType.PRESALE, 100);
    }

    /**
     * 预约保存
     *
     * @param sku
     * @param productid
     */
    private void requestSaveAnnual(String sku, String productid, String mFlag) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goodssku", sku);
        params.put("productid", productid);
        // mFlag is sent as the "year" parameter.
        params.put("year", mFlag);
        mRequestTask = new DataRequestTask(ProductDetailShop2Activity.this);
        mRequestTask.execute(4, 2, SaveAnnualParser.class, params, HttpType.ANNUAL, 100);
    }

    private void requestShareProductInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productid", productid);
        mRequestTask = new DataRequestTask(ProductDetailShop2Activity.this, true);
        mRequestTask.execute(4, 2, ProductSimpleParser.class, params, HttpType.PRODUCTSIMPLE, 100);
    }
}
