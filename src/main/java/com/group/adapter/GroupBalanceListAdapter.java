/*
 * Binds cart item groups to checkout rows in a list view, showing the first sub-item of each group
 * with its picture, name, count, spec text, unit price, points and subtotal. The constructor keeps
 * the caller's list and builds the image options once. getView inflates a row only when no
 * recycled view is passed, caches the child views in a ViewHolder stored as the view's tag, and
 * then fills that holder from the item at the position. Pictures load through Universal Image
 * Loader, with a default product drawable shown while loading or when there is no URL.
 */
package com.group.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupBalanceListAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	/**
	 * The caller's list object itself is held, so later changes the caller makes to it are what
	 * getCount and getView read.
	 */
	ArrayList<ShopCartNew.ItemsBean> checkout_productlist;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	
	public GroupBalanceListAdapter(Context context,ArrayList<ShopCartNew.ItemsBean> data){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		checkout_productlist = data;
		imageLoader = ImageLoader.getInstance();
		// Every row shares these options: memory and disk caching, RGB_565 bitmaps at two bytes
		// per pixel instead of four for ARGB_8888, and the default product picture while a
		// download runs.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list_03)
				.build();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so no row is ever requested for it.
		return checkout_productlist != null ? checkout_productlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean; a caller that needs the item must index the list
		// itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
			// Only a missing view is inflated and searched; a recycled view brings back its holder
			// from the tag. Every field a branch below leaves untouched therefore keeps whatever
			// the previous row put there.
			if (convertView == null) {
				holder= new ViewHolder();
				convertView = inflater.inflate(R.layout.item_group_goods_dealcenter, null);
				holder.flPic = (FrameLayout) convertView.findViewById(R.id.flPic);
				holder.ivCartPic = (ImageView) convertView.findViewById(R.id.ivCartPic);
				holder.iv_dz_pic = (ImageView) convertView.findViewById(R.id.iv_dz_pic);
				holder.tvGoodname = (TextView) convertView.findViewById(R.id.tvGoodname);
				holder.tv_point = (TextView) convertView.findViewById(R.id.tv_point);
				holder.tvColor = (TextView) convertView.findViewById(R.id.tvColor);
				holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
				holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
				holder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tvTotalPrice);
                holder.rl_bottom_annual = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_annual);
                holder.rl_bottom_nomal = (RelativeLayout) convertView.findViewById(R.id.rl_bottom_nomal);
                holder.tv_annual_point = (TextView) convertView.findViewById(R.id.tv_annual_point);
                holder.tv_annualTotalPrice = (TextView) convertView.findViewById(R.id.tv_annualTotalPrice);
                holder.tv_annual_num = (TextView) convertView.findViewById(R.id.tv_annual_num);
                holder.tv_tzcontent = (TextView) convertView.findViewById(R.id.tv_tzcontent);
                holder.ll_colorgroup = (LinearLayout) convertView.findViewById(R.id.ll_colorgroup);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

		// The position is below the size getCount reported, so get stays in range.
		if (checkout_productlist != null) {
			ShopCartNew.ItemsBean ites = checkout_productlist.get(position);
            ShopCartNew.ItemsBean.SubItemsBean val = null;
            // Only the first sub-item is displayed; any further entries in ites.items are not
            // shown.
            if(ites.items != null && ites.items.size() > 0){
                val = ites.items.get(0);
            }
			// An item whose items list is null or empty is returned with its fields cleared.
			if (val == null) {
				holder.tvGoodname.setText("");
				holder.tvPrice.setText("");
				holder.tvCount.setText("");
				holder.tv_point.setText("");
				holder.tvTotalPrice.setText("");
				holder.ll_colorgroup.setVisibility(View.GONE);
				// Cancelling the pending load before setting the placeholder stops a slower
				// download, started for this reused view's earlier row, from replacing it.
				imageLoader.cancelDisplayTask(holder.ivCartPic);
				holder.ivCartPic.setImageResource(R.drawable.pic_default_product_list_03);
				return convertView;
			}
            // Normal bottom bar shown and annual bar hidden on every filled row, so a reused view
            // always ends in this state.
            holder.rl_bottom_nomal.setVisibility(View.VISIBLE);
            holder.rl_bottom_annual.setVisibility(View.GONE);
            // Only an exact empty string falls back to "0"; for example integral "120" shows 120
            // and "" shows 0.
            if(!"".equals(val.integral)){
                holder.tv_point.setText(val.integral);
            }else{
                holder.tv_point.setText("0");
            }
            // The yuan string resource is prefixed; an empty sub_total becomes that prefix
            // followed by 0.00.
            if(!"".equals(ites.sub_total)){
                holder.tvTotalPrice.setText(context.getResources().getString(R.string.yuan)+ites.sub_total);
            }else {
                holder.tvTotalPrice.setText(context.getResources().getString(R.string.yuan)+"0.00");

            }
				// The iv_dz_pic overlay is hidden on every row that has a sub-item.
				holder.iv_dz_pic.setVisibility(View.GONE);
				if(!"".equals(val.image_url)){
					// A non-empty URL is passed through Tools.dealImageUrl with 116 and 148 and
					// then handed to the loader with the shared options.
					imageLoader.displayImage(Tools.dealImageUrl(val.image_url, 116, 148), holder.ivCartPic, options);
				}else{
					imageLoader.cancelDisplayTask(holder.ivCartPic);
					holder.ivCartPic.setImageResource(R.drawable.pic_default_product_list_03);
				}
				if(!"".equals(val.goods_name)){
					holder.tvGoodname.setText(val.goods_name);
				}else{
					holder.tvGoodname.setText("");
				}
				// A zero num is shown as 0.
				if(val.num != 0){
					// Concatenating with "" gives the decimal text, so 3 is shown as "3".
					holder.tvCount.setText(val.num+"");
				}else{
					holder.tvCount.setText("0");
				}
					// The spec row appears only with at least one spec entry and is hidden
					// otherwise, so a reused row drops the previous item's specs.
					if(val.spec_text_desc != null && !val.spec_text_desc.isEmpty()){
						holder.ll_colorgroup.setVisibility(View.VISIBLE);
						holder.tvColor.setText(getColorAndSizeLabelText(val.spec_text_desc));
					}else{
                        holder.ll_colorgroup.setVisibility(View.GONE);
					}
				if(!"".equals(val.price)){
					holder.tvPrice.setText(context.getResources().getString(R.string.yuan)+val.price);
				}
		}
		return convertView;
	}
	/**
	 * Holds the row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	static class ViewHolder {
		public FrameLayout	flPic;
		ImageView	ivCartPic;
		public ImageView		iv_dz_pic;
		TextView		tv_point;
		TextView		tvGoodname;
		TextView tvColor;
		TextView tvCount;
		TextView tvPrice;
		TextView tvTotalPrice;
		public RelativeLayout rl_bottom_annual;
		public RelativeLayout rl_bottom_nomal;
        public TextView tv_annual_point;
        public TextView tv_annualTotalPrice;
        public TextView tv_annual_num;
        public TextView tv_tzcontent;
        public LinearLayout ll_colorgroup;
	}
	/**
	 * Joins every entry as name:value followed by a space; entries color/red and size/L give
	 * "color:red size:L " with a trailing space, and an empty list gives "".
	 */
	private String getColorAndSizeLabelText(List<ShopCartNew.SpecTextDescBean> colorAndSizeGoodsList) {
		String spanText = "";
		for (int i = 0; i < colorAndSizeGoodsList.size(); i++) {
			ShopCartNew.SpecTextDescBean colorAndSize = colorAndSizeGoodsList.get(i);
			spanText += colorAndSize.spec_name+":"+colorAndSize.spec_value+" ";
		}
		return spanText;
	}
}
