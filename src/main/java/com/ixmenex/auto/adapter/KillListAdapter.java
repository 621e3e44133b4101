/*
 * Binds a list of flash-sale items to list rows, one KillList per row. getView reuses a recycled
 * row through the ViewHolder kept in its tag. It then sets the buy button's label and background
 * from the item's ms_status and loads the product image through the shared ImageLoader with the
 * options built in the constructor. Last, it fills in the name, the sale price and the
 * struck-through market price.
 */
package com.ixmenex.auto.adapter;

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
import com.ixmenex.auto.bean.HomePageBean;
import com.ixmenex.auto.bean.KillListBean;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class KillListAdapter extends BaseAdapter {

	HomePageBean.HomePageBeanInfo homePageBeanInfo;
	int mGalleryItemBackground;
	LayoutInflater inflater;
	Context con;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	ArrayList<KillListBean.KillList> goods_list;

	public KillListAdapter(Context con,
			ArrayList<KillListBean.KillList> goods_list) {
		this.con = con;
		this.goods_list = goods_list;
		inflater = LayoutInflater.from(con);
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disc and decoded as RGB_565, and the default product
		// picture shows while each load runs; every row shares this one options object.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list)
				.build();
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero rows, so no row is ever requested from getView.
		if (goods_list != null && goods_list.size() > 0) {
			return goods_list.size();
		} else
			return 0;
	}

	@Override
	public Object getItem(int position) {
		return goods_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	ViewHolder holder;

	static class ViewHolder {
		ImageView iv_killpic;
		TextView tv_killname;
		TextView tv_killprice;
		TextView tv_marketprice;
		TextView tv_buy;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Inflating only when no recycled view is offered, and caching the child lookups in the
		// tag, keeps findViewById out of every later bind of that row.
		if (view == null) {
			view = inflater.inflate(R.layout.killlist_item, null);
			holder = new ViewHolder();
			holder.iv_killpic = (ImageView) view.findViewById(R.id.iv_killpic);
			holder.tv_buy = (TextView) view.findViewById(R.id.tv_buy);
			holder.tv_killname = (TextView) view
					.findViewById(R.id.tv_killname);
			holder.tv_killprice = (TextView) view
					.findViewById(R.id.tv_killprice);
			holder.tv_marketprice = (TextView) view
					.findViewById(R.id.tv_marketprice);
			view.setTag(holder);
		} else
			holder = (ViewHolder) view.getTag();

		if (goods_list != null) {
			KillListBean.KillList killList = goods_list.get(position);
			// Putting the constant first keeps a null ms_status from throwing. A null or any
			// unlisted status falls to the final else and gets the same label and finish
			// background as "nomore".
			if ("started".equals(killList.ms_status)) {
				holder.tv_buy.setText("马上抢");
				holder.tv_buy
						.setBackgroundResource(R.drawable.btn_killlist_selector);
			} else if ("remind".equals(killList.ms_status)) {
				holder.tv_buy.setText("提醒我");
				holder.tv_buy
						.setBackgroundResource(R.drawable.btn_killlist_remind_selector);
			} else if ("reminded".equals(killList.ms_status)) {
				holder.tv_buy.setText("已提醒");
				holder.tv_buy
						.setBackgroundResource(R.drawable.btn_killlist_remind_selector);
			} else if ("nomore".equals(killList.ms_status)) {
				holder.tv_buy.setText("已抢光");
				holder.tv_buy
						.setBackgroundResource(R.drawable.finish_btn);
			} else if ("finished".equals(killList.ms_status)) {
				holder.tv_buy.setText("已结束");
				holder.tv_buy
						.setBackgroundResource(R.drawable.finish_btn);
			} else {
				holder.tv_buy.setText("已抢光");
				holder.tv_buy
						.setBackgroundResource(R.drawable.finish_btn);
			}
			imageLoader.displayImage(Tools.dealImageUrl(killList.img_path, 84, 108), holder.iv_killpic, options);
			holder.tv_killname.setText(killList.name);
			// Both prices are shown as "¥ " followed by the raw field, so a value of 99 reads "¥
			// 99".
			holder.tv_killprice.setText("¥ " + killList.miaosha_price);
			holder.tv_marketprice.setText("¥ " + killList.mkt_price);
			// OR-ing in the strike-through flag keeps the view's other paint flags. Repeating it
			// on a recycled row changes nothing, so the market price stays crossed out.
			holder.tv_marketprice.setPaintFlags(
					holder.tv_marketprice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		return view;
	}
}
