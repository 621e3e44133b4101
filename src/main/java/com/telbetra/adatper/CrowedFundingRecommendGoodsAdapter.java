/*
 * Feeds a list view of recommended goods, each row showing an image, a name and a price prefixed
 * with ¥. Rows are reused through a ViewHolder kept in the view's tag. Images load through
 * Universal Image Loader with one shared set of display options, and replaceAll swaps the contents
 * in place and redraws.
 */
package com.telbetra.adatper;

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
import com.ixmenex.auto.tools.Tools;
import com.group.bean.RecommendGoodsInfoBean.UserRecomBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 推荐商品适配器
 */
public class CrowedFundingRecommendGoodsAdapter extends BaseAdapter
{
	Context context;
	LayoutInflater inflater;
	DisplayImageOptions options;
	ImageLoader imageLoader;
	List<UserRecomBean> hotlist;

	public CrowedFundingRecommendGoodsAdapter(Context context, List<UserRecomBean> hotlist)
	{
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.hotlist = hotlist;
		imageLoader = ImageLoader.getInstance();
		// Caches in memory and on disk, decodes as RGB_565, and shows the same default picture
		// while loading and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.pic_default_product_list_02)
				.showImageOnLoading(R.drawable.pic_default_product_list_02).build();
	}

	@Override
	public int getCount()
	{
		return hotlist.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the bean at that position.
		return position;
	}

	@Override
	public long getItemId(int id)
	{
		return id;
	}

	public class ViewHolder
	{
		ImageView ivGoodPic;
		public TextView tv_productname;
		public LinearLayout ll_textgroup;
		public TextView tv_productprice;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A null view means there is no recycled row, so one is inflated and its subviews are
		// cached in the tag; otherwise the cached holder is reused.
		if (view == null)
		{
			holder = new ViewHolder();
			view = this.inflater.inflate(R.layout.crowd_hotlist_item, null);
			holder.ivGoodPic = (ImageView) view.findViewById(R.id.ivGoodPic);
			holder.tv_productname = (TextView) view.findViewById(R.id.tv_productname);
			holder.tv_productprice = (TextView) view.findViewById(R.id.tv_productprice);
			holder.ll_textgroup = (LinearLayout) view.findViewById(R.id.ll_textgroup);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		if (hotlist != null)
		{
			final UserRecomBean user = hotlist.get(position);
			// With no URL, any pending load for this reused ImageView is cancelled, so a late
			// image from an earlier row cannot replace the default picture.
			if(!TextUtils.isEmpty(user.img_url)){
				imageLoader.displayImage(Tools.dealImageUrl(user.img_url,142,142), holder.ivGoodPic, options);
			}else{
				imageLoader.cancelDisplayTask(holder.ivGoodPic);
				holder.ivGoodPic.setImageResource(R.drawable.pic_default_product_list_02);
			}

			holder.tv_productname.setText(user.name);
			holder.tv_productprice.setText("¥"+user.mkt_price);
		}
		return view;
	}
	/**
	 * Copies the new items into the adapter's existing list instead of replacing the reference, so
	 * the list object the caller passed in changes too.
	 */
	public void replaceAll(List<UserRecomBean> list){
		hotlist.clear();
		hotlist.addAll(list);
		notifyDataSetChanged();
	}
}
