/*
 * Binds hot-product entries to fixed-size cards showing an image, name and price. Inflated rows
 * are reused through a ViewHolder kept in each row's tag. Images load through the shared
 * ImageLoader from a URL built by Tools.dealImageUrl, with a placeholder shown while loading and
 * when no picture is given.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductDetailHotListAdapter extends BaseAdapter {

	Context context;

	LayoutInflater inflater;

	List<Productinfo.Hotlist> hotlist;

	ImageLoader imageLoader;

	DisplayImageOptions options;

	public ProductDetailHotListAdapter(Context context,
			List<Productinfo.Hotlist> hotlist) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.hotlist = hotlist;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.pic_default_product_list_02)
			.build();
	}

	@Override
	public int getCount() {
		// Requires a non-null list; the null check in getView does not cover this call.
		return hotlist.size();

	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.productdetailshop_hotlist_item, null);
			holder.ivGoodPic = (ImageView) convertView
					.findViewById(R.id.ivGoodPic);
			holder.tv_productname = (TextView) convertView
					.findViewById(R.id.tv_productname);
			holder.tv_productprice = (TextView) convertView
					.findViewById(R.id.tv_productprice);
			holder.ll_textgroup = (LinearLayout) convertView.findViewById(R.id.ll_textgroup);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (hotlist != null) {
			Productinfo.Hotlist h = hotlist.get(position);
			
			// A null or empty pic falls back to the placeholder. Cancelling first stops an earlier
			// load on this recycled view from replacing it.
			if (h.pic != null && !"".equals(h.pic)) {
				imageLoader.displayImage(Tools.dealImageUrl(h.pic, 92, 119),
						holder.ivGoodPic, options);
			} else {
				imageLoader.cancelDisplayTask(holder.ivGoodPic);
				holder.ivGoodPic.setImageResource(R.drawable.pic_default_product_list_02);
			}
			
			
			holder.tv_productname.setText(h.productname);
			holder.tv_productprice.setText("¥"+h.price);
			
			// Widths are recomputed on every bind, splitting the screen minus 40dp of margins into
			// three columns. For example, screenWidth 1080 at density 3 gives (1080 - 120) / 3.0 =
			// 320 px.
			holder.ll_textgroup.getLayoutParams().width = (int) ((Constant.screenWidth-40*Constant.density)/3.0F);
			// The height derived just below uses integer arithmetic on this width: 320 * 163 / 127
			// = 52160 / 127, which truncates to 410 px.
			holder.ivGoodPic.getLayoutParams().width = (int) ((Constant.screenWidth-40*Constant.density)/3.0F);
			// 图片宽高比 127:163
			holder.ivGoodPic.getLayoutParams().height = holder.ivGoodPic.getLayoutParams().width * 163 / 127;
			
		}

		return convertView;
	}

	/**
	 * Caches one card's child views; it is created once per inflated row and retrieved from the
	 * tag on reuse.
	 */
	public class ViewHolder {
		// 产品图片
		ImageView ivGoodPic;
		//商品名称
		public TextView tv_productname;
		//商品价格
		public TextView tv_productprice;
		//整个TextGroup
		public LinearLayout ll_textgroup;
	}

}
