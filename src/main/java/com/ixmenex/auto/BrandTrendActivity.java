/*
 * Requests the trend items for a brand name and shows them as a two-column waterfall. Columns are
 * filled 10 items at a time each time the scroll view reaches the bottom. Each item goes into
 * whichever column is currently shorter, tracked in length1 and length2. Its height is scaled from
 * the item's width and height strings to the column width. The left column opens with a brand logo
 * chosen by the intent's position, and tapping an image opens BrandTrendBigPicActivity.
 * requestNetData reads brandName, which process sets from the intent, and process reads
 * brandtrend_body from createLinearBody.
 */
package com.ixmenex.auto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmenex.auto.bean.BrandTrend;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.BrandTrendParser;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.view.LazyScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandTrendActivity extends BaseActivity {
	private int column_count = 2; // 显示的列数
	/**
	 * Items per page passed to AddItemToContainer, not a total page count.
	 */
	private int page_count = 10; // 每次加载的多少条数据
	/**
	 * Zero-based page index. onBottom pre-increments it before loading.
	 */
	private int current_page = 0; // 当前所在页码

	private LazyScrollView waterfall_scroll;
	private LinearLayout waterfall_container;
	private ArrayList<LinearLayout> waterfall_items;
	private List<ImageView> images;
	private int itemLeftWidth; // 列表的左边item宽度
	private int itemRightWidth; // 列表的右边item宽度
	/**
	 * Converts the dp margins used for columns and spacing into pixels.
	 */
	float density;
	private int viewWidth; // 该活动总宽度
	ImageView ivMainBg;
	/**
	 * Kept parallel to chaoliuxinpin_infoList: AddImage and the click handlers read both lists
	 * with the same index.
	 */
	List<String> imgUrls; // 保存图片URL
	// 根据品牌名 获取品牌潮流新品列表
	private String brandName;
	// 当前是第几个item
	int myPotion;
	// logo 图片的宽和高
	private final static int logo_width = 314;
	/**
	 * The logo's 314x91 ratio scales its height to the column width. A 330 px column gives
	 * 330*91/314 = 95 px after integer division.
	 */
	private final static int logo_height = 91;
	DisplayImageOptions options;
	DisplayImageOptions options1;
	// 两列当前长度 用来判断
	private int length1 = 0;
	/**
	 * Running pixel heights of the left and right columns, including the 10 dp spacing after each
	 * image. A tie places the item in the left column.
	 */
	private int length2 = 0;
	// 该类对应JSON解析
	private BrandTrend brandTrend;
	// 该控件为 left 页面 向左的按钮
	private ImageView btnBrandTrendBack;
	// 该页面的 body 界面
	private View brandtrend_body;
	// 左边列表中的 item 数据
	List<BrandTrend.ChaoliuxinpinInfo> news1 = new ArrayList<BrandTrend.ChaoliuxinpinInfo>();
	// 右边列表中的 item 数据
	List<BrandTrend.ChaoliuxinpinInfo> news2 = new ArrayList<BrandTrend.ChaoliuxinpinInfo>();
	// 当前正在添加的 image
	private ImageView imageView;
	// 品牌对应的logo 图片
	int[] logos = { R.drawable.fashion_brand_logo_01_s, R.drawable.fashion_brand_logo_02_s, R.drawable.fashion_brand_logo_03_s,
			R.drawable.fashion_brand_logo_04_s, R.drawable.fashion_brand_logo_05_s, R.drawable.fashion_brand_logo_06_s,
			R.drawable.fashion_brand_logo_07_s, R.drawable.fashion_brand_logo_08_s, R.drawable.fashion_brand_logo_09_s,
			R.drawable.fashion_brand_logo_10_s, R.drawable.fashion_brand_logo_11_s, R.drawable.fashion_brand_logo_12_s,
			R.drawable.fashion_brand_logo_13_s, R.drawable.fashion_brand_logo_14_s, R.drawable.fashion_brand_logo_15_s,
			R.drawable.fashion_brand_logo_16_s, R.drawable.fashion_brand_logo_17_s };
	// 左边列展示logo标志
	private Boolean isLogo = true;

	@Override
	protected void initialize() {
		mHideInfoBar = true; // 不需要广告栏
		mHideTitleBar = true;
		mHasTitle = false; // 不是标题子栏
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true; // 显示内容
		isShowLoadingPage = false; // 不显示进入的loading

	}

	@Override
	protected void requestNetData() {
		// The request is keyed by brand name only, with no paging; all items arrive at once and
		// paging is done locally.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("brandName", brandName);
		mRequestTask = new DataRequestTask(BrandTrendActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, BrandTrendParser.class, params,
				HttpType.BRANDTREND);
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);

		// Climbs three parents from the body to reach the view holding ivMainBg, which later shows
		// the brand background.
		ViewGroup vg = (ViewGroup) ((ViewGroup) brandtrend_body.getParent().getParent()).getParent();
		ivMainBg = (ImageView) vg.findViewById(R.id.ivMainBg);
		density = Tools.getDisplayMetrics(BrandTrendActivity.this).density;
		// Subtracts the 30 dp of column margins (10+5 on the left, 5+10 on the right). With a 720
		// px screen at density 2 this gives 660, and 330 per column.
		viewWidth = (int) (Constant.screenWidth - 30 * density);
		itemLeftWidth = viewWidth * 1 / 2;
		itemRightWidth = viewWidth * 1 / 2;

		Intent intent = getIntent();
		brandName = intent.getStringExtra("brandName"); // 获取品牌名
		// Indexes logos, which has 17 entries, so AddImage needs a value from 0 to 16.
		myPotion = intent.getIntExtra("position", 0); // 获取品牌位置
		imgUrls = new ArrayList<String>();
		images = new ArrayList<ImageView>();
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder() //
				.cacheInMemory(true) //
				.cacheOnDisc(true) //
				.bitmapConfig(Bitmap.Config.RGB_565) //
				.build();
		// Same caching as options, plus the toubg placeholder while an item loads. The background
		// uses options without a placeholder.
		options1 = new DisplayImageOptions.Builder() //
				.cacheInMemory(true) //
				.cacheOnDisc(true) //
				.bitmapConfig(Bitmap.Config.RGB_565) //
				.showImageOnLoading(R.drawable.toubg) //
				.build();
		// 添加监听 waterfall 滚动到底部后自动加载数据
		doListener();

	}

	/**
	 * 
	 * @方法说明: 将新的数据填充 container
	 */
	private void AddItemToContainer(int pageindex, int pagecount) {
		// Covers indexes from pageindex*pagecount up to (pageindex+1)*pagecount, cut off at
		// imagecount. With 10 per page and 25 items, page 1 is 10..19 and page 2 is 20..24. Page 3
		// adds nothing, so later onBottom calls add no views.
		int imagecount = imgUrls.size();
		images.clear(); // 每次添加时 都清空一次 images 重新装载
		// 设置第一个添加logo
		if (pageindex == 0) {
			// The logo goes only on the first page, at the top of the left column.
			AddImage(0, -1);
		}
		for (int i = pageindex * pagecount; i < (pageindex + 1) * pagecount && i < imagecount; i++) {
			// AddImage divides by the parsed width, so a width that parses to 0 skips the item and
			// it never appears.
			if (getIntByString(brandTrend.chaoliuxinpin_infoList.get(i).width) == 0) {
				continue;
			}
			// 从 列表长度 小 选择
			if (length1 > length2) {
				AddImage(1, i);
			} else {
				AddImage(0, i);

			}
			LogPrinter.debugInfo("brandTread", "i:" + i + "pageindex * pagecount:" + (pageindex * pagecount) + "pagecount * (pageindex + 1):"
					+ ((pageindex + 1) * pagecount) + "imagecount:" + imagecount);
		}

	}

	/**
	 * 
	 * @方法说明: 获取字符串转int
	 */
	private int getIntByString(String str) {
		// Empty or non-numeric input gives 0. AddImage divides by the parsed width, so
		// AddItemToContainer skips items whose width parses to 0.
		try {
			if (TextUtils.isEmpty(str)) {
				return 0;
			}
			return Integer.parseInt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 
	 * @方法说明: 创建瀑布流的各列并加载当前页
	 */
	private void initView() {

		waterfall_scroll.getView();

		// Clears earlier columns so a new result rebuilds the waterfall instead of appending to
		// it.
		waterfall_container.removeAllViews(); // 移除所有整个 container 的所有
												// item
		// 新数据需要重新 创建整个 容器长度
		waterfall_items = new ArrayList<LinearLayout>(); // waterfall_items存储
															// container
		// 设置 item
		LinearLayout.LayoutParams params;
		// Builds column_count columns of half the view width. The left one gets 10/5 dp side
		// margins and the right one 5/10 dp, matching the 30 dp taken off in process.
		for (int i = 0; i < column_count; i++) {
			LinearLayout itemLayout = new LinearLayout(BrandTrendActivity.this);
			if (i == 0) {
				params = new LinearLayout.LayoutParams(itemLeftWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = (int) (10 * density);
				params.rightMargin = (int) (5 * density);
				params.topMargin = (int) (10 * density);
				params.bottomMargin = (int) (10 * density);
			} else {
				params = new LinearLayout.LayoutParams(itemRightWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = (int) (5 * density);
				params.rightMargin = (int) (10 * density);
				params.topMargin = (int) (10 * density);
				params.bottomMargin = (int) (10 * density);
			}

			itemLayout.setOrientation(LinearLayout.VERTICAL); // 垂直排序
			itemLayout.setLayoutParams(params);
			waterfall_items.add(itemLayout); // 将每个column加入waterfall
			waterfall_container.addView(itemLayout); // 加入container
		}
		// Loads the first page, since inflateContentViews has just set current_page to 0.
		AddItemToContainer(current_page, page_count);

	}

	/**
	 * 
	 * @方法说明: 向相应item 添加 view
	 */
	private void AddImage(int column, final int i) {
		imageView = new ImageView(BrandTrendActivity.this);
		BrandTrend.ChaoliuxinpinInfo news = null;
		// An index of -1 means the logo slot, which has no data item and is not recorded in news1
		// or news2.
		if (i != -1) {
			news = brandTrend.chaoliuxinpin_infoList.get(i);
			if (column == 0) {
				news1.add(brandTrend.chaoliuxinpin_infoList.get(i));
			} else {
				news2.add(brandTrend.chaoliuxinpin_infoList.get(i));
			}
		}
		LinearLayout.LayoutParams params;
		if (column == 0) {
			if (i == -1) {
				imageView.setImageResource(logos[myPotion]);
				params = new LinearLayout.LayoutParams(itemLeftWidth, (itemLeftWidth * logo_height / logo_width));
				// Assigned rather than added, so the logo starts the left column's height.
				length1 = itemLeftWidth * logo_height / logo_width + (int) (10 * density);
				System.out.println("===> this is logo");
			} else {
				// Scales the item to the column width. For width "600", height "900" and a 330 px
				// column, the height is 900*330/600 = 495 px.
				params = new LinearLayout.LayoutParams(itemLeftWidth, getIntByString(news.height) * itemLeftWidth / getIntByString(news.width));
				String full_imgurl = imgUrls.get(i);
				// Requests the image at the same size as the box it will fill.
				imageLoader.displayImage(
						Tools.dealImageUrl(full_imgurl, itemLeftWidth, getIntByString(news.height) * itemLeftWidth / getIntByString(news.width)),
						imageView, options1);
				length1 += itemLeftWidth * getIntByString(news.height) / getIntByString(news.width) + (int) (10 * density);

				// The handler reads both lists with the final index i captured when the view was
				// created.
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(BrandTrendActivity.this, BrandTrendBigPicActivity.class);
						intent.putExtra("trendid", brandTrend.chaoliuxinpin_infoList.get(i).product_id);
						intent.putExtra("imgwidth", brandTrend.chaoliuxinpin_infoList.get(i).width);
						intent.putExtra("imgheight", brandTrend.chaoliuxinpin_infoList.get(i).height);
						intent.putExtra("trendimg", imgUrls.get(i));
						startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		} else {
			// Only AddItemToContainer calls this with column 1, and always with a real index, so
			// news is set here.
			params = new LinearLayout.LayoutParams(itemRightWidth, getIntByString(news.height) * itemRightWidth / getIntByString(news.width));
			String full_imgurl = imgUrls.get(i);

			imageLoader.displayImage(
					Tools.dealImageUrl(full_imgurl, itemRightWidth, getIntByString(news.height) * itemRightWidth / getIntByString(news.width)),
					imageView, options1);

			length2 += itemRightWidth * getIntByString(news.height) / getIntByString(news.width) + (int) (10 * density);

			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(BrandTrendActivity.this, BrandTrendBigPicActivity.class);
					intent.putExtra("trendid", brandTrend.chaoliuxinpin_infoList.get(i).product_id);
					intent.putExtra("imgwidth", brandTrend.chaoliuxinpin_infoList.get(i).width);
					intent.putExtra("imgheight", brandTrend.chaoliuxinpin_infoList.get(i).height);
					intent.putExtra("trendimg", imgUrls.get(i));
					startActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			images.add(imageView);
		}
		// Stretches the image to the computed box, which already follows the item's own aspect
		// ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		params.bottomMargin = (int) (10 * density);

		imageView.setLayoutParams(params);
		// The column index picks the layout created in initView, so initView must have run before
		// any AddImage call.
		waterfall_items.get(column).addView(imageView);

	}

	/**
	 * 
	 * @方法说明: 监听滚动 当滚动到最后一个item的后面 自动加载新的数据
	 */
	private void doListener() {
		waterfall_scroll.setOnScrollListener(new LazyScrollView.OnScrollListener() {

			@Override
			public void onTop() {

			}

			@Override
			public void onScroll() {

			}

			// 在底部初，加载新的数据
			@Override
			public void onBottom() {
				// Advances the page and appends its items. Once past the last item, each call only
				// increments current_page.
				AddItemToContainer(++current_page, page_count);
			}

			@Override
			public void onAutoScroll() {

			}
		});

	}

	@Override
	protected View createLinearBody() {
		brandtrend_body = getLayoutInflater().inflate(R.layout.brandtrend_body, null);
		// 回退
		btnBrandTrendBack = (ImageView) brandtrend_body.findViewById(R.id.btnBrandTrendBack);
		btnBrandTrendBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		waterfall_scroll = (LazyScrollView) brandtrend_body.findViewById(R.id.waterfall_scroll);
		waterfall_container = (LinearLayout) brandtrend_body.findViewById(R.id.waterfall_container);

		return brandtrend_body;
	}

	@Override
	public void inflateContentViews(Object result) {
		if (result instanceof BrandTrend) {
			brandTrend = (BrandTrend) result;

			// A missing or empty list shows the dialog and leaves the current waterfall unchanged.
			if (brandTrend.chaoliuxinpin_infoList != null && brandTrend.chaoliuxinpin_infoList.size() > 0) {
				// 设置背景
                imageLoader.displayImage(Tools.dealImageUrl(brandTrend.background, 480, 320), ivMainBg, options);

				// Rebuilt from img_path in list order so imgUrls stays index-aligned with the
				// items.
				imgUrls.clear();

				for (int i = 0; i < brandTrend.chaoliuxinpin_infoList.size(); i++) {
					imgUrls.add(brandTrend.chaoliuxinpin_infoList.get(i).img_path);
				}

				// Restarts paging and rebuilds the columns for the new result.
				current_page = 0;
				initView();
			} else {
				alertdialog(); // 弹出一个alert 对话框 然后返回
			}
		}
	}

	/**
	 * 
	 * @方法说明: 数据为空，返回上一级界面
	 */
	private void alertdialog() {
		// The only button finishes the activity when the brand has no trend items.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish(); // 点击确定 返回上一级列表
				SensorsDataAutoTrackHelper.trackDialog(dialog, which);
			}
		});
		builder.setTitle("此品牌暂未上新， 敬请期待");
		builder.create().show();
	}
}
