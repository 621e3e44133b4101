/*
 * Shows one product's detail page and drives every way of buying it. requestNetData starts the
 * product-detail and share-info requests, and inflateContentViews takes the parsed replies,
 * switching on their class to fill the page or move to another screen. The product reply picks one
 * layout path (group buy, annual, presale, by ms_status, dz or plain) and one bottom bar. The
 * pickers write the chosen SKU, stock, aliases and count into shared fields (currentProductid,
 * product_count, colorSpec_alias, sizeSpec_alias, selectCount), which addCart, goDealCenter and
 * the group and annual order steps read afterwards, so a picker has to run before those steps can
 * act. Users without a session go to LoginHomeActivity with a request code that onActivityResult
 * uses to resume the step or reload the product.
 */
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
import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.DzBigPicsActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.ixmenex.auto.tools.QiYuUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.group.MyGroupActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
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
import com.ixmenex.auto.parse.ProductCommentParser;
import com.ixmenex.auto.tools.Tools;
import com.group.parser.ProductDetailGroupInfoParser;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.apache.cordova.Config;
import org.apache.cordova.CordovaWebViewClient;
import android.widget.AdapterView;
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
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.HttpClientHelper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StrikethroughSpan;
import com.ixmenex.auto.adapter.ProductDetailHotListAdapter;
import com.ixmenex.auto.aportraitactivity.PreDealCenterActivity;
import com.ixmenex.auto.bean.AddKillBean;
import com.ixmenex.auto.bean.BrandDetailNewBean;
import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.bean.PayPrePriceBean;
import com.ixmenex.auto.bean.SaveAnnualBean;
import com.ixmenex.auto.dealcenter.DealCenterNewActivity;
import com.ixmenex.auto.shopcar.bean.AddShopCarBean;
import com.ixmenex.auto.tools.ColorAndSizeUtil;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.TypeArguTools;
import com.telbetra.CrowdFundingDetailActivity;
import com.group.JoinGroupAvtivity;
import com.group.bean.GroupAddCartBean;
import com.group.bean.TuanRemindBean;
import com.dordavik.adapter.HomeProductMoreAdapter;
import org.json.JSONException;
import com.ixmenex.auto.adapter.ProductDetailShopGalleryAdapter;
import com.ixmenex.auto.aportraitactivity.SuitDetailActivity;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import android.app.Dialog;
import com.bumptech.glide.Glide;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import android.graphics.Paint;
import com.ixmenex.auto.view.MyGridView;
import com.group.GroupDealCenterActivity;
import com.group.parser.AddGroupShopCarParser;
import android.app.Activity;
import android.text.Spanned;
import com.ixmenex.auto.parse.BrandDeatilNewParser;
import org.apache.cordova.CordovaPlugin;

/**
 * Product detail screen. It implements CordovaInterface so that this activity can serve as the
 * host the CordovaWebView fields below require.
 *
 * Product detail screen. It switches between product, detail web page, comment and recommendation
 * groups and routes buying to login, normal, annual or customised order flows.
 *
 * 商品详情
 *
 * This is the product detail screen. For each product kind it shows exactly one bottom bar
 * (rl_bottomone, two, three, annualfour or dzfive) and one header group.
 *
 * Product detail screen. It binds the ratings, the latest comment, the brand, the promotion rows
 * and the price display from a Productinfo.
 *
 * Product detail screen for group buys and flash sales, where the buyer picks color, size and
 * quantity in a dialog before joining or opening a group or going to checkout.
 */
public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface {

    /**
     * Name and price views of the normal header. showNomalStyle fills them from productinfo and
     * shows either tvPrice alone or llTwoPrice, which holds the struck-through original in
     * tvOrgPrice and the current price in tvNowPrice.
     */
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

    /**
     * Fields left without private are package-visible, so other classes in com.dordavik can read
     * or replace them.
     */
    TextView btnAddCart;
    /**
     * Banner gallery. Its adapter is set by shownomalproduct or showpintuanproduct, or for dz
     * products to a one-item list built from banner_pic. Selecting an item updates
     * tv_galleryitemcount, and clicking one opens BigPicsActivity at that index.
     */
    MyGallery gallery;
    /**
     * 推荐宝贝
     */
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
    /**
     * Read from the launch intent. The value "join" switches group labels to 立即参团 and drops the
     * "open" action from the group cart request. It is also forwarded unchanged to MyGroupActivity
     * and GroupDealCenterActivity.
     */
    private String page_from; // 页面来自

	// 浮框上商品id
	private String productid;
    /**
     * Taken from the launch intent and sent unchanged with group info, group cart and group order
     * requests. The team_info.team_id in the group reply does not replace it; only the join link
     * reads that one.
     */
    private String team_id; // 团队id
    /**
     * Lazy-load guards for the comment, detail and recommendation tabs. Each is set the first time
     * its tab is shown, so that tab's first request is sent once per activity and later switches
     * only change visibility.
     */
    private boolean isLoadClickComment = false;
    private boolean isLoadClickDetail = false;
    private boolean isLoadClickTuijian = false;

	/**
	 * Passed as pop_status by rl_casgroup. In popColorSizeAndNumPicker the value "choose" shows
	 * the two-button row (cart and buy); in popGroupColorSizeAndNumPicker it selects the open or
	 * join layout.
	 */
	private String chooselabel = "choose";	//传到规格弹窗的值
    /**
     * Number of SKU slots the annual picker allocates when productinfo.annual.enabled is "1". The
     * same value goes to ColorAndSizeUtil.getAnnualAllSizeList. Any other product gets one slot.
     */
    private int annualCount = 3;

    /**
     * When true, requestProductDetail adds is_annual=true, and the product reply fills
     * annualsizeList instead of colorList.
     */
    private boolean is_annual;//第一次进入详情页，用来区分是否是兑换的预约商品
    /**
     * Comment paging values parsed from each ScoreBean. rate_count is the total number of rates,
     * page_size the page length, current_page the page just received, and page_count the number of
     * pages derived from the first two.
     */
    private int rate_count;

    private String groupbuy_id; // 团购id
    private int page_count;
    private int current_page;
    /**
     * Read from the launch intent; tv_dingzhibtn relaunches this screen with it set. It adds
     * is_dz=true to the detail request, routes btnAddCart straight to goDealCenter, and selects
     * the dz bottom bar and banners.
     */
    private boolean is_dz = false;// 商品是否为定制产品标识
    private int page_size;
    private boolean isrequestFav = false;
    /**
     * File written by the share-image download thread started for a ProductSimpleBean. When it is
     * present, showShare passes its path instead of the remote shareimg URL.
     */
    private File mylocalFile;
    /**
     * The current product reply, set in inflateContentViews. Many click paths, pickers and order
     * steps read its fields directly, so they depend on that reply having arrived.
     */
    Productinfo productinfo;
    /**
     * Share image downloaded on the background thread; it is only used to write mylocalFile.
     */
    private Bitmap bitmap;
    /**
     * Receives the message with what = 111 that OneKeyShareCallback.onComplete sends.
     */
    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {


            }
        }
    };

    // 拼团购
    private ProductDetailGroupInfoBean productDetailGroupInfoBean;

    private TextView tv_share; // 分享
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
     * Countdown timer and its task, created in shownomalproduct for the ms_status values
     * "started", "remind" and "reminded". dotimer cancels them when the count reaches zero, and
     * onPause cancels them too.
     */
    Timer timer;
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
    private View mybody_laytout;// 整个body 点有商品时显示
    private TextView tv_liucheng;
    private ImageView iv_labelyouxiang;
    private View view_tipline;
    private RelativeLayout rl_rigtremind;
    private TextView tv_setremind;
    /**
     * Comment rows collected across pages. Page 1 clears it and gets a fresh adapter; later pages
     * append and notify the adapter.
     */
    private ArrayList<ScoreBean.Rate> allRateList;
    private ScoreBean scoreBean;
    /**
     * URL of the uploaded pattern image for the bdt dz_type. uploadimg sets it from the server
     * reply and btn_deletepic clears it. goDzDealCenter sends it as dz_content, and ll_showBigPic
     * needs it before it opens the preview.
     */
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
    /**
     * Per-slot results of the annual picker: slot i's chosen SKU goes to
     * annualcurrentproductskus[i] and its colour alias to annual_colorSpec_alias[i]. Both arrays
     * are allocated once, on the first picker opening, with the slot count at that moment, and
     * they keep earlier picks.
     */
    private String[] annual_colorSpec_alias;
    private String[] annualcurrentproductskus;// 当前包年商品skuid
    /**
     * Size list for annual launches, built instead of colorList when is_annual is true. Each
     * entry's annualSpec_values holds one colour list per slot.
     */
    private ArrayList<Productinfo.Spec_values> annualsizeList;
    private RelativeLayout app_head_shop;
    private TextView btnAnnualBuy;
    private ImageView btn_deletepic;
    private TextView btndzBuy;
    /**
     * Colour list for non-annual launches, from ColorAndSizeUtil.getAllColorList. A pick is marked
     * with selected "1", and an entry may carry secendSpec_values, the sizes under that colour.
     * sureChoose and sureGroupChoose read the picks from here.
     */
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

    private RelativeLayout ll_commentinfogroup; // 评论信息组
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
    private RelativeLayout rl_productinfogroup; // 商品信息组
    private RelativeLayout rl_promo;
    private RelativeLayout rl_service;
    private RelativeLayout rl_total;
    private RelativeLayout rl_tuijianinfogroup; // 推荐组
    private SelectAdapter selectAdapter;
    private String shareimg;
    List<Productinfo.Spec_values> spec_valuesList;

    /**
     * Toasts created lazily and then reused, so repeated taps at a limit show the same Toast
     * object again. toast1 and toast2 serve the normal picker, and toast3 and toast4 the group
     * picker.
     */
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
    private TextView tv_commentheadline; // 评论头条
    private TextView tv_commentjxheadline;
    private TextView tv_commentlabel; // 评论
    private TextView tv_detailheadline; // 详情头条
    private TextView tv_detaillabel; // 详情
    private TextView tv_galleryitemcount;
    private TextView tv_halfannualprice;
    private TextView tv_lookcomment;    //查看全部评论
    private TextView tv_nocomment;
    private TextView tv_nocommentgroup;
    private TextView tv_notuijiangroup;
    private TextView tv_productheadline; // 商品头条
    private TextView tv_productlabel; // 商品
    private TextView tv_selectActivityLabel;
    private TextView tv_selectLabel;
    private TextView tv_selectServiceLabel;
    private TextView tv_selectannualLabel;
    private TextView tv_selectpromoLabel;
    private TextView tv_stocknum;
    private TextView tv_storepick;

    private TextView tv_tuijianheadline; // 推荐头条

    private TextView tv_tuijianlabel; // 推荐
    private TextView tv_yxkaitonglabel;
    private View view_activityline;
    private View view_annualline;
    private View view_groupline;
    private View view_promoline;
    private View view_serviceline;


    private WebView webview_product_video; // 商品视频

    private CordovaWebView wv_detailinfogroup; // 详情信息组
    private CordovaWebView wv_detailinfogroup1;
    private SelectAdapter xzSelectAdapter;
    private QuickAdapter<String> xzkAdapter;
    /**
     * Quantity shared by every picker and order step. It starts at 1 and survives between picker
     * openings, because each dialog fills etCount from it. It is re-read from the dialog text
     * before limits are checked, and the annual confirm resets it to 1.
     */
    int selectCount = 1;
    /**
     * Summary of the last confirmed choice, shown in tv_selectLabel or tv_selectannualLabel. For
     * example, colour Red, size M and count 2 give "Red/M/2件".
     */
    String selectLabel = "";
    /**
     * Set to true by the product reply when any SKU in productinfo.products has count > 0. While
     * it is false, the layout methods disable the buy button, label it 已售完 and hide ll_nomalgroup.
     */
    private boolean showbool = false;//商品是否在销售状态
    /**
     * Nine entries; the promotion dialogs use only its size, as the second argument to getDialog.
     */
    private String[] choise = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
    /**
     * The two term options of the annual picker. goAnnualDealCenter compares currentLimitTime with
     * them as strings and maps the first to ordertype "half_annual" and the second to "annual".
     */
    private String[] choiseAnnual = {"\u534a\u5e74\u53056\u4ef6", "\u5168\u5e74\u530512\u4ef6"};
    private int contentposition = 0;
    private int contentCountposition = 0;
    private boolean playok = false;
    private boolean clickPlay = false;

    /**
     * Seconds left on the countdown. It is set from miaosha.timestamp and decremented once per
     * dotimer tick.
     */
    private int recLen = 0;
	//是否是立即购买,为true时是立即购买,否则是加入购物车
	private boolean buynow = false;
	
	/**
	 * Next comment page to request. Each filter tab and pull-down reset it to 1, and each
	 * ScoreBean reply advances it to current_page + 1.
	 */
	private int pagenum = 1;
	private String type = "0";	//评论筛选类型,0为全部
	private TextView tv_dingzhibtn;
	/**
	 * SKU id picked in sureChoose or sureGroupChoose. While it is empty, goDealCenter,
	 * goDzDealCenter and addCart stop with a toast, and btndzBuy opens the picker instead.
	 */
	String currentProductid = "";

    String id = "";

	/**
	 * 该页面的点击事件
	 */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

    	@Override
    	public void onClick(View v) 
    	{
    		// The session is read once per click; an empty value means the user is not logged in.
    		// One Intent object is built up by whichever case runs.
    		final String usersession = SharedPreferencesTools.getInstance(ProductDetailShop2Activity.this).getUsersession();
    		final Intent intent = new Intent();
    		switch (v.getId()) 
    		{
			// Opens the full preview of the uploaded pattern only when a first banner picture and
			// currenturl both exist. The banner picture is passed along with the upload URL.
			case R.id.ll_showBigPic:
				if (productinfo == null || productinfo.product_bannerList == null || productinfo.product_bannerList.size() <= 0 || TextUtils.isEmpty(productinfo.product_bannerList.get(0).pic) || TextUtils.isEmpty(currenturl)) {break;}
				intent.setClass(ProductDetailShop2Activity.this, DzBigPicsActivity.class);
				intent.putExtra("currenturl", currenturl);
				intent.putExtra("product_pic", productinfo.product_bannerList.get(0).pic);
				startActivity(intent);
				break;
			// Resets the bdt upload. The placeholder comes back, currenturl is cleared so
			// goDzDealCenter will ask for a new upload, the preview row is hidden, and the upload
			// image takes clicks again (uploadimg turns that off on success).
			case R.id.btn_deletepic:
				btn_deletepic.setVisibility(View.GONE);
				iv_bdt_upload.setImageResource(R.drawable.img_upload);
				currenturl = "";
				ll_showBigPic.setVisibility(View.GONE);
				iv_bdt_upload.setClickable(true);
				break;
			// Group add-to-cart. With a session it opens the group picker in cart mode with an
			// empty pop_status, so the single confirm button is used.
			case R.id.btnaddCartgroup:
				if (!TextUtils.isEmpty(usersession.trim()))
				{
					buynow = false;
					popGroupColorSizeAndNumPicker(buynow, "");
				}
				else
				{
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
					intent.putExtra("flag", "back");
					startActivityForResult(intent,10005);
				}
				break;
			// Group buy button. Before group_buy_start_time it requests a reminder unless
			// is_remind is already set. Strictly between start and end it opens the picker in
			// buy-now mode. At other times nothing happens. The is_single branch and the other
			// branch run the same steps.
			case R.id.btnbuggroup:
				
				if (!TextUtils.isEmpty(usersession))
				{
					if ("y".equals(productDetailGroupInfoBean.is_single)) {				// 单独购买
						if (productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_start_time) { 
							if (!productDetailGroupInfoBean.is_remind) {	// 活动未开始
								requestRemind();
							}
						} else if (productDetailGroupInfoBean.now_time > productDetailGroupInfoBean.group_buy_start_time & productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_end_time	) {
							buynow = true;
							popGroupColorSizeAndNumPicker(buynow, "");
						}
					} else {
						if (productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_start_time) { 
							if (!productDetailGroupInfoBean.is_remind) {
								requestRemind();
							}
						} else if (productDetailGroupInfoBean.now_time > productDetailGroupInfoBean.group_buy_start_time
								& productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_end_time	) {
							buynow = true;
							popGroupColorSizeAndNumPicker(buynow, "");
						}
					}
				} 
				else
				{
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
					intent.putExtra("flag", "back");
					startActivityForResult(intent,10005);
				}
				break;
			// Opens MyGroupActivity with the group-buy id, team id and page_from; without a
			// session it goes to login instead.
			case R.id.iv_goTuanCart:
				if (!TextUtils.isEmpty(usersession.trim())) {
					intent.setClass(ProductDetailShop2Activity.this, MyGroupActivity.class);
					intent.putExtra("groupbuy_id", groupbuy_id);
					intent.putExtra("team_id", team_id);
					intent.putExtra("page_from", page_from);
					startActivity(intent);
				} else {
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
					intent.putExtra("flag", "back");
					startActivityForResult(intent,10005);
				}
				break;
			// Both customer-service entries go through QiYuUtils. User info is loaded first, and
			// the chat opens only in onSuccess, with the product and share beans; a failure or
			// exception shows a toast.
			case R.id.ll_groupkefu:
			case R.id.rl_toolbar_kefu:
				if (productinfo == null) {break;}
				final QiYuUtils myQiYuUtils = new QiYuUtils(ProductDetailShop2Activity.this);
				myQiYuUtils.setUnicornUserInfo(new QiYuUtils.LoadUserinfoListener() {
					@Override
					public void onSuccess(Void v) {
						myQiYuUtils.openServiceFromProductDetail(productinfo,productSimpleBean);
					}

					@Override
					public void onFailed(int error) {
						Toast.makeText(ProductDetailShop2Activity.this, "乎起客服失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onException(Throwable exception) {
						Toast.makeText(ProductDetailShop2Activity.this, "乎起客服失败", Toast.LENGTH_SHORT).show();
					}
				});
				break;
			// Membership entry. Logged-in users go to YouXiangActivity with pageId 11. Others log
			// in with code 1004, and that result reloads the product, so shownomalproduct can then
			// show plus_price to the now logged-in user.
			case R.id.ll_kaitonggroup:
				if(TextUtils.isEmpty(usersession))
				{
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.setClass(ProductDetailShop2Activity.this,LoginHomeActivity.class);
					intent.putExtra("flag", "back");
					startActivityForResult(intent,1004);
				}
				else
				{
					intent.setClass(ProductDetailShop2Activity.this, YouXiangActivity.class);
					intent.putExtra("pageId",11);
					startActivity(intent);
				}
				break;
			// Pattern upload asks for the camera permission first. Inside the granted callback, a
			// blank session leads to login (a plain start, with no result). Otherwise
			// PhotoDialogActivity opens with phototype 4 and request code 444, and its result
			// starts uploadimg.
			case R.id.iv_bdt_upload:
				checkPermission(new PermissionActivity.CheckPermListener() 
				{
					@Override
					public void superPermission() 
					{
						if (usersession == null || "".equals(usersession.trim()))
						{
		        			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		        			intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
		        			intent.putExtra("flag","back");
		        			startActivity(intent);
		        			return;
						}
						intent.setClass(ProductDetailShop2Activity.this, PhotoDialogActivity.class);
						intent.putExtra("phototype",4);
						startActivityForResult(intent,444);
					}
					@Override
					public void checkAgin() {
					}
				}, R.string.perm_photo, 113, Manifest.permission.CAMERA);
				break;
			// Stores "7" as CURRENTPAGE in SingletonRecord, passes currentpage 7, and brings an
			// existing Home40Activity to the front instead of stacking a new one.
			case R.id.lladdlike:
				SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE","7");
				intent.setClass(ProductDetailShop2Activity.this, Home40Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("currentpage", 7);
				startActivity(intent);
				break;
			// Same pattern with page 10, bringing ShopCarNewActivity to the front.
			case R.id.rl_toolbar_gocar:
				SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE","10");
        		intent.putExtra("currentpage",10);
        		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        		intent.setClass(ProductDetailShop2Activity.this, ShopCarNewActivity.class);
        		startActivity(intent);
				break;
			// Plain add-to-cart. For dz products it skips the picker and calls goDealCenter, which
			// needs a SKU that was already picked. Other products open the picker in cart mode.
			case R.id.btnAddCart2:
			case R.id.btnAddCart:
			    buynow = false;
			    if (is_dz){
			    	goDealCenter(usersession,buynow);
			    } else {
			    	
			    	popColorSizeAndNumPicker(buynow, "");
			    }
				
				break;
			// Annual buy opens the annual picker directly; goAnnualDealCenter checks the login
			// later.
			case R.id.btnAnnualBuy:
				popAnnualColorSizeAndNumPicker();
				break;
			case R.id.btnSizetable:
				if (productinfo == null) {break;}
				intent.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
				intent.putExtra("title", "尺码参照");
				intent.putExtra("url", productinfo.size_url);
				startActivity(intent);
				break;
			// A non-empty ms_status other than "started" makes this row ignore taps; a null or
			// empty ms_status lets the tap through. Without a session, login starts with no result
			// code.
			case R.id.rl_annualcasgroup:
				// 秒杀未开始或已结束时不响应
				if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && !"started".equals(productinfo.ms_status)) {
					break;
				}
				if (!TextUtils.isEmpty(usersession))
				{
					popAnnualColorSizeAndNumPicker();
				}
				else
				{
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
					intent.putExtra("flag", "back");
					startActivity(intent);
				}
				break;
			// Same ms_status guard as rl_annualcasgroup.
			case R.id.rl_casgroup:
				if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && !"started".equals(productinfo.ms_status)) {
					break;
				}
				// Group products. No session leads to login. An is_single product opens the
				// buy-now picker only strictly inside the group window; any other group product
				// opens it once now_time reaches the start, with no end check. Non-group products
				// open the normal picker with "choose", which shows both the cart and the buy
				// buttons.
				if (!TextUtils.isEmpty(groupbuy_id))
				{
					if (TextUtils.isEmpty(usersession))
					{
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
						intent.putExtra("flag", "back");
						startActivityForResult(intent,10005);
					}
					else if ("y".equals(productDetailGroupInfoBean.is_single))
					{
						if (productDetailGroupInfoBean.now_time > productDetailGroupInfoBean.group_buy_start_time
								& productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_end_time) {
							buynow = true;
							popGroupColorSizeAndNumPicker(buynow, chooselabel);
						}
					}
					else if (productDetailGroupInfoBean.now_time >= productDetailGroupInfoBean.group_buy_start_time)
					{
						buynow = true;
						popGroupColorSizeAndNumPicker(buynow, chooselabel);
					}
				}
				else if (!TextUtils.isEmpty(usersession))
				{
					popColorSizeAndNumPicker(false, chooselabel);
				}
				else
				{
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
					intent.putExtra("flag", "back");
					startActivityForResult(intent,10005);
				}
				break;
			// Video start on tap. The player page is loaded only now, resumed, and shown in place
			// of the cover; onPause and changeToImg pause it again.
			case R.id.fm_video_product:
				loadvideo(productinfo.video_path);
				webview_product_video.onResume();
				fm_video_product.setVisibility(View.GONE);
				webview_product_video.setVisibility(View.VISIBLE);
				break;
			case R.id.rl_detailgroup:
				showDetailInfo();
				break;
			// Comment tab, also reached from tv_lookcomment. It highlights the comment label,
			// shows only ll_commentinfogroup, and loads page 1 of all comments on the first visit
			// only.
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
				if (!isLoadClickComment) {
					isLoadClickComment = true;
					showCommentInfo();
				}
				break;
			// The three comment filters request type "0", "1" or "2" from page 1. Tab switches
			// pass progress 0, while pull-to-refresh passes 1, and the two build DataRequestTask
			// differently.
			case R.id.rl_commentallgroup:				// 全部评论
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
			case R.id.rl_commenthaspicgroup:               // 晒图评论
				tv_commentallheadline.setVisibility(View.INVISIBLE);
				tv_commentjxheadline.setVisibility(View.INVISIBLE);
				tv_commenthaspicheadline.setVisibility(View.VISIBLE);
				pagenum = 1;
				type = "2";
				requestComment(pagenum, 0, productid, type);	
				break;
			// Recommendation tab, with the same highlight pattern. The recommendation request runs
			// on the first visit only.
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
				
				if (!isLoadClickTuijian)
				{
					isLoadClickTuijian = true;
					showTuijian();
				}
				break;
			// Product tab. It shows rl_productinfogroup and hides the other three panes; nothing
			// is loaded, because the product reply already filled that pane.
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
			// dz buy button. Without a picked SKU it opens the picker in cart mode. For the tz and
			// bdt types, confirming there only records the SKU, so a second press of this button
			// continues to goDzDealCenter.
			case R.id.btndzBuy:
				buynow = false;
				if(TextUtils.isEmpty(currentProductid)){
					popColorSizeAndNumPicker(buynow, "");
					break;
				}else{
					goDzDealCenter(usersession);
				}
				break;
			// Buy now goes through the picker in buy-now mode; its confirm records the SKU and
			// calls goDealCenter with isnow true.
			case R.id.btnbuy:
				
				buynow = true;
				popColorSizeAndNumPicker(buynow, "");
				break;
			// Opens the presale rules page only when presale.rule_url is non-empty.
			case R.id.tv_preruler:
				if (productinfo == null || productinfo.presale == null || productinfo.presale.rule_url == null || "".equals(productinfo.presale.rule_url)) {
					break;
				}
				intent.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
				intent.putExtra("url", productinfo.presale.rule_url);
				intent.putExtra("title", "预售规则");
				startActivity(intent);
				break;
			// goods_id is sent in both branches; product_id is added only once a SKU has been
			// picked.
			case R.id.tv_storepick:
				if (productinfo == null) {break;}
				if(TextUtils.isEmpty(currentProductid)){
					intent.setClass(ProductDetailShop2Activity.this, StorePickMapActivity.class);
					intent.putExtra("goods_id", productid);
					startActivity(intent);
					break;
				}else{
					intent.setClass(ProductDetailShop2Activity.this, StorePickMapActivity.class);
					intent.putExtra("goods_id", productid);
					intent.putExtra("product_id", currentProductid);
					startActivity(intent);
				}
				break;
			case R.id.tv_changetoimg:
				changeToImg();
				break;
			case R.id.tv_changetovideo:
				changeToVideo();
				break;
			
			// Opens a new instance of this screen for the same product with is_dz true. That
			// instance sends is_dz with its detail request and shows the dz bottom bar.
			case R.id.tv_dingzhibtn:
				intent.setClass(ProductDetailShop2Activity.this, ProductDetailShop2Activity.class);
				intent.putExtra("productid", productid);
				intent.putExtra("is_dz", true);
				
				startActivity(intent);
				break;
			default:
			    break;
    		}
    		// Every case, the guard exits included, ends with break and not return, so each click
    		// on a wired view is reported here once.
    		SensorsDataAutoTrackHelper.trackViewOnClick(v);
    	}
    };

    private boolean clickbuy = false;
    boolean flag = true;
    private String currentLimitTime = "";

    String colorSpec_alias = "";
    String sizeSpec_alias = "";
    int product_count = Integer.MAX_VALUE;
    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    String xzkSelected = ""; // 星座选择
    private TextView tv_changetovideo;

    /**
     * Final dz order step. The checks run in order: a picked SKU, then a session, then the content
     * required by dz_type. tz needs text in et_tzmessage, bdt an uploaded currenturl, and xzk a
     * value in xzkSelected. Other dz_type values need nothing extra and send no dz_content.
     */
    private void goDzDealCenter(String userId) {


        if (TextUtils.isEmpty(currentProductid)) {
            Toast.makeText(ProductDetailShop2Activity.this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (userId == null || "".equals(userId.trim())) { // 未登录
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
            intent.putExtra("flag", "back");
            startActivity(intent);
            return;
        }

        if ("tz".equals(productinfo.dz_type)) {
            if (TextUtils.isEmpty(et_tzmessage.getText().toString().trim())) {
                Toast.makeText(ProductDetailShop2Activity.this, "请输入要定制的字母或数字，限6个字符", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if ("bdt".equals(productinfo.dz_type)) {
            if (TextUtils.isEmpty(currenturl)) {
                Toast.makeText(ProductDetailShop2Activity.this, "请上传图案", Toast.LENGTH_SHORT).show();
                return;
            }

        } else if ("xzk".equals(productinfo.dz_type)) {
            if (TextUtils.isEmpty(xzkSelected)) {
                Toast.makeText(ProductDetailShop2Activity.this, "请选择星座", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The order screen receives is_dz, dz_type, the content that matches that type, the picked
        // SKU, and selectCount as a string such as "2".
        Intent intent = new Intent();
        intent.setClass(ProductDetailShop2Activity.this, DealCenterActivity.class);
        intent.putExtra("is_dz", is_dz);
        intent.putExtra("dz_type", productinfo.dz_type);
        if ("tz".equals(productinfo.dz_type)) {
            intent.putExtra("dz_content", et_tzmessage.getText().toString().trim());
        } else if ("bdt".equals(productinfo.dz_type)) {
            intent.putExtra("dz_content", currenturl);
        } else if ("xzk".equals(productinfo.dz_type)) {
            intent.putExtra("dz_content", xzkSelected);
        }

        intent.putExtra("product_id", currentProductid);
        intent.putExtra("number", "" + selectCount);
        startActivity(intent);
    }

    /**
     * Detail tab. It highlights the detail label and shows only wv_detailinfogroup. On the first
     * visit, the page in product_multidesc is loaded there; if that value is empty the view stays
     * blank, and because the guard is already set, later visits do not try again.
     */
    private void showDetailInfo() {
        // 此处显示的是详情 商品、详情 评论 推荐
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
        if (!isLoadClickDetail) { // 详情只在第一次点击时加载
            isLoadClickDetail = true;
            if (productinfo != null) {
                if (productinfo.product_multidesc != null && !"".equals(productinfo.product_multidesc)) {
                    showDetailInfo(productinfo.product_multidesc);
                }
            }
        }
    }

    /**
     * Final annual order step, called from the annual picker confirm. It needs a session, joins
     * the slot SKUs with commas, needs a term, maps the term to ordertype and posts with
     * requestSaveAnnual. The SaveAnnualBean reply opens DealCenterActivity with isAnnual.
     */
    private void goAnnualDealCenter(String userId) {

        if (userId == null || "".equals(userId.trim())) { // 未登录
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
            intent.putExtra("flag", "back");
            startActivity(intent);
            return;
        }

        // Three slots holding "a", "b" and "c" join to "a,b,c"; with one slot the string is just
        // that SKU.
        String skustring = "";
        for (int i = 0; i < annualcurrentproductskus.length; ++i) {
            if (i == 0) {
                skustring = annualcurrentproductskus[i];
            } else {
                skustring += "," + annualcurrentproductskus[i];
            }
        }
        // An empty or null join result reopens the annual picker after the toast.
        if (TextUtils.isEmpty(skustring)) {
            Toast.makeText(ProductDetailShop2Activity.this, "请先选择颜色或尺码",
                    Toast.LENGTH_SHORT).show();
            popAnnualColorSizeAndNumPicker();
            return;
        }

        if (TextUtils.isEmpty(currentLimitTime)) {
            Toast.makeText(ProductDetailShop2Activity.this, "请先选择期限", Toast.LENGTH_SHORT).show();
            return;
        }

        // A term that matches neither option leaves ordertype empty, and it is still sent.
        String ordertype = "";
        if (choiseAnnual[0].equals(currentLimitTime)) {
            ordertype = "half_annual";
        } else if (choiseAnnual[1].equals(currentLimitTime)) {
            ordertype = "annual";
        }

        requestSaveAnnual(skustring, productid, ordertype);
    }

    private void showTuijian() {
        requestAks_userRecom();
    }

    /**
     * Posts the product id with resource "simple" to AKS_OBJRECOM. The AksObjRecomBean reply fills
     * gv_tuijian, or shows tv_notuijiangroup when the list is empty.
     */
    private void requestAks_userRecom() {
        DataRequestConfig dataRequestConfig = new DataRequestConfig();
        dataRequestConfig.isLoadInbackgroud = false;
        HashMap<String, String> commonPara = new HashMap<String, String>();
        commonPara.put("resource", "simple");
        commonPara.put("productid", productid);

        mRequestTask = new DataRequestTask(this, dataRequestConfig);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AksObjRecomParser.class, commonPara, HttpType.AKS_OBJRECOM,
                100);
    }


    // 未登录先去登录，已登录则加入购物车或直接购买
    private void goDealCenter(String strtype, boolean isnow) {
        // Without a session both modes go to login, but with different codes: 10004 for buy now
        // and 10002 for add-to-cart. onActivityResult then resumes with addCart(false, true) or
        // addCart(false, false).
        if (strtype == null || "".equals(strtype.trim())) { // 未登录
            if (isnow) { // 直接购买
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
                intent.putExtra("flag", "back");
                startActivityForResult(intent, 10004);
            } else { // 加入购物车
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
                intent.putExtra("flag", "back");
                startActivityForResult(intent, 10002);
            }
        } else {
            // A logged-in user with no picked SKU is sent back to the picker in cart mode.
            // Otherwise addCart runs with its first flag true, which is what lets its ms_status
            // "started" branch post requestAddKillCar.
            if (TextUtils.isEmpty(currentProductid)) {
                Toast.makeText(ProductDetailShop2Activity.this, "请先选择颜色或尺码",
                        Toast.LENGTH_SHORT).show();
                popColorSizeAndNumPicker(false, "");
                return;
            }
            addCart(true, isnow);
        }
    }

    /**
     * First load of the comment tab. It resets paging to page 1 of all comments (type "0") and
     * requests that page.
     */
    private void showCommentInfo() {
        // 此处显示的是评论
        pagenum = 1;
        type = "0";
        requestComment(1, 0, productid, "0");

    }

    /**
     * Posts goodsid, pageno and type to SHOWCOMMENT; inflateContentViews pages the ScoreBean
     * reply. progress 0 builds DataRequestTask with false, and any other value builds it with
     * true.
     */
    private void requestComment(int pagenum, int progress, String goodsid, String type) {
        HashMap<String, String> commonPara = new HashMap<String, String>();
        commonPara.put("goodsid", goodsid);
        commonPara.put("pageno", "" + pagenum);
        commonPara.put("type", type);
        if (progress == 0) {
            mRequestTask = new DataRequestTask(this, false);
        } else {
            mRequestTask = new DataRequestTask(this, true);
        }
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ProductCommentParser.class, commonPara, HttpType.SHOWCOMMENT,
                100);
    }

    /**
     * Loads the rich detail page into the tab's web view; the pull-up gesture loads the same page
     * into wv_detailinfogroup1 instead.
     */
    private void showDetailInfo(String multidesc) {
        initCordovaWeb(wv_detailinfogroup, multidesc);

    }

    /**
     * Prepares a CordovaWebView and loads url. Config.init must run first, because its plugin
     * entries, whitelists and preferences are passed to wv.init below. Cache and history are
     * cleared so each call starts fresh.
     */
    private void initCordovaWeb(CordovaWebView wv, String url) {
        Config.init(this);
        wv.clearCache(true);
        wv.clearHistory();
        // From API 21, the compatibility mixed-content mode lets an https page load some http
        // resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLoadWithOverviewMode(true);

        initWebViewSettings(wv);

        // Tools.filterUrl may take over a navigation; any other URL goes on with source=app added
        // by handleUrl.
        wv.init(this, new CordovaWebViewClient(this, wv) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (Tools.filterUrl(ProductDetailShop2Activity.this, view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, ProductDetailShop2Activity.this.handleUrl(url));
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Retries the failing URL once. The flag field is shared by both detail web views
                // and is never set back to true, so at most one retry happens per activity.
                if (flag) {
                    wv.loadUrl(failingUrl);
                    SensorsDataAutoTrackHelper.loadUrl2(wv, failingUrl);
                    flag = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 去掉加载框
                dismissLoadingDialog();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // A loading dialog shows from page start until onPageFinished dismisses it.
                showLoadingDialog(getString(R.string.refreshing));
            }
        }, null, Config.getPluginEntries(), Config.getWhitelist(), Config.getExternalWhitelist(),
                Config.getPreferences());

        loadurl(wv, url);
    }

    /**
     * Appends source=app once, using ? or & depending on whether a query already exists.
     * "/goods/5" becomes "/goods/5?source=app", "/goods?id=5" becomes "/goods?id=5&source=app",
     * and a URL already containing source=app is returned unchanged.
     */
    private String handleUrl(String url) {
        if (!url.contains("source=app")) {
            if (url.contains("?")) {
                url = url + "&source=app";
            } else {
                url = url + "?source=app";
            }
        }
        return url;
    }

    /**
     * Turns on JavaScript, DOM storage, database and file access; LOAD_NO_CACHE makes every load
     * fetch from the network.
     */
    private void initWebViewSettings(CordovaWebView wv) {
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setJavaScriptEnabled(true);
        // 不使用缓存
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setAllowFileAccess(true);
        wv.getSettings().setAppCacheEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setDatabaseEnabled(true);
    }

    /**
     * An empty or null url does nothing. URLs matching the host or the two addresses in the next
     * condition go to an external viewer through ACTION_VIEW, and this activity finishes. All
     * others get the user's cookie synced for the source=app URL and are then loaded with it.
     */
    private void loadurl(CordovaWebView mywebview, String url) {
        if ("".equals(url) || url == null) {

        } else if (Uri.parse(url).getHost().equals("xiaoqu.qq.com") ||
                url.equals("https://m.shop.example/method/measuresize") || url.contains("https://m.shop.example/index/talker")) {
            // 这些页面交给外部浏览器打开
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            finish();
        } else {
            Tools.syncCookie(mywebview,this, handleUrl(url), SharedPreferencesTools.getInstance(this).getUserId());
            url = handleUrl(url).trim();
            mywebview.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(mywebview, url);
        }
    }


    /**
     * Bytes held by a bitmap, chosen by API level: the allocation size on API 19 and up, the pixel
     * byte count on 12 to 18, and row bytes × height before that. A 1000×800 ARGB_8888 bitmap
     * gives 1000 × 800 × 4 = 3,200,000 bytes.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //API 19
            return bitmap.getAllocationByteCount();
        }else if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB_MR1) {  //API 12
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = false;
        mHasNavigateBar = true;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        // Pausing stops the countdown and the video player and switches back to images. onResume
        // does not restart them; the countdown comes back only when a later product reply reaches
        // the ms_status branch of shownomalproduct.
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        webview_product_video.onPause();

        changeToImg();
    }

    /**
     * Starts the first two requests: the full product detail and the share information. Their
     * replies can arrive in either order, and the share reply can redirect to a crowdfunding page
     * and finish this screen.
     */
    @Override
    protected void requestNetData() {
        requestProductDetail(productid);
        requestShareProductInfo();
    }

    /**
     * Posts groupbuy_id, goods_id and the intent's team_id to TUAN_GOODSINFO. The
     * ProductDetailGroupInfoBean reply sets up the group bottom bar and header. It is called after
     * the product reply and again after a reminder is saved.
     */
    private void requestGroupInfo(String groupbuy_id, String goods_id) {
        HashMap<String, String> commonPara = new HashMap<String, String>();
        commonPara.put("groupbuy_id", groupbuy_id);
        commonPara.put("goods_id", goods_id);
        commonPara.put("team_id", team_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ProductDetailGroupInfoParser.class, commonPara,
                HttpType.TUAN_GOODSINFO, 100);
    }

    /**
     * Reads the launch extras: productid, is_annual, is_dz, groupbuy_id, team_id and page_from.
     * The body stays hidden behind load_layout until the product reply arrives.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);

        load_layout = findViewById(R.id.load_layout);
        mybody_laytout = findViewById(R.id.body_layout);
        load_faillayout = findViewById(R.id.load_faillayout);

        load_layout.setVisibility(View.VISIBLE);
        mybody_laytout.setVisibility(View.GONE);
        load_faillayout.setVisibility(View.GONE);

        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_back = (TextView) findViewById(R.id.tv_back);

        productid = getIntent().getStringExtra("productid");

        is_annual = getIntent().getBooleanExtra("is_annual",false);
        is_dz = getIntent().getBooleanExtra("is_dz", false);

        groupbuy_id = getIntent().getStringExtra("groupbuy_id");
        team_id = getIntent().getStringExtra("team_id");
        page_from = getIntent().getStringExtra("page_from");
        // 初始化控件
        initViews();
        // doListener wires views that initViews finds, so it must run after initViews.
        doListener();
        // Two identical display options: RGB_565 bitmaps, memory and disk caching, and the same
        // placeholder while loading and on failure. options1 is used only for suit images.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list)
                .showImageOnFail(R.drawable.pic_default_product_list).build();

        options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list)
                .showImageOnFail(R.drawable.pic_default_product_list).build();
    }


    /**
     * Supplies the body layout groupproductdetail_body to BaseActivity; the views that initViews
     * looks up live in it.
     */
    @Override
    protected View createLinearBody() {
        productdetailshop_body = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.groupproductdetail_body,
                null);
        return productdetailshop_body;
    }

    private void doListener() {
        gv_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap on a recommendation opens another instance of this screen for the
                // recommended pid.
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

                // Pull-down restarts at page 1 with the current filter and re-enables both
                // directions, undoing the PULL_FROM_START mode set after the last page.
                pagenum = 1;
                requestComment(pagenum, 1, productid, type);
                lv_productComments.setMode(PullToRefreshBase.Mode.BOTH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up requests pagenum, the next page recorded by the previous reply.
                requestComment(pagenum, 1, productid, type);
            }
        });
        // The body scroll pulls only from the end. The first pull-up loads the rich detail into
        // wv_detailinfogroup1 and then disables pulling, so it happens once per activity.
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
                wv_detailinfogroup1.setVisibility(View.VISIBLE);
                //请求富文本
                if (productinfo != null && productinfo.product_multidesc != null && !"".equals(productinfo.product_multidesc)) {
                    initCordovaWeb(wv_detailinfogroup1, productinfo.product_multidesc);
                }
                obscrollview_body.onRefreshComplete();
                obscrollview_body.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        });

        // The inner scroll view reports its scroll distance. Beyond 300 the title labels appear on
        // a white header; at 300 or less the labels hide and the header is transparent.
        PullToRefreshScrollView.InternalScrollViewSDK9 obscrollview = (PullToRefreshScrollView.InternalScrollViewSDK9) obscrollview_body.getRefreshableView();

        obscrollview.setScrollViewListener(new PullToRefreshScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int distance) {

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

                // Sharing needs a non-empty banner list. It also records a user event through
                // AksTools before the share sheet opens.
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
                // A tap on a hot-list item opens this screen for hotlist[position].id.
                intent.putExtra("productid", productinfo.hotlist.get(position).id);
                startActivity(intent);

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (productinfo != null && productinfo.product_bannerList != null && productinfo.product_bannerList.size() > 0) {
                    // Positions start at 0, so the first of five banners shows "1/5".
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

                // Opens BigPicsActivity at the clicked index, with the whole banner list as a
                // Serializable extra.
                Intent intent = new Intent(ProductDetailShop2Activity.this, BigPicsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("selected", position);
                bundle.putSerializable("extras", productinfo.product_bannerList);
                intent.putExtras(bundle);
                startActivity(intent);

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // While ms_status is "started" this button buys: login with code 10002, or goDealCenter in
        // cart mode. With any other status it sets a reminder through setRemind.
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
        // Reminder flow. It needs productinfo.miaosha, and no session leads to login with 10003.
        // With a session nothing happens once send_sms_flag is set; otherwise tip_flag opens
        // RemindDialogActivity with code 333, and without tip_flag only a toast shows.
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
            startActivityForResult(intent, 10003);
        } else {
            //已经提醒过的不再处理
            if (!productinfo.miaosha.send_sms_flag) {
                //需要填写手机跟姓名
                if (productinfo.miaosha.tip_flag) {
                    Intent intent = new Intent(ProductDetailShop2Activity.this, RemindDialogActivity.class);
                    intent.putExtra("mid", productinfo.miaosha.mid);
                    intent.putExtra("goods_id", productid);
                    startActivityForResult(intent, 333);
                }
                //进行提醒
                else {
                    Toast.makeText(ProductDetailShop2Activity.this, "亲，秒杀活动就要开始了，请您准备好抢购哦！！", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void showShare() {

        //没有分享信息时提示分享失败
        if (productSimpleBean == null) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Builds the one-key share sheet from productSimpleBean: title, text and share_url as both
        // title link and page link; a null bean ends earlier with a toast.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
        oks.setTitle(productSimpleBean.sharetitle);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(productSimpleBean.share_url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(productSimpleBean.sharedesc);

        // The locally saved copy is preferred. Until the background download has written
        // mylocalFile, the remote shareimg URL is used.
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
     * Per-platform overrides applied as the share is sent. Wechat gets shareimg, share type 11 and
     * a mini-program path ending in the goods id; WechatMoments gets share type 4 and share_url as
     * its image URL. Other platforms keep what showShare set.
     */
    public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback {

        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            //微信，小程序分享
            if (platform.getName().equals("Wechat")) {
                paramsToShare.setImageUrl(shareimg);
                paramsToShare.setShareType(11);
                paramsToShare.setWxUserName("YOUR_WX_MINIPROGRAM_ID");
                paramsToShare.setWxPath("Index/pages/goodsDetail/goodsDetail?goods_id=" + productid);
            } else if (platform.getName().equals("WechatMoments")) {
                paramsToShare.setShareType(4);
                paramsToShare.setImageUrl(productSimpleBean.share_url);
            }
        }
    }

    // 一键分享回调
    public class OneKeyShareCallback implements PlatformActionListener {

        /**
         * Success posts message 111 to myhandler; errors and cancels are only logged.
         */
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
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
        // Posts the group-buy id, the goods id from the group reply and this device's JPush
        // registration id to TUAN_REMIND. The TuanRemindBean reply re-requests group info, so the
        // button label can change to 已预约.
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("groupbuy_id", groupbuy_id);
        hashmap.put("goods_id", productDetailGroupInfoBean.goods_id);
        hashmap.put("registration_id", JPushInterface.getRegistrationID(this));//极光推送的设备号
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, TuanRemindParser.class, hashmap, HttpType.TUAN_REMIND, 100);
    }

    /**
     * Records a user event, then posts productid to PRODUCT, adding is_annual and is_dz only when
     * they are true (as "true"). The Productinfo reply drives inflateContentViews, and several
     * flows call this again to refresh the page.
     */
    private void requestProductDetail(String productID) {
        AksTools aksTools = new AksTools(ProductDetailShop2Activity.this);
        aksTools.requestUserRecord("ap-18120515-946480", productID);
        HashMap<String, String> prodParams = new HashMap<String, String>();
        prodParams.put("productid", productID);
        // is_annual为true，意味着是预约商品
        if (is_annual) {
            prodParams.put("is_annual", "" + is_annual);
        }
        if (is_dz) {
            prodParams.put("is_dz", "" + is_dz);
        }
        mRequestTask = new DataRequestTask(ProductDetailShop2Activity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ProductDetailParser.class, prodParams, HttpType.PRODUCT);
    }

    /**
     * 预约购买预售
     *
     * @param open_id
     * @param promotion_id
     * @param number
     */
    private void requestPayPrePrice(String open_id, String promotion_id, int number) {
        // Posts the picked SKU as product_id with the presale promotion_id and the count to
        // PRESALE. A PayPrePriceBean whose flag is "y" opens PreDealCenterActivity; any other
        // reply reloads the product.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("product_id", open_id);
        params.put("promotion_id", promotion_id);
        params.put("number", number + "");
        mRequestTask = new DataRequestTask(ProductDetailShop2Activity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, PayPrePriceParser.class, params, HttpType.PRESALE, 100);
    }

    /**
     * 预约保存
     *
     * @param sku
     * @param productid
     */
    private void requestSaveAnnual(String sku, String productid, String mFlag) {
        // Posts the comma-joined SKUs, the product id and the ordertype (sent as year) to ANNUAL.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goodssku", sku);
        params.put("productid", productid);
        params.put("year", mFlag);
        mRequestTask = new DataRequestTask(ProductDetailShop2Activity.this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, SaveAnnualParser.class, params, HttpType.ANNUAL, 100);
    }

    /**
     * Posts productid to PRODUCTSIMPLE. Its reply supplies the share texts and image and can
     * redirect to a crowdfunding page.
     */
    private void requestShareProductInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productid", productid);
        mRequestTask = new DataRequestTask(ProductDetailShop2Activity.this, true);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ProductSimpleParser.class, params, HttpType.PRODUCTSIMPLE, 100);
    }

    /**
     * Finds the views and attaches the shared click listener. Several sizes come from
     * Constant.screenWidth and Constant.density, so those values need to be set before this runs.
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
        // At density 2 the width is 300 px and the height is 300 × 400 / 314 = 382 px.
        rllp.width = (int) (150 * Constant.density);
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
        RelativeLayout.LayoutParams videoFrameParams = (RelativeLayout.LayoutParams) fl_video.getLayoutParams();
        // The video frame keeps a 900:1116 shape: at 1080 px wide it is 1080 × 1116 / 900 = 1339
        // px tall.
        videoFrameParams.width = Constant.screenWidth;
        videoFrameParams.height = videoFrameParams.width * 1116 / 900;
        //播放器的宽高是点的750
        FrameLayout.LayoutParams playerParams = (FrameLayout.LayoutParams) webview_product_video.getLayoutParams();
        playerParams.width = Constant.screenWidth;
        // This reads videoFrameParams.width, so it must stay after the line that sets it. At 1080 px wide the
        // player is 1080 * 422 / 750 = 607 px tall, a 750:422 shape.
        playerParams.height = (videoFrameParams.width * 422) / 750;

        FrameLayout.LayoutParams coverParams = (FrameLayout.LayoutParams) iv_video_product.getLayoutParams();
        // The cover image uses the same 900:1116 shape as the frame, so at 1080 px it is also 1339
        // px tall.
        coverParams.width = Constant.screenWidth;
        coverParams.height = coverParams.width * 1116 / 900;

        //播放器的宽高是点的750
        FrameLayout.LayoutParams playerLayoutParams = (FrameLayout.LayoutParams) fm_videoLayout.getLayoutParams();
        playerLayoutParams.width = Constant.screenWidth;
        // This uses coverParams.width set just above and gives the same 750:422 height as the web view
        // player, so both match. A width of 1080 px gives 607 px.
        playerLayoutParams.height = (coverParams.width * 422) / 750;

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
        // Pulls only from the end; the three loading labels below all show the same text.
        obscrollview_body.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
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

        // The group views are looked up here as well, so group replies find them ready.
        initgroupview();
    }
	private void initgroupview(){
		rl_bottomgroup = (RelativeLayout) findViewById(R.id.rl_bottomgroup);
		btnbuggroup = (TextView) findViewById(R.id.btnbuggroup);
		btnbuggroup.setOnClickListener(mOnClickListener);

		ll_groupProduct = (LinearLayout) findViewById(R.id.ll_groupProduct);
		tv_groupName = (TextView) findViewById(R.id.tv_groupName);
		tvGourpPrice = (TextView) findViewById(R.id.tvGourpPrice);
		tv_group_orgPrice = (TextView) findViewById(R.id.tv_group_orgPrice);
		
		ll_group_join = (LinearLayout) findViewById(R.id.ll_group_join);
		view_groupteam = (FrameLayout) findViewById(R.id.view_groupteam);
		// GroupTeamView is inflated on its own and added to view_groupteam; the group reply fills
		// it from team_info.
		groupTeamView = (GroupTeamView) getLayoutInflater().inflate(R.layout.group_team_view, null);
		view_groupteam.addView(groupTeamView);
		txt_join_group =  findViewById(R.id.txt_join_group);
		
		ll_allgroupteam = findViewById(R.id.ll_allgroupteam);
		view_groupline =  findViewById(R.id.view_groupline);
		
		ll_groupkefu = (LinearLayout) findViewById(R.id.ll_groupkefu);
		ll_groupkefu.setOnClickListener(mOnClickListener);
	}
	//视频播放切换
	private void changeToVideo() {
		// Shows the video frame with its cover and play icon, not the running player; the player
		// appears only after fm_video_product is tapped. The label colours and backgrounds swap to
		// mark video as active.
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

	//图片切换
	private void changeToImg() {
		// Hides the video frame and pauses the player web view. onPause calls this, so the screen
		// shows images when it comes back.
		fl_video.setVisibility(View.GONE);
		ll_img.setVisibility(View.VISIBLE);
		webview_product_video.onPause();
		tv_changetovideo.setTextColor(Color.parseColor("#666666"));
		tv_changetoimg.setTextColor(Color.parseColor("#ffffff"));
		tv_changetoimg.setBackgroundResource(R.drawable.video_laber_bg);
		tv_changetovideo.setBackgroundResource(R.drawable.img_laber_bg);
	}

	/**
	 * 加入购物车请求
	 */
	public void requestAddKillCar(String mid,String productId,int number) {
		// Cart request for the ms_status "started" path. It posts the miaosha mid, the picked SKU
		// and the count to MIAOSHA; the AddKillBean reply opens DealCenterActivity with iskill
		// true.
		AksTools aksTools= new AksTools(this);
		aksTools.requestUserRecord("ap-18120515-324482", productid);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", mid);
		params.put("product_id", productId);
		params.put("number", ""+number);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
				4,
				AbstractNetworkWrapper.HTTP_TYPE_POST,
				AddKillParser.class,
				params,
				HttpType.MIAOSHA,
				100
		);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SharedPreferencesTools prefTools = SharedPreferencesTools.getInstance(this);
		String usersession = prefTools.getUsersession();
		// Request codes: 10001 and 1004 reload the product; 10002 and 10004 resume add-to-cart or
		// buy after login; 10003 resumes the reminder; 333 reloads when the remind dialog returns
		// 444; 444 uploads the photo; 12345 opens customer service on result 999.
		if(requestCode == 10001){
			if ((usersession != null) && (!("".equals(usersession.trim())))){
				mIsActive = true;
				requestProductDetail(productid);
			}
		}else  if(requestCode == 10002){
			// After a login for add-to-cart, nothing resumes without a session, nor for
			// annual-enabled or real presale products. Otherwise addCart runs in cart mode and the
			// product reloads, which also refreshes the prices that depend on login.
			if ((usersession != null) && (!("".equals(usersession.trim())))){
				mIsActive = true;

			}else{
				return;
			}

			if(productinfo.annual != null && "1".equals(productinfo.annual.enabled)){
				return;
			}else if(productinfo.presale != null && productinfo.presale.pc_presale_real){
				return;
			}

			addCart(false,false);
			mIsActive = true;
			requestProductDetail(productid);

		}else  if(requestCode == 10004){
			// Same as 10002, but it resumes in buy-now mode.
			if ((usersession != null) && (!("".equals(usersession.trim())))){
				mIsActive = true;
			}else{
				return;
			}

			if(productinfo.annual != null && "1".equals(productinfo.annual.enabled)){
				return;
			}else if(productinfo.presale != null && productinfo.presale.pc_presale_real){
				return;
			}else{
				addCart(false,true);
				mIsActive = true;
				requestProductDetail(productid);
			}


		}else  if(requestCode == 10003){
			//通知我
			if(productinfo == null) {
				return;
			}
			// Repeats setRemind's choice after login, with a different toast when tip_flag is
			// false, then reloads the product if a session now exists.
			if(!productinfo.miaosha.send_sms_flag){
				if(productinfo.miaosha.tip_flag){
					Intent _intent = new Intent(this, RemindDialogActivity.class);
					_intent.putExtra("mid", productinfo.miaosha.mid);
					_intent.putExtra("goods_id", productid);
					startActivityForResult(_intent,333);
				}else{
					Toast.makeText(this, "只能在开团前15分钟设置",Toast.LENGTH_SHORT).show();
				}
			}
			if ((usersession != null) && (!("".equals(usersession.trim())))){
				mIsActive = true;
				requestProductDetail(productid);
			}
		}else if(requestCode == 333) {
			// A 444 result from RemindDialogActivity triggers a product reload.
			if(resultCode == 444) {
				mIsActive = true;
				requestProductDetail(productid);
			}
		}else if(requestCode == 444) {
			// A photo picked in PhotoDialogActivity comes back as the "file" extra and is
			// uploaded.
			if(resultCode == PhotoDialogActivity.RESULT_PHOTO) {
				if (data!=null){
					
			
				String path = data.getStringExtra("file");
				uploadimg(path);
				}
			}
		}else if (requestCode == 1004){
			mIsActive = true;
			requestProductDetail(productid);
		}else if(requestCode == 12345) {
			// Result 999 on code 12345 opens customer service the same way as the toolbar button.
			if(resultCode == 999) {
				if(productinfo == null)
					return;
				final QiYuUtils qiYuUtils = new QiYuUtils(this);
				qiYuUtils.setUnicornUserInfo(new QiYuUtils.LoadUserinfoListener() {
					@Override
					public void onSuccess(Void result) {
						qiYuUtils.openServiceFromProductDetail(productinfo,productSimpleBean);
					}

					@Override
					public void onFailed(int errCode) {
						Toast.makeText(ProductDetailShop2Activity.this, "乎起客服失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onException(Throwable exception) {
						Toast.makeText(ProductDetailShop2Activity.this, "乎起客服失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
	}

	/**
	 * 上传图片
	 */
	public void uploadimg(final String path) {
		// Shows a loading dialog, then uploads on a new thread; every outcome dismisses the dialog
		// on the UI thread. On success currenturl holds the server image URL, the image shows in
		// iv_bdt_upload, the delete button and preview appear, and the upload view stops taking
		// clicks.
		showLoadingDialog(getString(R.string.loading_prompt));
		Runnable runnable = new Runnable() {
			@Override
			public void run() {

				try {
					// The size check decodes the fixed file aimer_pic.jpg in the app's external
					// files directory, while the upload below sends the file at path.
					Uri uri = Uri.parse("file:///"
							+new File(getExternalFilesDir(null),"aimer_pic.jpg").getAbsolutePath());
					InputStream input = getContentResolver().openInputStream(uri);
					Bitmap bitmap = BitmapFactory.decodeStream(input);
					input.close();
					// size / 1024 gives whole kilobytes of decoded pixels, not of the file, and
					// anything under 1024 KB is refused. At 4 bytes per pixel, 500×400 gives
					// 800,000 bytes = 781 KB and is refused, while 1000×800 gives 3125 KB and
					// passes.
					int size = getBitmapSize(bitmap);
					int currentImgSize = (size / 1024);
					if (currentImgSize < 1024) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ProductDetailShop2Activity.this,"上传图片不能小于1兆",Toast.LENGTH_SHORT).show();
								dismissLoadingDialog();
							}
						});
						return;
					}

					// Multipart POST to SERVER_URL + "mobile/uploadImg" with the file in part
					// "Filedata". The common headers from HttpHeader.getHeaders are copied on,
					// skipping any null values.
					String url = HttpType.SERVER_URL + "mobile/uploadImg";

					MultipartEntity multipartEntity = new MultipartEntity();
					File file = new File(path);
					multipartEntity.addPart("Filedata", new FileBody(file));
					HttpPost httpPost = new HttpPost(url);
					Map<String, String> params = new HashMap<String, String>();

					params =  HttpHeader.getHeaders(params,ProductDetailShop2Activity.this);
					Set<String> set = params.keySet();
					Iterator<String> it = set.iterator();
					while(it.hasNext()){
						String key = it.next();
						if(params.get(key) != null)
							httpPost.setHeader(key, params.get(key));
					}

					httpPost.setEntity(multipartEntity);
					HttpResponse response = HttpClientHelper.getHttpClient().execute(httpPost);
					StatusLine sl = response.getStatusLine();
					HttpEntity httpEntity = response.getEntity();
					InputStream inputStream = httpEntity.getContent();
					String resultStr = inputStream2String(inputStream);
					inputStream.close();
					int reponseCode = sl.getStatusCode();
					Log.e("path===>","========="+resultStr);
					// Only HTTP 200 is parsed. A reply whose response is "error", or one without
					// uploadImg, fails with a toast; an empty uploadImg only closes the dialog,
					// with no message.
					if(reponseCode == HttpStatus.SC_OK){
						CXJsonNode attributesNode = new CXJsonNode(
								new JSONObject(resultStr));

						if("error".equals(attributesNode.GetString("response"))){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ProductDetailShop2Activity.this,"选择图片失败！", Toast.LENGTH_LONG).show();
									dismissLoadingDialog();
								}
							});
						}else{
							if(attributesNode.has("uploadImg")){
								currenturl = attributesNode.GetString("uploadImg");
								if(!TextUtils.isEmpty(currenturl)){
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											dismissLoadingDialog();
											imageLoader.displayImage(currenturl,iv_bdt_upload,options);
											btn_deletepic.setVisibility(View.VISIBLE);
											iv_bdt_upload.setClickable(false);
											ll_showBigPic.setVisibility(View.VISIBLE);
										}
									});
								}else{
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											dismissLoadingDialog();
										}
									});
								}
							}else{
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissLoadingDialog();
										Toast.makeText(ProductDetailShop2Activity.this,"选择图片失败！", Toast.LENGTH_LONG).show();
									}
								});

							}
						}
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissLoadingDialog();
								Toast.makeText(ProductDetailShop2Activity.this,"选择图片失败！", Toast.LENGTH_LONG).show();
							}
						});
					}
				} catch (Exception e) {
					// Any exception, such as an unreadable file, an I/O error or bad JSON, ends in
					// the same failure toast.
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog();
							Toast.makeText(ProductDetailShop2Activity.this,"选择图片失败！", Toast.LENGTH_LONG).show();
						}
					});
				}

			}
		};
		new Thread(runnable).start();

	}

	/**
	 * Copies the stream one byte at a time and decodes it with the platform default charset; the
	 * caller closes the stream.
	 */
	public String inputStream2String(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int i = -1;
		while((i = is.read()) != -1){
			baos.write(i);
		}
		return baos.toString();
	}

	



	/**
	 * Called when a request ends either way; it only clears isrequestFav.
	 */
	@Override
	public void afterSuccessOrFail(ErrorInfo aimerError) {
		isrequestFav = false;
	}

	/**
	 * Steps the gallery back one item; at the first item it stays where it is.
	 */
	private void moveToBefore() {
		int index = gallery.getSelectedItemPosition();
		if (index > 0) {

			gallery.setSelection(index - 1);
		}
	}

	/**
	 * Steps the gallery forward one item; at the last item it stays where it is.
	 */
	private void moveToNext() {
		int index = gallery.getSelectedItemPosition();
		if (index < (gallery.getCount() - 1)) {
			gallery.setSelection(index + 1);
		}
	}

	/**
	 * Records a user event and posts productid with type "good" to FAVORITEADD; the Integer reply
	 * sets isSollection to "1" and shows a toast.
	 */
	private void addFavorite(String productId) {

		AksTools aksTools= new AksTools(this);
		aksTools.requestUserRecord("ap-18120515-684302", productId);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productid", productId);
		params.put("type", "good");
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
				4,
				AbstractNetworkWrapper.HTTP_TYPE_POST,
				AddFavoriteParser.class,
				params,
				HttpType.FAVORITEADD
		);
	}

	/**
	 * Posts the same parameters to FAVORITEDEL; the DeleteFavoriteBean reply sets isSollection to
	 * "0".
	 */
	private void delFavorite(String productId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productid", productId);
		params.put("type", "good");
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
				4,
				AbstractNetworkWrapper.HTTP_TYPE_POST,
				DeleteFavoriteParser.class,
				params,
				HttpType.FAVORITEDEL
		);
	}
	/**
	 * Sends the picked SKU on according to the product kind. miaosha is true only when called from
	 * goDealCenter, and it allows the requestAddKillCar branch; login resumes pass false. buynow
	 * chooses checkout_flag "y" over "n" and the analytics event.
	 */
	private void addCart(boolean miaosha,boolean buynow) {
		if(TextUtils.isEmpty(currentProductid)){

			Toast.makeText(this, "请先选择颜色或尺码",Toast.LENGTH_SHORT).show();

			return;
		}

		// Analytics payload. A failure while building it, such as a non-numeric price, is printed,
		// and the order step below still runs.
		JSONObject dataobj = new JSONObject();
		try {
			dataobj.put("goods_sn",productid);
			dataobj.put("goods_sku",currentProductid);
			dataobj.put("goods_name",productinfo.productname);

			// goods_sku is replaced by the first entry of selectSkuList when that list is
			// non-empty.
			if(productinfo.selectSkuList!=null&&productinfo.selectSkuList.size()>0){
				dataobj.put("goods_sku",productinfo.selectSkuList.get(0));
			}

			dataobj.put("goods_color",colorSpec_alias);
			dataobj.put("goods_size",sizeSpec_alias);

			dataobj.put("goods_price",productinfo.price1.value);
			dataobj.put("goods_number",selectCount);
			dataobj.put("brand_name",productinfo.brand_name);
			dataobj.put("cate_type",productinfo.cate_type);
			// A price of "99.5" and a count of 2 give 199.0, stored as total_payment for buy now
			// or goods_payment otherwise.
			if(buynow) {
				dataobj.put("total_payment",Double.parseDouble(productinfo.price.value)*selectCount);
			}else {
				dataobj.put("goods_payment",Double.parseDouble(productinfo.price.value)*selectCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Checks run in this order: count against the picked SKU's stock, real presale, ms_status
		// "started", buy now, cart. A count above product_count only shows the sold-out toast.
		if (selectCount > product_count){
			Toast.makeText(ProductDetailShop2Activity.this,
					R.string.sold_out, Toast.LENGTH_LONG).show();
		} else if(productinfo.presale!= null && productinfo.presale.pc_presale_real){
			// Presale with time left requests the deposit order; when remain_time is 0 or less,
			// the product is reloaded instead.
			if(productinfo.presale.remain_time > 0){
				requestPayPrePrice(currentProductid,productinfo.presale.promotion_id,selectCount);
			}else{
				requestProductDetail(productid);
			}

		}else if(productinfo != null && "started".equals(productinfo.ms_status)) {
			// With ms_status "started" and miaosha false, nothing is sent.
			if(miaosha) {
				DataPointsUtils.sendClickData("GdAddToShopingCart",dataobj);
				requestAddKillCar(productinfo.miaosha.mid,currentProductid,selectCount);
			}
		}else if (buynow){
			DataPointsUtils.sendClickData("GdBuyNow",dataobj);
			requestAddCar(currentProductid, selectCount,"y");
		}
		else {
			DataPointsUtils.sendClickData("GdAddToShopingCart",dataobj);
			requestAddCar(currentProductid, selectCount,"n");
		}


	}

	/**
	 * 加入购物车请求
	 */
	private void requestAddCar(String productId, int num,String flag) {

		AksTools aksTools= new AksTools(this);
		aksTools.requestUserRecord("ap-18120515-231600", productId);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", productId);
		params.put("num", ""+num);
		params.put("cart_type", "normal");
		params.put("item_type", "goods");

		// checkout_flag "y" marks buy now and "n" a plain cart add. The AddShopCarBean reply reads
		// the buynow field to choose between checkout and the success dialog.
		params.put("checkout_flag", flag);

		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
				4,
				AbstractNetworkWrapper.HTTP_TYPE_POST,
				AddShopCarParser.class,
				params,
				HttpType.CAR_ADD,
				100
		);
	}





	/**
	 * Runs on the UI thread once per Timer tick. It splits recLen into hours, minutes and seconds,
	 * pads each to two digits, shows them and decrements. 3725 gives 1 h and 125 s left, which is
	 * 2 min 5 s, shown as "01", "02", "05"; 59 gives "00", "00", "59".
	 */
	private void dotimer() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int hour = 0,minute = 0,second = 0;//时、分、秒
				if(recLen < 3600)
				{
					minute = recLen / 60;
					if(recLen % 60 != 0){
						second = recLen %60;
					}
				}
				else
				{
					hour = recLen / 3600;
					int txt = recLen % 3600;
					if(txt != 0){
						if(txt >= 60){
							minute = txt/60;
							second = txt%60;
							if(second == 0){
								second = 0;
							}
						}else{
							second = txt;
						}


					}
				}
				String hres = String.valueOf(hour);
				String mres = String.valueOf(minute);
				String slen = String.valueOf(second);
				if (hres.length()<2){
					hres = "0"+hres;
				}
				if (mres.length() < 2) {
					mres = "0"+mres;
				}
				if (slen.length() < 2) {
					slen = "0"+slen;
				}
				tv_h.setText(hres);

				tv_m.setText(mres);

				tv_s.setText(slen);
				recLen--;

				// When the count reaches 0 the product is reloaded, and its new ms_status may
				// start a fresh countdown; the timer and task are cancelled.
				if (recLen <= 0) {

					requestProductDetail(productid);
					if(timer!=null){
						timer.cancel();
					}
					if(task!=null){
						task.cancel();
					}
				}
			}
		});
	}

    // 根据返回结果的类型分别刷新界面或跳转页面
    @Override
    public void inflateContentViews(Object resObj) {

        // Product reply. An empty products list shows the off-sale dialog and the failure layout,
        // then stops. Otherwise the body is shown and each section is filled.
        if (resObj instanceof Productinfo) {
            productinfo = (Productinfo) resObj;

            if (productinfo == null || productinfo.products == null || productinfo.products.size() <= 0) {

                alertDialog("", "当前商品已下架", "确定", new DialogCallBack() {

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

            // Annual launches build annualsizeList and all others build colorList; each picker
            // reads only its own list.
            if (!is_annual) {
                colorList = ColorAndSizeUtil.getAllColorList(productinfo);
            } else {
                annualsizeList = ColorAndSizeUtil.getAnnualAllSizeList(productinfo, annualCount);
            }

            if (productinfo.products != null && productinfo.products.size() >= 1) {
                for (int i = 0; i < productinfo.products.size(); i++) {
                    if (productinfo.products.get(i).count > 0) {
                        showbool = true;
                    }
                }

            } else {
                showbool = false;
            }

            load_layout.setVisibility(View.GONE);
            mybody_laytout.setVisibility(View.VISIBLE);
            load_faillayout.setVisibility(View.GONE);

            agent();

            if (productinfo.store_pick) {
                tv_storepick.setVisibility(View.VISIBLE);
            } else {
                tv_storepick.setVisibility(View.GONE);
            }


            // dzable "1" shows the button that reopens this product with is_dz.
            if ("1".equals(productinfo.dzable)) {
                tv_dingzhibtn.setVisibility(View.VISIBLE);
            } else {
                tv_dingzhibtn.setVisibility(View.GONE);
            }

            // isfalsies adds the arrow and makes the notice row open the fitting page.
            if (productinfo.isfalsies) {
                view_yiruarrow.setVisibility(View.VISIBLE);
                rl_notice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
                        intent.putExtra("url", "https://m.shop.example/method/falsies");
                        intent.putExtra("title", "预约测体");
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                view_yiruarrow.setVisibility(View.GONE);
            }

            // The fitting prompt shows at most once per calendar day, because saveNowDate stores
            // today's date before the dialog opens and isShowDialog checks it.
            if (!isShowDialog() && productinfo.isfalsies && !TextUtils.isEmpty(productinfo.falsies_prompt)) {

                saveNowDate();
                alertDialog("", productinfo.falsies_prompt, "我要测体", "已测体直接购", new DialogCallBack() {
                    @Override
                    public void positive() {
                        Intent intent = new Intent();
                        intent.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
                        intent.putExtra("url", "https://m.shop.example/method/falsies");
                        intent.putExtra("title", "预约测体");
                        startActivity(intent);
                    }

                    @Override
                    public void negative() {

                    }
                });

            }

            // A group-buy id in the reply replaces the one from the intent; if either is present,
            // the group layout is used.
            if (!TextUtils.isEmpty(productinfo.groupbuys.group_buy_id)) {
                groupbuy_id = productinfo.groupbuys.group_buy_id;
            }
            if (!TextUtils.isEmpty(groupbuy_id)) {
                showpintuanproduct();
                rl_bottomgroup.setVisibility(View.VISIBLE);
                // showpintuanproduct shows rl_bottomone, so it has to run before this line, which
                // hides that bar in favour of rl_bottomgroup.
                rl_bottomone.setVisibility(View.GONE);
                //拼团商品
                requestGroupInfo(groupbuy_id, productid);

                // Group products show no activity, promo or service rows.
                rl_activity.setVisibility(View.GONE);
                view_activityline.setVisibility(View.GONE);
                rl_promo.setVisibility(View.GONE);
                view_promoline.setVisibility(View.GONE);
                rl_service.setVisibility(View.GONE);
                view_serviceline.setVisibility(View.GONE);
            } else {//普通商品
                groupproduct_load_faillayout.setVisibility(View.GONE);
                shownomalproduct();
                rl_bottomgroup.setVisibility(View.GONE);
                rl_bottomone.setVisibility(View.VISIBLE);
                showPromotion_info(productinfo.promotion_info);

            }

            // A video path shows the video frame first, along with the image/video switch; without
            // one, only the images show and the switch is hidden.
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

            //热门商品显示
            if (productinfo.hotlist != null && productinfo.hotlist.size() > 0) {
                ll_class.setVisibility(View.VISIBLE);
                ProductDetailHotListAdapter tjadaper = new ProductDetailHotListAdapter(ProductDetailShop2Activity.this, productinfo.hotlist);
                gvRecommends.setAdapter(tjadaper);
                GloableData.setGridViewHeight(gvRecommends);
            } else {
                ll_class.setVisibility(View.GONE);
            }

            if (productinfo.notice != null && !"".equals(productinfo.notice)) {
                tvNotice.setText("温馨提示：" + productinfo.notice);
            }

            // The brand, the ratings and latest comment, and the suit sections are refilled on
            // every product reply.
            showBrandInfo(productinfo);
            showCommentDetail();
            showSuitDetail();

            // GoodsDetailView analytics event with the brand, name, original price (price1) and
            // goods id.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("brand_name", productinfo.brand_name);
                jsonObject.put("goods_name", productinfo.productname);
                jsonObject.put("goods_price", productinfo.price1.value);
                jsonObject.put("goods_sn", productid);
                DataPointsUtils.sendClickData("GoodsDetailView", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (resObj instanceof AddShopCarBean) {
            AddShopCarBean addShopcarBean = (AddShopCarBean) resObj;
            if (addShopcarBean != null) {

                // The buynow field records which button started the flow. Buy now with a gift
                // opens a dialog leading to the cart, and buy now without one opens
                // DealCenterNewActivity. A cart add shows a dialog whose negative action opens the
                // cart and whose positive action stays here.
                if (buynow) {

                    if (addShopcarBean.data.has_gift) {

                        alertDialog("星禾提示", "该商品有赠品相送哦，请在购物车中添加", "去添加", new DialogCallBack() {

                            @Override
                            public void positive() {
                                Intent intent = new Intent();
                                SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "10");
                                intent.putExtra("currentpage", 10);
                                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                intent.setClass(ProductDetailShop2Activity.this, ShopCarNewActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void negative() {

                            }
                        });
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, DealCenterNewActivity.class);
                        startActivity(intent);
                    }

                } else {

                    alertDialog("", "成功加入购物车", "继续购物", "去购物车", new DialogCallBack() {
                        @Override
                        public void negative() {
                            Intent intent = new Intent();
                            SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "10");
                            intent.putExtra("currentpage", 10);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.setClass(ProductDetailShop2Activity.this, ShopCarNewActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void positive() {

                        }
                    });
                }
            }

        } else if (resObj instanceof Integer) {

            //加入收藏统计参数
            HashMap<String, String> mHashMap = new HashMap<String, String>();
            mHashMap.put("商品ID", productid);
            mHashMap.put("商品名称", productinfo.productname);
            if (productinfo != null) {
                productinfo.isSollection = "1";
            }
            Toast.makeText(this, "添加收藏成功！", Toast.LENGTH_LONG).show();

        } else if (resObj instanceof DeleteFavoriteBean) {

            if (productinfo != null) {
                productinfo.isSollection = "0";
            }
            Toast.makeText(this, "取消收藏成功！", Toast.LENGTH_LONG).show();

        } else if (resObj instanceof AddKillBean) {
            // Opens DealCenterActivity for the picked SKU with iskill true; if no SKU was picked,
            // nothing happens.
            if (TextUtils.isEmpty(currentProductid)) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, DealCenterActivity.class);
            intent.putExtra("iskill", true);
            intent.putExtra("product_id", currentProductid);
            startActivity(intent);

        } else if (resObj instanceof PayPrePriceBean) {

            if (TextUtils.isEmpty(currentProductid)) {
                return;
            }

            PayPrePriceBean payPrePriceBean = (PayPrePriceBean) resObj;

            // Only flag "y" opens the presale order screen with the count and the picked SKU; any
            // other reply reloads the product.
            if (payPrePriceBean != null && payPrePriceBean.flag != null && "y".equals(payPrePriceBean.flag)) {
                Intent intent = new Intent();
                intent.setClass(this, PreDealCenterActivity.class);
                intent.putExtra("num", selectCount + "");
                intent.putExtra("product_id", currentProductid); //点击支付商品的id
                startActivity(intent);
            } else {

                requestProductDetail(productid);
            }

        } else if (resObj instanceof SaveAnnualBean) {

            // The annual order screen is opened with isAnnual only; the SKUs and term went to the
            // server in requestSaveAnnual.
            Intent intent = new Intent();
            intent.setClass(this, DealCenterActivity.class);
            intent.putExtra("isAnnual", true);
            startActivity(intent);

        } else if (resObj instanceof ScoreBean) {
            // Comment page reply. The page count rounds up: 25 rates at 10 per page give 25 / 10 +
            // 1 = 3 pages, and 20 rates give 2.
            scoreBean = (ScoreBean) resObj;
            if (scoreBean == null) {
                return;
            }
            current_page = Integer.parseInt(scoreBean.page);
            rate_count = Integer.parseInt(scoreBean.rate_count);
            page_size = Integer.parseInt(scoreBean.page_size);
            if (rate_count % page_size == 0) {
                page_count = rate_count / page_size;
            } else {
                page_count = rate_count / page_size + 1;
            }

            if (scoreBean.rate != null && scoreBean.rate.size() > 0) {
                // Page 1 replaces both the list and the adapter; later pages append to the same
                // list and notify.
                if (current_page == 1) {
                    if (allRateList == null) {
                        allRateList = new ArrayList<>();
                    } else {
                        allRateList.clear();
                    }
                    allRateList.addAll(scoreBean.rate);
                    adapter = new ProductCommentAdapter(ProductDetailShop2Activity.this, allRateList);
                    lv_productComments.setAdapter(adapter);
                } else {

                    allRateList.addAll(scoreBean.rate);
                    adapter.notifyDataSetChanged();
                }

                // pagenum holds the next page to request. Each page ends the refresh, and on the
                // last page the mode switches to PULL_FROM_START, so pulling up can no longer load more.
                pagenum = current_page + 1;
                lv_productComments.onRefreshComplete();
                if (current_page == page_count) {
                    lv_productComments.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                lv_productComments.setVisibility(View.VISIBLE);
                tv_nocommentgroup.setVisibility(View.GONE);
            } else {
                // An empty rate list hides the list and shows the no-comment text, whichever page
                // it was.
                lv_productComments.setVisibility(View.GONE);
                tv_nocommentgroup.setVisibility(View.VISIBLE);
            }

        } else if (resObj instanceof AksObjRecomBean) {
            // The recommendation list is kept in aksUserRecomBean, because the gv_tuijian click
            // handler reads it.
            aksUserRecomBean = (AksObjRecomBean) resObj;
            if (aksUserRecomBean.objRecom != null && aksUserRecomBean.objRecom.size() > 0) {
                tv_notuijiangroup.setVisibility(View.GONE);
                gv_tuijian.setVisibility(View.VISIBLE);
                HomeProductMoreAdapter adapter = new HomeProductMoreAdapter(ProductDetailShop2Activity.this, aksUserRecomBean.objRecom);
                gv_tuijian.setAdapter(adapter);
            } else {
                tv_notuijiangroup.setVisibility(View.VISIBLE);
                gv_tuijian.setVisibility(View.GONE);
            }


        } else if (resObj instanceof ProductSimpleBean) {
            productSimpleBean = (ProductSimpleBean) resObj;
            // A crowdfunding id redirects to CrowdFundingDetailActivity and finishes this screen.
            if (!TextUtils.isEmpty(productSimpleBean.crowdfunding_id)) {
                Intent intent = new Intent();
                intent.putExtra("crowdfunding_id", productSimpleBean.crowdfunding_id);
                intent.setClass(ProductDetailShop2Activity.this, CrowdFundingDetailActivity.class);
                startActivity(intent);
                finish();
                return;

            }

            // shareimg is the URL returned by Tools.dealImageUrl with 99 and 131. A background
            // thread downloads it and saves it as imageshow.jpg, which showShare prefers once it
            // exists.
            if (!TextUtils.isEmpty(productSimpleBean.shareimg)) {
                shareimg = Tools.dealImageUrl(productSimpleBean.shareimg, 99, 131);

                // 后台下载分享图片并保存到本地
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (!"".equals(shareimg)) {
                            bitmap = Tools.urlToBitmap(shareimg);
                            if (bitmap != null) {
                                try {
                                    mylocalFile = Tools.saveFile(ProductDetailShop2Activity.this, bitmap, "imageshow.jpg");
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }).start();
            }

        } else if (resObj instanceof BrandDetailNewBean) {
            // Brand reply from goNextPage. When new_type is set, TypeArguTools handles new_type,
            // new_type_argu and alias.
            BrandDetailNewBean bean = (BrandDetailNewBean) resObj;

            if (!TextUtils.isEmpty(bean.new_type)) {
                TypeArguTools.getInstance(ProductDetailShop2Activity.this).dohandle(bean.new_type, bean.new_type_argu, bean.alias);
            }


        } else if (resObj instanceof ProductDetailGroupInfoBean) {
            // Group info reply. is_single products hide the group-cart icon and get one wide
            // button; other products show the icon and, inside the group window, split the width
            // between add-to-cart and buy.
            groupproduct_load_faillayout.setVisibility(View.GONE);
            productDetailGroupInfoBean = (ProductDetailGroupInfoBean) resObj;
            if ("y".equals(productDetailGroupInfoBean.is_single)) {
                iv_goTuanCart.setVisibility(View.GONE);
                // The team panel shows only when the screen was not opened from "join" and
                // team_info.enabled is "y".
                if (!"join".equals(page_from) && TextUtils.equals("y", productDetailGroupInfoBean.team_info.enabled)) {
                    view_groupteam.setVisibility(View.VISIBLE);
                    ll_allgroupteam.setVisibility(View.VISIBLE);
                    view_groupline.setVisibility(View.VISIBLE);
                    groupTeamView.initTeamView(productDetailGroupInfoBean.team_info);
                    groupTeamView.isShowBottomText(false);
                } else {
                    ll_allgroupteam.setVisibility(View.GONE);
                    view_groupteam.setVisibility(View.GONE);
                    view_groupline.setVisibility(View.GONE);
                }
                rl_bottomgroup.setVisibility(View.VISIBLE);

                // 270 dp for buy and 0 for add-to-cart leaves a single button. Inside the window,
                // non-single products get 135 dp each, so both fit in the same total width.
                btnbuggroup.getLayoutParams().width = (int) (270 * Constant.density);
                btnaddCartgroup.getLayoutParams().width = 0;

                // Label by time. Before the start it shows 提醒我 or 已预约, by is_remind. Strictly
                // between start and end it shows 立即开团, or 立即参团 for "join". At any other time it
                // shows 已结束, which also covers now_time exactly equal to the start.
                if (productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_start_time) {

                    if (productDetailGroupInfoBean.is_remind) {
                        btnbuggroup.setText("已预约");
                        btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
                    } else {
                        btnbuggroup.setText("提醒我");
                        btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));
                    }

                } else if (productDetailGroupInfoBean.now_time > productDetailGroupInfoBean.group_buy_start_time
                        & productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_end_time) {
                    if (!"join".equals(page_from)) {
                        btnbuggroup.setText("立即开团");
                    } else {
                        btnbuggroup.setText("立即参团");
                    }

                    btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));

                } else {
                    btnbuggroup.setText("已结束");
                    btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
                }
            } else {
                iv_goTuanCart.setVisibility(View.VISIBLE);
                if (productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_start_time) {

                    btnbuggroup.getLayoutParams().width = (int) (270 * Constant.density);
                    btnaddCartgroup.getLayoutParams().width = 0;

                    if (productDetailGroupInfoBean.is_remind) {
                        btnbuggroup.setText("已预约");
                        btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
                    } else {
                        btnbuggroup.setText("提醒我");
                        btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));
                    }

                } else if (productDetailGroupInfoBean.now_time > productDetailGroupInfoBean.group_buy_start_time
                        & productDetailGroupInfoBean.now_time < productDetailGroupInfoBean.group_buy_end_time) {
                    btnbuggroup.getLayoutParams().width = (int) (135 * Constant.density);
                    btnaddCartgroup.getLayoutParams().width = (int) (135 * Constant.density);
                    if (!"join".equals(page_from)) {
                        btnbuggroup.setText("立即开团");
                    } else {
                        btnbuggroup.setText("立即参团");
                    }

                    btnbuggroup.setBackgroundColor(Color.parseColor("#ED5B1A"));

                } else {

                    btnbuggroup.getLayoutParams().width = (int) (270 * Constant.density);
                    btnaddCartgroup.getLayoutParams().width = 0;

                    btnbuggroup.setText("已结束");
                    btnbuggroup.setBackgroundColor(Color.parseColor("#BABABA"));
                }
            }

            // The group header replaces the normal and presale headers: product name, group price,
            // and price1 struck through.
            ll_groupProduct.setVisibility(View.VISIBLE);
            ll_nomalProduct.setVisibility(View.GONE);
            ll_preProduct.setVisibility(View.GONE);
            tv_groupName.setText(productinfo.productname);
            tvGourpPrice.setText("¥" + productDetailGroupInfoBean.groupbuy_price);
            String yuanjia = getResources().getString(R.string.yuan) + productinfo.price1.value + " ";
            SpannableStringBuilder style = new SpannableStringBuilder(yuanjia);
            style.setSpan(new StrikethroughSpan(), 0, yuanjia.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_group_orgPrice.setText("");
            tv_group_orgPrice.append(style);
            ll_group_join.setVisibility(View.VISIBLE);

            // The join link opens JoinGroupAvtivity with the team id from this reply.
            txt_join_group.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ProductDetailShop2Activity.this, JoinGroupAvtivity.class);
                    intent.putExtra("groupbuy_id", groupbuy_id);
                    intent.putExtra("team_id", productDetailGroupInfoBean.team_info.team_id);
                    startActivity(intent);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });


        } else if (resObj instanceof TuanRemindBean) {
            // A saved reminder refreshes group info, so the button can show its new state.
            requestGroupInfo(groupbuy_id, productid);
        } else if (resObj instanceof GroupAddCartBean) {

            // Group cart reply. Single buys show a toast. A group buy started from the buy button
            // (clickbuy) opens MyGroupActivity; a plain cart add shows a toast.
            if ("y".equals(productDetailGroupInfoBean.is_single)) {//单购
                Toast.makeText(ProductDetailShop2Activity.this, "添加购物车成功", Toast.LENGTH_SHORT).show();
            } else {
                if (clickbuy) {
                    clickbuy = false;

                    Intent intent = new Intent();
                    intent.setClass(ProductDetailShop2Activity.this, MyGroupActivity.class);
                    intent.putExtra("groupbuy_id", groupbuy_id);
                    intent.putExtra("team_id", team_id);
                    intent.putExtra("page_from", page_from);
                    startActivity(intent);

                } else {
                    Toast.makeText(ProductDetailShop2Activity.this, "添加购物车成功", Toast.LENGTH_SHORT).show();
                }
            }


        }
    }
    private void showpintuanproduct() {
        // Group product layout: the normal header style and banners, btnAddCart2 placed beside
        // ll_nomalitem, and no presale, annual or plus rows. Without stock the button is disabled
        // and shows 已售完.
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

        // This GONE is repeated by the showbool line further down, which decides ll_nomalgroup for
        // both cases.
        if (!showbool) {
            btnAddCart2.setEnabled(false);
            btnAddCart2.setBackgroundResource(R.drawable.btn_no_stock_red);
            btnAddCart2.setText("已售完");
            ll_nomalgroup.setVisibility(View.GONE);
        }

        iv_killlabel.setVisibility(View.GONE);
        ll_nomalgroup.setVisibility(showbool ? View.VISIBLE : View.GONE);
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

    private void shownomalproduct() {
        // Picks one layout by priority: annual enabled "1", then real presale, then a non-empty
        // ms_status, then dz or plain. The plus-price row and the banners after the chain apply to
        // every branch.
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
                btnAnnualBuy.setText("已售完");
                ll_nomalgroup.setVisibility(View.GONE);
            }

            //实现预售产品
        } else if (productinfo.presale != null && productinfo.presale.pc_presale_real) {
            // Presale layout: deposit, deduction, final payment, the struck-through old price and
            // the balance time. btnAddCart becomes 支付定金 next to ll_leftbutton.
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
            SpannableStringBuilder oldspan = new SpannableStringBuilder("¥" + productinfo.presale.price_old);
            oldspan.setSpan(new StrikethroughSpan(),
                    0,
                    ("¥" + productinfo.presale.price_old).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
                    // The countdowns for "started", "remind" and "reminded" start from
                    // miaosha.timestamp seconds and tick every 1000 ms beginning now; an empty
                    // timestamp shows no countdown. The earlier task is cancelled before the new
                    // one is scheduled.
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
                // "started" shows bottom bar two labelled 马上抢, and that bar buys through
                // rl_rigtremind.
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
                // "nomore", "finished" and any unknown status show bottom bar three; only
                // "finished" sets 已结束.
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
            if (!showbool) {
                btnAddCart.setEnabled(false);
                btnAddCart.setBackgroundResource(R.drawable.btn_no_stock_red);
                btnAddCart.setText("已售完");
                ll_nomalgroup.setVisibility(View.GONE);
            }
        } else {

            // dz layout. The tz type shows the text field and the bdt type the upload group, and
            // both show bottom bar five.
            if (is_dz) {
                if ("tz".equals(productinfo.dz_type)) {
                    et_tzmessage.setVisibility(View.VISIBLE);
                    if (!showbool) {
                        btndzBuy.setEnabled(false);
                        btndzBuy.setBackgroundResource(R.drawable.btn_no_stock_red);
                        btndzBuy.setText("已售完");
                        ll_nomalgroup.setVisibility(View.GONE);
                    }
                } else if ("bdt".equals(productinfo.dz_type)) {
                    ll_bdt_group.setVisibility(View.VISIBLE);
                    if (!showbool) {
                        btndzBuy.setEnabled(false);
                        btndzBuy.setBackgroundResource(R.drawable.btn_no_stock_red);
                        btndzBuy.setText("已售完");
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
            // Hides ll_nomalgroup when nothing is in stock, overriding the VISIBLE set earlier.
            ll_nomalgroup.setVisibility(showbool ? View.VISIBLE : View.GONE);
            ll_annualgroup.setVisibility(View.GONE);

            view_annualline.setVisibility(View.GONE);
            ll_preProduct.setVisibility(View.GONE);
            ll_nomalProduct.setVisibility(View.VISIBLE);

            //动态加载普通成型产品的标签
            showNomalStyle();
        }

        // 判断是否是plus_flag，此标识为是否开通会员可以查看产品价格
        if ("y".equals(productinfo.plus_flag)) {
            // plus_flag "y" shows the plus row: logged-in users see plus_price and others see a
            // fixed text. The open/renew entry hides for plus_user "buy", reads 立即续费 for
            // "buy_end", and reads 立即开通 otherwise.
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
            // dz products show banner_pic as a one-item gallery and foot_banner below the page.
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
                // Same 900:1116 shape as the video frame; the image is requested at 450×558, half
                // of 900×1116.
                lps.height = lps.width * 1116 / 900;
                imageLoader.displayImage(Tools.dealImageUrl(productinfo.foot_banner, 450, 558), iv_bottomImg, options);
            }
        } else {
            //普通的公共处理
            //显示商品画框
            if (productinfo.product_bannerList != null) {
                // Other products use product_bannerList and hide the foot image.
                ProductDetailShopGalleryAdapter ada = new ProductDetailShopGalleryAdapter(ProductDetailShop2Activity.this, productinfo.product_bannerList);
                gallery.setAdapter(ada);
            }
            iv_bottomImg.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cover from video_image_path; loadvideo loads the video URL itself later, on the
     * tap.
     */
    public void initVideo(String videoId) {
        if (productinfo != null) {
            if (!TextUtils.isEmpty(productinfo.video_image_path)) {
                imageLoader.displayImage(productinfo.video_image_path, iv_video_product, options);
            }
        }
    }

    /**
     * Loads the URL into the player web view and reports it to the analytics helper.
     */
    public void loadvideo(String videoId) {
        webview_product_video.loadUrl(videoId);
        SensorsDataAutoTrackHelper.loadUrl2(webview_product_video, videoId);
    }

    private void showSuitDetail() {
        // Suit list. Each row shows the name and the market, suit and saved prices. The first two
        // goods images load when a suit has at least two goods, and the third slot and plus sign
        // show when it has more than two. Tapping a row opens SuitDetailActivity.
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


    private void showCommentDetail() {
        if(productinfo == null)
            return;
        // Ratings are parsed from strings such as "4.5"; an empty string leaves that bar
        // unchanged.
        if (!TextUtils.isEmpty(productinfo.sumrate)) {
            rb_zonghe.setRating(Float.valueOf(productinfo.sumrate));
        }
        if (!TextUtils.isEmpty(productinfo.outrate)) {
            rb_waiguan.setRating(Float.valueOf(productinfo.outrate));
        }
        if (!TextUtils.isEmpty(productinfo.cosyrate)) {
            rb_shushi.setRating(Float.valueOf(productinfo.cosyrate));
        }

        // The latest comment shows when it has content; otherwise the no-comment text appears.
        if (productinfo.last_rate!=null&&!TextUtils.isEmpty(productinfo.last_rate.content)){
            ll_commentdetail.setVisibility(View.VISIBLE);
            tvUser.setText(productinfo.last_rate.nickname);
            tvTime.setText(productinfo.last_rate.created);
            tvDesc.setText(productinfo.last_rate.content);
            tv_size.setText("尺码：" + productinfo.last_rate.product_size);
            tv_color.setText("颜色：" + productinfo.last_rate.product_color);
        }else{
            ll_commentdetail.setVisibility(View.GONE);
            tv_nocomment.setVisibility(View.VISIBLE);
        }

        // A commentcount over 1 offers 查看全部评论, exactly 1 offers 查看评论, and 0 or empty hides the
        // link.
        if(!TextUtils.isEmpty(productinfo.commentcount)&&Integer.parseInt(productinfo.commentcount)>0){
            tv_lookcomment.setVisibility(View.VISIBLE);
            if(Integer.parseInt(productinfo.commentcount)>1){
                tv_lookcomment.setText("查看全部评论");
            }else{
                tv_lookcomment.setText("查看评论");
            }
        }else{
            tv_lookcomment.setVisibility(View.GONE);
        }
    }

    private void showBrandInfo(final Productinfo productinfo){

        // Skipped when brand_id is null. A tap on the brand row requests brand details by brand_en
        // through goNextPage.
        if(productinfo.brand_id==null)
            return;

        rl_brandgroup.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 goNextPage(productinfo.brand_en);
                                                 SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                             }
                                         }
        );
        Glide.with(getActivity()).load(productinfo.brand_logo).into(iv_brandbanner);
        // brand_info may hold "name||label". "North||Comfort line" fills the name and the label
        // separately; without "||", brand_name is shown and the whole brand_info becomes the
        // label.
        String[] brandArray = productinfo.brand_info.split("\\|\\|");
        if(brandArray.length>1){
            iv_brandname.setText(brandArray[0]);
            iv_brandlabel.setText(brandArray[1]);
        }else{
            iv_brandname.setText(productinfo.brand_name);
            iv_brandlabel.setText(productinfo.brand_info);
        }
    }

    private void showPromotion_info(final Productinfo.Promotion_info promotion_info){
        // Only the first activity and the first promo give the row labels. The activity row opens
        // that first activity's link, while the promo row lists every promo in a dialog. The
        // service row is hidden either way.
        if(promotion_info.activity!=null&&promotion_info.activity.size()>0){
            rl_activity.setVisibility(View.VISIBLE);
            view_activityline.setVisibility(View.VISIBLE);
            tv_selectActivityLabel.setText(promotion_info.activity.get(0).name);
            rl_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(promotion_info.activity!=null&&promotion_info.activity.size()>0){
                        Intent intent = new Intent();
                        intent.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
                        intent.putExtra("title",promotion_info.activity.get(0).name);
                        intent.putExtra("url",promotion_info.activity.get(0).link);
                        startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            rl_activity.setVisibility(View.GONE);
            view_activityline.setVisibility(View.GONE);
        }

        if(promotion_info.promo!=null&&promotion_info.promo.size()>0){
            rl_promo.setVisibility(View.VISIBLE);
            view_promoline.setVisibility(View.VISIBLE);
            tv_selectpromoLabel.setText(promotion_info.promo.get(0).name);
            rl_promo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPromoMessage(promotion_info.promo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else{
            rl_promo.setVisibility(View.GONE);
            view_promoline.setVisibility(View.GONE);
        }

        rl_service.setVisibility(View.GONE);
        view_serviceline.setVisibility(View.GONE);

    }
    private void showActivityMessage(ArrayList<Productinfo.Promotion_info.Activity> activities) {
        View view = getLayoutInflater().inflate(R.layout.aimer_dialog_promotion_layout, null);
        ListView selectList = (ListView) view.findViewById(R.id.selectList);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView finish = (TextView) view.findViewById(R.id.tv_finish);
        TextView tvTitlename = (TextView) view.findViewById(R.id.tv_titlename);
        // getDialog receives the size of choise (9) together with the list.
        final Dialog dialog = getDialog(view, Arrays.asList(choise).size(), selectList);
        dialog.show();
        tvTitlename.setText("活动信息");

        selectList.setAdapter(new QuickAdapter<Productinfo.Promotion_info.Activity>(this, R.layout.aimer_dialog_promotion_item, activities) {
            @Override
            protected void convert(BaseAdapterHelper helper, Productinfo.Promotion_info.Activity item) {
                helper.setText(R.id.tv_contentlabel, item.name);
            }
        });

        //点击取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击完成
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击条目
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }


    private void showPromoMessage(ArrayList<Productinfo.Promotion_info.Promo> promos) {
        View view = getLayoutInflater().inflate(R.layout.aimer_dialog_promotion_layout, null);
        ListView selectList = (ListView) view.findViewById(R.id.selectList);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView finish = (TextView) view.findViewById(R.id.tv_finish);
        TextView tvTitlename = (TextView) view.findViewById(R.id.tv_titlename);
        final Dialog dialog = getDialog(view, Arrays.asList(choise).size(), selectList);
        // Unlike the other two promotion dialogs, this one is set cancelable.
        dialog.setCancelable(true);
        dialog.show();
        tvTitlename.setText("促销信息");

        selectList.setAdapter(new QuickAdapter<Productinfo.Promotion_info.Promo>(this, R.layout.aimer_dialog_promotion_item, promos) {
            @Override
            protected void convert(BaseAdapterHelper helper, Productinfo.Promotion_info.Promo item) {
                helper.setText(R.id.tv_contentlabel, item.name);
            }
        });

        //点击取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击完成
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击条目
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void showServiceMessage(ArrayList<Productinfo.Promotion_info.Service> services) {
        View view = getLayoutInflater().inflate(R.layout.aimer_dialog_promotion_layout, null);
        ListView selectList = (ListView) view.findViewById(R.id.selectList);
        TextView cancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView finish = (TextView) view.findViewById(R.id.tv_finish);
        TextView tvTitlename = (TextView) view.findViewById(R.id.tv_titlename);
        final Dialog dialog = getDialog(view, Arrays.asList(choise).size(), selectList);
        dialog.show();
        tvTitlename.setText("促销信息");

        selectList.setAdapter(new QuickAdapter<Productinfo.Promotion_info.Service>(this, R.layout.aimer_dialog_promotion_item, services) {
            @Override
            protected void convert(BaseAdapterHelper helper, Productinfo.Promotion_info.Service item) {
                helper.setText(R.id.tv_contentlabel, item.name);
            }
        });

        //点击取消
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击完成
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //点击条目
        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void agent(){
        HashMap<String,String> pros=new HashMap<String,String>();
        pros.put("商品ID",productid);
        pros.put("商品名称",productinfo.productname);
    }

    private void saveNowDate(){
        // Stores today's date as yyyy-MM-dd under "nowdate"; isShowDialog compares it with today.
        Date now = new Date();
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
        String localDate = sFormat.format(now);
        SharedPreferencesTools.getInstance(this).putString("nowdate",localDate);
    }

    private boolean isShowDialog(){
        // True when the stored date string equals today's. A missing value reads as "" and does
        // not match.
        if (getLocalDate().equals(getNowDate())){
            return true;
        }else{
            return false;
        }
    }
    private String getLocalDate(){
        String localDate = SharedPreferencesTools.getInstance(this).getString("nowdate");
        if (localDate==null){
            return "";
        }
        return localDate;
    }

    private String getNowDate(){
        Date now = new Date();
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
        return sFormat.format(now);
    }

    private void showNomalStyle(){
        // When price1 has a name, its value is compared as text with the current price, which is
        // miaosha.price when ms_status and a miaosha price exist and price.value otherwise. Equal
        // text shows one price; "199.00" against "199" counts as different and shows price1 struck
        // through beside the current price.
        tvName.setText(productinfo.productname);
        if(productinfo.price1!=null&&productinfo.price1.name!=null&&!"".equals(productinfo.price1.name)){
            //有原价时，比较原价与现价
            String nowPrice;
            if(productinfo.ms_status!=null&&!"".equals(productinfo.ms_status)&&
                    productinfo.miaosha!=null&&!"".equals(productinfo.miaosha.price))
                nowPrice = productinfo.miaosha.price;
            else
                nowPrice = productinfo.price.value;
            if(productinfo.price1.value.equals(nowPrice)){
                //说明现价和原价相等
                tvPrice.setVisibility(View.VISIBLE);
                llTwoPrice.setVisibility(View.GONE);
                tvPrice.setText(getResources().getString(R.string.yuan) + nowPrice);
            }else{
                tvPrice.setVisibility(View.GONE);
                llTwoPrice.setVisibility(View.VISIBLE);
                String orgPriceStr = getResources().getString(R.string.yuan) +productinfo.price1.value+" ";
                SpannableStringBuilder spannableString = new SpannableStringBuilder(orgPriceStr);
                //设置删除线
                StrikethroughSpan beforeStrikethroughSpan = new StrikethroughSpan();
                spannableString.setSpan(beforeStrikethroughSpan, 0, orgPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOrgPrice.setText("");
                tvOrgPrice.append(spannableString);
                tvNowPrice.setText(getResources().getString(R.string.yuan) + nowPrice);
            }
        }else if(productinfo.price!=null&&productinfo.price.name!=null&&!"".equals(productinfo.price.name)){
            // Without a price1 name, only the current price shows: the miaosha price when
            // ms_status and a miaosha price exist, otherwise price.value.
            tvPrice.setVisibility(View.VISIBLE);
            llTwoPrice.setVisibility(View.GONE);
            String nowPrice;
            if(productinfo.ms_status!=null&&!"".equals(productinfo.ms_status)&&
                    productinfo.miaosha!=null&&!"".equals(productinfo.miaosha.price))
                nowPrice = productinfo.miaosha.price;
            else
                nowPrice = productinfo.price.value;
            tvPrice.setText(getResources().getString(R.string.yuan)+nowPrice);
        }
    }
	   /**
     * 添加购物车，对话框
     * @param isBuyNow 是否是立即购买
     * @param pop_status 选中弹窗的类型,普通选颜色、大小\选购\
     */
    private void popColorSizeAndNumPicker(final boolean isBuyNow,String pop_status) {
    	
		// Builds a fresh dialog on each call. The iv_cas_productimg and tv_stocknum fields are
		// repointed at this dialog's views, which ColorAndSizeUtil updates.
		View view=  getLayoutInflater().inflate(R.layout.dialog_colorsizeandnum_layout, null);
		TextView tv_jian = (TextView) view.findViewById(R.id.tv_jian);
		TextView tv_jia = (TextView) view.findViewById(R.id.tv_jia);
		ImageView cas_close = (ImageView) view.findViewById(R.id.iv_cas_close);
		iv_cas_productimg = (ImageView) view.findViewById(R.id.iv_cas_productimg);
		TextView iv_cas_productname = (TextView) view.findViewById(R.id.iv_cas_productname);
		TextView tv_cas_price = (TextView) view.findViewById(R.id.tv_cas_price);
		TextView tv_cas_orgprice = (TextView) view.findViewById(R.id.tv_cas_orgprice);
		LinearLayout cas_yxgroup = (LinearLayout) view.findViewById(R.id.ll_cas_yxgroup);
		TextView tv_cas_yxprice = (TextView) view.findViewById(R.id.tv_cas_yxprice);
		LinearLayout ll_cas_colorgroup = (LinearLayout) view.findViewById(R.id.ll_cas_colorgroup);
		LinearLayout ll_cas_sizegroup = (LinearLayout) view.findViewById(R.id.ll_cas_sizegroup);
		TextView tv_cas_sizetable = (TextView) view.findViewById(R.id.tv_cas_sizetable);
		MyGridView mgv_cas_sizegroup = (MyGridView) view.findViewById(R.id.mgv_caz_size);
		
		EditText etCount = (EditText) view.findViewById(R.id.etCount);
		// Starts at 1 and is overwritten with selectCount further down.
		etCount.setText("1");
		etCount.setSelection(etCount.getText().length());
		tv_stocknum = (TextView) view.findViewById(R.id.tv_stocknum);
		TextView tv_cas_sure = (TextView) view.findViewById(R.id.tv_cas_sure);
		TextView tv_cas_addcar = (TextView) view.findViewById(R.id.tv_cas_addcar);
		TextView tv_cas_buy = (TextView) view.findViewById(R.id.tv_cas_buy);
		RelativeLayout rl_cas_twobtn = (RelativeLayout) view.findViewById(R.id.rl_twobutton);
		LinearLayout ll_cas_xingzuogroup = (LinearLayout) view.findViewById(R.id.ll_cas_xingzuogroup);
		MyGridView mgv_cas_xingzuogroup = (MyGridView) view.findViewById(R.id.mgv_xingzuo);
		LinearLayout ll_cas_ysgroup = (LinearLayout) view.findViewById(R.id.ll_cas_ysgroup);
		TextView tv_popysPrice = (TextView) view.findViewById(R.id.tv_popysPrice);
		LinearLayout ll_nomalprice = (LinearLayout) view.findViewById(R.id.ll_nomalprice);
		tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_cas_sizetable.getPaint().setAntiAlias(true);//抗锯齿
		iv_cas_productname.setText(productinfo.productname);
		//默认显示第一张商品图
		if(productinfo.product_bannerList!=null&&productinfo.product_bannerList.size()!=0&&productinfo.product_bannerList.get(0)!=null){
		imageLoader.displayImage(productinfo.product_bannerList.get(0).pic, iv_cas_productimg,options);
		}
		//尺码参照
		if (productinfo.size_url != null&&!"".equals(productinfo.size_url)) {
			tv_cas_sizetable.setVisibility(View.VISIBLE);
			
		} else {
			
			tv_cas_sizetable.setVisibility(View.GONE);
			
		}
		ll_nomalprice.setVisibility(View.VISIBLE);
		// Confirm button by case. dz xzk shows 立即订购 with the xzk grid and no stock line; other dz
		// types show 确定. ms_status "started" shows 马上抢, real presale 支付定金 with the final payment,
		// buy now 立即购买, "choose" both buttons, and anything else 加入购物车.
		if(is_dz){
			if("xzk".equals(productinfo.dz_type)){//星座卡的情况

				ll_cas_xingzuogroup.setVisibility(View.VISIBLE);
				if(tv_stocknum!=null){
					//隐藏库存信息
					tv_stocknum.setVisibility(View.GONE);
				}
				showXzkGroup(mgv_cas_xingzuogroup);
				tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);	
				tv_cas_sure.setText("立即订购");
			
			}else{
				tv_cas_sure.setText("确定");
				tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);	
				ll_cas_xingzuogroup.setVisibility(View.GONE);
			}

		}else{
			if("started".equals(productinfo.ms_status)){
				tv_cas_sure.setText("马上抢");
				tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);	
				ll_cas_ysgroup.setVisibility(View.GONE);
			}else if(productinfo.presale!=null&&productinfo.presale.pc_presale_real){//预售商品
				//预售
				ll_cas_ysgroup.setVisibility(View.VISIBLE);
				ll_nomalprice.setVisibility(View.GONE);
				cas_yxgroup.setVisibility(View.GONE);
				tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
				tv_popysPrice.setText("¥"+productinfo.presale.final_payment);
				tv_cas_sure.setText("支付定金");
			
			}else{
				if(isBuyNow){
					tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);	
					tv_cas_sure.setText("立即购买");
					rl_cas_twobtn.setVisibility(View.GONE);
					tv_cas_sure.setVisibility(View.VISIBLE);
				}else {
					
					if("choose".equals(pop_status)){
						rl_cas_twobtn.setVisibility(View.VISIBLE);
						tv_cas_sure.setVisibility(View.GONE);
					}else{//加入购物车
						rl_cas_twobtn.setVisibility(View.GONE);
						tv_cas_sure.setVisibility(View.VISIBLE);
						tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_333333);	
						tv_cas_sure.setText("加入购物车");
					}
				}
				ll_cas_ysgroup.setVisibility(View.GONE);
		
			}

		}
	
		
		etCount.setText(""+selectCount);
	
		//显示价格等信息
		showPriceOnPicker(tv_cas_price,tv_cas_orgprice,cas_yxgroup,tv_cas_yxprice);
		
		
		
		tv_jian.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
		
				// Minus re-reads the field first, so a typed value is the starting point; it stops
				// at 1.
				selectCount=Tools.readCount(etCount, selectCount);
				if(selectCount<=1) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				selectCount--;
				etCount.setText(""+selectCount);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		tv_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectCount=Tools.readCount(etCount, selectCount);
				//取最低的一个 给默认的值
				int sg_max= productinfo.ms_status == null || "".equals(productinfo.ms_status) || TextUtils.isEmpty(productinfo.miaosha.limit) ? Integer.MAX_VALUE :  Integer.parseInt(productinfo.miaosha.limit);
				// The plus cap is the smaller of the miaosha limit and product_count. A limit of 2
				// with 5 in stock stops at 2; no limit with 3 in stock stops at 3. At the cap the
				// reused toast shows instead of an increment.
				if(sg_max<=product_count){//限时秒杀
					
					if(selectCount==sg_max){
						
						if(toast1==null){
							
							toast1=Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
							
						}
						toast1.show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					
				}else{
					
					if(selectCount==product_count){
						
						if(toast2==null){
							
							toast2=Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
							
						}
						toast2.show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
					
				selectCount++;
				etCount.setText(""+selectCount);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		
		tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(productinfo==null){
					
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				
				//尺码参照
				Intent intent = new Intent();
				intent.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
				intent.putExtra("title", "尺码参照");
				intent.putExtra("url", productinfo.size_url);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				
			}
		});
		

		// Colours are laid out, then the sizes of the colour marked selected, or of the first
		// colour when none is marked. A colour without sizes hides the size row.
		if (colorList != null && colorList.size() > 0) {
			boolean isDemand = false;
			ColorAndSizeUtil.showColorLayout(ProductDetailShop2Activity.this, ll_cas_colorgroup, ll_cas_sizegroup, iv_cas_productimg,tv_stocknum,colorList,isDemand);
			boolean selected=false;
			for(Productinfo.Spec_values spec_values:colorList){
				if(spec_values.secendSpec_values!=null&&spec_values.secendSpec_values.size()>0){
					
						
					if("1".equals(spec_values.selected)){
						  ColorAndSizeUtil.showSizeLayout(this, ll_cas_sizegroup,tv_stocknum, spec_values.secendSpec_values);
						  selected=true;//有颜色被选中
					}
					
					
					
				}else{
					
					ll_cas_sizegroup.setVisibility(View.GONE);	
				}
				
				
				
			}
			//没有选中的颜色时显示第一个颜色的尺码
			if(!selected&&colorList.get(0).secendSpec_values!=null&&colorList.get(0).secendSpec_values.size()>0){
				 ColorAndSizeUtil.showSizeLayout(this, ll_cas_sizegroup,tv_stocknum, colorList.get(0).secendSpec_values);
				
			}
		}
		
		// Each confirm button calls sureChoose, which returns true to keep the dialog open after a
		// validation toast and false to close it.
		Dialog dialog =getNomalDialog(view);
		dialog.show();
		tv_cas_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// tv_cas_sure keeps the mode the picker was opened in, while tv_cas_addcar and
				// tv_cas_buy force cart and buy-now.
				boolean result = sureChoose(etCount, isBuyNow);
				if(result){

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}else {
					dialog.cancel();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			
			}

		});
		tv_cas_addcar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				boolean result = sureChoose(etCount, false);
				if(result){

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}else {
					dialog.cancel();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				
			}
		});
		tv_cas_buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				boolean result = sureChoose(etCount, true);
				if(result){

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}else {
					dialog.cancel();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				
			}
		});
		cas_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					
				dialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		
		
	}

    private void popGroupColorSizeAndNumPicker(final boolean buynow, final String page_from) {
        // Group variant of the picker. The parameter page_from shadows the field: "choose" picks
        // the layout, while this.page_from ("join" or not) picks 立即参团 or 立即开团.
        View v = getLayoutInflater().inflate(R.layout.dialog_colorsizeandnum_layout, null);
        TextView tv_jian = (TextView) v.findViewById(R.id.tv_jian);
        TextView tv_jia = (TextView) v.findViewById(R.id.tv_jia);
        ImageView iv_cas_close = (ImageView) v.findViewById(R.id.iv_cas_close);
        iv_cas_productimg = (ImageView) v.findViewById(R.id.iv_cas_productimg);
        TextView iv_cas_productname = (TextView) v.findViewById(R.id.iv_cas_productname);
        TextView tv_cas_price = (TextView) v.findViewById(R.id.tv_cas_price);
        TextView tv_cas_orgprice = (TextView) v.findViewById(R.id.tv_cas_orgprice);
        LinearLayout ll_cas_yxgroup = (LinearLayout) v.findViewById(R.id.ll_cas_yxgroup);
        TextView tv_cas_yxprice = (TextView) v.findViewById(R.id.tv_cas_yxprice);
        LinearLayout ll_cas_colorgroup = (LinearLayout) v.findViewById(R.id.ll_cas_colorgroup);
        LinearLayout ll_cas_sizegroup = (LinearLayout) v.findViewById(R.id.ll_cas_sizegroup);
        TextView tv_cas_sizetable = (TextView) v.findViewById(R.id.tv_cas_sizetable);
        MyGridView mgv_caz_size = (MyGridView) v.findViewById(R.id.mgv_caz_size);
        final EditText etCount = (EditText) v.findViewById(R.id.etCount);
        etCount.setText("1");
        tv_stocknum = (TextView) v.findViewById(R.id.tv_stocknum);
        TextView tv_cas_sure = (TextView) v.findViewById(R.id.tv_cas_sure);
        TextView tv_cas_addcar = (TextView) v.findViewById(R.id.tv_cas_addcar);
        TextView tv_cas_buy = (TextView) v.findViewById(R.id.tv_cas_buy);
        RelativeLayout rl_twobutton = (RelativeLayout) v.findViewById(R.id.rl_twobutton);
        LinearLayout ll_cas_xingzuogroup = (LinearLayout) v.findViewById(R.id.ll_cas_xingzuogroup);
        MyGridView mgv_xingzuo = (MyGridView) v.findViewById(R.id.mgv_xingzuo);
        LinearLayout ll_cas_ysgroup = (LinearLayout) v.findViewById(R.id.ll_cas_ysgroup);
        TextView tv_popysPrice = (TextView) v.findViewById(R.id.tv_popysPrice);
        LinearLayout ll_nomalprice = (LinearLayout) v.findViewById(R.id.ll_nomalprice);
        tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cas_sizetable.getPaint().setAntiAlias(true);
        iv_cas_productname.setText(productinfo.productname);
        if (null == productinfo.product_bannerList || productinfo.product_bannerList.size() == 0
                || null == productinfo.product_bannerList.get(0)) {

        } else {
            imageLoader.displayImage(productinfo.product_bannerList.get(0).pic, iv_cas_productimg, options);
        }
        if (null == productinfo.size_url || "".equals(productinfo.size_url)) {
            tv_cas_sizetable.setVisibility(View.GONE);
        } else {
            tv_cas_sizetable.setVisibility(View.VISIBLE);
        }
        ll_nomalprice.setVisibility(View.VISIBLE);
        tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
        tv_cas_sure.setText("确定");
        rl_twobutton.setVisibility(View.GONE);
        tv_cas_sure.setVisibility(View.VISIBLE);
        // In "choose" mode, is_single shows one orange button; other products get two buttons,
        // 加入购物车 and the open/join label. Other modes keep the single 确定 button.
        if ("choose".equals(page_from)) {
            if ("y".equals(productDetailGroupInfoBean.is_single)) {
                tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_dc003d);
                if (!"join".equals(this.page_from)) {
                    tv_cas_sure.setText("立即开团");
                } else {
                    tv_cas_sure.setText("立即参团");
                }
                tv_cas_sure.setBackgroundResource(R.drawable.shape_fill_ed5b1a);
                rl_twobutton.setVisibility(View.GONE);
                tv_cas_sure.setVisibility(View.VISIBLE);
            } else {
                rl_twobutton.setVisibility(View.VISIBLE);
                tv_cas_addcar.setText("加入购物车");
                if (!"join".equals(this.page_from)) {
                    tv_cas_buy.setText("立即开团");
                } else {
                    tv_cas_buy.setText("立即参团");
                }
                tv_cas_buy.setBackgroundResource(R.drawable.shape_fill_ed5b1a);
                tv_cas_sure.setVisibility(View.GONE);
            }
        }
        ll_cas_ysgroup.setVisibility(View.GONE);
        etCount.setText("" + selectCount);
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed value is taken as the current count before stepping down; empty or
                // non-numeric text keeps the last count, and it never goes below 1.
                selectCount = Tools.readCount(etCount, selectCount);
                if (selectCount <= 1) {
                    return;
                }
                selectCount--;
                etCount.setText("" + selectCount);
            }
        });
        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCount = Tools.readCount(etCount, selectCount);
                // The cap is the smaller of the group limit and product_count, as in the normal
                // picker.
                int maxcount = Integer.MAX_VALUE;
                if (!TextUtils.isEmpty(productDetailGroupInfoBean.limit)) {
                    maxcount = Integer.parseInt(productDetailGroupInfoBean.limit);
                }
                if (maxcount <= product_count) {
                    if (selectCount == maxcount) {
                        if (toast3 == null) {
                            toast3 = Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
                        }
                        toast3.show();
                        return;
                    } else {
                        selectCount++;
                        etCount.setText("" + selectCount);
                    }
                } else {
                    if (selectCount == product_count) {
                        if (toast4 == null) {
                            toast4 = Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
                        }
                        toast4.show();
                        return;
                    } else {
                        selectCount++;
                        etCount.setText("" + selectCount);
                    }
                }
            }
        });
        tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (productinfo == null) return;
                Intent i = new Intent();
                i.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
                i.putExtra("title", "尺码参照");
                i.putExtra("url", productinfo.size_url);
                startActivity(i);
            }
        });
        // Same colour and size setup as the normal picker.
        if (colorList != null && colorList.size() > 0) {
            ColorAndSizeUtil.showColorLayout(this, ll_cas_colorgroup, ll_cas_sizegroup, iv_cas_productimg, tv_stocknum, colorList, false);
            boolean sizeNotColor = false;
            for (int i = 0; i < colorList.size(); i++) {
                Productinfo.Spec_values value = colorList.get(i);
                if (value.secendSpec_values != null && value.secendSpec_values.size() > 0) {
                    if ("1".equals(value.selected)) {
                        sizeNotColor = true;
                        ColorAndSizeUtil.showSizeLayout(this, ll_cas_sizegroup, tv_stocknum, value.secendSpec_values);
                    }
                }
            }
            if (!sizeNotColor) {
                if (colorList.get(0).secendSpec_values != null && colorList.get(0).secendSpec_values.size() > 0) {
                    ColorAndSizeUtil.showSizeLayout(this, ll_cas_sizegroup, tv_stocknum, colorList.get(0).secendSpec_values);
                }
            }
        }

        final Dialog dialog = getNomalDialog(v);

        dialog.show();
        tv_cas_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sureGroupChoose returns true to keep the dialog open.
                if (sureGroupChoose(etCount, buynow)) return;
                dialog.cancel();
            }
        });
        tv_cas_addcar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureGroupChoose(etCount, false)) return;
                dialog.cancel();
            }
        });
        tv_cas_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureGroupChoose(etCount, true)) return;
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

    private boolean sureGroupChoose(final TextView etCount, boolean buynow) {
        boolean colorHas = false;
        boolean sizeHas = false;
        // Scans colorList for the colour marked "1". If it has sizes, the size marked "1" supplies
        // the SKU, alias and stock; if not, the colour does. When several are marked, the last one
        // wins. A missing colour or size keeps the dialog open with a toast.
        for (int i = 0; i < colorList.size(); i++) {
            Productinfo.Spec_values value = colorList.get(i);
            if ("1".equals(value.selected)) {
                colorSpec_alias = value.spec_alias;
                if (value.secendSpec_values != null
                        && value.secendSpec_values.size() > 0) {
                    for (int j = 0; j < value.secendSpec_values.size(); j++) {

                        Productinfo.Spec_values values = value.secendSpec_values.get(j);
                        if ("1".equals(values.selected)) {
                            currentProductid = values.product_id;
                            sizeHas = true;
                            sizeSpec_alias = values.spec_alias;
                            product_count = values.product_count;
                        }
                    }
                    colorHas = true;
                } else {
                    currentProductid = value.product_id;
                    colorSpec_alias = value.spec_alias;
                    product_count = value.product_count;
                    colorHas = true;
                    sizeHas = true;
                }
            }
        }
        if (!colorHas) {
            Toast.makeText(this, "请先选择颜色或尺码", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        if (!sizeHas) {
            Toast.makeText(this, "请先选择颜色或尺码", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        if (TextUtils.isEmpty(productid)) {
            Toast.makeText(this, "请先选择颜色或尺码", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        // Checks the count against the smaller of the group limit and the stock: limit 3, stock 10
        // and a typed 4 is refused.
        selectCount = Tools.readCount(etCount, selectCount);
        int maxcount = Integer.MAX_VALUE;
        if (!TextUtils.isEmpty(productDetailGroupInfoBean.limit)) {
            maxcount = Integer.parseInt(productDetailGroupInfoBean.limit);
        }

        if (maxcount <= product_count) {
            if (selectCount > maxcount) {
                if (toast3 == null) {
                    toast3 = Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
                }
                toast3.show();
                return true;
            }
        } else {
            if (selectCount > product_count) {
                if (toast4 == null) {
                    toast4 = Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
                }
                toast4.show();
                return true;
            }
        }
        // The label is colour/size/count, for example "Red/M/2件".
        selectLabel = colorSpec_alias + "/" + sizeSpec_alias + "/" + selectCount + "件";
        tv_selectLabel.setText(selectLabel);
        String sessionid = SharedPreferencesTools.getInstance(this).getUsersession();
        // Without a session it returns false, so the dialog closes but nothing is ordered.
        if (null == sessionid || "".equals(sessionid.trim())) return false;
        if (buynow) {
            // An is_single buy-now goes straight to GroupDealCenterActivity. Other group buys go
            // into the group cart first and continue in the GroupAddCartBean reply, which checks
            // clickbuy.
            if ("y".equals(productDetailGroupInfoBean.is_single)) {

                Intent i = new Intent();
                i.setClass(ProductDetailShop2Activity.this, GroupDealCenterActivity.class);
                i.putExtra("groupbuy_id", groupbuy_id);
                i.putExtra("team_id", team_id);
                i.putExtra("page_from", page_from);
                i.putExtra("number", selectCount + "");
                i.putExtra("product_id", currentProductid);
                startActivity(i);
            } else {
                clickbuy = true;
                requestAddGroupCart(currentProductid, selectCount);
            }
        } else {
            clickbuy = false;
            requestAddGroupCart(currentProductid, selectCount);
        }
        return false;
    }

    private void requestAddGroupCart(String product_id, final int num) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("group_buy_id", groupbuy_id);
        map.put("team_id", team_id);
        // Sends action "open" unless the page came from "join"; num and product_id come from the
        // picker.
        if (!"join".equals(this.page_from)) {
            map.put("action", "open");
        }
        map.put("num", num + "");
        map.put("product_id", product_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddGroupShopCarParser.class, map,
                HttpType.SHOPCART_ADDTUAN, 100);
    }

    private boolean sureChoose(final TextView et_keyboard, boolean ms_status) {
        boolean colorHas = false;
        boolean sizeHas = false;
        // Same pick scan as sureGroupChoose, and the same toasts keep the dialog open.
        for (int i = 0; i < colorList.size(); i++) {
            Productinfo.Spec_values value = colorList.get(i);
            if ("1".equals(value.selected)) {
                colorSpec_alias = value.spec_alias;
                if (value.secendSpec_values != null
                        && value.secendSpec_values.size() > 0) {
                    for (int j = 0; j < value.secendSpec_values.size(); j++) {

                        Productinfo.Spec_values values = value.secendSpec_values.get(j);
                        if ("1".equals(values.selected)) {
                            currentProductid = values.product_id;
                            sizeHas = true;
                            sizeSpec_alias = values.spec_alias;
                            product_count = values.product_count;
                        }
                    }
                    colorHas = true;
                } else {
                    currentProductid = value.product_id;
                    colorSpec_alias = value.spec_alias;
                    product_count = value.product_count;
                    colorHas = true;
                    sizeHas = true;
                }
            }
        }
        if (!colorHas) {
            Toast.makeText(this, "请先选择颜色或尺码", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        if (!sizeHas) {
            Toast.makeText(this, "请先选择颜色或尺码", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        if (TextUtils.isEmpty(productid)) {
            Toast.makeText(this, "请先选择颜色或尺码", android.widget.Toast.LENGTH_SHORT).show();
            return true;
        }
        selectCount = Tools.readCount(et_keyboard, selectCount);
        int maxcount = Integer.MAX_VALUE;
        // miaosha.limit caps the count only while ms_status is non-empty; the smaller of that cap
        // and product_count wins.
        if (null != productinfo.ms_status
                && !"".equals(productinfo.ms_status)) {
            if (!TextUtils.isEmpty(productinfo.miaosha.limit)) {
                maxcount = Integer.parseInt(productinfo.miaosha.limit);
            }
        }
        if (maxcount <= product_count) {
            if (selectCount > maxcount) {
                if (toast1 == null) {
                    toast1 = Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
                }
                toast1.show();
                return true;
            }
        } else {
            if (selectCount > product_count) {
                if (toast2 == null) {
                    toast2 = Toast.makeText(ProductDetailShop2Activity.this, "购买件数已达上限", android.widget.Toast.LENGTH_SHORT);
                }
                toast2.show();
                return true;
            }
        }
        // Without a size alias the label drops that part: "Red/2件".
        if (!TextUtils.isEmpty(sizeSpec_alias)) {
            selectLabel = colorSpec_alias + "/" + sizeSpec_alias + "/" + selectCount + "件";
        } else {
            selectLabel = colorSpec_alias + "/" + selectCount + "件";
        }

        tv_selectLabel.setText(selectLabel);
        String sessionid = SharedPreferencesTools.getInstance(this).getUsersession();
        // ms_status here is passed to goDealCenter as its isnow argument. For dz products, the xzk
        // type needs a pick, puts the xzk choice where the count stood in the label and calls
        // goDzDealCenter; other dz types stop after recording the pick and close the dialog.
        if (!is_dz) {
            goDealCenter(sessionid, ms_status);
        } else if ("xzk".equals(productinfo.dz_type)) {
            if (TextUtils.isEmpty(xzkSelected)) {
                Toast.makeText(ProductDetailShop2Activity.this, "请选择星座", android.widget.Toast.LENGTH_SHORT).show();
                return true;
            }

            if (!TextUtils.isEmpty(sizeSpec_alias)) {
                selectLabel = colorSpec_alias + "/" + sizeSpec_alias + "/" + xzkSelected + "件";
            } else {
                selectLabel = colorSpec_alias + "/" + xzkSelected + "件";
            }
            tv_selectLabel.setText(selectLabel);
            goDzDealCenter(sessionid);
        }

        return false;
    }

	public void goNextPage(String msg) {

		HashMap<String, String> params = new HashMap<String, String>();
		if (msg != null) {
			// Spaces and plus signs are removed, so "Blue + Line" becomes "BlueLine". A null name
			// sends no brandName.
			params.put("brandName", msg.replaceAll(" ", "").trim().replaceAll("\\+", "").trim());
		}

		mRequestTask = new DataRequestTask(this, true);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, BrandDeatilNewParser.class, params,
				HttpType.BRANDDETAIL20, 100);

	}

	private void showXzkGroup(MyGridView mgv_xzkgroup) {
		// Fills the xzk grid from productinfo.constellations; a tap stores the item in xzkSelected
		// and redraws the grid so it gets the selected background.
		if (productinfo != null && productinfo.constellations != null && productinfo.constellations.size() > 0) {
			xzkAdapter = new QuickAdapter<String>(this, R.layout.product_xzk_itemview, productinfo.constellations) {

				@Override
				protected void convert(BaseAdapterHelper helper, String item) {
					if (item == xzkSelected) {
						helper.setBackgroundRes(R.id.tv_xzklabel, R.drawable.size_select);
					} else {
						helper.setBackgroundColor(R.id.tv_xzklabel, Color.parseColor("#f9f9f9"));
					}
					helper.setText(R.id.tv_xzklabel, item);
				}
			};

			mgv_xzkgroup.setAdapter(xzkAdapter);
			mgv_xzkgroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					xzkSelected = productinfo.constellations.get(position);
					xzkAdapter.notifyDataSetChanged();
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				}
			});

		}

	}

	private void popAnnualColorSizeAndNumPicker() {
		View layout = getLayoutInflater().inflate(R.layout.dialog_annual_colorsizeandnum_layout, null);
		ImageView iv_cas_close = (ImageView) layout.findViewById(R.id.iv_cas_close);

		LinearLayout ll_cas_colorgroup = (LinearLayout) layout.findViewById(R.id.ll_cas_colorgroup);
		LinearLayout ll_cas_sizegroup = (LinearLayout) layout.findViewById(R.id.ll_cas_sizegroup);

		MyGridView mgv_caz_limittime = (MyGridView) layout.findViewById(R.id.mgv_caz_limittime);

		MyGridView mgv_caz_size = (MyGridView) layout.findViewById(R.id.mgv_caz_size);
		TextView tv_cas_sure = (TextView) layout.findViewById(R.id.tv_cas_sure);
		TextView tv_cas_sizetable = (TextView) layout.findViewById(R.id.tv_cas_sizetable);
		tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_cas_sizetable.getPaint().setAntiAlias(true);
		// One slot per item: annualCount when annual is enabled "1", otherwise one. The arrays
		// keep their first size, and earlier picks, across openings.
		int count = 1;
		if (productinfo.annual != null && "1".equals(productinfo.annual.enabled)) {
			count = annualCount;
		}
		if (annualcurrentproductskus == null) {
			annualcurrentproductskus = new String[count];
			annual_colorSpec_alias = new String[count];
		}
		showLimitTimeGroup(mgv_caz_limittime);
		if (annualsizeList != null && annualsizeList.size() > 0) {

			// 显示尺码
			ColorAndSizeUtil.showAnnualSizeLayout(this, ll_cas_colorgroup, ll_cas_sizegroup, annualsizeList);
			// Sizes are laid out first. The colours shown are the per-slot annualSpec_values lists
			// of the selected size, or of the first size when none is selected.
			boolean flag = false;
			for (Productinfo.Spec_values spec_Value : annualsizeList) {

				if (spec_Value.secendSpec_values != null && spec_Value.secendSpec_values.size() > 0
						&& "1".equals(spec_Value.selected)) {

					ColorAndSizeUtil.showAnnualColorLayout(this, ll_cas_colorgroup, ll_cas_sizegroup,
							spec_Value.annualSpec_values);
					flag = true;
				}
			}
			if (!flag && annualsizeList.get(0).secendSpec_values != null
					&& annualsizeList.get(0).secendSpec_values.size() > 0) {
				ColorAndSizeUtil.showAnnualColorLayout(this, ll_cas_colorgroup, ll_cas_sizegroup,
						annualsizeList.get(0).annualSpec_values);
			}
		}

		final Dialog dialog = getNomalDialog(layout);
		dialog.show();

		tv_cas_sizetable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (productinfo == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
				intent.putExtra("title", "尺码参照");
				intent.putExtra("url", productinfo.size_url);
				startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_cas_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(currentLimitTime)) {
					Toast.makeText(ProductDetailShop2Activity.this, "请先选择期限", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Validation: a term is required. A selected size with colours needs a colour
				// marked in every slot, so three slots need three picks. A size without colours
				// counts as complete and replaces productid with its own product_id. Any empty
				// slot SKU keeps the dialog open.
				boolean hassizefranchise = false, hascolorfranchise = false;
				for (Productinfo.Spec_values spec_Value : annualsizeList) {

					if ("1".equals(spec_Value.selected)) {
						sizeSpec_alias = spec_Value.spec_alias;
						if (spec_Value.secendSpec_values != null && spec_Value.secendSpec_values.size() > 0) {
							hascolorfranchise = true;
							int selectcolorcount = 0;
							// annualSpec_values.get(i) is slot i's colour list; its marked entry
							// writes slot i's SKU and alias.
							for (int i = 0; i < spec_Value.annualSpec_values.size(); i++) {
								for (Productinfo.Spec_values speccolor : spec_Value.annualSpec_values.get(i)) {
									if ("1".equals(speccolor.selected)) {
										selectcolorcount++;
										annualcurrentproductskus[i] = speccolor.product_sku;
										annual_colorSpec_alias[i] = speccolor.spec_alias;
									}
								}
							}
							if (selectcolorcount == spec_Value.annualSpec_values.size()) {
								hassizefranchise = true;
							}

						} else {
							hassizefranchise = true;
							hascolorfranchise = true;
							productid = spec_Value.product_id;
							sizeSpec_alias = spec_Value.spec_alias;
						}
					}
				}
				if (!hascolorfranchise) {
					Toast.makeText(ProductDetailShop2Activity.this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if (!hassizefranchise) {
					Toast.makeText(ProductDetailShop2Activity.this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				for (int i = 0; i < annualcurrentproductskus.length; i++) {
					if (TextUtils.isEmpty(annualcurrentproductskus[i])) {
						Toast.makeText(ProductDetailShop2Activity.this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
				}
				// The count is reset to 1, and the label is the term, the size, then each slot's
				// colour, each followed by "/".
				selectCount = 1;
				selectLabel = currentLimitTime + "/" + sizeSpec_alias + "/";
				for (int i = 0; i < annual_colorSpec_alias.length; i++) {
					selectLabel += annual_colorSpec_alias[i] + "/";
					selectLabel.substring(1, selectLabel.length() - 1);
				}
				tv_selectannualLabel.setText(selectLabel);
				String token = SharedPreferencesTools.getInstance(ProductDetailShop2Activity.this).getUsersession();
				// The dialog closes after goAnnualDealCenter, whatever that step decided.
				goAnnualDealCenter(token);

				dialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		iv_cas_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	private void showLimitTimeGroup(MyGridView mgv_caz_limittime) {
		QuickAdapter<String> spannualadapter;
		spannualadapter = new QuickAdapter<String>(this, R.layout.product_limittime_itemview,
				Arrays.asList(choiseAnnual)) {

			@Override
			protected void convert(BaseAdapterHelper helper, String item) {
				if (item.equals(currentLimitTime)) {
					helper.setBackgroundRes(R.id.tv_limittimelabel, R.drawable.size_select);
				} else {
					helper.setBackgroundColor(R.id.tv_limittimelabel, Color.parseColor("#f9f9f9"));
				}
				helper.setText(R.id.tv_limittimelabel, item);

			}
		};
		mgv_caz_limittime.setAdapter(spannualadapter);
		mgv_caz_limittime.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap stores the chosen option's text, and the redraw highlights the item equal
				// to currentLimitTime.
				currentLimitTime = choiseAnnual[position];
				((QuickAdapter<String>) parent.getAdapter()).notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}

	private void showPriceOnPicker(TextView bottomview_product_price, TextView bottomview_product_priceoff,
			LinearLayout ll_productdpitem_plusminus, TextView bottomview_product_pluspriramount) {
		// Picker price block, following showNomalStyle's rules, except that equality is tested
		// between price1 and price.value before the miaosha price is swapped in.
		if (productinfo.price1 != null && productinfo.price1.name != null && !"".equals(productinfo.price1.name)) {
			if (productinfo.price1.value.equals(productinfo.price.value)) {
				bottomview_product_price.setVisibility(View.VISIBLE);
				bottomview_product_priceoff.setVisibility(View.GONE);
				String msPrice = productinfo.price.value;
				if (productinfo.ms_status != null && !"".equals(productinfo.ms_status)
						&& productinfo.miaosha != null && !"".equals(productinfo.miaosha.price)) {
					msPrice = productinfo.miaosha.price;
				}
				bottomview_product_price.setText(getResources().getString(R.string.yuan) + msPrice);
			} else {
				bottomview_product_priceoff.setVisibility(View.VISIBLE);
				bottomview_product_price.setVisibility(View.VISIBLE);
				String offPrice = getResources().getString(R.string.yuan) + productinfo.price1.value + " ";
				SpannableStringBuilder style = new SpannableStringBuilder(offPrice);
				style.setSpan(new StrikethroughSpan(), 0, offPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				bottomview_product_priceoff.setText("");
				bottomview_product_priceoff.append(style);
				String msPrice = productinfo.price.value;
				if (productinfo.ms_status != null && !"".equals(productinfo.ms_status)
						&& productinfo.miaosha != null && !"".equals(productinfo.miaosha.price)) {
					msPrice = productinfo.miaosha.price;
				}
				bottomview_product_price.setText(getResources().getString(R.string.yuan) + msPrice);
			}
		} else if (productinfo.price != null && productinfo.price.name != null && !"".equals(productinfo.price.name)) {
			bottomview_product_price.setVisibility(View.VISIBLE);
			bottomview_product_priceoff.setVisibility(View.GONE);
			String msPrice = productinfo.price.value;
			if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && productinfo.miaosha != null
					&& !"".equals(productinfo.miaosha.price)) {
				msPrice = productinfo.miaosha.price;
			}
			bottomview_product_price.setText(getResources().getString(R.string.yuan) + msPrice);

		}
		// ************金管家加钱处理**************
		if ("y".equals(productinfo.plus_flag)) {
			// When plus_flag is "y", the picker also shows plus_price; otherwise that row is
			// hidden.
			ll_productdpitem_plusminus.setVisibility(View.VISIBLE);
			bottomview_product_pluspriramount.setText("¥" + productinfo.plus_price);
		} else {
			ll_productdpitem_plusminus.setVisibility(View.GONE);
		}
	}

	/**
	 * Thread pool Cordova uses for plugin work, shared by both detail web views.
	 */
	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	// Called by the WebView's thread to execute a message
	@Override
	public Object onMessage(String id, Object data) {
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}
	/**
	 * This activity is the Cordova host, and showBrandInfo also uses it as Glide's context.
	 */
	@Override
	public Activity getActivity() {
		return this;
	}

}
