package com.dordavik;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.view.MyGallery;
import com.ixmenex.auto.view.NestListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

/**
 * 商品详情
 */
public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface {
    /**
     * Fields left without private are package-visible, so other classes in com.dordavik can read
     * or replace them.
     */
    TextView btnAddCart;
    private TextView btnAddCart2;
    private TextView btnAnnualBuy;
    Button btn_cancel;
    private ImageView btn_deletepic;
    Button btn_ok;
    private TextView btnaddCartgroup;
    private TextView btnbuy;
    private TextView btndzBuy;
    private EditText et_tzmessage;
    private FrameLayout fl_video;
    private FrameLayout fm_videoLayout;
    private View fm_video_product;
    MyGallery gallery;
    private LinearLayout groupproduct_load_faillayout;
    GridView gvRecommends;
    private GridView gv_tuijian;
    ImageView ivLike;
    private ImageView iv_bdt_upload;
    private ImageView iv_bottomImg;
    private ImageView iv_brandbanner;
    private TextView iv_brandlabel;
    private TextView iv_brandname;
    private ImageView iv_goTuanCart;
    private ImageView iv_killlabel;
    private ImageView iv_labelyouxiang;
    private ImageView iv_play;
    private ImageView iv_video_product;
    LinearLayout llTwoPrice;
    private LinearLayout ll_annualgroup;
    private LinearLayout ll_annualprice;
    private LinearLayout ll_bdt_group;
    private LinearLayout ll_class;
    private LinearLayout ll_color;
    private LinearLayout ll_commentdetail;
    private RelativeLayout ll_commentinfogroup;
    private RelativeLayout ll_img;
    private RelativeLayout ll_kaitonggroup;
    private LinearLayout ll_leftbutton;
    private LinearLayout ll_nomalProduct;
    private LinearLayout ll_nomalgroup;
    private LinearLayout ll_nomalitem;
    private LinearLayout ll_nomalprice;
    private LinearLayout ll_nomalproductdetail;
    private LinearLayout ll_plusprice;
    private LinearLayout ll_preProduct;
    private LinearLayout ll_shopinfoone;
    private LinearLayout ll_shopinfoown;
    private LinearLayout ll_showBigPic;
    private LinearLayout ll_size;
    private LinearLayout ll_titlelabel;
    private View ll_videoandimg;
    RelativeLayout lladdlike;
    private TextView loadRateView;
    private PullToRefreshListView lv_productComments;
    private NestListView lv_suitgroup;
    private PullToRefreshScrollView obscrollview_body;
    private RatingBar rb_shushi;
    private RatingBar rb_waiguan;
    private RatingBar rb_zonghe;
    private RelativeLayout rl_activity;
    private RelativeLayout rl_annualcasgroup;
    private RelativeLayout rl_bottomannualfour;
    private RelativeLayout rl_bottomdzfive;
    private RelativeLayout rl_bottomone;
    private RelativeLayout rl_bottomthree;
    private RelativeLayout rl_bottomtwo;
    private RelativeLayout rl_brandgroup;
    private RelativeLayout rl_casgroup;
    private RelativeLayout rl_commentallgroup;
    private RelativeLayout rl_commentgroup;
    private RelativeLayout rl_commenthaspicgroup;
    private RelativeLayout rl_commentjxgroup;
    private RelativeLayout rl_detailgroup;
    private RelativeLayout rl_headerbg;
    private RelativeLayout rl_notice;
    private RelativeLayout rl_productgroup;
    private RelativeLayout rl_productinfogroup;
    private RelativeLayout rl_promo;
    private RelativeLayout rl_rigtremind;
    private RelativeLayout rl_service;
    private RelativeLayout rl_toolbar_gocar;
    private RelativeLayout rl_toolbar_kefu;
    private RelativeLayout rl_total;
    private RelativeLayout rl_tuijiangroup;
    private RelativeLayout rl_tuijianinfogroup;
    private TextView tvDesc;
    TextView tvName;
    TextView tvNotice;
    TextView tvNowPrice;
    TextView tvOrgPrice;
    TextView tvPrice;
    private TextView tvTime;
    private TextView tvUser;
    private TextView tv_annual_price;
    private TextView tv_annualprice;
    private TextView tv_changetoimg;
    private TextView tv_changetovideo;
    private TextView tv_color;
    private TextView tv_commentallheadline;
    private TextView tv_commenthaspicheadline;
    private TextView tv_commentheadline;
    private TextView tv_commentjxheadline;
    private TextView tv_commentlabel;
    private TextView tv_detailheadline;
    private TextView tv_detaillabel;
    private TextView tv_dikou;
    private TextView tv_dingjin;
    private TextView tv_dingzhibtn;
    private TextView tv_galleryitemcount;
    private TextView tv_h;
    private TextView tv_halfannualprice;
    private TextView tv_liucheng;
    private TextView tv_lookcomment;
    private TextView tv_m;
    private TextView tv_nocomment;
    private TextView tv_nocommentgroup;
    private TextView tv_notuijiangroup;
    private TextView tv_plusPrice;
    private TextView tv_preName;
    private TextView tv_preruler;
    private TextView tv_productheadline;
    private TextView tv_productlabel;
    private TextView tv_s;
    private TextView tv_saleend;

    /**
     * Looks up every view from the current content view and gives all clickable ones the single
     * shared mOnClickListener, so that listener must tell the clicked view apart itself. It must
     * run after the content view is set: findViewById returns null for an id it cannot find, and
     * the first setOnClickListener on such a view throws NullPointerException.
     */
    public void initViews() {
        tv_saleend = (TextView) findViewById(R.id.tv_saleend);
        iv_goTuanCart = (ImageView) findViewById(R.id.iv_goTuanCart);
        iv_goTuanCart.setOnClickListener(mOnClickListener);
        btnaddCartgroup = (TextView) findViewById(R.id.btnaddCartgroup);
        btnaddCartgroup.setOnClickListener(mOnClickListener);
        groupproduct_load_faillayout = (LinearLayout) findViewById(R.id.groupproduct_load_faillayout);
        iv_labelyouxiang = (ImageView) findViewById(R.id.iv_labelyouxiang);
        tv_notuijiangroup = (TextView) findViewById(R.id.tv_notuijiangroup);
        rl_tuijianinfogroup = (RelativeLayout) findViewById(R.id.rl_tuijianinfogroup);
        gv_tuijian = (GridView) findViewById(R.id.gv_tuijian);
        tv_nocommentgroup = (TextView) findViewById(R.id.tv_nocommentgroup);
        tv_nocomment = (TextView) findViewById(R.id.tv_nocomment);
        iv_killlabel = (ImageView) findViewById(R.id.iv_killlabel);
        lv_suitgroup = (NestListView) findViewById(R.id.lv_suitgroup);
        tv_lookcomment = (TextView) findViewById(R.id.tv_lookcomment);
        tv_lookcomment.setOnClickListener(mOnClickListener);
        ll_commentdetail = (LinearLayout) findViewById(R.id.ll_commentdetail);

        wv_detailinfogroup = (CordovaWebView) findViewById(R.id.wv_detailinfogroup);
        wv_detailinfogroup1 = (CordovaWebView) findViewById(R.id.wv_detailinfogroup1);

        rl_productinfogroup = (RelativeLayout) findViewById(R.id.rl_productinfogroup);
        lv_productComments = (PullToRefreshListView) findViewById(R.id.lv_productComments);
        tv_size = (TextView) findViewById(R.id.tv_size);
        tv_color = (TextView) findViewById(R.id.tv_color);
        tvUser = (TextView) findViewById(R.id.tvUser);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvDesc = (TextView) findViewById(R.id.tvDesc);

        ll_titlelabel = (LinearLayout) findViewById(R.id.ll_titlelabel);
        rl_headerbg = (RelativeLayout) findViewById(R.id.rl_headerbg);
        iv_bottomImg = (ImageView) findViewById(R.id.iv_bottomImg);
        rl_casgroup = (RelativeLayout) findViewById(R.id.rl_casgroup);
        rl_casgroup.setOnClickListener(mOnClickListener);
        ll_showBigPic = (LinearLayout) findViewById(R.id.ll_showBigPic);
        ll_showBigPic.setOnClickListener(mOnClickListener);
        btn_deletepic = (ImageView) findViewById(R.id.btn_deletepic);
        btn_deletepic.setOnClickListener(mOnClickListener);
        ll_bdt_group = (LinearLayout) findViewById(R.id.ll_bdt_group);
        iv_bdt_upload = (ImageView) findViewById(R.id.iv_bdt_upload);
        //宽度按屏幕密度设置，高度按400:314的比例
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) iv_bdt_upload.getLayoutParams();
        // The cast only works while iv_bdt_upload sits directly in a RelativeLayout; any other
        // parent type throws ClassCastException here. The 150 dp width is cast to int, dropping
        // the fraction, so density 1.5 gives 225 px. The params object is changed in place with no
        // setLayoutParams call, so the new size shows only on the next layout pass.
        rllp.width = (int) (150 * Constant.density);
        // The height is truncated toward zero and always comes out larger than the width. At
        // density 2.0 the width is 300 px and the height is 300 * 400 / 314 = 382 px.
        rllp.height = rllp.width * 400 / 314;

        iv_bdt_upload.setOnClickListener(mOnClickListener);

        rl_bottomdzfive = (RelativeLayout) findViewById(R.id.rl_bottomdzfive);
        btndzBuy = (TextView) findViewById(R.id.btndzBuy);
        btndzBuy.setOnClickListener(mOnClickListener);
        et_tzmessage = (EditText) findViewById(R.id.et_tzmessage);


        ll_nomalprice = (LinearLayout) findViewById(R.id.ll_nomalprice);
        ll_annualprice = (LinearLayout) findViewById(R.id.ll_annualprice);
        tv_annualprice = (TextView) findViewById(R.id.tv_annualprice);
        tv_halfannualprice = (TextView) findViewById(R.id.tv_halfannualprice);
        rl_bottomannualfour = (RelativeLayout) findViewById(R.id.rl_bottomannualfour);
        tv_annual_price = (TextView) findViewById(R.id.tv_annual_price);
        btnAnnualBuy = (TextView) findViewById(R.id.btnAnnualBuy);
        btnAnnualBuy.setOnClickListener(mOnClickListener);

        ll_nomalgroup = (LinearLayout) findViewById(R.id.ll_nomalgroup);
        ll_annualgroup = (LinearLayout) findViewById(R.id.ll_annualgroup);
        view_annualline = findViewById(R.id.view_annualline);
        rl_annualcasgroup = (RelativeLayout) findViewById(R.id.rl_annualcasgroup);
        rl_annualcasgroup.setOnClickListener(mOnClickListener);
        loadRateView = (TextView) findViewById(R.id.load_rate);
        fm_videoLayout = (FrameLayout) findViewById(R.id.fm_videoLayout);

        tv_storepick = (TextView) findViewById(R.id.tv_storepick);
        tv_storepick.setOnClickListener(mOnClickListener);
        tv_dingzhibtn = (TextView) findViewById(R.id.tv_dingzhibtn);
        tv_dingzhibtn.setOnClickListener(mOnClickListener);
        ll_color = (LinearLayout) findViewById(R.id.ll_color);
        ll_size = (LinearLayout) findViewById(R.id.ll_size);


        //进行页面切换的时候的显示和隐藏元素
        ll_img = (RelativeLayout) findViewById(R.id.ll_img);
        fl_video = (FrameLayout) findViewById(R.id.fl_video);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        webview_product_video = (WebView) findViewById(R.id.webview_product_video);
        iv_video_product = (ImageView) findViewById(R.id.iv_video_product);
        fm_video_product = findViewById(R.id.fm_video_product);
        fm_video_product.setOnClickListener(mOnClickListener);
        tv_changetovideo = (TextView) findViewById(R.id.tv_changetovideo);
        tv_changetoimg = (TextView) findViewById(R.id.tv_changetoimg);
        tv_changetovideo.setOnClickListener(mOnClickListener);
        tv_changetoimg.setOnClickListener(mOnClickListener);
        ll_videoandimg = findViewById(R.id.ll_videoandimg);
        view_tipline = findViewById(R.id.view_tipline);

        rl_total = (RelativeLayout) findViewById(R.id.rl_total);
        // This cast only works while fl_video sits directly in a RelativeLayout.
        RelativeLayout.LayoutParams rllp2 = (RelativeLayout.LayoutParams) fl_video.getLayoutParams();
        rllp2.width = Constant.screenWidth;
        // Multiplying before dividing keeps the integer rounding loss under one pixel. On a 1080
        // px screen this gives 1080 * 1116 / 900 = 1339. Dividing first would give 1080 / 900 = 1
        // and a height of just 1116.
        rllp2.height = rllp2.width * 1116 / 900;
        //播放器的宽高是点的750
        FrameLayout.LayoutParams rllp3 = (FrameLayout.LayoutParams) webview_product_video.getLayoutParams();
        // This cast only works while webview_product_video sits directly in a FrameLayout. The
        // same rule holds for iv_video_product and fm_videoLayout below.
        rllp3.width = Constant.screenWidth;
        // This reads rllp2.width, so it must stay after the line that sets it. At 1080 px wide the
        // player is 1080 * 422 / 750 = 607 px tall, a 750:422 shape.
        rllp3.height = (rllp2.width * 422) / 750;

        FrameLayout.LayoutParams rllp4 = (FrameLayout.LayoutParams) iv_video_product.getLayoutParams();
        rllp4.width = Constant.screenWidth;
        // This uses the same 900:1116 ratio as fl_video, so the image fills the whole video frame.
        // A width of 1080 px gives 1339 px.
        rllp4.height = rllp4.width * 1116 / 900;

        //播放器的宽高是点的750
        FrameLayout.LayoutParams rllp5 = (FrameLayout.LayoutParams) fm_videoLayout.getLayoutParams();
        rllp5.width = Constant.screenWidth;
        // This uses rllp4.width set just above and gives the same 750:422 height as the web view
        // player, so both match. A width of 1080 px gives 607 px.
        rllp5.height = (rllp4.width * 422) / 750;

        //打开规格和细则
        tv_preruler = (TextView) findViewById(R.id.tv_preruler);
        tv_preruler.setOnClickListener(mOnClickListener);
        tv_dingjin = (TextView) findViewById(R.id.tv_dingjin);
        tv_dikou = (TextView) findViewById(R.id.tv_dikou);
        tv_preName = (TextView) findViewById(R.id.tv_preName);
        tv_ysPrice = (TextView) findViewById(R.id.tv_ysPrice);
        tv_yuanPrice = (TextView) findViewById(R.id.tv_yuanPrice);
        tv_weikuantime = (TextView) findViewById(R.id.tv_weikuantime);
        tv_liucheng = (TextView) findViewById(R.id.tv_liucheng);
        rl_notice = (RelativeLayout) findViewById(R.id.rl_notice);
        view_yiruarrow = (ImageView) findViewById(R.id.view_yiruarrow);

        ll_preProduct = (LinearLayout) findViewById(R.id.ll_preProduct);
        ll_nomalProduct = (LinearLayout) findViewById(R.id.ll_nomalProduct);

        //设置预售，开始时间
        tv_h = (TextView) findViewById(R.id.tv_h);
        tv_m = (TextView) findViewById(R.id.tv_m);
        tv_s = (TextView) findViewById(R.id.tv_s);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_setremind = (TextView) findViewById(R.id.tv_setremind);
        rl_rigtremind = (RelativeLayout) findViewById(R.id.rl_rigtremind);
        rl_bottomone = (RelativeLayout) findViewById(R.id.rl_bottomone);
        rl_bottomtwo = (RelativeLayout) findViewById(R.id.rl_bottomtwo);
        rl_bottomthree = (RelativeLayout) findViewById(R.id.rl_bottomthree);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_ok = (Button) findViewById(R.id.btn_ok);

        btnAddCart = (TextView) findViewById(R.id.btnAddCart);
        btnAddCart.setOnClickListener(mOnClickListener);
        ll_leftbutton = (LinearLayout) findViewById(R.id.ll_leftbutton);
        ll_nomalitem = (LinearLayout) findViewById(R.id.ll_nomalitem);
        btnAddCart2 = (TextView) findViewById(R.id.btnAddCart2);
        btnAddCart2.setOnClickListener(mOnClickListener);
        btnbuy = (TextView) findViewById(R.id.btnbuy);
        btnbuy.setOnClickListener(mOnClickListener);
        gvRecommends = (GridView) findViewById(R.id.gvRecommends);
        gallery = (MyGallery) findViewById(R.id.gallery);
        lladdlike = (RelativeLayout) findViewById(R.id.lladdlike);
        lladdlike.setOnClickListener(mOnClickListener);
        llTwoPrice = (LinearLayout) findViewById(R.id.llTwoPrice);
        ll_class = (LinearLayout) findViewById(R.id.ll_class);
        ll_nomalproductdetail = (LinearLayout) findViewById(R.id.ll_nomalproductdetail);
        tv_selectLabel = (TextView) findViewById(R.id.tv_selectLabel);
        tv_selectannualLabel = (TextView) findViewById(R.id.tv_selectannualLabel);
        tvName = (TextView) findViewById(R.id.tvName);
        tvNotice = (TextView) findViewById(R.id.tvNotice);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvOrgPrice = (TextView) findViewById(R.id.tvOrgPrice);
        tvNowPrice = (TextView) findViewById(R.id.tvNowPrice);
        ll_shopinfoown = (LinearLayout) findViewById(R.id.ll_shopinfoown);
        ll_shopinfoone = (LinearLayout) findViewById(R.id.ll_shopinfoone);
        rl_toolbar_gocar = (RelativeLayout) findViewById(R.id.rl_toolbar_gocar);
        rl_toolbar_gocar.setOnClickListener(mOnClickListener);
        ivLike = (ImageView) findViewById(R.id.ivLike);
        tv_galleryitemcount = (TextView) findViewById(R.id.tv_galleryitemcount);
        rl_toolbar_kefu = (RelativeLayout) findViewById(R.id.rl_toolbar_kefu);
        rl_toolbar_kefu.setOnClickListener(mOnClickListener);
        ll_plusprice = (LinearLayout) findViewById(R.id.ll_plusprice);
        tv_plusPrice = (TextView) findViewById(R.id.tv_plusPrice);
        tv_yxkaitonglabel = (TextView) findViewById(R.id.tv_yxkaitonglabel);
        ll_kaitonggroup = (RelativeLayout) findViewById(R.id.ll_kaitonggroup);
        ll_kaitonggroup.setOnClickListener(mOnClickListener);
        rl_activity = (RelativeLayout) findViewById(R.id.rl_activity);
        tv_selectActivityLabel = (TextView) findViewById(R.id.tv_selectActivityLabel);
        rl_promo = (RelativeLayout) findViewById(R.id.rl_promo);
        tv_selectpromoLabel = (TextView) findViewById(R.id.tv_selectpromoLabel);
        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        tv_selectServiceLabel = (TextView) findViewById(R.id.tv_selectServiceLabel);
        view_serviceline = findViewById(R.id.view_serviceline);
        view_promoline = findViewById(R.id.view_promoline);
        view_activityline = findViewById(R.id.view_activityline);
        rl_brandgroup = (RelativeLayout) findViewById(R.id.rl_brandgroup);
        iv_brandbanner = (ImageView) findViewById(R.id.iv_brandbanner);
        iv_brandname = (TextView) findViewById(R.id.iv_brandname);
        iv_brandlabel = (TextView) findViewById(R.id.iv_brandlabel);
        obscrollview_body = (PullToRefreshScrollView) findViewById(R.id.obscrollview_body);
        // Only pulling up at the end of the scroll content starts the gesture; pulling down at the
        // top does nothing.
        obscrollview_body.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // All three stages get the same label, so the text stays fixed while pulling, after
        // release and while refreshing.
        obscrollview_body.getLoadingLayoutProxy().setPullLabel("-- 上拉查看图文详情 --");
        obscrollview_body.getLoadingLayoutProxy().setRefreshingLabel("-- 上拉查看图文详情 --");
        obscrollview_body.getLoadingLayoutProxy().setReleaseLabel("-- 上拉查看图文详情 --");

        rl_productgroup = (RelativeLayout) findViewById(R.id.rl_productgroup);
        rl_productgroup.setOnClickListener(mOnClickListener);
        tv_productlabel = (TextView) findViewById(R.id.tv_productlabel);
        tv_productheadline = (TextView) findViewById(R.id.tv_productheadline);

        rl_detailgroup = (RelativeLayout) findViewById(R.id.rl_detailgroup);
        rl_detailgroup.setOnClickListener(mOnClickListener);
        tv_detaillabel = (TextView) findViewById(R.id.tv_detaillabel);
        tv_detailheadline = (TextView) findViewById(R.id.tv_detailheadline);

        rl_commentgroup = (RelativeLayout) findViewById(R.id.rl_commentgroup);
        rl_commentgroup.setOnClickListener(mOnClickListener);
        tv_commentlabel = (TextView) findViewById(R.id.tv_commentlabel);
        tv_commentheadline = (TextView) findViewById(R.id.tv_commentheadline);

        rl_tuijiangroup = (RelativeLayout) findViewById(R.id.rl_tuijiangroup);
        rl_tuijiangroup.setOnClickListener(mOnClickListener);
        tv_tuijianlabel = (TextView) findViewById(R.id.tv_tuijianlabel);
        tv_tuijianheadline = (TextView) findViewById(R.id.tv_tuijianheadline);

        rl_commentallgroup = (RelativeLayout) findViewById(R.id.rl_commentallgroup);
        rl_commentjxgroup = (RelativeLayout) findViewById(R.id.rl_commentjxgroup);
        rl_commenthaspicgroup = (RelativeLayout) findViewById(R.id.rl_commenthaspicgroup);
        rl_commentallgroup.setOnClickListener(mOnClickListener);
        rl_commentjxgroup.setOnClickListener(mOnClickListener);
        rl_commenthaspicgroup.setOnClickListener(mOnClickListener);

        tv_commentallheadline = (TextView) findViewById(R.id.tv_commentallheadline);
        tv_commentjxheadline = (TextView) findViewById(R.id.tv_commentjxheadline);
        tv_commenthaspicheadline = (TextView) findViewById(R.id.tv_commenthaspicheadline);
        ll_commentinfogroup = (RelativeLayout) findViewById(R.id.ll_commentinfogroup);
        rb_zonghe = (RatingBar) findViewById(R.id.rb_zonghe);
        rb_waiguan = (RatingBar) findViewById(R.id.rb_waiguan);
        rb_shushi = (RatingBar) findViewById(R.id.rb_shushi);

        // Called last, once every field above has been assigned.
        initgroupview();
    }
}
