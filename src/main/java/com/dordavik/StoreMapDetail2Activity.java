/*
 * Shows one store's details and marks its location on a Baidu map, with buttons to open
 * navigation, read the promotion, dial the store and toggle a favourite. Every store field comes
 * from the launching Intent: process sizes the map, then initdata fills the views bound in
 * createScrollBody and calls initmapdata to place the marker. Favourite changes are sent through
 * DataRequestTask, and their outcome arrives in inflateContentViews or afterSuccessOrFail. Both of
 * those clear isrequestFav, which blocks a second request while one is pending. A trip to the
 * login screen comes back as request code 10001 and then finishes an add.
 */
package com.dordavik;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.DeleteFavoriteBean;
import com.ixmenex.auto.bean.Stores;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.AddFavoriteParser;
import com.ixmenex.auto.parse.DeleteFavoriteParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 门店地图详情页
 **/
public class StoreMapDetail2Activity extends BaseActivity implements View.OnClickListener {

	/**
	 * Map controller taken from mMapView in createScrollBody; initmapdata uses it to clear
	 * overlays, animate the camera and add the marker.
	 */
	private BaiduMap mBaiduMap;

	TextView popupText;
	boolean isLocationClientStop = false;
	boolean isshow = false;
	private View popuptextView;

	private LinearLayout storemapdetail_body; 
	private RelativeLayout rl_mapgroup;
	private MapView mMapView; 
	private TextView tv_storename,tv_storeaddress,tv_brand,tv_time;
	private Button btn_cuxiao,btn_tel;
	private ImageView iv_favorite;
	/**
	 * Coordinates stay as the strings passed in the Intent and are parsed only inside the map
	 * worker thread.
	 */
	private String store_gpslat,store_gpslng,store_name;
	private LinearLayout ll_time;
	/**
	 * 1 means the store is a favourite and any other value means it is not; onClick reads it to
	 * choose between add and delete.
	 */
	private int is_favorite;
	

	private String store_id;
	private double local_gpslat,local_gpslng;

	private int mCurItem;

	/** 门店地址 */
	private String store_address;

	/** 品牌 */
	private String brand;

	/** 门店电话 */
	private String store_tel;

	private String file_path;
	private String promotion_message;
	private String business_hours;
	private ArrayList<Stores.Store> storelist;

	/**
	 * Layout flags read by BaseActivity. The loading page is off because requestNetData does
	 * nothing and all data comes from the Intent.
	 */
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	/**
	 * MapView needs the host activity's lifecycle calls forwarded to it in onDestroy, onPause and
	 * onResume.
	 */
	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		
		// The btn_forgetpass button is reused as a navigation button, with empty text and a
		// background drawable. If the Baidu Map app is installed it gets a geo: URI. For example,
		// lat "31.2", lng "121.4" and name "Shop" give "geo:31.2,121.4?q=Shop". Otherwise the
		// browser opens a web marker page built from the same three values.
		Button forgetpass = (Button) findViewById(R.id.btn_forgetpass);
		forgetpass.setText("");
		forgetpass.setVisibility(View.VISIBLE);
		forgetpass.setBackgroundResource(R.drawable.btn_lead_selector);
		forgetpass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isAppInstalled("com.baidu.BaiduMap")){
					Uri uri = null;
					// If any of the three fields is null, uri stays null and nothing is launched.
					if(store_gpslat !=null && store_gpslng !=null && store_name!=null){
						uri= Uri.parse("geo:"+store_gpslat+","+store_gpslng+"?q="+store_name);
						}
					if(uri !=null){
						Intent stationTOintent = new Intent(Intent.ACTION_VIEW,uri);
						startActivity(stationTOintent);	
					}
				}else{
					Intent intent = new Intent();  
			        intent.setAction("android.intent.action.VIEW");  
			        Uri content_url = Uri.parse("http://api.map.baidu.com/marker?location="+store_gpslat+","+store_gpslng+"&title="+store_name+"&content="+store_name+"&output=html");  
			        intent.setData(content_url);  
			        startActivity(intent);  
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		TextView tv_title = (TextView) findViewById(R.id.tv_title);

		// The map is as wide as the screen and 260/320 of that width tall. At 1080 px this is
		// 1080*260/320 = 877, because integer division drops the .5. Multiplying before dividing
		// keeps the result from losing more precision.
		rl_mapgroup.getLayoutParams().width = Constant.screenWidth;
		rl_mapgroup.getLayoutParams().height = Constant.screenWidth * 260 / 320;
		mMapView.getLayoutParams().width = Constant.screenWidth;
		mMapView.getLayoutParams().height = Constant.screenWidth * 260 / 320;
		
		// Runs after the views are sized, so the map zoom and marker are applied to the final
		// layout.
		initdata();
		
		tv_title.setText("门店详情");
	}

	/**
	 * 根据包名，判断应用是否被安装过
	 */
	private boolean isAppInstalled(String uri) {
		// getPackageInfo throws NameNotFoundException when the package is absent, and that
		// exception is the only signal used.
		PackageManager pm = this.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	protected View createScrollBody() {
		// Inflated with no parent and returned to BaseActivity as the scrolling body. Every view
		// used later is bound here, so process and initdata depend on this having run first.
		storemapdetail_body = (LinearLayout) getLayoutInflater().inflate(R.layout.storemapdetail_body, null);
		mMapView = (MapView) storemapdetail_body.findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		
		rl_mapgroup = (RelativeLayout) storemapdetail_body.findViewById(R.id.rl_mapgroup);
		tv_storename = (TextView) storemapdetail_body.findViewById(R.id.tv_storename);
		tv_storeaddress = (TextView) storemapdetail_body.findViewById(R.id.tv_storeaddress);
		tv_brand = (TextView) storemapdetail_body.findViewById(R.id.tv_brand);
		tv_time = (TextView) storemapdetail_body.findViewById(R.id.tv_time);
		btn_cuxiao = (Button) storemapdetail_body.findViewById(R.id.btn_cuxiao);
		btn_tel = (Button) storemapdetail_body.findViewById(R.id.btn_tel);
		ll_time = (LinearLayout) storemapdetail_body.findViewById(R.id.ll_time);
		iv_favorite = (ImageView) storemapdetail_body.findViewById(R.id.iv_favorite);
		// The favourite icon starts hidden; its click listener is still attached below.
		iv_favorite.setVisibility(View.GONE);
		
		iv_favorite.setOnClickListener(this);
		btn_cuxiao.setOnClickListener(this);
		btn_tel.setOnClickListener(this);
		
		return storemapdetail_body;
	}

	@Override
	protected void requestNetData() {
	}
	
	/**
	 * True while an add or delete request is pending. onClick ignores favourite taps while it is
	 * set.
	 */
	private boolean isrequestFav = false;
	@Override
	public void inflateContentViews(Object result) {
		// An Integer result is treated as a successful add and a DeleteFavoriteBean as a
		// successful delete. Each one flips is_favorite and the icon, so the next tap does the
		// opposite.
		if (result instanceof Integer) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("门店名", store_name);
			is_favorite = 1;
			iv_favorite.setImageResource(R.drawable.like_small_hover);
			Toast.makeText(this, "添加收藏成功！", Toast.LENGTH_LONG).show();
		} else if (result instanceof DeleteFavoriteBean) {
			is_favorite = 0;
			iv_favorite.setImageResource(R.drawable.like_small_normal);
			Toast.makeText(this, "取消收藏成功！", Toast.LENGTH_LONG).show();
		}
		// Cleared for every result type, so one unexpected result does not lock the button.
		isrequestFav = false;
	};
	
	@Override
	public void afterSuccessOrFail(ErrorInfo errorinfo) {
		isrequestFav = false;
		if ("已经收藏过".equals(errorinfo.errorMsg)) {
			iv_favorite.setImageResource(R.drawable.like_small_hover);
		}
	}
	
	/**
	 * Sends a POST with the store id as productid and type "store", replacing any earlier
	 * mRequestTask. The caller must set isrequestFav before calling so that repeated taps are
	 * blocked.
	 */
	private void addFavorite(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("productid", id);
		params.put("type", "store");
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddFavoriteParser.class, params,
				HttpType.FAVORITEADD);

	}

	/**
	 * Uses the same parameters as addFavorite and differs only in the parser class and the
	 * endpoint.
	 */
	private void delFavorite(String id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("productid", id);
		params.put("type", "store");
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, DeleteFavoriteParser.class, params,
				HttpType.FAVORITEDEL);
	}

	/**
	 * A missing string extra comes back as null. is_favorite defaults to 0, which means not a
	 * favourite, and the local coordinates default to 0.
	 */
	private void initdata(){
		Intent intent = getIntent();
		store_id = intent.getStringExtra("store_id");
		store_name = intent.getStringExtra("store_name");
		store_address = intent.getStringExtra("store_address");
		brand = intent.getStringExtra("brand");
		store_tel = intent.getStringExtra("store_tel");
		file_path = intent.getStringExtra("file_path");
		store_gpslat = intent.getStringExtra("store_gpslat");
		store_gpslng = intent.getStringExtra("store_gpslng");
		promotion_message = intent.getStringExtra("promotion_message");
		business_hours = intent.getStringExtra("business_hours");
		is_favorite = intent.getIntExtra("is_favorite", 0);
		local_gpslat = intent.getDoubleExtra("local_gpslat", 0);
		local_gpslng = intent.getDoubleExtra("local_gpslng", 0);
		if(is_favorite == 1){
			iv_favorite.setImageResource(R.drawable.like_small_hover);
		}else{
			iv_favorite.setImageResource(R.drawable.like_small_normal);
		}
		
		tv_storename.setText(store_name);
		tv_storeaddress.setText(store_address);
		tv_brand.setText(brand);
		btn_tel.setText(store_tel);
		// The promotion button is shown only for a non-null, non-empty message; onClick repeats
		// the same check.
		if(promotion_message!=null && !"".equals(promotion_message)){
			btn_cuxiao.setVisibility(View.VISIBLE);
		}else{
			btn_cuxiao.setVisibility(View.GONE);
		}
		initmapdata();
		
		// The business-hours row is hidden entirely when there is no text for it.
		if(business_hours !=null && !"".equals(business_hours)){
			ll_time.setVisibility(View.VISIBLE);
			tv_time.setText(business_hours);
		}else{
			ll_time.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Overlays are cleared and the map zoomed to level 12 on the calling thread. A worker thread
	 * then parses the coordinates, centres the map on them and adds a draggable marker at z-index
	 * 9.
	 */
	private void initmapdata(){
		if(mMapView == null){
			return;
		}
		//清除地图上之前的覆盖物
		mBaiduMap.clear();
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12.0f);
		mBaiduMap.animateMapStatus(msu);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//创建 mark图标
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.shop_icon_location);
				
				//创建 经纬度
				LatLng latLng = new LatLng(Double.parseDouble(store_gpslat),Double.parseDouble(store_gpslng));
				
				MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
				mBaiduMap.animateMapStatus(msu);
				MarkerOptions markeroptions = new MarkerOptions()
					.position(latLng)
					.icon(bitmap)
					.zIndex(9)
					.draggable(true);
				
				//加载到地图上
				mBaiduMap.addOverlay(markeroptions);
				
			}
		}).start();
	}

	/**
	 * 此为UI线程
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10001 is handled; onClick uses it when a favourite tap finds no
		// session. If a session exists on return, the pending flag is set and the add goes ahead
		// without a second tap.
		SharedPreferencesTools sharedPreferences = SharedPreferencesTools.getInstance(this);
		String sessionid = sharedPreferences.getUsersession();
		switch (requestCode) {
		case 10001:
			if (sessionid != null && !"".equals(sessionid.trim())) {
				mIsActive = true;
				isrequestFav = true;
				addFavorite(store_id);
			}
			break;
		}
	}

	/**
	 * Every path, including the early returns, records the click with the analytics helper before
	 * leaving.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_favorite://收藏
			SharedPreferencesTools sharedPreferences = SharedPreferencesTools
			.getInstance(StoreMapDetail2Activity.this);
			String sessionid = sharedPreferences.getUsersession();
			// Without a session the user is sent to login with flag "back". The favourite request
			// is finished later in onActivityResult.
			if (sessionid == null || "".equals(sessionid.trim())) {
				intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(StoreMapDetail2Activity.this,
						LoginHomeActivity.class);
				intent.putExtra("flag", "back");
				startActivityForResult(intent, 10001);
			} else {
				// A missing store id or a request already in flight ends the tap without any
				// network call.
				if(store_id == null){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(isrequestFav){
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				isrequestFav = true;
				if (is_favorite == 1) {// 已收藏，就取消收藏
					delFavorite(store_id);
				} else {
					addFavorite(store_id);
				}
			}
			break;
		case R.id.btn_cuxiao://促销信息
			if(promotion_message!=null && !"".equals(promotion_message)){
				// Both dialog callbacks are empty, so the dialog only displays the message.
				alertDialog("促销信息",promotion_message,"了解详细",new DialogCallBack() {
					
					@Override
					public void positive() {
						
					}
					
					@Override
					public void negative() {
						
					}
				});
			}else{
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			break;
		case R.id.btn_tel://拨打电话
			alertDialog("爱慕提示", "确认要拨打电话吗？", "确定", "取消", new DialogCallBack() {
				
				@Override
				public void positive() {
					// Hyphens are stripped before dialing, so "021-555-0100" becomes
					// "tel:0215550100". ACTION_DIAL opens the dialer with the number filled in
					// rather than placing the call.
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+store_tel.replaceAll("-", "")));
					startActivity(intent);
				}
				
				@Override
				public void negative() {
					return;
				}
			});
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	public void requestStoreInfo(String courseId, String schoolId)
	{
	}

}
