/*
 * Renders one canvas block: a full-width image with a layer of invisible, clickable hotspots
 * placed over it. initView reads the hotspot list from the canvas bean and builds one TextView per
 * item inside fl_btnlist. It then has Glide load the image twice: once straight into iv_canvasimg,
 * and once as a Bitmap whose size sets the height of both the image and the hotspot layer. Each
 * hotspot click reports a data point, hands the item's type and data to TypeArguTools for
 * navigation, and notifies the Sensors tracker.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
 * 扩展画布
 */
public class CanvasView extends LinearLayout {
    public Context context;
    View inflate;

    public CanvasView(Context context) {
        super(context);
        this.context = context;
        // The layout is attached to this view, so inflate refers to this LinearLayout itself and
        // later lookups search its children.
        inflate = inflate(getContext(), R.layout.home40_canvas_view, this);
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_canvas_view, this);
    }

    public CanvasView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_canvas_view, this);
    }

    public void initView(final Home40Bean.HomeData.HomeDataItem.Canvas canvas) {
        final ImageView iv_canvasimg = (ImageView) inflate.findViewById(R.id.iv_canvasimg);
        final FrameLayout fl_btnlist = (FrameLayout) inflate.findViewById(R.id.fl_btnlist);

        // Clearing the old hotspots lets initView be called again with new data without stacking
        // buttons left from the previous bind.
        if (fl_btnlist.getChildCount() > 0) {
            fl_btnlist.removeAllViews();
        }
        if (canvas.list != null && canvas.list.size() > 0) {
            for (int i = 0; i < canvas.list.size(); i++) {
                final Home40Bean.HomeData.HomeDataItem.Canvas.CanvasItem item = canvas.list.get(i);
                TextView textView = new TextView(context);
                // w, h, x and y are whole numbers in dp held as strings; Integer.parseInt throws
                // NumberFormatException on any other text. Each value is scaled by
                // Constant.density, so an x of "10" at density 3 gives a 30 px left margin.
                textView.setWidth((int) (Integer.parseInt(item.w) * Constant.density));
                textView.setHeight((int) (Integer.parseInt(item.h) * Constant.density));
                fl_btnlist.addView(textView);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins((int) (Integer.parseInt(item.x) * Constant.density), (int) (Integer.parseInt(item.y) * Constant.density), 0, 0);
                textView.setLayoutParams(layoutParams);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reports the item's own id and link, while navigation receives
                        // the whole data object.
                        DataPointsUtils.sendCommonClick(item.type, item.id, item.data.link);
                        TypeArguTools.getInstance(context).jump40(item.type, item.data);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        Glide.with(context).load(canvas.img).into(iv_canvasimg);
        /**设置宽高*/
        Glide.with(context).load(canvas.img).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = resource.getWidth();
                int height = resource.getHeight();

                int imgwidth =  Constant.screenWidth;
                // The height keeps the bitmap's aspect ratio at full screen width: a 750×300
                // bitmap on a 1080 px screen gives 1080 * 300 / 750 = 432 px.
                int imgheight = imgwidth * height / width;

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgwidth, imgheight);
                iv_canvasimg.setLayoutParams(layoutParams);
                // The hotspot layer gets the same size as the image, so the dp offsets of the
                // hotspots are measured from the image's top-left corner.
                fl_btnlist.setLayoutParams(layoutParams);
            }
        });

    }
}
