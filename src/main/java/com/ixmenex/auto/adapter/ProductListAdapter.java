/*
 * Renders product cards laid out two per row, as the divider and width logic assume. Each card
 * shows an image, a name, the current price, and a struck-through original price when the two
 * differ. It also shows a member-price group whose contents depend on whether a user session is
 * stored. Cards are recycled through a ViewHolder in the view tag, and images load through the
 * shared ImageLoader. Card and image sizes are recomputed from Constant.screenWidth and
 * Constant.density on every bind.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ProductBrand;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {
	/**
	 * Public, and overwritten on each getView call, so it refers to whichever card was bound last.
	 */
	public ViewHolder holder;
	ProductBrand.ProductlistPictext product;
	Context con;
	List<ProductBrand.ProductlistPictext> productlist;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	LayoutInflater inflater;

	public ProductListAdapter(Context context,List<ProductBrand.ProductlistPictext> productlist) {
		con = context;
		inflater = LayoutInflater.from(context);
		this.productlist = productlist;
		// The context must be an Activity for this cast to succeed.
		inflater = ((Activity) context)
				.getLayoutInflater(); // 创建解析xml文件对象
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list)
				.build();
	}

	@Override
	public int getCount() {
		return productlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the product entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		ImageView image;
		TextView name;
		TextView price;
		TextView tvOrgPic;
		public LinearLayout ll_yxgroup;
		public TextView tvYxPic;
		public ImageView iv_yxlabel;
		public LinearLayout ll_textgroup;
		public View view_line;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.productlistshop_item, null);
			holder = new ViewHolder();
			holder.view_line = convertView.findViewById(R.id.view_line);
			holder.image = (ImageView) convertView
					.findViewById(R.id.ivBrandCatItem);
			holder.name = (TextView) convertView
					.findViewById(R.id.tvBrandCatInfo);
			holder.price = (TextView) convertView
					.findViewById(R.id.tvBrandCatPrice);
			holder.tvOrgPic = (TextView) convertView
					.findViewById(R.id.tvOrgPic);
			holder.ll_yxgroup = (LinearLayout) convertView.findViewById(R.id.ll_yxgroup);
			holder.tvYxPic = (TextView) convertView.findViewById(R.id.tvYxPic);
			holder.iv_yxlabel = (ImageView) convertView.findViewById(R.id.iv_yxlabel);
			holder.ll_textgroup = (LinearLayout) convertView.findViewById(R.id.ll_textgroup);
			convertView.setTag(holder);
		} else { // 非首次初始化holder对象
			holder = (ViewHolder) convertView.getTag();
		}

		product = productlist.get(position);
		// Hides the divider on the cards of the last visual row. With an odd count such as 5, only
		// position 4 is in that row. With an even count such as 6, positions 4 and 5 are.
		if (productlist.size() % 2 != 0) {
			if (position == productlist.size() - 1) {
				holder.view_line.setVisibility(View.GONE);
			} else {
				holder.view_line.setVisibility(View.VISIBLE);
			}
		} else {
			if (position == productlist.size() - 1 || position == productlist.size() - 2) {
				holder.view_line.setVisibility(View.GONE);
			} else {
				holder.view_line.setVisibility(View.VISIBLE);
			}
		}
		// Only null is tested, so an empty pic string is still passed to dealImageUrl and the
		// loader.
		if (product.pic != null)
			imageLoader.displayImage(Tools.dealImageUrl(product.pic, 160, 200),
					holder.image, options);
		else {
			imageLoader.cancelDisplayTask(holder.image);
			holder.image.setImageResource(R.drawable.pic_default_product_list);
		}
		if (product.name != null) {
			holder.name.setText(product.name);
		} else {
			holder.name.setText("");
		}
		if (product.price != null && product.price.value != null) {
			holder.price.setText(con.getResources().getString(R.string.yuan)
					+ product.price.value);
		} else {
			holder.price.setText("");
		}
		// The original price shows only when price1 has a non-empty value that differs from the
		// current price, or when there is no current price. For example, price 99 with price1 129
		// shows 129 struck through, while equal values hide it.
		if (product.price1 != null) {
			if (product.price1.value != null && !"".equals(product.price1.value)) {
				if (product.price == null || !product.price1.value.equals(product.price.value)) {
					holder.tvOrgPic.setVisibility(View.VISIBLE);
					holder.tvOrgPic.setText(con.getResources().getString(
							R.string.yuan)
							+ product.price1.value);
					// The strike-through flag is OR-ed into the existing flags and never removed,
					// so a recycled card keeps it; the other branches change only visibility.
					holder.tvOrgPic.setPaintFlags(
							holder.tvOrgPic.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					holder.tvOrgPic.setVisibility(View.GONE);
				}
			} else {
				holder.tvOrgPic.setVisibility(View.GONE);
			}
		} else {
			holder.tvOrgPic.setVisibility(View.GONE);
		}

		// Only the exact string "y" shows the member-price group. Any other value, including null,
		// makes it INVISIBLE, which keeps its space in the card.
		if ("y".equals(product.plus_flag)) {
			holder.ll_yxgroup.setVisibility(View.VISIBLE);
			// A non-empty stored session counts as logged in. The label image and member price
			// then show, with the text view sized to its content and its background removed.
			// Otherwise the text is cleared and the view shows the zk_laber background at a fixed
			// size.
			if (!TextUtils.isEmpty(SharedPreferencesTools.getInstance(con)
					.getUsersession())) { // 已经登录
				holder.iv_yxlabel.setVisibility(View.VISIBLE);
				holder.tvYxPic.setText(con.getResources().getString(R.string.yuan) + product.plus_price);

				holder.tvYxPic.getLayoutParams().width = WindowManager.LayoutParams.WRAP_CONTENT;
				holder.tvYxPic.getLayoutParams().height = WindowManager.LayoutParams.WRAP_CONTENT;
				holder.tvYxPic.setBackgroundResource(0);
			} else {
				holder.iv_yxlabel.setVisibility(View.GONE);
				holder.tvYxPic.setText("");
				holder.tvYxPic.setBackgroundResource(R.drawable.zk_laber);

				// Converts 68 by 14 dp to pixels with Constant.density. For example, density 3
				// gives 204 by 42 pixels.
				holder.tvYxPic.getLayoutParams().width = (int) (Constant.density * 68);
				holder.tvYxPic.getLayoutParams().height = (int) (Constant.density * 14);
			}
		} else {
			holder.ll_yxgroup.setVisibility(View.INVISIBLE);
		}

		// Each card is half of the screen width less 60 dp. For example, a 1080-pixel screen at
		// density 3 gives (1080 - 180) / 2 = 450 pixels.
		holder.ll_textgroup.getLayoutParams().width = (int) ((Constant.screenWidth - Constant.density * 60) / 2);
		holder.image.getLayoutParams().width = (int) ((Constant.screenWidth - Constant.density * 60) / 2);
		// Image height keeps a 496:615 ratio to its width. For example, a width of 450 gives
		// 450*615/496 = 557 after integer division.
		holder.image.getLayoutParams().height = holder.image.getLayoutParams().width * 615 / 496;

		return convertView;
	}

}
