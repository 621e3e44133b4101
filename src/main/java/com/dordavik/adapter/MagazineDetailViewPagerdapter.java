/*
 * Builds the pages of a ViewPager magazine reader: one cover page from info_index, one page per
 * info_content entry, then a closing brand page from info_footer. instantiateItem chooses the
 * layout by position, inflates and fills it, and adds it to the pager. It returns that same view
 * as the page key, so isViewFromObject compares by identity and destroyItem removes that view.
 * Images go through the ImageLoader singleton with one options object built in the constructor.
 */
package com.dordavik.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.MagazineDetailBean;
import com.ixmenex.auto.tools.Tools;
import com.dordavik.BrandDetailNewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MagazineDetailViewPagerdapter extends PagerAdapter{
	private Activity activity;
	private LayoutInflater inflater;
	/**
	 * Cover data, read without a null check when page 0 is built, so it must be set whenever the
	 * pager can show the cover.
	 */
	private MagazineDetailBean.Info_index info_index;
	private List<MagazineDetailBean.Info_content> info_content;
	/**
	 * May be null; the footer page then loads no logo and its click only records the analytics
	 * event.
	 */
	private MagazineDetailBean.Info_footer info_footer;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public  MagazineDetailViewPagerdapter(BaseActivity activity,MagazineDetailBean.Info_index info_index,List<MagazineDetailBean.Info_content> info_content,MagazineDetailBean.Info_footer info_footer) {
		this.info_index = info_index;
		this.info_content = info_content;
		this.info_footer = info_footer;
		this.activity = activity;
		inflater = activity.getLayoutInflater();

		imageLoader = ImageLoader.getInstance();
		// Caches decoded bitmaps in memory and on disc and decodes them as RGB_565, which uses two
		// bytes per pixel instead of four.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
		options = builder.build();
	}

	@Override
	public int getCount() {
		// cover page + content pages + footer page
		return  info_content.size()+2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = null;
		// Page order: 0 is the cover, size()+1 is the footer, and everything between is content.
		// With 3 content items the count is 5, positions 1 to 3 map to content indexes 0 to 2, and
		// position 4 is the footer.
		if(position==0){
			view =inflater.inflate(R.layout.magazinedetailb_first, container, false);
			((ViewPager)container).addView(view,0);

			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			TextView tv_subtitle = (TextView) view.findViewById(R.id.tv_subtitle);
			TextView tv_introduction = (TextView) view.findViewById(R.id.tv_introduction);

			tv_title.setText(info_index.title);
			tv_subtitle.setText(info_index.synopsis_text);
			// Two full-width space characters are put before the introduction as a first-line
			// indent.
			tv_introduction.setText("　　"+info_index.content);
		}else if(position==info_content.size()+1){
			view = inflater.inflate(R.layout.magazinedetailb_end, container, false);
			ImageView iv_bottombrandpic = (ImageView) view.findViewById(R.id.iv_bottombrandpic);
			ImageView iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
			LinearLayout ll_bottomview = (LinearLayout) view.findViewById(R.id.ll_bottomview);
			// Opens BrandDetailNewActivity for the footer's brand, passing its name as the
			// "brandname" extra; the analytics click is recorded on both the null and non-null
			// paths.
			ll_bottomview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(info_footer == null)
					{
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					Intent intent = new Intent();
					intent.putExtra("brandname", info_footer.brand_name);
					intent.setClass(activity, BrandDetailNewActivity.class);
					activity.startActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			if(info_footer != null){
				imageLoader.displayImage(Tools.dealImageUrl(info_footer.img_path,135,95),iv_logo,options);
			}
			((ViewPager)container).addView(view,0);
		}else{
			// Content pages are offset by one because position 0 is the cover.
			MagazineDetailBean.Info_content file_info = info_content.get(position-1);
			view = inflater.inflate(R.layout.magazinedetailb_mid, container, false);
			((TextView) view.findViewById(R.id.tv_introduction)).setText(file_info.content);
			imageLoader.displayImage(file_info.img_path,(ImageView) view.findViewById(R.id.iv_magazinepic),options);
			((ViewPager)container).addView(view,0);
		}
		return  view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated view, so the key object and the page view are the
		// same instance.
		return view == object;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)object);
	}




}
