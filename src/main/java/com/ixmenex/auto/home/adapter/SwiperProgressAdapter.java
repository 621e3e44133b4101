package com.ixmenex.auto.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.TypeArguTools;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * Binds a horizontal strip of images from a list of SwiperProgress beans. Each item stores its own
 * width-to-height scale; setImageScale fills in missing scales by decoding the image through Glide
 * and refreshes the adapter once each ratio is known. Binding then sizes an item to 200 dp wide
 * with the matching height, or leaves the layout's size while the scale is still 0. A tap logs the
 * title, plus the link when the item has data, and hands the type, data and title to
 * TypeArguTools.jump40.
 */
public class SwiperProgressAdapter extends RecyclerView.Adapter<SwiperProgressAdapter.ViewHolder> {
 ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperProgress> swiperProgress;

    public SwiperProgressAdapter(Context context, ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperProgress> swiperProgress) {
        this.context = context;
        this.swiperProgress = swiperProgress;
    }

    /**
     * The scale is written onto each item object itself, so it only reaches binding where the same
     * object also sits in the list given to the constructor. Items already holding a scale trigger
     * an immediate refresh, while the others refresh later, each time a decode finishes; the
     * refreshes happen once per item, not once per call.
     */
    public void setImageScale(ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperProgress> emptySwiperProcess) {
        for (final Home40Bean.HomeData.HomeDataItem.SwiperProgress item : emptySwiperProcess) {
            if (item.scale == 0) {
                Glide.with(context).load(item.img).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Stores width over height as a float, so a 600x400 bitmap gives 1.5.
                        item.scale = (float) width / height;
                        notifyDataSetChanged();
                    }
                });
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home40_swiperprocess_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Home40Bean.HomeData.HomeDataItem.SwiperProgress item = swiperProgress.get(position);
        // While the scale is 0 the ratio is not yet known, so the view keeps the size from
        // home40_swiperprocess_item.
        if (item.scale != 0) {
            // At density 3.0, the width is 600 px, and a scale of 1.2 gives a height of 600/1.2 =
            // 500 px.
            int showwidth = (int) (200 * Constant.density);
            int showheight = (int) (showwidth / item.scale);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(showwidth, showheight);
            holder.iv_swiperprocess.setLayoutParams(layoutParams);
        }
        holder.iv_swiperprocess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When data is null, the click is logged with an empty link, which avoids
                // dereferencing it.
                if (item.data == null) {
                    DataPointsUtils.sendCommonClick("品牌列表", item.title, "");
                } else {
                    DataPointsUtils.sendCommonClick("品牌列表", item.title, item.data.link);
                }
                TypeArguTools.getInstance(context).jump40(item.type, item.data,item.title);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Glide.with(context).load(item.img).into(holder.iv_swiperprocess);
    }

    @Override
    public int getItemCount() {
        return swiperProgress.size();
    }

    /**
     * Selection callback with a user-or-code flag, and a separate call for when nothing is
     * selected.
     */
    interface OnItemSelectedListener {
        void onItemSelected(View view, int position, boolean fromUser);

        void onNothingSelected();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_swiperprocess;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_swiperprocess = itemView.findViewById(R.id.iv_swiperprocess);
        }
    }

    private Context context;
}
