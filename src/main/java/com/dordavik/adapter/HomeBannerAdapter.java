/*
 * Feeds a looping home-page banner Gallery. It reports an effectively endless count and maps each
 * position onto the banner list by remainder, so scrolling never reaches an end. All banners share
 * one precomputed LayoutParams sized to the screen width. setHomeBanner swaps the list without
 * notifying the view.
 */
package com.dordavik.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Home30Bean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页广告适配器
 */
public class HomeBannerAdapter extends BaseAdapter {

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private BaseActivity mActivity;
    private List<Home30Bean.Home_banner> home_bannerList;
    /**
     * One LayoutParams object, built in the constructor, is shared by every banner view.
     */
    private ViewGroup.LayoutParams layoutParams;
    private int gallerySize;

    public HomeBannerAdapter(BaseActivity activity, List<Home30Bean.Home_banner> home_banners) {
        mActivity = activity;
        this.home_bannerList = home_banners;
        int width = Constant.screenWidth;
        // The height keeps a 750:1066 ratio. On a 1080-pixel-wide screen this gives 1080*1066/750
        // = 1535.
        int height = width * 1066 / 750;
        layoutParams = new Gallery.LayoutParams(width, height);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_mall_banner)
                .build();
    }

    public List<Home30Bean.Home_banner> getHomeBanner() {
        return home_bannerList;
    }

    public void setHomeBanner(List<Home30Bean.Home_banner> home_banners) {
        this.home_bannerList = home_banners;
    }


    @Override
    public int getCount() {
        // Integer.MAX_VALUE lets the Gallery scroll as if the list never ended, while getView
        // wraps the positions.
        return Integer.MAX_VALUE;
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
        ImageView iv = null;
        if (convertView != null) {
            iv = (ImageView) convertView;
        } else {
            iv = new ImageView(mActivity);
        }
        iv.setLayoutParams(layoutParams);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // A negative position is replaced by gallerySize before the remainder is taken.
        if (position < 0) {
            position = gallerySize;
        }
        // the count is unbounded, so positions wrap around the banner list
        if (home_bannerList.size() != 0) {
            // With three banners, position 7 shows banner 7 % 3 = 1. An empty list skips the load,
            // and the view keeps whatever image it already had.
            imageLoader.displayImage(Tools.dealImageUrl(home_bannerList.get(position % home_bannerList.size()).pic, 320, 322), iv, options);
        }
        return iv;
    }


}
