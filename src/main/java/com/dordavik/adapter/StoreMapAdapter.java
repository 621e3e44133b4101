/*
 * Lists stores with name, address, phone and a shortened distance, and recycles rows through a
 * ViewHolder kept in the view tag. Tapping a row reads its position from the row group's tag and
 * looks the store up in the current list. It then opens StoreMapDetail2Activity with the store's
 * fields copied into a Bundle. setStorelist swaps the list reference, and getView and the click
 * handler both read storelist when they run, so positions index the list held at that moment.
 */
package com.dordavik.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Stores;
import com.dordavik.StoreMapDetail2Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class StoreMapAdapter extends BaseAdapter {

    private BaseActivity mActivity;

	private LayoutInflater inflater;

    private ArrayList<Stores.Store> storelist;


    public StoreMapAdapter(BaseActivity activity, ArrayList<Stores.Store> storelist) {
        this.mActivity = activity;
        this.storelist = storelist;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return storelist.size();
    }

    public ArrayList<Stores.Store> getStorelist() {
        return storelist;
    }

    public void setStorelist(ArrayList<Stores.Store> stores) {
        this.storelist = stores;
    }


    @Override
    public Object getItem(int position) {
        // Returns the position, not the store.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reassigned on each getView, so it refers only to the holder of the row bound most recently.
     */
    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup group) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.storemap_item, null);
            holder = new ViewHolder();
            holder.ll_storeitemgroup =(LinearLayout)convertView.findViewById(R.id.ll_storeitemgroup);
            holder.rl_storegroup = (RelativeLayout) convertView.findViewById(R.id.rl_storegroup);
            holder.tv_distance=(TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_item_storename = (TextView) convertView.findViewById(R.id.tv_item_storename);
            holder.tv_item_phone = (TextView) convertView.findViewById(R.id.tv_item_phone);
            holder.tv_item_storeaddress = (TextView) convertView.findViewById(R.id.tv_item_storeaddress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Stores.Store storeBean = storelist.get(position);

        holder.tv_item_storename.setText(storeBean.store_name);
        String brand = storeBean.store_address;
        holder.tv_item_storeaddress.setText(""+brand);
        // The phone number is shown after a fixed label prefix.
        holder.tv_item_phone.setText("联系电话："+storeBean.store_tel);

        // A null or empty distance clears tv_distance.
        if(!TextUtils.isEmpty(storeBean.distance))
        {
            // keep at most two decimal places
            String distance = storeBean.distance;
            // Example: "12.345" splits into "12" and "345", and with three digits after the point
            // the text is cut at indexOf(".") + 3, giving "12.34". "12.3" has one digit after the
            // point and stays as it is, and "12" has no point and is kept whole. Cutting truncates
            // rather than rounds, so "1.999" becomes "1.99".
            if(distance.contains("."))
            {
                String[] darr = distance.split("\\.");
                if(darr[1].length()>=2)
                {
                    distance=storeBean.distance.substring(0,storeBean.distance.indexOf(".")+3);
                }

            }

            holder.tv_distance.setText(distance+"km");
        }
        else
        {
            // Cleared so that a recycled row does not keep another store's distance.
            holder.tv_distance.setText("");
        }

        // The position is kept in the tag so the listener finds the store of the row as currently
        // bound.
        holder.ll_storeitemgroup.setTag(position);
        holder.ll_storeitemgroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
                Stores.Store storeBean =  storelist.get(position);
				Intent intent=new Intent();
				intent.setClass(mActivity, StoreMapDetail2Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("store_id", storeBean.id);
                bundle.putString("store_name", storeBean.store_name);
                bundle.putString("store_address", storeBean.store_address);
                bundle.putString("brand", storeBean.brand);
                bundle.putString("store_tel", storeBean.store_tel);
                bundle.putString("file_path", storeBean.file_path);
                bundle.putString("store_gpslat", storeBean.store_gpslat);
                bundle.putString("store_gpslng", storeBean.store_gpslng);
                bundle.putString("promotion_message", storeBean.promotion_message);
                bundle.putString("business_hours", storeBean.business_hours);
                // Every value in the Bundle is a String except is_favorite, which is put as an
                // int.
                bundle.putInt("is_favorite", storeBean.is_favorite);
				intent.putExtras(bundle);
				mActivity.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

        return convertView;
    }


    static class ViewHolder {
        public TextView tv_item_phone;
        public LinearLayout ll_storeitemgroup;
        public TextView tv_distance;
        public TextView  tv_item_storename;
        public TextView  tv_item_storeaddress;
        public RelativeLayout rl_storegroup;

    }

 	

}
