package com.dordavik;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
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
import com.ixmenex.auto.adapter.ProductCommentAdapter;
import com.ixmenex.auto.adapter.SelectAdapter;
import com.ixmenex.auto.bean.AksObjRecomBean;
import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.bean.ScoreBean;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGallery;
import com.ixmenex.auto.view.NestListView;
import com.group.bean.ProductDetailGroupInfoBean;
import com.group.view.GroupTeamView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

/**
 * Product detail screen. It implements CordovaInterface so that this activity can serve as the
 * host the CordovaWebView fields below require.
 */
public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface {

    TextView tvName;
    private TextView tvDesc;
    TextView tvPrice;
    TextView tvOrgPrice;
    TextView tvGoodsNum;
    ImageView ivLike;
    LinearLayout llTwoPrice;
    RelativeLayout lladdlike;
    LinearLayout llChoice;
    Button btnBack;
    TextView btnAddCart;
    MyGallery gallery;
    GridView gvRecommends;
    private TextView tvTime;
    private TextView tvUser;
    TextView tvNowPrice;
    TextView tvNotice;
    private LinearLayout ll_class;
    private LinearLayout ll_size;
    private LinearLayout ll_color;
    private TextView tv_time;
    private TextView tv_size;
    private TextView tv_color;
    private TextView tv_s;
    private TextView tv_m;
    private TextView tv_h;
    ArrayList<Productinfo.Spec_values> colorValues;
    List<Productinfo.Spec_values> sizeValues;
    List<Productinfo.Specs> specsList;
    private ProductSimpleBean productSimpleBean;
    QuickAdapter colorAdapter;
    QuickAdapter sizeAdapter;

    private String page_from;
    private String productid;
    private String team_id;
    private boolean isLoadClickComment = false;
    private boolean isLoadClickDetail = false;
    private boolean isLoadClickTuijian = false;
    private String chooselabel = "choose";
    private int annualCount = 3;
    private boolean is_annual;
    private int rate_count;
    private String groupbuy_id;
    private int page_count;
    private int current_page;
    private boolean is_dz;
    private int page_size;
    private boolean isrequestFav = false;
    private File mylocalFile;
    Productinfo productinfo;
    private Bitmap bitmap;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds it.
     * Activity fields are built on the main thread, so handleMessage runs there and may touch
     * views.
     */
    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // No case is listed, so every message sent here is dropped whatever its what value.
            // Each new message code needs its own case.
            switch (msg.what) {


            }
        }
    };

    // 拼团购
    private ProductDetailGroupInfoBean productDetailGroupInfoBean;
    private TextView tv_share;
    private TextView tv_back;
    private TextView tv_groupName;
    private TextView tvGourpPrice;
    private TextView tv_dikou;
    private LinearLayout ll_group_join;
    private View ll_allgroupteam;
    private View txt_join_group;
    private ImageView view_yiruarrow;
    private GridView gv_tuijian;
    private NestListView lv_suitgroup;
    private PullToRefreshScrollView obscrollview_body;
    private LinearLayout ll_preProduct;
    private TextView tv_preName;
    private TextView tv_preruler;
    int sizelistposition = 0;
    /**
     * Timer runs each TimerTask on a background thread of its own, so a task that changes views
     * has to pass that work to the main thread, for example through myhandler. A cancelled Timer
     * cannot take new tasks, so replace it rather than reuse it.
     */
    Timer timer;
    /**
     * A TimerTask can be scheduled only once, and scheduling it again throws
     * IllegalStateException. Each schedule call needs a newly created task.
     */
    private TimerTask task;
    private TextView tv_changetoimg;
    Button btn_cancel;
    Button btn_ok;
    AlertDialog.Builder adb;
    private TextView tv_yuanPrice;
    private TextView tv_ysPrice;
    private TextView tv_saleend;
    private TextView tv_plusPrice;
    private TextView tv_dingjin;
    private LinearLayout ll_plusprice;
    private TextView tv_weikuantime;
    private RelativeLayout rl_toolbar_gocar;
    private RelativeLayout rl_toolbar_kefu;
    private TextView btnAddCart2;
    private TextView btnbuy;
    private View mybody_laytout;
    private TextView tv_liucheng;
    private ImageView iv_labelyouxiang;
    private View view_tipline;
    private RelativeLayout rl_rigtremind;
    private TextView tv_setremind;
    private ArrayList<ScoreBean.Rate> allRateList;
    private ScoreBean scoreBean;
    private String currenturl;

    private RelativeLayout rl_notice;

    private FrameLayout view_groupteam;
    private LinearLayout ll_groupProduct;
    private TextView tv_group_orgPrice;

    private LinearLayout ll_groupkefu;
    private TextView btnaddCartgroup;
    private TextView btnbuggroup;
    private RelativeLayout rl_tuijiangroup;
    private RelativeLayout rl_commentgroup;
    private RelativeLayout rl_detailgroup;

    private ProductCommentAdapter adapter;
    private AksObjRecomBean aksUserRecomBean;
    private SelectAdapter annualSelectAdapter;
    private String[] annual_colorSpec_alias;
    private String[] annualcurrentproductskus;
    private ArrayList<Productinfo.Spec_values> annualsizeList;
    private RelativeLayout app_head_shop;
    private TextView btnAnnualBuy;
    private ImageView btn_deletepic;
    private TextView btndzBuy;
    private ArrayList<Productinfo.Spec_values> colorList;
    private EditText et_tzmessage;
    private FrameLayout fl_video;
    private FrameLayout fm_videoLayout;
    private View fm_video_product;
    private GroupTeamView groupTeamView;
    private LinearLayout groupproduct_load_faillayout;
    private ImageView iv_bdt_upload;
    private ImageView iv_bottomImg;
    private ImageView iv_brandbanner;
    private TextView iv_brandlabel;
    private TextView iv_brandname;
    private ImageView iv_cas_productimg;
    private ImageView iv_goTuanCart;
    private ImageView iv_killlabel;
    private ImageView iv_play;
    private ImageView iv_video_product;
    private LinearLayout ll_annualgroup;
    private LinearLayout ll_annualprice;
    private LinearLayout ll_bdt_group;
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
    private LinearLayout ll_shopinfoone;
    private LinearLayout ll_shopinfoown;
    private LinearLayout ll_showBigPic;
    private LinearLayout ll_titlelabel;
    private View ll_videoandimg;
    private TextView loadRateView;
    private View load_faillayout;
    private View load_layout;
    private PullToRefreshListView lv_productComments;
    private DisplayImageOptions options;
    private DisplayImageOptions options1;
    private RelativeLayout productdetailshop_body;
    private RatingBar rb_shushi;
    private RatingBar rb_waiguan;
    private RatingBar rb_zonghe;
    private RelativeLayout rl_activity;
    private RelativeLayout rl_annualcasgroup;
    private RelativeLayout rl_bottomannualfour;
    private RelativeLayout rl_bottomdzfive;
    private RelativeLayout rl_bottomgroup;
    private RelativeLayout rl_bottomone;
    private RelativeLayout rl_bottomthree;
    private RelativeLayout rl_bottomtwo;
    private RelativeLayout rl_brandgroup;
    private RelativeLayout rl_casgroup;
    private RelativeLayout rl_commentallgroup;
    private RelativeLayout rl_commenthaspicgroup;
    private RelativeLayout rl_commentjxgroup;
    private RelativeLayout rl_headerbg;
    private RelativeLayout rl_productgroup;
    private RelativeLayout rl_productinfogroup;
    private RelativeLayout rl_promo;
    private RelativeLayout rl_service;
    private RelativeLayout rl_total;
    private RelativeLayout rl_tuijianinfogroup;
    private SelectAdapter selectAdapter;
    private String shareimg;
    List<Productinfo.Spec_values> spec_valuesList;
    android.widget.Toast toast1;
    android.widget.Toast toast2;
    android.widget.Toast toast3;
    android.widget.Toast toast4;
    android.widget.Toast toast5;
    android.widget.Toast toast6;
    private TextView tv_annual_price;
    private TextView tv_annualprice;
    private TextView tv_commentallheadline;
    private TextView tv_commenthaspicheadline;
    private TextView tv_commentheadline;
    private TextView tv_commentjxheadline;
    private TextView tv_commentlabel;
    private TextView tv_detailheadline;
    private TextView tv_detaillabel;
    private TextView tv_galleryitemcount;
    private TextView tv_halfannualprice;
    private TextView tv_lookcomment;
    private TextView tv_nocomment;
    private TextView tv_nocommentgroup;
    private TextView tv_notuijiangroup;
    private TextView tv_productheadline;
    private TextView tv_productlabel;
    private TextView tv_selectActivityLabel;
    private TextView tv_selectLabel;
    private TextView tv_selectServiceLabel;
    private TextView tv_selectannualLabel;
    private TextView tv_selectpromoLabel;
    private TextView tv_stocknum;
    private TextView tv_storepick;
    private TextView tv_tuijianheadline;
    private TextView tv_tuijianlabel;
    private TextView tv_yxkaitonglabel;
    private View view_activityline;
    private View view_annualline;
    private View view_groupline;
    private View view_promoline;
    private View view_serviceline;
    private WebView webview_product_video;
    private CordovaWebView wv_detailinfogroup;
    private CordovaWebView wv_detailinfogroup1;
    private SelectAdapter xzSelectAdapter;
    private QuickAdapter<String> xzkAdapter;
    /**
     * Starts at 1, which matches the first entry of choise.
     */
    int selectCount = 1;
    String selectLabel = "";
    private boolean showbool = false;
    /**
     * Quantity choices are kept as strings, and position i holds the text of i + 1, from "1" at
     * position 0 to "9" at position 8. Convert an entry with Integer.parseInt before using it in
     * arithmetic.
     */
    private String[] choise = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * The two option labels are written as Unicode escapes so the source stays ASCII. An index
     * into this array picks the label, so keep the entries in this order when editing.
     */
    private String[] choiseAnnual = {"\u534a\u5e74\u53056\u4ef6", "\u5168\u5e74\u530512\u4ef6"};
    /**
     * Both positions start at 0, the first index of whatever list they point into.
     */
    private int contentposition = 0;
    private int contentCountposition = 0;
    private boolean playok = false;
    private boolean clickPlay = false;
    private int recLen = 0;
    private boolean buynow = false;

}
