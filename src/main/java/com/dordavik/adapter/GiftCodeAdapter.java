/*
 * Lists selectable gift products, each row showing name, price, an image and a select button drawn
 * from the item's selected flag. Taps on the button or on the color-and-size area go to the
 * ShowListener given at construction. The row position is stored as the tapped view's tag so the
 * listener can find the item. The constructor casts its Context to Activity to get an inflater.
 */
package com.dordavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ChoiceGiftCodeBean;
import com.ixmenex.auto.listener.ShowListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class GiftCodeAdapter extends BaseAdapter {

	LayoutInflater inflater;
	Context con;
	public ViewHolder holder;
	/**
	 * Scratch field for the item being bound, overwritten on every getView call.
	 */
	ChoiceGiftCodeBean.GiftCode giftCode;
	ArrayList<ChoiceGiftCodeBean.GiftCode> giftCodes;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	private ShowListener listener;

	public GiftCodeAdapter(Context con, ArrayList<ChoiceGiftCodeBean.GiftCode> giftCodes,ShowListener listener) {
		this.con = con;
		this.listener = listener;
		inflater = LayoutInflater.from(con);
		this.giftCodes = giftCodes;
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
		return giftCodes.size();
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
					R.layout.choicegiftcode_item, null);
			holder = new ViewHolder();
			holder.rbtn_Select = (RadioButton) convertView.findViewById(R.id.rbtn_Select);
			holder.tvGoodname = (TextView) convertView.findViewById(R.id.tvGoodname);
			holder.ivGiftPic = (ImageView) convertView.findViewById(R.id.ivGiftPic);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.ll_colorandsizegroup = (LinearLayout) convertView.findViewById(R.id.ll_colorandsizegroup);
			holder.tv_selectLabel = (TextView) convertView.findViewById(R.id.tv_selectLabel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		giftCode = giftCodes.get(position);
		holder.tvGoodname.setText(giftCode.product_name);
		holder.tv_price.setText("\uffe5" + giftCode.mkt_price);
		// rela_imgurl takes priority, with the first product banner as the fallback. If both are
		// absent, no image request is made and the row's image is cleared.
		if(!TextUtils.isEmpty(giftCode.rela_imgurl)){
			imageLoader.displayImage(giftCode.rela_imgurl,holder.ivGiftPic,options);
		}else if(giftCode.product_banner!=null && giftCode.product_banner.size()>0){
			imageLoader.displayImage(giftCode.product_banner.get(0).pic,holder.ivGiftPic,options);
		}else{
			imageLoader.cancelDisplayTask(holder.ivGiftPic);
			holder.ivGiftPic.setImageDrawable(null);
		}
		// Both clickable views carry the row position as their tag. Since rows are recycled, the
		// tag is reset on each bind so it matches the item now shown.
		holder.ll_colorandsizegroup.setTag(position);
		holder.ll_colorandsizegroup.setOnClickListener(onClickListener);
		// Selection is shown through the background drawable, not the RadioButton's checked state,
		// so the item's selected flag decides what is drawn.
		if(giftCode.selected){
			holder.rbtn_Select.setBackgroundResource(R.drawable.sp_gx_select);
		}else{
			holder.rbtn_Select.setBackgroundResource(R.drawable.sp_all_normal);
		}
		holder.rbtn_Select.setTag(position);
		holder.rbtn_Select.setOnClickListener(onClickListener);
		return convertView;
	}
	
	/**
	 * One listener instance is shared by every row. It tells the two views apart by id, and both
	 * branches forward the clicked view to listener.show.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rbtn_Select:
				listener.show(v);
				break;
			case R.id.ll_colorandsizegroup:
				listener.show(v);
				break;
			}
            // Runs after the switch for every click, including ids that match neither case.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	static class ViewHolder {
		public RadioButton  rbtn_Select;
		public TextView  tvGoodname;
		public ImageView  ivGiftPic;
		public TextView  tv_price;
		public LinearLayout ll_colorandsizegroup;
		public TextView tv_selectLabel;

	}

}
