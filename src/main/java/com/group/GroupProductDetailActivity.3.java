package com.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.DealCenterActivity;
import com.ixmenex.auto.aportraitactivity.LoginActivity;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.AksObjRecomParser;
import com.ixmenex.auto.parse.CarBuyNowParser;
import com.ixmenex.auto.parse.ProductCommentParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.group.parser.ProductDetailGroupInfoParser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

public class GroupProductDetailActivity extends BaseActivity implements CordovaInterface{
	private int pagenum = 1;
	private String type = "0";
	String xzkSelected = "";



	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	private boolean is_dz = false; //是否是独家定制, true: 定制，false: 非定制
	private boolean is_annual = false; //是否是年包

	int selectCount = 1;

	/**
	 * 撮合团 team_id
	 */
	private String team_id;




	Productinfo.Spec_values[] currentProducts;

	Productinfo productinfo;
	boolean flag = true;
	private String currentLimitTime = "";

	private String groupbuy_id ;
	private String productid;

	private Bitmap bitmap;

	private WebView webview_product_video;

	private RelativeLayout rl_productinfogroup,rl_tuijianinfogroup,ll_commentinfogroup;

	private CordovaWebView wv_detailinfogroup;

	private View load_layout;
	private View mybody_laytout;
	private View load_faillayout;

	private TextView tv_share,tv_back;

	private TextView tv_productlabel,tv_detaillabel,tv_commentlabel,tv_tuijianlabel;

	private TextView tv_productheadline,tv_detailheadline,tv_commentheadline,tv_tuijianheadline;

	private EditText et_tzmessage;

	private TimerTask task;


	Timer timer;
    private DisplayImageOptions options1,options;

	private boolean isLoadClickDetail = false;


	private boolean clickbuy=false;







	private String currenturl;

	private void requestCarbuynow(String sku) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sku", sku);
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this);
		mRequestTask.execute(4, 2,
				CarBuyNowParser.class, params, HttpType.CAR_BUYNOW, 100);
	}

	private void goDzDealCenter(String loginuserid) {
		// Every spec slot must be chosen (non-null) before the login check, so a logged-out user
		// also sees the selection prompt first.
		if (currentProducts == null || currentProducts.length < 1) {
			Toast.makeText(GroupProductDetailActivity.this, "请先选择颜色或尺码",
					0).show();
			return;
		}
		for (Productinfo.Spec_values sv : currentProducts) {
			if (sv == null) {
				Toast.makeText(GroupProductDetailActivity.this, "请先选择颜色或尺码",
						0).show();
				return;
			}
		}
		if (loginuserid == null || "".equals(loginuserid.trim())) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setClass(GroupProductDetailActivity.this,
					LoginActivity.class);
			intent.putExtra("flag", "back");
			startActivity(intent);
		} else {
			// Each dz_type needs its own input: text for "tz", an uploaded pattern for "bdt", a
			// sign for "xzk". Any other type passes with no dz_content.
			if ("tz".equals(productinfo.dz_type)) {
				if (TextUtils.isEmpty(et_tzmessage.getText().toString().trim())) {
					Toast.makeText(GroupProductDetailActivity.this,
							"请输入要定制的字母或数字，限6个字符", 0)
							.show();
					return;
				}
			} else if ("bdt".equals(productinfo.dz_type)) {
				if (TextUtils.isEmpty(currenturl)) {
					Toast.makeText(GroupProductDetailActivity.this, "请上传图案",
							0).show();
					return;
				}
			}else if ("xzk".equals(productinfo.dz_type)) {
				if (TextUtils.isEmpty(xzkSelected)) {
					Toast.makeText(GroupProductDetailActivity.this, "请选择星座",
							0).show();
					return;
				}
			}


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
			// Only the first spec value's product_id is sent. The quantity goes as a string.
			intent.putExtra("product_id", currentProducts[0].product_id);
			intent.putExtra("number", selectCount + "");
			startActivity(intent);
		}
	}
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

		// The detail page loads only on the first switch to this tab; later calls here just toggle
		// visibility. If product_multidesc is empty, the flag is still set and this method doesn't
		// retry.
		if (!isLoadClickDetail) {
			isLoadClickDetail = true;
			if (productinfo != null && productinfo.product_multidesc != null
					&& !"".equals(productinfo.product_multidesc)) {
				showDetailInfo(productinfo.product_multidesc);

			}
		}
	}

	private String[] choiseAnnual = { "半年包", "包年" };

	private void goAnnualDealCenter(String loginuserid) {
		if (loginuserid == null || "".equals(loginuserid.trim())) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setClass(GroupProductDetailActivity.this,
					LoginActivity.class);
			intent.putExtra("flag", "back");
			startActivity(intent);
		} else {

			String goodssku = getGoodsSku(currentProducts);

			// With no sku resolved, the picker is reopened so the user can choose before retrying.
			if (TextUtils.isEmpty(goodssku)) {
				Toast.makeText(GroupProductDetailActivity.this, "请先选择颜色或尺码",
						0).show();
				popAnnualColorSizeAndNumPicker();


				return;
			}
			if (TextUtils.isEmpty(currentLimitTime)) {
				Toast.makeText(GroupProductDetailActivity.this, "请先选择期限",
						0).show();
				return;
			}
			String annualType = "";
			// currentLimitTime must equal one of the choiseAnnual labels. Any other non-empty
			// value sends an empty annualType.
			if (choiseAnnual[0].equals(currentLimitTime)) {
				annualType = "half_annual";
			} else if (choiseAnnual[1].equals(currentLimitTime)) {
				annualType = "annual";
			}
			requestSaveAnnual(goodssku, productid, annualType);

		}
	}
	private void showTuijian (){

		requestAks_userRecom();
	}

	private void requestAks_userRecom() {
		DataRequestConfig config = new DataRequestConfig();
		config.isLoadInbackgroud = false;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("resource", "simple");
		params.put("productid",productid);
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this, config);
		mRequestTask.execute(4,2,
				AksObjRecomParser.class, params, HttpType.AKS_OBJRECOM, 100);
	}
	private void goDealCenter(String loginuserid, boolean isBuynow) {


		if (loginuserid == null || "".equals(loginuserid.trim())) {
			// The two request codes tell buy-now apart from the other path when the login result
			// comes back.
			if (isBuynow){
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(GroupProductDetailActivity.this, LoginActivity.class);
				intent.putExtra("flag", "back");
				startActivityForResult(intent, 10004);
			} else{
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(GroupProductDetailActivity.this,LoginActivity.class);
				intent.putExtra("flag", "back");
				startActivityForResult(intent, 10002);
			}
		} else {
			if (currentProducts == null || currentProducts.length < 1) {
				Toast.makeText(GroupProductDetailActivity.this, "请先选择颜色或尺码",
						0).show();
				popColorSizeAndNumPicker(false, "");

				return;
			}
			// Only the first slot is checked here, unlike goDzDealCenter, which checks every slot.
			if (currentProducts[0] == null) {
				Toast.makeText(GroupProductDetailActivity.this, "请先选择颜色或尺码",
						0).show();

				popColorSizeAndNumPicker(false, "");

				return;
			}

			addCart(true, isBuynow);
		}
	}
	private void showCommentInfo() {
		// Switching to comments restarts at page 1 with type "0", so paging state from an earlier
		// filter doesn't carry over.
		pagenum = 1;
		type = "0";
		requestComment(1, 0, productid, "0");
	}


	private void requestComment(int pageno, int isload, String productid, String type) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goodsid", productid);
		params.put("pageno", pageno + "");
		params.put("type", type);
		if (isload == 0) {
			mRequestTask = new DataRequestTask(GroupProductDetailActivity.this, false);
		} else {
			mRequestTask = new DataRequestTask(GroupProductDetailActivity.this, true);
		}
		mRequestTask.execute(4, 2,
				ProductCommentParser.class, params, HttpType.SHOWCOMMENT, 100);
	}

	private void showDetailInfo(String url) {
		initCordovaWeb(wv_detailinfogroup, url);

	}

	private void initCordovaWeb(final CordovaWebView cordovawebview, final String weburl){
		// Config must be initialised before its plugin entries, whitelists and preferences are
		// passed to init below.
		Config.init(this);
		// Clearing cache and history keeps an earlier page from showing or being navigated back
		// to.
		cordovawebview.clearCache(true);
		cordovawebview.clearHistory();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			cordovawebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  //5.0以上允许加载http和https混合的页面(5.0以下默认允许，5.0+默认禁止)
		}
		cordovawebview.getSettings().setUseWideViewPort(true);
		cordovawebview.getSettings().setLoadWithOverviewMode(true);

		initWebViewSettings(cordovawebview);
		cordovawebview.init(this,new CordovaWebViewClient(this, cordovawebview) {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// When filterUrl returns true it has handled the URL itself. Otherwise the load
				// goes on with source=app added.
				if (Tools.filterUrl(GroupProductDetailActivity.this, view, url)) {
					return true;
				}

				return super.shouldOverrideUrlLoading(view, handleUrl(url));

			}

			@Override
			public void onReceivedSslError(WebView view,
										   final SslErrorHandler handler, SslError error) {
				// Cancelling aborts the load on any certificate error instead of proceeding to the
				// page.
				handler.cancel();
			}
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// flag drops to false after the first reload, so a failing page is reloaded at
				// most once and a second failure is left showing.
				if (flag) {
					cordovawebview.loadUrl(failingUrl);
					flag = false;
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The goDzDealCenter "bdt" check reads this field as the uploaded pattern. Any
				// finished page load makes it non-empty.
				GroupProductDetailActivity.this.currenturl = url;// 加载完成后记录当前地址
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

	private void initWebViewSettings(CordovaWebView wv) {
		wv.getSettings().setAllowFileAccess(true);
		wv.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE fetches every resource from the network, together with the clearCache call
		// above.
		wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		wv.getSettings().setAllowFileAccess(true);
		wv.getSettings().setAppCacheEnabled(true);
		wv.getSettings().setDomStorageEnabled(true);
		wv.getSettings().setDatabaseEnabled(true);
	}
	private void loadurl(CordovaWebView view, String url) {
		// A null or empty URL loads nothing.
		if (!"".equals(url) && url != null) {
			Uri uri = Uri.parse(url);

			// 这些页面交给外部浏览器打开
			if(uri.getHost().equals("xiaoqu.qq.com")||url.equals("https://m.store.example/method/measuresize")||url.contains("https://m.store.example/index/talker")){
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

				startActivity(intent);
				// Finishing leaves the page to the external browser instead of keeping this screen
				// behind it.
				GroupProductDetailActivity.this.finish();
			}
			else {
				// The cookie is synced for the same source=app URL, with the current user id,
				// before loadUrl so the first request carries it.
				Tools.syncCookie(view, this, handleUrl(url),
						SharedPreferencesTools.getInstance(this).getUserId());
				view.loadUrl(handleUrl(url).trim());
			}
		}
	}





	public static int getBitmapSize(Bitmap bitmap){
		// Since API 19, the allocation size can exceed getByteCount for a reused bitmap. The
		// fallback multiplies row bytes by rows, for example 400 bytes × 100 rows = 40000.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			return bitmap.getAllocationByteCount();
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1){
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();                //earlier version
	}

	


	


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

	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled Timer can't be scheduled again, so restarting needs a new Timer and
		// TimerTask.
		if (timer != null) {
			timer.cancel();
		}
		if (task != null) {
			task.cancel();
		}

		// Pausing the video WebView stops its playback while the activity is in the background.
		webview_product_video.onPause();
		changeToImg();
	}
	@Override
	protected void requestNetData() {
		requestProductDetail(productid);
		requestShareProductInfo();


	}
	private void requestGroupInfo(String groupbuy_id, String productid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("groupbuy_id", groupbuy_id);
		params.put("goods_id", productid);
		mRequestTask = new DataRequestTask(GroupProductDetailActivity.this);
		mRequestTask.execute(4, 2,
				ProductDetailGroupInfoParser.class, params, HttpType.TUAN_GOODSINFO, 100);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		load_layout=findViewById(R.id.load_layout);
		mybody_laytout=findViewById(R.id.body_layout);
		load_faillayout=findViewById(R.id.load_faillayout);
		// The loading layout shows and the body stays hidden until data arrives.
		load_layout.setVisibility(View.VISIBLE);
		mybody_laytout.setVisibility(View.GONE);
		load_faillayout.setVisibility(View.GONE);
		tv_share =(TextView)findViewById(R.id.tv_share);
		tv_back=(TextView)findViewById(R.id.tv_back);
		// Missing boolean extras default to false and missing string extras to null.
		productid=getIntent().getStringExtra("productid");
		is_annual = getIntent().getBooleanExtra("is_annual", false);
		is_dz = getIntent().getBooleanExtra("is_dz", false);
		groupbuy_id = getIntent().getStringExtra("groupbuy_id");
		team_id = getIntent().getStringExtra("team_id");
		initViews();
		doListener();
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. options1 also shows the
		// default product picture while loading and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list)
				.showImageOnFail(R.drawable.pic_default_product_list).build();
	}


}
