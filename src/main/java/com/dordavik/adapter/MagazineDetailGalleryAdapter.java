/*
 * Pages a magazine article inside a Gallery: an intro page from info_index, one middle page per
 * info_content entry, and an end page for the footer brand. getCount and getView share one index
 * scheme. Position 0 is the intro, positions 1 to n map to info_content at position - 1, and n + 1
 * is the end page. The end page is counted only when the footer exists with a non-empty
 * brand_name. Every page is inflated fresh and given a Gallery width of the screen minus 40 dp.
 */
package com.dordavik.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.MagazineDetailBean;
import com.ixmenex.auto.constants.Constant;
import com.bumptech.glide.Glide;
import com.dordavik.MagazineDetailBActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MagazineDetailGalleryAdapter extends BaseAdapter {

	Activity con;
	private MagazineDetailBActivity.GoBrandListener goBrandListener;
	private List<MagazineDetailBean.Info_content> info_content;
	private MagazineDetailBean.Info_footer info_footer;
	private MagazineDetailBean.Info_index info_index;
	LayoutInflater inflater;

	ImageLoader imageLoader;
	DisplayImageOptions options;

	public MagazineDetailGalleryAdapter(Activity con,
			MagazineDetailBean.Info_index info_index,
			List<MagazineDetailBean.Info_content> info_content,
			MagazineDetailBean.Info_footer info_footer,
			MagazineDetailBActivity.GoBrandListener goBrandListener) {
		this.con = con;
		this.info_index = info_index;
		this.info_content = info_content;
		this.info_footer = info_footer;
		this.goBrandListener = goBrandListener;
		inflater = LayoutInflater.from(con);

		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// Example: with three content entries the count is 5 when the footer has a brand name and
		// 4 otherwise, so in the second case position 4, the end page, is never requested.
		if (info_footer!=null&&!"".equals(info_footer.brand_name)) {
			return info_content.size() + 2;
		}
		else {
			return info_content.size() + 1;
		}
		
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder holder;

	static class ViewHolder {
		public ImageView iv_brandgallery;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Any convertView passed in is replaced, so recycling never hands a page of one layout to
		// another page type.
		if (position == 0) {
			convertView = inflater
					.inflate(R.layout.magazinedetailb_first, parent, false);
			convertView.setLayoutParams(new Gallery.LayoutParams(
					(int) (Constant.screenWidth - 40 * Constant.density),
					ViewGroup.LayoutParams.MATCH_PARENT));

			TextView tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			TextView tv_subtitle = (TextView) convertView
					.findViewById(R.id.tv_subtitle);
			TextView tv_introduction = (TextView) convertView
					.findViewById(R.id.tv_introduction);

			if (info_index != null) {
				tv_title.setText(info_index.title);
				tv_subtitle.setText(info_index.synopsis_text);
				// Two full-width spaces are prepended to indent the first line of the intro text.
				tv_introduction.setText("　　" + info_index.content);

			}

		} else if (position == info_content.size() + 1) {
			// The end page is only reached when getCount added it, which needs a non-null
			// info_footer, so the img_path read below depends on that count.
			convertView = inflater.inflate(R.layout.magazinedetailb_end, parent,
					false);
			convertView.setLayoutParams(new Gallery.LayoutParams(
					(int) (Constant.screenWidth - 40 * Constant.density),
					ViewGroup.LayoutParams.MATCH_PARENT));

			ImageView iv_logo = (ImageView) convertView
					.findViewById(R.id.iv_logo);

			LinearLayout ll_bottomview = (LinearLayout) convertView
					.findViewById(R.id.ll_bottomview);

			// The click checks for a null footer before passing brand_name to the listener, then
			// reports the tap to SensorsDataAutoTrackHelper.
			ll_bottomview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (info_footer != null) {
						goBrandListener.goBrand(info_footer.brand_name);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			imageLoader.displayImage(info_footer.img_path, iv_logo, options);
		} else {

			MagazineDetailBean.Info_content datacontent = info_content
					.get(position - 1);
			convertView = inflater.inflate(R.layout.magazinedetailb_mid,
					parent, false);

			LinearLayout ll_midbodygroup = (LinearLayout) convertView
					.findViewById(R.id.ll_midbodygroup);

			ImageView iv_magazinepic = (ImageView) convertView
					.findViewById(R.id.iv_magazinepic);

			// The text group is hidden for entries with null or empty content, leaving only the
			// picture.
			if (datacontent.content != null && !"".equals(datacontent.content)) {
				ll_midbodygroup.setVisibility(View.VISIBLE);
			} else {
				ll_midbodygroup.setVisibility(View.GONE);
			}

			TextView tv_introduction = (TextView) convertView
					.findViewById(R.id.tv_introduction);
			tv_introduction.setText(datacontent.content);

			convertView.setLayoutParams(new Gallery.LayoutParams(
					(int) (Constant.screenWidth - 40 * Constant.density),
					ViewGroup.LayoutParams.MATCH_PARENT));

			// The cast requires the picture's parent in magazinedetailb_mid to be a
			// RelativeLayout.
			android.widget.RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_magazinepic
					.getLayoutParams();

			// The picture takes the page width at a 792:550 ratio. With screenWidth 1080 and
			// density 3 that is 960 wide and 960 * 792 / 550, truncated to 1382, tall.
			layoutParams.width = (int) (Constant.screenWidth - 40
					* Constant.density);
			layoutParams.height = layoutParams.width * 792 / 550;

			Glide.with(con).load(datacontent.img_path)
					.placeholder(R.drawable.pic_default_product_list)
					.into(iv_magazinepic);
		}

		return convertView;
	}

}
