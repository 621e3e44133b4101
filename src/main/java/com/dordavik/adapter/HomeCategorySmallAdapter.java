/*
 * Shows a row of small home-page category icons, each a fifth of the screen wide with a height
 * derived from the screen width. Each category picture is loaded through ImageLoader. setItem
 * replaces the data, copying into the current list when one exists.
 */
package com.dordavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Home30Bean;
import com.ixmenex.auto.constants.Constant;
import com.dordavik.utils.BitmapHelp;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeCategorySmallAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	Context con;
	int bitmapwidth = 88;
    int bitmapheight = 98;

	Home30Bean.Category category;
	List<Home30Bean.Category> categoryList;
	ImageLoader imageLoader;
	private int width;
	private int height;

	DisplayImageOptions options;
    private BitmapUtils bitmapUtils;
    private ViewGroup.LayoutParams layoutParams;

	public HomeCategorySmallAdapter(Context con,List<Home30Bean.Category> list)
	{
		this.con=con;
		
		inflater=LayoutInflater.from(con);
		
		// On a 1080-pixel screen this gives 216 wide and 1080 * 126 / 750 = 181 high. Both values
		// are truncated by integer division.
		width = Constant.screenWidth/5;
        height = Constant.screenWidth * 126/750;
        layoutParams = new AbsListView.LayoutParams(width, height);

        categoryList=list;
        inflater = ((Activity)con).getLayoutInflater();
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
        		.showImageOnLoading(R.drawable.pic_default_product_list)
                .build();
        bitmapUtils = BitmapHelp.getBitmapUtils(con);
    }
	
	public void setItem(List<Home30Bean.Category> list) {
		// A null argument clears or creates the list and returns before notifyDataSetChanged is
		// reached.
		if(null == list) {
			if(categoryList != null)
				categoryList.clear();
			else
				categoryList = new ArrayList<Home30Bean.Category>();
			return;
		}
		// An existing list is cleared and refilled rather than replaced, so the list object given
		// to the constructor stays the one held.
		if(null != categoryList) {
			categoryList.clear();
			for(Home30Bean.Category category : list) categoryList.add(category);
		} else
			categoryList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return categoryList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView==null)
			convertView=inflater.inflate(R.layout.homecategory_item, null);
		ImageView iv=(ImageView) convertView.findViewById(R.id.ivCategory);
        // Set on every bind, and all tiles share this one LayoutParams object.
        iv.setLayoutParams(layoutParams);

		category=categoryList.get(position);
		if(category.pic!=null)
			imageLoader.displayImage(category.pic,iv,options);
		else {
			imageLoader.cancelDisplayTask(iv);
			iv.setImageResource(R.drawable.pic_default_product_list);
		}
		return convertView;
	}

}
