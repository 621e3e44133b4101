/*
 * Shows one brand's page: a banner gallery with page dots, a logo that opens a story dialog, a
 * Weibo follow button, and two image tiles leading to new-product and product-list screens.
 * createScrollBody inflates and binds the views, and process sizes the gallery and attaches
 * listeners and the dialog. requestNetData posts the brand name. inflateContentViews receives the
 * parsed BrandDetailNewBean, stores it in brandDetailNewBean and fills the views. Every gallery
 * and body handler checks that field for null, so a click before data arrives only records the
 * analytics event.
 */
package com.dordavik;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.BrandSinaWeiboActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.ProductListShopActivity;
import com.ixmenex.auto.bean.BrandDetailNewBean;
import com.ixmenex.auto.bean.BrandStory;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.BrandDeatilNewParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.TypeArguTools;
import com.ixmenex.auto.view.MyGallery;
import com.dordavik.adapter.BrandDetailNewGalleryAdapter;
import com.dordavik.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 品牌馆新版
 * 
 */
public class BrandDetailNewActivity extends BaseActivity {

	/**
	 * Root of the inflated body layout; the other view fields are looked up inside it.
	 */
	private LinearLayout branddetailnew_body;

	/**
	 * Containers: rl_newbody and rl_productbody act as click targets, and rl_gallery wraps the
	 * gallery and is hidden when there are no banners.
	 */
	private RelativeLayout rl_newbody, rl_productbody, rl_gallery;

	private MyGallery gallery;

	/**
	 * my_point displays the dot strip bitmap from Tools.drawPoint; iv_logo opens the story dialog
	 * and ivBrandTop the Weibo screen.
	 */
	private ImageView iv_newimg, iv_productimg, ivBrandTop, iv_logo,my_point;

	private TextView tvSinaOpened;

	/**
	 * Null until inflateContentViews receives a BrandDetailNewBean; all click handlers read their
	 * data from it.
	 */
	private BrandDetailNewBean brandDetailNewBean;

	/**
	 * Configured in initialize with placeholder images; loads the two tile images in
	 * inflateContentViews.
	 */
	private BitmapUtils bitmapUtils;

	/**
	 * Built by initDialog and shown from the logo click handler.
	 */
	private Dialog dialog;
	
	/**
	 * Universal Image Loader options, used only for the brand logo in inflateContentViews.
	 */
	private DisplayImageOptions options;
	private ImageView btnBrandStoryClose;
	private TextView tvBrandStoryTitle, tvBrandStoryChinese, tvBrandStoryInfo1;
	/**
	 * Filled only by initBrandStorys and indexed by showTextView.
	 */
	private ArrayList<BrandStory> brandStorys;

	private TextView tv_title;

	/**
	 * Passed unchanged as the last argument of the data request.
	 */
	private static final int OFFSETX = 100;

	/**
	 * Set to the bean's type minus one and sent to NewProductActivity; the gallery listeners' own
	 * position parameter hides this field inside them.
	 */
	private int position = 0;
	/**
	 * Brand name from the launching Intent; may be null, in which case the request carries no
	 * brandName.
	 */
	private String brandname;

	@Override
	protected void initialize() {
		// Inherited screen flags for the base activity, set together with the brand name and image
		// setup.
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
		brandname = getIntent().getStringExtra("brandname");
		bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		// The same drawable serves as both loading and failure placeholder for the tile images.
		bitmapUtils.configDefaultLoadingImage(R.drawable.pic_default_home_modle);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.pic_default_home_modle);
		// RGB_565 stores two bytes per pixel instead of four for ARGB_8888, with no alpha channel.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    	options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// tv_title is looked up on the activity, not inside the body layout, unlike the other
		// views.
		tv_title = (TextView) findViewById(R.id.tv_title);

		// Gallery height is the screen width less 32 dp, scaled by 202/288. Example: width 1080
		// and density 3 give 1080 - 96 = 984, then 984 * 202 / 288 = 690 by integer division.
		// rl_gallery is assigned only in createScrollBody, so that method must already have run.
		rl_gallery.getLayoutParams().height = (int) (Constant.screenWidth - 32
				* Constant.density)
				* 202 / 288;

		// dolistener runs before initDialog, but the logo handler only reads dialog when clicked,
		// by which time it is built.
		dolistener();
		initDialog();
	}

	private void dolistener() {
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// With banners present, redraws the dot strip so the dot for the selected banner
				// is highlighted.
				if (brandDetailNewBean != null && brandDetailNewBean.home_banner != null && brandDetailNewBean.home_banner.size() > 0) {
					//控制底下点点的变化
					Bitmap dots = Tools.drawPoint(brandDetailNewBean.home_banner.size(), position
							% brandDetailNewBean.home_banner.size(), BrandDetailNewActivity.this, R.drawable.banner_dot_white,
							R.drawable.banner_dot_red, 10);
					// Tracking runs whether or not dots were redrawn.
					my_point.setImageBitmap(dots);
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
				// Without loaded banners, the click is only tracked.
				if (brandDetailNewBean == null || brandDetailNewBean.home_banner == null ||(brandDetailNewBean.home_banner.size()==0)){
					   SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				return;
				}
				// The modulo maps any gallery position onto a banner index; for example, position
				// 7 with 3 banners selects banner 1.
				String type = brandDetailNewBean.home_banner.get(position % brandDetailNewBean.home_banner.size()).type;
				String type_argu = brandDetailNewBean.home_banner.get(position % brandDetailNewBean.home_banner.size()).type_argu;
				String title = brandDetailNewBean.home_banner.get(position % brandDetailNewBean.home_banner.size()).title;
				// The banner's type, argument and title go to TypeArguTools.dohandle, which acts
				// on the click.
				TypeArguTools.getInstance(BrandDetailNewActivity.this).dohandle(type, type_argu, title);

			   SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		
		// 关注微博
		ivBrandTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each early return still records the click before leaving.
				if (brandDetailNewBean == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// A non-empty Weibo URL opens BrandSinaWeiboActivity with it as the "url" extra;
				// otherwise a toast from a string resource is shown.
				if (!TextUtils.isEmpty(brandDetailNewBean.weibo)) {
					Intent intent = new Intent(BrandDetailNewActivity.this, BrandSinaWeiboActivity.class);
					intent.putExtra("url", brandDetailNewBean.weibo);
					startActivity(intent);
				} else {
					Toast.makeText(BrandDetailNewActivity.this, getResources().getString(R.string.brand_wait), Toast.LENGTH_SHORT).show();
				}
				   SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 品牌故事
		iv_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The story dialog opens only when the bean has non-empty brand_story text, which
				// is put in tvBrandStoryInfo1; otherwise the click is only tracked.
				if (brandDetailNewBean != null && !TextUtils.isEmpty(brandDetailNewBean.brand_story)) {
					tvBrandStoryInfo1.setVisibility(View.VISIBLE);
					tvBrandStoryInfo1.setText(brandDetailNewBean.brand_story);
					dialog.show();
				}
				   SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 新品
		rl_newbody.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// New products need brand_zixun for the brand name; the position field travels
				// with it.
				if (brandDetailNewBean == null || brandDetailNewBean.brand_zixun==null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent intent = new Intent(BrandDetailNewActivity.this, NewProductActivity.class);
				intent.putExtra("brandName", brandDetailNewBean.brand_zixun.brand_name);
				intent.putExtra("position", position);
				startActivity(intent);
				   SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// 商品列表
		rl_productbody.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (brandDetailNewBean == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// Only an exactly empty params string shows the no-products toast; any other
				// value, null included, opens ProductListShopActivity with params and the alias as
				// title.
				if("".equals(brandDetailNewBean.brand_trend.params)){
					Toast.makeText(BrandDetailNewActivity.this, "暂无商品", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(BrandDetailNewActivity.this, ProductListShopActivity.class);
					intent.putExtra("params", brandDetailNewBean.brand_trend.params);
					intent.putExtra("title", brandDetailNewBean.alias);
					startActivity(intent);
				}
				   SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * Builds the story dialog once, with no title bar, and binds its views so later clicks only
	 * set text and show it.
	 */
	public void initDialog() {
		// 显示Dialog，用于品牌故事
		dialog = new Dialog(this, R.style.NobackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_brand_story);

		btnBrandStoryClose = (ImageView) dialog.findViewById(R.id.btnBrandStoryClose);
		btnBrandStoryClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel dismisses the dialog while keeping it, so the logo click can show it
				// again.
				dialog.cancel();
				   SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Title and Chinese text views are bound here; showTextView hides the Chinese one.
		tvBrandStoryTitle = (TextView) dialog.findViewById(R.id.tvBrandStoryTitle);
		tvBrandStoryChinese = (TextView) dialog.findViewById(R.id.tvBrandStoryChinese);
		tvBrandStoryInfo1 = (TextView) dialog.findViewById(R.id.tvBrandStoryInfo1);

	}

	/**
	 * Shows the info1 text of entry position from brandStorys, hiding the view when that text is
	 * empty.
	 */
	private void showTextView(Integer position) {
		// Out-of-range indexes return without changing the dialog; with 20 entries, 20 or -1 both
		// return.
		if (brandStorys.size() <= position || position < 0) {
			return;
		}
		tvBrandStoryChinese.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(brandStorys.get(position).info1)) {
			tvBrandStoryInfo1.setVisibility(View.VISIBLE);
			tvBrandStoryInfo1.setText(brandStorys.get(position).info1);
		} else {
			tvBrandStoryInfo1.setVisibility(View.GONE);
		}

	}

	private void initBrandStorys() {
		// Builds twenty BrandStory entries in fixed order, each from one pair of string resources,
		// so an entry's list index is the index showTextView expects.
		brandStorys = new ArrayList<BrandStory>();
		BrandStory brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimer_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimer_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimermen_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimermen_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimerkid_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimerkid_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimerla_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimerla_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimerbechic_story_chiness);
		brandStory.info1 = getResources().getString(R.string.aimerbechic_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimermodemab_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimermodemab_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimerimi_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimerimi_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimerlove_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimerlove_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimerbody_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimerbody_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimeremperor_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimeremperor_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimerhome_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimerhome_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimersports_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimersports_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimerfamily_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimerfamily_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.aimerdingzhi_story_chinese);
		brandStory.info1 = getResources().getString(R.string.aimerdingzhi_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.niugefu_story_chinese);
		brandStory.info1 = getResources().getString(R.string.niugefu_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.um25_story_chinese);
		brandStory.info1 = getResources().getString(R.string.um25_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.ph15_story_chinese);
		brandStory.info1 = getResources().getString(R.string.ph15_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.huxi_story_chinese);
		brandStory.info1 = getResources().getString(R.string.huxi_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.gongfang_story_chinese);
		brandStory.info1 = getResources().getString(R.string.gongfang_story_info1);
		brandStorys.add(brandStory);
		brandStory = new BrandStory();
		brandStory.chinese = getResources().getString(R.string.joura_story_chinese);
		brandStory.info1 = getResources().getString(R.string.joura_story_info1);
		brandStorys.add(brandStory);
	}

	@Override
	protected void requestNetData() {
		// Spaces are removed before sending; for example " A B " becomes "AB". trim then strips
		// remaining leading or trailing whitespace such as tabs.
		HashMap<String, String> params = new HashMap<String, String>();
		if(brandname!=null){
		params.put("brandName", brandname.replaceAll(" ", "").trim());
		}
		// The request is stored in the inherited mRequestTask; BrandDeatilNewParser turns the POST
		// response into the object later passed to inflateContentViews.
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, BrandDeatilNewParser.class, params, HttpType.BRANDDETAIL20, OFFSETX);
	}

	@Override
	public void inflateContentViews(Object object) {
		// Objects of any other type are ignored, leaving the page unchanged.
		if (object instanceof BrandDetailNewBean) {
			brandDetailNewBean = (BrandDetailNewBean) object;
			// The bean's type is one-based; type 3 gives position 2 for the new-product screen.
			position = brandDetailNewBean.type - 1;
			// A missing or empty alias falls back to the fixed heading text.
			if(brandDetailNewBean!=null&&brandDetailNewBean.alias!=null&&!"".equals(brandDetailNewBean.alias)){
				tv_title.setText(brandDetailNewBean.alias);
			}else{
			tv_title.setText("品牌馆");
			}
			imageLoader.displayImage(brandDetailNewBean.brand_pic, iv_logo, options);
			// The follow label and icon colour depend only on whether a Weibo URL is present.
			if(!TextUtils.isEmpty(brandDetailNewBean.weibo)){
				ivBrandTop.setBackgroundResource(R.drawable.sina00_icon);
				tvSinaOpened.setText("关注"+brandDetailNewBean.alias);
			}else {
				tvSinaOpened.setText("暂未开通");
				ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			}
			// gallery图片
			if (brandDetailNewBean.home_banner!=null&&brandDetailNewBean.home_banner.size()>0) {
				// The dot strip starts with the first dot highlighted, matching the gallery's
				// first item.
				Bitmap dots = Tools.drawPoint(brandDetailNewBean.home_banner.size(), 0, BrandDetailNewActivity.this, R.drawable.banner_dot_white,
						R.drawable.banner_dot_red, 10);
				my_point.setImageBitmap(dots);
				// The adapter is created only when banners exist; otherwise the gallery area is
				// hidden and no adapter is set.
				rl_gallery.setVisibility(View.VISIBLE);
				BrandDetailNewGalleryAdapter galleryadapter = new BrandDetailNewGalleryAdapter(this, brandDetailNewBean.home_banner);
				gallery.setAdapter(galleryadapter);
			} else {
				rl_gallery.setVisibility(View.GONE);
			}

			// Loads the brand_trend picture into the new-product tile, then resizes the view to
			// keep the bitmap's aspect ratio.
			bitmapUtils.display(iv_newimg, brandDetailNewBean.brand_trend.pic, new BitmapLoadCallBack<View>() {

				@Override
				public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
					// Nothing is done when the bitmap is null or the load fails.
					if (bitmap != null) {
						int bitmapwidth = bitmap.getWidth();
						int bitmapheigth = bitmap.getHeight();
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
						// Width is half of the screen less 44 dp of margins, and height follows
						// the bitmap's ratio. Example: width 1080 and density 3 give (1080 - 132)
						// / 2 = 474; an 600x800 bitmap then gets 474 * 800 / 600 = 632.
						layoutParams.width = (int) ((Constant.screenWidth - (22 + 22) * Constant.density) / 2);
						layoutParams.height = layoutParams.width * bitmapheigth / bitmapwidth;
						((ImageView) view).setImageBitmap(bitmap);
					}
				}

				@Override
				public void onLoadFailed(View view, String uri, Drawable drawable) {

				}
			});
			// The product tile uses brand_zixun's picture, or a null URI when brand_zixun is
			// absent.
			bitmapUtils.display(iv_productimg, brandDetailNewBean.brand_zixun == null ? null : brandDetailNewBean.brand_zixun.pic, new BitmapLoadCallBack<View>() {

				@Override
				public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
					if (bitmap != null) {
						int bitmapwidth = bitmap.getWidth();
						int bitmapheigth = bitmap.getHeight();
						RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
						// Same half-width sizing as the new-product tile, so both tiles share one
						// width.
						layoutParams.width = (int) ((Constant.screenWidth - (22 + 22) * Constant.density) / 2);
						layoutParams.height = layoutParams.width * bitmapheigth / bitmapwidth;
						((ImageView) view).setImageBitmap(bitmap);
					}
				}

				@Override
				public void onLoadFailed(View view, String uri, Drawable drawable) {

				}

			});
		}

	}

	/**
	 * Sets the follow label for a numeric brand index from 0 to 19. Only the unavailable cases
	 * switch the icon to grey; any other value leaves both views unchanged.
	 */
	private void setbrandlogo(int datatype, ImageView iv_logo, TextView tvSinaOpened, ImageView ivBrandTop) {
		// Cases 4 and 10 to 19 show the not-opened label with the grey icon; the rest show a
		// follow label and keep the current icon.
		switch (datatype) {
		case 0:
            tvSinaOpened.setText("关注爱慕");
			break;
		case 1:
            tvSinaOpened.setText("关注爱慕先生");
			break;
		case 2:
            tvSinaOpened.setText("关注爱慕儿童");
			break;
		case 3:
            tvSinaOpened.setText("关注兰卡文");
			break;
		case 4:
            tvSinaOpened.setText("暂未开通");
			ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			break;
		case 5:
            tvSinaOpened.setText("关注慕澜");
			break;
		case 6:
            tvSinaOpened.setText("关注爱美丽");
			break;
		case 7:
            tvSinaOpened.setText("关注心爱");
			break;
		case 8:
            tvSinaOpened.setText("关注宝迪威德");
			break;
		case 9:
            tvSinaOpened.setText("关注皇锦");
			break;
		case 10:
            tvSinaOpened.setText("暂未开通");
			ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			break;
		case 11:
			tvSinaOpened.setText("暂未开通");
			ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			break;
		case 12:
			tvSinaOpened.setText("暂未开通");
			ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			break;
		case 13:
			tvSinaOpened.setText("暂未开通");
			ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			break;
		case 14:
			tvSinaOpened.setText("暂未开通");
			ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			break;
		case 15:
			tvSinaOpened.setText("暂未开通");
			ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			break;
		case 16:
			tvSinaOpened.setText("暂未开通");
			ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			break;
		case 17:
			tvSinaOpened.setText("暂未开通");
			ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			break;
		case 18:
			tvSinaOpened.setText("暂未开通");
			ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			break;
		case 19:
			tvSinaOpened.setText("暂未开通");
			ivBrandTop.setBackgroundResource(R.drawable.sina00_icon_gray);
			break;
		}
	}

	@Override
	protected void onStop() {
		// Only delegates to the base lifecycle.
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected View createScrollBody() {
		// Inflates with a null parent, so the root's layout_ attributes are not turned into
		// LayoutParams here; the base activity places the returned view.
		branddetailnew_body = (LinearLayout) getLayoutInflater().inflate(R.layout.branddetailnew_body, null);
		rl_newbody = (RelativeLayout) branddetailnew_body.findViewById(R.id.rl_newbody);
		rl_productbody = (RelativeLayout) branddetailnew_body.findViewById(R.id.rl_productbody);
		// 图片
		gallery = (MyGallery) branddetailnew_body.findViewById(R.id.gallery);
		// Every view field used by process, the listeners and inflateContentViews is bound here,
		// so this must run before any of them.
		rl_gallery = (RelativeLayout) branddetailnew_body.findViewById(R.id.rl_gallery);
		iv_newimg = (ImageView) branddetailnew_body.findViewById(R.id.iv_newimg);
		iv_productimg = (ImageView) branddetailnew_body.findViewById(R.id.iv_productimg);
		ivBrandTop = (ImageView) branddetailnew_body.findViewById(R.id.ivBrandTop);
		iv_logo = (ImageView) branddetailnew_body.findViewById(R.id.iv_logo);
		tvSinaOpened = (TextView) branddetailnew_body.findViewById(R.id.tvSinaOpened);
		// The dot strip view stays empty until banners arrive.
		my_point=(ImageView) branddetailnew_body.findViewById(R.id.my_point);
		return branddetailnew_body;
	}
}
