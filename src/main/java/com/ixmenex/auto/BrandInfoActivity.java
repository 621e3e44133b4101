/*
 * Shows a looping gallery of news items for one brand and routes a tap to the screen its type asks
 * for. The brand name comes from the intent in process and is sent by requestNetData. The parsed
 * BrandInfo arrives in inflateContentViews, which fills the gallery and loads the background. A
 * tap reduces the gallery position to a list index and dispatches on the item's type string to
 * helpers that cut their argument out of key:value text and start the target activity. The
 * gallery's timer runs between onResume and onStop.
 */
package com.ixmenex.auto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixmenex.auto.adapter.BrandInfoGalleryAdapter;
import com.ixmenex.auto.aportraitactivity.ChannelProductActivity;
import com.ixmenex.auto.aportraitactivity.GetCouponListActivity;
import com.ixmenex.auto.aportraitactivity.NoticeListActivity;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.aportraitactivity.SuitListActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.BrandInfo;
import com.ixmenex.auto.bean.Magazine;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.BrandInfoParser;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.view.MyScrollGallery;
import com.dordavik.ProductDetailShop2Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 品牌动态
 * 
 */
public class BrandInfoActivity extends BaseActivity {
	
	private RelativeLayout brandinfo_body;
	
	private MyScrollGallery gyBrandDetailInfo;
	
	/**
	 * Set only by inflateContentViews; the click handler and helpers read it, so taps depend on
	 * the data having loaded.
	 */
	private BrandInfo brandInfo;
	
	private ImageView btnBrandDIBack;

	private ImageView ivMainBg;

	private DisplayImageOptions options;

	private String brandName;

	@Override
	protected void initialize() {
		
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = true;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;
	}
	
	@Override
	protected void requestNetData() {
		
		Map<String, String> maps = new HashMap<String, String>();
		// brandName is filled from the intent in process, so the request carries it only if issued
		// after process has run.
		maps.put("brandName", brandName);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, BrandInfoParser.class, maps, HttpType.BRANDZIXUN);
	}
	
	@Override
	protected void onResume() {
		// The gallery field stays null until createLinearBody runs, hence the guard before
		// starting its auto-scroll timer.
		if(gyBrandDetailInfo != null){
			gyBrandDetailInfo.startTimer();
		}
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		// Stops the timer once the screen is no longer visible, pairing with the start in
		// onResume.
		if(gyBrandDetailInfo != null){
			gyBrandDetailInfo.stopTimer();
		}
		super.onStop();
	}
	
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				
				.build();
		
		brandName = getIntent().getStringExtra("brandName");
		// Same three-level climb as the detail screen, because the background image sits in the
		// base layout around brandinfo_body.
		ivMainBg = (ImageView)((ViewGroup)brandinfo_body.getParent().getParent().getParent()).findViewById(R.id.ivMainBg);
		
		gyBrandDetailInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
				// 画廊循环滚动,取实际下标
				int index = i % brandInfo.zixun_infoList.size();
				
				// With 3 items, a tap at gallery position 7 resolves to index 1, and all three
				// fields below are read from that entry.
				String type = brandInfo.zixun_infoList.get(index).type;
				String type_argu = brandInfo.zixun_infoList.get(index).type_argu;
				String title_text = brandInfo.zixun_infoList.get(index).nexttitle;
				
				// Types 1 to 9 each open a different screen. Any other value opens nothing, but
				// the tap is still tracked at the end.
				if( type.equals("1") ){
					
					// category takes the index rather than type_argu and re-reads the argument
					// from the list entry itself.
					category(index);
					
				}else if (type.equals("2")) {//跳转到商品详情
					
					product(type_argu);

				} else if (type.equals("3")) {//跳转到频道商品页面
					
					channel(type_argu, index);

				} else if (type.equals("4")) {//跳转到促销信息页面
					
					// This route uses neither the argument nor the title.
					Intent intent;
					
					intent = new Intent();
					intent.setClass(BrandInfoActivity.this, NoticeListActivity.class);
					startActivity(intent);

				} else if(type.equals("5")) {//跳转到优惠券页面
					
					coupon(type_argu, title_text);

				} else if (type.equals("6")) {//跳转到套装商品列表页面
					
					suit(type_argu, title_text);

				} else if (type.equals("7")) {//观看视频
					
					video(type_argu);

				} else if (type.equals("8")) {//图片杂志
					
					magazine(index, type_argu);

				} else if (type.equals("9")) {//去webview
					gowebview(index, type_argu);

				}
				
				SensorsDataAutoTrackHelper.trackListView(adapterview, view, i);
			}
		});
	}
	
	/**
	 * 品类
	 */
	private void category(int i) {
		Intent intent;
		
		//第一级分类:商品品类
		String[] argu = brandInfo.zixun_infoList.get(i).type_argu.split("\\|");
		// The argument holds pipe-separated key:value pairs, split on an escaped pipe because
		// split takes a regex. The first pair gives desc and the second gives category, so
		// "d:Shoes|c:12" yields desc "Shoes" and category "12". A segment without a colon is kept
		// whole, because indexOf returns -1 and substring(0) copies it.
		String category, desc;
		category = argu[1].substring(argu[1].indexOf(":") + 1);
		desc = argu[0].substring(argu[0].indexOf(":") + 1);

		intent = new Intent(BrandInfoActivity.this, ProductListShopActivity.class);
		intent.putExtra("code", 1);
		Bundle extras = new Bundle();
		extras.putString("category", category);
		extras.putString("desc", desc);
		extras.putString("title", brandInfo.zixun_infoList.get(i).nexttitle);
		intent.putExtras(extras);
		startActivity(intent);
	}
	
	/**
	 * 商品
	 */
	private void product(String type_argu) {
		// Keeps everything after the first colon: "pid:8812" gives "8812", and an argument with no
		// colon passes unchanged.
		String productID = type_argu
				.substring(type_argu.indexOf(":") + 1);
		
		Intent intentProduct = new Intent(this,ProductDetailShop2Activity.class);
		intentProduct.putExtra("productid", productID);
		startActivity(intentProduct);
	}
	
	/**
	 * 频道
	 */
	private void channel(String type_argu, int i) {
		Intent intent;
		//第三级分类:频道跳转
		String channelID = type_argu
				.substring(type_argu.indexOf(":") + 1);
		intent = new Intent(BrandInfoActivity.this, ChannelProductActivity.class);
		Bundle extras = new Bundle();
		extras.putString("channelid",channelID);
		// The title is read from the list entry at i, whereas coupon and suit receive it as a
		// parameter.
		extras.putString("title", brandInfo.zixun_infoList.get(i).nexttitle);
		intent.putExtras(extras);
		startActivity(intent);
	}
	
	/**
	 * 优惠券
	 */
	private void coupon(String type_argu, String title_text) {
		String couponID = type_argu.substring(type_argu.indexOf(":") + 1);
		
		Intent intent = new Intent(this, GetCouponListActivity.class);
		Bundle extras = new Bundle();
		extras.putString("couponid",couponID);
		extras.putString("title", title_text);
		intent.putExtras(extras);
		startActivity(intent);
	}
	
	/**
	 * 套装
	 */
	private void suit(String type_argu, String title_text) {
		String suitName = type_argu.substring(type_argu.indexOf(":") + 1);
		
		Intent intent = new Intent(this, SuitListActivity.class);
		Bundle extras = new Bundle();
		extras.putString("suitname", suitName);
		extras.putString("title", title_text);
		intent.putExtras(extras);
		startActivity(intent);
	}
	
	/**
	 * 观看视频
	 */
	private void video(String type_argu) {
		String videourl = type_argu.substring(type_argu.indexOf(":") + 1);
		
		// setDataAndType sets the URI and MIME type together, because setData and setType each
		// clear the other. The video/mp4 type lets video players pick up the intent.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(videourl);
		intent.setDataAndType(uri, "video/mp4");
		startActivity(intent);
	}
	
	/**
	 * 图片杂志
	 */
	private void magazine(int i, String type_argu) {
		
		// The argument needs five pipe-separated key:value segments in fixed order: image,
		// background, small image, share link, text. With fewer, the method returns without
		// opening anything.
		String temp[] = brandInfo.zixun_infoList.get(i).type_argu.split("\\|");
		
		if(temp.length < 5){
			return;
		}
		
		//图片杂志
		String img_path = temp[0].substring(temp[0].indexOf(":") + 1);
		String background = temp[1].substring(temp[1].indexOf(":") + 1);
		String simg_path = temp[2].substring(temp[2].indexOf(":") + 1);
		String share_url = temp[3].substring(temp[3].indexOf(":") + 1);
		String main_text = temp[4].substring(temp[4].indexOf(":") + 1);
		Magazine magazine = new Magazine();
		magazine.background = background;
		magazine.magazineinfoList = new ArrayList<Magazine.Magazineinfo>();
		// Magazineinfo is an inner class, so it is created through the Magazine instance it
		// belongs to.
		Magazine.Magazineinfo magazineinfo = magazine.new Magazineinfo();
		
		magazineinfo.title_text = brandInfo.zixun_infoList.get(i).main_title;
		magazineinfo.main_text = main_text;
		magazineinfo.share_url = share_url;
		magazineinfo.img_path = img_path;
		magazineinfo.simg_path = simg_path;
		magazine.magazineinfoList.add(magazineinfo);
		// The detail opens only when the entry has a main title; otherwise the built magazine is
		// discarded.
		if (brandInfo == null || brandInfo.zixun_infoList == null || brandInfo.zixun_infoList.get(i) == null || 
				brandInfo.zixun_infoList.get(i).main_title == null) {
			return;
		}
		Intent intent = new Intent(BrandInfoActivity.this, MagazineDetailActivity.class);
		intent.putExtra("magazine", magazine);
		// The magazine holds a single page, so the detail screen starts at index 0.
		intent.putExtra("position", 0);
		startActivity(intent);
	}
	
	/**
	 * 去webview
	 */
	private void gowebview(int i, String type_argu) {
		
		// Same first-colon cut as the other helpers, so a URL after the key keeps its own scheme
		// colon.
		String url = type_argu.substring(type_argu.indexOf(":") + 1);
		Intent intent = new Intent();
		intent.setClass(this, WebViewActivity.class);
		intent.putExtra("url", url);
		// The web page title comes from title_text, not nexttitle as in the other routes.
		intent.putExtra("title", brandInfo.zixun_infoList.get(i).title_text);
		startActivity(intent);
	}
	
	@Override
	protected View createLinearBody() {
		
		// Builds the body, makes the back button close this screen, and keeps the gallery
		// reference for the timer and click wiring.
		brandinfo_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.brandinfo_body, null);
		btnBrandDIBack = (ImageView) brandinfo_body.findViewById(R.id.btnBrandDIBack);
		btnBrandDIBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BrandInfoActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		gyBrandDetailInfo  =(MyScrollGallery) brandinfo_body.findViewById(R.id.gyBrandDetailInfo);
		return brandinfo_body;
	}
	
	
	@Override
	public void inflateContentViews(Object object) {
		if(object instanceof BrandInfo){
			
			brandInfo = (BrandInfo) object;
			// Adapter over the news list; the click handler reduces gallery positions modulo this
			// list's size.
			BrandInfoGalleryAdapter brandInfoGalleryAdapter = new BrandInfoGalleryAdapter(this, brandInfo.zixun_infoList);
			
			gyBrandDetailInfo.setAdapter(brandInfoGalleryAdapter);
			// The background URL is passed through dealImageUrl with 480 and 320 before loading
			// with the cached options.
			imageLoader.displayImage(
					Tools.dealImageUrl(brandInfo.background, 480, 320), ivMainBg, options);
		}
	}
}
