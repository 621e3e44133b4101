/*
 * Backs a selectable list of product spec values, showing each value's spec_alias as text and a
 * marker on the chosen row. In colour mode it also shows the value's image, loaded through the
 * shared ImageLoader. The caller records the chosen index with setSelect and then has the list
 * redraw (for example with notifyDataSetChanged). getView reads that index only while a row is
 * being drawn, so the marker does not move until the list redraws.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Productinfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 颜色Adapter
 */

public class PointchangeColorOrSizeAdapter extends BaseAdapter {
    Activity context;
    List<Productinfo.Spec_values> colorValues;
    TextView content;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    private ImageView color_iv;
    private ImageView iv_selectbtn;
    /**
     * Index of the selected row. It starts at 0, so the first row shows as selected until
     * setSelect is called. No range check is made, so an index outside the list marks no row.
     */
    private int myposition;
    /**
     * When false, getView never touches the image view, so any image it shows comes only from the
     * layout.
     */
    private boolean iscolor = false;

    /**
     * The context must be an Activity, because rows are inflated through the Activity's own layout
     * inflater and the cast fails for any other Context.
     */
    public PointchangeColorOrSizeAdapter(Context context, List<Productinfo.Spec_values> colorValues, boolean iscolor) {
        this.context = (Activity) context;
        this.colorValues = colorValues;
        this.iscolor = iscolor;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public List<Productinfo.Spec_values> getColorValues() {
        return colorValues;
    }

    public void setColorValues(List<Productinfo.Spec_values> colorValues) {
        this.colorValues = colorValues;
    }

    @Override
    public int getCount() {
        return colorValues.size();
    }

    @Override
    public Object getItem(int position) {
        return colorValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * No view holder is kept, so all three child views are looked up again on each call, for new
     * and recycled rows alike. The content and image fields are overwritten every time and refer
     * only to the row drawn last.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflator = context
                    .getLayoutInflater();
            convertView = inflator.inflate(R.layout.aimer_dialog_selectitems,
                    parent, false);
        }
        String item = colorValues.get(
                position).spec_alias;
        content = (TextView) convertView.findViewById(R.id.colorContent);
        color_iv = (ImageView) convertView.findViewById(R.id.color_iv);
        iv_selectbtn = (ImageView) convertView.findViewById(R.id.iv_selectbtn);

        if (myposition == position) {
            iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_yes);
        } else {
            iv_selectbtn.setBackgroundResource(R.drawable.dialog_select_no);
        }
        // In colour mode, a non-null, non-empty URL starts a load. Otherwise any pending load for
        // this recycled view is cancelled and its image cleared, so a picture from an earlier row
        // cannot linger or arrive late.
        if (iscolor && (colorValues.get(position).imgurl != null && !"".equals(colorValues.get(position).imgurl))) {
            imageLoader.displayImage(colorValues.get(position).imgurl, color_iv,
                    options);
        } else if (iscolor) {
            imageLoader.cancelDisplayTask(color_iv);
            color_iv.setImageDrawable(null);
        }

        content.setText(item);
        return convertView;
    }

    /**
     * Only stores the index; nothing is redrawn until the list asks for its views again.
     */
    public void setSelect(int position) {
        myposition = position;
    }

}
