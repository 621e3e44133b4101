/*
 * Lists the products inside one suit or gift package. It is created by the suit and package list
 * adapters with a container id and a type string. Each item shows an image loaded through
 * ImageLoader, optional stock text, name, size, colour and market price. One shared click listener
 * handles the colour-and-size area of every item. It marks the tapped product as selected, wraps
 * it with the container id, the full product list and the type in a new SuitList, and posts that
 * to the Handler with what 121.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ShopCart;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShopCartSuitsAdapter extends BaseAdapter {
    Context context;
    /**
     * Either "suit" or "package" from the two list adapters, copied into each posted SuitList.
     */
    private final String type;
	List<ShopCart.Suit> suit;
	LayoutInflater inflater;
	Handler handler;
	/**
	 * Id of the container these products belong to, copied into each posted SuitList.
	 */
	String suitid = "";

    ImageLoader imageLoader;
    DisplayImageOptions options;


    public ShopCartSuitsAdapter(Context context, List<ShopCart.Suit> suit, String suitid, String type, Handler handler) {
		this.context = context;
        this.type = type;
		this.suit = suit;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.suitid = suitid;

        imageLoader = ImageLoader.getInstance();
        // Items are cached in memory and on disc, decoded as RGB_565, and show the default product
        // picture while loading.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list_03).build();
	}

	@Override
	public int getCount() {
		if (suit != null) {
			return suit.size();
		}
		return 0;
	}

    public class ViewHolder {
        public LinearLayout ll_colorandsizegroup;
        TextView tvColor;
        TextView tvSize;
        ImageView ivPic;
        LinearLayout ll_stock;
        TextView tv_stock;
        TextView tvsuitName;
        TextView tvPrice;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		context.getResources().getDisplayMetrics();
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shopcar_package_item, null);
			holder.ll_colorandsizegroup = (LinearLayout) convertView.findViewById(R.id.ll_colorandsizegroup);
			holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            holder.ll_stock = (LinearLayout) convertView.findViewById(R.id.ll_stock);
            holder.tv_stock = (TextView) convertView.findViewById(R.id.tv_stock);
            holder.tvsuitName = (TextView) convertView.findViewById(R.id.tvsuitName);
			holder.tvSize = (TextView) convertView.findViewById(R.id.tvSize);
			holder.tvColor = (TextView) convertView.findViewById(R.id.tvColor);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (suit != null) {
            // The shared listener has no row of its own, so the position is stored on the view and
            // read back on click.
            holder.ll_colorandsizegroup.setTag(position);
            holder.ll_colorandsizegroup.setOnClickListener(btnClickListener);

			// Only an empty string counts as missing. Any other value, including null, goes to the
			// load branch.
			if (!"".equals(suit.get(position).pic)) {
				holder.ivPic.setTag(suit.get(position).pic);
                imageLoader.displayImage(Tools.dealImageUrl(suit.get(position).pic, 109, 140),
                        holder.ivPic, options);
			} else {
				// Cancels any load still pending for this recycled ImageView, so it cannot replace
				// the placeholder set next.
				imageLoader.cancelDisplayTask(holder.ivPic);
				holder.ivPic.setTag(suit.get(position).pic);
				holder.ivPic.setImageResource(R.drawable.pic_default_product_list_03);
			}

            // Null or empty stock hides the whole stock group; otherwise the text is set and the
            // group shown again.
            if (suit.get(position).stock == null||"".equals(suit.get(position).stock)) {
                holder.ll_stock.setVisibility(View.GONE);
            }else {
                holder.tv_stock.setText(suit.get(position).stock);
                holder.ll_stock.setVisibility(View.VISIBLE);
            }

            // Every text view is written on each bind, so a recycled row never keeps the previous
            // product's values.
            if (!"".equals(suit.get(position).name)) {
                holder.tvsuitName.setText(suit.get(position).name);
            } else {
                holder.tvsuitName.setText("");
            }
			if (!"".equals(suit.get(position).size)) {
				holder.tvSize.setText(suit.get(position).size);
			} else {
				holder.tvSize.setText("");
			}
			if (!"".equals(suit.get(position).color)) {
				holder.tvColor.setText(suit.get(position).color);
			} else {
				holder.tvColor.setText("");
			}
            if (!"".equals(suit.get(position).mkt_price)) {
                holder.tvPrice.setText(context.getResources().getString(R.string.yuan) + suit.get(position).mkt_price);
            } else {
                holder.tvPrice.setText("");
            }
		}
		return convertView;
	}

	/**
	 * Shared by all rows; the row is found only through the position tag set in getView.
	 */
	View.OnClickListener btnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int position = (Integer)view.getTag();
			ShopCart.Suit tappedSuit = suit.get(position);
			// Sets the flag on the tapped product only; other products in the list keep their
			// flags as they were.
			tappedSuit.isSelected = true;
			// A new SuitList is built for each tap. It carries the container id, the tapped
			// product, the whole product list and the type to whoever handles the message.
			ShopCart.SuitList suitList = new ShopCart.SuitList();
			suitList.suitid = suitid;
			suitList.selectedsuit = tappedSuit;
			suitList.suit = suit;
            suitList.type = type;
			if (handler != null) {
				Message msg = handler.obtainMessage();
				// Only the ll_colorandsizegroup id sets what to 121. Other ids send the message
				// with the default what of the obtained message.
				switch (view.getId()) {
					case R.id.ll_colorandsizegroup:
						msg.what = 121;
						break;
					default:
						break;
				}
				msg.obj = suitList;

				handler.sendMessage(msg);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
		}
	};

}
