package com.dordavik;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.ProductCommentAdapter;
import com.ixmenex.auto.adapter.ProductDetailShopGalleryAdapter;
import com.ixmenex.auto.aportraitactivity.SuitDetailActivity;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGallery;
import com.ixmenex.auto.view.NestListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.cordova.CordovaInterface;

/**
 * This is the product detail screen. For each product kind it shows exactly one bottom bar
 * (rl_bottomone, two, three, annualfour or dzfive) and one header group.
 */
public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface {
    private ProductCommentAdapter adapter;
    MyGallery gallery;
    Productinfo productinfo;
    TextView tvName;
    private LinearLayout ll_nomalgroup, ll_annualgroup;
    private LinearLayout ll_nomalitem;
    private LinearLayout ll_preProduct;
    private LinearLayout ll_nomalProduct;
    private LinearLayout ll_nomalprice;
    private LinearLayout ll_annualprice, ll_leftbutton;
    private LinearLayout ll_plusprice, ll_bdt_group;
    private RelativeLayout ll_kaitonggroup;
    private View view_annualline;
    private ImageView iv_video_product, iv_labelyouxiang;
    private TextView tv_preName, tv_dingjin, tv_dikou;
    private TextView tv_ysPrice, tv_yuanPrice, tv_weikuantime;
    private TextView btnAddCart2, btnAnnualBuy;
    private TextView tv_halfannualprice, tv_annualprice;
    private ImageView iv_killlabel, iv_bottomImg;//秒杀标签

    private WebView webview_product_video;
    //成型产品
    private RelativeLayout rl_bottomone, rl_rigtremind, rl_bottomtwo, rl_bottomthree;
    private RelativeLayout rl_bottomannualfour, rl_bottomdzfive;
    private TextView tv_setremind, tv_yxkaitonglabel;
    private TextView tv_time, tv_saleend;
    /**
     * When false, each layout swaps its buy button for a disabled sold-out state.
     */
    private boolean showbool = false;//商品是否在销售状态
    private boolean is_dz = false;// 商品是否为定制产品标识
    private EditText et_tzmessage;
    private DisplayImageOptions options, options1;
    private TextView tv_plusPrice;
    TextView btnAddCart;
    /**
     * This is the group-buy layout. It always uses the normal add-to-cart bar, whatever annual,
     * presale or flash-sale data the product carries, and it never shows the member price.
     */
    private void showpintuanproduct() {
        rl_bottomone.setVisibility(View.VISIBLE);
        rl_bottomtwo.setVisibility(View.GONE);
        rl_bottomthree.setVisibility(View.GONE);
        rl_bottomannualfour.setVisibility(View.GONE);
        rl_bottomdzfive.setVisibility(View.GONE);

        ll_nomalitem.setVisibility(View.VISIBLE);
        btnAddCart.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) ll_leftbutton.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.ll_nomalitem);

        btnAddCart2.setText("加入购物车");
        btnAddCart2.setBackgroundColor(Color.parseColor("#333333"));

        if (!showbool) {
            btnAddCart2.setEnabled(false);
            btnAddCart2.setBackgroundResource(R.drawable.btn_no_stock_red);
            btnAddCart2.setText("已售完");
            ll_nomalgroup.setVisibility(View.GONE);
        }

        iv_killlabel.setVisibility(View.GONE);
        ll_nomalgroup.setVisibility(View.VISIBLE);
        ll_annualgroup.setVisibility(View.GONE);
        view_annualline.setVisibility(View.GONE);
        ll_preProduct.setVisibility(View.GONE);
        ll_nomalProduct.setVisibility(View.GONE);
        showNomalStyle();//展示普通公共头部

        // 隐藏付费会员信息
        ll_plusprice.setVisibility(View.GONE);

        //显示商品画框
        if (productinfo.product_bannerList != null) {
            ProductDetailShopGalleryAdapter ada = new ProductDetailShopGalleryAdapter(ProductDetailShop2Activity.this, productinfo.product_bannerList);
            gallery.setAdapter(ada);
        }
        iv_bottomImg.setVisibility(View.GONE);
    }

    /**
     * This picks the layout from productinfo in the order annual, presale, flash sale, then custom
     * or normal. After that it applies the member price block and the custom banners. productinfo
     * must be non-null.
     */
    private void shownomalproduct() {
        // The branch order sets precedence. Annual beats presale, presale beats flash sale, and
        // flash sale beats the custom or normal layouts, so a product flagged for several kinds
        // shows only the first match.
        if (productinfo.annual != null && !"".equals(productinfo.annual.enabled) && "1".equals(productinfo.annual.enabled)) {
            //年产产品
            rl_bottomone.setVisibility(View.GONE);
            rl_bottomtwo.setVisibility(View.GONE);
            rl_bottomthree.setVisibility(View.GONE);
            rl_bottomannualfour.setVisibility(View.VISIBLE);

            ll_nomalgroup.setVisibility(View.GONE);
            ll_annualgroup.setVisibility(View.VISIBLE);

            view_annualline.setVisibility(View.VISIBLE);
            ll_preProduct.setVisibility(View.GONE);
            ll_nomalProduct.setVisibility(View.VISIBLE);

            tvName.setText(productinfo.productname);
            ll_nomalprice.setVisibility(View.GONE);
            ll_annualprice.setVisibility(View.VISIBLE);
            tv_annualprice.setText("¥" + productinfo.annual.annual_price);
            tv_halfannualprice.setText("¥" + productinfo.annual.half_annual_price);

            if (!showbool) {
                btnAnnualBuy.setEnabled(false);
                btnAnnualBuy.setBackgroundResource(R.drawable.btn_no_stock_red);
                // The sold-out state replaces the annual buy button's text and background and
                // disables it.
                btnAnnualBuy.setText("已售完");
                ll_nomalgroup.setVisibility(View.GONE);
            }

            //实现预售产品
        } else if (productinfo.presale != null && productinfo.presale.pc_presale_real) {
            ll_nomalgroup.setVisibility(View.VISIBLE);
            ll_annualgroup.setVisibility(View.GONE);

            view_annualline.setVisibility(View.GONE);
            ll_preProduct.setVisibility(View.VISIBLE);
            ll_nomalProduct.setVisibility(View.GONE);
            Log.i("111", "111111");
            tv_dingjin.setText(productinfo.presale.first_payment);
            tv_dikou.setText("可抵 ¥" + productinfo.presale.deduction);
            tv_preName.setText(productinfo.productname);
            tv_ysPrice.setText("¥" + productinfo.presale.final_payment);
            // The strikethrough covers the whole "¥" plus old price, from 0 to its full length.
            // EXCLUSIVE_EXCLUSIVE means text appended later is not struck through.
            SpannableStringBuilder oldspan = new SpannableStringBuilder("¥" + productinfo.presale.price_old);
            oldspan.setSpan(new StrikethroughSpan(),
                    0,
                    ("¥" + productinfo.presale.price_old).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The text is cleared before appending, so the spanned price replaces any earlier text
            // instead of adding to it.
            tv_yuanPrice.setText("");
            tv_yuanPrice.append(oldspan);

            tv_weikuantime.setText(productinfo.presale.show_time_string);

            ll_nomalitem.setVisibility(View.GONE);
            btnAddCart.setVisibility(View.VISIBLE);

            ((RelativeLayout.LayoutParams) ll_leftbutton.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.btnAddCart);

            btnAddCart.setText("支付定金");
            rl_bottomone.setVisibility(View.VISIBLE);
            rl_bottomtwo.setVisibility(View.GONE);
            rl_bottomthree.setVisibility(View.GONE);
            rl_bottomannualfour.setVisibility(View.GONE);

            btnAddCart.setBackgroundColor(Color.parseColor("#ff9755"));

            if (!showbool) {
                btnAddCart.setEnabled(false);
                btnAddCart.setBackgroundResource(R.drawable.btn_no_stock_red);
                btnAddCart.setText("已售完");
                ll_nomalgroup.setVisibility(View.GONE);
            }
        } else if (productinfo.ms_status != null && !"".equals(productinfo.ms_status)) {
            //秒杀商品
            ll_nomalgroup.setVisibility(View.VISIBLE);
            ll_annualgroup.setVisibility(View.GONE);

            view_annualline.setVisibility(View.GONE);
            ll_preProduct.setVisibility(View.GONE);
            ll_nomalProduct.setVisibility(View.VISIBLE);
            iv_killlabel.setVisibility(View.VISIBLE);
            //商品信息显示
            showNomalStyle();

            if ("started".equals(productinfo.ms_status)) {
                //秒杀开始
                if (!"".equals(productinfo.miaosha.timestamp)) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric timestamp. An
                    // empty string skips the countdown instead. These flash-sale states require
                    // productinfo.miaosha to be non-null.
                    recLen = Integer.parseInt(productinfo.miaosha.timestamp);
                    timer = new Timer();
                    // Cancelling the previous task keeps a repeated refresh from leaving an older
                    // countdown ticking next to the new one.
                    if (task != null) {
                        task.cancel();
                    }
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            dotimer();
                        }
                    };
                    // The task first runs immediately and then every 1000 ms. It runs on the
                    // Timer's own background thread, not the UI thread.
                    timer.schedule(task, 0, 1000);
                    tv_time.setText(productinfo.miaosha.miaosha_label);
                }
                rl_bottomone.setVisibility(View.GONE);
                rl_bottomtwo.setVisibility(View.VISIBLE);
                rl_bottomthree.setVisibility(View.GONE);
                rl_bottomannualfour.setVisibility(View.GONE);

                tv_setremind.setText("马上抢");
                rl_rigtremind.setBackgroundColor(getResources().getColor(R.color.pink));
            } else if ("remind".equals(productinfo.ms_status)) {
                //提醒
                if (!"".equals(productinfo.miaosha.timestamp)) {
                    recLen = Integer.parseInt(productinfo.miaosha.timestamp);
                    timer = new Timer();
                    if (task != null) {
                        task.cancel();
                    }
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            dotimer();

                        }
                    };
                    timer.schedule(task, 0, 1000);

                    tv_time.setText(productinfo.miaosha.miaosha_label);
                }
                rl_bottomone.setVisibility(View.GONE);
                rl_bottomtwo.setVisibility(View.VISIBLE);
                rl_bottomthree.setVisibility(View.GONE);
                rl_bottomannualfour.setVisibility(View.GONE);

                tv_setremind.setText("设置提醒");
                rl_rigtremind.setBackgroundColor(Color.parseColor("#ff9755"));
            } else if ("reminded".equals(productinfo.ms_status)) {
                //已经提醒
                if (!"".equals(productinfo.miaosha.timestamp)) {
                    recLen = Integer.parseInt(productinfo.miaosha.timestamp);
                    timer = new Timer();
                    if (task != null) {
                        task.cancel();
                    }
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            dotimer();

                        }
                    };
                    timer.schedule(task, 0, 1000);
                    tv_time.setText(productinfo.miaosha.miaosha_label);
                }
                rl_bottomone.setVisibility(View.GONE);
                rl_bottomtwo.setVisibility(View.VISIBLE);
                rl_bottomthree.setVisibility(View.GONE);
                rl_bottomannualfour.setVisibility(View.GONE);
                tv_setremind.setText("已提醒");
                rl_rigtremind.setBackgroundColor(Color.parseColor("#fac6a5"));

            } else if ("nomore".equals(productinfo.ms_status)) {
                //抢完了
                rl_bottomone.setVisibility(View.GONE);
                rl_bottomtwo.setVisibility(View.GONE);
                rl_bottomthree.setVisibility(View.VISIBLE);
                rl_bottomannualfour.setVisibility(View.GONE);
            } else if ("finished".equals(productinfo.ms_status)) {
                //秒杀已结束
                rl_bottomone.setVisibility(View.GONE);
                rl_bottomtwo.setVisibility(View.GONE);
                rl_bottomthree.setVisibility(View.VISIBLE);
                tv_saleend.setText("已结束");
                rl_bottomannualfour.setVisibility(View.GONE);
            } else {
                rl_bottomone.setVisibility(View.GONE);
                rl_bottomtwo.setVisibility(View.GONE);
                rl_bottomthree.setVisibility(View.VISIBLE);
                rl_bottomannualfour.setVisibility(View.GONE);
            }
            // This runs for every flash-sale status, so a product that is not on sale always gets
            // a disabled sold-out btnAddCart.
            if (!showbool) {
                btnAddCart.setEnabled(false);
                btnAddCart.setBackgroundResource(R.drawable.btn_no_stock_red);
                btnAddCart.setText("已售完");
                ll_nomalgroup.setVisibility(View.GONE);
            }
        } else {

            // A custom product always uses the rl_bottomdzfive bar. "tz" adds the message input,
            // "bdt" adds ll_bdt_group, and any other dz_type shows only the bar.
            if (is_dz) {
                if ("tz".equals(productinfo.dz_type)) {
                    et_tzmessage.setVisibility(View.VISIBLE);
                    if (!showbool) {
                        btnAnnualBuy.setEnabled(false);
                        btnAnnualBuy.setBackgroundResource(R.drawable.btn_no_stock_red);
                        btnAnnualBuy.setText("已售完");
                        ll_nomalgroup.setVisibility(View.GONE);
                    }
                } else if ("bdt".equals(productinfo.dz_type)) {
                    ll_bdt_group.setVisibility(View.VISIBLE);
                    if (!showbool) {
                        btnAnnualBuy.setEnabled(false);
                        btnAnnualBuy.setBackgroundResource(R.drawable.btn_no_stock_red);
                        btnAnnualBuy.setText("已售完");
                        ll_nomalgroup.setVisibility(View.GONE);
                    }
                }
                rl_bottomone.setVisibility(View.GONE);
                rl_bottomtwo.setVisibility(View.GONE);
                rl_bottomthree.setVisibility(View.GONE);
                rl_bottomannualfour.setVisibility(View.GONE);
                rl_bottomdzfive.setVisibility(View.VISIBLE);
            } else {
                rl_bottomone.setVisibility(View.VISIBLE);
                rl_bottomtwo.setVisibility(View.GONE);
                rl_bottomthree.setVisibility(View.GONE);
                rl_bottomannualfour.setVisibility(View.GONE);
                rl_bottomdzfive.setVisibility(View.GONE);

                ll_nomalitem.setVisibility(View.VISIBLE);
                btnAddCart.setVisibility(View.GONE);

                ((RelativeLayout.LayoutParams) ll_leftbutton.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.ll_nomalitem);

                btnAddCart2.setText("加入购物车");
                btnAddCart2.setBackgroundColor(Color.parseColor("#333333"));

                if (!showbool) {
                    btnAddCart2.setEnabled(false);

                    btnAddCart2.setBackgroundResource(R.drawable.btn_no_stock_red);

                    btnAddCart2.setText("已售完");
                    ll_nomalgroup.setVisibility(View.GONE);

                }
            }

            iv_killlabel.setVisibility(View.GONE);
            ll_nomalgroup.setVisibility(View.VISIBLE);
            ll_annualgroup.setVisibility(View.GONE);

            view_annualline.setVisibility(View.GONE);
            ll_preProduct.setVisibility(View.GONE);
            ll_nomalProduct.setVisibility(View.VISIBLE);

            //动态加载普通成型产品的标签
            showNomalStyle();
        }

        // 判断是否是plus_flag，此标识为是否开通会员可以查看产品价格
        if ("y".equals(productinfo.plus_flag)) {
            ll_plusprice.setVisibility(View.VISIBLE);
            // 判断是否登录
            if (!TextUtils.isEmpty(SharedPreferencesTools.getInstance(ProductDetailShop2Activity.this).getUsersession())) {
                // 已登录
                iv_labelyouxiang.setVisibility(View.VISIBLE);
                tv_plusPrice.setText("¥" + productinfo.plus_price);
            } else {
                iv_labelyouxiang.setVisibility(View.GONE);
                tv_plusPrice.setText("优享卡会员专享9折");
            }

            // "buy" hides the open button. "buy_end" offers renewal. Any other value, including
            // null, offers opening.
            if ("buy".equals(productinfo.plus_user)) {
                ll_kaitonggroup.setVisibility(View.GONE);
            } else if ("buy_end".equals(productinfo.plus_user)) {
                ll_kaitonggroup.setVisibility(View.VISIBLE);
                tv_yxkaitonglabel.setText("立即续费");
            } else {
                tv_yxkaitonglabel.setText("立即开通");
                ll_kaitonggroup.setVisibility(View.VISIBLE);
            }
        } else {
            ll_plusprice.setVisibility(View.GONE);
        }

        //定制处理
        if (is_dz) {
            // A custom product with banner_pic shows that single image in place of
            // product_bannerList. Without it, the gallery keeps whatever adapter it already had.
            if (!TextUtils.isEmpty(productinfo.banner_pic)) {
                //显示定制产品的banner图
                ArrayList<Productinfo.Product_banner> bannerlist = new ArrayList<Productinfo.Product_banner>();
                Productinfo.Product_banner banner = new Productinfo.Product_banner();
                banner.pic = productinfo.banner_pic;
                bannerlist.add(banner);
                ProductDetailShopGalleryAdapter ada = new ProductDetailShopGalleryAdapter(ProductDetailShop2Activity.this, bannerlist);
                gallery.setAdapter(ada);

            }
            if (!TextUtils.isEmpty(productinfo.foot_banner)) {
                //显示底部图
                iv_bottomImg.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) iv_bottomImg.getLayoutParams();
                lps.width = Constant.screenWidth;
                // The height keeps the footer image's 900:1116 ratio at full screen width. For a
                // 1080 px screen, 1080 * 1116 / 900 = 1339.2, which integer division truncates to
                // 1339. Multiplying before dividing keeps that precision.
                lps.height = lps.width * 1116 / 900;
                // 450x558 is exactly half of 900x1116, so the requested image has the same aspect
                // ratio as the view sized above.
                imageLoader.displayImage(Tools.dealImageUrl(productinfo.foot_banner, 450, 558), iv_bottomImg, options);
            }
        } else {
            //普通的公共处理
            //显示商品画框
            if (productinfo.product_bannerList != null) {
                ProductDetailShopGalleryAdapter ada = new ProductDetailShopGalleryAdapter(ProductDetailShop2Activity.this, productinfo.product_bannerList);
                gallery.setAdapter(ada);
            }
            iv_bottomImg.setVisibility(View.GONE);
        }
    }

    /**
     * Starts as an empty string, not null.
     */
    String id = "";

    /**
     * The countdown start value, set from the flash-sale timestamp each time a countdown begins.
     */
    private int recLen = 0;
    Timer timer;
    private TimerTask task;

    /**
     * Only the cover image is shown, and only when productinfo and a non-empty video_image_path
     * exist.
     */
    public void initVideo(String videoId) {
        if (productinfo != null) {
            if (!TextUtils.isEmpty(productinfo.video_image_path)) {
                imageLoader.displayImage(productinfo.video_image_path, iv_video_product, options);
            }
        }
    }

    /**
     * The given string is loaded as the page URL, and the same load is reported to SensorsData
     * tracking.
     */
    public void loadvideo(String videoId) {
        webview_product_video.loadUrl(videoId);
        SensorsDataAutoTrackHelper.loadUrl2(webview_product_video, videoId);
    }


    private NestListView lv_suitgroup;
    private View view_tipline;

    /**
     * This does nothing if productinfo is null. An empty or null suit list hides the list together
     * with its divider line.
     */
    private void showSuitDetail() {
        if (productinfo == null) return;
        //显示搭配套件内容
        if (productinfo.suit_infoList != null && productinfo.suit_infoList.size() > 0) {

            QuickAdapter suitAdapter = new QuickAdapter<Productinfo.Suit_info>(ProductDetailShop2Activity.this, R.layout.productsuit_item, productinfo.suit_infoList) {
                @Override
                protected void convert(BaseAdapterHelper helper, Productinfo.Suit_info item) {
                    helper.setText(R.id.tv_suitname, item.name);
                    helper.setText(R.id.tv_orgprice, "¥" + item.mkt_price);
                    helper.setText(R.id.tv_suitprice, "¥" + item.suit_price);
                    helper.setText(R.id.tv_saveprice, "¥" + item.cut_price);
                    // The first two images are bound only when there are at least two goods. With
                    // more than two, the third slot and its plus sign are only made visible here.
                    if (item.goods_details != null && item.goods_details.size() > 1) {
                        imageLoader.displayImage(item.goods_details.get(0).imgurl, (ImageView) helper.getView(R.id.iv_suitimage1), options1);
                        imageLoader.displayImage(item.goods_details.get(1).imgurl, (ImageView) helper.getView(R.id.iv_suitimage2), options1);

                        if (item.goods_details.size() > 2) {
                            helper.setVisible(R.id.iv_addlabel2, true);
                            helper.setVisible(R.id.iv_suitimage3, true);
                        } else {
                            helper.setVisible(R.id.iv_addlabel2, false);
                            helper.setVisible(R.id.iv_suitimage3, false);
                        }
                    }
                }
            };
            lv_suitgroup.setAdapter(suitAdapter);
            lv_suitgroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position indexes suit_infoList directly, so the list must have no
                    // header rows ahead of the items.
                    Productinfo.Suit_info item = productinfo.suit_infoList.get(position);
                    Intent intent = new Intent(ProductDetailShop2Activity.this, SuitDetailActivity.class);
                    intent.putExtra("suitid", item.suit_id);
                    startActivity(intent);

                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
            lv_suitgroup.setVisibility(View.VISIBLE);
            view_tipline.setVisibility(View.VISIBLE);
        } else {
            lv_suitgroup.setVisibility(View.GONE);
            view_tipline.setVisibility(View.GONE);
        }
    }
}
