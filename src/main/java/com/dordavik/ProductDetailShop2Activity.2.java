package com.dordavik;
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
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.ixmenex.auto.tools.QiYuUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.group.MyGroupActivity;
import com.group.bean.ProductDetailGroupInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.seldetia.camera.util.dialog.PhotoDialogActivity;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;

import permission.PermissionActivity;

public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface
{
	private TextView tv_productlabel, tv_detaillabel, tv_commentlabel, tv_tuijianlabel;	//商品,详情,评论,推荐
	private TextView tv_productheadline, tv_detailheadline, tv_commentheadline, tv_tuijianheadline;	//顶部栏下红线
	private RelativeLayout rl_productgroup, rl_detailgroup, rl_commentgroup, rl_tuijiangroup;	
	private LinearLayout ll_groupkefu;

	private TextView tv_changetoimg, tv_changetovideo;

	private boolean isLoadClickComment = false;
	private boolean isLoadClickTuijian = false;
	private boolean is_dz;
	//是否是立即购买,为true时是立即购买,否则是加入购物车
	private boolean buynow = false;

	private String chooselabel = "choose";	//传到规格弹窗的值
	
	private RelativeLayout rl_productinfogroup, ll_commentinfogroup, rl_tuijianinfogroup;
	private CordovaWebView wv_detailinfogroup;

	private TextView tv_lookcomment, tv_commentallheadline, tv_commentjxheadline, tv_commenthaspicheadline;
	private RelativeLayout	rl_commentallgroup, rl_commentjxgroup, rl_commenthaspicgroup;
	
	private int pagenum = 1;
	private String type = "0";	//评论筛选类型,0为全部
	
	private WebView webview_product_video;
	private ImageView iv_bdt_upload, btn_deletepic;
	private LinearLayout ll_showBigPic;

	private String currenturl;

	private String groupbuy_id;
	private View fm_video_product;
	private RelativeLayout rl_toolbar_kefu;
	private RelativeLayout rl_toolbar_gocar;
	
	TextView btnAddCart;
	private TextView btnAddCart2;
	private TextView btnbuy, btndzBuy, tv_preruler,tv_storepick;
	private TextView btnaddCartgroup;
	private TextView btnbuggroup;
	private RelativeLayout ll_kaitonggroup;
	private TextView tv_dingzhibtn;
	private RelativeLayout rl_casgroup,rl_annualcasgroup;
	private TextView btnAnnualBuy;
	private ImageView iv_goTuanCart;
	RelativeLayout lladdlike;
	private String page_from;
	private String team_id;
	private String productid;
	
	Productinfo productinfo;
	private ProductSimpleBean productSimpleBean;
	private ProductDetailGroupInfoBean productDetailGroupInfoBean;
	String currentProductid = "";
	String id = "";

	/**
	 * 该页面的点击事件
	 */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

    	@Override
    	public void onClick(View v) 
    	{
    		// Read on every click so a login finished elsewhere applies at once. An empty session
    		// means logged out, and each branch below then sends the user to LoginHomeActivity
    		// instead.
    		final String usersession = SharedPreferencesTools.getInstance(ProductDetailShop2Activity.this).getUsersession();
    		// One Intent is shared by every branch. It is final because the permission callback
    		// under iv_bdt_upload fills it in later.
    		final Intent intent = new Intent();
    		switch (v.getId()) 
    		{
			case R.id.ll_showBigPic:
				// Both the first banner picture and an uploaded image URL are needed, since the
				// big-picture screen is given both.
				if (productinfo == null || productinfo.product_bannerList == null || productinfo.product_bannerList.size() <= 0 || TextUtils.isEmpty(productinfo.product_bannerList.get(0).pic) || TextUtils.isEmpty(currenturl)) {break;}
				intent.setClass(ProductDetailShop2Activity.this, DzBigPicsActivity.class);
				intent.putExtra("currenturl", currenturl);
				intent.putExtra("product_pic", productinfo.product_bannerList.get(0).pic);
				startActivity(intent);
				break;
			// Clearing currenturl makes ll_showBigPic bail out until a new image is uploaded. The
			// upload button is made clickable again.
			case R.id.btn_deletepic:
				btn_deletepic.setVisibility(View.GONE);
				iv_bdt_upload.setImageResource(R.drawable.img_upload);
				currenturl = "";
				ll_showBigPic.setVisibility(View.GONE);
				iv_bdt_upload.setClickable(true);
				break;
			case R.id.btnaddCartgroup:
				if (!TextUtils.isEmpty(usersession.trim()))
				{
					buynow = false;
					popGroupColorSizeAndNumPicker(buynow, "");
				}
				else
				{
					// REORDER_TO_FRONT brings an existing login screen forward rather than
					// stacking a new one. Request code 10005 marks the group-buy flows;
					// ll_kaitonggroup uses 1004 and the photo picker uses 444.
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.setClass(ProductDetailShop2Activity.this, LoginHomeActivity.class);
					intent.putExtra("flag", "back");
					startActivityForResult(intent,10005);
				}
				break;
			case R.id.btnbuggroup:
				
				if (!TextUtils.isEmpty(usersession))
				{
					// Both paths follow the same timing rule. Before the start time, a reminder is
					// requested only if none is set yet. Strictly between start and end, the
					// picker opens in buy-now mode. At any other time the tap does nothing.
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
			case R.id.ll_groupkefu:
			case R.id.rl_toolbar_kefu:
				if (productinfo == null) {break;}
				// The chat screen opens only after the user info has loaded. Failure or an
				// exception only shows a toast.
				final QiYuUtils myQiYuUtils = new QiYuUtils(ProductDetailShop2Activity.this);
				myQiYuUtils.setUnicornUserInfo(new QiYuUtils.LoadUserinfoListener() {
					@Override
					public void onSuccess(Void v) {
						myQiYuUtils.openServiceFromProductDetail(productinfo,productSimpleBean);
					}

					@Override
					public void onFailed(int error) {
						Toast.makeText(ProductDetailShop2Activity.this, "乎起客服失败", 0).show();
					}

					@Override
					public void onException(Throwable exception) {
						Toast.makeText(ProductDetailShop2Activity.this, "乎起客服失败", 0).show();
					}
				});
				break;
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
			case R.id.iv_bdt_upload:
				// The camera permission is asked for before the login check. A logged-out user is
				// prompted for permission first and then sent to login without a result, so no
				// upload follows.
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
			case R.id.lladdlike:
				// The page index is stored both as the string "7" in the shared record and as the
				// int extra 7. Keep the two in step; rl_toolbar_gocar does the same with 10.
				SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE","7");
				intent.setClass(ProductDetailShop2Activity.this, Home40Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("currentpage", 7);
				startActivity(intent);
				break;
			case R.id.rl_toolbar_gocar:
				SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE","10");
        		intent.putExtra("currentpage",10);
        		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        		intent.setClass(ProductDetailShop2Activity.this, ShopCarNewActivity.class);
        		startActivity(intent);
				break;
			case R.id.btnAddCart2:
			case R.id.btnAddCart:
			    buynow = false;
			    // When is_dz is set, add-to-cart goes through goDealCenter and skips the spec
			    // picker.
			    if (is_dz){
			    	goDealCenter(usersession,buynow);
			    } else {
			    	
			    	popColorSizeAndNumPicker(buynow, "");
			    }
				
				break;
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
			case R.id.rl_casgroup:
				if (productinfo.ms_status != null && !"".equals(productinfo.ms_status) && !"started".equals(productinfo.ms_status)) {
					break;
				}
				// With a groupbuy_id this is a group purchase. Single-buy mode needs the
				// start-to-end window, while the other mode only checks that the start time has
				// been reached. Without a groupbuy_id the regular picker opens in add-to-cart
				// mode, and the buynow field is left untouched.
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
							// chooselabel ("choose") is what this entry passes to the spec picker,
							// unlike the button entries, which pass "".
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
			// The video is loaded and the WebView resumed before the placeholder is swapped for
			// the player.
			case R.id.fm_video_product:
				loadvideo(productinfo.video_path);
				webview_product_video.onResume();
				fm_video_product.setVisibility(View.GONE);
				webview_product_video.setVisibility(View.VISIBLE);
				break;
			case R.id.rl_detailgroup:
				showDetailInfo();
				break;
			case R.id.rl_commentgroup:
			case R.id.tv_lookcomment:
				// Each tab branch sets all four labels and underlines, so exactly one tab is
				// highlighted and only its content group is shown.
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
				// The comment list loads only on the first visit to this tab. Later taps only
				// switch visibility and keep the filter and page already chosen.
				if (!isLoadClickComment) {
					isLoadClickComment = true;
					showCommentInfo();
				}
				break;
			// Each filter restarts from page 1. Its type is "0" for all, "1" for the second filter
			// and "2" for photo comments.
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
				
				// Like comments, this tab loads once and later taps only switch visibility.
				if (!isLoadClickTuijian)
				{
					isLoadClickTuijian = true;
					showTuijian();
				}
				break;
			// The product tab has nothing to load; it only restores the highlight and visibility.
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
			// With no currentProductid yet, the spec picker opens first. Once one is set, the
			// order goes straight to goDzDealCenter.
			case R.id.btndzBuy:
				buynow = false;
				if(TextUtils.isEmpty(currentProductid)){
					popColorSizeAndNumPicker(buynow, "");
					break;
				}else{
					goDzDealCenter(usersession);
				}
				break;
			case R.id.btnbuy:
				
				buynow = true;
				popColorSizeAndNumPicker(buynow, "");
				break;
			case R.id.tv_preruler:
				if (productinfo == null || productinfo.presale == null || productinfo.presale.rule_url == null || "".equals(productinfo.presale.rule_url)) {
					break;
				}
				intent.setClass(ProductDetailShop2Activity.this, WebViewActivity.class);
				intent.putExtra("url", productinfo.presale.rule_url);
				intent.putExtra("title", "预售规则");
				startActivity(intent);
				break;
			case R.id.tv_storepick:
				if (productinfo == null) {break;}
				// product_id is added only when currentProductid is set; goods_id is always sent.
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
			
			// This opens a new instance of this same activity for the same productid with is_dz
			// true, on top of the current one.
			case R.id.tv_dingzhibtn:
				intent.setClass(ProductDetailShop2Activity.this, ProductDetailShop2Activity.class);
				intent.putExtra("productid", productid);
				intent.putExtra("is_dz", true);
				
				startActivity(intent);
				break;
			default:
			    break;
    		}
    		// This runs after every case, including the ones that break early on a guard, so each
    		// tap is tracked even when it does nothing.
    		SensorsDataAutoTrackHelper.trackViewOnClick(v);
    	}
    };
}
