/*
 * Lists gift-package goods, each row showing a product image, name and current price. A
 * struck-through market price is added when it differs from the current price. Rows are recycled
 * through a ViewHolder kept as the row's tag, and the image URL, name, price and market price are
 * each null-checked before use.
 */
package com.dordavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.GiftPackage20Bean;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GiftPackageAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context con;
	public ViewHolder holder;
	GiftPackage20Bean.Good good;
	ArrayList<GiftPackage20Bean.Good> goods;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public GiftPackageAdapter(Context con, ArrayList<GiftPackage20Bean.Good> goods) {
		this.con = con;
		inflater = LayoutInflater.from(con);
		this.goods = goods;
		// Replaces the inflater set two lines above. Because of the cast, the Context must be an
		// Activity or construction throws ClassCastException.
		inflater = ((Activity) con).getLayoutInflater();
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list)
				.build();
	}

	@Override
	public int getCount() {
		return goods.size();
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
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.giftpackage_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.ivBrandCatItem);
			holder.name = (TextView) convertView.findViewById(R.id.tvBrandCatInfo);
			holder.price = (TextView) convertView.findViewById(R.id.tvBrandCatPrice);
			holder.tvOrgPic = (TextView) convertView.findViewById(R.id.tvOrgPic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		good = goods.get(position);
		// With a null image_url no load is requested; any pending load is cancelled and the
		// default picture is shown instead.
		if (good.image_url != null)
			imageLoader.displayImage(Tools.dealImageUrl(good.image_url,
					160,
					200), holder.image, options);
		else {
			imageLoader.cancelDisplayTask(holder.image);
			holder.image.setImageResource(R.drawable.pic_default_product_list);
		}
		if (good.name != null){
			holder.name.setText(good.name);
			holder.name.setTextColor(con.getResources().getColor(R.color.darkgrey));
		}
		// The price text is the R.string.yuan resource string followed by the price value.
		if (good.price != null)
			holder.price.setText(con.getResources().getString(R.string.yuan)
					+ good.price);
		if(good.mkt_price!=null)
		{
			// The comparison is by string content, so "99" and "99.00" count as different and both
			// prices are shown.
			if(!good.mkt_price.equals(good.price))
			{
				holder.tvOrgPic.setVisibility(View.VISIBLE);
				holder.tvOrgPic.setText(con.getResources().getString(R.string.yuan)+good.mkt_price);
				// Adds the strike-through flag to the existing paint flags.
				holder.tvOrgPic.getPaint().setFlags(holder.tvOrgPic.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			else
				holder.tvOrgPic.setVisibility(View.GONE); 
		}else
			holder.tvOrgPic.setVisibility(View.GONE); 

		return convertView;
	}

	/**
	 * Holds the four views found once at inflation, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		public TextView tvOrgPic;

	}

}
