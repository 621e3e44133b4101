/*
 * Full-screen pager over a list of image URLs from the intent, with an indicator bitmap and an
 * optional delete button that hands the current index back to the caller. process reads the
 * extras, attaches the adapter, picks one fixed size for every photo from the "type" extra, then
 * keeps the indicator and the selected index in step with page changes. The inner adapter inflates
 * a page per position but loads an image only into the page that becomes primary, using the
 * layoutParams the activity computed. The pager lock state is saved in onSaveInstanceState and
 * restored at the end of process.
 */
package com.ixmenex.auto.aportraitactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

@SuppressLint("ResourceAsColor")
public class BigCommentPicsActivity extends BaseActivity
{
	/**
	 * 存放显示图片的组件的容器
	 */
	private RelativeLayout bigcommentpics_body;
	/**
	 * Assigned in createLinearBody; process relies on it already being set.
	 */
	private HackyViewPager bg_viewpager;

	private static final String ISLOCKED_ARG = "isLocked";

	private ImageView shownum;
	/**
	 * Index of the page on screen; starts from the "selected" extra and follows onPageSelected, so
	 * the delete button returns the current page.
	 */
	private int selected;

	private ArrayList<String> urls;
	private String type;// 区别发表评论和晒单显示图片
	private boolean isedit = false;
	/**
	 * Size applied to each PhotoView in setPrimaryItem; built in process after the adapter is
	 * attached.
	 */
	private LinearLayout.LayoutParams layoutParams;

	@Override
	protected void initialize()
	{

		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState)
	{
		super.process(savedInstanceState);
		selected = getIntent().getExtras().getInt("selected");
		type = getIntent().getExtras().getString("type");
		isedit = getIntent().getExtras().getBoolean("isedit");
		urls = (ArrayList<String>) getIntent().getSerializableExtra("urls");
		editHeader();
		// 加载评论图片
		CommentpicGallryAdapter byAreaAdapter = new CommentpicGallryAdapter(
			this,
			urls);
		bg_viewpager.setAdapter(byAreaAdapter);
		bg_viewpager.setCurrentItem(selected);
		if ("write".equals(type))
		{
			// For "write" the photo is a square as wide as the screen minus 20dp; with screenWidth
			// 1080 and density 3 this gives 1080 - 60 = 1020, so 1020 x 1020.
			int width = Constant.screenWidth - (int)(20 * Constant.density);
			int height = width;
			layoutParams = new LinearLayout.LayoutParams(
				width,
				height);
		}
		else if ("shai".equals(type))
		{

			int width = Constant.screenWidth - (int)(20 * Constant.density);
			// Keeps a 480:360 ratio: width 1020 gives 1020 * 360 / 480 = 765. Multiplying first
			// matters, as 360 / 480 alone is 0 in integer math.
			int height = width * 360 / 480;
			layoutParams = new LinearLayout.LayoutParams(
				width,
				height);
		}
		else
		{
			// Any other type, null included, falls back to the square size.
			int width = Constant.screenWidth - (int)(20 * Constant.density);
			int height = width;
			layoutParams = new LinearLayout.LayoutParams(
				width,
				height);
		}
		// The indicator is drawn only for a non-empty list; with null or empty URLs shownum is
		// never given a bitmap here.
		if (urls != null && urls.size() > 0)
		{
			// 这里没销毁，只是放到一张应，看后面有没有内存过大。
			Bitmap showbm = Tools.drawPoint(
				urls.size(),
				selected,
				BigCommentPicsActivity.this,
				R.drawable.banner_dot_white,
				R.drawable.banner_dot_red,
				10);
			shownum.setImageBitmap(showbm);
		}
		// 图片的选中状态位置的改变
		bg_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			public void onPageSelected(int position)
			{
				if (urls != null && urls.size() > 0)
				{
					// Updating selected here is what makes the delete result match the page on
					// screen.
					selected = position;
					Bitmap showbm = Tools.drawPoint(
						urls.size(),
						position,
						BigCommentPicsActivity.this,
						R.drawable.banner_dot_white,
						R.drawable.banner_dot_red,
						10);
					shownum.setImageBitmap(showbm);
				}
			}

			public void onPageScrollStateChanged(int state)
			{

			}
		});
		// 恢复 ViewPager 的锁定状态
		if (savedInstanceState != null)
		{
			// Defaults to false when the bundle holds no saved lock flag.
			boolean isLocked = savedInstanceState
				.getBoolean(ISLOCKED_ARG, false);
			bg_viewpager.setLocked(isLocked);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		// True whenever createLinearBody has run, since the field is already declared as
		// HackyViewPager.
		if (isViewPagerActive())
		{
			outState
				.putBoolean(ISLOCKED_ARG, bg_viewpager.isLocked());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void requestNetData()
	{

	}

	/**
	 * Pages are keyed by their own root view: instantiateItem returns the inflated view,
	 * isViewFromObject compares by identity and destroyItem removes that same view.
	 */
	public class CommentpicGallryAdapter extends PagerAdapter
	{
		private List<String> picurls;// 评论图片
		private LayoutInflater inflater;// 载入器
		// 图片加载工具类
		private ImageLoader imageLoader;
		private DisplayImageOptions options;
		private View convertView;

		public CommentpicGallryAdapter(Context context, List<String> picurls)
		{
			this.picurls = picurls;
			inflater = LayoutInflater.from(context);
			// 图片加载处理工具类
			imageLoader = ImageLoader.getInstance();
			// Images are cached in memory and on disc and decoded as RGB_565, 2 bytes per pixel
			// instead of 4 for ARGB_8888; a placeholder shows while loading.
			options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_bigpic)
				.build();

		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{

			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View)object);

		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{

			// Inflated without a parent, then added at index 0; convertView holds only the most
			// recent page.
			convertView = inflater.inflate(
				R.layout.bigpics_item,
				null);
			container.addView(convertView, 0);

			return convertView;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
			Object object)
		{
			super.setPrimaryItem(container, position, object);
			ViewGroup gallery = (ViewGroup)object;
			// Requires bigpics_item to contain a PhotoView with id iv_photo; if absent,
			// findViewById gives null and the next call throws.
			PhotoView imageview = (PhotoView)gallery
				.findViewById(R.id.iv_photo);
			imageview.setLayoutParams(layoutParams);
			// Loading happens only for the primary page and again on each setPrimaryItem call, so
			// neighbouring pages show only the inflated layout until they become primary.
			imageLoader.displayImage(
				picurls.get(position),
				imageview,
				options);

		}

		@Override
		public int getCount()
		{
			// Requires a non-null URL list; the page count is its size.
			return picurls.size();
		}

	}

	private boolean isViewPagerActive()
	{
		return (bg_viewpager != null && bg_viewpager instanceof HackyViewPager);
	}
	/**
	 * 编辑标题，如果有删除显示删除按钮。
	 * 
	 * @Title: editHeader 
	 */
	private void editHeader()
	{
		// Both views are looked up on the whole activity, not inside bigcommentpics_body.
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		Button btn_forgetpass = (Button)findViewById(R.id.btn_forgetpass);
		tv_title.setText("评论大图");
		if (isedit)
		{
			btn_forgetpass.setVisibility(View.VISIBLE);
			btn_forgetpass.setText("删除");
			btn_forgetpass.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.putExtra(
						"delposition",
						selected);
					// Result code 4444 carries the selected index under "delposition", and the
					// activity closes at once.
					setResult(4444, intent);
					finish();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		else
		{
			btn_forgetpass.setVisibility(View.GONE);
		}
	}
	@Override
	protected View createLinearBody()
	{
		// Inflated with a null parent; the pager and indicator are kept in fields for process.
		bigcommentpics_body = (RelativeLayout)getLayoutInflater()
			.inflate(
				R.layout.bigcommentpics_body,
				null);
		bg_viewpager = (HackyViewPager)bigcommentpics_body
			.findViewById(R.id.bg_viewpager);
		shownum = (ImageView)bigcommentpics_body.findViewById(R.id.shownum);
		return bigcommentpics_body;
	}
}
