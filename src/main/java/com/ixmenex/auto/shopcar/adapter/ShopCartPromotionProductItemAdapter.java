/*
 * Binds a list of cart sub-items into ListView rows, each showing a picture, name, price, a pickup
 * marker and a spec label built from name:value pairs. getView reuses rows through a ViewHolder
 * kept in the row's tag. It stores the row being bound in the carProduct field, which
 * getColorAndSizeLabelText then reads, so the label must be built after that field is set. Tapping
 * a row's spec group sends a Handler message carrying the tapped item, leaving the change to
 * whatever handles that message.
 */
package com.ixmenex.auto.shopcar.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用Holder的购物车促销商品Adapter
 *
 */
public class ShopCartPromotionProductItemAdapter extends BaseAdapter {

	List<ShopCartNew.ItemsBean.SubItemsBean> car_productlist;// 购物车商品列表
	ShopCartNew.ItemsBean itemsBean;
	Handler handler;
	private final OnClickListener mCountListener;
	Context context;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	/**
	 * Shared between getView and getColorAndSizeLabelText; it holds whichever row was bound last,
	 * and getColorAndSizeLabelText reads the specs from this field.
	 */
	private ShopCartNew.ItemsBean.SubItemsBean carProduct = null;// 单个商品

	/**
	 * Static, so it counts getView calls across every instance of this adapter; here it only feeds
	 * the log line in getView.
	 */
	public static int num = 0;

	public ShopCartPromotionProductItemAdapter(
			Context context,
			List<ShopCartNew.ItemsBean.SubItemsBean> car_productlist,
			ShopCartNew.ItemsBean itemsBean, Handler handler,
			OnClickListener mCountListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.itemsBean = itemsBean;
		this.car_productlist = car_productlist;
		this.mCountListener = mCountListener;
		this.handler = handler;
		imageLoader = ImageLoader.getInstance();
		// RGB_565 uses two bytes per pixel with no alpha, and IN_SAMPLE_POWER_OF_2 decodes at a
		// power-of-two downscale, both cutting memory for list thumbnails; the default product
		// picture shows while loading.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(
						R.drawable.pic_default_product_list_03)
				.build();// 构建完成
	}

	public List<ShopCartNew.ItemsBean.SubItemsBean> getCar_productlist() {
		return car_productlist;
	}

	public void notifyData(
			List<ShopCartNew.ItemsBean.SubItemsBean> productList) {
		if (productList == null) {
			return;
		}
		// The list is refilled in place rather than replaced, so any reference returned by
		// getCar_productlist sees the new contents.
		if (car_productlist != null) {
			car_productlist.clear();
		} else {
			car_productlist = new ArrayList<>();
		}
		car_productlist.addAll(productList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (car_productlist != null) {
			return car_productlist.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	//商品信息图片显示
	DisplayImageOptions options;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.e("shopCarAdapter", "getView----" + num);
		num++;
		ViewHolder holder;
		// Child views are inflated and looked up only for a fresh row; recycled rows reuse the
		// holder from their tag, so ll_blew is made visible once per inflation.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_promotion_product_shopcar, null);
			holder.ivCartPic = (ImageView) convertView
					.findViewById(R.id.ivCartPic);
			holder.tv_ziti = (TextView) convertView
					.findViewById(R.id.tv_ziti);
			holder.tvGoodname = (TextView) convertView
					.findViewById(R.id.tvGoodname);
			holder.tv_ColorAndSize = (TextView) convertView
					.findViewById(R.id.tv_ColorAndSize);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.tvPrice);
			holder.ll_blew = (RelativeLayout) convertView
					.findViewById(R.id.ll_blew);
			holder.ll_over = (RelativeLayout) convertView
					.findViewById(R.id.ll_over);
			holder.ll_priceGroup = (LinearLayout) convertView
					.findViewById(R.id.ll_priceGroup);
			holder.ll_colorandsizegroup = (LinearLayout) convertView
					.findViewById(R.id.ll_colorandsizegroup);
			convertView.setTag(holder);
			holder.ll_blew.setVisibility(View.VISIBLE);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
			if (car_productlist != null) {
				carProduct = car_productlist.get(position);
				// Both branches are needed because a recycled row may still show the marker from
				// an earlier item.
				if (carProduct.is_pickup == true) {
					holder.tv_ziti.setVisibility(View.VISIBLE);
				}else{
					holder.tv_ziti.setVisibility(View.GONE);
				}
				holder.tvPrice.setText(context.getResources().getString(R.string.yuan)+Tools.formatData(carProduct.price));
				// A null or empty URL skips loading and shows the default product picture.
				if (carProduct.image_url != null
						&& !"".equals(carProduct.image_url)) {
					holder.ivCartPic.setTag(carProduct.image_url);
					imageLoader.displayImage(
							Tools.dealImageUrl(carProduct.image_url, 116, 148),
							holder.ivCartPic, options);
				} else {
					// Cancelling the pending load stops an image requested for this view's earlier
					// row from replacing the default picture.
					imageLoader.cancelDisplayTask(holder.ivCartPic);
					holder.ivCartPic.setTag(null);
					holder.ivCartPic.setImageResource(R.drawable.pic_default_product_list_03);
				}
				
				holder.tvGoodname.setText(carProduct.goods_name);
				// The position goes into the tag so the shared click listener can find which item
				// was tapped.
				holder.ll_colorandsizegroup.setTag(position);
				holder.ll_colorandsizegroup.setOnClickListener(btnClickListener);
				holder.tv_ColorAndSize.setText(getColorAndSizeLabelText(carProduct.spec_text_desc));
			}
		return convertView;
	}
	
	/**
	 * Concatenates each spec as name:value followed by a space, e.g. specs Color/Red and Size/M
	 * give "Color:Red Size:M " with a trailing space; an empty list gives an empty string.
	 */
	private String getColorAndSizeLabelText(List<ShopCartNew.SpecTextDescBean> normAndSizeList) {
		String result="";
		for(ShopCartNew.SpecTextDescBean itemNrom : this.carProduct.spec_text_desc) {
			result = result + itemNrom.spec_name +":"+ itemNrom.spec_value + " ";
		}
		return result;

	}

	class ViewHolder {
		ImageView ivCartPic;
		public TextView tv_ziti;
		TextView tvGoodname;
		public TextView tv_ColorAndSize;
		TextView tvPrice;
		RelativeLayout ll_blew;
		RelativeLayout ll_over;
		public LinearLayout ll_priceGroup;
		public LinearLayout ll_colorandsizegroup;
	}

	// 点击颜色尺码区域
	OnClickListener btnClickListener = new OnClickListener() {
		// Reads the position back from the tag set in getView; nothing is sent when no Handler was
		// given, but the click is still passed to the tracking helper.
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			ShopCartNew.ItemsBean.SubItemsBean item = car_productlist
					.get(position);
			if (handler != null) {
				Message msg = null;
				switch (v.getId()) {
				// Only the spec group's id is handled; the message's obj is the tapped
				// SubItemsBean and its what is CHANGECOLORANDSIZE.
				case R.id.ll_colorandsizegroup:
					msg = handler.obtainMessage();
					msg.what = ShopCarNewActivity.CHANGECOLORANDSIZE;
					msg.obj = item ;
					handler.sendMessage(msg);
					break;
				}
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

}
