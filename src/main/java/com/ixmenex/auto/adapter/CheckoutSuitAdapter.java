/*
 * Lists the items of one checkout suit, each CheckoutBean.Suit as a row with a picture, name,
 * size, colour and market price. Images come through the shared Universal Image Loader instance
 * using options built once in the constructor. Each field is rewritten on every bind, with empty
 * strings clearing the view, so a reused row shows only the current item.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CheckoutSuitAdapter extends BaseAdapter {
	Context context;

	LayoutInflater inflater;
	List<CheckoutBean.Suit> suit;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	public CheckoutSuitAdapter(Context context,List<CheckoutBean.Suit> suit) {
		this.context = context;
		this.suit = suit;
		this.inflater = LayoutInflater.from(context);
		
		imageLoader = ImageLoader.getInstance();
		// Keeps loaded images in the memory and disk caches, decodes them as RGB_565 to halve
		// memory per pixel, and shows the default product picture until a load finishes.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list_03)
				.build();
	}
	
	@Override
	public int getCount() {
		// A null list gives zero rows.
		return suit!=null?suit.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed index rather than the Suit.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated; reused rows get the holder back
		// from the tag.
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.checkout_suit_item, null);
			holder.ivPic = (ImageView)convertView.findViewById(R.id.ivPic);
			holder.ivPic = (ImageView)convertView.findViewById(R.id.ivPic);
			holder.tvsuitName = (TextView)convertView.findViewById(R.id.tvsuitName);
			holder.tvSize = (TextView)convertView.findViewById(R.id.tvSize);
			holder.tvColor = (TextView)convertView.findViewById(R.id.tvColor);
			holder.tvPrice = (TextView)convertView.findViewById(R.id.tvPrice);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(suit!=null){
			// "".equals is false for null, so a null pic still goes to Tools.dealImageUrl. Only an
			// empty string skips the load, and then the placeholder is shown.
			if(!"".equals(suit.get(position).pic)){
				// The image at the address returned by Tools.dealImageUrl for this pic is loaded
				// into the row's ImageView.
				imageLoader.displayImage(Tools.dealImageUrl(suit.get(position).pic,109,140),holder.ivPic,options);
			}else{
				// Stops any load still pending for this reused ImageView, so an earlier item's
				// image cannot arrive after the placeholder.
				imageLoader.cancelDisplayTask(holder.ivPic);
				holder.ivPic.setImageResource(R.drawable.pic_default_product_list_03);
			}
				
			// An empty field clears that view, so a recycled row shows nothing from before.
			if(!"".equals(suit.get(position).name))
				holder.tvsuitName.setText(suit.get(position).name);
			else
				holder.tvsuitName.setText("");
			if(!"".equals(suit.get(position).size))
				holder.tvSize.setText(suit.get(position).size);
			else
				holder.tvSize.setText("");
			if(!"".equals(suit.get(position).color))
				holder.tvColor.setText(suit.get(position).color);
			else
				holder.tvColor.setText("");
			// The price shows the R.string.yuan string with mkt_price appended directly after it.
			if(!"".equals(suit.get(position).mkt_price))
				holder.tvPrice.setText(context.getResources().getString(R.string.yuan)+suit.get(position).mkt_price);
			else
				holder.tvPrice.setText("");
		}
		return convertView;
	}
	/**
	 * Holds the views of one inflated row for reuse.
	 */
	public class ViewHolder{
		ImageView ivPic;
		TextView tvsuitName;
		TextView tvSize;
		TextView tvColor;
		TextView tvPrice;
	}


}
