/*
 * Binds order-detail product rows through a recycled ViewHolder: picture, name, count, price after
 * a "¥" sign, and points. The order_type passed to the constructor applies to all rows and decides
 * whether size and color may show. For the five virtual order types both stay hidden; otherwise
 * each shows only when the item has a non-empty value.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Orderdetailinfo.Orderdetail_productlist;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 订单详情的商品行：图片、名称、数量、单价、积分，有颜色尺码时显示颜色尺码。
 * 会员卡、礼品卡、包邮卡、优惠券、秒杀券订单的商品没有颜色尺码。
 */
public class MyorderdetailAdapter extends BaseAdapter {
	private List<Orderdetail_productlist> productlist;
	private String order_type;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
			.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.pic_default_product_list_03)
			.build();

	public MyorderdetailAdapter(List<Orderdetail_productlist> productlist, String order_type, Context context) {
		this.productlist = productlist;
		this.order_type = order_type;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return productlist.size();
	}

	@Override
	public Object getItem(int position) {
		return productlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myorderdetalitem, null);
			holder = new ViewHolder();
			holder.iv_shoppicture = (ImageView) convertView.findViewById(R.id.iv_shoppicture);
			holder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);
			holder.tv_color = (TextView) convertView.findViewById(R.id.tv_mycolor);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.tv_shopsize = (TextView) convertView.findViewById(R.id.tv_shopsize);
			holder.tv_shopprice = (TextView) convertView.findViewById(R.id.tv_shopprice);
			holder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
			holder.ll_color = (LinearLayout) convertView.findViewById(R.id.ll_color);
			holder.ll_size = (LinearLayout) convertView.findViewById(R.id.ll_size);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Orderdetail_productlist item = productlist.get(position);
		// 定制商品显示定制图
		String pic = item.is_dz && !TextUtils.isEmpty(item.dz_imgurl) ? item.dz_imgurl : item.imgurl;
		imageLoader.displayImage(pic, holder.iv_shoppicture, options);
		holder.tv_shopname.setText(item.name);
		holder.tv_count.setText(item.number);
		// This uses a literal yen sign, where MyorderSuitListAdapter uses the R.string.yuan
		// resource.
		holder.tv_shopprice.setText("¥" + item.price);
		holder.tv_point.setText(item.score);

		// equals is called on the constants, so a null order_type counts as not virtual.
		boolean virtual = "plus".equals(order_type) || "giftcard".equals(order_type)
				|| "freecard".equals(order_type) || "coupon".equals(order_type)
				|| "miaoshacoupon".equals(order_type);
		// Both branches set visibility, because a recycled row may come from an item that had a
		// size.
		if (!virtual && !TextUtils.isEmpty(item.size)) {
			holder.tv_shopsize.setText(item.size);
			holder.ll_size.setVisibility(View.VISIBLE);
		} else {
			holder.ll_size.setVisibility(View.GONE);
		}
		if (!virtual && !TextUtils.isEmpty(item.color)) {
			// 只显示颜色名，不要括号后缀
			int index = item.color.indexOf("(");
			holder.tv_color.setText(index > -1 ? item.color.substring(0, index) : item.color);
			holder.ll_color.setVisibility(View.VISIBLE);
		} else {
			// This branch hides the color row again in case the recycled row last showed one.
			holder.ll_color.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView iv_shoppicture;
		TextView tv_shopname;
		TextView tv_shopprice;
		TextView tv_shopsize;
		TextView tv_count;
		TextView tv_color;
		TextView tv_point;
		LinearLayout ll_color;
		LinearLayout ll_size;
	}
}
