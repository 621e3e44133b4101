/*
 * Draws a delivery-tracking timeline, one row per LogisticsBean.Delivery, showing its time and
 * content text beside a dot and a connecting line. Position 0 is drawn as the head of the
 * timeline, with a distinct text colour, the highlight dot and its upper line hidden. All other
 * rows use the normal style. Rows are recycled through a holder kept in the view tag, and setData
 * swaps the list without redrawing.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.LogisticsBean;

import java.util.ArrayList;
import java.util.List;

public class SeelogisticsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Must not be null, because getCount and getView read it without checks.
     */
    private List<LogisticsBean.Delivery> logisticsinfoList;

    public SeelogisticsAdapter(Context context,List<LogisticsBean.Delivery> logisticsinfoList) {
        this.logisticsinfoList=logisticsinfoList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return logisticsinfoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the Delivery entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Seelogisticsitem item = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.seelogisticsitem, null);
            item = new Seelogisticsitem();
            item.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            item.view_line1=convertView.findViewById(R.id.view_line1);
            item.iv_point= (ImageView) convertView.findViewById(R.id.iv_point);
            item.tv_seeaddress = (TextView) convertView.findViewById(R.id.tv_seeaddress);
            convertView.setTag(item);
        } else
            item = (Seelogisticsitem) convertView.getTag();

        // Null or empty time or content clears the view's previous text.
        if (logisticsinfoList.get(position).time != null && !logisticsinfoList.get(position).time.equals("")) {
            item.tv_date.setText(logisticsinfoList.get(position).time);
        } else {
            item.tv_date.setText("");
        }

        if (logisticsinfoList.get(position).content != null && !logisticsinfoList.get(position).content.equals("")) {
            item.tv_seeaddress.setText(logisticsinfoList.get(position).content);//物流信息
        } else {
            item.tv_seeaddress.setText("");
        }

        // Both branches set the text colour, the dot image and the line visibility. This way a
        // recycled row never keeps the head style from position 0.
        if (position == 0) {
            item.tv_seeaddress.setTextColor(Color.parseColor("#ff9000"));
            item.view_line1.setVisibility(View.INVISIBLE);//最上方那条线不显示
            item.iv_point.setImageResource(R.drawable.dot_highlight);
        } else {
            item.tv_seeaddress.setTextColor(Color.parseColor("#999999"));
            item.iv_point.setImageResource(R.drawable.dot_normal);
            item.view_line1.setVisibility(View.VISIBLE);//最上方那条线显示
        }

        return convertView;
    }

    /**
     * Only replaces the reference; the list redraws with the new data only after
     * notifyDataSetChanged or a similar refresh.
     */
    public void setData(ArrayList<LogisticsBean.Delivery> logisticsinfoList) {
        this.logisticsinfoList = logisticsinfoList;
    }


    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    class Seelogisticsitem{
        TextView tv_date;
        public ImageView iv_point;
        public View view_line1;
        TextView tv_seeaddress;//物流信息
    }
}
