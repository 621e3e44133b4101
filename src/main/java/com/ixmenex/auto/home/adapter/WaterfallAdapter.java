package com.ixmenex.auto.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import java.util.List;

/**
 * Lays out two columns of image tiles in one RecyclerView by interleaving a left list and a right
 * list into a single run of positions. setImageScale works out each item's missing width-to-height
 * ratio by decoding its image through Glide, storing it on the item and refreshing. Binding picks
 * the item for a position, sizes the image to half the screen width with the matching height, and
 * falls back to the layout's original parameters while the ratio is unknown. A tap logs the item
 * and passes its type and data to TypeArguTools.jump40.
 */
public class WaterfallAdapter extends RecyclerView.Adapter<WaterfallAdapter.ViewHolder> {
    private List<Home40Bean.HomeData.HomeDataItem.Waterfall.WaterfallItem> leftColumn;
    private List<Home40Bean.HomeData.HomeDataItem.Waterfall.WaterfallItem> rightColumn;

    public WaterfallAdapter(Context context, ArrayList<Home40Bean.HomeData.HomeDataItem.Waterfall.WaterfallItem> leftColumn, ArrayList<Home40Bean.HomeData.HomeDataItem.Waterfall.WaterfallItem> rightColumn) {
        this.context = context;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
    }

    /**
     * Walks the columns of the Waterfall argument, not the adapter's own lists; the stored scales
     * only affect binding where those are the same item objects. Items with a known scale refresh
     * at once, while the others refresh after their bitmaps decode, so one call can trigger many
     * refreshes.
     */
    public void setImageScale(Home40Bean.HomeData.HomeDataItem.Waterfall waterfall) {
        for (final Home40Bean.HomeData.HomeDataItem.Waterfall.WaterfallItem leftwaterfallItem : waterfall.leftColumn) {
            if (leftwaterfallItem.scale == 0) {
                Glide.with(context).load(leftwaterfallItem.img).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Width over height as a float: a 400x800 bitmap gives 0.5.
                        leftwaterfallItem.scale = (float) width / height;
                        notifyDataSetChanged();
                    }
                });
            } else {
                notifyDataSetChanged();
            }
        }
        for (final Home40Bean.HomeData.HomeDataItem.Waterfall.WaterfallItem rightwaterfallItem : waterfall.rightColumn) {
            if (rightwaterfallItem.scale == 0) {
                Glide.with(context).load(rightwaterfallItem.img).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        rightwaterfallItem.scale = (float) width / height;
                        notifyDataSetChanged();
                    }
                });
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home40_waterfall_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Home40Bean.HomeData.HomeDataItem.Waterfall.WaterfallItem waterfallItem;
        // Positions 0, 1, 2 and 3 map to left[0], right[0], left[1] and right[1]. Once the shorter
        // column runs out, the remaining positions take the rest of the longer column in order.
        int shorter = Math.min(leftColumn.size(), rightColumn.size());
        // Example with left 5 and right 2: shorter is 2, positions 0-3 interleave, and positions
        // 4, 5 and 6 give left 2, 3 and 4, for 7 in all. With equal sizes this branch is never
        // reached.
        if (position >= 2 * shorter) {
            waterfallItem = leftColumn.size() > rightColumn.size() ? leftColumn.get(position - shorter) : rightColumn.get(position - shorter);
        } else if (position % 2 == 0) {
            waterfallItem = leftColumn.get(position / 2);
        } else {
            waterfallItem = rightColumn.get(position / 2);
        }
        // Half the screen width per column: with screenWidth 1080 and scale 0.75, the tile is 540
        // px wide and 720 px tall.
        if (waterfallItem.scale != 0) {
            int width = Constant.screenWidth / 2;
            int height = (int) (width / waterfallItem.scale);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            holder.newsImage.setLayoutParams(params);
        } else {
            // Recycled holders may still carry an earlier item's size, so an unknown scale resets
            // the view to the parameters captured when the holder was created.
            holder.newsImage.setLayoutParams(holder.defaultParams);
        }
        holder.newsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging and navigation both read waterfallItem.data, so every item must carry a
                // data object.
                DataPointsUtils.sendCommonClick(waterfallItem.type, waterfallItem.data.id, waterfallItem.data.link);
                TypeArguTools.getInstance(context).jump40(waterfallItem.type, waterfallItem.data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Glide.with(context).load(waterfallItem.img).into(holder.newsImage);
    }

    @Override
    public int getItemCount() {
        // The total of both columns matches the largest position onBindViewHolder can map: left +
        // right - 1.
        return leftColumn.size() + rightColumn.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImage;
        ViewGroup.LayoutParams defaultParams;

        public ViewHolder(View itemView) {
            super(itemView);
            newsImage = (ImageView) itemView.findViewById(R.id.newsPic);
            // Captured once, straight after inflation, before onBindViewHolder replaces the view's
            // parameters, so it keeps the size declared in home40_waterfall_item.
            defaultParams = newsImage.getLayoutParams();
        }
    }

    private Context context;

}
