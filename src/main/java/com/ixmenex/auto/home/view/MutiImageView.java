/*
 * Lays out a grid of images whose cell shape is taken from the first image's aspect ratio.
 * initView stores the data, finds the RecyclerView and calls setImageScale, which decodes the
 * first item's image with Glide. Only when that bitmap arrives does setAdapter build the grid, so
 * the RecyclerView has no adapter until then. It stays empty if the item list is null or empty.
 * The column count comes from the data's lens string and defaults to three.
 */
package com.ixmenex.auto.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.home.adapter.MutiImageAdapter;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;

//自定义高度多图容器view
public class MutiImageView extends LinearLayout {

                                   /**
                                    * Assigned in initView; null before that.
                                    */
                                   private RecyclerView rlv_mutiimage;
                                   /**
                                    * Held so that setAdapter, which runs later from the Glide
                                    * callback, can read lens and cols.
                                    */
                                   Home40Bean.HomeData.HomeDataItem.MutiImage mutiImage;
    public Context context;
    View inflate;

    public MutiImageView(Context context) {
        super(context);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_mutiimage_view, this);
    }

    public MutiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_mutiimage_view, this);
    }

    public MutiImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate = inflate(getContext(), R.layout.home40_mutiimage_view, this);
    }

    public void initView(Home40Bean.HomeData.HomeDataItem.MutiImage mutiImage) {
        this.mutiImage=mutiImage;
        rlv_mutiimage=inflate.findViewById(R.id.rlv_mutiimage);
        setImageScale(mutiImage.cols);
    }

    public void setImageScale(ArrayList<Home40Bean.HomeData.HomeDataItem.MutiImage.MutiImageItem> list) {
        if (list != null && list.size() > 0) {
            Glide.with(context)
                    .load(list.get(0).img)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // Width over height as a float; for example, a 600x400 image gives
                            // 1.5. The value is handed to MutiImageAdapter.
                            float scale = (float) width / height;
                            setAdapter(scale);
                        }
                    });
        }
    }

    private void setAdapter(float scale) {
        int spanCount = 3;
        // lens must parse as an int, or parseInt throws inside the Glide callback. For example,
        // "4" gives four columns.
        if (!TextUtils.isEmpty(mutiImage.lens)){
            spanCount = Integer.parseInt(mutiImage.lens);
        }
        // The same spanCount goes to both the adapter and the GridLayoutManager, so the adapter is
        // built for the number of columns the grid actually lays out.
        MutiImageAdapter mutiImageAdapter = new MutiImageAdapter(context,spanCount,scale,mutiImage.cols);
        GridLayoutManager baseGridLayoutMananger = new GridLayoutManager(context, spanCount);
        rlv_mutiimage.setLayoutManager(baseGridLayoutMananger);
        rlv_mutiimage.setAdapter(mutiImageAdapter);
    }

    /**
     * Puts the same space on all four sides of each item, so two neighbouring items end up twice
     * that space apart.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            outRect.top = space;
            outRect.right = space;
        }
    }
}
