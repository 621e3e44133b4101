/*
 * Supplies image cells where the first cell is the brand picture and each later cell is one
 * product picture. Cells are plain ImageViews stretched with FIT_XY. Their width is one column
 * width computed once in the constructor, and their height comes from the picture's stated aspect
 * ratio, so each cell gets its final size before the bitmap loads.
 */
package com.dordavik.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.BrandTrend;
import com.ixmenex.auto.constants.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewProductAdapter extends BaseAdapter {

    private BaseActivity mActivity;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ViewGroup.LayoutParams layoutParams;
    private int imgwidth;
    private String brandpicurl;
    /**
     * The brand picture is laid out at a 314 by 91 ratio.
     */
    private static final int logo_width = 314;
    private static final int logo_height = 91;
    private List<BrandTrend.ChaoliuxinpinInfo> chaoliuxinpinInfo_List;


    public NewProductAdapter(BaseActivity activity, List<BrandTrend.ChaoliuxinpinInfo> chaoliuxinpinInfo_List, String brandpicurl) {
        this.mActivity = activity;
        this.brandpicurl = brandpicurl;
        this.chaoliuxinpinInfo_List = chaoliuxinpinInfo_List;
        // Column width is the screen width minus 15 × density twice, halved. Example: screenWidth
        // 1080 and density 3 give (1080 - 90) / 2 = 495 pixels.
        imgwidth = (int) ((Constant.screenWidth - (15 * Constant.density * 2)) / 2);

        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_mall_banner)
                .build();

    }

    @Override
    public int getCount() {
        // brand picture first, then the product pictures
        return chaoliuxinpinInfo_List.size()+ 1;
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

      int imgheight = 0;

        ImageView imageview = null;
        // A recycled ImageView keeps the FIT_XY scale type it was given on creation.
        if(convertView != null){
            imageview = (ImageView)convertView;
        }else{
            imageview = new ImageView(mActivity);
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        if(position == 0)
        {

              // With imgwidth 495, the logo height is 495 × 91 / 314 = 143 after integer division.
              imgheight = imgwidth*logo_height/logo_width;
            // The layoutParams field is overwritten for each cell, and each view gets its own new
            // instance.
            layoutParams = new ViewGroup.LayoutParams(imgwidth, imgheight);
            imageview.setLayoutParams(layoutParams);

            imageLoader.displayImage(brandpicurl, imageview,options);
        }
        else
        {
            // Product cells are offset by one because position 0 is the brand picture.
            BrandTrend.ChaoliuxinpinInfo chaoliuxinpinInfo =  chaoliuxinpinInfo_List.get(position-1);
            int width = 0;int height = 0;
            // Width and height arrive as strings. Null or empty leaves them at 0, and any other
            // non-numeric text makes parseInt throw NumberFormatException.
            if(chaoliuxinpinInfo.width != null && !"".equals(chaoliuxinpinInfo.width))
            {
                width = Integer.parseInt(chaoliuxinpinInfo.width);
            }
            if(chaoliuxinpinInfo.height != null && !"".equals(chaoliuxinpinInfo.height))
            {
                height = Integer.parseInt(chaoliuxinpinInfo.height);
            }
            // Both sizes must be non-zero to avoid dividing by zero. Otherwise the view gets the
            // column width and wraps its content height.
            if(width != 0 && height != 0)
            {
                // Multiplying before dividing keeps precision: a 600 by 800 picture at imgwidth
                // 495 gives 495 × 800 / 600 = 660.
                imgheight = imgwidth * height/width;
                layoutParams = new ViewGroup.LayoutParams(imgwidth, imgheight);
                imageview.setLayoutParams(layoutParams);
            }
            else
            {
                layoutParams = new ViewGroup.LayoutParams(imgwidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageview.setLayoutParams(layoutParams);
            }
            imageLoader.displayImage(chaoliuxinpinInfo.img_path, imageview,options);
        }

        return imageview;
    }


}
