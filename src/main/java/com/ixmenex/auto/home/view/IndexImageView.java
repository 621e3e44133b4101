/*
 * Displays one full-width home image and makes it clickable. initView first fetches the image as a
 * Bitmap to learn its size, then sets the ImageView's height so the aspect ratio holds at screen
 * width. Only after that does it load the same source into the view, so the image appears already
 * sized. A click reports a data point when data is present, then always hands type and data to
 * TypeArguTools.jump40 and the Sensors tracker.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 首页图片
 */
public class IndexImageView extends LinearLayout {
    public Context context;
    View inflate;
    public IndexImageView(Context context) {
        super(context);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_indeximage_view, this);
    }

    public IndexImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_indeximage_view, this);
    }

    public IndexImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_indeximage_view, this);
    }

    public void initView(final Home40Bean.HomeData.HomeDataItem.IndexImage indexImage){
        final ImageView iv_indeximageview = (ImageView) inflate.findViewById(R.id.iv_indeximageview);

        /**设置宽高*/
        Glide.with(context).load(indexImage.src).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = resource.getWidth();
                int height = resource.getHeight();

                int imgwidth =  Constant.screenWidth;
                // For example, a 1080 px screen and a 720×360 bitmap give a 540 px tall view.
                int imgheight = imgwidth * height / width;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgwidth, imgheight);
                iv_indeximageview.setLayoutParams(layoutParams);
                // The view gets its image only from this second request, which runs inside the
                // first one's success callback. If the bitmap load fails, nothing is shown.
                Glide.with(context).load(indexImage.src).into(iv_indeximageview);
            }
        });
        iv_indeximageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data-point call is skipped when there is no data. jump40 below still runs
                // and receives the null data object in that case.
                if(indexImage!=null&&indexImage.data!=null){
                    DataPointsUtils.sendCommonClick(indexImage.type, indexImage.data.id, indexImage.data.link);
                }
                TypeArguTools.getInstance(context).jump40(indexImage.type, indexImage.data);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
