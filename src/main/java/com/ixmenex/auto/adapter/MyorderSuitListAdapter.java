/*
 * Lists the suits of an order, one row per suit, showing its name, count, points and price. Each
 * row holds a nested ListView, whose SuitItemAdapter lists the suit's items with picture, name,
 * size, color and market price. A new inner adapter is built on every bind. The inner adapter is a
 * non-static inner class because it uses the outer adapter's inflater and context.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Orderdetailinfo;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情的套装行：套装名、数量、套装价、积分，行内列出套装中的商品
 */
public class MyorderSuitListAdapter extends BaseAdapter {
	private Context context;
	private List<Orderdetailinfo.SuitShopCarBean> suitlist;
	private LayoutInflater inflater;

	public MyorderSuitListAdapter(Context context, List<Orderdetailinfo.SuitShopCarBean> suitlist) {
		this.context = context;
		this.suitlist = suitlist;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return suitlist != null ? suitlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return suitlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.check_suitlist_item, null);
			holder = new ViewHolder();
			holder.tv_suit_name = (TextView) convertView.findViewById(R.id.tv_suit_name);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			holder.tvSuitPrice = (TextView) convertView.findViewById(R.id.tvSuitPrice);
			holder.tvPoint = (TextView) convertView.findViewById(R.id.tvPoint);
			holder.lvSuits = (ListView) convertView.findViewById(R.id.lvSuits);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Orderdetailinfo.SuitShopCarBean suit = suitlist.get(position);
		holder.tv_suit_name.setText(suit.name);
		holder.tvCount.setText(suit.number);
		holder.tvPoint.setText(suit.suit_score);
		// The price text is the yuan string resource followed directly by discountprice.
		holder.tvSuitPrice.setText(context.getResources().getString(R.string.yuan) + suit.discountprice);
		// A fresh SuitItemAdapter on each bind means a recycled row shows the items of the suit it
		// now holds, not those of its previous suit.
		holder.lvSuits.setAdapter(new SuitItemAdapter(suit.suitItemList));
		return convertView;
	}

	class ViewHolder {
		ListView lvSuits;
		TextView tvCount;
		TextView tvSuitPrice;
		TextView tvPoint;
		TextView tv_suit_name;
	}

	/**
	 * 套装中的商品：图片、名称、尺码、颜色、市场价
	 */
	class SuitItemAdapter extends BaseAdapter {
		private List<Orderdetailinfo.SuitItemShopCarBean> items;
		private ImageLoader imageLoader = ImageLoader.getInstance();
		/**
		 * Each inner adapter builds its own display options. Images show
		 * pic_default_product_list_03 while loading.
		 */
		private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list_03).build();

		SuitItemAdapter(List<Orderdetailinfo.SuitItemShopCarBean> items) {
			// A null item list becomes an empty one, so getCount returns 0.
			this.items = items != null ? items : new ArrayList<Orderdetailinfo.SuitItemShopCarBean>();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// There is no ViewHolder here: each bind looks up the five views again with
			// findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.checkout_suit_item, null);
			}
			Orderdetailinfo.SuitItemShopCarBean item = items.get(position);
			// dealImageUrl gets 109 by 140, the same pair NogiftsAdapter passes for its
			// thumbnails.
			imageLoader.displayImage(Tools.dealImageUrl(item.pic, 109, 140),
					(ImageView) convertView.findViewById(R.id.ivPic), options);
			((TextView) convertView.findViewById(R.id.tvsuitName)).setText(item.name);
			((TextView) convertView.findViewById(R.id.tvSize)).setText(item.size);
			((TextView) convertView.findViewById(R.id.tvColor)).setText(item.color);
			((TextView) convertView.findViewById(R.id.tvPrice)).setText(context.getResources().getString(R.string.yuan) + item.mkt_price);
			return convertView;
		}
	}
}
