/*
 * Binds a RecyclerView row of image tiles from a list of MutiImageItem beans, one tile per item.
 * When a non-zero width-to-height scale is supplied, every tile is sized to an equal share of the
 * screen width, with its height derived from that ratio; otherwise the layout's own size stands. A
 * tap logs the item's type, id and link, then passes the type and data to TypeArguTools.jump40,
 * which picks where to go.
 */
package com.ixmenex.auto.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.TypeArguTools;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MutiImageAdapter extends RecyclerView.Adapter<MutiImageAdapter.ViewHolder> {
    /**
     * Width-to-height ratio applied to every tile; 0 means keep the size declared in
     * home40_mutiimage_item.
     */
    float scale = 0;
    ArrayList<Home40Bean.HomeData.HomeDataItem.MutiImage.MutiImageItem> cols;

    public MutiImageAdapter(Context context, int col, float scale, ArrayList<Home40Bean.HomeData.HomeDataItem.MutiImage.MutiImageItem> cols) {
        this.context = context;
        this.col = col;
        this.scale = scale;
        this.cols = cols;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home40_mutiimage_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Home40Bean.HomeData.HomeDataItem.MutiImage.MutiImageItem item = cols.get(position);
        // Splits the screen width evenly across col tiles: screenWidth 1080 with col 3 and scale
        // 1.5 gives 360 px wide and 360/1.5 = 240 px tall.
        if (this.scale != 0) {
            int width = Constant.screenWidth / col;
            int height = (int) (width / scale);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            holder.iv_mutiimageview.setLayoutParams(params);
        }
        holder.iv_mutiimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging comes before navigation, and both read the item's data, so each item
                // must carry a data object.
                DataPointsUtils.sendCommonClick(item.type, item.data.id, item.data.link);
                TypeArguTools.getInstance(context).jump40(item.type, item.data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Glide.with(context).load(item.img).into(holder.iv_mutiimageview);
    }

    @Override
    public int getItemCount() {
        // One tile per list entry; the list is read directly, so changes to it show after a notify
        // call.
        return cols.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_mutiimageview;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_mutiimageview = itemView.findViewById(R.id.iv_mutiimageview);
        }
    }

    private Context context;
    private int col;
}
