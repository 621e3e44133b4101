/*
 * Lists cart groups, each row nesting a ListView whose own ShopCartPromotionProductItemAdapter
 * shows that group's sub-items. Binding first stamps every sub-item with its group's id in
 * parentId. It then hides the suit/package header and bottom label and shows the left column and a
 * goods radio with a fixed gray selected background. Last, it builds a fresh item adapter for the
 * row. The handler and count listener given here are passed on unchanged to each item adapter.
 */
package com.ixmenex.auto.shopcar.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.LogPrinter;

import java.util.List;

public class ShopCartPromotionProductAdapter extends BaseAdapter {

    Context context;
    List<ShopCartNew.ItemsBean> itemsList;
    LayoutInflater inflater;
    /**
     * Holds only the item adapter of the most recently bound row; each bind replaces it.
     */
    ShopCartPromotionProductItemAdapter goodsAdapter;
    Handler handler;
    private final View.OnClickListener mCountListener;

    public ShopCartPromotionProductAdapter(Context context, List<ShopCartNew.ItemsBean> itemsList, Handler handler, View.OnClickListener mCountListener) {
        this.context = context;
        this.mCountListener = mCountListener;
        this.itemsList = itemsList;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        if (itemsList != null)
            return itemsList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    /**
     * Copies the given groups into the existing list and refreshes. If the constructor got no
     * list, nothing changes.
     */
    public void notifyData(List<ShopCartNew.ItemsBean> itemsList) {
        if (this.itemsList == null)
            return;
        if (this.itemsList != null)
            this.itemsList.clear();
        this.itemsList.addAll(itemsList);
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invalidproduct_shopcar, null);
            holder = new ViewHolder();
            /** Suit  */
            holder.ll_suitorpacakage_group = (LinearLayout) convertView.findViewById(R.id.ll_suitorpacakage_group);
            holder.lvGoods = (ListView) convertView.findViewById(R.id.lvGoods);
            holder.tv_suitorpackage_name = (TextView) convertView.findViewById(R.id.tv_suitorpackage_name);
            holder.rbtn_Select = (RadioButton) convertView.findViewById(R.id.rbtn_Select);
            holder.etsuitorpackageCount = (TextView)convertView.findViewById(R.id.etsuitorpackageCount);
            holder.rl_left = (RelativeLayout)convertView.findViewById(R.id.rl_left);
            holder.ll_bottomlabel = (LinearLayout) convertView.findViewById(R.id.ll_bottomlabel);
            /** Goods  */
            holder.rbtn_GoodsSelect = (RadioButton) convertView.findViewById(R.id.rbtn_GoodsSelect);
            holder.tvsuittotalPrice = (TextView)convertView.findViewById(R.id.tvsuittotalPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // parentId is written before the nested adapter is built, so each sub-item already carries
        // its group id when the item adapter receives it.
        ShopCartNew.ItemsBean itemsBean = itemsList.get(position);
        LogPrinter.debugError("ShopCartInvalidProductAdapter position:" + position);
        for (ShopCartNew.ItemsBean.SubItemsBean vo : itemsBean.items) {
            vo.parentId = itemsBean.id;
        }
        // The same visibility is set on every bind, so a recycled row can't keep another layout.
        holder.ll_suitorpacakage_group.setVisibility(View.GONE);
        holder.rl_left.setVisibility(View.VISIBLE);
        holder.ll_bottomlabel.setVisibility(View.GONE);
            showGoodsAdapter(holder,position);

        return convertView;
    }

    /**
     * A new item adapter is built on every bind, even for a recycled row. The nested list's height
     * is set only after setAdapter, once it has the new items.
     */
    private void showGoodsAdapter(ViewHolder holder,int position) {
        holder.rbtn_GoodsSelect.setVisibility(View.VISIBLE);
        holder.rbtn_GoodsSelect.setBackgroundResource(R.drawable.v5_sp_gx_gray_selected);
        goodsAdapter = new ShopCartPromotionProductItemAdapter(context, itemsList.get(position).items, itemsList.get(position), this.handler, this.mCountListener);
        holder.lvGoods.setAdapter(goodsAdapter);
        GloableData.setListViewHeight(holder.lvGoods);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public class ViewHolder {

        /** suit */
        public LinearLayout ll_suitorpacakage_group;
        public ListView lvGoods;
        public TextView tvsuittotalPrice;

        /** suit Or Package*/
        TextView tv_suitorpackage_name;
        public LinearLayout ll_bottomlabel;
        public TextView etsuitorpackageCount;
        RadioButton rbtn_Select;
        public RelativeLayout rl_left;
        /** goods */
        public RadioButton rbtn_GoodsSelect;
    }

}
