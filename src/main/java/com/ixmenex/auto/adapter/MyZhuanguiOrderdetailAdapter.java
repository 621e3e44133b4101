/*
 * Lists the products of one order detail, one Orderdetail_productlist per row, showing picture,
 * name, quantity, unit price and optional size and colour lines. getView reuses rows through the
 * Myorderinfoitem holder kept in each view's tag. Each field goes through isnotEmpty, which
 * decides between showing the value and clearing it or hiding its line.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.OrderZhuanguiDetailBean.Orderdetail_productlist;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyZhuanguiOrderdetailAdapter extends BaseAdapter {
	private List<Orderdetail_productlist> listOrderdetail_infos;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The same product-list picture is the loading placeholder here and, in getView, the picture
	 * for rows with no pic, so both cases look alike.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.pic_default_product_list_03)
			.build();
	private Context context;
	private Intent intent;
	

	public MyZhuanguiOrderdetailAdapter(
			List<Orderdetail_productlist> listOrderdetail_infos, Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listOrderdetail_infos = listOrderdetail_infos;
	}

	@Override
	public int getCount() {
		return listOrderdetail_infos.size();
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
		// The holder is a local, so each bind touches only its own row's views.
		Myorderinfoitem myorderinfoitem = null;
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.myorderdetalitem, null);
			myorderinfoitem = new Myorderinfoitem();
			myorderinfoitem.iv_shoppicture= (ImageView) view
					.findViewById(R.id.iv_shoppicture);
			myorderinfoitem.btn_pingjia=(Button)view.findViewById(R.id.btn_pingjia);
			myorderinfoitem.tv_shopname = (TextView) view
					.findViewById(R.id.tv_shopname);
			myorderinfoitem.tv_color = (TextView) view
					.findViewById(R.id.tv_mycolor);
			myorderinfoitem.tv_count = (TextView) view
					.findViewById(R.id.tv_count);
			myorderinfoitem.tv_shopsize = (TextView) view
					.findViewById(R.id.tv_shopsize);
			myorderinfoitem.tv_shopprice = (TextView) view
					.findViewById(R.id.tv_shopprice);
			myorderinfoitem.tv_point = (TextView) view
					.findViewById(R.id.tv_point);
			myorderinfoitem.ll_color = (LinearLayout) view
					.findViewById(R.id.ll_color);
			myorderinfoitem.ll_size = (LinearLayout) view
					.findViewById(R.id.ll_size);
			view.setTag(myorderinfoitem);
		} else {
			myorderinfoitem = (Myorderinfoitem) view.getTag();
		}
		// A position at or beyond the list size skips all binding, and the view is returned
		// showing whatever it last held.
		if (position < listOrderdetail_infos.size()) {
			
			if (isnotEmpty(listOrderdetail_infos.get(position).pic)) {
				
				imageLoader.displayImage(listOrderdetail_infos.get(position).pic,
						myorderinfoitem.iv_shoppicture, options);
			} else {
				// Cancelling the pending load first stops an image requested for an earlier row
				// from landing on this recycled view after the placeholder is set.
				imageLoader.cancelDisplayTask(myorderinfoitem.iv_shoppicture);
				myorderinfoitem.iv_shoppicture.setImageResource(R.drawable.pic_default_product_list_03);
			}

			if (isnotEmpty(listOrderdetail_infos.get(position).product_name)) {
				myorderinfoitem.tv_shopname.setText(listOrderdetail_infos
						.get(position).product_name);
			} else {
				myorderinfoitem.tv_shopname.setText("");
			}

			if (isnotEmpty(listOrderdetail_infos.get(position).num)) {
				myorderinfoitem.tv_count.setText(listOrderdetail_infos.get(
						position).num);
			} else {
				myorderinfoitem.tv_count.setText("");
			}

			if (isnotEmpty(listOrderdetail_infos.get(position).price_one)) {
				// No space follows the sign, so a price_one of "59" shows as "¥59".
				myorderinfoitem.tv_shopprice.setText("¥"
						+ listOrderdetail_infos.get(position).price_one);
			} else {
				myorderinfoitem.tv_shopprice.setText("");
			}

			// Empty size and colour lines are hidden with GONE so they take no space. They are set
			// VISIBLE again otherwise, because a recycled row may have hidden them.
			if (isnotEmpty(listOrderdetail_infos.get(position).size)) {
				myorderinfoitem.tv_shopsize.setText(listOrderdetail_infos.get(
						position).size);
				myorderinfoitem.ll_size.setVisibility(View.VISIBLE);
			}else{
				myorderinfoitem.ll_size.setVisibility(View.GONE);
			}

			if (isnotEmpty(listOrderdetail_infos.get(position).color)) {
				// Show only the colour name, without the bracketed suffix
				if(listOrderdetail_infos.get(position).color.indexOf("(")>-1){
					myorderinfoitem.tv_color.setText(listOrderdetail_infos.get(
							position).color.substring(0, listOrderdetail_infos.get(
							position).color.indexOf("(")));
				}else{
				     myorderinfoitem.tv_color.setText(listOrderdetail_infos.get(
						position).color);
				}
				myorderinfoitem.ll_color.setVisibility(View.VISIBLE);
			}else{
				myorderinfoitem.ll_color.setVisibility(View.GONE);
			}

			
		}

		return view;
	}

	

	/**
	 * Returns false for an empty string or when the adapter has no Context, and true otherwise.
	 * The value must not be null, because equals is called on it.
	 */
	private boolean isnotEmpty(String value) {
		if (value.equals("") || context == null) {
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Holds one row's child views and is stored in the row's tag.
	 */
	class Myorderinfoitem {
		LinearLayout ll_item;
		LinearLayout ll_shop;
		ImageView iv_shoppicture;
		TextView tv_shopname;
		TextView tv_shopprice;
		TextView tv_shopsize;
		TextView tv_count;
		TextView tv_ccount;
		public LinearLayout ll_color;
		public LinearLayout ll_size;
		public ImageView iv_giftlabel;
		TextView tv_color;
		Button btn_pingjia;
		TextView tv_point;
	}
}
