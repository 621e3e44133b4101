/*
 * Builds each page of a ViewPager of brand pages, one page per entry of the detail list, sized
 * from the screen height so that three columns of tiles fit the visible area. The constructor
 * computes viewheight and midviewwidth once, builds the shared story dialog and prepares three
 * image option sets. instantiateItem then inflates a page, scales every area from those two
 * values, sets the logo and follow label by position, and starts three image loads. Each clickable
 * tile carries its page position as its tag, and onClick uses that tag to index both the detail
 * list and the brand wall list of the page bean, so the two lists must line up by position.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.BrandInfoActivity;
import com.ixmenex.auto.BrandProductListActivity;
import com.ixmenex.auto.BrandSinaWeiboActivity;
import com.ixmenex.auto.BrandTrendActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.BrandDetailBean;
import com.ixmenex.auto.bean.BrandPageBean;
import com.ixmenex.auto.bean.BrandStory;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌故事页面数据缓存
 *
 */
public class BrandDetailAdapter extends PagerAdapter implements View.OnClickListener{

	/** 从activity传递过来数据 */
	List<BrandDetailBean.BrandDetail> brandDetailList;
	private Activity activity;
	DisplayImageOptions options;
	ImageLoader imageLoader;
	DisplayImageOptions catOptions;
	DisplayImageOptions newOptions;
	DisplayImageOptions infoOptions;

	private LayoutInflater inflater;
	/**
	 * Width of the middle column, 200:240 of viewheight; the left and right columns are 150/200
	 * and 90/200 of this value.
	 */
	private int midviewwidth;
	private int space;
	BrandPageBean brandPageBean;
	/**
	 * Height given to every column of a page, computed once in the constructor from screen
	 * metrics.
	 */
	private int viewheight;

	public BrandDetailAdapter(BaseActivity activity,
			List<BrandDetailBean.BrandDetail> brandDetailList,
			BrandPageBean brandPageBean) {
		super();
		this.brandDetailList = brandDetailList;
		this.brandPageBean = brandPageBean;
		this.activity = activity;

		// Must run here because showTextView writes to the TextViews that initDialog looks up; the
		// one dialog is reused for every page.
		initDialog();
		inflater = activity.getLayoutInflater();
		imageLoader = ImageLoader.getInstance();

		// The three option sets differ only in the placeholder shown while loading, one per tile
		// type; all cache in memory and on disk and decode as RGB_565.
		catOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_mulu).build();
		newOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_xinpin).build();
		infoOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_zixun).build();

		// Screen height minus the status bar and 55 + 20 density-scaled units; e.g. height 1920,
		// status bar 72, density 3 gives 1920 - 72 - 165 - 60 = 1623.
		viewheight =Constant.screenHeight-Tools.getStatusBarHeight(activity)-(int)(Constant.density*55)-(int)(Constant.density*20);
		// Integer math keeps a 200:240 ratio: 1623 * 200 / 240 = 1352.
		midviewwidth = ((viewheight) * 200) / 240;
	}

	@Override
	public int getCount() {
		return brandDetailList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated page view itself as its key object, so a view
		// matches only its own key.
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		BrandDetailBean.BrandDetail brandDetail = brandDetailList.get(position);
		View imageLayout = inflater.inflate(R.layout.branddetail_item,
				container, false);

		// Left column is 150/200 of midviewwidth; with midviewwidth 1352 that is 1014. All three
		// columns take the full viewheight.
		RelativeLayout area1 = (RelativeLayout) imageLayout.findViewById(R.id.area_1);
		LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) area1.getLayoutParams();
		lp1.width = midviewwidth * 150 / 200;
		lp1.height = viewheight;

		RelativeLayout area2 = (RelativeLayout) imageLayout.findViewById(R.id.area_2);
		LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) area2.getLayoutParams();
		lp2.width = midviewwidth;
		lp2.height = viewheight;

		// Right column is 90/200 of midviewwidth: 1352 * 90 / 200 = 608.
		LinearLayout area3 = (LinearLayout) imageLayout.findViewById(R.id.area_3);
		LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) area3.getLayoutParams();
		lp3.width = midviewwidth * 90 / 200;
		lp3.height = viewheight;

		RelativeLayout relLayBrandDetailCat = (RelativeLayout) imageLayout.findViewById(R.id.relLayBrandDetailCat);
		RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) relLayBrandDetailCat.getLayoutParams();
		// The category tile is square, as wide as the left column.
		layoutParams1.width = midviewwidth * 150 / 200;
		layoutParams1.height = midviewwidth * 150 / 200;

		RelativeLayout linLayBrandDetailStory = (RelativeLayout) imageLayout.findViewById(R.id.linLayBrandDetailStory);
		RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)linLayBrandDetailStory.getLayoutParams();
		layoutParams2.width = midviewwidth * 150 / 200 ;
		// Keeps a 225:118 ratio, evaluated left to right in integer math: 1014 * 118 / 225 = 531.
		layoutParams2.height = midviewwidth * 150 / 200 * 118 / 225;

		LinearLayout linLayBrandTop = (LinearLayout) imageLayout.findViewById(R.id.linLayBrandTop);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linLayBrandTop.getLayoutParams();
		layoutParams.width = midviewwidth * 90 / 200;
		// Keeps a 135:126 ratio: 608 * 126 / 135 = 567.
		layoutParams.height = midviewwidth * 90 / 200 * 126 / 135;

		RelativeLayout relLayBrandDetailInfo = (RelativeLayout) imageLayout.findViewById(R.id.relLayBrandDetailInfo);

		// Each tag holds the page position, which onClick reads back to pick the brand.
		relLayBrandDetailCat.setTag(position);
		relLayBrandDetailCat.setOnClickListener(this);
		linLayBrandDetailStory.setTag(position);
		linLayBrandDetailStory.setOnClickListener(this);
		area2.setTag(position);
		area2.setOnClickListener(this);
		linLayBrandTop.setTag(position);
		linLayBrandTop.setOnClickListener(this);
		relLayBrandDetailInfo.setTag(position);
		relLayBrandDetailInfo.setOnClickListener(this);


		TextView tvSinaOpened = (TextView) imageLayout.findViewById(R.id.tvSinaOpened);
		ImageView ivBrandTop = (ImageView) imageLayout.findViewById(R.id.ivBrandTop);



		ImageView ivBrandDetailCat = (ImageView) imageLayout.findViewById(R.id.ivBrandDetailCat);
		RelativeLayout.LayoutParams layClass = (RelativeLayout.LayoutParams) ivBrandDetailCat
				.getLayoutParams();
		// The category image matches its square container exactly.
		layClass.width = midviewwidth * 150 / 200;
		layClass.height = midviewwidth * 150 / 200 ;

		ImageView ivBrandDetailNew = (ImageView) imageLayout.findViewById(R.id.ivBrandDetailNew);
		RelativeLayout.LayoutParams layNew = (RelativeLayout.LayoutParams) ivBrandDetailNew
				.getLayoutParams();
		// The new-product image fills the whole middle column.
		layNew.width = midviewwidth;
		layNew.height =viewheight;

		ImageView ivBrandDetailInfo = (ImageView) imageLayout.findViewById(R.id.ivBrandDetailInfo);
		RelativeLayout.LayoutParams layInfo = (RelativeLayout.LayoutParams) ivBrandDetailInfo
				.getLayoutParams();

		layInfo.width = midviewwidth * 90 / 200;
		// Keeps a 90:146 ratio: 608 * 146 / 90 = 986.
		layInfo.height = midviewwidth * 90 / 200*146/90;

		ImageView vh = (ImageView) imageLayout.findViewById(R.id.iv_logo);
		RelativeLayout.LayoutParams layInfo1 = (RelativeLayout.LayoutParams) vh.getLayoutParams();
		layInfo1.width = midviewwidth * 150 /200;
		// The logo keeps a 314:91 ratio over the left column width: 1014 * 91 / 314 = 293.
		layInfo1.height = layInfo1.width * 91 / 314;


		// The logo and label depend only on the page position, not on brandDetail.
		setbrandlogo(position, vh, tvSinaOpened,ivBrandTop);

		// The requested sizes 150x150, 200x240 and 90x146 follow the same ratios as the tiles they
		// fill.
		imageLoader.displayImage(Tools.dealImageUrl(brandDetail.productlist_img, 150, 150), ivBrandDetailCat, catOptions);
		imageLoader.displayImage(Tools.dealImageUrl(brandDetail.xinpin_img, 200, 240), ivBrandDetailNew, newOptions);
		imageLoader.displayImage(Tools.dealImageUrl(brandDetail.zixun_img, 90, 146), ivBrandDetailInfo, infoOptions);

		((ViewPager) container).addView(imageLayout, 0);
		return imageLayout;
	}

	/**
	 * Maps positions 0 to 12 to a fixed logo drawable and follow label. Positions 4, 10, 11 and 12
	 * get a not-yet-open label and a grey icon background, the same set that onClick treats as
	 * unavailable. Any other position keeps the views as inflated.
	 */
	private void setbrandlogo(int position, ImageView vh, TextView tvSinaOpened,ImageView ivBrandTop) {
		switch (position){
			case 0: {
				vh.setImageResource(R.drawable.fashion_brand_logo_01_s);
				tvSinaOpened.setText("关注爱慕");
			}
			break;
			case 1: {
				vh.setImageResource(R.drawable.fashion_brand_logo_02_s);
				tvSinaOpened.setText("关注爱慕先生");
			}
			break;
			case 2: {
				vh.setImageResource(R.drawable.fashion_brand_logo_03_s);
				tvSinaOpened.setText("关注爱慕儿童");
			}
			break;
			case 3: {
				vh.setImageResource(R.drawable.fashion_brand_logo_04_s);
				tvSinaOpened.setText("关注兰卡文");
			}
			break;
			case 4: {
				vh.setImageResource(R.drawable.fashion_brand_logo_05_s);
				tvSinaOpened.setText("暂未开通");
				ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			}
			break;
			case 5: {
				vh.setImageResource(R.drawable.fashion_brand_logo_06_s);
				tvSinaOpened.setText("关注慕澜");
			}
			break;
			case 6: {
				vh.setImageResource(R.drawable.fashion_brand_logo_07_s);
				tvSinaOpened.setText("关注爱美丽");
			}
			break;
			case 7: {
				vh.setImageResource(R.drawable.fashion_brand_logo_08_s);
				tvSinaOpened.setText("关注心爱");
			}
			break;
			case 8: {
				vh.setImageResource(R.drawable.fashion_brand_logo_09_s);
				tvSinaOpened.setText("关注宝迪威德");
			}
			break;
			case 9: {
				vh.setImageResource(R.drawable.fashion_brand_logo_10_s);
				tvSinaOpened.setText("关注皇锦");
			}
			break;
			case 10: {
				vh.setImageResource(R.drawable.fashion_brand_logo_11_s);
				tvSinaOpened.setText("暂未开通");
				ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			}
			break;
			case 11: {
				vh.setImageResource(R.drawable.fashion_brand_logo_12_s);
				tvSinaOpened.setText("暂未开通");
				ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			}
			break;
			case 12: {
				vh.setImageResource(R.drawable.fashion_brand_logo_13_s);
				tvSinaOpened.setText("暂未开通");
				ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			}
			break;

		}
	}

	/**
	 * Removes the page view that instantiateItem added, which is also the key object it returned.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * Dispatches on the id of the tapped tile, with its tag as the page position. Every path
	 * reports the click to analytics tracking once before leaving.
	 */
	@Override
	public void onClick(View view) {

		int tag = (int) view.getTag();
		int position=tag;
		BrandDetailBean.BrandDetail brandDetail=null;
		BrandPageBean.BrandsWall brandsWall = null;
		// With no list there is nothing to index, but the click is still tracked.
		if(brandDetailList == null){
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		brandDetail = brandDetailList.get(position);
		brandsWall = brandPageBean.brands_wall.get(position);
		switch (view.getId()) {
			case R.id.relLayBrandDetailCat:
				// A missing or blank wall id shows a toast. Otherwise the id and the detail's
				// background image go to the product list screen as extras.
				if (brandsWall == null || brandsWall.id==null||"".equals(brandsWall.id.trim())){
					Toast.makeText(activity, "暂无商品", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(activity, BrandProductListActivity.class);
					intent.putExtra("brandsid", brandsWall.id);
					intent.putExtra("backgroundurl", brandDetail.background_img);
					activity.startActivity(intent);
				}
				break;
			case R.id.linLayBrandDetailStory:
				// The story list is rebuilt before showTextView reads it at index tag.
				initBrandStorys();
				showTextView(tag);
				dialog.show();
				break;
			case R.id.area_2:
				// The trend screen receives the brand name and the page position.
				Intent intent = new Intent(activity, BrandTrendActivity.class);
				if (brandPageBean != null) {
					intent.putExtra("brandName", brandsWall.name);
					intent.putExtra("position", position);
				}
				this.activity.startActivity(intent);
				break;
			case R.id.linLayBrandTop:
				// Uses the same position set as setbrandlogo: tag 3 opens the social page screen
				// with position 3, while tag 11 shows the waiting toast. Positions above 12 are
				// only tracked.
				if (tag >= 0 && tag <= 9 && tag != 4) {
					intent = new Intent(activity, BrandSinaWeiboActivity.class);
					intent.putExtra("position", tag);
					activity.startActivity(intent);
				} else if (tag == 4 || (tag >= 10 && tag <= 12)) {
					Toast.makeText(activity, activity.getResources().getString(R.string.brand_wait), Toast.LENGTH_SHORT).show();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
				// Returns instead of breaking, so the shared tracking call below is not made a
				// second time.
				return;
			case R.id.relLayBrandDetailInfo:
				// The info screen receives only the brand name.
				intent = new Intent(activity, BrandInfoActivity.class);
				if (brandPageBean != null) {
					intent.putExtra("brandName", brandsWall.name);
				}
				activity.startActivity(intent);
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);

	}


	/**
	 * 根据不同的品牌展示不同的故事
	 * @param position
	 */
	private void showTextView(Integer position){

			// Each of the two text views is shown only when its string is non-null and hidden
			// otherwise. Because the dialog is shared, a view hidden for one brand must be made
			// visible again for the next.
			if(brandStorys.get(position).chinese!=null){
				tvBrandStoryChinese.setVisibility(View.VISIBLE);
				tvBrandStoryChinese.setText(brandStorys.get(position).chinese);
			}else {
				tvBrandStoryChinese.setVisibility(View.GONE);
			}
			if (brandStorys.get(position).info1!=null){
				tvBrandStoryInfo1.setVisibility(View.VISIBLE);
				tvBrandStoryInfo1.setText(brandStorys.get(position).info1);
			}else {
				tvBrandStoryInfo1.setVisibility(View.GONE);
			}
	}

	/**
	 * One dialog per adapter, created in initDialog, opened from the story tile and cancelled by
	 * its close button.
	 */
	Dialog dialog;

	ImageView btnBrandStoryClose;
	TextView tvBrandStoryTitle;
	TextView tvBrandStoryChinese;
	TextView tvBrandStoryInfo1;


	public void initDialog() {
		dialog = new Dialog(activity, R.style.NobackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_brand_story);

		btnBrandStoryClose = (ImageView) dialog
				.findViewById(R.id.btnBrandStoryClose);
		// Closing cancels the dialog and records the click for tracking.
		btnBrandStoryClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tvBrandStoryTitle = (TextView) dialog.findViewById(R.id.tvBrandStoryTitle);
		tvBrandStoryChinese = (TextView) dialog.findViewById(R.id.tvBrandStoryChinese);
		tvBrandStoryInfo1 = (TextView) dialog.findViewById(R.id.tvBrandStoryInfo1);

	}

	/**
	 * Stories indexed by pager position; stays null until the first story tap calls
	 * initBrandStorys.
	 */
	ArrayList<BrandStory> brandStorys;

	/**
	 * Builds a fresh list of seventeen stories from string resources on every call. The order of
	 * the add calls decides which story index n, and so page n, shows, so reordering them changes
	 * which page shows which story.
	 */
	private void initBrandStorys() {
		brandStorys = new ArrayList<BrandStory>();
		BrandStory brandStory1 = new BrandStory();
		brandStory1.chinese = activity.getResources().getString(
				R.string.aimer_story_chinese);
		brandStory1.info1 = activity.getResources().getString(
				R.string.aimer_story_info1);
		brandStorys.add(brandStory1);


		BrandStory brandStory3 = new BrandStory();
		brandStory3.chinese = activity.getResources().getString(R.string.aimermen_story_chinese);
		brandStory3.info1 = activity.getResources().getString(R.string.aimermen_story_info1);

		brandStorys.add(brandStory3);
		BrandStory brandStory5 = new BrandStory();
		brandStory5.chinese = activity.getResources().getString(R.string.aimerkid_story_chinese);
		brandStory5.info1 = activity.getResources().getString(R.string.aimerkid_story_info1);
		brandStorys.add(brandStory5);
		BrandStory brandStory7 = new BrandStory();
		brandStory7.chinese = activity.getResources().getString(R.string.aimerla_story_chinese);
		brandStory7.info1 = activity.getResources().getString(R.string.aimerla_story_info1);

		brandStorys.add(brandStory7);BrandStory brandStory9 = new BrandStory();
		brandStory9.chinese = activity.getResources().getString(R.string.aimerbechic_story_chiness);
		brandStory9.info1 = activity.getResources().getString(R.string.aimerbechic_story_info1);
		brandStorys.add(brandStory9);



		BrandStory brandStory11 = new BrandStory();
		brandStory11.chinese = activity.getResources().getString(R.string.aimermodemab_story_chinese);
		brandStory11.info1 = activity.getResources().getString(R.string.aimermodemab_story_info1);
		brandStorys.add(brandStory11);

		BrandStory brandStory13 = new BrandStory();
		brandStory13.chinese = activity.getResources().getString(R.string.aimerimi_story_chinese);
		brandStory13.info1 = activity.getResources().getString(R.string.aimerimi_story_info1);
		brandStorys.add(brandStory13);

		BrandStory brandStory15 = new BrandStory();
		brandStory15.chinese = activity.getResources().getString(R.string.aimerlove_story_chinese);
		brandStory15.info1 = activity.getResources().getString(R.string.aimerlove_story_info1);
		brandStorys.add(brandStory15);BrandStory brandStory16 = new BrandStory();
		brandStory16.chinese = activity.getResources().getString(R.string.aimerbody_story_chinese);
		brandStory16.info1 = activity.getResources().getString(R.string.aimerbody_story_info1);
		brandStorys.add(brandStory16);
		BrandStory brandStory17 = new BrandStory();
		brandStory17.chinese = activity.getResources().getString(R.string.aimeremperor_story_chinese);
		brandStory17.info1 = activity.getResources().getString(R.string.aimeremperor_story_info1);
		brandStorys.add(brandStory17);



		BrandStory brandStory18 = new BrandStory();
		brandStory18.chinese = activity.getResources().getString(R.string.aimerhome_story_chinese);
		brandStory18.info1 = activity.getResources().getString(R.string.aimerhome_story_info1);
		brandStorys.add(brandStory18);
		BrandStory brandStory19 = new BrandStory();
		brandStory19.chinese = activity.getResources().getString(R.string.aimersports_story_chinese);
		brandStory19.info1 = activity.getResources().getString(R.string.aimersports_story_info1);
		brandStorys.add(brandStory19);
		BrandStory brandStory20 = new BrandStory();
		brandStory20.chinese = activity.getResources().getString(R.string.aimerfamily_story_chinese);
		brandStory20.info1 = activity.getResources().getString(R.string.aimerfamily_story_info1);
		brandStorys.add(brandStory20);
		BrandStory brandStory21 = new BrandStory();
		brandStory21.chinese = activity.getResources().getString(R.string.aimerdingzhi_story_chinese);
		brandStory21.info1 = activity.getResources().getString(R.string.aimerdingzhi_story_info1);
		brandStorys.add(brandStory21);


		BrandStory brandStory22 = new BrandStory();
		brandStory22.chinese = activity.getResources().getString(R.string.niugefu_story_chinese);
		brandStory22.info1 = activity.getResources().getString(R.string.niugefu_story_info1);
		brandStorys.add(brandStory22);
		BrandStory brandStory23 = new BrandStory();
		brandStory23.chinese = activity.getResources().getString(R.string.um25_story_chinese);
		brandStory23.info1 = activity.getResources().getString(R.string.um25_story_info1);
		brandStorys.add(brandStory23);
		BrandStory brandStory24 = new BrandStory();
		brandStory24.chinese = activity.getResources().getString(R.string.ph15_story_chinese);
		brandStory24.info1 = activity.getResources().getString(R.string.ph15_story_info1);
		brandStorys.add(brandStory24);
	}




}
