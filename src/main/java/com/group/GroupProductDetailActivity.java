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

/**
 * Screen for a group-buy product. It implements CordovaInterface because the two CordovaWebView
 * fields need a host that gives their plugins the activity and a thread pool.
 */
public class GroupProductDetailActivity extends BaseActivity implements
		CordovaInterface {
	private ProductCommentAdapter adapter;
	AlertDialog.Builder adb;
	private AksObjRecomBean aksUserRecomBean;
	private ArrayList<ScoreBean.Rate> allRateList;
	private SelectAdapter annualSelectAdapter;
	private RelativeLayout app_head_shop;
	private Bitmap bitmap;
	TextView btnAddCart;
	private TextView btnAddCart2;
	private TextView btnAnnualBuy;
	Button btnBack;
	Button btnShare;
	Button btn_cancel;
	private ImageView btn_deletepic;
	Button btn_ok;
	private TextView btnaddCartgroup;
	private TextView btnbuggroup;
	private TextView btnbuy;
	private TextView btndzBuy;
	QuickAdapter colorAdapter;
	ArrayList<Productinfo.Spec_values> colorValues;
	Productinfo.Spec_values[] currentColors;
	Productinfo.Spec_values[] currentProducts;
	Productinfo.Spec_values currentSize;
	private int current_page; //评论当前值
	private String currenturl;
	private EditText et_tzmessage;
	private FrameLayout fl_video;
	private FrameLayout fm_videoLayout;
	private View fm_video_product;
	MyGallery gallery;
	private GroupTeamView groupTeamView;
	private String groupbuy_id;
	private LinearLayout groupproduct_load_faillayout;
	private RelativeLayout groupproductdetail_body;
	GridView gvRecommends;
	private GridView gv_tuijian;
	private boolean is_annual;
	private boolean is_dz;
	ImageView ivLike;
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
	private LinearLayout ll_annualgroup;
	private LinearLayout ll_annualprice;
	private LinearLayout ll_bdt_group;
	private LinearLayout ll_class;
	private LinearLayout ll_color;
	private LinearLayout ll_commentdetail;
	private RelativeLayout ll_commentinfogroup;
	private LinearLayout ll_groupProduct;
	private LinearLayout ll_group_join;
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
	private View load_faillayout;
	private View load_layout;
	private PullToRefreshListView lv_productComments;
	private NestListView lv_suitgroup;
	private View mybody_laytout;
	private File mylocalFile;
	private PullToRefreshScrollView obscrollview_body;
	private DisplayImageOptions options;
	private DisplayImageOptions options1;
	private int page_count;
	private int page_size;
	private ProductDetailGroupInfoBean productDetailGroupInfoBean;
	private ProductSimpleBean productSimpleBean;
	private String productid;
	Productinfo productinfo;
	private int rate_count;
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
	private ScoreBean scoreBean;
	private SelectAdapter selectAdapter;
	private String shareimg;
	QuickAdapter sizeAdapter;
	List<Productinfo.Spec_values> sizeValues;
	List<Productinfo.Spec_values> spec_valuesList;
	List<Productinfo.Specs> specsList;
	/**
	 * A TimerTask can be scheduled only once. Scheduling the same instance again throws
	 * IllegalStateException, so each restart needs a new task. Its run() executes on the Timer's
	 * background thread, so any view update from it must be posted to the main thread.
	 */
	private TimerTask task;
	private String team_id;
	/**
	 * A Timer owns its own thread, which keeps running, along with the tasks that reference this
	 * activity, until cancel() is called.
	 */
	Timer timer;
	private TextView tvDesc;
	TextView tvGoodsNum;
	private TextView tvGourpPrice;
	TextView tvName;
	TextView tvNotice;
	TextView tvNowPrice;
	TextView tvOrgPrice;
	TextView tvPrice;
	private TextView tvTime;
	private TextView tvUser;
	private TextView tv_annual_price;
	private TextView tv_annualprice;
	private TextView tv_back;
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
	private TextView tv_groupName;
	private TextView tv_group_orgPrice;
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
	private TextView tv_selectActivityLabel;
	private TextView tv_selectLabel;
	private TextView tv_selectServiceLabel;
	private TextView tv_selectannualLabel;
	private TextView tv_selectpromoLabel;
	private TextView tv_setremind;
	private TextView tv_share;
	private TextView tv_size;
	private TextView tv_stocknum;
	private TextView tv_storepick;
	private TextView tv_time;
	private TextView tv_tuijianheadline;
	private TextView tv_tuijianlabel;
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
	private WebView webview_product_video;
	private CordovaWebView wv_detailinfogroup;
	private CordovaWebView wv_detailinfogroup1;
	private SelectAdapter xzSelectAdapter;
	private QuickAdapter<String> xzkAdapter;
	/**
	 * Starts at 0, the first position in the size list.
	 */
	int sizelistposition = 0;
	// message 111 reports a successful share
	Handler myhandler = new Handler() {
		// The handler is created while the activity's fields are initialised, so it binds to the
		// looper of the thread that builds the activity, and handleMessage runs on that thread.
		@Override
		public void handleMessage(Message message) {
			// Only what == 111 gives any feedback. Any other message that reaches this handler is
			// dropped without effect, so a sender must use exactly 111 to get the share toast.
			if (message.what == 111) {
				Toast.makeText(GroupProductDetailActivity.this, "分享成功", 0).show();
			}
		}
	};
	int selectCount = 1;
	String selectLabel = "";
	private boolean showbool = false;
	/**
	 * Labels "1" to "9" in ascending order. The initial selectCount of 1 matches the first label.
	 */
	private String[] choise = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
	/**
	 * Index 0 is the half-year option and index 1 the full-year one. A selection index picks its
	 * label by position, so reordering this array changes which option an existing index means.
	 */
	private String[] choiseAnnual = new String[]{"半年包","包年"};
	private int contentposition = 0;
	private int contentCountposition = 0;
	private boolean isrequestFav = false;
	private boolean playok = false;
	private boolean clickPlay = false;
	private int annualCount = 3;
	private int recLen = 0;
	private boolean isLoadClickDetail = false;
	private boolean isLoadClickComment = false;
	private boolean isLoadClickTuijian = false ;
	private boolean buynow = false;
	private String chooselabel = "choose";
}
