package com.group;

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
import com.ixmenex.auto.tools.Toast;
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
import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.DzBigPicsActivity;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.aportraitactivity.ServerWebViewActivity;
import com.ixmenex.auto.aportraitactivity.ShopCarActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.tools.QiYuUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.dordavik.StorePickMapActivity;
import com.dordavik.YouXiangActivity;
import com.seldetia.camera.util.dialog.PhotoDialogActivity;
import permission.PermissionActivity;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import com.ixmenex.auto.aportraitactivity.DealCenterActivity;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.AksObjRecomParser;
import com.ixmenex.auto.parse.CarBuyNowParser;
import com.ixmenex.auto.parse.ProductCommentParser;
import com.ixmenex.auto.tools.Tools;
import com.group.parser.ProductDetailGroupInfoParser;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.cordova.Config;
import org.apache.cordova.CordovaWebViewClient;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListView;
import android.widget.ScrollView;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import com.ixmenex.auto.aportraitactivity.BigPicsActivity;
import com.ixmenex.auto.parse.PayPrePriceParser;
import com.ixmenex.auto.parse.ProductDetailParser;
import com.ixmenex.auto.parse.ProductSimpleParser;
import com.ixmenex.auto.parse.SaveAnnualParser;
import com.ixmenex.auto.tools.AksTools;
import com.ixmenex.auto.tools.LogPrinter;
import com.group.parser.TuanRemindParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView.InternalScrollViewSDK9;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView.ScrollViewListener;
import com.dordavik.RemindDialogActivity;
import com.ixmenex.auto.constants.Constant;
import android.graphics.BitmapFactory;
import android.util.Log;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.http.HttpHeader;
import com.ixmenex.auto.parse.AddFavoriteParser;
import com.ixmenex.auto.parse.AddKillParser;
import com.ixmenex.auto.parse.AddShopCarParser;
import com.ixmenex.auto.parse.DeleteFavoriteParser;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.HttpClientHelper;
import com.tendcloud.tenddata.TCAgent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import com.ixmenex.auto.adapter.ProductDetailHotListAdapter;
import com.ixmenex.auto.adapter.ProductDetailShopGalleryAdapter;
import com.ixmenex.auto.aportraitactivity.PreDealCenterActivity;
import com.ixmenex.auto.bean.AddKillBean;
import com.ixmenex.auto.bean.BrandDetailNewBean;
import com.ixmenex.auto.bean.CarBuyNowBean;
import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.bean.PayPrePriceBean;
import com.ixmenex.auto.bean.SaveAnnualBean;
import com.ixmenex.auto.bean.ShopCart;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.TypeArguTools;
import com.group.bean.GroupAddCartBean;
import com.group.bean.TuanRemindBean;
import com.dordavik.adapter.HomeProductMoreAdapter;
import android.app.Dialog;
import android.text.Spannable;
import android.view.LayoutInflater;
import com.ixmenex.auto.aportraitactivity.SuitDetailActivity;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.brarizo.mobile.BfdAgent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import android.graphics.Paint;
import com.ixmenex.auto.view.MyGridView;
import com.group.parser.AddGroupShopCarParser;
import android.app.Activity;
import android.view.ViewGroup;
import com.ixmenex.auto.parse.BrandDeatilNewParser;
import org.apache.cordova.CordovaPlugin;

/**
 * Screen for a group-buy product. It implements CordovaInterface because the two CordovaWebView
 * fields need a host that gives their plugins the activity and a thread pool.
 *
 * Product detail screen for group-buy goods. It implements CordovaInterface so that the detail tab
 * can be hosted in a CordovaWebView. All taps go through one shared listener.
 *
 * 团购详情
 *
 * 拼团产品详情页面
 *
 * Product detail screen for group buying. Both pickers store their choices in fields that are
 * shared with each other and with the confirm checks.
 */
@SuppressWarnings("deprecation")
public class GroupProductDetailActivity extends BaseActivity implements
		CordovaInterface {
	/**
	 * Comment list adapter. It is created when page 1 of a comment query arrives and wraps
	 * allRateList, so later pages only append to that list and call notifyDataSetChanged on this
	 * same adapter.
	 */
	private ProductCommentAdapter adapter;
	AlertDialog.Builder adb;
	private AksObjRecomBean aksUserRecomBean;
	/**
	 * All comment rows loaded so far for the current filter. A page-1 response clears it and
	 * refills it, and every later page appends to it, so it always holds pages 1..current_page in
	 * order.
	 */
	private ArrayList<ScoreBean.Rate> allRateList;
	private SelectAdapter annualSelectAdapter;
	private RelativeLayout app_head_shop;
	private Bitmap bitmap;
    TextView btnAddCart;                                                     //加入购物车
	private TextView btnAddCart2;
    private TextView btnAnnualBuy;                                       //计次商品购买
	Button btnBack;
	Button btnShare;

    Button btn_cancel;                                                        //预售操作：取消，ok

    private ImageView btn_deletepic;                                      //删除button
	Button btn_ok;
	private TextView btnaddCartgroup;
	private TextView btnbuggroup;
	private TextView btnbuy;
    private TextView btndzBuy;                                           //定制购买
	QuickAdapter colorAdapter;
	ArrayList<Productinfo.Spec_values> colorValues;
	/**
	 * Chosen color per slot, indexed by the integer tag on each color grid. The first picker
	 * opened creates it with 1 slot, or annualCount slots when productinfo.annual.enabled is "1".
	 * It is only allocated while null, so its length stays whatever that first picker chose for
	 * the life of the activity.
	 */
	Productinfo.Spec_values[] currentColors;

    /**
     * Chosen product variant per slot; a null entry means that slot is still incomplete. Every
     * confirm path checks the entries for null before reading product_id from entry 0. It is
     * allocated lazily with the same slot count as currentColors and shares its fixed length.
     */
    Productinfo.Spec_values[] currentProducts;
	/**
	 * The single size chosen in the picker, shared by all color slots. It is one of the objects
	 * from spec_valuesList, so its product_id, product_sku and product_count are whatever
	 * getSizeList last wrote onto that shared object.
	 */
	Productinfo.Spec_values currentSize;
	private int current_page;// 当前页面的page

    /**
     * Server path of the uploaded custom pattern, set by uploadimg on its worker thread. The
     * delete button resets it to empty, and goDzDealCenter then refuses a "bdt" order with an
     * upload prompt.
     */
    private String currenturl;
	private EditText et_tzmessage;
    private FrameLayout fl_video;                                        //视频播放界面
	private FrameLayout fm_videoLayout;

    // 视频布局
    private View fm_video_product;
	/**
	 * 轮播广告效果图
	 */
	MyGallery gallery;
	private GroupTeamView groupTeamView;
	/**
	 * Group-buy activity id taken from the launching Intent. It is sent with every group request,
	 * and if it is empty the group info is never requested, so the page keeps its normal layout.
	 */
	private String groupbuy_id;
	private LinearLayout groupproduct_load_faillayout;
	// body布局
	private RelativeLayout groupproductdetail_body;

    GridView gvRecommends;                                                //相关推荐商品
	// 推荐商品的gridview
	private GridView gv_tuijian;
	private boolean is_annual = false; //是否是年包
	private boolean is_dz = false; //是否是独家定制, true: 定制，false: 非定制


    ImageView ivLike;                                                    //喜欢图片
	private ImageView iv_bdt_upload;
	private ImageView iv_bottomImg;
	private ImageView iv_brandbanner;
	private TextView iv_brandlabel;
	private TextView iv_brandname;
	private ImageView iv_cas_productimg;
	private ImageView iv_goTuanCart;
	private ImageView iv_killlabel;
	private ImageView iv_labelyouxiang;
	private ImageView iv_play;
	private ImageView iv_video_product;
	LinearLayout llChoice;
	LinearLayout llTwoPrice;
	private View ll_allgroupteam;
    private LinearLayout ll_annualgroup;                                       //计次商品
	private LinearLayout ll_annualprice;
    private LinearLayout ll_bdt_group;                                          //定制背景图
	private LinearLayout ll_class;
    private LinearLayout ll_color;                                  //颜色
    private LinearLayout ll_commentdetail;                                      //布局

    private RelativeLayout ll_commentinfogroup;                       //评论详情
	private LinearLayout ll_groupProduct;
	private LinearLayout ll_group_join;
	private RelativeLayout ll_img;
	private RelativeLayout ll_kaitonggroup;
    private LinearLayout ll_leftbutton;                                      //正常底部
	private LinearLayout ll_nomalProduct;
    private LinearLayout ll_nomalgroup;                                        //普通商品
	private LinearLayout ll_nomalitem;
	private LinearLayout ll_nomalprice;
	private LinearLayout ll_nomalproductdetail;
	private LinearLayout ll_plusprice;
	private LinearLayout ll_preProduct;
	private LinearLayout ll_shopinfoone;
    private LinearLayout ll_shopinfoown;                                 //购物车与客服
    private LinearLayout ll_showBigPic;                                         //查看大图
    private LinearLayout ll_size;                                   //尺寸
	private LinearLayout ll_titlelabel;
    private View ll_videoandimg;                                                //布局

    RelativeLayout lladdlike;                                            //喜欢背景按钮
    private TextView loadRateView;                                          //视频加载rate
	private View load_faillayout;
	private View load_layout;

	// 评论listview
	private PullToRefreshListView lv_productComments;
    private NestListView lv_suitgroup;                                   //搭配套装
	private View mybody_laytout;
	private File mylocalFile;

    private PullToRefreshScrollView obscrollview_body;                   //整个详情页
	private DisplayImageOptions options;
	private DisplayImageOptions options1;
	/**
	 * Number of comment pages, rounded up from rate_count / page_size in the ScoreBean branch. It
	 * is compared with current_page to detect the last page.
	 */
	private int page_count;// 页数
	private int page_size;
	private ProductDetailGroupInfoBean productDetailGroupInfoBean;
	private ProductSimpleBean productSimpleBean;
	private String productid;
	Productinfo productinfo;
	private int rate_count;// 评价总数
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
	private RelativeLayout rl_commentgroup;
	private RelativeLayout rl_commenthaspicgroup;
	private RelativeLayout rl_commentjxgroup;
	private RelativeLayout rl_detailgroup;

    private RelativeLayout rl_headerbg;                                 //商品名称前面的图片
	private RelativeLayout rl_notice;
	private RelativeLayout rl_productgroup;
	private RelativeLayout rl_productinfogroup;
	private RelativeLayout rl_promo;
	private RelativeLayout rl_rigtremind;
	private RelativeLayout rl_service;
    private RelativeLayout rl_toolbar_gocar;                             //购物车按钮
    private RelativeLayout rl_toolbar_kefu;                              //客服按钮
	private RelativeLayout rl_total;
	private RelativeLayout rl_tuijiangroup;
    private RelativeLayout rl_tuijianinfogroup;                            //推荐商品
	private ScoreBean scoreBean;
	private SelectAdapter selectAdapter;
	private String shareimg;
	QuickAdapter sizeAdapter;
	List<Productinfo.Spec_values> sizeValues;
	List<Productinfo.Spec_values> spec_valuesList;
	List<Productinfo.Specs> specsList;
	/**
	 * Countdown task. onPause cancels it, and dotimer cancels it when recLen reaches zero.
	 */
	private TimerTask task;

	/**
	 * 撮合团 team_id
	 */
	private String team_id;
	/**
	 * Countdown timer. onPause cancels it, and so does dotimer when the time runs out. A cancelled
	 * java.util.Timer cannot schedule again, so restarting a countdown needs a new Timer.
	 */
	Timer timer;
	private TextView tvDesc;
	TextView tvGoodsNum;
	private TextView tvGourpPrice;

    TextView tvName;                                                     //商品名称
    TextView tvNotice;                                                   //商品描述
	TextView tvNowPrice;
    TextView tvOrgPrice;                                                 //商品原价
    TextView tvPrice;                                                    //商品价格
	private TextView tvTime;
	private TextView tvUser;
	private TextView tv_annual_price;
	private TextView tv_annualprice;
	// titlebar返回按钮
	private TextView tv_back;
	private TextView tv_changetoimg;
	private TextView tv_changetovideo;
    private TextView tv_color;                                           //颜色

    private TextView tv_commentallheadline;                              //全部评论
    private TextView tv_commenthaspicheadline;                           //有图片
    private TextView tv_commentheadline;                                 //评论头栏标签
	private TextView tv_commentjxheadline;
    private TextView tv_commentlabel;                                    //评论标签
    private TextView tv_detailheadline;                                  //详情头栏标签
    private TextView tv_detaillabel;                                     //详情标签
    private TextView tv_dikou;                                          //抵扣额度
    private TextView tv_dingjin;                                        //定金
	private TextView tv_dingzhibtn;
	private TextView tv_galleryitemcount;
	private TextView tv_groupName;
	private TextView tv_group_orgPrice;
	private TextView tv_h;
	private TextView tv_halfannualprice;
	private TextView tv_liucheng;
	private TextView tv_lookcomment;
	private TextView tv_m;

    private TextView tv_nocomment;                                               //无评论
    private TextView tv_nocommentgroup;                                          //无评论
    private TextView tv_notuijiangroup;                                //推荐商品、没数据展示
	private TextView tv_plusPrice;
	private TextView tv_preName;
	private TextView tv_preruler;
    private TextView tv_productheadline;                                 //产品头栏标签
    private TextView tv_productlabel;                                    //产品标签
	private TextView tv_s;
	private TextView tv_selectActivityLabel;

    private TextView tv_selectLabel;                                     //点击选择样式、颜色等
	private TextView tv_selectServiceLabel;
	private TextView tv_selectannualLabel;
	private TextView tv_selectpromoLabel;
	private TextView tv_setremind;
	// share
	private TextView tv_share;
	private TextView tv_size;
	private TextView tv_stocknum;

    private TextView tv_storepick;                                  //门店自提
	private TextView tv_time;
    private TextView tv_tuijianheadline;                                 //相关推荐头栏标签
    private TextView tv_tuijianlabel;                                    //相关推荐标签
	private TextView tv_weikuantime;
	private TextView tv_ysPrice;
	private TextView tv_yuanPrice;
	private TextView tv_yxkaitonglabel;
	private View txt_join_group;
	private View view_activityline;
	private View view_annualline;
	private View view_groupline;
	private FrameLayout view_groupteam;
	private View view_promoline;
	private View view_serviceline;
	private View view_tipline;
	private ImageView view_yiruarrow;


    // 视频
    private WebView webview_product_video;
	private CordovaWebView wv_detailinfogroup;
	// 详情HTML 网页
	private CordovaWebView wv_detailinfogroup1;
	private SelectAdapter xzSelectAdapter;
	private QuickAdapter<String> xzkAdapter;
	int sizelistposition = 0;
	// message 111 reports a successful share
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// OneKeyShareCallback.onComplete posts message 111. The Handler is created while the
			// activity is built, so it is bound to that thread's looper, and the toast runs there
			// whatever thread the share callback uses.
			if (message.what == 111) {
				Toast.makeText(GroupProductDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
			}
		}
	};
    /**
     * Quantity chosen in the pickers. The minus and plus buttons keep it between 1 and 9, a typed
     * value is read back through Tools.readCount on confirm, and the period picker's confirm
     * resets it to 1.
     */
    int selectCount = 1;
	/**
	 * Summary of the last confirmed choice, such as "Red/M/2". It is shown in tv_selectLabel, or
	 * in tv_selectannualLabel after the period picker.
	 */
	String selectLabel = "";
	/**
	 * Set to true when any variant of the loaded product has a count above zero. While it stays
	 * false the detail branch shows the add-to-cart button as sold out and disabled.
	 */
	private boolean showbool = false;
	/**
	 * Nine entries. In the shown dialogs only its length, 9, is used: it is passed to getDialog as
	 * the row count for the activity, promo and service lists.
	 */
	private String[] choise = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
	/**
	 * The two period labels offered by the period picker. goAnnualDealCenter maps index 0 to
	 * "half_annual" and index 1 to "annual", so their order must match that mapping.
	 */
	private String[] choiseAnnual = new String[]{"半年包","包年"};
	private int contentposition = 0;
	private int contentCountposition = 0;
    /**
     * Guards against a second favorite request while one is in flight. The favorite tap sets it
     * before calling addFavorite or delFavorite, and afterSuccessOrFail clears it when any request
     * finishes.
     */
    private boolean isrequestFav = false;
	private boolean playok = false;
	private boolean clickPlay = false;
	/**
	 * Number of color slots the pickers create when productinfo.annual.enabled is "1", so an
	 * annual order can hold three colors, one per slot.
	 */
	private int annualCount = 3;
    /**
     * Seconds left in the countdown. dotimer formats it into hours, minutes and seconds, then
     * decrements it by one per call.
     */
    private int recLen = 0;
	/**
	 * Lazy-load flags for the detail, comment and recommendation tabs. Each request is made only
	 * on the first visit to its tab, and later switches just change visibility.
	 */
	private boolean isLoadClickDetail = false;
	private boolean isLoadClickComment = false;
	private boolean isLoadClickTuijian = false ;
    /**
     * Set by the bottom buttons before a picker opens. When a ShopCart response arrives, true goes
     * straight to the cart screen and false shows the "added" dialog.
     */
    private boolean buynow = false;
    /**
     * 选择按钮传递的标记
     */
    private String chooselabel = "choose";
    /**
     * 评论页相关
     */
    private int pagenum = 1;
    /**
     * Comment filter sent to the server: "0" for all, "1" for the second filter tab, "2" for
     * comments with pictures. Pull refreshes reuse it, so paging stays inside the chosen filter.
     */
    private String type = "0";
    /**
     * Single click handler for most of the screen's views, chosen by view id. Each case either
     * toggles views, opens a screen, or hands off to a picker or a request method.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Read again on every tap, so a login finished elsewhere takes effect at once. Null or
            // blank means logged out. Some cases call trim() on it directly, so they expect a
            // non-null value from SharedPreferencesTools.
            final String usersession = SharedPreferencesTools.getInstance(GroupProductDetailActivity.this).getUsersession();
            // One Intent per tap. It is final so the permission callback below can still fill it
            // in and start it after the permission is granted.
            final Intent intent = new Intent();
            switch (view.getId()) {
                // Returns the custom pattern area to its empty state. currenturl becomes empty,
                // the placeholder is shown again and the upload image becomes tappable, undoing
                // what a successful uploadimg did.
                case R.id.btn_deletepic:
                    btn_deletepic.setVisibility(View.GONE);
                    iv_bdt_upload.setImageResource(R.drawable.img_upload);
                    currenturl = "";
                    ll_showBigPic.setVisibility(View.GONE);
                    iv_bdt_upload.setClickable(true);
                    break;
                case R.id.ll_showBigPic:
                    // The large-image view needs both the first banner picture and an uploaded
                    // pattern, because DzBigPicsActivity is given both. If either is missing the
                    // tap does nothing.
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
                    // Needs the CAMERA permission first. Once it is granted, a logged-out user
                    // goes to login; otherwise the photo picker opens with phototype 4 and request
                    // code 444, and onActivityResult passes the returned file path to uploadimg.
                    checkPermission(new PermissionActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            if (usersession == null || "".equals(usersession.trim())) {
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.setClass(GroupProductDetailActivity.this, LoginHomeActivity.class);
                                intent.putExtra("flag", "back");
                                startActivity(intent);
                                return;
                            }
                            intent.setClass(GroupProductDetailActivity.this, PhotoDialogActivity.class);
                            intent.putExtra("phototype", 4);//自定义图片上传
                            startActivityForResult(intent, 444);
                        }

                        @Override
                        public void checkAgin() {

                        }
                    }, R.string.perm_photo, 113, Manifest.permission.CAMERA);

                    break;
                case R.id.rl_toolbar_gocar:
                    // The record-map entry and the "currentpage" extra of 10 are the same pair the
                    // ShopCart response uses to open the cart. REORDER_TO_FRONT brings an existing
                    // cart screen forward instead of stacking a new one.
                    SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "10");
                    intent.putExtra("currentpage", 10);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(GroupProductDetailActivity.this, ShopCarActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_toolbar_kefu:
                    // Customer service needs the loaded product, because
                    // openServiceFromProductDetail is given productinfo and productSimpleBean. The
                    // user info is set up first, and the service opens only from its onSuccess
                    // callback.
                    if (productinfo == null) return;
                    final QiYuUtils myQiYuUtils = new QiYuUtils(GroupProductDetailActivity.this);
                    myQiYuUtils.setUnicornUserInfo(new QiYuUtils.LoadUserinfoListener() {
                        @Override
                        public void onSuccess(Void t) {
                            myQiYuUtils.openServiceFromProductDetail(productinfo, productSimpleBean);
                        }

                        @Override
                        public void onFailed(int code) {
                            Toast.makeText(GroupProductDetailActivity.this, "乎起客服失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Toast.makeText(GroupProductDetailActivity.this, "乎起客服失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                case R.id.rl_productgroup:
                    // Each tab case follows one pattern: the chosen label turns pink with its
                    // underline visible, the other three turn grey #666666 with the underline
                    // hidden, and exactly one of the four content panels is shown.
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
                    // Comments load only on the first visit to this tab, through showCommentInfo,
                    // which resets to page 1 of all comments. Later visits keep whatever list and
                    // filter were already there.
                    if (!isLoadClickComment) {
                        isLoadClickComment = true;
                        showCommentInfo();
                    }
                    break;
                case R.id.rl_commentallgroup:
                    // Each filter tab resets paging to page 1 and sets type before requesting, so
                    // the ScoreBean handler sees current_page 1 and replaces the list instead of
                    // appending to it.
                    tv_commentallheadline.setVisibility(View.VISIBLE);
                    tv_commentjxheadline.setVisibility(View.INVISIBLE);
                    tv_commenthaspicheadline.setVisibility(View.INVISIBLE);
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
                    if (!isLoadClickTuijian) {
                        isLoadClickTuijian = true;
                        showTuijian();
                    }
                    break;
                case R.id.lladdlike:
                    // A logged-out user is sent to login with code 10001, and on return
                    // onActivityResult reloads the detail so isSollection is fresh. isSollection
                    // "1" means already favorited, so the tap removes it; anything else adds it.
                    if (usersession == null || "".equals(usersession.trim())) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginHomeActivity.class);
                        intent.putExtra("flag", "back");
                        startActivityForResult(intent, 10001);
                        return;
                    }
                    if (productinfo == null) return;
                    // Drops repeat taps while a favorite request is pending; afterSuccessOrFail
                    // clears the flag.
                    if (isrequestFav) return;
                    isrequestFav = true;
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
                    // While ms_status is non-empty and not "started", taps on the spec row are
                    // ignored. An empty or null status, or "started", lets the picker open.
                    if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && !"started".equals(productinfo.ms_status)) {
                        return;
                    }

                    if (usersession == null || "".equals(usersession)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginHomeActivity.class);
                        intent.putExtra("flag", "back");
                        startActivity(intent);
                        return;
                    }
                    // Opens the picker in "choose" mode, which shows both add-to-cart and buy when
                    // buy is false.
                    popColorSizeAndNumPicker(false, chooselabel);
                    break;
                case R.id.rl_annualcasgroup:
                    if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && !"started".equals(productinfo.ms_status)) {
                        return;
                    }

                    if (usersession == null || "".equals(usersession)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginHomeActivity.class);
                        intent.putExtra("flag", "back");
                        startActivity(intent);
                        return;
                    }
                    popAnnualColorSizeAndNumPicker();
                    break;
                case R.id.iv_goTuanCart:
                    // Logged-in users go to MyGroupActivity for this groupbuy_id. A null session
                    // would throw at trim() here, so this relies on a non-null stored session.
                    if (TextUtils.isEmpty(usersession.trim())) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginHomeActivity.class);
                        intent.putExtra("flag", "back");
                        startActivity(intent);
                        break;
                    }
                    intent.setClass(GroupProductDetailActivity.this, MyGroupActivity.class);
                    intent.putExtra("groupbuy_id", groupbuy_id);
                    startActivity(intent);
                    break;
                // Login uses request code 1004, which onActivityResult answers with a detail
                // reload.
                case R.id.ll_kaitonggroup:
                    if (TextUtils.isEmpty(usersession)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginHomeActivity.class);
                        intent.putExtra("flag", "back");
                        startActivityForResult(intent, 1004);
                        break;
                    }
                    intent.setClass(GroupProductDetailActivity.this, YouXiangActivity.class);
                    startActivity(intent);
                    break;

                case R.id.btnAddCart:
                case R.id.btnAddCart2:
                    // Custom products go straight to goDealCenter in add mode; the rest open the
                    // picker with one "加入购物车" confirm button, because the mode argument is empty.
                    buynow = false;
                    if (is_dz) {//定制进
                        goDealCenter(usersession, buynow);
                    } else {//单规格 多规格进
                        popColorSizeAndNumPicker(buynow, "");
                    }
                    break;
                case R.id.btnAnnualBuy:
                    popAnnualColorSizeAndNumPicker();
                    break;
                // The custom order proceeds only when every slot already holds a product.
                // Otherwise the picker reopens, and its confirm fills the slots, so the next tap
                // reaches goDzDealCenter.
                case R.id.btndzBuy:
                    //判断当前产品是否有没选择的
                    buynow = false;
                    if (currentProducts == null || currentProducts.length < 1) {
                        popColorSizeAndNumPicker(buynow, "");
                        return;
                    }
                    for (Productinfo.Spec_values currentProduct : currentProducts) {
                        if (currentProduct == null) {
                            popColorSizeAndNumPicker(buynow, "");
                            return;
                        }
                    }

                    goDzDealCenter(usersession);
                    break;
                // Opens the picker with a single "立即购买" button; sureChoose then passes true to
                // goDealCenter, which ends in addCart with isBuyNow true.
                case R.id.btnbuy:
                    buynow = true;
                    popColorSizeAndNumPicker(buynow, "");
                    break;
                // Logged-in users open the group picker in add mode. Its confirm sends
                // requestAddGroupCart with clickbuy false, so the GroupAddCartBean response only
                // shows a toast.
                case R.id.btnaddCartgroup:
                    if (TextUtils.isEmpty(usersession.trim())) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginHomeActivity.class);
                        intent.putExtra("flag", "back");
                        startActivity(intent);
                    } else {
                        buynow = false;
                        popGroupColorSizeAndNumPicker(buynow);

                    }
                    break;
                // For a single-product activity: before group_buy_start_time it sends a reminder
                // request, but only if is_remind is still false; strictly between start and end it
                // opens the group picker. When now_time equals the start time exactly, or is at or
                // past the end, neither branch runs and the tap does nothing.
                case R.id.btnbuggroup:
                    if (TextUtils.isEmpty(usersession)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.setClass(GroupProductDetailActivity.this, LoginHomeActivity.class);
                        intent.putExtra("flag", "back");
                        startActivity(intent);
                        return;
                    } else {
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


                // Opens a new instance of this screen for the same product with is_dz true, so its
                // detail request asks for the custom variant.
                case R.id.tv_dingzhibtn:
                    intent.setClass(GroupProductDetailActivity.this, GroupProductDetailActivity.class);
                    intent.putExtra("productid", productid);
                    intent.putExtra("is_dz", true);
                    startActivity(intent);
                    break;
                // Needs a non-empty presale rule URL, which opens in WebViewActivity under a fixed
                // title.
                case R.id.tv_preruler:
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
                // The cover is tapped: the video URL loads into the web view, which is resumed
                // because changeToVideo and onPause pause it. The cover is then swapped for the
                // player.
                case R.id.fm_video_product:
                    loadvideo(productinfo.video_path);
                    webview_product_video.onResume();
                    fm_video_product.setVisibility(View.GONE);
                    webview_product_video.setVisibility(View.VISIBLE);
                    break;
                // Store pickup always sends goods_id. It adds product_id from slot 0 only when
                // every slot is filled, so a product with unfinished specs is looked up by goods
                // only.
                case R.id.tv_storepick:
                    if(productinfo==null)return;
                    if (currentProducts == null || currentProducts.length < 1) {
                        intent.setClass(GroupProductDetailActivity.this, StorePickMapActivity.class);
                        intent.putExtra("goods_id", productid);
                        startActivity(intent);
                        return;
                    }
                    for (Productinfo.Spec_values currentProduct : currentProducts) {
                        if (currentProduct == null) {
                            //商品有规格 但是没有选择满 则不传product_id
                            intent.setClass(GroupProductDetailActivity.this, StorePickMapActivity.class);
                            intent.putExtra("goods_id", productid);
                            startActivity(intent);
                            return;
                        }
                    }
                    intent.setClass(GroupProductDetailActivity.this, StorePickMapActivity.class);
                    intent.putExtra("goods_id", productid);
                    intent.putExtra("product_id", currentProducts[0].product_id);
                    startActivity(intent);
                    break;
            }
        }
    };
	String xzkSelected = "";
	
	/**
	 * Cached pool handed to Cordova plugins through getThreadPool.
	 */
	final private ExecutorService threadPool = Executors.newCachedThreadPool();
	/**
	 * Allows one reload of a failing URL. It is shared by both Cordova web views and is never set
	 * back to true, so only the first page error in the whole activity is retried.
	 */
	boolean flag = true;
	/**
	 * Period label chosen in the period picker, one of choiseAnnual. An empty value blocks both
	 * the picker's confirm and goAnnualDealCenter.
	 */
	private String currentLimitTime = "";


	/**
	 * Set by sureGroupChoose when a multi-person group purchase uses the cart request as a buy.
	 * The GroupAddCartBean branch then opens MyGroupActivity and clears it; otherwise it only
	 * shows a toast.
	 */
	private boolean clickbuy=false;

	/**
	 * Asks the server how to complete an immediate purchase. sku has the form
	 * "product:<id>:<count>", for example "product:123:2", and the CarBuyNowBean reply's redirect
	 * of "car" or "checkout" decides the next screen.
	 */
	private void requestCarbuynow(String sku) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sku", sku);
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				CarBuyNowParser.class, params, HttpType.CAR_BUYNOW, 100);
	}

	/**
	 * Custom checkout. It first requires every slot to be filled, then login, then content that
	 * depends on dz_type: typed text for "tz", an uploaded pattern for "bdt", a chosen
	 * constellation for "xzk". The order screen then gets that content, slot 0's product_id and
	 * selectCount. For example, "tz" with "AB12" typed sends dz_content "AB12".
	 */
	private void goDzDealCenter(String loginuserid) {
		if (currentProducts == null || currentProducts.length < 1) {
			Toast.makeText(GroupProductDetailActivity.this, "请先选择颜色或尺码",
					Toast.LENGTH_SHORT).show();
			return;
		}
		for (Productinfo.Spec_values sv : currentProducts) {
			if (sv == null) {
				Toast.makeText(GroupProductDetailActivity.this, "请先选择颜色或尺码",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		if (loginuserid == null || "".equals(loginuserid.trim())) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setClass(GroupProductDetailActivity.this,
					LoginHomeActivity.class);
			intent.putExtra("flag", "back");
			startActivity(intent);
		} else {
			// Each custom type must carry its content before checkout; any other dz_type value
			// skips the check and sends no dz_content.
			if ("tz".equals(productinfo.dz_type)) {
				if (TextUtils.isEmpty(et_tzmessage.getText().toString().trim())) {
					Toast.makeText(GroupProductDetailActivity.this,
							"请输入要定制的字母或数字，限6个字符", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			} else if ("bdt".equals(productinfo.dz_type)) {
				if (TextUtils.isEmpty(currenturl)) {
					Toast.makeText(GroupProductDetailActivity.this, "请上传图案",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}else if ("xzk".equals(productinfo.dz_type)) {
				if (TextUtils.isEmpty(xzkSelected)) {
					Toast.makeText(GroupProductDetailActivity.this, "请选择星座",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}


			// dz_content follows the same dz_type branches as the checks above, so only a checked
			// value is ever sent.
			Intent intent = new Intent();
			intent.setClass(GroupProductDetailActivity.this,
					DealCenterActivity.class);
			intent.putExtra("is_dz", is_dz);
			intent.putExtra("dz_type", productinfo.dz_type);
			if ("tz".equals(productinfo.dz_type)) {
				intent.putExtra("dz_content", et_tzmessage.getText().toString()
						.trim() + "");
			} else if ("bdt".equals(productinfo.dz_type)) {
				intent.putExtra("dz_content", currenturl);
			}else if ("xzk".equals(productinfo.dz_type)) {
				intent.putExtra("dz_content", xzkSelected+ "");
			}
			intent.putExtra("product_id", currentProducts[0].product_id);
			intent.putExtra("number", selectCount + "");
			startActivity(intent);
		}
	}
	/**
	 * Highlights the detail tab and shows the first Cordova view. The page loads only on the first
	 * visit, and only if product_multidesc is non-empty.
	 */
	private void showDetailInfo() {
		tv_productlabel.setTextColor(Color.parseColor("#666666"));
		tv_productheadline.setVisibility(View.INVISIBLE);

		tv_detaillabel.setTextColor(getResources().getColor(R.color.pink));
		tv_detailheadline.setVisibility(View.VISIBLE);

		tv_commentlabel.setTextColor(Color.parseColor("#666666"));
		tv_commentheadline.setVisibility(View.INVISIBLE);

		tv_tuijianlabel.setTextColor(Color.parseColor("#666666"));
		tv_tuijianheadline.setVisibility(View.INVISIBLE);


		rl_productinfogroup.setVisibility(View.GONE);
		wv_detailinfogroup.setVisibility(View.VISIBLE);
		ll_commentinfogroup.setVisibility(View.GONE);
		rl_tuijianinfogroup.setVisibility(View.GONE);

		// Later visits reuse the page already loaded, and the once-only web-view error retry stays
		// spent.
		if (!isLoadClickDetail) {
			isLoadClickDetail = true;
			if (productinfo != null && productinfo.product_multidesc != null
					&& !"".equals(productinfo.product_multidesc)) {
				showDetailInfo(productinfo.product_multidesc);

			}
		}
	}

	/**
	 * Annual checkout. Logged-out users go to login. Otherwise it joins every slot's sku through
	 * getGoodsSku; an empty result means a slot is missing, so the picker reopens. A missing
	 * period shows a toast. It then maps the period label to the year parameter and sends
	 * requestSaveAnnual.
	 */
	private void goAnnualDealCenter(String loginuserid) {
		if (loginuserid == null || "".equals(loginuserid.trim())) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setClass(GroupProductDetailActivity.this,
					LoginHomeActivity.class);
			intent.putExtra("flag", "back");
			startActivity(intent);
		} else {

			String goodssku = getGoodsSku(currentProducts);

			if (TextUtils.isEmpty(goodssku)) {
				Toast.makeText(GroupProductDetailActivity.this, "请先选择颜色或尺码",
						Toast.LENGTH_SHORT).show();
				popAnnualColorSizeAndNumPicker();


				return;
			}
			if (TextUtils.isEmpty(currentLimitTime)) {
				Toast.makeText(GroupProductDetailActivity.this, "请先选择期限",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String annualType = "";
			// Example: currentLimitTime equal to choiseAnnual[0] sends "half_annual",
			// choiseAnnual[1] sends "annual". Any other value leaves the year parameter as an
			// empty string.
			if (choiseAnnual[0].equals(currentLimitTime)) {
				annualType = "half_annual";
			} else if (choiseAnnual[1].equals(currentLimitTime)) {
				annualType = "annual";
			}
			requestSaveAnnual(goodssku, productid, annualType);

		}
	}
	/**
	 * Loads recommendations for this product. The result arrives as an AksObjRecomBean and fills
	 * gv_tuijian.
	 */
	private void showTuijian (){

		requestAks_userRecom();
	}

	/**
	 * isLoadInbackgroud is false here, while the other requests use the default config. The reply
	 * is parsed by AksObjRecomParser.
	 */
	private void requestAks_userRecom() {
		DataRequestConfig config = new DataRequestConfig();
		config.isLoadInbackgroud = false;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("resource", "simple");
		params.put("productid",productid);
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this, config);
		mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST,
				AksObjRecomParser.class, params, HttpType.AKS_OBJRECOM, 100);
	}
	/**
	 * Normal add or buy. Logged-out users go to login with 10004 when buying and 10002 when
	 * adding, and onActivityResult then retries addCart with the matching isBuyNow. Logged-in
	 * users need slot 0 filled, and otherwise the picker reopens.
	 */
	private void goDealCenter(String loginuserid, boolean isBuynow) {


		if (loginuserid == null || "".equals(loginuserid.trim())) {
			if (isBuynow){
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(GroupProductDetailActivity.this, LoginHomeActivity.class);
				intent.putExtra("flag", "back");
				startActivityForResult(intent, 10004);
			} else{
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(GroupProductDetailActivity.this,LoginHomeActivity.class);
				intent.putExtra("flag", "back");
				startActivityForResult(intent, 10002);
			}
		} else {
			// Only slot 0 is checked here, because addCart only ever uses currentProducts[0].
			if (currentProducts == null || currentProducts.length < 1) {
				Toast.makeText(GroupProductDetailActivity.this, "请先选择颜色或尺码",
						Toast.LENGTH_SHORT).show();
				popColorSizeAndNumPicker(false, "");

				return;
			}
			if (currentProducts[0] == null) {
				Toast.makeText(GroupProductDetailActivity.this, "请先选择颜色或尺码",
						Toast.LENGTH_SHORT).show();

				popColorSizeAndNumPicker(false, "");

				return;
			}

			addCart(true, isBuynow);
		}
	}
	/**
	 * Starting the comment tab always begins at page 1 of all comments, and the fields are reset
	 * so later pull refreshes stay on the "all" filter.
	 */
	private void showCommentInfo() {
		pagenum = 1;
		type = "0";
		requestComment(1, 0, productid, "0");
	}


	/**
	 * Sends one page of comments for a filter. isload 0 builds DataRequestTask with false and any
	 * other value with true; the tab taps pass 0 and the pull refreshes pass 1. The reply is a
	 * ScoreBean handled in inflateContentViews.
	 */
	private void requestComment(int pageno, int isload, String productid, String type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goodsid", productid);
		params.put("pageno", pageno + "");
		params.put("type", type);
		// Only the boolean given to DataRequestTask differs between the two branches.
		if (isload == 0) {
			mRequestTask = new DataRequestTask(GroupProductDetailActivity.this, false);
		} else {
			mRequestTask = new DataRequestTask(GroupProductDetailActivity.this, true);
		}
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				ProductCommentParser.class, params, HttpType.SHOWCOMMENT, 100);
	}

	/**
	 * Loads the product's multi-description URL into the first Cordova view.
	 */
	private void showDetailInfo(String url) {
		initCordovaWeb(wv_detailinfogroup, url);

	}

	/**
	 * Prepares a Cordova web view and loads weburl. Config is read first because init needs its
	 * plugin entries, whitelists and preferences. Cache and history are cleared so each load
	 * starts fresh, and settings are applied before init and loadurl.
	 */
	private void initCordovaWeb(final CordovaWebView cordovawebview, final String weburl){
		Config.init(this);
		cordovawebview.clearCache(true);
		cordovawebview.clearHistory();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cordovawebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //5.0以上混合页面只允许加载http图片等被动内容，不加载http脚本(5.0以下默认允许，5.0+默认禁止)
		}
		cordovawebview.getSettings().setUseWideViewPort(true);
		cordovawebview.getSettings().setLoadWithOverviewMode(true);

		initWebViewSettings(cordovawebview);
		cordovawebview.init(this,new CordovaWebViewClient(this, cordovawebview) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Tools.filterUrl gets first chance at each navigation. When it returns true the
				// load is consumed; otherwise the URL gets the source=app mark before the web view
				// handles it.
				if (Tools.filterUrl(GroupProductDetailActivity.this, view, url)) {
					return true;
				}

				return super.shouldOverrideUrlLoading(view, handleUrl(url));

			}

			@Override
			public void onReceivedSslError(WebView view,
										   final SslErrorHandler handler, SslError error) {
				// Any SSL error cancels that load, and no certificate exception is made.
				handler.cancel();
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The first error in this activity reloads the failing URL once and then clears
				// flag, so a URL that fails again cannot loop.
				if (flag) {
					cordovawebview.loadUrl(failingUrl);
					flag = false;
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Paired with onPageStarted, so the loading dialog is shown for each page load and
				// hidden when that load finishes.
				super.onPageFinished(view, url);
				dismissLoadingDialog();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoadingDialog(getString(R.string.refreshing));
			}

		},null,Config.getPluginEntries(),Config.getWhitelist(),Config.getExternalWhitelist(), Config.getPreferences());

		loadurl(cordovawebview, weburl);

	}

	/**
	 * Adds source=app unless the URL already contains it. Example: "page?id=7" becomes
	 * "page?id=7&source=app", and "page" becomes "page?source=app".
	 */
	private String handleUrl(String url) {
		if (!url.contains("source=app")) {
			if (url.contains("?")) {
				url += "&source=app";
			} else {
				url += "?source=app";
			}
		}
		return url;
	}

	/**
	 * JavaScript, DOM storage and databases are on for the detail pages. Cache mode LOAD_NO_CACHE
	 * matches the cache clearing in initCordovaWeb.
	 */
	private void initWebViewSettings(CordovaWebView wv) {
		wv.getSettings().setAllowFileAccess(true);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setAllowFileAccess(true);
		wv.getSettings().setAppCacheEnabled(true);
		wv.getSettings().setDomStorageEnabled(true);
		wv.getSettings().setDatabaseEnabled(true);
	}
	/**
	 * Null and empty URLs are skipped: for null, "".equals fails, but url != null is then false. A
	 * URL whose host matches the listed host, or which matches the listed store URLs, opens
	 * outside the app; anything else loads in place.
	 */
	private void loadurl(CordovaWebView view, String url) {
		if (!"".equals(url) && url != null) {
			// A URL with no host makes getHost() return null, so the host comparison in the
			// condition below needs an absolute URL.
			Uri uri = Uri.parse(url);

			// 这些页面交给外部浏览器打开
			if(uri.getHost().equals("xiaoqu.qq.com")||url.equals("https://m.store.example/method/measuresize")||url.contains("https://m.store.example/index/talker")){
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

				startActivity(intent);
				// Opening one of the listed pages externally also closes this detail screen.
				GroupProductDetailActivity.this.finish();
			}
			else {
				// Cookies for the user id are synced for the marked URL before it loads, so the
				// page request carries them. The same handleUrl form is then loaded, after trim.
				Tools.syncCookie(view, this, handleUrl(url),
						SharedPreferencesTools.getInstance(this).getUserId());
				view.loadUrl(handleUrl(url).trim());
			}
		}
	}





	/**
	 * Byte size of a decoded bitmap on each API level. Example: a 1000x1000 ARGB_8888 bitmap gives
	 * 4,000,000 bytes on any path. On API 19 and later, the allocation size can be larger than the
	 * pixel data only for a reused bitmap.
	 */
	public static int getBitmapSize(Bitmap bitmap){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return bitmap.getAllocationByteCount();
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
			return bitmap.getByteCount();
		}
		// Before API 12 the size is rows times row stride, which matches getByteCount.
		return bitmap.getRowBytes() * bitmap.getHeight();                //earlier version
	}

	


	


	/**
	 * Sets the base activity's layout flags before the body is built: no info or title bar, a
	 * navigate bar, footer style 2, and the body shown at once with no loading page, because
	 * process toggles its own load_layout.
	 */
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar=true;
		footerstyle=2;
		mShowBody = true;
		isShowLoadingPage=false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Leaving the screen stops the countdown and the video. changeToImg pauses the video web view
	 * and shows the gallery, so coming back shows images until the user switches to video again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Timer.cancel and TimerTask.cancel both stop future runs; neither can be scheduled again
		// afterwards.
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}

		// Pauses playback in the video web view while the activity is not visible.
		webview_product_video.onPause();
		changeToImg();
	}
	/**
	 * The group info is not requested here; the detail branch of inflateContentViews asks for it
	 * once the product has loaded.
	 */
	@Override
	protected void requestNetData() {
		requestProductDetail(productid);
		requestShareProductInfo();


	}
	/**
	 * The reply is a ProductDetailGroupInfoBean, which sets the group layout, the buy button text
	 * and its width.
	 */
	private void requestGroupInfo(String groupbuy_id, String productid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("groupbuy_id", groupbuy_id);
		params.put("goods_id", productid);
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				ProductDetailGroupInfoParser.class, params, HttpType.TUAN_GOODSINFO, 100);
	}

	/**
	 * Starts in the loading state: load_layout shown, body and failure views hidden until the
	 * detail arrives. Intent extras are read before initViews and doListener, because
	 * requestNetData and the click handlers use productid and the flags.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		load_layout=findViewById(R.id.load_layout);
		mybody_laytout=findViewById(R.id.body_layout);
		load_faillayout=findViewById(R.id.load_faillayout);
		load_layout.setVisibility(View.VISIBLE);
		mybody_laytout.setVisibility(View.GONE);
		load_faillayout.setVisibility(View.GONE);
		tv_share =(TextView)findViewById(R.id.tv_share);
		tv_back=(TextView)findViewById(R.id.tv_back);
		// productid, is_annual and is_dz decide the detail request, and groupbuy_id and team_id
		// decide the group requests.
		productid=getIntent().getStringExtra("productid");
		is_annual = getIntent().getBooleanExtra("is_annual", false);
		is_dz = getIntent().getBooleanExtra("is_dz", false);
		groupbuy_id = getIntent().getStringExtra("groupbuy_id");
		team_id = getIntent().getStringExtra("team_id");
		// initViews must run before doListener, because doListener sets listeners on views such as
		// gv_tuijian and gallery that initViews finds.
		initViews();
		doListener();
		// options is used for the main images; options1 adds a placeholder for both loading and
		// failure, and is used for list thumbnails and the brand logo.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list)
				.showImageOnFail(R.drawable.pic_default_product_list).build();
	}

	/**
	 * Share customizer: for the platform named "Wechat" the share becomes a mini-program card
	 * whose path carries productid and whose image is shareimg. Other platforms keep the fields
	 * set in showShare.
	 */
	public class ShareContentCustomizeDemo implements
			ShareContentCustomizeCallback {
		// 微信好友分享为小程序
		@Override
		public void onShare(Platform platform,
				cn.sharesdk.framework.Platform.ShareParams paramsToShare) {

			if (platform.getName().equals("Wechat")) {
				paramsToShare.setImageUrl(shareimg);
				paramsToShare.setShareType(Platform.SHARE_WXMINIPROGRAM);
				paramsToShare.setWxUserName("YOUR_WX_MINIPROGRAM_ID");
				paramsToShare.setWxPath("Index/pages/goodsDetail/goodsDetail?goods_id=" + productid);
			}
		}
	}

	/**
	 * Share result listener: completion posts message 111 so myhandler shows the success toast;
	 * errors and cancels are only logged.
	 */
	public class OneKeyShareCallback implements PlatformActionListener {

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> stringObjectHashMap) {
			// Only the message id is sent, so myhandler needs nothing but what = 111.
			myhandler.sendEmptyMessage(111);
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			LogPrinter.debugError("onError" + throwable);
		}

		@Override
		public void onCancel(Platform platform, int action) {
			LogPrinter.debugError("cancel");
		}

	}

	/**
	 * Sets the listeners that mOnClickListener does not cover: list items, pull refreshes, header
	 * scroll, back, share, gallery and the flash-sale remind area.
	 */
	private void doListener() {
		// position indexes aksUserRecomBean.objRecom, the same list HomeProductMoreAdapter was
		// built from, so row and product match.
		gv_tuijian.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 推荐商品
				if (aksUserRecomBean.objRecom != null
						&& aksUserRecomBean.objRecom.size() > 0) {
					Intent intent = new Intent(
							GroupProductDetailActivity.this,
							GroupProductDetailActivity.class);
					intent.putExtra("productid",
							aksUserRecomBean.objRecom.get(position).pid);
					startActivity(intent);
				}

			}
		});
		// 评论列表下拉刷新
		lv_productComments
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					// A pull-down restarts at page 1 of the current filter and sets mode BOTH,
					// which turns pull-up back on after the last page limited the list to
					// PULL_FROM_START.
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 下拉刷新的事件
						pagenum = 1;
						requestComment(pagenum, 1, productid, type);
						lv_productComments.setMode(Mode.BOTH);

					}

					// A pull-up asks for pagenum, which the previous ScoreBean set to current_page
					// + 1, so it fetches the next page.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// 上拉刷新的事件
						requestComment(pagenum, 1, productid, type);

					}
				});
		// The body only offers a pull from the end, labeled in initViews as "pull up for details".
		// The pull-down callback below is therefore empty.
		obscrollview_body.setMode(Mode.PULL_FROM_END);
		obscrollview_body
				.setOnRefreshListener(new OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

						wv_detailinfogroup1.setVisibility(View.VISIBLE);

						if (productinfo != null
								&& productinfo.product_multidesc != null
								&& !"".equals(productinfo.product_multidesc)) {
							initCordovaWeb(wv_detailinfogroup1,
									productinfo.product_multidesc);
						}

						// After the first pull-up the second detail view is shown and loaded, and
						// the mode becomes DISABLED, so the pull happens only once.
						obscrollview_body.onRefreshComplete();
						obscrollview_body.setMode(Mode.DISABLED);

					}

				});
		((InternalScrollViewSDK9) obscrollview_body.getRefreshableView())
				.setScrollViewListener(new ScrollViewListener() {

					@Override
					public void onScrollChanged(int y) {
						// y is in pixels. Past 300 the title labels appear and the header turns
						// white; at 300 or less they hide and the header turns transparent.
						if (y > 300) {
							ll_titlelabel.setVisibility(View.VISIBLE);
							rl_headerbg.setBackgroundColor(Color
									.parseColor("#ffffff"));
						} else {
							ll_titlelabel.setVisibility(View.GONE);
							rl_headerbg.setBackgroundColor(Color
									.parseColor("#00000000"));
						}

					}
				});
		tv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		// Share needs at least one banner. It records the share event with its own fixed key, then
		// showShare checks that the share info has loaded.
		tv_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (productinfo != null
						&& productinfo.product_bannerList != null
						&& productinfo.product_bannerList.size() > 0) {
					AksTools aksTools = new AksTools(
							GroupProductDetailActivity.this);
					aksTools.requestUserRecord("ap-18120515-637559",
							productid);
					showShare();
				}
			}
		});

		// position indexes productinfo.hotlist, the list that ProductDetailHotListAdapter was
		// given in the detail branch.
		gvRecommends.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(GroupProductDetailActivity.this,
						GroupProductDetailActivity.class);
				intent.putExtra("productid",
						productinfo.hotlist.get(position).id);
				startActivity(intent);

			}
		});
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (productinfo != null
						&& productinfo.product_bannerList != null
						&& productinfo.product_bannerList.size() > 0) {
					// position is zero-based, so the first of five banners reads "1/5".
					tv_galleryitemcount.setText(position + 1 + "/"
							+ productinfo.product_bannerList.size());
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// Opens the full-screen viewer at the tapped banner, passing the whole banner list as a
		// Serializable extra.
		gallery.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(GroupProductDetailActivity.this,
						BigPicsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("selected", position);
				bundle.putSerializable("extras",
						productinfo.product_bannerList);
				intent.putExtras(bundle);
				startActivity(intent);

			}

		});

		// When the flash sale has started, this area acts as a buy button: login with code 10002
		// when logged out, otherwise goDealCenter in add mode. Before the start it sets a
		// reminder.
		rl_rigtremind.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("started".equals(productinfo.ms_status)) {
					String session = SharedPreferencesTools.getInstance(
							GroupProductDetailActivity.this).getUsersession();
					if (session == null || "".equals(session.trim())) {
						Intent intent = new Intent();
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.setClass(GroupProductDetailActivity.this,
								LoginHomeActivity.class);
						intent.putExtra("flag", "back");
						startActivityForResult(intent, 10002);

					} else
						goDealCenter(session, false);
				} else {
					setRemind();
				}

			}
		});

	}

	/**
	 * Flash-sale reminder. Logged-out users go to login with 10003, and onActivityResult repeats
	 * this check. If an SMS is already set, nothing happens. tip_flag true opens the reminder
	 * dialog with code 333; false shows a toast that the sale is about to start.
	 */
	private void setRemind() {
		if (productinfo != null && productinfo.miaosha != null) {
			String session = SharedPreferencesTools.getInstance(
					GroupProductDetailActivity.this).getUsersession();
			if (session == null || "".equals(session.trim())) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(GroupProductDetailActivity.this,
						LoginHomeActivity.class);
				intent.putExtra("flag", "back");
				startActivityForResult(intent, 10003);

			} else {
				// send_sms_flag true means a reminder already exists, so the tap does nothing.
				if (!productinfo.miaosha.send_sms_flag) {
					if (productinfo.miaosha.tip_flag) {
						Intent intent = new Intent(
								GroupProductDetailActivity.this,
								RemindDialogActivity.class);
						intent.putExtra("mid", productinfo.miaosha.mid);
						intent.putExtra("goods_id", productid);
						startActivityForResult(intent, 333);
					} else {
						Toast.makeText(
								GroupProductDetailActivity.this,
								"亲，秒杀活动就要开始了，请您准备好抢购哦！！", Toast.LENGTH_SHORT)
								.show();
					}

				}
			}

		}
	}

	private void showShare() {
		if (productSimpleBean == null) {
			Toast.makeText(GroupProductDetailActivity.this, "分享失败",
					Toast.LENGTH_SHORT).show();
		} else {
			// The shared image is the local file that the ProductSimpleBean branch saves on a
			// background thread. Until that file exists, mylocalFile is null and the network URL
			// shareimg is shared instead.
			OnekeyShare oks = new OnekeyShare();

			// 关闭sso授权
			oks.disableSSOWhenAuthorize();
			// title标题
			oks.setTitle(productSimpleBean.sharetitle);
			// titleUrl是标题的网络链接
			oks.setTitleUrl(productSimpleBean.share_url);
			// text是分享文本
			oks.setText(productSimpleBean.sharedesc);
			// 有本地图片时用本地路径，否则用网络图片
			if (mylocalFile != null) {
				oks.setImagePath(mylocalFile.getAbsolutePath());
			} else {
				oks.setImageUrl(shareimg);
			}

			oks.setUrl(productSimpleBean.share_url);
			// site是分享此内容的网站名称
			oks.setSite(getString(R.string.app_name));

			// 将快捷分享的操作结果将通过OneKeyShareCallback回调
			oks.setCallback(new OneKeyShareCallback());
			// 去自定义不同平台的字段内容
			oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

			oks.show(this);
		}

	}

	/**
	 * A group-buy reminder for this goods id, tied to the device's push registration id. Its
	 * TuanRemindBean reply re-requests the group info, so the button changes to "已预约".
	 */
	private void requestRemind(String goods_id) {
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("groupbuy_id", groupbuy_id);
		hm.put("goods_id", goods_id);
		// The reminder is addressed to this device's push registration.
		hm.put("registration_id", JPushInterface.getRegistrationID(this));
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				TuanRemindParser.class, hm, HttpType.TUAN_REMIND, 100);
	}

	/**
	 * Main detail request, also used as a refresh after logins, reminders, presale timeouts and
	 * the countdown. It first records a visit event under its fixed key. The reply is a
	 * Productinfo.
	 */
	private void requestProductDetail(String productid) {

		AksTools aksTools = new AksTools(this);
		aksTools.requestUserRecord("ap-18120515-946480", productid);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productid", productid);
		// The flags are sent only when true, as the strings "true".
		if (is_annual) {
			params.put("is_annual", "" + is_annual);
		}
		if (is_dz) {
			params.put("is_dz", "" + is_dz);
		}
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				ProductDetailParser.class, params, HttpType.PRODUCT);

	}

	/**
	 * Presale deposit check for one product, promotion and quantity. A PayPrePriceBean with flag
	 * "y" opens the presale order screen; otherwise the detail reloads.
	 */
	private void requestPayPrePrice(String product_id, String promotion_id,
			int number) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", product_id);
		params.put("promotion_id", promotion_id);
		params.put("number", number + "");
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				PayPrePriceParser.class, params, HttpType.PRESALE, 100);
	}

	/**
	 * year is "half_annual", "annual" or empty, as set by goAnnualDealCenter, and goodssku is the
	 * comma-joined sku list. A SaveAnnualBean reply opens the order screen in annual mode.
	 */
	private void requestSaveAnnual(final String goodssku,
			final String productid, final String year) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goodssku", goodssku);
		params.put("productid", productid);
		params.put("year", year);
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				SaveAnnualParser.class, params, HttpType.ANNUAL, 100);
	}

	/**
	 * The true flag given to DataRequestTask here matches the comment pull refreshes. The
	 * ProductSimpleBean reply supplies the share title, text, URL and image.
	 */
	private void requestShareProductInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productid", productid);
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this,
				true);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				ProductSimpleParser.class, params, HttpType.PRODUCTSIMPLE, 100);
	}

	/**
	 * Inflated without a parent, and returned as the body the base activity shows.
	 */
	@Override
	protected View createLinearBody() {

		groupproductdetail_body = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.groupproductdetail_body, null);

		return groupproductdetail_body;
	}


    //确定布局结构
    public void initViews() {
        // Every view the other methods use is found here, and most taps are routed to
        // mOnClickListener. initgroupview runs last for the group-only views.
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
        // The upload area is 150 dp wide with a 314:400 width-to-height ratio. Example: at density
        // 2, width 300 px gives height 300*400/314 = 382 after integer division.
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) iv_bdt_upload.getLayoutParams();
        layout.width = (int) (150 * Constant.density);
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
        // The video frame scales to screen width at 900:1116. Example: width 1080 gives
        // 1080*1116/900 = 1339 px. Multiplying before dividing keeps integer truncation to the
        // last step.
        layoutParams.width = Constant.screenWidth;
        layoutParams.height = layoutParams.width * 1116 / 900;

        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) webview_product_video.getLayoutParams();
        layoutParams1.width = Constant.screenWidth;
        // The player is 750:422 of screen width. Example: width 1080 gives 1080*422/750 = 607 px.
        // The cover image matches the frame, and the player container matches the player.
        layoutParams1.height = layoutParams.width * 422 / 750;

        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) iv_video_product.getLayoutParams();
        layoutParams2.width = Constant.screenWidth;
        layoutParams2.height = layoutParams2.width * 1116 / 900;

        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) fm_videoLayout.getLayoutParams();
        layoutParams3.width = Constant.screenWidth;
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
        // All three labels share one text, so the footer reads the same while pulling, refreshing
        // and releasing.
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

        // Group views are found after the others; the ProductDetailGroupInfoBean branch uses them.
        initgroupview();
    }

    /**
     * Inflates one GroupTeamView into view_groupteam. The group branch of inflateContentViews
     * fills it through initTeamView, or hides it.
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
        // Inflated with no parent and then added by hand, so it exists once per activity.
        groupTeamView = (GroupTeamView) getLayoutInflater().inflate(R.layout.group_team_view, null);
        view_groupteam.addView(groupTeamView);
        //点击加入团购按钮
        txt_join_group = findViewById(R.id.txt_join_group);
        ll_allgroupteam = findViewById(R.id.ll_allgroupteam);
        view_groupline = findViewById(R.id.view_groupline);
    }

    /**
     * Joins each slot's product_sku with commas, for example skus "A1" and "B2" give "A1,B2". A
     * null array, an empty array or any null slot gives "", which goAnnualDealCenter reads as an
     * unfinished choice.
     */
    private String getGoodsSku(Productinfo.Spec_values[] specValues) {
        if (specValues == null) {
            return "";
        }
        String sku = "";
        for (int i = 0; i < specValues.length; i++) {
            if (specValues[i] == null) {
                return "";
            }
            if (i == 0) {
                sku = specValues[i].product_sku;
            } else {
                sku = sku + "," + specValues[i].product_sku;
            }
        }
        return sku;

    }


    /**
     * Resets a picker's color slots: every child's annual color button reads "请选择" again and every
     * currentProducts entry is cleared. Each child must hold a btnChoiceAnnualColor button.
     * Nothing happens when the container is empty.
     */
    private void initColor(LinearLayout colorContainer) {
        if (colorContainer.getChildCount() > 0) {
            for (int g = 0; g < colorContainer.getChildCount(); g++) {
                LinearLayout layout = (LinearLayout) colorContainer
                        .getChildAt(g);
                Button btn = (Button) layout
                        .findViewById(R.id.btnChoiceAnnualColor);
                btn.setText("请选择");
            }
            // Clearing the slots makes the confirm checks ask for a new selection.
            for (int h = 0; h < currentProducts.length; h++) {
                currentProducts[h] = null;
            }
        }
    }


    // 视频产品切换
    private void changeToVideo() {
        // Shows the video frame with its cover and play icon, but keeps the player hidden and
        // paused. Playback starts only when the cover is tapped, in the fm_video_product case.
        ll_img.setVisibility(View.GONE);
        fl_video.setVisibility(View.VISIBLE);
        fm_video_product.setVisibility(View.VISIBLE);
        webview_product_video.setVisibility(View.GONE);
        webview_product_video.onPause();
        iv_play.setVisibility(View.VISIBLE);
        tv_changetovideo.setTextColor(Color.parseColor("#ffffff"));
        tv_changetoimg.setTextColor(Color.parseColor("#666666"));
        tv_changetovideo.setBackgroundResource(R.drawable.video_laber_bg);
        tv_changetoimg.setBackgroundResource(R.drawable.img_laber_bg);
    }

    // 图片切换
    private void changeToImg() {
        // Swaps back to the gallery and pauses the player; onPause also calls this.
        fl_video.setVisibility(View.GONE);
        ll_img.setVisibility(View.VISIBLE);
        webview_product_video.onPause();
        tv_changetovideo.setTextColor(Color.parseColor("#666666"));
        tv_changetoimg.setTextColor(Color.parseColor("#ffffff"));

        tv_changetoimg.setBackgroundResource(R.drawable.video_laber_bg);
        tv_changetovideo.setBackgroundResource(R.drawable.img_laber_bg);
    }


    /**
     * Adds a flash-sale item after recording the event under its fixed key. An AddKillBean reply
     * opens the order screen with iskill true for slot 0's product.
     */
    public void requestAddKillCar(String mid, String product_id, int number) {
        AksTools mmAksTools = new AksTools(this);
        mmAksTools.requestUserRecord("ap-18120515-324482", productid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("mid", mid);
        params.put("product_id", product_id);
        params.put("number", number + "");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                AddKillParser.class, params, HttpType.MIAOSHA, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Read once for all branches; null or blank means the login screen returned without a
        // login.
        String usersession = SharedPreferencesTools.getInstance(this).getUsersession();

        // Request codes: 10001 favorite login, 10002 add after login, 10004 buy after login, 10003
        // flash-sale reminder login, 333 reminder dialog, 444 photo pick, 1004 membership login,
        // 12345 customer service. Any other code or result falls to the final reload.
        if (requestCode == 10001) {
            if (usersession != null && !"".equals(usersession.trim())) {
                mIsActive = true;
                requestProductDetail(productid);
            }
        } else if (requestCode == 10002) {
            if (usersession != null && !"".equals(usersession.trim())) {
                mIsActive = true;

                // After a login, annual and presale products are not added to the cart
                // automatically; the user repeats the action from the picker.
                if (productinfo.annual != null
                        && "1".equals(productinfo.annual.enabled)) {
                    return;
                }
                if (productinfo.presale != null && productinfo.presale.pc_presale_real) {
                    return;
                }

                // Repeats the interrupted add with isMiaoSha false. During a started flash sale
                // addCart then sends nothing, so only the reload below takes effect. The reload
                // also updates favorite and price state for the new user.
                addCart(false, false);
                if (usersession != null && !"".equals(usersession.trim())) {
                    mIsActive = true;
                    requestProductDetail(productid);
                }
            }
        } else if (requestCode == 10004) {
            if (usersession != null && !"".equals(usersession.trim())) {
                mIsActive = true;

                if (productinfo.annual != null
                        && "1".equals(productinfo.annual.enabled)) {
                    return;
                }

                if (productinfo.presale != null && productinfo.presale.pc_presale_real) {
                    return;
                }

                addCart(false, true);
                if (usersession != null && !"".equals(usersession.trim())) {
                    mIsActive = true;
                    requestProductDetail(productid);
                }
            }
        } else if (requestCode == 10003) {// 秒杀
            // The reminder check is repeated after login. It reads productinfo.miaosha, which must
            // be present once productinfo is non-null.
            if (productinfo == null) {
                return;
            }
            if (productinfo.miaosha.send_sms_flag) {

            } else {
                if (productinfo.miaosha.tip_flag) {
                    Intent intent = new Intent(this, RemindDialogActivity.class);
                    intent.putExtra("mid", productinfo.miaosha.mid);
                    intent.putExtra("goods_id", productid);
                    startActivityForResult(intent, 333);
                } else {
                    Toast.makeText(this, "只能在开团前15分钟设置", Toast.LENGTH_SHORT).show();
                }
            }
            if (usersession != null && !"".equals(usersession.trim())) {
                mIsActive = true;
                requestProductDetail(productid);
            }
        } else if (requestCode == 333 && resultCode == 444) {// 提醒界面成功
            // The reminder dialog returns result 444 on success, and the reload then shows the new
            // reminder state. Code 333 with any other result falls to the final else, which also
            // reloads.
            mIsActive = true;
            requestProductDetail(productid);
        } else if (requestCode == 444 && resultCode == PhotoDialogActivity.RESULT_PHOTO) {// 选择图片之后
            // The photo picker returns the chosen file path under the "file" extra.
            if (data != null) {
                uploadimg(data.getStringExtra("file"));

            }
        } else if (requestCode == 1004) {
            mIsActive = true;
            requestProductDetail(productid);
        } else if (requestCode == 12345 && resultCode == 999) { // 客服返回
            // The customer-service return repeats the open flow of the rl_toolbar_kefu tap, with
            // user info set first and the service opened on success.
            if (productinfo == null) {
                return;
            }
            final QiYuUtils myQiYuUtils = new QiYuUtils(this);
            myQiYuUtils.setUnicornUserInfo(new QiYuUtils.LoadUserinfoListener() {
                @Override
                public void onSuccess(Void result) {
                    myQiYuUtils.openServiceFromProductDetail(productinfo, productSimpleBean);
                }

                @Override
                public void onFailed(int code) {
                    Toast.makeText(GroupProductDetailActivity.this, "乎起客服失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onException(Throwable e) {
                    Toast.makeText(GroupProductDetailActivity.this, "乎起客服失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // 还是更新页面吧
            mIsActive = true;
            // Any unlisted request or result code reloads the detail.
            requestProductDetail(productid);
        }

    }


    /**
     * Uploads a custom pattern. The loading dialog shows first, then a worker thread decodes the
     * file to check its size, posts it as multipart to the upload endpoint, and parses the JSON
     * reply. Every exit switches to the UI thread to dismiss the dialog, and success also shows
     * the uploaded image.
     */
    public void uploadimg(final String filePath) {
        showLoadingDialog(getString(R.string.loading_prompt));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 先判断上传图片的大小
                    Uri uri = Uri.fromFile(new File(filePath));
                    // The file is decoded only to measure it; the stream is closed in finally even
                    // if decoding throws.
                    InputStream photoIn = getContentResolver().openInputStream(uri);
                    Bitmap bitmapphoto;
                    try {
                        bitmapphoto = BitmapFactory.decodeStream(photoIn);
                    } finally {
                        photoIn.close();
                    }
                    // A file that cannot be decoded gives a null bitmap. getBitmapSize then
                    // throws, and the catch below shows the failure toast.
                    int size = getBitmapSize(bitmapphoto);
                    // Rejects images whose decoded size is under 1024 KB. Example: 500x500
                    // ARGB_8888 is 1,000,000 bytes, 976 KB, rejected; 600x600 is 1,440,000 bytes,
                    // 1406 KB, accepted. This is the in-memory size, not the file size.
                    if (size / 1024 < 1024) {
                        // 上传的图片不能小于1M;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GroupProductDetailActivity.this,
                                        "上传图片不能小于1兆", Toast.LENGTH_SHORT).show();
                                dismissLoadingDialog();
                            }
                        });
                        return;
                    }
                    // The original file goes up unchanged as the "Filedata" part, not the decoded
                    // bitmap.
                    MultipartEntity entity = new MultipartEntity();
                    File file = new File(filePath);
                    FileBody fileBin = new FileBody(file);
                    entity.addPart("Filedata", fileBin);
                    String url = HttpType.SERVER_URL + "mobile/uploadImg";
                    HttpPost httpPost = new HttpPost(url);

                    Map<String, String> headers = new HashMap<String, String>();
                    headers = HttpHeader.getHeaders(headers, GroupProductDetailActivity.this);
                    // Copies the app's standard headers onto the post; headers with null values
                    // are skipped.
                    Iterator<String> iterator = headers.keySet().iterator();

                    String key = null;
                    String value = null;
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        value = headers.get(key);

                        if (value != null) {
                            httpPost.setHeader(key, value);
                        }
                    }
                    httpPost.setEntity(entity);
                    HttpResponse response;
                    HttpClient httpClient = HttpClientHelper.getHttpClient();
                    response = httpClient.execute(httpPost);
                    StatusLine sl = response.getStatusLine();
                    HttpEntity hEntity = response.getEntity();
                    InputStream in = hEntity.getContent();
                    String path = inputStream2String(in);
                    int statusCode = sl.getStatusCode();
                    Log.e("path===>", "=========" + path);
                    // Any status other than 200 is treated as failure. The body is read before the
                    // status check either way.
                    if (statusCode == 200) {
                        JSONObject jsonobj = new JSONObject(path);
                        final CXJsonNode node = new CXJsonNode(jsonobj);
                        // A JSON "response" of "error" means the server refused the image.
                        if ("error".equals(node.GetString("response"))) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(GroupProductDetailActivity.this,
                                            "选择图片失败！", Toast.LENGTH_LONG).show();
                                    dismissLoadingDialog();
                                }
                            });
                        } else {
                            if (node.has("uploadImg")) {
                                // currenturl is written on the worker thread. The runnable below
                                // reads the field itself, so it shows the value set here.
                                currenturl = node.GetString("uploadImg");// 上传后的路径
                                if (!TextUtils.isEmpty(currenturl)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            imageLoader.displayImage(currenturl,
                                                    iv_bdt_upload, options);
                                            btn_deletepic
                                                    .setVisibility(View.VISIBLE);
                                            // 上传成功之后不能再点击
                                            iv_bdt_upload
                                                    .setClickable(false);
                                            ll_showBigPic
                                                    .setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                        }
                                    });

                                }

                            } else {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();
                                        Toast.makeText(GroupProductDetailActivity.this, "选择图片失败！",
                                                Toast.LENGTH_LONG).show();
                                    }
                                });
                            }
                        }
                    } else {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                Toast.makeText(GroupProductDetailActivity.this, "选择图片失败！",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    // Any exception, from file access, decoding, network or JSON, ends in the same
                    // failure toast and dismissed dialog.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            Toast.makeText(GroupProductDetailActivity.this, "选择图片失败！",
                                    Toast.LENGTH_LONG).show();
                        }
                    });


                }
            }
        }).start();

    }

    /**
     * Reads the stream one byte at a time into memory, then decodes it with the platform default
     * charset. The stream is not closed here.
     */
    public String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n;
        while ((n = in.read()) != -1) {
            out.write(n);
        }
        return out.toString();
    }



    /**
     * 请求完成之后
     */
    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        // Called after any request, so the favorite guard clears even when the request failed.
        isrequestFav = false;
    }

    /**
     * 移动到上一个
     */
    private void moveToBefore() {
        // Steps the gallery back one item; nothing happens at position 0.
        int currenPosition = gallery.getSelectedItemPosition();
        if (currenPosition > 0) {
            gallery.setSelection(currenPosition - 1);
        }
    }

    /**
     * 移动到下一个
     */
    private void moveToNext() {
        // Steps the gallery forward one item; nothing happens at the last item.
        int currenPosition = gallery.getSelectedItemPosition();
        if (currenPosition < gallery.getCount() - 1) {
            gallery.setSelection(currenPosition + 1);
        }
    }

    /**
     * 添加到收藏
     */
    private void addFavorite(String productid) {
        // Records the event under its fixed key, then adds the favorite. The reply arrives as an
        // Integer, and inflateContentViews then marks the product as favorited.
        AksTools mmAksTools = new AksTools(this);
        mmAksTools.requestUserRecord("ap-18120515-684302", productid);
        Map<String, String> params = new HashMap<String, String>();

        params.put("productid", productid);
        params.put("type", "good");

        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                AddFavoriteParser.class, params, HttpType.FAVORITEADD);
    }

    /**
     * 取消收藏
     */
    private void delFavorite(String productid) {
        // Removes the favorite. The DeleteFavoriteBean reply sets isSollection to "0" and the
        // heart icon back to normal.
        Map<String, String> params = new HashMap<String, String>();
        params.put("productid", productid);
        params.put("type", "good");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                DeleteFavoriteParser.class, params, HttpType.FAVORITEDEL);
    }

    /**
     * Sends the add or buy for slot 0. Presale goes to the deposit check while time remains, or
     * reloads when the time is up. A started flash sale adds to the flash-sale cart only when
     * isMiaoSha is true, and otherwise sends nothing. Everything else uses buy-now or add-to-cart
     * according to isBuyNow.
     */
    private void addCart(boolean isMiaoSha, boolean isBuyNow) {
        // 选中的颜色
        if (currentProducts == null || currentProducts.length < 1) {
            Toast.makeText(this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
            return;
        }


        if (currentProducts[0] == null) {
            Toast.makeText(this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only slot 0 is ordered here, even when the arrays hold more slots.
        Productinfo.Spec_values selectProduct = currentProducts[0];
        // Example: selectCount 2 with product_count 1 shows the sold-out toast and sends nothing.
        if (selectCount > selectProduct.product_count) {
            Toast.makeText(this, R.string.sold_out, Toast.LENGTH_LONG).show();
            return;
        }
        // A variant with an empty product_id is silently skipped.
        if ("".equals(selectProduct.product_id)) {
            return;
        }
        // presale.remain_time at or below zero means the presale has closed, so the detail reloads
        // instead.
        if (productinfo.presale != null && productinfo.presale.pc_presale_real) { // 预售
            if (productinfo.presale.remain_time > 0) {
                requestPayPrePrice(selectProduct.product_id, productinfo.presale.promotion_id, selectCount);
            } else {
                requestProductDetail(productid);
            }
        } else {
            // In a started flash sale only the flash-sale path may order; a call with isMiaoSha
            // false ends without a request.
            if (productinfo != null && "started".equals(productinfo.ms_status)) {
                if (isMiaoSha) {
                    requestAddKillCar(productinfo.miaosha.mid,
                            selectProduct.product_id, selectCount);
                }

            }
            else {
                // The buy-now sku is "product:<id>:<count>", for example "product:123:2". The add
                // sku, built in requestAddCar, uses "<id>:<count>:product".
                if (isBuyNow) {
                    requestCarbuynow("product:" + selectProduct.product_id + ":" + selectCount);
                } else {

                    requestAddCar(selectProduct.product_id, selectCount);
                }

            }
        }
    }

    private void requestAddCar(String product_id, int number) {

        // Logs a TalkingData event with the selection type, goods id and "<id>:<count>:product"
        // sku before the add request is sent.
        Map<String, Object> GoogleParams = new HashMap<String, Object>();
        GoogleParams.put("Select Type", "product");
        GoogleParams.put("Goods ID", product_id);
        GoogleParams.put("SKU", product_id + ":" + number + ":product");
        TCAgent.onEvent(this,"1007","加入购物车",GoogleParams);

        AksTools mmAksTools = new AksTools(this);
        mmAksTools.requestUserRecord("ap-18120515-231600", product_id);

        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("加入类型", "单品");
        properties.put("商品id", product_id);
        if (productinfo != null) {
            properties.put("商品名称", productinfo.productname);

        }
        properties.put("商品数量", number);

        Map<String, String> params = new HashMap<String, String>();
        // Example: product 123, quantity 2 gives sku "123:2:product". The ShopCart reply updates
        // the cart badge.
        String value = product_id + ":" + number + ":product";
        params.put("sku", value);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                AddShopCarParser.class, params, HttpType.CAR_ADD, 100);
    }

    /**
     * 刷新倒计时，结束后重新请求详情
     */
    private void dotimer() {
        // Runs on the UI thread, so it can be called from a timer thread and still update the
        // views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Splits recLen into h:m:s. Example: 3725 gives h 1, remainder 125, m 2, s 5,
                // shown as "01","02","05". 59 gives 00:00:59, and 7200 gives 02:00:00. Hours above
                // 99 show three digits.
                int remainder = recLen % 3600;
                int h = 0, m = 0, s = 0;
                if (recLen >= 3600) {
                    h = recLen / 3600;
                    if (remainder != 0) { // 有分秒
                        if (remainder >= 60) {
                            m = remainder / 60;
                            s = remainder % 60;
                            if (s == 0) {
                                s = 0;
                            }
                        } else {
                            s = remainder;
                        }
                    }
                } else {

                    m = recLen / 60;
                    if (recLen % 60 != 0) {
                        s = recLen % 60;
                    } else {
                        s = 0;
                    }
                }
                // Each part is padded to two digits with a leading zero.
                String recLenhstr = String.valueOf(h);
                if (recLenhstr.length() < 2) {
                    recLenhstr = "0" + recLenhstr;
                }

                String recLenmstr = String.valueOf(m);
                if (recLenmstr.length() < 2) {
                    recLenmstr = "0" + recLenmstr;
                }
                String recLensstr = String.valueOf(s);
                if (recLensstr.length() < 2) {
                    recLensstr = "0" + recLensstr;
                }
                tv_h.setText(recLenhstr);
                tv_m.setText(recLenmstr);
                tv_s.setText(recLensstr);
                // The shown value is decremented after drawing. When it reaches zero the detail
                // reloads and the timer and task are cancelled, so this stops calling itself.
                recLen--;
                if (recLen <= 0) {
                    requestProductDetail(productid);
                    if (timer != null) {
                        timer.cancel();
                    }

                    if (task != null) {
                        task.cancel();

                    }
                }
            }
        });

    }

	/**
	 * 根据请求返回的数据类型刷新界面
	 */
	@Override
	public void inflateContentViews(Object flag) {
		// Each branch handles one reply type: Productinfo for the detail, ShopCart for cart adds,
		// Integer for favorite added, and the other beans for their own requests.
		if (flag instanceof Productinfo) {
			productinfo = (Productinfo) flag;
			// A product with no variants is treated as off the shelf: a dialog closes the screen
			// on confirm, and the failure layout replaces the body.
			if(productinfo ==null || productinfo.products ==null || productinfo.products.size() <=0){
				alertDialog("", "当前商品已下架", "确定",new DialogCallBack() {

					@Override
					public void positive() {
						finish();
					}

					@Override
					public void negative() {

					}
				});
				load_layout.setVisibility(View.GONE);
				mybody_laytout.setVisibility(View.GONE);
				load_faillayout.setVisibility(View.VISIBLE);
				return;
			}
			
			// 判断是否有库存
			if (productinfo.products != null && productinfo.products.size() >= 1) {
				// Any variant with count above zero sets showbool to true.
				for (int i = 0; i < productinfo.products.size(); i++) {
					if (productinfo.products.get(i).count > 0) {
						showbool = true;
					}
				}
			} else {
				showbool = false;
			}
			
			// Switches from the loading state to the body, then fills it.
			load_layout.setVisibility(View.GONE);
			mybody_laytout.setVisibility(View.VISIBLE);
			load_faillayout.setVisibility(View.GONE);
			// Sends the product-visit tracking calls.
			agent();
			// Store pickup and the custom-order entry show only when the product says they are
			// available, store_pick true and dzable "1".
			if (productinfo.store_pick) {
				tv_storepick.setVisibility(View.VISIBLE);
			} else {
				tv_storepick.setVisibility(View.GONE);
			}
			if ("1".equals(productinfo.dzable)) {
				tv_dingzhibtn.setVisibility(View.VISIBLE);
			} else {
				tv_dingzhibtn.setVisibility(View.GONE);
			}
			view_yiruarrow.setVisibility(View.GONE);
			// 有加入购物车属性和加入购物车展示和分享按钮
			rl_bottomone.setVisibility(View.VISIBLE);
			// This page always uses the first bottom bar. The other bars stay hidden, and the
			// group bar is set up later by the group info reply.
			rl_bottomtwo.setVisibility(View.GONE);
			rl_bottomthree.setVisibility(View.GONE);
			rl_bottomannualfour.setVisibility(View.GONE);
			rl_bottomdzfive.setVisibility(View.GONE);

			ll_nomalitem.setVisibility(View.VISIBLE);
			btnAddCart.setVisibility(View.GONE);
			// Keeps ll_leftbutton to the left of ll_nomalitem, whose add-to-cart button is reset
			// to the normal dark style below.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_leftbutton.getLayoutParams();
			params.addRule(RelativeLayout.LEFT_OF,R.id.ll_nomalitem);
			btnAddCart2.setText("加入购物车");
			btnAddCart2.setBackgroundColor(Color.parseColor("#333333"));
			// With no stock, the visible add button becomes a disabled "已售完" button.
			if(!showbool){
				btnAddCart2.setEnabled(false);
				btnAddCart2.setBackgroundResource(R.drawable.btn_no_stock_red);
				btnAddCart2.setText("已售完");
				ll_nomalgroup.setVisibility(View.GONE);
			}
			
			
			
			// Shows the normal product sections and hides the annual, presale and plus-price ones,
			// then fills name and price in showNomalStyle.
			iv_killlabel.setVisibility(View.GONE);
			ll_nomalgroup.setVisibility(View.VISIBLE);
			ll_annualgroup.setVisibility(View.GONE);
			view_annualline.setVisibility(View.GONE);
			ll_preProduct.setVisibility(View.GONE);
			ll_nomalProduct.setVisibility(View.VISIBLE);
			showNomalStyle();
			ll_plusprice.setVisibility(View.GONE);
			

			// isSollection "1" shows the filled heart; any other value shows the empty one.
			if ("1".equals(productinfo.isSollection)) {
				ivLike.setImageResource(R.drawable.tb_ico_like_hover);
			} else {
				ivLike.setImageResource(R.drawable.tb_ico_like_normal);
			}

			// Rebuilds the full color and size lists before any picker opens. Both write product
			// fields onto shared spec objects, and the size pass runs last, so the size objects
			// carry the ids from it.
			getColorList();
			getSizeList();

			// With a video, the video frame shows first and the image/video switch appears;
			// otherwise only the gallery shows.
			if (!TextUtils.isEmpty(productinfo.video_path)) {
				Log.i("video", productinfo.video_path);
				initVideo(productinfo.video_path);
				fl_video.setVisibility(View.VISIBLE);
				ll_img.setVisibility(View.GONE);
				ll_videoandimg.setVisibility(View.VISIBLE);
			} else {
				fl_video.setVisibility(View.GONE);
				ll_img.setVisibility(View.VISIBLE);
				ll_videoandimg.setVisibility(View.GONE);
			}

			if (productinfo.product_bannerList != null) {
				ProductDetailShopGalleryAdapter productDetailShopGalleryAdapter = new ProductDetailShopGalleryAdapter(this, productinfo.product_bannerList);
				gallery.setAdapter(productDetailShopGalleryAdapter);
			}

			iv_bottomImg.setVisibility(View.GONE);
			
			// Recommendation grid from hotlist; its height is set for its rows because it sits
			// inside the scroll view.
			if (productinfo.hotlist != null && productinfo.hotlist.size() > 0) {
				ll_class.setVisibility(View.VISIBLE);
				ProductDetailHotListAdapter Adapter = new ProductDetailHotListAdapter(this,productinfo.hotlist);
				gvRecommends.setAdapter(Adapter);
				GloableData.setGridViewHeight(gvRecommends);
			}else{
				ll_class.setVisibility(View.GONE);
			}
			
			// The notice line is filled only when the product has one; otherwise the layout's text
			// stays.
			if (productinfo.notice != null && !(("").equals(productinfo.notice))) {
				tvNotice.setText("温馨提示：" + productinfo.notice);
			}
			
			// Brand, latest comment and suit sections are filled from the same productinfo.
			showBrandInfo(productinfo);

			showCommentDetail();
			showSuitDetail();
			// Group info needs both ids, and only its reply turns the page into the group layout.
			if(!TextUtils.isEmpty(productid) && !TextUtils.isEmpty(groupbuy_id))
				requestGroupInfo(groupbuy_id,productid);
			
		} else if (flag instanceof ShopCart) {// 添加购物车
			// Cart reply. A blank bubble_count is treated as "0" before parseInt, the stored count
			// is updated and the badge refreshed, then buynow chooses between opening the cart and
			// the "added" dialog.
			ShopCart shopCart = (ShopCart) flag;
			if (shopCart != null) {
				if (shopCart.bubble_count == null
						|| ("").equals(shopCart.bubble_count)) {
					shopCart.bubble_count = "0";
				}
				// parseInt throws on any other non-number value.
				SharedPreferencesTools.getInstance(this).setShopcarnum(
						Integer.parseInt(shopCart.bubble_count));

				validateShopCarNum();
				if (buynow) {
					Intent intent = new Intent();
					SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE","10");
					intent.putExtra("currentpage", 10);// 默认跳转到购物车页面
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.setClass(GroupProductDetailActivity.this,ShopCarActivity.class);
					startActivity(intent);
				} else {
					// "继续购物" only closes the dialog; "去购物车" opens the cart with the same extras as
					// the toolbar cart button.
					alertDialog("", "成功加入购物车", "继续购物", "去购物车",
							new DialogCallBack() {// 有确定按钮的dlg
								@Override
								public void positive() {

								}

								@Override
								public void negative() {
									Intent intent = new Intent();
									SingletonRecord
											.getInstance()
											.getRecordMap()
											.put("CURRENTPAGE",
													"10");
									intent.putExtra("currentpage",
											10);// 默认跳转到购物车页面
									intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);// 禁止重复多个购物车页面
									intent.setClass(GroupProductDetailActivity.this,ShopCarActivity.class);
									startActivity(intent);
								}
							});
				}
			}
		} else if (flag instanceof Integer) {
			// 添加talkingdata统计
			Map<String, Object> products = new HashMap<String, Object>();
			// An Integer reply means the favorite was added: it is logged, isSollection becomes
			// "1" and the filled heart is shown.
			products.put("Goods ID", productid);
			products.put("Goods Name", productinfo.productname);
			TCAgent.onEvent(this, "1006", "加入收藏夹", products);
			
			HashMap<String,Object> mapobj = new HashMap<String,Object>();
			mapobj.put("商品ID", productid);
			mapobj.put("商品名称", productinfo.productname);
			if(productinfo!=null){
				productinfo.isSollection = "1";
			}
			ivLike.setImageResource(R.drawable.tb_ico_like_hover);
			Toast.makeText(this,"添加收藏成功！", Toast.LENGTH_LONG).show();
		} else if (flag instanceof DeleteFavoriteBean) {
			if(productinfo!=null){
				productinfo.isSollection = "0";
			}
			ivLike.setImageResource(R.drawable.tb_ico_like_normal);
			Toast.makeText(this,"取消收藏成功！", Toast.LENGTH_LONG).show();
		} else if (flag instanceof AddKillBean) {
			// Flash-sale add succeeded, so the order screen opens for slot 0 in flash-sale mode.
			// An empty slot 0 leaves the screen as is.
			if(currentProducts==null || currentProducts.length < 1)
				return;
			if(currentProducts[0] == null)
				return;
			Intent intent = new Intent();
			intent.setClass(GroupProductDetailActivity.this, DealCenterActivity.class);
			intent.putExtra("iskill", true);
			intent.putExtra("product_id", currentProducts[0].product_id);
			startActivity(intent);//界面跳转到交易中心
		} else if (flag instanceof PayPrePriceBean) {
			// Presale check reply: flag "y" opens the presale order with quantity and product; any
			// other flag reloads the detail to show the current presale state.
			if(currentProducts==null || currentProducts.length < 1)
				return;
			if(currentProducts[0] == null)
				return;
			PayPrePriceBean bean = (PayPrePriceBean) flag;
			if(bean != null && bean.flag!=null && "y".equals(bean.flag)){
				Intent intent = new Intent();
				intent.setClass(GroupProductDetailActivity.this, PreDealCenterActivity.class);
				intent.putExtra("num", ""+selectCount);
				intent.putExtra("product_id", currentProducts[0].product_id);
				startActivity(intent);//界面跳转到交易中心
			}else{
				//重新刷新该页面
				requestProductDetail(productid);
			}
			
		} else if(flag instanceof SaveAnnualBean){
			// Annual save succeeded; the order screen opens in annual mode with no product extras.
			Intent intent = new Intent();
			intent.setClass(GroupProductDetailActivity.this, DealCenterActivity.class);
			intent.putExtra("isAnnual", true);
			startActivity(intent);//界面跳转到交易中心
		} else if (flag instanceof ScoreBean) {
			// Comment page reply. The paging fields are parsed from strings, so a non-number
			// throws, and a page_size of 0 throws in the division.
			scoreBean = (ScoreBean) flag;
			if(scoreBean == null){
				return;
			}
			current_page = Integer.parseInt(scoreBean.page);
			rate_count = Integer.parseInt(scoreBean.rate_count);
			page_size = Integer.parseInt(scoreBean.page_size);
			// page_count rounds up. Example: 25 comments at 10 per page give 2 + 1 = 3 pages, and
			// 20 give exactly 2.
			if (rate_count % page_size == 0) {
				page_count = rate_count / page_size;
			} else {
				page_count = rate_count / page_size + 1;
			}
			if (scoreBean.rate != null && scoreBean.rate.size() > 0){
				// Page 1 replaces the list and builds a new adapter; later pages append to the
				// same list.
				if(current_page == 1){
					if(allRateList == null){
						allRateList = new ArrayList<ScoreBean.Rate>();
					}else{
						allRateList.clear();
					}
					allRateList.addAll(scoreBean.rate);
					adapter = new ProductCommentAdapter(GroupProductDetailActivity.this, allRateList);
					lv_productComments.setAdapter(adapter);
				}
				else{
					allRateList.addAll(scoreBean.rate);
					adapter.notifyDataSetChanged();
					
				}
				// The next pull-up asks for the page after this one.
				pagenum = current_page +1;
				// On the last page, pull-up is turned off by limiting the list to PULL_FROM_START,
				// until the next pull-down sets mode BOTH again.
				if(current_page == page_count)
				{
					lv_productComments.onRefreshComplete();
					lv_productComments.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				else
				{
					
					lv_productComments.setVisibility(View.VISIBLE);
					tv_nocommentgroup.setVisibility(View.GONE);
				}
				
			}
			else
			{
				// An empty page, including page 1 of a filter with no comments, hides the list and
				// shows the no-comment text.
				lv_productComments.setVisibility(View.GONE);
				tv_nocommentgroup.setVisibility(View.VISIBLE);
			}
		}else if (flag instanceof AksObjRecomBean) {
			aksUserRecomBean = (AksObjRecomBean) flag;
			// Recommendations show only when the list has items; otherwise the empty text shows.
			if(aksUserRecomBean!=null && aksUserRecomBean.objRecom!= null && aksUserRecomBean.objRecom.size() > 0){
				tv_notuijiangroup.setVisibility(View.GONE);
				gv_tuijian.setVisibility(View.VISIBLE);
				HomeProductMoreAdapter Adapter = new HomeProductMoreAdapter(this,aksUserRecomBean.objRecom);
				gv_tuijian.setAdapter(Adapter);
			}
			else
			{
				tv_notuijiangroup.setVisibility(View.VISIBLE);
				gv_tuijian.setVisibility(View.GONE);
			}
		}else if (flag instanceof ProductSimpleBean) {
			// Share info reply. shareimg is rewritten through Tools.dealImageUrl, then downloaded
			// and saved as a local file on a background thread for showShare.
			productSimpleBean = (ProductSimpleBean) flag;
			if(!TextUtils.isEmpty(productSimpleBean.shareimg))
			{
				shareimg = Tools.dealImageUrl(productSimpleBean.shareimg, 99, 131);
				// mylocalFile stays null until this thread saves the file, and an IOException
				// leaves it null, so showShare falls back to the URL.
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (!("").equals(shareimg)) {
							bitmap = Tools.urlToBitmap(shareimg);
							if (bitmap != null) {
								try {
									mylocalFile = Tools.saveFile(GroupProductDetailActivity.this, bitmap,"imageshow.jpg");
								} catch (IOException e) {
									e.printStackTrace();
								}

							}
						}

					}
				}).start();
			}
		}
		else if (flag instanceof CarBuyNowBean) {
			CarBuyNowBean bean = (CarBuyNowBean) flag;
			// "car" means the purchase must go through the cart, so the dialog offers to add slot
			// 0's product at selectCount. "checkout" opens the order screen directly with the same
			// product and quantity.
			if("car".equals(bean.redirect)){
				alertDialog("爱慕提示", "该商品有赠品相送哦，请在购物车中添加", "去添加",new DialogCallBack() {

					@Override
					public void positive() {
						requestAddCar(currentProducts[0].product_id, selectCount);
					}

					@Override
					public void negative() {

					}
				});
				
			}
			else if("checkout".equals(bean.redirect)){
				Intent intent = new Intent();
				intent.setClass(GroupProductDetailActivity.this, DealCenterActivity.class);
				intent.putExtra("product_id", currentProducts[0].product_id);
				intent.putExtra("number", ""+selectCount);
				startActivity(intent);//界面跳转到交易中心
			}
		}  else if (flag instanceof BrandDetailNewBean) {
			// Brand reply from goNextPage. When new_type is set, TypeArguTools routes by that
			// type, its argument and the alias.
			BrandDetailNewBean bean = (BrandDetailNewBean) flag;
			if(!TextUtils.isEmpty(bean.new_type)){
				TypeArguTools.getInstance(this).dohandle(bean.new_type, bean.new_type_argu, bean.alias);
			}
		}else if(flag instanceof ProductDetailGroupInfoBean){
			// Group info reply. It hides the group failure view, picks the bottom bar layout for
			// single or multi-person groups, sets the button text from the time window, then swaps
			// the normal price block for the group one.
			groupproduct_load_faillayout.setVisibility(View.GONE);
			productDetailGroupInfoBean = (ProductDetailGroupInfoBean)flag;
			// is_single "y" hides the group cart icon and always uses one 270 dp button. The
			// add-to-cart width is set to 0, which hides it.
			if("y".equals(productDetailGroupInfoBean.is_single)){//单人拼团
				iv_goTuanCart.setVisibility(View.GONE);
				// The team view shows only when team_info has a team_id and enabled is "y".
				if(!TextUtils.isEmpty(productDetailGroupInfoBean.team_info.team_id)& TextUtils.equals("y",productDetailGroupInfoBean.team_info.enabled)){
					view_groupteam.setVisibility(View.VISIBLE);
					ll_allgroupteam.setVisibility(View.VISIBLE);
					view_groupline.setVisibility(View.VISIBLE);
					groupTeamView.initTeamView(productDetailGroupInfoBean.team_info);
				}else{
					ll_allgroupteam.setVisibility(View.GONE);
					view_groupteam.setVisibility(View.GONE);
					view_groupline.setVisibility(View.GONE);
				}
				rl_bottomgroup.setVisibility(View.VISIBLE);
				// Example: at density 3 the button is 270*3 = 810 px wide.
				btnbuggroup.getLayoutParams().width = (int) (270f*Constant.density);
				btnaddCartgroup.getLayoutParams().width = 0;
				// Before the start: "已预约" in grey if is_remind, otherwise "提醒我". Strictly inside
				// the window: "立即开团" without team_id and "立即参团" with one. At the start time
				// exactly, or at or after the end: "已结束".
				if(productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_start_time){//未开始购买
					if(productDetailGroupInfoBean.is_remind){
						btnbuggroup.setText("已预约");
						btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
						
					}else{
						btnbuggroup.setText("提醒我");
						btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));
					}
				}else if(productDetailGroupInfoBean.now_time > productDetailGroupInfoBean.group_buy_start_time & productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_end_time){//正在购买
					if(TextUtils.isEmpty(team_id)){//开团
						btnbuggroup.setText("立即开团");
					}else{//参团
						btnbuggroup.setText("立即参团");
					}
					
					btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));
				
				}else{//购买结束
					btnbuggroup.setText("已结束");
					btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
				}
				
			}else{//多人拼团
				// Multi-person groups show the group cart icon. Only inside the window do the two
				// buttons split the width at 135 dp each; otherwise the buy button takes the whole
				// 270 dp.
				iv_goTuanCart.setVisibility(View.VISIBLE);
				if(productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_start_time){//未开始购买
					btnbuggroup.getLayoutParams().width = (int) (270f*Constant.density);
					btnaddCartgroup.getLayoutParams().width = 0;
					if(productDetailGroupInfoBean.is_remind){
						btnbuggroup.setText("已预约");
						btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
						
					}else{
						btnbuggroup.setText("提醒我");
						btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));
					}
				}else if(productDetailGroupInfoBean.now_time > productDetailGroupInfoBean.group_buy_start_time & productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_end_time){//正在购买
					btnbuggroup.getLayoutParams().width = (int) (135f*Constant.density);
					btnaddCartgroup.getLayoutParams().width = (int) (135f*Constant.density);
					if(TextUtils.isEmpty(team_id)){//开团
						btnbuggroup.setText("立即开团");
					}else{//参团
						btnbuggroup.setText("立即参团");
					}
					
					btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));
				}else{//购买结束
					btnbuggroup.getLayoutParams().width = (int) (270f*Constant.density);
					btnaddCartgroup.getLayoutParams().width = 0;
					btnbuggroup.setText("已结束");
					btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
				}
			}
			
			ll_groupProduct.setVisibility(View.VISIBLE);
			ll_nomalProduct.setVisibility(View.GONE);
			ll_preProduct.setVisibility(View.GONE);

			tv_groupName.setText(productinfo.productname);
			tvGourpPrice.setText("¥" + productDetailGroupInfoBean.groupbuy_price);
			// The original price is struck through, with a trailing space inside the span, next to
			// the group price.
			String str = getResources().getString(R.string.yuan) + productinfo.price.value + " ";
			
			SpannableStringBuilder ssb = new SpannableStringBuilder(str);
			StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
			ssb.setSpan(strikethroughSpan, 0, str.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_group_orgPrice.setText("");
			tv_group_orgPrice.append(ssb);
			
			ll_group_join.setVisibility(View.VISIBLE);
			// Joining opens JoinGroupAvtivity for this group with the team_id from the loaded
			// team_info.
			txt_join_group.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(GroupProductDetailActivity.this, JoinGroupAvtivity.class);
                    intent.putExtra("groupbuy_id",groupbuy_id);
                    intent.putExtra("team_id",productDetailGroupInfoBean.team_info.team_id);
                    startActivity(intent);
                }
            });
			
		}else if(flag instanceof TuanRemindBean){
			// After a reminder is saved, the group info reloads, so is_remind turns the button
			// into "已预约".
			requestGroupInfo(groupbuy_id, productid);
		}else if(flag instanceof GroupAddCartBean){
			// Single-product groups only confirm the add. Multi-person groups open MyGroupActivity
			// when the add came from a buy tap (clickbuy), clearing the flag first.
			if("y".equals(productDetailGroupInfoBean.is_single)){//单人拼团
				Toast.makeText(GroupProductDetailActivity.this, "添加购物车成功", Toast.LENGTH_SHORT).show();
			}else{//多人拼团
				if(clickbuy){
					clickbuy = false;
					Intent intent = new Intent();
					intent.setClass(GroupProductDetailActivity.this, MyGroupActivity.class);
					intent.putExtra("groupbuy_id", groupbuy_id);
					startActivity(intent);
				}else{
					Toast.makeText(GroupProductDetailActivity.this, "添加购物车成功", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}



    public void initVideo(String video_path) {
        // Only the cover image loads here; the video itself loads in loadvideo when the cover is
        // tapped.
        if (productinfo != null && !TextUtils.isEmpty(productinfo.video_image_path)) {

            imageLoader.displayImage(productinfo.video_image_path, iv_video_product, options);
        }
    }

    public void loadvideo(String video_path) {
        // The video URL loads directly into the web view.
        webview_product_video.loadUrl(video_path);
    }

    private void showSuitDetail() {
        if (productinfo == null)
            return;
        // Suit list. Each row shows name and prices; the first two goods images appear when there
        // are at least two goods, and the third image and its plus sign only when there are more
        // than two.
        if (productinfo.suit_infoList != null && productinfo.suit_infoList.size() > 0) {
            QuickAdapter adapter = new QuickAdapter<Productinfo.Suit_info>(this, R.layout.productsuit_item, productinfo.suit_infoList) {


                @Override
                protected void convert(BaseAdapterHelper helper, Productinfo.Suit_info item) {
                    helper.setText(R.id.tv_suitname, item.name);
                    helper.setText(R.id.tv_orgprice, "¥" + item.mkt_price);
                    helper.setText(R.id.tv_suitprice, "¥" + item.suit_price);
                    helper.setText(R.id.tv_saveprice, "¥" + item.cut_price);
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
            lv_suitgroup.setAdapter(adapter);
            // position indexes suit_infoList, the same list the adapter uses.
            lv_suitgroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final Productinfo.Suit_info suit_info = productinfo.suit_infoList.get(position);
                    Intent intent = new Intent(GroupProductDetailActivity.this, SuitDetailActivity.class);
                    intent.putExtra("suitid", suit_info.suit_id);
                    startActivity(intent);
                }
            });
            lv_suitgroup.setVisibility(View.VISIBLE);
            view_tipline.setVisibility(View.VISIBLE);
        } else {
            lv_suitgroup.setVisibility(View.GONE);
            view_tipline.setVisibility(View.GONE);
        }
    }

    private void showCommentDetail() {
        if (productinfo == null)
            return;
        if (!TextUtils.isEmpty(productinfo.sumrate)) {
            // The last character of each rate is dropped and the rest read as a percentage of five
            // stars. Example: an input such as "90%" gives 90/100*5 = 4.5.
            rb_zonghe.setRating(Float.valueOf(productinfo.sumrate.substring(0, productinfo.sumrate.length() - 1)) / 100 * 5);
        }

        if (!TextUtils.isEmpty(productinfo.outrate)) {
            rb_waiguan.setRating(Float.valueOf(productinfo.outrate.substring(0, productinfo.outrate.length() - 1)) / 100 * 5);
        }
        if (!TextUtils.isEmpty(productinfo.cosyrate)) {
            rb_shushi.setRating(Float.valueOf(productinfo.cosyrate.substring(0, productinfo.cosyrate.length() - 1)) / 100 * 5);
        }

        // Shows the latest comment when it has content; otherwise the no-comment text.
        if (productinfo.last_rate != null && !TextUtils.isEmpty(productinfo.last_rate.content)) {//判断最近一条评论数据
            ll_commentdetail.setVisibility(View.VISIBLE);
            tvUser.setText(productinfo.last_rate.nickname);
            tvTime.setText(productinfo.last_rate.created);
            tvDesc.setText(productinfo.last_rate.content);
            tv_size.setText("尺码：" + productinfo.last_rate.product_size);
            tv_color.setText("颜色：" + productinfo.last_rate.product_color);
        } else {
            ll_commentdetail.setVisibility(View.GONE);
            tv_nocomment.setVisibility(View.VISIBLE);
        }

        // commentcount above 1 shows "查看全部评论", exactly 1 shows "查看评论", and 0 or empty hides the
        // link. A non-number would throw in parseInt.
        if (!TextUtils.isEmpty(productinfo.commentcount)) {
            if (Integer.parseInt(productinfo.commentcount) > 0) {
                tv_lookcomment.setVisibility(View.VISIBLE);
                if (Integer.parseInt(productinfo.commentcount) > 1) {
                    tv_lookcomment.setText("查看全部评论");
                } else {
                    tv_lookcomment.setText("查看评论");
                }
            }else {
                tv_lookcomment.setVisibility(View.GONE);
            }
        } else {
            tv_lookcomment.setVisibility(View.GONE);
        }
    }

    /**
     * Without a brand_id the brand row keeps its defaults and gets no tap action. Otherwise a tap
     * requests brand details for brand_en through goNextPage.
     */
    private void showBrandInfo(final Productinfo productinfo) {
        if (productinfo.brand_id == null)
            return;
        rl_brandgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNextPage(productinfo.brand_en);
            }
        });
        imageLoader.displayImage(productinfo.brand_logo, iv_brandbanner, options1);
        iv_brandname.setText(productinfo.brand_name);
        iv_brandlabel.setText(productinfo.brand_info);

    }

    private void showPromotion_info(final Productinfo.Promotion_info promotion_info) {
        // Only the first activity and the first promo are shown as labels. A tap opens the first
        // activity's link, or the full promo list dialog. The service row is always hidden.
        if (promotion_info.activity != null && promotion_info.activity.size() > 0) {//查看活动信息
            rl_activity.setVisibility(View.VISIBLE);
            view_activityline.setVisibility(View.VISIBLE);
            tv_selectActivityLabel.setText(promotion_info.activity.get(0).name);
            rl_activity.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (promotion_info.activity != null && promotion_info.activity.size() > 0){
                        Intent intent = new Intent();
                        intent.setClass(GroupProductDetailActivity.this, WebViewActivity.class);
                        intent.putExtra("title", promotion_info.activity.get(0).name);
                        intent.putExtra("url", promotion_info.activity.get(0).link);
                        startActivity(intent);
                    }

                }
            });
        } else {
            rl_activity.setVisibility(View.GONE);
            view_activityline.setVisibility(View.GONE);
        }
        if (promotion_info.promo != null && promotion_info.promo.size() > 0) {//查看促销信息
            rl_promo.setVisibility(View.VISIBLE);
            view_promoline.setVisibility(View.VISIBLE);
            tv_selectpromoLabel.setText(promotion_info.promo.get(0).name);
            rl_promo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPromoMessage(promotion_info.promo);
                }
            });
        } else {
            rl_promo.setVisibility(View.GONE);
            view_promoline.setVisibility(View.GONE);
        }
        rl_service.setVisibility(View.GONE);//查看服务信息
        view_serviceline.setVisibility(View.GONE);
    }

    // 设置活动 滚动滚动选择器
    private void showActivityMessage(ArrayList<Productinfo.Promotion_info.Activity> activity) {
        // Dialogs for activities, promos and services share one layout. The list shows each item's
        // name, cancel and finish both just dismiss, and row taps do nothing.
        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.aimer_dialog_promotion_layout, null);
        final ListView selectList = (ListView) v.findViewById(R.id.selectList);
        TextView cancle = (TextView) v.findViewById(R.id.tv_cancle);
        TextView done = (TextView) v.findViewById(R.id.tv_finish);
        TextView tv_titlename = (TextView) v.findViewById(R.id.tv_titlename);
        // The row count passed to getDialog is choise's length of 9, not the size of the list
        // shown.
        final Dialog dialog = getDialog(v, Arrays.asList(choise).size(), selectList);
        dialog.show();
        tv_titlename.setText("活动信息");


        QuickAdapter<Productinfo.Promotion_info.Activity> itemAdapter = new QuickAdapter<Productinfo.Promotion_info.Activity>(this,R.layout.aimer_dialog_promotion_item,activity) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Productinfo.Promotion_info.Activity item) {
                helper.setText(R.id.tv_contentlabel, item.name);


            }
        };
        selectList.setAdapter(itemAdapter);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    // 设置推广 滚动滚动选择器
    private void showPromoMessage(ArrayList<Productinfo.Promotion_info.Promo> promo) {
        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.aimer_dialog_promotion_layout, null);
        final ListView selectList = (ListView) v.findViewById(R.id.selectList);
        TextView cancle = (TextView) v.findViewById(R.id.tv_cancle);
        TextView done = (TextView) v.findViewById(R.id.tv_finish);
        TextView tv_titlename = (TextView) v.findViewById(R.id.tv_titlename);
        final Dialog dialog = getDialog(v, Arrays.asList(choise).size(), selectList);
        // Only the promo dialog is made cancelable explicitly.
        dialog.setCancelable(true);
        dialog.show();
        tv_titlename.setText("促销信息");


        QuickAdapter<Productinfo.Promotion_info.Promo> itemAdapter = new QuickAdapter<Productinfo.Promotion_info.Promo>(this,R.layout.aimer_dialog_promotion_item,promo) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Productinfo.Promotion_info.Promo item) {
                helper.setText(R.id.tv_contentlabel, item.name);


            }
        };
        selectList.setAdapter(itemAdapter);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    // 设置服务 滚动滚动选择器
    private void showServiceMessage(ArrayList<Productinfo.Promotion_info.Service> service) {

        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.aimer_dialog_promotion_layout, null);
        final ListView selectList = (ListView) v.findViewById(R.id.selectList);
        TextView cancle = (TextView) v.findViewById(R.id.tv_cancle);
        TextView done = (TextView) v.findViewById(R.id.tv_finish);
        TextView tv_titlename = (TextView) v.findViewById(R.id.tv_titlename);
        final Dialog dialog = getDialog(v, Arrays.asList(choise).size(), selectList);
        dialog.show();
        // The service dialog uses the same "促销信息" title as the promo dialog.
        tv_titlename.setText("促销信息");


        QuickAdapter<Productinfo.Promotion_info.Service> itemAdapter = new QuickAdapter<Productinfo.Promotion_info.Service>(this,R.layout.aimer_dialog_promotion_item,service) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Productinfo.Promotion_info.Service item) {
                helper.setText(R.id.tv_contentlabel, item.name);


            }
        };
        selectList.setAdapter(itemAdapter);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * Reports the product visit to the two tracking agents, keyed by productid with the user id or
     * product name.
     */
    private void agent() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("商品ID", productid);
        map.put("商品名称", productinfo.productname);
        //百分点App跟踪
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("uid", SharedPreferencesTools.getInstance(this).getUserId());//用户在自己系统中的唯一标识
        BfdAgent.onVisit(this, productid, properties);

        // TalkingData App跟踪
        Map<String, String> mapTD = new HashMap<String, String>();
        mapTD.put("Goods ID", productid);
        mapTD.put("Goods Name", productinfo.productname);
        TCAgent.onEvent(this, "1002", "商品详情", mapTD);

    }

    /**
     * Stores today's date as "yyyy-MM-dd" under "nowdate", which isShowDialog compares against.
     */
    private void saveNowDate() {
        Date date = new Date();
        String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        SharedPreferencesTools.getInstance(this).putString("nowdate", nowDate);
    }

    /**
     * True only when the stored date equals today. A missing stored date reads as "" and gives
     * false.
     */
    private boolean isShowDialog() {
        String nowDate = getNowDate();
        String localDate = getLocalDate();
        if (localDate.equals(nowDate)) {
            return true;
        } else {
            return false;
        }
    }

    private String getLocalDate() {
        String locadate = SharedPreferencesTools.getInstance(this).getString("nowdate");
        if (locadate == null) {
            locadate = "";
        }
        return locadate;
    }

    /**
     * Formats the date with the device's default locale and time zone, the same way saveNowDate
     * does.
     */
    private String getNowDate() {
        Date date = new Date();
        String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        return nowDate;
    }


    /**
     * 显示普通模式
     */
    private void showNomalStyle() {
        tvName.setText(productinfo.productname);
        // When price1 has no name, a single price shows if price has a name. The flash-sale price
        // is used when ms_status is non-empty and miaosha.price is non-empty; otherwise
        // price.value.
        if (productinfo.price1 == null || productinfo.price1.name == null || "".equals(productinfo.price1.name)) {
            if (productinfo.price != null && productinfo.price.name != null && !"".equals(productinfo.price.name)) {
                tvPrice.setVisibility(View.VISIBLE);
                llTwoPrice.setVisibility(View.GONE);

                String price;
                if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && productinfo.miaosha != null && !"".equals(productinfo.miaosha.price)) {
                    price = productinfo.miaosha.price;
                } else {
                    price = productinfo.price.value;
                }
                tvPrice.setText(getResources().getString(R.string.yuan) + price);
            }
        } else {
            String price;
            if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && productinfo.miaosha != null && !"".equals(productinfo.miaosha.price)) {
                price = productinfo.miaosha.price;
            } else {
                price = productinfo.price.value;
            }

            // If price1 equals the chosen price, only one price shows. Otherwise price1 is struck
            // through beside the current price, for example "299" struck next to "199", each
            // prefixed with the yuan string.
            if (productinfo.price1.value.equals(price)) {
                tvPrice.setVisibility(View.VISIBLE);
                llTwoPrice.setVisibility(View.GONE);
                tvPrice.setText(getResources().getString(R.string.yuan) + price);
            } else {
                tvPrice.setVisibility(View.GONE);
                llTwoPrice.setVisibility(View.VISIBLE);
                String pri = getResources().getString(R.string.yuan) + productinfo.price1.value + " ";
                SpannableStringBuilder builder = new SpannableStringBuilder(pri);
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                builder.setSpan(strikethroughSpan, 0, pri.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOrgPrice.setText("");
                tvOrgPrice.append(builder);
                tvNowPrice.setText(getResources().getString(R.string.yuan) + price);
            }
        }
    }

    /**
     * Builds the distinct first-spec values in product order. Each value gets product_id, sku and
     * count from the first product carrying it. Example: products (red,S), (red,M), (blue,S) give
     * [red from the first product, blue].
     */
    private void getColorList() {

        specsList = productinfo.specsList;
        spec_valuesList = productinfo.spec_valuesList;
        if (colorValues == null) {
            colorValues = new ArrayList<Productinfo.Spec_values>();

        } else {
            colorValues.clear();
        }

        // skuList.get(0) is read for every product, so each product needs at least one sku value.
        for (int i = 0; i < productinfo.products.size(); i++) {
            if (colorValues.size() != 0) {
                boolean isAdd = false;
                for (int j = 0; j < colorValues.size(); j++) {
                    if (colorValues.get(j).id.equals(productinfo.products.get(i).skuList.get(0).value)) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) {
                    Productinfo.Spec_values spec_values = getSpec_Value(productinfo.products.get(i).skuList.get(0).value);
                    if (spec_values != null) {
                        // getSpec_Value returns the shared object from spec_valuesList, so these
                        // fields are written onto that object, and later getSizeList or
                        // getColorList calls overwrite them.
                        spec_values.product_id = productinfo.products.get(i).id;
                        spec_values.product_sku = productinfo.products.get(i).sku;
                        spec_values.product_count = productinfo.products.get(i).count;
                        colorValues.add(spec_values);
                    }
                }

            } else {
                Productinfo.Spec_values spec_values = getSpec_Value(productinfo.products.get(i).skuList.get(0).value);
                if (spec_values != null) {
                    spec_values.product_id = productinfo.products.get(i).id;
                    spec_values.product_sku = productinfo.products.get(i).sku;
                    spec_values.product_count = productinfo.products.get(i).count;
                    colorValues.add(spec_values);
                }
            }
        }
    }

    /**
     * Linear search by id in spec_valuesList; null when no entry matches.
     */
    private Productinfo.Spec_values getSpec_Value(String id) {
        for (int i = 0; i < spec_valuesList.size(); i++) {
            if (id.equals(spec_valuesList.get(i).id)) {
                return spec_valuesList.get(i);
            }
        }
        return null;
    }

    /**
     * Lists the spec values paired with one selected first value. For each product whose first sku
     * value equals selectedColor.id, its second sku value is looked up and added, carrying that
     * product's id, sku and count. Products with fewer than two sku values are ignored.
     * selectedColor and its id must be non-null.
     */
    private void getSizeList(Productinfo.Spec_values selectedColor) {

        if (sizeValues == null) {
            sizeValues = new ArrayList<Productinfo.Spec_values>();

        } else {
            sizeValues.clear();
        }

        for (int i = 0; i < productinfo.products.size(); i++) {
            if (productinfo.products.get(i).skuList.size() > 1) {
                if (selectedColor.id.equals(productinfo.products.get(i).skuList.get(0).value)) {
                    String sizeId = productinfo.products.get(i).skuList.get(1).value;
                    Productinfo.Spec_values sizespec_values;
                    for (int j = 0; j < spec_valuesList.size(); j++) {
                        sizespec_values = spec_valuesList.get(j);
                        // These size objects are shared with spec_valuesList. After this call each
                        // size carries the product that matches both the chosen color and that
                        // size, which is what lets showColorGroup store currentSize as the chosen
                        // product.
                        if (sizespec_values.id.equals(sizeId)) {
                            sizespec_values.product_id = productinfo.products.get(i).id;
                            sizespec_values.product_sku = productinfo.products.get(i).sku;
                            sizespec_values.product_count = productinfo.products.get(i).count;
                            sizeValues.add(sizespec_values);
                        }
                    }
                }
            }
        }

    }

    /**
     * Builds the distinct second-spec values, like getColorList does for the first, writing each
     * one's product fields from the first product carrying it.
     */
    private void getSizeList() {

        specsList = productinfo.specsList;
        spec_valuesList = productinfo.spec_valuesList;
        if (sizeValues == null) {
            sizeValues = new ArrayList<Productinfo.Spec_values>();

        } else {
            sizeValues.clear();
        }
        // It stops at the first product with fewer than two sku values. A single-spec product
        // therefore leaves sizeValues empty, and the pickers hide the size group.
        for (int i = 0; i < productinfo.products.size(); i++) {
            if (productinfo.products.get(i).skuList.size() > 1) {
                if (sizeValues.size() != 0) {
                    boolean isAdd = false;
                    for (int j = 0; j < sizeValues.size(); j++) {
                        if (sizeValues.get(j).id.equals(productinfo.products.get(i).skuList.get(1).value)) {
                            isAdd = true;
                            break;
                        }
                    }
                    if (!isAdd) {
                        Productinfo.Spec_values spec_values = getSpec_Value(productinfo.products.get(i).skuList.get(1).value);
                        if (spec_values != null) {
                            spec_values.product_id = productinfo.products.get(i).id;
                            spec_values.product_sku = productinfo.products.get(i).sku;
                            spec_values.product_count = productinfo.products.get(i).count;
                            sizeValues.add(spec_values);
                        }
                    }

                } else {
                    Productinfo.Spec_values spec_values = getSpec_Value(productinfo.products.get(i).skuList.get(1).value);
                    if (spec_values != null) {
                        spec_values.product_id = productinfo.products.get(i).id;
                        spec_values.product_sku = productinfo.products.get(i).sku;
                        spec_values.product_count = productinfo.products.get(i).count;
                        sizeValues.add(spec_values);
                    }
                }
            } else {
                return;
            }
        }

    }

    /**
     * Lists the first-spec values of every product whose second value is the given size, writing
     * each product's id, sku and count onto the shared color objects. Example: size M in products
     * (red,M) and (blue,M) gives [red, blue].
     */
    private void getColorList(Productinfo.Spec_values values) {
        if (colorValues == null) {
            colorValues = new ArrayList<Productinfo.Spec_values>();
        } else {
            colorValues.clear();
        }
        for (int i = 0; i < productinfo.products.size(); i++) {
            if (productinfo.products.get(i).skuList.size() > 1 && values.id.equals
                    (productinfo.products.get(i).skuList.get(1).value)) {
                String color_id = productinfo.products.get(i).skuList.get(0).value;
                for (int c = 0; c < spec_valuesList.size(); c++) {
                    Productinfo.Spec_values ss = spec_valuesList.get(c);
                    if (ss.id.equals(color_id)) {
                        ss.product_id = productinfo.products.get(i).id;
                        ss.product_sku = productinfo.products.get(i).sku;
                        ss.product_count = productinfo.products.get(i).count;
                        colorValues.add(ss);
                    }
                }
            }
        }
    }

    /**
     * Builds and shows the normal picker. Top labels, the confirm button set and price come from
     * the product type; then one color grid per slot and the size grid are added. The confirm
     * buttons call sureChoose and close only when it returns false.
     */
    private void popColorSizeAndNumPicker(boolean isbuy, String mode) {
        final View parentView = getLayoutInflater().inflate(R
                .layout.dialog_colorsizeandnum_layout, null);
        TextView tv_jian = (TextView) parentView.findViewById(R.id
                .tv_jian);
        TextView tv_jia = (TextView) parentView.findViewById(R.id.tv_jia);
        ImageView iv_cas_close = (ImageView) parentView.findViewById(R.id
                .iv_cas_close);
        // iv_cas_productimg and tv_stocknum are fields, so the color and size adapters update the
        // image and stock text of the dialog currently open.
        iv_cas_productimg = (ImageView) parentView.findViewById(R.id.iv_cas_productimg);
        TextView iv_cas_productname = (TextView) parentView.findViewById(R.id.iv_cas_productname);
        final TextView tv_cas_price = (TextView) parentView.findViewById(R.id.tv_cas_price);
        final TextView tv_cas_orgprice = (TextView) parentView.findViewById(R.id.tv_cas_orgprice);
        LinearLayout ll_cas_yxgroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_yxgroup);
        TextView tv_cas_yxprice = (TextView) parentView.findViewById(R.id
                .tv_cas_yxprice);
        LinearLayout ll_cas_colorgroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_colorgroup);
        LinearLayout ll_cas_sizegroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_sizegroup);
        TextView tv_cas_sizetable = (TextView) parentView.findViewById(R.id
                .tv_cas_sizetable);
        MyGridView mgv_caz_size = (MyGridView) parentView.findViewById(R.id
                .mgv_caz_size);
        final TextView etCount = (TextView) parentView.findViewById(R.id
                .etCount);
        tv_stocknum = (TextView) parentView.findViewById(R.id
                .tv_stocknum);
        TextView tv_cas_sure = (TextView) parentView.findViewById(R.id
                .tv_cas_sure);
        TextView tv_cas_addcar = (TextView) parentView.findViewById(R.id
                .tv_cas_addcar);
        TextView tv_cas_buy = (TextView) parentView.findViewById(R.id
                .tv_cas_buy);
        RelativeLayout rl_twobutton = (RelativeLayout) parentView.findViewById(R.id
                .rl_twobutton);
        LinearLayout ll_cas_xingzuogroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_xingzuogroup);
        MyGridView mgv_xingzuo = (MyGridView) parentView.findViewById(R.id
                .mgv_xingzuo);
        LinearLayout ll_cas_ysgroup=(LinearLayout) parentView.findViewById(R.id.ll_cas_ysgroup);
        TextView tv_popysPrice=(TextView) parentView.findViewById(R.id.tv_popysPrice);
        LinearLayout ll_nomalprice=(LinearLayout) parentView.findViewById(R.id.ll_nomalprice);
        //字体加下划线
        tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The size chart link is drawn underlined, and it is shown only when size_url is
        // non-empty.
        tv_cas_sizetable.getPaint().setAntiAlias(true);
        iv_cas_productname.setText(productinfo.productname);
        if (productinfo.product_bannerList != null && productinfo.product_bannerList.size() !=
                0 && productinfo.product_bannerList.get(0) != null) {
            imageLoader.displayImage(productinfo.product_bannerList.get(0).pic,
                    iv_cas_productimg, options);
        }
        if (productinfo.size_url == null || "".equals(productinfo
                .size_url)) {
            tv_cas_sizetable.setVisibility(View.GONE);
        } else {
            tv_cas_sizetable.setVisibility(View.VISIBLE);
        }
        ll_nomalprice.setVisibility(View.VISIBLE);
        // Button text: custom "xzk" shows the constellation grid and "立即订购"; other custom types
        // show "确定". A started flash sale shows "马上抢", presale shows the final payment and "支付定金",
        // buy shows "立即购买", and add shows two buttons in "choose" mode or one "加入购物车" otherwise.
        if(is_dz){
            if("xzk".equals(productinfo.dz_type)){
                //星座款
                ll_cas_xingzuogroup.setVisibility(View.VISIBLE);
                if(tv_stocknum!=null){
                    tv_stocknum.setVisibility(View.GONE);
                }
                showXzkGroup(mgv_xingzuo);
                //星座款立即购买
                tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
                tv_cas_sure.setText("立即订购");
            }else {
                tv_cas_sure.setText("确定");
                tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
                ll_cas_xingzuogroup.setVisibility(View.GONE);
            }
        }else {
            if("started".equals(productinfo.ms_status)){
                tv_cas_sure.setText("马上抢");
                tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
                ll_cas_ysgroup.setVisibility(View.GONE);
            }else {
                //是否预售
                if(productinfo.presale!=null&&productinfo.presale.pc_presale_real){
                    // Presale hides the normal and plus prices and shows final_payment instead.
                    ll_cas_ysgroup.setVisibility(View.VISIBLE);
                    ll_nomalprice.setVisibility(View.GONE);
                    ll_cas_yxgroup.setVisibility(View.GONE);
                    tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
                    tv_popysPrice.setText("¥"+productinfo.presale.final_payment);
                    tv_cas_sure.setText("支付定金");
                }else {
                    if (isbuy) {
                        tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
                        tv_cas_sure.setText("立即购买");
                        rl_twobutton.setVisibility(View.GONE);
                        tv_cas_sure.setVisibility(View.VISIBLE);
                    } else {
                        if ("choose".equals(mode)) {
                            rl_twobutton.setVisibility(View.VISIBLE);
                            tv_cas_sure.setVisibility(View.GONE);
                        } else {
                            rl_twobutton.setVisibility(View.GONE);
                            tv_cas_sure.setVisibility(View.VISIBLE);
                            tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_333333);
                            tv_cas_sure.setText("加入购物车");
                        }
                    }
                    ll_cas_ysgroup.setVisibility(View.GONE);
                }
            }
        }
        // Starts from the last selectCount, so the quantity carries over between pickers.
        etCount.setText("" + selectCount);

        showPriceOnPicker(tv_cas_price, tv_cas_orgprice, ll_cas_yxgroup,
                tv_cas_yxprice);

        //数量减
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads any typed count first, then stops at 1.
                selectCount = Tools.readCount(etCount, selectCount);
                if (selectCount <= 1) {
                    return;
                }
                selectCount--;
                etCount.setText("" + selectCount);
            }
        });

        //数量加
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCount = Tools.readCount(etCount, selectCount);
                // The limit is 9 per order; a toast explains it.
                if (selectCount >= 9) {
                    Toast.makeText(GroupProductDetailActivity.this, "最多购买9件", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectCount++;
                etCount.setText("" + selectCount);
            }
        });

        tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productinfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(GroupProductDetailActivity.this, ServerWebViewActivity.class);
                intent.putExtra("title", "尺码对照");
                intent.putExtra("url", productinfo.size_url);
                startActivity(intent);
            }
        });
        // An annual product gets annualCount color slots, three, each with its own numbered grid;
        // other products get one unnumbered grid.
        int likeNumber=1;
        if(productinfo.annual!=null&&"1".equals(productinfo.annual.enabled)){
            likeNumber=annualCount;
        }
        // The arrays are created only when null, so their length is fixed by the first picker and
        // later pickers reuse them.
        if(currentProducts==null){
            currentProducts = new Productinfo.Spec_values[likeNumber];

        }
        if(currentColors==null){
            currentColors = new Productinfo.Spec_values[likeNumber];
        }
        if (colorValues != null && colorValues.size() > 0) {
            ll_cas_colorgroup.setVisibility(View.VISIBLE);
            for(int a=0;a<likeNumber;a++){
                LinearLayout layout_gridview = (LinearLayout) getLayoutInflater().inflate(R.layout.color_select_item, null);
                LinearLayout ll_colornumlabel=(LinearLayout) layout_gridview.findViewById(R.id.ll_colornumlabel);

                MyGridView mgv_caz_color = (MyGridView) layout_gridview.findViewById(R.id
                        .mgv_caz_color);
                // The tag is the slot index that showColorGroup reads in both convert and
                // onItemClick.
                mgv_caz_color.setTag(a);
                if(likeNumber==1){
                    ll_colornumlabel.setVisibility(View.GONE);
                }else {
                    ll_colornumlabel.setVisibility(View.VISIBLE);
                    TextView numText=(TextView) layout_gridview.findViewById(R.id.tv_color_num);
                    numText.setText(""+(a+1));
                }
                // Every color grid shares the one size grid, so a color tap in any slot refreshes
                // the same size list.
                showColorGroup(mgv_caz_color, mgv_caz_size);
                ll_cas_colorgroup.addView(layout_gridview);
            }
        } else {
            ll_cas_colorgroup.setVisibility(View.GONE);
        }

        if (sizeValues != null && sizeValues.size() > 0) {
            ll_cas_sizegroup.setVisibility(View.VISIBLE);
            showSizeGroup(mgv_caz_size, ll_cas_colorgroup);

        } else {
            ll_cas_sizegroup.setVisibility(View.GONE);
        }

        // The dialog is created after all views are filled. The confirm listeners need the dialog
        // reference to close it.
        final Dialog dialog = getNomalDialog(parentView);
        dialog.show();
        tv_cas_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sureChoose returns true when the choice is incomplete, and the dialog then stays
                // open.
                if (sureChoose(etCount, isbuy)) return;
                dialog.cancel();
            }
        });

        // The two-button layout maps add to isbuy false and buy to true, whatever isbuy the picker
        // was opened with.
        tv_cas_addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureChoose(etCount, false))
                    return;
                dialog.cancel();
            }
        });

        tv_cas_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureChoose(etCount, true))
                    return;
                dialog.cancel();
            }
        });

        iv_cas_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Group version of the picker: same layout, slots and color/size grids, but always one "确定"
     * button and no presale, flash-sale or custom branches. Confirm goes through sureGroupChoose.
     */
    private void popGroupColorSizeAndNumPicker(boolean isbuy) {
        final View parentView = getLayoutInflater().inflate(R
                .layout.dialog_colorsizeandnum_layout, null);
        TextView tv_jian = (TextView) parentView.findViewById(R.id
                .tv_jian);
        TextView tv_jia = (TextView) parentView.findViewById(R.id.tv_jia);
        ImageView iv_cas_close = (ImageView) parentView.findViewById(R.id
                .iv_cas_close);
        iv_cas_productimg = (ImageView) parentView.findViewById(R.id.iv_cas_productimg);
        TextView iv_cas_productname = (TextView) parentView.findViewById(R.id.iv_cas_productname);
        final TextView tv_cas_price = (TextView) parentView.findViewById(R.id.tv_cas_price);
        final TextView tv_cas_orgprice = (TextView) parentView.findViewById(R.id.tv_cas_orgprice);
        LinearLayout ll_cas_yxgroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_yxgroup);
        TextView tv_cas_yxprice = (TextView) parentView.findViewById(R.id
                .tv_cas_yxprice);
        LinearLayout ll_cas_colorgroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_colorgroup);
        LinearLayout ll_cas_sizegroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_sizegroup);
        TextView tv_cas_sizetable = (TextView) parentView.findViewById(R.id
                .tv_cas_sizetable);
        MyGridView mgv_caz_size = (MyGridView) parentView.findViewById(R.id
                .mgv_caz_size);
        final TextView etCount = (TextView) parentView.findViewById(R.id
                .etCount);
        tv_stocknum = (TextView) parentView.findViewById(R.id
                .tv_stocknum);
        TextView tv_cas_sure = (TextView) parentView.findViewById(R.id
                .tv_cas_sure);
        TextView tv_cas_addcar = (TextView) parentView.findViewById(R.id
                .tv_cas_addcar);
        TextView tv_cas_buy = (TextView) parentView.findViewById(R.id
                .tv_cas_buy);
        RelativeLayout rl_twobutton = (RelativeLayout) parentView.findViewById(R.id
                .rl_twobutton);
        LinearLayout ll_cas_xingzuogroup = (LinearLayout) parentView.findViewById(R.id
                .ll_cas_xingzuogroup);
        MyGridView mgv_xingzuo = (MyGridView) parentView.findViewById(R.id
                .mgv_xingzuo);
        LinearLayout ll_cas_ysgroup=(LinearLayout) parentView.findViewById(R.id.ll_cas_ysgroup);
        TextView tv_popysPrice=(TextView) parentView.findViewById(R.id.tv_popysPrice);
        LinearLayout ll_nomalprice=(LinearLayout) parentView.findViewById(R.id.ll_nomalprice);
        //字体加下划线
        tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cas_sizetable.getPaint().setAntiAlias(true);
        iv_cas_productname.setText(productinfo.productname);
        if (productinfo.product_bannerList != null && productinfo.product_bannerList.size() !=
                0 && productinfo.product_bannerList.get(0) != null) {
            imageLoader.displayImage(productinfo.product_bannerList.get(0).pic,
                    iv_cas_productimg, options);
        }
        if (productinfo.size_url == null || "".equals(productinfo
                .size_url)) {
            tv_cas_sizetable.setVisibility(View.GONE);
        } else {
            tv_cas_sizetable.setVisibility(View.VISIBLE);
        }
        ll_nomalprice.setVisibility(View.VISIBLE);
        // The confirm button is always the single red "确定", whatever the product type.
        tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
        tv_cas_sure.setText("确定");
        rl_twobutton.setVisibility(View.GONE);
        tv_cas_sure.setVisibility(View.VISIBLE);
        ll_cas_ysgroup.setVisibility(View.GONE);
        etCount.setText("" + selectCount);

        showPriceOnPicker(tv_cas_price, tv_cas_orgprice, ll_cas_yxgroup,
                tv_cas_yxprice);

        //数量减
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCount = Tools.readCount(etCount, selectCount);
                if (selectCount <= 1) {
                    return;
                }
                selectCount--;
                etCount.setText("" + selectCount);
            }
        });

        //数量加
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCount = Tools.readCount(etCount, selectCount);
                if (selectCount >= 9) {
                    Toast.makeText(GroupProductDetailActivity.this, "最多购买9件", Toast.LENGTH_SHORT).show();
                    return;
                }
                selectCount++;
                etCount.setText("" + selectCount);
            }
        });

        tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productinfo == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(GroupProductDetailActivity.this, ServerWebViewActivity.class);
                intent.putExtra("title", "尺码对照");
                intent.putExtra("url", productinfo.size_url);
                startActivity(intent);
            }
        });
        // The slot count follows the annual setting here too, and the arrays are shared with the
        // normal and period pickers.
        int likeNumber=1;
        if(productinfo.annual!=null&&"1".equals(productinfo.annual.enabled)){
            likeNumber=annualCount;
        }
        if(currentProducts==null){
            currentProducts = new Productinfo.Spec_values[likeNumber];

        }
        if(currentColors==null){
            currentColors = new Productinfo.Spec_values[likeNumber];
        }
        if (colorValues != null && colorValues.size() > 0) {
            ll_cas_colorgroup.setVisibility(View.VISIBLE);
            for(int a=0;a<likeNumber;a++){
                LinearLayout layout_gridview = (LinearLayout) getLayoutInflater().inflate(R.layout.color_select_item, null);
                LinearLayout ll_colornumlabel=(LinearLayout) layout_gridview.findViewById(R.id.ll_colornumlabel);

                MyGridView mgv_caz_color = (MyGridView) layout_gridview.findViewById(R.id
                        .mgv_caz_color);
                mgv_caz_color.setTag(a);
                if(likeNumber==1){
                    ll_colornumlabel.setVisibility(View.GONE);
                }else {
                    ll_colornumlabel.setVisibility(View.VISIBLE);
                    TextView numText=(TextView) layout_gridview.findViewById(R.id.tv_color_num);
                    numText.setText(""+(a+1));
                }
                showColorGroup(mgv_caz_color, mgv_caz_size);
                ll_cas_colorgroup.addView(layout_gridview);
            }
        } else {
            ll_cas_colorgroup.setVisibility(View.GONE);
        }

        if (sizeValues != null && sizeValues.size() > 0) {
            ll_cas_sizegroup.setVisibility(View.VISIBLE);
            showSizeGroup(mgv_caz_size, ll_cas_colorgroup);

        } else {
            ll_cas_sizegroup.setVisibility(View.GONE);
        }

        final Dialog dialog = getNomalDialog(parentView);
        dialog.show();
        tv_cas_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sureGroupChoose returns true while the choice is incomplete, keeping the dialog
                // open.
                if (sureGroupChoose(etCount, isbuy)) return;
                dialog.cancel();
            }
        });

        tv_cas_addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureGroupChoose(etCount, false))
                    return;
                dialog.cancel();
            }
        });

        tv_cas_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureGroupChoose(etCount, true))
                    return;
                dialog.cancel();
            }
        });

        iv_cas_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Checks the group picker's choice and acts on it. Returns true to keep the dialog open when a
     * slot is empty, or when sizes exist and none is chosen. A logged-out user gets false, so the
     * dialog closes with no action.
     */
    private boolean sureGroupChoose(TextView etCount, boolean isbuy) {
        //商品样式
        if (currentProducts != null && currentProducts.length > 0) {
            // Every slot must hold a product before anything is ordered.
            for (int i = 0; i < currentProducts.length; i++) {
                if (currentProducts[i] == null) {
                    Toast.makeText(this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        }

        // sizeValues must already exist; the detail branch builds it through getSizeList.
        if (sizeValues.size() > 0 && currentSize == null) {
            Toast.makeText(this, "请先选择尺码", Toast.LENGTH_SHORT).show();
            return true;
        }
        // The count may have been typed; an empty or unreadable one keeps the last count.
        selectCount = Tools.readCount(etCount, selectCount);
        // Label example: color alias "Red", size "M", count 2 gives "Red/M/2". Without a size it
        // is "Red/2". It needs currentColors[0] to be set.
        if (currentColors.length > 0) {
            selectLabel = currentColors[0].spec_alias + "/"
                    + (currentSize != null ? currentSize.spec_alias + "/" : "") +
                    selectCount;
        }
        tv_selectLabel.setText(selectLabel);

        String userSession = SharedPreferencesTools.getInstance(this).getUsersession();
        if (userSession != null && !"".equals(userSession.trim())) {
            if (isbuy) {
                // Single-product groups go straight to the group order screen with team_id,
                // quantity and slot 0's product. Multi-person groups add to the group cart first,
                // and clickbuy makes the reply open MyGroupActivity.
                if ("y".equals(productDetailGroupInfoBean.is_single)) {
                    Intent intent = new Intent();
                    intent.setClass(GroupProductDetailActivity.this, GroupDealCenterActivity.class);
                    intent.putExtra("groupbuy_id", groupbuy_id);
                    intent.putExtra("team_id", team_id);
                    intent.putExtra("number", selectCount);
                    intent.putExtra("product_id", currentProducts[0].product_id);
                    startActivity(intent);
                } else {
                    clickbuy = true;
                    requestAddGroupCart(currentProducts[0].product_id, selectCount);
                }
            } else {
                // A plain add clears clickbuy, so the reply only shows a toast.
                clickbuy = false;
                requestAddGroupCart(currentProducts[0].product_id, selectCount);
            }
        }
        return false;
    }

    /**
     * team_id may be null for a new group; it comes unchanged from the launching Intent. The reply
     * is a GroupAddCartBean.
     */
    private void requestAddGroupCart(String product_id, int count) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupbuy_id", groupbuy_id);
        params.put("team_id", team_id);
        params.put("number", "" + count);
        params.put("product_id", product_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                AddGroupShopCarParser.class, params, HttpType.TUAN_ADDSHOPCART, 100);
    }

    /**
     * Checks the normal picker's choice like sureGroupChoose, then orders. Non-custom products go
     * to goDealCenter; "xzk" custom products need a constellation before goDzDealCenter. Other
     * custom types only record the choice, and btndzBuy proceeds once every slot is filled.
     */
    private boolean sureChoose(TextView etCount, boolean isbuy) {
        //商品样式
        if (currentProducts != null && currentProducts.length > 0) {
            for (int i = 0; i < currentProducts.length; i++) {
                if (currentProducts[i] == null) {
                    Toast.makeText(this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        }

        // A product with sizes needs one chosen even when every slot is filled.
        if (sizeValues.size() > 0 && currentSize == null) {
            Toast.makeText(this, "请先选择尺码", Toast.LENGTH_SHORT).show();
            return true;
        }
        selectCount = Tools.readCount(etCount, selectCount);
        if (currentColors.length > 0) {
            selectLabel = currentColors[0].spec_alias + "/"
                    + (currentSize != null ? currentSize.spec_alias + "/" : "") +
                    selectCount;
        }
        tv_selectLabel.setText(selectLabel);

        String userSession = SharedPreferencesTools.getInstance(this).getUsersession();
        // goDealCenter handles logged-out users itself, so no session check happens here.
        if(!is_dz){
            //非定制款
            goDealCenter(userSession, isbuy);
        }else {
            if("xzk".equals(productinfo.dz_type)){
                //星座款
                if(TextUtils.isEmpty(xzkSelected)){
                    Toast.makeText(this,"请选择星座",Toast.LENGTH_SHORT).show();
                    return true;
                }else {
                    // The constellation replaces the count in the label, for example "Red/M/Leo".
                    // This reads currentSize without a null check, so it assumes a size was
                    // chosen.
                    if (currentColors.length > 0) {
                        selectLabel = currentColors[0].spec_alias + "/"
                                + currentSize.spec_alias + "/" + xzkSelected;
                    }
                    tv_selectLabel.setText(selectLabel);
                    goDzDealCenter(userSession);
                }

            }
        }
        return false;
    }
	
	/**
	 * Constellation grid for "xzk" products; nothing is shown when the product has none. The
	 * chosen entry gets the selected background.
	 */
	private void showXzkGroup(MyGridView xzkGroup){
		if (productinfo!=null && productinfo.constellations!=null && productinfo.constellations.size()>0) {
			xzkAdapter = new QuickAdapter<String>(this,R.layout.product_xzk_itemview,productinfo.constellations) {
	            @Override
	            protected void convert(BaseAdapterHelper helper, final String item) {
	            	//选中状态使用选中背景
	            	if (item==xzkSelected) {
	            		// The match compares references. It works because xzkSelected is assigned
	            		// from the same constellations list that convert receives.
	            		helper.setBackgroundRes(R.id.tv_xzklabel, R.drawable.size_select);
              		}else{
              			helper.setBackgroundColor(R.id.tv_xzklabel, Color.parseColor("#f9f9f9"));
              		}
	            	helper.setText(R.id.tv_xzklabel, item);
	            }
	        };
	        xzkGroup.setAdapter(xzkAdapter);
	        xzkGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	        	@Override
	        	public void onItemClick(AdapterView<?> parent, View view,
	        			int position, long id) {
	        		// Stores the tapped constellation and redraws the grid so the highlight moves.
	        		xzkSelected = productinfo.constellations.get(position);
	        		xzkAdapter.notifyDataSetChanged();
	        	}
	        });
		}
	}
	/**
	 * 弹窗年包选择颜色，尺码，数量
	 */
	private void popAnnualColorSizeAndNumPicker() {
		// Period picker for annual products. It shows the period grid, one color grid per slot and
		// the size grid. Confirm requires a period and every slot, resets the count to 1, writes
		// the label, and hands off to goAnnualDealCenter.
		View dialogView = getLayoutInflater().inflate(R.layout.dialog_annual_colorsizeandnum_layout, null);
		ImageView iv_cas_close = (ImageView)dialogView.findViewById(R.id.iv_cas_close);
		LinearLayout ll_cas_colorgroup = (LinearLayout)dialogView.findViewById(R.id.ll_cas_colorgroup);
		LinearLayout ll_cas_sizegroup = (LinearLayout)dialogView.findViewById(R.id.ll_cas_sizegroup);
		MyGridView mgv_caz_limittime = (MyGridView)dialogView.findViewById(R.id.mgv_caz_limittime);
		MyGridView mgv_caz_size = (MyGridView)dialogView.findViewById(R.id.mgv_caz_size);
		TextView tv_cas_sure = (TextView)dialogView.findViewById(R.id.tv_cas_sure);
		
		TextView tv_cas_sizetable = (TextView)dialogView.findViewById(R.id.tv_cas_sizetable);
		tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
		tv_cas_sizetable.getPaint().setAntiAlias(true);//抗锯齿
		
		
		// Same slot rule as the other pickers: annualCount when annual is enabled, otherwise 1. It
		// only matters if the arrays are still null.
		int size;
		if (productinfo.annual!=null && "1".equals(productinfo.annual.enabled)) {
			size = annualCount;
		}else{
			size = 1;
		}
		if (currentProducts==null) {
			currentProducts = new Productinfo.Spec_values[size];
		}
		if (currentColors==null) {
			currentColors = new Productinfo.Spec_values[size];
		}
		
		// The period grid reads and writes currentLimitTime, so a period chosen earlier stays
		// highlighted.
		showLimitTimeGroup(mgv_caz_limittime);
		
		//显示颜色数据
		if (colorValues!=null && colorValues.size()>0) {
			ll_cas_colorgroup.setVisibility(View.VISIBLE);
			// Each color grid is tagged with its slot index, like in the other pickers.
			for (int i = 0; i < size; i++) {
				LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.color_select_item, null);
				LinearLayout ll_colornumlabel = (LinearLayout)view.findViewById(R.id.ll_colornumlabel);
				MyGridView mgv_caz_color = (MyGridView)view.findViewById(R.id.mgv_caz_color);
				mgv_caz_color.setTag(i);
				if (size==1) {
					ll_colornumlabel.setVisibility(View.GONE);
				}else{
					ll_colornumlabel.setVisibility(View.VISIBLE);
					TextView tv_color_num = (TextView)view.findViewById(R.id.tv_color_num);
					tv_color_num.setText(""+(i+1));
				}
				showColorGroup(mgv_caz_color,mgv_caz_size);
				ll_cas_colorgroup.addView(view);
			}
		}else{
			ll_cas_colorgroup.setVisibility(View.GONE);
		}
		
		
		//显示尺码数据
		if (sizeValues!=null && sizeValues.size()>0) {
			ll_cas_sizegroup.setVisibility(View.VISIBLE);
			showSizeGroup(mgv_caz_size,ll_cas_colorgroup);
		}else{
			ll_cas_sizegroup.setVisibility(View.GONE);
		}
		
		final Dialog dialog = getNomalDialog(dialogView);
		dialog.show();
		tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (productinfo==null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(GroupProductDetailActivity.this, ServerWebViewActivity.class);
				intent.putExtra("title", "尺码对照");  
				intent.putExtra("url", productinfo.size_url);
				startActivity(intent);
			}
		});
		
		tv_cas_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirm needs a period first, then every slot filled.
				if (TextUtils.isEmpty(currentLimitTime)) {
					Toast.makeText(GroupProductDetailActivity.this, "请先选择期限", Toast.LENGTH_SHORT).show();
					return;
				}
				if (currentProducts!=null && currentProducts.length>0) {
					for (int i = 0; i < currentProducts.length; i++) {
						if (currentProducts[i]==null) {
							Toast.makeText(GroupProductDetailActivity.this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				// Annual orders always use quantity 1.
				selectCount = 1;//默认为1
				
				//显示 期限/尺码/颜色 标签
				if (currentColors.length>0) {
					// Label example: period choiseAnnual[1], size "M", colors Red, Blue and Black
					// give "<period>/M/Red/Blue/Black", with the trailing slash removed by
					// substring.
					selectLabel = currentLimitTime+"/"+(currentSize != null ? currentSize.spec_alias+"/" : "");
					for (int i = 0; i < currentColors.length; i++) {
						selectLabel += currentColors[i].spec_alias+"/";
					}
					selectLabel = selectLabel.substring(0,selectLabel.length()-1);
				}
				tv_selectannualLabel.setText(selectLabel);
				
				String sessionId = SharedPreferencesTools.getInstance(GroupProductDetailActivity.this).getUsersession();
				// goAnnualDealCenter handles the login check and the period mapping. The dialog
				// closes whatever that call does.
				goAnnualDealCenter(sessionId);
				dialog.cancel();
				
			}
		});
		iv_cas_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	
	private void showLimitTimeGroup(MyGridView mgv_caz_limittime){
		// Period grid over choiseAnnual; the entry equal to currentLimitTime gets the selected
		// background.
		QuickAdapter<String> adapter = new QuickAdapter<String>(GroupProductDetailActivity.this,R.layout.product_limittime_itemview,Arrays.asList(choiseAnnual)) {
			@Override
			protected void convert(BaseAdapterHelper helper, final String item) {
				//选中状态使用选中背景
				if (item.equals(currentLimitTime)) {
					helper.setBackgroundRes(R.id.tv_limittimelabel, R.drawable.size_select);
				}else{
					helper.setBackgroundColor(R.id.tv_limittimelabel, Color.parseColor("#f9f9f9"));
				}
				helper.setText(R.id.tv_limittimelabel, item);
			}
		};
		mgv_caz_limittime.setAdapter(adapter);
		mgv_caz_limittime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes choiseAnnual directly, the same array the adapter was built
				// from.
				currentLimitTime = choiseAnnual[position];
				QuickAdapter adapter = (QuickAdapter)parent.getAdapter();
				adapter.notifyDataSetChanged();
			}

 		});
	}
	
	/**
	 * Fills the picker's price area by the same rules as showNomalStyle, but compares price1 with
	 * price.value. A plain ¥ plus price shows only when plus_flag is "y".
	 */
	private void showPriceOnPicker(TextView tv_pcd_price,
			TextView tv_pcd_product_price,LinearLayout ll_fi_plusflag,TextView tv_pd_pluspriece) {
		String miaoshaprice;
		// With a named price1: equal to price.value shows one price; different shows price1 struck
		// through. Either way the flash-sale price replaces price.value when ms_status and
		// miaosha.price are non-empty.
		if (productinfo.price1 != null && productinfo.price1.name != null && !"".equals(productinfo.price1.name)) {
			if (productinfo.price1.value.equals(productinfo.price.value)) {
				tv_pcd_price.setVisibility(View.VISIBLE);
				tv_pcd_product_price.setVisibility(View.GONE);
				if (!"".equals(productinfo.ms_status) && productinfo.ms_status!=null && productinfo.miaosha!=null && !"".equals(productinfo.miaosha.price)) {
					miaoshaprice = productinfo.miaosha.price;
				}else{
					miaoshaprice = productinfo.price.value;
				}
				tv_pcd_price.setText(getResources().getString(R.string.yuan)+miaoshaprice);
			} else {
				tv_pcd_price.setVisibility(View.VISIBLE);
				tv_pcd_product_price.setVisibility(View.VISIBLE);
				String price1 = getResources().getString(R.string.yuan)
						+ productinfo.price1.value + " ";
				SpannableStringBuilder builder = new SpannableStringBuilder(
						price1);
				// 对存在的字符串添加横线
				StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
				builder.setSpan(strikethroughSpan, 0, price1.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				tv_pcd_product_price.setText("");
				tv_pcd_product_price.append(builder);
				if (!"".equals(productinfo.ms_status) && productinfo.ms_status!=null && productinfo.miaosha!=null && !"".equals(productinfo.miaosha.price)) {
					miaoshaprice = productinfo.miaosha.price;
				}else{
					miaoshaprice = productinfo.price.value;
				}
				tv_pcd_price.setText(getResources().getString(R.string.yuan)+miaoshaprice);
			}
			
		} else if (productinfo.price != null && productinfo.price.name != null && !"".equals(productinfo.price.name)) {
			//小标签为空，就去大标签
			tv_pcd_price.setVisibility(View.VISIBLE);
			tv_pcd_product_price.setVisibility(View.GONE);
			
			if (!"".equals(productinfo.ms_status) && productinfo.ms_status!=null && productinfo.miaosha!=null && !"".equals(productinfo.miaosha.price)) {
				miaoshaprice = productinfo.miaosha.price;
			}else{
				miaoshaprice = productinfo.price.value;
			}
			tv_pcd_price.setText(getResources().getString(R.string.yuan)+miaoshaprice);
			
		}
		if ("y".equals(productinfo.plus_flag)) {
			
			ll_fi_plusflag.setVisibility(View.VISIBLE);
			tv_pd_pluspriece.setText("\u00A5"+productinfo.plus_price);
		}else{
			ll_fi_plusflag.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Color grid for one slot. convert reads the slot index from the grid's tag to mark the
	 * selected color and show its image and stock. A tap stores the color in that slot and, when
	 * sizes exist, narrows the size grid to sizes offered in that color.
	 */
	private void showColorGroup(MyGridView colorgrid,final MyGridView mgv_caz_size){
		QuickAdapter colorAdapter = new QuickAdapter<Productinfo.Spec_values>(this,R.layout.product_color_itemview,colorValues){
        	@Override
        	protected void convert(BaseAdapterHelper helper, final Productinfo.Spec_values spec_values) {
        		// helper.getParentView() is the grid, whose tag was set to the slot index before
        		// this adapter was attached.
        		Integer viewTag = (Integer) helper.getParentView().getTag();//获取view对象的tag标记
        		//如果是选中的，判断当前显示图片是不是应该加载的那一个颜色，如果是就加载
        		if (spec_values==currentColors[viewTag]) {
        			helper.setVisible(R.id.iv_colorlabel_select, true);
        			imageLoader.displayImage(currentColors[viewTag].rela_imgurl, iv_cas_productimg,options);
        			// Stock text is shown only when this slot already holds a product and the
        			// dialog has a stock view.
        			if (currentProducts!=null && currentProducts.length>viewTag && currentProducts[viewTag]!=null && tv_stocknum!=null) {
        				tv_stocknum.setText("库存"+currentProducts[viewTag].product_count+"件");
					}
        		}else{
        			helper.setVisible(R.id.iv_colorlabel_select, false);
        		}
        		ImageView iv_sizelabel = (ImageView) helper.getView(R.id.iv_colorlabel);
        		
        		imageLoader.displayImage(spec_values.imgurl, iv_sizelabel,options1);
        	}
        };
        colorgrid.setAdapter(colorAdapter);
        colorgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyGridView mgv_col_detail = (MyGridView) parent;
				Integer viewTag = (Integer) mgv_col_detail.getTag();//获取当前view对象的tag标识
				// colorValues may have been narrowed by an earlier size tap, so position indexes
				// the list the grid currently shows.
				currentColors[viewTag] = colorValues.get(position);//每一个颜色资源
				imageLoader.displayImage(currentColors[viewTag].rela_imgurl, iv_cas_productimg,options);
				QuickAdapter adapter = (QuickAdapter)parent.getAdapter();
				adapter.notifyDataSetChanged();
				// With sizes, getSizeList rewrites the shared size objects for this color. A
				// chosen currentSize then becomes the slot's product, while without a size the
				// color itself stands in the slot until one is picked.
				if (sizeValues!=null && sizeValues.size()>0) {
					getSizeList(currentColors[viewTag]);
					if (currentSize!=null) {
        				currentProducts[viewTag] = currentSize;
        				if (tv_stocknum!=null) {
        					tv_stocknum.setText("库存"+currentProducts[viewTag].product_count+"件");
        				}
        			}else{
        				currentProducts[viewTag] = currentColors[viewTag];
        			}
        			// The shared size grid gets the narrowed list, so only sizes sold in this
        			// color remain.
        			QuickAdapter sizeadapter = (QuickAdapter)mgv_caz_size.getAdapter();
        			sizeadapter.replaceAll(sizeValues);
        			sizeadapter.notifyDataSetChanged();
				}else{
					// Without sizes, the color object already carries its product fields from
					// getColorList, so it is the product.
					currentProducts[viewTag] = currentColors[viewTag];
					if (tv_stocknum!=null) {
	    				tv_stocknum.setText("库存"+currentProducts[viewTag].product_count+"件");
	    			}
				}
			}
		});
	}
	/**
	 * Size grid shared by every slot. A tap stores currentSize; with colors it narrows the color
	 * list to that size and resets or completes the slots; without colors the size itself is the
	 * product.
	 */
	private void showSizeGroup(final MyGridView sizeGrid,final LinearLayout ll_cas_colorgroup){
		sizeAdapter = new QuickAdapter<Productinfo.Spec_values>(this,R.layout.product_size_itemview,sizeValues){
        	@Override
        	protected void convert(BaseAdapterHelper helper, final Productinfo.Spec_values spec_values) {
        		// Compares references; currentSize is always an entry from sizeValues or
        		// spec_valuesList.
        		if (spec_values==currentSize) {
        			helper.setBackgroundRes(R.id.tv_sizelabel, R.drawable.size_select);
        		}else{
        			helper.setBackgroundColor(R.id.tv_sizelabel, Color.parseColor("#f9f9f9"));
        		}
        		helper.setText(R.id.tv_sizelabel, spec_values.spec_value);
        	}
        };
        sizeGrid.setAdapter(sizeAdapter);
        sizeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view,
        			int position, long id) {
        		
        		// Ignored until a picker has allocated the slot arrays.
        		if (currentProducts==null) {
        			return;
        		}
        		currentSize = sizeValues.get(position);
        		sizeAdapter.notifyDataSetChanged();
        		// getColorList(currentSize) writes onto the shared color objects the product that
        		// matches each color and this size.
        		if (colorValues!=null && colorValues.size()>0) {
        			getColorList(currentSize);
        			if (currentProducts.length>1) {
        				for (int i = 0; i < currentProducts.length; i++) {
        					if (colorValues!=null && colorValues.size()>0) {
        						// With several slots, every slot is reset to the first color
        						// offered in this size, so all slots hold a valid product for the
        						// new size.
        						currentColors[i] = colorValues.get(0);//更具尺码选中相应的第一个颜色
        						currentProducts[i] = currentColors[i];
        						if (tv_stocknum!=null) {
        							tv_stocknum.setText("库存"+currentProducts[i].product_count+"件");
        						}
        						//选择了尺码，并且存在颜色了，就将适合的颜色列表丢个适配器调整
        						
        						if (ll_cas_colorgroup.getChildCount()==currentProducts.length) {
        							// The color grids are refreshed only when the container holds
        							// one child per slot, so index i is slot i's grid.
        							MyGridView colorGrid = (MyGridView) ll_cas_colorgroup.getChildAt(i).findViewById(R.id.mgv_caz_color);
        							QuickAdapter colorAdapter = (QuickAdapter)colorGrid.getAdapter();
        							colorAdapter.replaceAll(colorValues);
        							colorAdapter.notifyDataSetChanged();
        						}
        					}
						}
        			}else{
        				if (currentProducts.length<1) {
        					return;
        				}
        				// In one-slot mode the size becomes the product only if a color was
        				// already chosen; otherwise the slot stays empty until a color tap.
        				if (currentColors[0]!=null) {
        					currentProducts[0] = currentSize;
        					if (tv_stocknum!=null) {
        						tv_stocknum.setText("库存"+currentProducts[0].product_count+"件");
    						}
        				}
        				// Finds the color container by walking two parents up from the size grid,
        				// so it depends on the dialog layout nesting.
        				LinearLayout ll_cas_colorgroup = (LinearLayout)((ViewGroup)( parent.getParent()).getParent()).findViewById(R.id.ll_cas_colorgroup);
        				if (ll_cas_colorgroup.getChildCount()==currentProducts.length) {
							MyGridView colorGrid = (MyGridView) ll_cas_colorgroup.getChildAt(0).findViewById(R.id.mgv_caz_color);
							QuickAdapter colorAdapter = (QuickAdapter)colorGrid.getAdapter();
							colorAdapter.replaceAll(colorValues);
							colorAdapter.notifyDataSetChanged();
						}
        			}
        		}else{
        			// Without colors, the size alone defines the product, and its own image is
        			// shown.
        			currentProducts[0] = currentSize;
        			imageLoader.displayImage(currentProducts[0].rela_imgurl, iv_cas_productimg,options);
        		}
        	}
        });
	}

	/**
	 * CordovaInterface host: plugins get this activity and the cached pool. Messages return null,
	 * and the plugin result hooks do nothing here.
	 */
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	/**
	 * No plugin callback is stored, so plugin activity results are not routed to any plugin.
	 */
	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		
	}

	/**
	 * Plugin requests to start an activity for result are ignored.
	 */
	@Override
	public void startActivityForResult(CordovaPlugin plugin, Intent intent,
			int requestCode) {
		
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}


	/**
	 * Requests brand details by name; the BrandDetailNewBean reply routes through TypeArguTools. A
	 * null name sends an empty parameter map.
	 */
	public void goNextPage(String brandName){
		HashMap mapParams = new HashMap();
		if(brandName!=null){
			// Spaces are removed first, then plus signs. Example: "Brand + Co" becomes "BrandCo".
			brandName=brandName.replaceAll(" ", "").trim();
			brandName = brandName.replaceAll("\\+", "").trim();
			mapParams.put("brandName", brandName);
		}
		// The true flag given to DataRequestTask matches the share info and comment pull requests.
		mRequestTask = new DataRequestTask(this, true);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				BrandDeatilNewParser.class, mapParams,
				HttpType.BRANDDETAIL20, 100);
	}
}
