/*
 * Lists the user's favourite products in an AdapterView, with a delete button on each row that is
 * visible only while edit mode is on. getView reuses rows through a ViewHolder kept in the row
 * tag. It fills the picture, name, price, struck-through original price and plus-price group, and
 * sizes the picture and text column from the screen width. Pressing a row's delete button reads
 * that row's position from the button tag and posts a delete request for the product through
 * DataRequestTask. setEdit only stores the flag; rows pick it up the next time getView binds them.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.MyFavoriteBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.DeleteFavoriteParser;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

public class MyFavoriteAdapter extends BaseAdapter {

	/**
	 * Holds the most recent delete request; each click replaces it with a new task.
	 */
	DataRequestTask mRequestTask;
	Context con;
	LayoutInflater inflater;
	List<MyFavoriteBean.Myfavoriteinfo> myFavoriteList;
	MyFavoriteBean.Myfavoriteinfo myFavorite;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public ViewHolder holder;

	public MyFavoriteAdapter(Context con, List<MyFavoriteBean.Myfavoriteinfo> myFavoriteList) {
		this.con = con;
		inflater = LayoutInflater.from(con);
		this.myFavoriteList = myFavoriteList;
		inflater = ((Activity) con).getLayoutInflater();

		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk and decoded as RGB_565, and the product-list
		// default picture shows while they load.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list).build();
	}

	/**
	 * getView reads this flag to set the delete button's visibility; it starts false, so the
	 * buttons start hidden.
	 */
	private boolean isEdit = false;

	/**
	 * 返回isEdit
	 *
	 * @return the isEdit
	 */
	public boolean isEdit() {
		return isEdit;
	}

	/**
	 * 设置isEdit
	 *
	 * @param isEdit
	 *            the isEdit to set
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	@Override
	public int getCount() {
		return myFavoriteList.size();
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
			convertView = inflater.inflate(R.layout.myfavorite_item, null);
			holder = new ViewHolder();
			holder.iv_shop = (ImageView) convertView.findViewById(R.id.iv_shop);
			holder.btn_clear = (Button) convertView.findViewById(R.id.btn_clear);
			// The listener is attached once per inflated row and reused when the row is recycled,
			// so it cannot capture a position; it reads the position stored in the button's tag
			// instead.
			holder.btn_clear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 删除item
					int pos = (Integer) v.getTag();
					// pos indexes myFavoriteList as the list stands at click time.
					MyFavoriteBean.Myfavoriteinfo myfac = myFavoriteList.get(pos);
					requestdelFavorite(myfac.productid);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			holder.name = (TextView) convertView.findViewById(R.id.tvBrandCatInfo);
			holder.price = (TextView) convertView.findViewById(R.id.tvBrandCatPrice);
			holder.tvOrgPic = (TextView) convertView.findViewById(R.id.tvOrgPic);
			holder.ll_yxgroup = (LinearLayout) convertView.findViewById(R.id.ll_yxgroup);
			holder.tvYxPic = (TextView) convertView.findViewById(R.id.tvYxPic);
			holder.iv_yxlabel = (ImageView) convertView.findViewById(R.id.iv_yxlabel);
			holder.ll_textgroup = (LinearLayout) convertView.findViewById(R.id.ll_textgroup);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The tag is set on every bind, not only on inflation, so a recycled button reports the
		// row it now shows.
		holder.btn_clear.setTag(position);
		if (null != myFavoriteList && myFavoriteList.size() > 0) {
			myFavorite = myFavoriteList.get(position);
			if (!isEdit) {
				holder.btn_clear.setVisibility(View.GONE);
			} else {
				holder.btn_clear.setVisibility(View.VISIBLE);
			}
			// The picture URL is built by Tools.dealImageUrl with 127 by 163, the same ratio used
			// to size the ImageView further down.
			if (null != myFavorite.pic)
				imageLoader.displayImage(Tools.dealImageUrl(myFavorite.pic, 127, 163), holder.iv_shop, options);
			else {
				// Cancelling stops a pending load for this recycled view from replacing the
				// default picture.
				imageLoader.cancelDisplayTask(holder.iv_shop);
				holder.iv_shop.setImageResource(R.drawable.pic_default_product_list);
			}
			if (null != myFavorite.name) {
				holder.name.setText(myFavorite.name);
			}
			if (null != myFavorite.amprice) {
				holder.price.setText("¥" + myFavorite.amprice);
			}
			// amprice may be null here. When it is present and differs from yprice, the original
			// price is shown struck through.
			if (null != myFavorite.amprice && !myFavorite.amprice.equals(myFavorite.yprice)) {
				holder.tvOrgPic.setVisibility(View.VISIBLE);
				// The R.string.yuan text is put in front of yprice.
				holder.tvOrgPic.setText(con.getResources().getString(R.string.yuan) + myFavorite.yprice);
				holder.tvOrgPic.setPaintFlags(holder.tvOrgPic.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			} else {
				holder.tvOrgPic.setVisibility(View.GONE);
			}
			// Rows with plus_flag "y" show the plus group; any other value makes it INVISIBLE,
			// which keeps its space so the row layout stays aligned.
			if ("y".equals(myFavorite.plus_flag)) {
				holder.ll_yxgroup.setVisibility(View.VISIBLE);
				// With a non-empty user session, the plus price shows as text at wrap-content size
				// with no background. Without one, the text is cleared and the zk_laber drawable
				// shows at 68 by 14 scaled by Constant.density.
				if (!TextUtils.isEmpty(SharedPreferencesTools.getInstance(con).getUsersession())) {
					holder.iv_yxlabel.setVisibility(View.VISIBLE);
					holder.tvYxPic.setText(con.getResources().getString(R.string.yuan) + myFavorite.plus_price);
					holder.tvYxPic.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
					holder.tvYxPic.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
					holder.tvYxPic.setBackgroundResource(0);
				} else {
					holder.iv_yxlabel.setVisibility(View.GONE);
					holder.tvYxPic.setText("");
					holder.tvYxPic.setBackgroundResource(R.drawable.zk_laber);
					holder.tvYxPic.getLayoutParams().width = (int) (Constant.density * 68);
					holder.tvYxPic.getLayoutParams().height = (int) (Constant.density * 14);
				}
			} else {
				holder.ll_yxgroup.setVisibility(View.INVISIBLE);
			}
			
			// The text column and the picture each take half of the screen width left after 60
			// scaled by density: with screenWidth 1080 and density 3, that is (1080 - 180) / 2 =
			// 450.
			holder.ll_textgroup.getLayoutParams().width = (int) ((Constant.screenWidth - Constant.density * 60) / 2);
			holder.iv_shop.getLayoutParams().width = (int) ((Constant.screenWidth - Constant.density * 60) / 2);
			// The height keeps the 127:163 ratio in integer math: 450 * 163 / 127 = 577.
			holder.iv_shop.getLayoutParams().height = holder.iv_shop.getLayoutParams().width * 163 / 127;
			
		}
		return convertView;
	}

	/**
	 * 取消收藏
	 * 
	 * @param id
	 */
	private void requestdelFavorite(String id) {
		HashMap<String, String> deleteMap = new HashMap<String, String>();
		deleteMap.put("productid", id);
		deleteMap.put("type", "good");

		mRequestTask = new DataRequestTask(con);
		// Sends productid and type "good" as a POST to HttpType.FAVORITEDEL, with the reply parsed
		// by DeleteFavoriteParser; this method does not change myFavoriteList.
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, DeleteFavoriteParser.class, deleteMap,
				HttpType.FAVORITEDEL);
	}

	static class ViewHolder {
		ImageView iv_shop;
		Button btn_clear;
		public TextView tvOrgPic;
		public TextView name;
		public TextView price;
		public LinearLayout ll_yxgroup;
		public TextView tvYxPic;
		public ImageView iv_yxlabel;
		public LinearLayout ll_textgroup;
	}
}
