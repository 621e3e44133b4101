/*
 * Feeds a Gallery of home banner images that scrolls without end: getCount reports
 * Integer.MAX_VALUE and each position wraps onto home_testList by modulo. Every item is an
 * ImageView as wide as the screen at a 320:200 ratio. ImageLoader fills it from the URL that
 * Tools.dealImageUrl builds from the banner's newpic with 320 and 200, showing the default banner
 * drawable while loading.
 */
package com.ixmenex.auto.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.HomeBanner;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeShopAdapter extends BaseAdapter {
    /**
     * 首页 广告 商品 的 图片加载
     */
    private BaseActivity mActivity;
    private ViewGroup.LayoutParams layoutParams;
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;
    private List<HomeBanner.HomeTest> home_testList;
    /**
     * Used in getView as the position that replaces a negative one.
     */
    private int gallerySize;
    public HomeShopAdapter(BaseActivity activity, List<HomeBanner.HomeTest> home_testList) {
        this.imageLoader = ImageLoader.getInstance();
        this.mActivity = activity;
        this.home_testList = home_testList;
        // Height keeps the 320:200 ratio: a 1080-pixel screen gives 1080*200/320 = 675.
        int wh = Constant.screenWidth * 200 / 320;
        layoutParams = new Gallery.LayoutParams(Constant.screenWidth, wh);
        int default_pic = R.drawable. pic_default_mall_banner;
        options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
                .cacheOnDisc(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        		.showImageOnLoading(default_pic).build();
    }
    public List<HomeBanner.HomeTest> getHomeBanner() {
        return home_testList;
    }

    public void setHomeBanner(List<HomeBanner.HomeTest> list) {
        this.home_testList = list;
    }

    @Override
    public int getCount() {
        // The huge count lets the gallery keep scrolling, while getView maps each position back
        // onto the real list size.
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
        ImageView imageView;
        // getView only ever returns ImageViews, so a recycled view can be cast directly.
        if (convertView != null) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(mActivity);
        }
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (position < 0) {
            position = gallerySize;
        }
        // With an empty list nothing loads, which also avoids a modulo by zero. With 4 banners,
        // position 10 shows index 10 % 4 = 2.
        if (home_testList.size() != 0) {
            LogPrinter.debugInfo("homeload", home_testList.get(position % home_testList.size()).newpic);
            imageLoader.displayImage(Tools.dealImageUrl(home_testList.get(position % home_testList.size()).newpic, 320, 200), imageView, options);
        }
        return imageView;
    }
}
