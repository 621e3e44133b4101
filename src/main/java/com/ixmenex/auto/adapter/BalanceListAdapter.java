/*
 * Binds checkout product lines to rows of R.layout.item_goods_dealcenter. The isAnnual flag, fixed
 * at construction, picks which of two bottom bars shows: the annual one with a delivery count, or
 * the normal one with points and subtotal. dztype and checkout_dz_content are also fixed at
 * construction and apply to every row. With "bdt" and content, a thumbnail appears that opens
 * DzBigPicsActivity on tap; with "tz", the content is shown as text. Product images load through
 * the shared ImageLoader with memory and disk caching and a placeholder; gift lines get a coloured
 * prefix that depends on their price.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.DzBigPicsActivity;
import com.ixmenex.auto.bean.CheckoutBean;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class BalanceListAdapter extends BaseAdapter {

	Context context;

	LayoutInflater inflater;
	List<CheckoutBean.CheckoutProductlist> checkout_productlist;
	/**
	 * Chooses the annual or the normal bottom bar for every row.
	 */
	boolean isAnnual = false;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	/**
	 * Applies to all rows; it is used both as the thumbnail URL and as the text shown for "tz".
	 */
	private final String checkout_dz_content;
	private final String dztype;

	public BalanceListAdapter(Context context,
			List<CheckoutBean.CheckoutProductlist> checkout_productlist,
			boolean isAnnual, String dztype, String checkout_dz_content) {
		super();
		this.isAnnual = isAnnual;
		this.dztype=dztype;
		this.checkout_dz_content=checkout_dz_content;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.checkout_productlist = checkout_productlist;
		imageLoader = ImageLoader.getInstance();
		// RGB_565 stores each pixel in two bytes with no alpha, and the placeholder drawable is
		// shown while an image is still loading.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list_03)
				.build();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		if (checkout_productlist != null) {
			return checkout_productlist.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {

		// Returns the position index rather than the product, so callers that need the product
		// must read it from the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// Views are inflated once and cached in the tag; recycled rows reuse the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_goods_dealcenter,
					null);
			holder.flPic = (FrameLayout) convertView.findViewById(R.id.flPic);
			holder.ivCartPic = (ImageView) convertView
					.findViewById(R.id.ivCartPic);
			holder.iv_dz_pic=(ImageView) convertView
					.findViewById(R.id.iv_dz_pic);
			holder.tvGoodname = (TextView) convertView
					.findViewById(R.id.tvGoodname);
			holder.tv_point = (TextView) convertView
					.findViewById(R.id.tv_point);
			holder.tvColor = (TextView) convertView.findViewById(R.id.tvColor);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			holder.tvSize = (TextView) convertView.findViewById(R.id.tvSize);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvTotalPrice = (TextView) convertView
					.findViewById(R.id.tvTotalPrice);
			holder.rl_bottom_annual = (RelativeLayout) convertView
					.findViewById(R.id.rl_bottom_annual);
			holder.rl_bottom_nomal = (RelativeLayout) convertView
					.findViewById(R.id.rl_bottom_nomal);
			holder.tv_annual_point = (TextView) convertView
					.findViewById(R.id.tv_annual_point);
			holder.tv_annualTotalPrice = (TextView) convertView
					.findViewById(R.id.tv_annualTotalPrice);
			holder.tv_annual_num = (TextView) convertView
					.findViewById(R.id.tv_annual_num);
			holder.tv_tzcontent=(TextView) convertView
					.findViewById(R.id.tv_tzcontent);
			holder.ll_colorgroup = (LinearLayout) convertView
					.findViewById(R.id.ll_colorgroup);
			holder.ll_sizegroup = (LinearLayout) convertView
					.findViewById(R.id.ll_sizegroup);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		if (checkout_productlist != null) {
			final CheckoutBean.CheckoutProductlist product = checkout_productlist
					.get(position);
			if (isAnnual) {
				holder.rl_bottom_nomal.setVisibility(View.GONE);
				holder.rl_bottom_annual.setVisibility(View.VISIBLE);
				// For example, number "12" gives "每次3件共12件".
				holder.tv_annual_num.setText("每次3件共" + product.number +"件");
				// Only the empty string maps to "0"; any other value is shown as given.
				if (!"".equals(product.score)) {
					holder.tv_annual_point.setText(product.score);
				}else{
					holder.tv_annual_point.setText("0");
				}
				// Unlike the normal bar, an empty subtotal leaves this field's existing text as it
				// is.
				if (!"".equals(product.subtotal)) {
					holder.tv_annualTotalPrice
							.setText(context.getResources().getString(
									R.string.yuan)
									+ product.subtotal);
				}

			} else {
				holder.rl_bottom_nomal.setVisibility(View.VISIBLE);
				holder.rl_bottom_annual.setVisibility(View.GONE);
				if (!"".equals(product.score)) {
					holder.tv_point.setText(product.score);
				}else{
					holder.tv_point.setText("0");
				}
				if (!"".equals(product.subtotal)) {
					holder.tvTotalPrice
							.setText(context.getResources().getString(
									R.string.yuan)
									+ product.subtotal);
				}else{
					// An empty subtotal shows the currency string followed by "0.00".
					holder.tvTotalPrice.setText(context.getResources().getString(
							R.string.yuan)+ "0.00");
				}
			}
			
			// TextUtils.isEmpty treats both null and "" as empty, so a missing content string
			// falls through to the final branch.
			if(("bdt").equals(dztype) && !TextUtils.isEmpty(checkout_dz_content)){
					
					holder.iv_dz_pic.setVisibility(View.VISIBLE);
					// The thumbnail URL goes through Tools.dealImageUrl with 66 and 84; the main
					// picture below uses 116 and 148.
					imageLoader.displayImage(Tools.dealImageUrl(checkout_dz_content,66,84), holder.iv_dz_pic, options);
					// product is final so the listener can pass its image URL alongside the shared
					// content URL.
					holder.flPic.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(context, DzBigPicsActivity.class);
							intent.putExtra("currenturl", checkout_dz_content);
							intent.putExtra("product_pic", product.imgurl);
							context.startActivity(intent);
							// Reports the click to the Sensors Data analytics SDK after the
							// activity starts.
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
					
			}else if(("tz").equals(dztype) && !TextUtils.isEmpty(checkout_dz_content)){
					
					holder.tv_tzcontent.setVisibility(View.VISIBLE);
					holder.tv_tzcontent.setText("烫钻内容："+checkout_dz_content);
				
			}else{
				holder.iv_dz_pic.setVisibility(View.GONE);
			}

			if (!"".equals(product.imgurl)) {
				imageLoader.displayImage(
						Tools.dealImageUrl(product.imgurl, 116, 148),
						holder.ivCartPic, options);

			} else {
				// Cancels any pending load on this recycled view so an earlier row's image cannot
				// arrive later, then shows the placeholder.
				imageLoader.cancelDisplayTask(holder.ivCartPic);
				holder.ivCartPic.setImageResource(R.drawable.pic_default_product_list_03);
			}
			if (!"".equals(product.name)) {

				// type must be non-null here. A price that is null, "", "0" or "0.00" gives the
				// 【赠品】 prefix, while a price such as "5.00" gives 【加价购】; both prefixes are
				// rendered in colour through Html.fromHtml.
				if (product.type.equals("gift")) {
					if (product.price == null
							|| "".equals(product.price)
							|| "0".equals(product.price)
							|| "0.00".equals(product.price)) {
						holder.tvGoodname
								.setText(Html
										.fromHtml("<font color=\"#C80F3C\">【赠品】</font>"
												+ product.name));

					} else {

						holder.tvGoodname
								.setText(Html
										.fromHtml("<font color=\"#C80F3C\">【加价购】</font>"
												+ product.name));
					}
				} else {
					holder.tvGoodname.setText(product.name);
				}
			}
			// The whole colour group is hidden when the colour is empty, not just its text.
			if (!"".equals(product.color)) {
				holder.ll_colorgroup.setVisibility(View.VISIBLE);
				holder.tvColor.setText(product.color);
			} else {
				holder.ll_colorgroup.setVisibility(View.GONE);
			}
			if (!"".equals(product.number)) {
				holder.tvCount.setText(product.number);
			}
			if (!"".equals(product.size)) {
				holder.ll_sizegroup.setVisibility(View.VISIBLE);
				holder.tvSize.setText(product.size);
			} else {
				holder.ll_sizegroup.setVisibility(View.GONE);
			}
			// An empty price clears the text so a recycled row does not keep an earlier price.
			if (!"".equals(product.price)) {
				holder.tvPrice.setText(context.getResources().getString(
						R.string.yuan)
						+ product.price);
			} else {
				holder.tvPrice.setText("");
			}
		}
		return convertView;
	}

	static class ViewHolder {
		public FrameLayout flPic;
		ImageView ivCartPic;
		public ImageView iv_dz_pic;
		public LinearLayout ll_colorgroup;
		public LinearLayout ll_sizegroup;
		public RelativeLayout rl_bottom_annual;
		public RelativeLayout rl_bottom_nomal;
		public TextView tv_annualTotalPrice;
		public TextView tv_annual_num;
		public TextView tv_annual_point;
		TextView tvColor;
		TextView tvCount;
		TextView tvGoodname;
		TextView tvPrice;
		TextView tvSize;
		TextView tvTotalPrice;
		TextView tv_point;
		public TextView tv_tzcontent;
	}

}
