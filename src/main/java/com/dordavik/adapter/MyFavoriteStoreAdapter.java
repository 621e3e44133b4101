/*
 * Lists favorite stores and lets the user remove one. getView recycles rows through a ViewHolder
 * kept in each row's tag and shows the store name and address. The clear button is visible only
 * while isEdit is true. A clear tap reads the row position from the button's tag and posts a
 * delete request through DataRequestTask; the list held here is not changed by that tap. A setEdit
 * change reaches a row only when getView binds it again.
 */
package com.dordavik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Stores;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.DeleteFavoriteParser;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFavoriteStoreAdapter extends BaseAdapter {

    private BaseActivity mActivity;
    private LayoutInflater inflater;
    private DataRequestTask mRequestTask;

    private List<Stores.Store> favorite_stores;
    /**
     * Edit mode flag, false by default, so clear buttons start hidden.
     */
    private boolean isEdit=false;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public MyFavoriteStoreAdapter(BaseActivity activity, List<Stores.Store> favorite_stores) {
        this.mActivity = activity;
        this.favorite_stores = favorite_stores;
        inflater = LayoutInflater.from(activity);

    }

    @Override
    public int getCount() {
        return favorite_stores.size();
    }

    public List<Stores.Store> getStorelist() {
        return favorite_stores;
    }

    /**
     * Replaces the backing list by reference without copying it; rows show the new list once they
     * are bound again.
     */
    public void setStorelist(ArrayList<Stores.Store> stores) {
        this.favorite_stores = stores;
    }


    @Override
    public Object getItem(int position) {
        // Returns the position, not the Store; look the store up through getStorelist instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reassigned on every getView call, so it only refers to the holder of the row bound most
     * recently.
     */
    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup group) {

        if (convertView == null) {
            // Inflated without a parent view, so the row's root layout_ attributes from XML are
            // not applied against the list.
            convertView = inflater.inflate(R.layout.myfavoritestore_item, null);
            holder = new ViewHolder();
            holder.btn_clear = (Button) convertView.findViewById(R.id.btn_clear);
            holder.rl_storegroup = (RelativeLayout) convertView.findViewById(R.id.rl_storegroup);
            holder.tv_distance=(TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_item_storename = (TextView) convertView.findViewById(R.id.tv_item_storename);
            holder.tv_item_storebrand = (TextView) convertView.findViewById(R.id.tv_item_storebrand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The position goes on the button because recycled rows change position; the listener
        // reads it at click time rather than relying on the view it was created for.
        holder.btn_clear.setTag(position);

        Stores.Store storeBean = favorite_stores.get(position);

        if (isEdit)
        {
            holder.btn_clear.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.btn_clear.setVisibility(View.GONE);
        }

        // 取消收藏listener
        holder.btn_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Looks the store up again by the tagged position when clicked, using whatever
                // list the adapter holds at that moment.
                int position = (Integer) v.getTag();
                Stores.Store storeBean =  favorite_stores.get(position);
                requestdelFavorite(storeBean.id);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });






        holder.tv_item_storename.setText(storeBean.store_name);
        // The brand text view is filled with the store's address.
        String brand = storeBean.store_address;
        holder.tv_item_storebrand.setText(""+brand);


        return convertView;
    }





    static class ViewHolder {
        public TextView tv_item_storebrand;
        public TextView tv_distance;
        public TextView tv_promotion;
        public TextView  tv_item_storename;
        public Button btn_clear;
        public RelativeLayout rl_storegroup;
        public LinearLayout ll_promotiongroup;
    }


    /**
     * Sends the delete as a POST whose params map sets productid to the store id and type to
     * store. The values 4 and HttpType.FAVORITEDEL are passed to DataRequestTask as they are.
     */
    private void requestdelFavorite(String favoriteid) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("productid",favoriteid);
        params.put("type","store");

        // A new task is made for each request and stored in mRequestTask, replacing the reference
        // to any earlier one.
        mRequestTask = new DataRequestTask(mActivity);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, DeleteFavoriteParser.class,params, HttpType.FAVORITEDEL);

    }



}
