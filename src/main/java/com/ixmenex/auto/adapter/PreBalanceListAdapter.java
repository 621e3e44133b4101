/*
 * Lists the products of a pre-checkout order from PreCheckoutBean.CheckoutProductlist entries.
 * Each row shows a thumbnail, name, colour, size, count, unit price and subtotal. Rows are
 * recycled through a ViewHolder kept in the view's tag. Thumbnails load through the shared
 * ImageLoader from a URL passed through Tools.dealImageUrl, with a placeholder shown while
 * loading.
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
import com.ixmenex.auto.bean.PreCheckoutBean;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PreBalanceListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	List<PreCheckoutBean.CheckoutProductlist> checkout_productlist;

	public PreBalanceListAdapter(Context context,List<PreCheckoutBean.CheckoutProductlist> checkout_productlist) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.checkout_productlist = checkout_productlist;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list_03)
				.build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		if(checkout_productlist!=null){
			return checkout_productlist.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the product, so a caller that needs the entry
		// must index the list directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views, found once when the row is inflated, so binding a recycled row
	 * skips findViewById.
	 */
	static class ViewHolder {
		ImageView ivCartPic;
		TextView tvGoodname;
		TextView tvColor;
		TextView tvCount;
		TextView tvSize;
		TextView tvPrice;
		TextView tvTotalPrice;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// The row is inflated with no parent, so layout parameters on the root element in XML
			// are not resolved against the list.
			convertView = inflater.inflate(R.layout.item_pre_goods_dealcenter,
					null);
			holder.ivCartPic = (ImageView) convertView.findViewById(R.id.ivCartPic);
			holder.tvGoodname = (TextView) convertView.findViewById(R.id.tvGoodname);
			holder.tvColor = (TextView) convertView.findViewById(R.id.tvColor);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			holder.tvSize = (TextView) convertView.findViewById(R.id.tvSize);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tvTotalPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Guards against a null list, matching getCount's treatment of null as zero rows.
		if(checkout_productlist!=null){
			PreCheckoutBean.CheckoutProductlist product = checkout_productlist.get(position);
				// An empty string skips the update and leaves the view as it was, except that the
				// image, colour and size are reset. Only the exact
				// value "" is tested, so a null field still reaches the setter.
				if (!"".equals(product.imgurl)) {// 图片
					// The stored URL is passed through Tools.dealImageUrl with 116 and 148 before
					// loading. The placeholder set in options shows until the image arrives.
					imageLoader.displayImage(Tools.dealImageUrl(product.imgurl, 116, 148),holder.ivCartPic, options);
				} else {
					// Cancelling first stops a load started for this recycled view's earlier row
					// from replacing the placeholder set next.
					imageLoader.cancelDisplayTask(holder.ivCartPic);
					holder.ivCartPic.setImageResource(R.drawable.pic_default_product_list_03);
				}
				if (!"".equals(product.name)) {//商品名
					holder.tvGoodname.setText(product.name);
				}
				if (!"".equals(product.color)) {//颜色
					holder.tvColor.setText(product.color);
				} else {
					holder.tvColor.setText("");
				}
				if (!"".equals(product.number)) {//单位个数
					holder.tvCount.setText(product.number);
				}
				if (!"".equals(product.size)) {//尺码
					holder.tvSize.setText(product.size);
				} else {
					holder.tvSize.setText("");
				}
				if (!"".equals(product.price)) {//单价
					// The text is the yuan string resource followed directly by the raw value:
					// with price "99.00" the view reads that prefix then 99.00, with no spacing or
					// number formatting. The subtotal is built the same way.
					holder.tvPrice.setText(context.getResources().getString(R.string.yuan)+product.price);
				}
				if (!"".equals(product.subtotal)) {//总价
					holder.tvTotalPrice.setText(context.getResources().getString(R.string.yuan)+product.subtotal);
				}
		}
		return convertView;
	}

}
