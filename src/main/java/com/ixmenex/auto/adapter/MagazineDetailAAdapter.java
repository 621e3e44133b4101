/*
 * Shows magazine products two to a list row: row p binds item 2p into the left group and item 2p+1
 * into the right group. getCount stores the row count in the count field, and getView reads it to
 * find the last row of an odd-length list and hide that row's right group. getView sets the shared
 * holder field before calling initInitView and initInitView1, which read it, so those helpers must
 * run only from getView after the holder is set. Images load through xUtils BitmapUtils, and
 * tapping a group opens the product detail screen for a result.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.MagazineDetailBean.Goods_info;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.Tools;
import com.dordavik.ProductDetailShop2Activity;
import com.dordavik.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MagazineDetailAAdapter extends BaseAdapter {
	LayoutInflater inflater;
	Activity con;
	public ViewHolder holder;
	private BitmapUtils bitmapUtils;
	ArrayList<Goods_info> goods_infoList;
	Goods_info goods;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	Goods_info goods1;
	int count = 0;

	public MagazineDetailAAdapter(Context con,
			ArrayList<Goods_info> goods_infoList) {
		// The Context is cast to Activity, so callers must pass an Activity; the click handlers
		// need it for startActivityForResult.
		this.con = (Activity) con;
		inflater = LayoutInflater.from(con);
		this.goods_infoList = goods_infoList;
		inflater = ((Activity) con).getLayoutInflater();
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list)
				.build();

		// Both the loading and load-failed defaults are configured to the home-model picture, and
		// bitmaps decode as RGB_565.
		bitmapUtils = BitmapHelp.getBitmapUtils(con);
		bitmapUtils.configDefaultLoadingImage(R.drawable.pic_default_home_modle);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.pic_default_home_modle);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	// Two products per row; an odd count leaves the last row half filled
	@Override
	public int getCount() {
		// Five products give 5/2+1 = 3 rows, four give 2, and an empty list gives 0.
		if (goods_infoList.size() % 2 == 0) {
			count = goods_infoList.size() / 2;
		} else {
			count = goods_infoList.size() / 2 + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the row position, not a product, since one row stands for two products.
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
		public LinearLayout ll_bottomview;
		public LinearLayout ll_bottomview1;
		public LinearLayout ll_productgroup1;
		LinearLayout ll_productgroup2;
		ImageView image1;
		TextView name1;
		TextView price1;
		TextView tvOrgPic;
		TextView tvOrgPic1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.magazineproduct_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) view.findViewById(R.id.ivBrandCatItem);
			holder.ll_bottomview = (LinearLayout) view
					.findViewById(R.id.ll_bottomview);
			holder.ll_bottomview1 = (LinearLayout) view
					.findViewById(R.id.ll_bottomview1);
			holder.name = (TextView) view.findViewById(R.id.tvBrandCatInfo);
			holder.price = (TextView) view.findViewById(R.id.tvBrandCatPrice);
			holder.tvOrgPic = (TextView) view.findViewById(R.id.tvOrgPic);

			holder.image1 = (ImageView) view.findViewById(R.id.ivBrandCatItem1);
			holder.name1 = (TextView) view.findViewById(R.id.tvBrandCatInfo1);
			holder.price1 = (TextView) view.findViewById(R.id.tvBrandCatPrice1);
			holder.tvOrgPic1 = (TextView) view.findViewById(R.id.tvOrgPic1);
			holder.ll_productgroup2 = (LinearLayout) view
					.findViewById(R.id.ll_productgroup2);
			holder.ll_productgroup1 = (LinearLayout) view
					.findViewById(R.id.ll_productgroup1);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// With an even total every row is full, so for 4 products row 1 binds items 2 and 3.
		if (goods_infoList.size() % 2 == 0) {
			goods = goods_infoList.get(position * 2);
			initInitView(goods);

			goods1 = goods_infoList.get(position * 2 + 1);
			initInitView1(goods1);
			// Set back to VISIBLE because a recycled view may come from an odd list's last row,
			// where this group was hidden.
			holder.ll_productgroup2.setVisibility(View.VISIBLE);
		} else {
			goods = goods_infoList.get(position * 2);
			initInitView(goods);

			// With 5 products count is 3, so row 2 binds item 4 and hides the right group.
			// INVISIBLE rather than GONE keeps the empty group's space in the row.
			if (position == count - 1) {
				holder.ll_productgroup2.setVisibility(View.INVISIBLE);
			} else {
				goods1 = goods_infoList.get(position * 2 + 1);
				initInitView1(goods1);
				holder.ll_productgroup2.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}

	/**
	 * Fills the left group through the shared holder with image, bottom-area width, name, price
	 * and click target. The goods parameter shadows the field of the same name. The click listener
	 * captures this parameter, so a tap opens the product bound at that moment, even after the row
	 * is recycled.
	 */
	private void initInitView(final Goods_info goods) {

		if (goods.good_img != null) {
			bitmapUtils.display(holder.image, Tools.dealImageUrl(goods.good_img, 127, 163), new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadCompleted(View container, String uri,
                                            Bitmap bitmap, BitmapDisplayConfig config,
                                            BitmapLoadFrom from) {
					ImageView imageView = ((ImageView) container);
					// The cast assumes the image sits in a LinearLayout. Width is half of the
					// screen less 42 dp: on a 1080 px screen at density 3 that is (1080 - 126) / 2
					// = 477. The height is 477 * 163 / 127 = 612, which keeps a 127:163 ratio;
					// multiplying before dividing keeps integer precision.
					if (imageView.getLayoutParams() != null) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
						params.width = (int) ((Constant.screenWidth - 42 * Constant.density) / 2);
						params.height = (params.width) * 163 / 127;
					}
					imageView.setImageBitmap(bitmap);
				}

				@Override
				public void onLoadFailed(View container, String uri, Drawable drawable) {
				}
			});
		} else {
			// Without an image path the default picture is set directly, which overwrites any
			// image left from a recycled row.
			holder.image.setImageResource(R.drawable.pic_default_home_modle);
		}
		// The bottom info area gets the same computed width as the image; the params object is
		// changed in place.
		ViewGroup.LayoutParams para = holder.ll_bottomview.getLayoutParams();
		para.width = (int) ((Constant.screenWidth - 42 * Constant.density) / 2);
		// A null name or price clears the text, so a recycled row does not keep the previous
		// product's values.
		if (goods.good_name != null) {
			holder.name.setText(goods.good_name);
			holder.name.setTextColor(con.getResources().getColor(R.color.darkgrey));
		} else {
			holder.name.setText("");
		}
		if (goods.price != null) {
			// The price reads as the yuan string resource followed by the raw price value.
			holder.price.setText(con.getResources().getString(R.string.yuan)
					+ goods.price);
		} else {
			holder.price.setText("");
		}
		holder.ll_productgroup1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(con, ProductDetailShop2Activity.class);
				intent.putExtra("productid", goods.good_id);
				// The hosting Activity receives request code 555 in onActivityResult when the
				// detail screen returns; trackViewOnClick reports the tap to the Sensors Data
				// analytics SDK.
				con.startActivityForResult(intent, 555);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/**
	 * Does the same work as initInitView for the right group, writing into image1, ll_bottomview1,
	 * name1, price1 and ll_productgroup2; the two differ only in which views they fill.
	 */
	private void initInitView1(final Goods_info goods) {
		if (goods.good_img != null) {
			bitmapUtils.display(holder.image1, Tools.dealImageUrl(goods.good_img, 127, 163), new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadCompleted(View container, String uri,
                                            Bitmap bitmap, BitmapDisplayConfig config,
                                            BitmapLoadFrom from) {
					ImageView imageView = ((ImageView) container);
					if (imageView.getLayoutParams() != null) {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
						params.width = (int) ((Constant.screenWidth - 42 * Constant.density) / 2);
						params.height = (params.width) * 163 / 127;
					}
					imageView.setImageBitmap(bitmap);
				}

				@Override
				public void onLoadFailed(View container, String uri, Drawable drawable) {
				}
			});
		} else {
			holder.image1.setImageResource(R.drawable.pic_default_home_modle);
		}
		ViewGroup.LayoutParams para = holder.ll_bottomview1.getLayoutParams();
		para.width = (int) ((Constant.screenWidth - 42 * Constant.density) / 2);
		if (goods.good_name != null) {
			holder.name1.setText(goods.good_name);
			holder.name1.setTextColor(con.getResources().getColor(R.color.darkgrey));
		} else {
			holder.name1.setText("");
		}
		if (goods.price != null) {
			holder.price1.setText(con.getResources().getString(R.string.yuan)
					+ goods.price);
		} else {
			holder.price1.setText("");
		}
		holder.ll_productgroup2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(con, ProductDetailShop2Activity.class);
				intent.putExtra("productid", goods.good_id);
				con.startActivityForResult(intent, 555);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

}
