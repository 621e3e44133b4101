/*
 * Binds recommended products into grid cells inflated from homeproductrecommend_item. Each cell
 * shows a name, the current price, a struck-through original price and a member-price group.
 * getView inflates a cell only when no recycled view is given and keeps its child views in a
 * ViewHolder stored as the view's tag. It then rebinds every field for the current product, so
 * each branch sets visibility both ways to clear state left by the previous item. Pictures load
 * through the shared Universal Image Loader with the options built in the constructor.
 */
package com.dordavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.AksUserRecomBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.dordavik.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeProductMoreAdapter extends BaseAdapter {

	Context con;
	List<AksUserRecomBean.UserRecom> productlist;
	AksUserRecomBean.UserRecom product;
	private BitmapUtils bitmapUtils;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	int bitmapwidth = 127;
	int bitmapheight = 163;

	/**
	 * The context must be an Activity, because the Activity's inflater replaces the one from
	 * LayoutInflater.from; any other Context throws ClassCastException here.
	 */
	public HomeProductMoreAdapter(Context con, ArrayList<AksUserRecomBean.UserRecom> productlist){
		this.con = con;
		inflater = LayoutInflater.from(con);
		this.productlist = productlist;

		inflater = ((Activity) con).getLayoutInflater();

		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list).build();
		// The xUtils BitmapUtils gets the same placeholder for loading and for failure, and
		// decodes as RGB_565, which uses two bytes per pixel instead of four.
		bitmapUtils = BitmapHelp.getBitmapUtils(con);
		// 加载网络图片时的显示图片
		bitmapUtils
				.configDefaultLoadingImage(R.drawable.pic_default_home_modle);
		// 设置加载失败的显示图片
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.pic_default_home_modle);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

	}

	@Override
	public int getCount() {
		return productlist.size();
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
		// A new cell is inflated with a null parent, so the root's layout attributes from XML are
		// not applied; a recycled cell reuses the ViewHolder from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.homeproductrecommend_item, null);
			holder = new ViewHolder();
			holder.ivBrandCatItem = (ImageView) convertView
					.findViewById(R.id.ivBrandCatItem);
			holder.name = (TextView) convertView
					.findViewById(R.id.tvBrandCatInfo);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			holder.tvOrgPic = (TextView) convertView
					.findViewById(R.id.tvOrgPic);
			holder.tv_cas_yxprice = (TextView) convertView
					.findViewById(R.id.tv_cas_yxprice);
			holder.iv_youxianglabel = (ImageView) convertView
					.findViewById(R.id.iv_youxianglabel);
			holder.ll_cas_yxgroup = (LinearLayout) convertView
					.findViewById(R.id.ll_cas_yxgroup);
			holder.ll_textgroup = (LinearLayout) convertView
					.findViewById(R.id.ll_textgroup);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		product = productlist.get(position);
		holder.name.setText(product.name);
		holder.tvPrice.setText(con.getResources().getString(R.string.yuan)
				+ product.amprice);
		// amprice must be non-null here. When the current and original prices differ, the original
		// is shown with the strike-through flag ORed into the existing paint flags; equal prices
		// hide it with GONE.
		if (!product.amprice.equals(product.yprice)) {
			holder.tvOrgPic.setVisibility(View.VISIBLE);

			holder.tvOrgPic
					.setPaintFlags(holder.tvOrgPic.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			holder.tvOrgPic.setText(con.getResources().getString(R.string.yuan)
					+ product.yprice);

		} else {
			holder.tvOrgPic.setVisibility(View.GONE);

		}

		String usersession = SharedPreferencesTools.getInstance(con)
				.getUsersession();

		// Only items flagged "y" show the member-price group. Logged-in users, meaning a non-empty
		// session, see the yxprice at wrap-content size. Others see the zk_laber drawable at a
		// fixed 68 by 14 dp with empty text. Each branch resets every field because the cell may
		// come back from the other state.
		if ("y".equals(product.plus_flag)) {
			holder.ll_cas_yxgroup.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(usersession)) {
				holder.iv_youxianglabel.setVisibility(View.VISIBLE);
				holder.tv_cas_yxprice.setText(con.getResources().getString(
						R.string.yuan)
						+ product.yxprice);
				holder.tv_cas_yxprice.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.tv_cas_yxprice.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.tv_cas_yxprice.setBackgroundResource(0);
			} else {
				holder.iv_youxianglabel.setVisibility(View.GONE);
				holder.tv_cas_yxprice.setBackgroundResource(R.drawable.zk_laber);
				holder.tv_cas_yxprice.setText("");
				holder.tv_cas_yxprice.getLayoutParams().width = (int) (68 * Constant.density);
				holder.tv_cas_yxprice.getLayoutParams().height = (int) (14 * Constant.density);
			}

		} else {
			// INVISIBLE keeps the group's space in the layout, unlike GONE.
			holder.ll_cas_yxgroup.setVisibility(View.INVISIBLE);
		}
		// The text column and the image share one width, half of the screen minus 60 dp. With
		// screenWidth 1080 and density 3 that is (1080 - 180) / 2 = 450, and the image height
		// becomes 450 * 163 / 127, truncated to 577.
		holder.ll_textgroup.getLayoutParams().width = (int) ((Constant.screenWidth - 60 * Constant.density) / 2);
		holder.ivBrandCatItem.getLayoutParams().width =(int) ((Constant.screenWidth - 60 * Constant.density) / 2);
		holder.ivBrandCatItem.getLayoutParams().height = holder.ivBrandCatItem
				.getLayoutParams().width*163/127 ;

		imageLoader
				.displayImage(product.pic, holder.ivBrandCatItem, options);

		return convertView;
	}

	static class ViewHolder {
		ImageView ivBrandCatItem;
		TextView name;
		TextView tvPrice;
		TextView tvOrgPic;
		public ImageView iv_youxianglabel;
		public TextView tv_cas_yxprice;
		public LinearLayout ll_cas_yxgroup;
		public LinearLayout ll_textgroup;
	}
	/**
	 * This holder is shared across calls and overwritten by every getView, so it refers only to
	 * the cell bound most recently.
	 */
	public ViewHolder holder = null;
}
