/*
 * Shows a horizontally scrolling row of images, each 200 dp wide, with the height taken from the
 * first image's aspect ratio. initView stores the list, finds the HorizontalListView and loads the
 * first image with Glide. When that bitmap arrives, it sets the row height and calls setdata,
 * which attaches a QuickAdapter and a click listener. If the list is empty or the first image is
 * empty, setdata never runs and the row stays without an adapter. Each click sends a common-click
 * tracking event and then a TypeArguTools jump.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.TypeArguTools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dordavik.pageutil.HorizontalListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

//自定义高度轮播图view
public class SwiperWidthView extends LinearLayout {
    ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperWidth> swiperWidth;
    public Context context;
    View inflate;
    private HorizontalListView hlv_swiperwidth;

    public SwiperWidthView(Context context) {
        super(context);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_swiperwidth_view, this);
    }

    public SwiperWidthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_swiperwidth_view, this);
    }

    public SwiperWidthView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_swiperwidth_view, this);
    }

    public void initView(ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperWidth> swiperWidth) {
        this.swiperWidth = swiperWidth;
        hlv_swiperwidth = inflate.findViewById(R.id.hlv_swiperwidth);
        if (swiperWidth.size() > 0 && !TextUtils.isEmpty(swiperWidth.get(0).img)) {
            Glide.with(context)
                    .load(swiperWidth.get(0).img)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // 200 dp converted to pixels and truncated to an int before being
                            // stored as a float.
                            float imageViewHeight = (int) (200 * Constant.density);
                            float scale = (float) width / height;
                            // For example, at density 3 the width is 600 px, and an 800x400 image
                            // gives a scale of 2.0, so the row height is 600 / 2.0 = 300 px.
                            int scrollHeight = (int) (imageViewHeight / scale);
                            // Changes the height on the existing params object in place, keeping
                            // its other settings.
                            hlv_swiperwidth.getLayoutParams().height = scrollHeight;
                            // The same scale is passed down so every cell gets the row's ratio and
                            // the cells fill the row height.
                            setdata(scale);
                        }
                    });
        }

    }

    public void setdata(float scale) {
        QuickAdapter quickAdapter = new QuickAdapter<Home40Bean.HomeData.HomeDataItem.SwiperWidth>(context, R.layout.home40_swiperwidth_item, swiperWidth) {
            @Override
            protected void convert(BaseAdapterHelper helper, Home40Bean.HomeData.HomeDataItem.SwiperWidth item) {
                // Items with an empty img get no sizing and no image load.
                if (!TextUtils.isEmpty(item.img)) {
                    ImageView imageView = helper.getView(R.id.iv_swiperwidth);
                    // A scale of 0 skips the resize. Otherwise each cell is 200 dp wide with
                    // height = width / scale, which matches the height given to the row.
                    if (scale != 0) {
                        imageView.getLayoutParams().width = (int) (200 * Constant.density);
                        imageView.getLayoutParams().height = (int) (imageView.getLayoutParams().width / scale);
                    }
                    Glide.with(context)
                            .load(item.img)
                            .into(imageView);
                }
            }
        };
        hlv_swiperwidth.setAdapter(quickAdapter);
        hlv_swiperwidth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes swiperWidth directly, and the entry's data must be non-null for
                // its id and link to be read.
                DataPointsUtils.sendCommonClick(swiperWidth.get(position).type,swiperWidth.get(position).data.id,swiperWidth.get(position).data.link);
                TypeArguTools.getInstance(context).jump40(swiperWidth.get(position).type,swiperWidth.get(position).data);
                // The auto-track call runs after the tracking event and the jump.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
}
