/*
 * Shows home-page category tiles three across the screen. Tile sizes are computed once in the
 * constructor from the screen width and density. getView assigns one of two sizes by position
 * before loading the category picture. setItem refreshes the data in place, and a BitmapUtils
 * instance is also created in the constructor.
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

public class HomeCategoryAdapter extends BaseAdapter
{
	LayoutInflater inflater;
	Context con;
	int bitmapwidth = 230;
    int bitmapheight = 368;
	Home30Bean.Category category;
	List<Home30Bean.Category> categoryList;
	ImageLoader imageLoader;
	private int width;
	private int height;
	private int width1;
	private int height1;
	DisplayImageOptions options;
    private BitmapUtils bitmapUtils;
    private ViewGroup.LayoutParams layoutParams;
	private ViewGroup.LayoutParams layoutParams1;

	public HomeCategoryAdapter(Context con,List<Home30Bean.Category> list)
	{
		this.con=con;
		
		inflater=LayoutInflater.from(con);
		
		// Subtracts 30 density-scaled pixels from the screen width and splits the rest in three.
		// On a 1080-pixel screen at density 3, (1080 - 90) / 3 = 330, and the height is 330 * 368
		// / 230 = 528.
		width = (int) ((Constant.screenWidth - Constant.density*30)/3);
        height = width * bitmapheight/bitmapwidth;
        // The second size adds 15 density-scaled pixels and uses a 260:368 ratio. That gives 330 +
        // 45 = 375 wide and 375 * 368 / 260 = 530 high.
        width1 = (int) (width + Constant.density*15);
        height1 = width1 * 368/260;
        layoutParams = new AbsListView.LayoutParams(width, height);
        layoutParams1 = new AbsListView.LayoutParams(width1, height1);
        categoryList=list;
        inflater = ((Activity)con).getLayoutInflater();
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
        		.showImageOnLoading(R.drawable.pic_default_product_list)
                .build();
        bitmapUtils = BitmapHelp.getBitmapUtils(con);
    }
	
	/**
	 * A null argument empties the list and calls notifyDataSetChanged. Otherwise the
	 * items are copied into the existing list, which is the caller's list from the constructor.
	 */
	public void setItem(List<Home30Bean.Category> list) {
		if(null == list) {
			if(categoryList != null)
				categoryList.clear();
			else
				categoryList = new ArrayList<Home30Bean.Category>();
			notifyDataSetChanged();
			return;
		}
		// When the same list object is passed back, it is kept as is, since clearing it first
		// would also empty the source being copied.
		if(null != categoryList && categoryList != list) {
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
		// Only position 1 gets the smaller layoutParams. Positions 0, 2 and all others get
		// layoutParams1.
		if (position == 0 || position == 2) {
			iv.setLayoutParams(layoutParams1);
		}else if (position == 1) {
            iv.setLayoutParams(layoutParams);
        } else {
        	iv.setLayoutParams(layoutParams1);
        }
		
		category=categoryList.get(position);
		// A null picture cancels any load still pending for this recycled view, so that load
		// cannot overwrite the default image set next.
		if(category.pic!=null)
			  imageLoader.displayImage(category.pic,iv,options);
		else {
			imageLoader.cancelDisplayTask(iv);
			iv.setImageResource(R.drawable.pic_default_product_list);
		}
		return convertView;
	}

}
