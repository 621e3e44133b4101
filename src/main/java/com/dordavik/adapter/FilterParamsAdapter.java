/*
 * Builds the grid cells for one filter group. getCount caps the list at COLLAPSED_COUNT unless
 * showAll is set. In a brand group, items that have an image show it; every other item shows its
 * name. Selected items get a thicker red border and red text, while the others get a thin grey
 * border. The setters only change fields, so the grid reflects them only after the adapter is
 * notified or the grid redraws.
 */
package com.dordavik.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ProductBrand;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 筛选页一组条件的格子。收起时只显示第一行 (COLLAPSED_COUNT 个), 展开显示全部;
 * 选中的条件 (isselect) 用红框红字标出。品牌组有图片时显示品牌图片, 否则显示名称。
 */
public class FilterParamsAdapter extends BaseAdapter {

	/** 收起时显示的个数, 即一行的格子数 */
	private static final int COLLAPSED_COUNT = 3;

	Context con;
	List<ProductBrand.Item> itemsList;
	private boolean showAll;
	private boolean isbrand;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public FilterParamsAdapter(Context con, List<ProductBrand.Item> itemsList) {
		this.con = con;
		this.itemsList = itemsList;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_brand)
				.showImageOnFail(R.drawable.pic_default_brand)
				.build();
	}

	/**
	 * Does not notify observers itself.
	 */
	public void setShowAll(boolean showAll) {
		this.showAll = showAll;
	}

	public void setIsbrand(boolean isbrand) {
		this.isbrand = isbrand;
	}

	@Override
	public int getCount() {
		if (itemsList == null) {
			return 0;
		}
		if (showAll) {
			return itemsList.size();
		}
		// Example: 5 items collapsed gives 3 cells, and 2 items gives 2.
		return Math.min(COLLAPSED_COUNT, itemsList.size());
	}

	@Override
	public Object getItem(int position) {
		return itemsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Screen density scales the selected border width.
		float density = con.getResources().getDisplayMetrics().density;
		if (convertView == null) {
			convertView = LayoutInflater.from(con).inflate(R.layout.filterparams_item, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProductBrand.Item item = itemsList.get(position);
		// A brand item without an image falls back to its name.
		if (isbrand && !TextUtils.isEmpty(item.img)) {
			holder.iv_img.setVisibility(View.VISIBLE);
			holder.tv_name.setVisibility(View.GONE);
			imageLoader.displayImage(item.img, holder.iv_img, options);
		} else {
			holder.iv_img.setVisibility(View.GONE);
			holder.tv_name.setVisibility(View.VISIBLE);
			holder.tv_name.setText(item.name);
		}
		// This is the border colour; text uses red when selected, but #333333 rather than the grey
		// border colour otherwise.
		int color = item.isselect ? Color.parseColor("#C80F3C") : Color.parseColor("#999999");
		holder.tv_name.setTextColor(item.isselect ? color : Color.parseColor("#333333"));
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.WHITE);
		// Selected gets 2dp, e.g. 6 px at density 3, while unselected uses a fixed 1 px whatever
		// the density.
		border.setStroke(item.isselect ? (int) (2 * density) : 1, color);
		// A new drawable on every bind keeps a recycled cell from keeping the previous item's
		// border.
		convertView.setBackgroundDrawable(border);
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
		ImageView iv_img;
	}
}
