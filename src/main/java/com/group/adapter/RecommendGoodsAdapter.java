/*
 * Shows recommended goods with picture, name and price, sizing each item to a quarter of the
 * screen width less a fixed margin. Rows are inflated once and reused through a ViewHolder tag,
 * and getView fills them from the held list. replaceAll empties and refills that same list, which
 * is the caller's list object, and then asks the list view to rebind.
 */
package com.group.adapter;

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
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.Tools;
import com.group.bean.RecommendGoodsInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommendGoodsAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	List<RecommendGoodsInfoBean.UserRecomBean> hotlist;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public RecommendGoodsAdapter(Context context,
			List<RecommendGoodsInfoBean.UserRecomBean> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// getCount calls size on this list without a null check, so the constructor must get a
		// non-null list.
		this.hotlist = data;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list_02)
				.build();
	}

	@Override
	public int getCount() {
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
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.group_hotlist_item, null);
				holder.ivGoodPic = (ImageView) convertView.findViewById(R.id.ivGoodPic);
				holder.tv_productname = (TextView) convertView.findViewById(R.id.tv_productname);
				holder.tv_productprice = (TextView) convertView.findViewById(R.id.tv_productprice);
				holder.ll_textgroup = (LinearLayout) convertView.findViewById(R.id.ll_textgroup);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (hotlist != null) {
				final RecommendGoodsInfoBean.UserRecomBean ites = hotlist.get(position);
                if(!TextUtils.isEmpty(ites.img_url)){
                    imageLoader.displayImage(Tools.dealImageUrl(ites.img_url, 92, 119), holder.ivGoodPic, options);
                }else{
                    // Cancel first so a slower request started for this reused view's earlier row
                    // cannot overwrite the placeholder.
                    imageLoader.cancelDisplayTask(holder.ivGoodPic);
                    holder.ivGoodPic.setImageResource(R.drawable.pic_default_product_list_02);
                }
                holder.tv_productname.setText(ites.name);
                // TextUtils.isEmpty is true for null or "", so items without a group-buy id show
                // price and all others show groupbuy_price.
                if(TextUtils.isEmpty(ites.groupbuy_id)){
                    holder.tv_productprice.setText("¥"+ites.price);
                }else {
                    holder.tv_productprice.setText("¥"+ites.groupbuy_price);
                }
                // Width = (screenWidth − 40 × density) / 4 in float, then truncated; a 1080 px
                // screen at density 3 gives (1080 − 120) / 4 = 240 px.
                holder.ll_textgroup.getLayoutParams().width = (int) ((Constant.screenWidth-40*Constant.density)/4f);
                holder.ivGoodPic.getLayoutParams().width = (int) ((Constant.screenWidth-40*Constant.density)/4f);
                // Height keeps a 163:127 ratio to the width in integer math; 240 × 163 / 127 =
                // 39120 / 127, which truncates to 308 px.
                holder.ivGoodPic.getLayoutParams().height = holder.ivGoodPic.getLayoutParams().width*163/127;
			}
		return convertView;
	}
	/**
	 * Clears and refills the held list in place, so it must be mutable. Passing that same list as
	 * datas empties it before addAll and leaves the adapter with no rows.
	 */
	public void replaceAll(List<RecommendGoodsInfoBean.UserRecomBean> datas){
		hotlist.clear();
		hotlist.addAll(datas);
		notifyDataSetChanged();
	}

	/**
	 * Child views of one row, looked up once and reused through the view's tag.
	 */
	public class ViewHolder {
		ImageView     ivGoodPic;
		public TextView	  tv_productname;
		public TextView	  tv_productprice;
		public LinearLayout ll_textgroup;
	}
}
