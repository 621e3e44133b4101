/*
 * Supplies ViewPager pages for a list of Magazine.Magazineinfo, one page per entry.
 * instantiateItem inflates a page, loads its large picture through the shared ImageLoader, and
 * sets the title and main text. It then adds the page to the pager and returns the page view
 * itself as the key. isViewFromObject matches on that same view, and destroyItem removes it from
 * the pager.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.BrandStory;
import com.ixmenex.auto.bean.Magazine;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 杂志 viewpager 的适配器
 */
public class MagazineDetailAdapter extends PagerAdapter {

	private Activity activity;
	private LayoutInflater inflater;

	ImageLoader imageLoader;
	DisplayImageOptions options;

	List<Magazine.Magazineinfo> magazineinfoList;

	Dialog dialog;
	TextView tvBrandStoryInfo1, tvBrandStoryInfo2, tvBrandStoryInfo3, tvBrandStoryTitle, tvBrandStoryEnglish,
			tvBrandStoryChinese, tvBrandStoryLocation;
	ImageView btnBrandStoryClose;
	ArrayList<BrandStory> brandStorys;
	TextView tvBrandStoryTime;

	public MagazineDetailAdapter(BaseActivity activity, List<Magazine.Magazineinfo> magazineinfoList) {

		this.magazineinfoList = magazineinfoList;
		this.activity = activity;
		this.inflater = activity.getLayoutInflater();

		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk and decoded as RGB_565, with no placeholder
		// while they load.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return magazineinfoList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the page view, so equality between view and key
		// decides the match.
		return view.equals(object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final Magazine.Magazineinfo magazineinfo=magazineinfoList.get(position);

		// Inflating with attachToRoot false takes layout params from the container without
		// attaching the page; the addView call below attaches it at index 0.
		View view = inflater.inflate(R.layout.magazinedetail_item, container, false);

		ImageView ivMagazineBigPic = (ImageView) view.findViewById(R.id.ivMagazineBigPic);
		TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		TextView tvIntroduction = (TextView) view.findViewById(R.id.tvIntroduction);

		// The picture URL is built by Tools.dealImageUrl from the path with 348 and 181.
		imageLoader.displayImage(Tools.dealImageUrl(magazineinfo.img_path,348,181), ivMagazineBigPic, options);

		tvTitle.setText(magazineinfo.title_text);
		tvIntroduction.setText(magazineinfo.main_text);
		
		((ViewPager) container).addView(view, 0);

		// Returning the view means destroyItem later gets this same view as object and can remove
		// it from the pager.
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

}
