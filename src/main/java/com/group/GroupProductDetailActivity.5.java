package com.group;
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
import com.group.view.GroupTeamView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

/**
 * 团购详情
 */
public class GroupProductDetailActivity extends BaseActivity implements CordovaInterface {

    ImageView ivLike;                                                    //喜欢图片
    private LinearLayout ll_shopinfoown;                                 //购物车与客服
    private LinearLayout ll_shopinfoone;
    private RelativeLayout rl_toolbar_kefu;                              //客服按钮
    private RelativeLayout rl_toolbar_gocar;                             //购物车按钮

    TextView tvName;                                                     //商品名称
    TextView tvPrice;                                                    //商品价格
    TextView tvOrgPrice;                                                 //商品原价
    TextView tvNowPrice;
    TextView tvNotice;                                                   //商品描述
    private NestListView lv_suitgroup;                                   //搭配套装
    private TextView tv_productlabel;                                    //产品标签
    private TextView tv_productheadline;                                 //产品头栏标签
    private TextView tv_detaillabel;                                     //详情标签
    private TextView tv_detailheadline;                                  //详情头栏标签
    private TextView tv_commentlabel;                                    //评论标签
    private TextView tv_commentheadline;                                 //评论头栏标签
    private TextView iv_brandlabel;
    private TextView tv_tuijianlabel;                                    //相关推荐标签
    private TextView tv_tuijianheadline;                                 //相关推荐头栏标签

    private TextView tv_commentallheadline;                              //全部评论
    private TextView tv_commentjxheadline;
    private TextView tv_commenthaspicheadline;                           //有图片
    private ImageView iv_killlabel;

    private TextView tv_selectLabel;                                     //点击选择样式、颜色等
    private TextView tv_color;                                           //颜色

    private PullToRefreshScrollView obscrollview_body;                   //整个详情页
    private FrameLayout fl_video;                                        //视频播放界面
    private ImageView iv_play;

    private RelativeLayout rl_bottomone, rl_bottomtwo, rl_bottomthree;       //详情底部
    private TextView btnAddCart2, btnbuy;                                    //加入购物车、购买
    TextView btnAddCart;                                                     //加入购物车
    private LinearLayout ll_leftbutton;                                      //正常底部

    GridView gvRecommends;                                                //相关推荐商品
    private GridView gv_tuijian;                                          //相关推荐商品

    LinearLayout llTwoPrice;
    private LinearLayout ll_class;

    private LinearLayout ll_preProduct, ll_nomalProduct;                 // 预售商品、普通商品
    private TextView tv_dingjin;                                        //定金
    private TextView tv_dikou;                                          //抵扣额度
    private TextView tv_preName;
    private TextView tv_liucheng;
    private RelativeLayout rl_notice;

    private TextView tv_preruler;
    private TextView tv_h;
    private TextView tv_m;
    private TextView tv_s;
    private RelativeLayout rl_rigtremind;

    private TextView tv_storepick;                                  //门店自提
    private TextView tv_dingzhibtn;
    private LinearLayout ll_color;                                  //颜色
    private LinearLayout ll_size;                                   //尺寸
    /**
     * Despite the ll_ prefix, ll_img is a RelativeLayout. The view with this id in the XML must be
     * one, or the cast in initViews fails.
     */
    private RelativeLayout ll_img, rl_detailgroup;                  //图文

    private RelativeLayout rl_productgroup, rl_annualcasgroup, rl_brandgroup;  //商品、品牌馆
    private LinearLayout ll_nomalgroup;                                        //普通商品
    private LinearLayout ll_annualgroup;                                       //计次商品

    private RelativeLayout rl_commentgroup, rl_tuijiangroup;                         //评论入口、相关推荐入口
    private RelativeLayout rl_commentallgroup, rl_commentjxgroup, rl_commenthaspicgroup;

    /**
     * A RelativeLayout despite the ll_ prefix; the XML view must match for the cast in initViews
     * to succeed.
     */
    private RelativeLayout ll_commentinfogroup;                       //评论详情
    private RelativeLayout rl_tuijianinfogroup;                            //推荐商品
    private TextView tv_notuijiangroup;                                //推荐商品、没数据展示

    private RelativeLayout rl_headerbg;                                 //商品名称前面的图片
    private RelativeLayout rl_activity;
    private RelativeLayout rl_promo;
    private RelativeLayout rl_service;
    private TextView tv_plusPrice;
    MyGallery gallery;
    private TextView tv_galleryitemcount;

    private TextView tv_annual_price, tv_annualprice, tv_halfannualprice;                  //年费
    private LinearLayout ll_plusprice;
    private LinearLayout ll_annualprice, ll_nomalprice;
    private FrameLayout fm_videoLayout;
    /**
     * ll_kaitonggroup is a RelativeLayout, not a LinearLayout, and is cast that way when bound.
     */
    private RelativeLayout rl_total, ll_kaitonggroup;

    private ImageView btn_deletepic;                                      //删除button

    private TextView iv_brandname;
    private ImageView iv_brandbanner;

    RelativeLayout lladdlike;                                            //喜欢背景按钮
    private TextView btnAnnualBuy;                                       //计次商品购买
    private TextView btndzBuy;                                           //定制购买
    private TextView tvUser, tvTime, tvDesc;
    private PullToRefreshListView lv_productComments;
    private RelativeLayout rl_bottomannualfour;
    private RelativeLayout rl_bottomdzfive;
    private TextView loadRateView;                                          //视频加载rate
    private EditText et_tzmessage;

    private RatingBar rb_zonghe, rb_waiguan, rb_shushi;

    private TextView tv_nocomment;                                               //无评论
    private TextView tv_nocommentgroup;                                          //无评论
    private TextView tv_lookcomment;

    private View fm_video_product;
    private TextView tv_changetovideo, tv_changetoimg;                          //切换到视频、图文
    private View ll_videoandimg;                                                //布局
    private LinearLayout ll_commentdetail;                                      //布局

    private RelativeLayout rl_casgroup;
    private LinearLayout ll_showBigPic;                                         //查看大图

    private ImageView iv_bottomImg;
    private ImageView iv_bdt_upload;
    private LinearLayout ll_bdt_group;                                          //定制背景图
    private ImageView iv_video_product;

    private LinearLayout ll_nomalitem;
    private LinearLayout ll_nomalproductdetail;
    private LinearLayout ll_titlelabel;
    private RelativeLayout rl_productinfogroup;
    private ImageView iv_labelyouxiang;

    Button btn_cancel;                                                        //预售操作：取消，ok
    Button btn_ok;

    private LinearLayout groupproduct_load_faillayout;

    private ImageView iv_goTuanCart;
    private TextView btnaddCartgroup;


    //确定布局结构
    public void initViews() {
        // Every lookup is cast and used without a null check. Each id must exist in the layout
        // already set as the content view, or the first setOnClickListener or field access throws
        // a NullPointerException, and each cast must match the view type in the XML. All clickable
        // views share mOnClickListener, so a new button must also be registered with it here.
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
        // Two separate Cordova web views are bound. The activity implements CordovaInterface, the
        // host interface Cordova web views use to reach their activity.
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
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) iv_bdt_upload.getLayoutParams();
        // Constant.density turns 150 dp into pixels, so it must be set before this runs, or the
        // image gets zero size. The cast requires iv_bdt_upload's parent in the layout to be a
        // RelativeLayout.
        layout.width = (int) (150 * Constant.density);
        // Height follows the width just set and keeps a 314:400 ratio. At density 2.0 the width is
        // 300 px and the height is 300 * 400 / 314 = 382 px after integer truncation.
        layout.height = layout.width * 400 / 314;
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

        // 视频与图片区域按屏幕宽度等比缩放
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_video.getLayoutParams();
        // Constant.screenWidth must already hold the real screen width in pixels; a zero value
        // collapses all four areas below. Each params cast must match the parent type in the XML.
        // fl_video's parent must be a RelativeLayout and the other three parents FrameLayouts,
        // otherwise a ClassCastException is thrown here.
        layoutParams.width = Constant.screenWidth;
        // Height keeps a 900:1116 width-to-height ratio. Multiplying before dividing keeps integer
        // precision: on a 1080 px screen, 1080 * 1116 / 900 = 1339 px (1339.2 truncated).
        layoutParams.height = layoutParams.width * 1116 / 900;

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) webview_product_video.getLayoutParams();
        layoutParams1.width = Constant.screenWidth;
        // Height is taken from fl_video's width, not this view's own. Both are screenWidth here,
        // so the result is the same, but the two widths must stay equal for the 750:422 ratio to
        // hold. For 1080 px: 1080 * 422 / 750 = 607 px (607.68 truncated).
        layoutParams1.height = layoutParams.width * 422 / 750;

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) iv_video_product.getLayoutParams();
        layoutParams2.width = Constant.screenWidth;
        layoutParams2.height = layoutParams2.width * 1116 / 900;

        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) fm_videoLayout.getLayoutParams();
        layoutParams3.width = Constant.screenWidth;
        // Uses iv_video_product's width, which also equals screenWidth. On a 1080 px screen this
        // gives 607 px, the same height as the web view above.
        layoutParams3.height = layoutParams2.width * 422 / 750;

        tv_preruler = (TextView) findViewById(R.id.tv_preruler);
        tv_preruler.setOnClickListener(mOnClickListener);
        tv_dingjin = (TextView) findViewById(R.id.tv_dingjin);                //定金
        tv_dikou = (TextView) findViewById(R.id.tv_dikou);                    //抵扣额度
        tv_preName = (TextView) findViewById(R.id.tv_preName);
        tv_ysPrice = (TextView) findViewById(R.id.tv_ysPrice);
        tv_yuanPrice = (TextView) findViewById(R.id.tv_yuanPrice);
        tv_weikuantime = (TextView) findViewById(R.id.tv_weikuantime);
        tv_liucheng = (TextView) findViewById(R.id.tv_liucheng);                  //流程、尾款、定金
        rl_notice = (RelativeLayout) findViewById(R.id.rl_notice);
        view_yiruarrow = (ImageView) findViewById(R.id.view_yiruarrow);
        ll_preProduct = (LinearLayout) findViewById(R.id.ll_preProduct);
        ll_nomalProduct = (LinearLayout) findViewById(R.id.ll_nomalProduct);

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
        rl_brandgroup = (RelativeLayout) findViewById(R.id.rl_brandgroup);                   //品牌馆
        iv_brandbanner = (ImageView) findViewById(R.id.iv_brandbanner);
        iv_brandname = (TextView) findViewById(R.id.iv_brandname);
        iv_brandlabel = (TextView) findViewById(R.id.iv_brandlabel);
        obscrollview_body = ((PullToRefreshScrollView) findViewById(R.id.obscrollview_body));
        // All three states use the same text. The footer shows one fixed prompt to pull up for the
        // image-and-text detail, whether the user is pulling, has released or is refreshing.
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
        rl_commentallgroup = (RelativeLayout) findViewById(R.id.rl_commentallgroup);        //全部评论
        rl_commentjxgroup = (RelativeLayout) findViewById(R.id.rl_commentjxgroup);
        rl_commenthaspicgroup = (RelativeLayout) findViewById(R.id.rl_commenthaspicgroup);  //有图片评论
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

        // Group-buy views are bound last, after the shared ones. initViews is the only caller, so
        // these fields stay null until it has run.
        initgroupview();
    }

    /**
     * Binds the views used only by the group-buy page: the buy button, the group name and price
     * block, the join area and the container that hosts the team view.
     */
    private void initgroupview() {
        rl_bottomgroup = (RelativeLayout) findViewById(R.id.rl_bottomgroup);

        btnbuggroup = (TextView) findViewById(R.id.btnbuggroup);
        btnbuggroup.setOnClickListener(mOnClickListener);
        ll_groupProduct = (LinearLayout) findViewById(R.id.ll_groupProduct);
        tv_groupName = (TextView) findViewById(R.id.tv_groupName);
        tvGourpPrice = (TextView) findViewById(R.id.tvGourpPrice);
        tv_group_orgPrice = (TextView) findViewById(R.id.tv_group_orgPrice);

        ll_group_join = (LinearLayout) findViewById(R.id.ll_group_join);
        view_groupteam = (FrameLayout) findViewById(R.id.view_groupteam);
        // Passing null as the root drops the layout_* attributes on the XML root. addView then
        // gives the team view the FrameLayout's default parameters. The cast requires the root
        // element of group_team_view to be a GroupTeamView.
        groupTeamView = (GroupTeamView) getLayoutInflater().inflate(R.layout.group_team_view, null);
        view_groupteam.addView(groupTeamView);
        //点击加入团购按钮
        txt_join_group = findViewById(R.id.txt_join_group);
        ll_allgroupteam = findViewById(R.id.ll_allgroupteam);
        view_groupline = findViewById(R.id.view_groupline);
    }

}
