/*
 * Binds a list of cart entries to rows, one row per entry. Each row holds a nested ListView that
 * lists that entry's sub-items through a DealCenterProductItemAdapter. The entry's type string
 * decides which header and total views a row shows, and for suit and package it also fills the
 * header with the group name and count. The Handler and click listener given here are not used by
 * this adapter itself. They are handed to every nested adapter, so taps inside sub-items reach the
 * receivers the caller supplied.
 */
package com.ixmenex.auto.dealcenter.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.tools.GloableData;

import java.text.DecimalFormat;
import java.util.List;

public class DealCenterProductAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Only passed on to each nested adapter, which posts sub-item events to it.
     */
    Handler handler;
    private final View.OnClickListener mCountListener;
    //数据源
    List<ShopCartNew.ItemsBean> itemsList;
    /**
     * Replaced by every show*Adapter call, so it points at the nested adapter of whichever row was
     * bound most recently, not at any fixed row.
     */
    DealCenterProductItemAdapter goodsAdapter;

    /**
     * Keeps the caller's list reference rather than a copy, so notifyData below edits that same
     * list in place.
     */
    public DealCenterProductAdapter(Context context, List<ShopCartNew.ItemsBean> itemsList, Handler handler, View.OnClickListener mCountListener) {
        this.context = context;
        this.mCountListener = mCountListener;
        this.itemsList = itemsList;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        if (itemsList != null) {
            return itemsList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the entry; code needing the bean reads
        // itemsList directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Does nothing when the adapter was built with a null list; otherwise it replaces the contents
     * in place and asks the ListView to redraw.
     */
    public void notifyData(List<ShopCartNew.ItemsBean> cart_itemlist) {
        if (itemsList == null) {
            return;
        }
        if (itemsList != null) {
            itemsList.clear();
        }
        itemsList.addAll(cart_itemlist);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when nothing is recycled; the ViewHolder kept in the tag lets
        // recycled rows skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_dealcenter, null);
            holder = new ViewHolder();
            holder.ll_suitorpacakage_group = (RelativeLayout) convertView.findViewById(R.id.ll_suitorpacakage_group);
            holder.lvGoods = (ListView) convertView.findViewById(R.id.lvGoods);
            holder.tv_groupcount = (TextView) convertView.findViewById(R.id.tv_groupcount);
            holder.tv_suitorpackage_name = (TextView) convertView.findViewById(R.id.tv_suitorpackage_name);
            holder.ll_bottomlabel = (LinearLayout) convertView.findViewById(R.id.ll_bottomlabel);
            holder.tvsuittotalPrice = (TextView) convertView.findViewById(R.id.tvsuittotalPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //数据源类型判定设值
        ShopCartNew.ItemsBean itemsBean = itemsList.get(position);
        // Stamps each sub-item with its entry's id on every bind, so a sub-item later handed out
        // alone still carries its parent id, as in the nested adapter's Handler messages.
        for (ShopCartNew.ItemsBean.SubItemsBean subItemsBean : itemsBean.items) {
            subItemsBean.parentId = itemsBean.id;
        }
        // goods hides the group header but shows the bottom total; suit and package show both;
        // gift hides both. Each of the four branches sets the total text and installs a new nested
        // adapter, so a recycled row shows this entry's sub-items.
        if ("goods".equals(itemsBean.type)) {//商品
            holder.ll_suitorpacakage_group.setVisibility(View.GONE);
            holder.ll_bottomlabel.setVisibility(View.VISIBLE);
            holder.tvsuittotalPrice.setText(context.getResources().getString(R.string.yuan) + formatPrice(itemsBean.sub_total));
            showGoodsAdapter(holder, position);
        } else if ("suit".equals(itemsBean.type)) {//套装
            holder.ll_suitorpacakage_group.setVisibility(View.VISIBLE);
            holder.ll_bottomlabel.setVisibility(View.VISIBLE);
            holder.tvsuittotalPrice.setText(context.getResources().getString(R.string.yuan) + formatPrice(itemsBean.sub_total));
            showSuitOrPackageHeadItem(holder, position);
            showSuitAdapter(holder, position);
        } else if ("package".equals(itemsBean.type)) {//礼包
            holder.ll_suitorpacakage_group.setVisibility(View.VISIBLE);
            holder.ll_bottomlabel.setVisibility(View.VISIBLE);
            holder.tvsuittotalPrice.setText(context.getResources().getString(R.string.yuan) + formatPrice(itemsBean.sub_total));
            showSuitOrPackageHeadItem(holder, position);
            showPackageAdapter(holder, position);
        } else if ("gift".equals(itemsBean.type)) {//赠品
            holder.ll_suitorpacakage_group.setVisibility(View.GONE);
            holder.ll_bottomlabel.setVisibility(View.GONE);
            holder.tvsuittotalPrice.setText(context.getResources().getString(R.string.yuan) + formatPrice(itemsBean.sub_total));
            showGoodsAdapter(holder, position);
        }
        return convertView;
    }

    /**
     * The three show*Adapter methods do the same work. Each builds a fresh nested adapter over the
     * entry's own items list, passing the entry so the nested adapter can branch on its type. It
     * then sizes the nested ListView through GloableData after the adapter is set.
     */
    private void showPackageAdapter(ViewHolder holder, int position) {
        //商品类adapter
        goodsAdapter = new DealCenterProductItemAdapter(context, itemsList.get(position).items, itemsList.get(position), handler, mCountListener);
        holder.lvGoods.setAdapter(goodsAdapter);
        GloableData.setListViewHeight(holder.lvGoods);
    }

    private void showSuitAdapter(ViewHolder holder, int position) {
        //商品类adapter
        goodsAdapter = new DealCenterProductItemAdapter(context, itemsList.get(position).items, itemsList.get(position), handler, mCountListener);
        holder.lvGoods.setAdapter(goodsAdapter);
        GloableData.setListViewHeight(holder.lvGoods);
    }

    private void showGoodsAdapter(ViewHolder holder, int position) {
        //商品类adapter
        goodsAdapter = new DealCenterProductItemAdapter(context, itemsList.get(position).items, itemsList.get(position), handler, mCountListener);
        holder.lvGoods.setAdapter(goodsAdapter);
        GloableData.setListViewHeight(holder.lvGoods);
    }

    /**
     * Fills the header only for suit and package, taking the name from suit or package_info
     * respectively; a num of 2 shows as "X2".
     */
    private void showSuitOrPackageHeadItem(ViewHolder holder, int position) {
        if ("suit".equals(itemsList.get(position).type)) {
            holder.tv_suitorpackage_name.setText("套装 ｜ " + itemsList.get(position).suit.name);
            holder.tv_groupcount.setText("X" + itemsList.get(position).num);
        } else if ("package".equals(itemsList.get(position).type)) {
            holder.tv_suitorpackage_name.setText("礼包 ｜ " + itemsList.get(position).package_info.name);
            holder.tv_groupcount.setText("X" + itemsList.get(position).num);
        }
    }

    /**
     * Holds the row's child views, found once at inflation and reused through the view tag.
     */
    public class ViewHolder {
        public ListView lvGoods;
        public TextView tvsuittotalPrice;
        public RelativeLayout ll_suitorpacakage_group;
        public TextView tv_groupcount;
        TextView tv_suitorpackage_name;
        public LinearLayout ll_bottomlabel;
    }

    /**
     * Always two decimal places: 12.5 gives "12.50" and 3 gives "3.00", with the separator taken
     * from the default locale.
     */
    public String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(price);
    }

}
