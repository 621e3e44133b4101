/*
 * Fills grid cells for a list of suits with an image, name, price and, when it differs, a
 * struck-through market price. Each cell is sized from the screen width held in Constant, so two
 * cells fit per row between fixed margins. Views are reused through a ViewHolder stored as the
 * cell's tag.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.SuitListBean;
import com.ixmenex.auto.constants.Constant;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SuitListAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    Context context;
    List<SuitListBean.SuitList> suitlist;

    public SuitListAdapter(Context context, List<SuitListBean.SuitList> goodslist) {
        super();
        this.context = context;
        this.suitlist = goodslist;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.pic_default_product_list)
                .build();

    }

    @Override
    public int getCount() {
        // A null list yields an empty grid rather than an exception.
        if (suitlist != null) return suitlist.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        context.getResources().getDisplayMetrics();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.suitlist_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.ivBrandCatItem);
            holder.name = (TextView) convertView.findViewById(R.id.tvBrandCatInfo);
            holder.price = (TextView) convertView.findViewById(R.id.tvBrandCatPrice);
            holder.tvOrgPic = (TextView) convertView.findViewById(R.id.tvOrgPic);
            holder.ll_itemgroup = (LinearLayout) convertView.findViewById(R.id.ll_itemgroup);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (suitlist != null) {
            SuitListBean.SuitList suit = suitlist.get(position);
            // An empty path cancels any pending load for the reused view and shows the default
            // picture.
            if (!"".equals(suit.image_file_path)) {
                imageLoader.displayImage(suit.image_file_path, holder.image, options);
            } else {
                imageLoader.cancelDisplayTask(holder.image);
                holder.image.setImageResource(R.drawable.pic_default_product_list);
            }
            if (!"".equals(suit.name)) holder.name.setText(suit.name);
            else holder.name.setText("");
            // An empty price leaves whatever text the reused view already had.
            if (!"".equals(suit.price)) holder.price.setText(context.getResources().getString(R.string.yuan) + suit.price);
            // Requires a non-null price; equal prices hide the market price, otherwise it is shown
            // with the strike-through flag added to the existing paint flags.
            if(suit.price.equals(suit.mkt_price)){
                holder.tvOrgPic.setVisibility(View.GONE);
            }else{
                holder.tvOrgPic.setVisibility(View.VISIBLE);
                holder.tvOrgPic.setText(context.getResources().getString(R.string.yuan) + suit.mkt_price);
                holder.tvOrgPic.setPaintFlags(holder.tvOrgPic.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        // The cell layout params are changed in place on every call, so reused cells get the same
        // size.
        int screenWidth = Constant.screenWidth;// 屏幕宽（像素，如：480px）
        float density = Constant.density;// 屏幕密度（0.75 / 1.0/ 1.5）
        // Width is half of the screen minus 30 dp on each side, and height keeps a 127:163 ratio.
        // Example: 480 px at density 1.5 gives (480 − 90) / 2 = 195 px wide and 195 × 163 / 127 =
        // 250 px high after integer division.
        holder.image.getLayoutParams().width = (int) ((screenWidth - 30 * density * 2) / 2);
        holder.image.getLayoutParams().height = (holder.image.getLayoutParams().width * 163) / 127;
        // The text block under the image matches the image width.
        holder.ll_itemgroup.getLayoutParams().width = (int) ((screenWidth - 30 * density * 2) / 2);
        return convertView;
    }

    /**
     * Caches the cell's child views so findViewById runs only when a cell is inflated.
     */
    public class ViewHolder {
        ImageView image;
        TextView name;
        TextView price;
        TextView tvOrgPic;
        public LinearLayout ll_itemgroup;

    }

}
