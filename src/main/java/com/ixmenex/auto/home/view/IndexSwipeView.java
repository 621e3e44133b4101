/*
 * Shows a horizontally paging image banner built from a list of index-swipe entries. The
 * constructors only inflate the banner layout into this LinearLayout. initView must then be called
 * with the list. It sizes the banner from the first image's aspect ratio once Glide has decoded
 * it, configures and creates the BannerViewPager, and wires page clicks to a tracking event
 * followed by a navigation jump. The inner adapter binds each entry's image into its page.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.TypeArguTools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

//导航滚动view
public class IndexSwipeView extends LinearLayout {
    /**
     * Kept for the Glide loads and the TypeArguTools call, which run in callbacks after initView
     * has returned.
     */
    public Context context;
    View inflate;
    BannerViewPager mBannerViewPager;
    public IndexSwipeView(Context context) {
        super(context);
        this.context = context;
        // Passing this as root attaches the layout's views as children of this view, so
        // findViewById on this view can reach banner_view.
        inflate = inflate(getContext(), R.layout.home40_indexswipe_view, this);
    }

    public IndexSwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_indexswipe_view, this);
    }

    public IndexSwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_indexswipe_view, this);
    }

    public void initView(ArrayList<Home40Bean.HomeData.HomeDataItem.IndexSwipe> indexSwipe) {
        mBannerViewPager = findViewById(R.id.banner_view);
        // The list must be non-null, or size() throws. If the list is empty or the first entry has
        // no image, the banner is not resized and keeps the height from its layout.
        if (indexSwipe.size()>0&&!TextUtils.isEmpty(indexSwipe.get(0).img)){
            Glide.with(context)
                    .load(indexSwipe.get(0).img)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // Scales the first image to the full screen width while keeping its
                            // ratio. For example, a 750x300 image on a 1080-pixel-wide screen
                            // gives 300*1080/750 = 432 pixels. Multiplying before dividing keeps
                            // integer precision.
                            int layoutHeight = height * Constant.screenWidth / width;
                            // A brand-new RelativeLayout params object replaces the pager's
                            // params, so margins or rules from the layout file are not carried
                            // over.
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Constant.screenWidth, layoutHeight);
                            mBannerViewPager.setLayoutParams(layoutParams);
                        }
                    });
        }
        // create(indexSwipe) comes last in the chain and hands the list to the pager after all the
        // settings above have been applied: a 3000 ms interval, no looping, auto play, and a 1000
        // ms scroll.
        mBannerViewPager.setAdapter(new HomeBannerAdapter())
                .setInterval(3000)
                .setCanLoop(false)
                .setAutoPlay(true)
                .setIndicatorSliderColor(Color.parseColor("#111111"),Color.parseColor("#ffffff"))
                .setIndicatorGravity(0)
                .setScrollDuration(1000)
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(View clickedView, int position) {
                        try {
                            JSONObject extraProperty = new JSONObject();
                            // The page position is used directly as an index into indexSwipe, so
                            // pages must line up one-to-one with the list given to create.
                            extraProperty.put("banner_name",indexSwipe.get(position).name);
                            DataPointsUtils.sendClickData("FPBannerClick",extraProperty);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        TypeArguTools.getInstance(context).jump40(indexSwipe.get(position).type,indexSwipe.get(position).data,indexSwipe.get(position).name);
                    }
                })
                .create(indexSwipe);
    }

    /**
     * An inner, non-static class, so bindData can use the outer view's context for Glide.
     */
    class HomeBannerAdapter extends BaseBannerAdapter<Home40Bean.HomeData.HomeDataItem.IndexSwipe> {

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.home40_indexswipe_item;
        }

        @Override
        protected void bindData(BaseViewHolder<Home40Bean.HomeData.HomeDataItem.IndexSwipe> holder, Home40Bean.HomeData.HomeDataItem.IndexSwipe data, int position, int pageSize) {
            // Each page loads its image straight into the ImageView. Page size comes from the
            // pager's params, not from this method.
            ImageView imageView = holder.findViewById(R.id.banner_image);
            Glide.with(context)
                    .load(data.img)
                    .into(imageView);
        }
    }
}
