/*
 * Feeds a picture grid with one fixed-size cell per image URL, plus a trailing cell that shows the
 * ll_xuantu view instead of an image. Every cell's image and ll_xuantu view share the single
 * LayoutParams instance built in the constructor. Images load through the ImageLoader singleton
 * and show a placeholder while loading.
 */
package com.dordavik.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.LogPrinter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShequAdapter extends BaseAdapter {

	private BaseActivity mActivity;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private ViewGroup.LayoutParams layoutParams;
	public List<String> picList;

	public ShequAdapter(BaseActivity activity, List<String> pic_list) {

		this.mActivity = activity;
		this.picList = pic_list;

		// Cells keep a 280 by 210 ratio: density 3 gives a width of 300 and a height of 300 × 210
		// / 280 = 225 pixels.
		int width = (int) (100 * Constant.density);
		int height = width * 210 / 280;
		layoutParams = new FrameLayout.LayoutParams(width, height);



		// 图片
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_mall_banner);
		options = builder.build();
	}

	@Override
	public int getCount() {
		// the extra last item is the picture picker
		return picList.size()+1;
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

		if(convertView == null){

			LayoutInflater layoutInflater =  mActivity.getLayoutInflater();
			convertView = layoutInflater.inflate(R.layout.shaitui_item_view2, null);

		}

		View line = convertView.findViewById(R.id.ll_xuantu);
		ImageView iv_pic1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
		iv_pic1.setLayoutParams(layoutParams);
		line.setLayoutParams(layoutParams);
		// A position equal to picList.size() is the extra last cell. With two pictures, positions
		// 0 and 1 show images and position 2 shows ll_xuantu.
		if(position == picList.size())
		{
			line.setVisibility(View.VISIBLE);
			iv_pic1.setVisibility(View.GONE);
		}
		else
		{
			if(picList.size() != 0 && picList.get(position) != null)
			{
				LogPrinter.debugInfo("homeload", picList.get(position));
				imageLoader.displayImage(picList.get(position), iv_pic1, options);
			}
			else
			{
				// Cancelling the pending load and clearing the drawable stops a recycled cell from
				// showing an earlier picture for a null entry.
				imageLoader.cancelDisplayTask(iv_pic1);
				iv_pic1.setImageDrawable(null);
			}
			// Visibility is set in both branches because a recycled view may come from the other
			// kind of cell.
			line.setVisibility(View.GONE);
			iv_pic1.setVisibility(View.VISIBLE);
		}
		return convertView;

	}
}
