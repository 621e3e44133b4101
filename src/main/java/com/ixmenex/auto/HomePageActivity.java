/*
 * Runs the home screen, which shows a background image, a scan button and a gallery of promotion
 * entries fetched from the server. requestNetData posts for the home data. checkVersion posts a
 * version query, but only while the application's isFirstOpen flag is set. inflateContentViews
 * accepts either result: a HomePageBean fills the gallery, and a VersionBean may start an update
 * prompt. A gallery tap reads the entry's type code and its type_argu string and passes them to
 * one helper per type; each helper parses the argument and starts the matching screen. The
 * gallery's timer runs from onResume until onStop.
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

import com.ixmenex.auto.adapter.HomeGalleryAdapter;
import com.ixmenex.auto.aportraitactivity.ChannelProductActivity;
import com.ixmenex.auto.aportraitactivity.GetCouponListActivity;
import com.ixmenex.auto.aportraitactivity.NoticeListActivity;
import com.ixmenex.auto.aportraitactivity.ProductDetailShopActivity;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.aportraitactivity.SuitListActivity;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.HomePageBean;
import com.ixmenex.auto.bean.Magazine;
import com.ixmenex.auto.bean.VersionBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.HomePageParser;
import com.ixmenex.auto.parse.VersionParser;
import com.ixmenex.auto.tools.MyAutoUpdate;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.view.MyScrollGallery;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomePageActivity extends BaseActivity {
	DisplayImageOptions options;
	private RelativeLayout homepage_body;
	ImageView btnScanCode, ivMainBg;
	MyScrollGallery gyHome;

	HomeGalleryAdapter homeGalleryAdapter;

	/**
	 * Set only in inflateContentViews. The click handler and the type helpers all read their entry
	 * from it, and the gallery has no adapter until it is set.
	 */
	private HomePageBean homePageBean;
	private VersionBean versionBean;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = true;
		footerstyle = 1;

		mShowBody = true;
		isShowLoadingPage = false;
		mIsTop = false;
	}

	@Override
	protected void requestNetData() {
		// Posts an empty parameter map for the MAIN request; inflateContentViews acts on the
		// result when it is a HomePageBean.
		mRequestTask = new DataRequestTask(HomePageActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, HomePageParser.class, new HashMap<String, String>(),
				HttpType.MAIN);
	}

	@Override
	protected void onResume() {
		// Starts the gallery timer only while the screen is in front; onStop stops it again.
		if (gyHome != null) {
			gyHome.startTimer();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		if (gyHome != null) {
			gyHome.stopTimer();
		}
		super.onStop();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Caches images in memory and on disc and decodes them as RGB_565, which takes 2 bytes per
		// pixel instead of the 4 of ARGB_8888.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Finds ivMainBg in the enclosing layout by walking three parents up from the inflated
		// body, so the body must already sit at least that deep in the hierarchy when process
		// runs.
		ivMainBg = (ImageView) ((ViewGroup) homepage_body.getParent().getParent().getParent())
				.findViewById(R.id.ivMainBg);
		checkVersion();
		doListener();
	}

	@Override
	public void afterSuccessOrFail(ErrorInfo mErrorInfo) {
		HttpType.MAIN.equals(mErrorInfo.method);
	}

	private void doListener() {
		// The scan button opens the camera scanner screen.
		btnScanCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomePageActivity.this, ZbarActivity.class);
				startActivity(intent);
			}
		});

		gyHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The modulo maps any gallery position back into the list; with 3 entries,
				// position 7 reads entry 1. The same reduced index is used for all three fields.
				String type = homePageBean.homePageBeanInfoList.get(position % homePageBean.homePageBeanInfoList.size()).type;
				String argu = homePageBean.homePageBeanInfoList.get(position % homePageBean.homePageBeanInfoList.size()).type_argu;
				String title = homePageBean.homePageBeanInfoList.get(position % homePageBean.homePageBeanInfoList.size()).nexttitle;
				Map<String, Object> kv = new HashMap<String, Object>();
				kv.put("Topic ID", type);
				kv.put("Activity Name", title);
				// Logs the tap as event 5001 with the entry's type and title before navigating.
				TCAgent.onEvent(HomePageActivity.this, "5001", "主页专题", kv);
				// Type codes "1" to "9" each pick a destination; any other code does nothing after
				// the event is logged.
				if (type.equals("1")) {// 分类
					category(position % homePageBean.homePageBeanInfoList.size());
				} else if (type.equals("2")) {// 商品
					product(argu);
				} else if (type.equals("3")) {// 渠道
					channel(argu, position % homePageBean.homePageBeanInfoList.size());
				} else if (type.equals("4")) {// 促销
					Intent intent = new Intent();
					intent.setClass(HomePageActivity.this, NoticeListActivity.class);
					startActivity(intent);
				} else if (type.equals("5")) {// 优惠券
					coupon(argu, title);
				} else if (type.equals("6")) {// 组合
					suit(argu,title);
				} else if (type.equals("7")) {// 视频
					video(argu);
				} else if (type.equals("8")) {// 文章
					magazine(position % homePageBean.homePageBeanInfoList.size(), argu);
				} else if (type.equals("9")) {// 网页
					gowebview(position % homePageBean.homePageBeanInfoList.size(), argu, title);
				}
			}
		});
	}

	// 分类
	private void category(int position) {
		// Expects type_argu in the form "key:desc|key:category". For example, "d:Summer|c:42"
		// gives desc "Summer" and category "42".
		String[] test = homePageBean.homePageBeanInfoList.get(position).type_argu.split("\\|");
		String category = test[1].substring(test[1].indexOf(":") + 1);
		String desc=test[0].substring(test[0].indexOf(":") + 1);
		Intent intent = new Intent(HomePageActivity.this, ProductListShopActivity.class);
		// Passes code 1 to the product list together with the category, desc and title bundle.
		intent.putExtra("code", 1);
		Bundle bundle = new Bundle();
		bundle.putString("category", category);
		bundle.putString("desc", desc);
		bundle.putString("title", homePageBean.homePageBeanInfoList.get(position % homePageBean.homePageBeanInfoList.size()).nexttitle);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 商品
	private void product(String argu) {
		// Keeps the text after the first colon, so "id:123" gives "123". A string with no colon
		// gives indexOf -1, so substring(0) keeps the whole string. The other helpers use the same
		// rule.
		String productid = argu.substring(argu.indexOf(":") + 1);
		Intent intent = new Intent(HomePageActivity.this, ProductDetailShopActivity.class);
		intent.putExtra("productid", productid);
		startActivity(intent);
	}

	// 渠道
	private void channel(String argu, int position) {
		// Uses the channel id from argu and the title of the tapped entry.
		String channelid = argu.substring(argu.indexOf(":") + 1);
		Intent intent = new Intent(HomePageActivity.this, ChannelProductActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("channelid", channelid);
		bundle.putString("title", homePageBean.homePageBeanInfoList.get(position % homePageBean.homePageBeanInfoList.size()).nexttitle);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 优惠券
	private void coupon(String argu, String title) {
		// Passes the coupon id and the tapped entry's title on to the coupon list.
		String couponid = argu.substring(argu.indexOf(":") + 1);
		Intent intent = new Intent(HomePageActivity.this, GetCouponListActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("couponid", couponid);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 组合
	private void suit(String argu,String title) {
		// Passes the suit name and the title on to the suit list.
		String suitname = argu.substring(argu.indexOf(":") + 1);
		Intent intent = new Intent(HomePageActivity.this, SuitListActivity.class);
		Bundle bundle=new Bundle();
		bundle.putString("suitname", suitname);
		bundle.putString("title", title);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	// 视频
	private void video(String argu) {
		String videoPath = argu.substring(argu.indexOf(":") + 1);
		// Uses a VIEW intent with MIME type video/mp4, so the system picks an installed video
		// player for the URL.
		Intent it = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(videoPath);
		it.setDataAndType(uri, "video/mp4");
		startActivity(it);
	}

	// 杂志
	private void magazine(int position, String argu) {
		// Needs at least five "|"-separated parts, in the order animated image, background, static
		// image, share link, article text. With fewer parts, nothing opens.
		String[] test = homePageBean.homePageBeanInfoList.get(position).type_argu.split("\\|");
		if (test.length >= 5) {
			String imgpath = test[0].substring(test[0].indexOf(":") + 1);// 动态图
			String back = test[1].substring(test[1].indexOf(":") + 1);// 杂志背景
			String simg = test[2].substring(test[2].indexOf(":") + 1);// 静态图
			String shareurl = test[3].substring(test[3].indexOf(":") + 1);// 分享链接
			String articletext = test[4].substring(test[4].indexOf(":") + 1);
			Magazine magazine = new Magazine();
			magazine.background = back;
			magazine.magazineinfoList = new ArrayList<Magazine.Magazineinfo>();
			// Magazineinfo is an inner class, so each instance is created through the magazine
			// object that will hold it.
			Magazine.Magazineinfo magazineinfo = magazine.new Magazineinfo();
			magazineinfo.title_text = homePageBean.homePageBeanInfoList.get(position).main_title;
			magazineinfo.main_text = articletext;
			magazineinfo.share_url = shareurl;
			magazineinfo.img_path = imgpath;
			magazineinfo.simg_path = simg;
			magazine.magazineinfoList.add(magazineinfo);
			// Opens the detail screen only when the entry has a main_title.
			if (homePageBean != null && homePageBean.homePageBeanInfoList != null
					&& homePageBean.homePageBeanInfoList.get(position) != null
					&& homePageBean.homePageBeanInfoList.get(position).main_title != null) {
				Intent i = new Intent(HomePageActivity.this, MagazineDetailActivity.class);
				i.putExtra("magazine", magazine);
				// The built magazine holds one entry, so the detail screen starts at index 0.
				i.putExtra("position", 0);
				startActivity(i);
			}
		}
	}

	// 网页
	private void gowebview(int position, String argu, String title) {
		String url = argu.substring(argu.indexOf(":") + 1);
		Intent intent = new Intent();
		intent.setClass(HomePageActivity.this, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	@Override
	protected View createFoot() {
		return super.createFoot();
	}

	@Override
	protected View createLinearBody() {
		// Inflated with no parent; process later walks up from this view to reach ivMainBg.
		homepage_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.homepage_body, null);
		btnScanCode = (ImageView) homepage_body.findViewById(R.id.btnScanCode);
		gyHome = (MyScrollGallery) homepage_body.findViewById(R.id.gyHome);
		return homepage_body;
	}

	private void checkVersion() {
		// 检测当前版本是否需要更新
		if (AimerApplication.isFirstOpen) {
			AimerApplication.isFirstOpen = false;
			mRequestTask = new DataRequestTask(HomePageActivity.this, true);
			mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, VersionParser.class, new HashMap<String, String>(),
					HttpType.VERSION);
		}
	}

	@Override
	public void inflateContentViews(Object obj) {
		if (obj instanceof HomePageBean) {
			homePageBean = (HomePageBean) obj;
			// The background URL goes through Tools.dealImageUrl with 480 and 320 before loading,
			// using the cached options set up in process.
			imageLoader.displayImage(Tools.dealImageUrl(homePageBean.background, 480, 320), ivMainBg, options);
			// Stores the cart count in a static field, where it can be read outside this activity.
			Constant.mainShopCartCount = homePageBean.shopcartcount;
			// Creating the adapter here is what makes gallery entries, and so taps, available.
			homeGalleryAdapter = new HomeGalleryAdapter(HomePageActivity.this, homePageBean.homePageBeanInfoList);
			gyHome.setAdapter(homeGalleryAdapter);
		} else if (obj instanceof VersionBean) {
			versionBean = (VersionBean) obj;

			if (versionBean != null) {
				// Only a response flagged newversion starts an update check; the need flag and the
				// message are passed on to it.
				if (versionBean.newversion) {// 如果是新版本
					MyAutoUpdate autoUpdate = new MyAutoUpdate(HomePageActivity.this, versionBean.url);
					autoUpdate.check(versionBean.need, versionBean.message);// 检测版本号
				}
			}
		}
	}
}
