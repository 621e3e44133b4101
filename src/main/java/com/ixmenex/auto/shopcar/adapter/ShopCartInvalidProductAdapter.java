/*
 * Lists cart entries shown as invalid, one row per ItemsBean of type goods, suit or package, each
 * with a nested ListView of its sub-items driven by a ShopCartInvalidProductItemAdapter. getView
 * first copies the entry's id onto each sub-item as parentId, then picks a layout by type. Plain
 * goods show only the left select button. Suits and packages hide that button and instead show a
 * header with name and count plus a bottom total price. The Handler and mCountListener from the
 * constructor are passed unchanged to every nested adapter.
 */
package com.ixmenex.auto.shopcar.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShopCartInvalidProductAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<ShopCartNew.ItemsBean> itemsList;
    Handler handler;
    private final View.OnClickListener mCountListener;
    /**
     * Only the nested adapter built last; each row's ListView keeps its own.
     */
    ShopCartInvalidProductItemAdapter goodsAdapter;


    @Override
    public int getCount() {

        if (null != itemsList) {
            return itemsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the ItemsBean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Refills the constructor's list in place; if that list was null it does nothing, leaving the
     * adapter empty.
     */
    public void notifyData(List<ShopCartNew.ItemsBean> list) {
        if (itemsList == null)
            return;
        if (itemsList != null)
            itemsList.clear();
        itemsList.addAll(list);
        notifyDataSetChanged();
    }

    public ShopCartInvalidProductAdapter(Context context, List<ShopCartNew.ItemsBean> itemsList, Handler handler, View.OnClickListener mCountListener) {
        this.context = context;
        this.mCountListener = mCountListener;
        this.itemsList = itemsList;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_invalidproduct_shopcar, null);
            holder = new ViewHolder();
            holder.ll_suitorpacakage_group = (LinearLayout) convertView.findViewById(R.id.ll_suitorpacakage_group);
            holder.lvGoods = (ListView) convertView.findViewById(R.id.lvGoods);
            holder.tv_suitorpackage_name = (TextView) convertView.findViewById(R.id.tv_suitorpackage_name);
            holder.rbtn_Select = (RadioButton) convertView.findViewById(R.id.rbtn_Select);
            holder.etsuitorpackageCount = (TextView) convertView.findViewById(R.id.etsuitorpackageCount);
            holder.rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            holder.ll_bottomlabel = (LinearLayout) convertView.findViewById(R.id.ll_bottomlabel);
            holder.rbtn_GoodsSelect = (RadioButton) convertView.findViewById(R.id.rbtn_GoodsSelect);
            holder.tvsuittotalPrice = (TextView) convertView.findViewById(R.id.tvsuittotalPrice);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShopCartNew.ItemsBean item = itemsList.get(position);
        LogPrinter.debugError("ShopCartInvalidProductAdapter position:" + position);

        // item.items is iterated with no null check, so every entry must carry a sub-item list;
        // each sub-item gets the entry's id as parentId.
        for (ShopCartNew.ItemsBean.SubItemsBean bean :
                item.items) {
            bean.parentId = item.id;
        }

        // Type strings are matched exactly. An entry of any other type gets no visibility changes
        // or nested adapter, so a recycled row keeps what it showed before.
        if ("goods".equals(item.type)) {
            holder.ll_suitorpacakage_group.setVisibility(View.GONE);
            holder.rl_left.setVisibility(View.VISIBLE);
            holder.ll_bottomlabel.setVisibility(View.GONE);
            showGoodsAdapter(holder, position);
        } else if ("suit".equals(item.type)) {
            holder.ll_suitorpacakage_group.setVisibility(View.VISIBLE);
            // INVISIBLE hides the left area's button but keeps its space in the layout, unlike
            // GONE.
            holder.rl_left.setVisibility(View.INVISIBLE);
            holder.ll_bottomlabel.setVisibility(View.VISIBLE);
            // The price text is the yuan string resource followed by suit.price, so suit entries
            // need a non-null suit; package entries read package_info instead.
            holder.tvsuittotalPrice.setText(context.getResources().getString(R.string.yuan) + item.suit.price);
            showSuitOrPackageHeadItem(holder, position);
            showSuitAdapter(holder, position);
        } else if ("package".equals(item.type)) {
            holder.ll_suitorpacakage_group.setVisibility(View.VISIBLE);
            holder.rl_left.setVisibility(View.INVISIBLE);
            holder.ll_bottomlabel.setVisibility(View.VISIBLE);
            holder.tvsuittotalPrice.setText(context.getResources().getString(R.string.yuan) + item.package_info.price);
            showSuitOrPackageHeadItem(holder, position);
            showPackageAdapter(holder, position);
        }

        return convertView;
    }

    /**
     * Builds the same nested adapter as showSuitAdapter, passing the entry's type along with its
     * items, then sizes the nested list once the adapter is attached.
     */
    private void showPackageAdapter(ViewHolder holder, int position) {
        goodsAdapter = new ShopCartInvalidProductItemAdapter(context, itemsList.get(position).items, itemsList.get(position).type, handler, mCountListener);
        holder.lvGoods.setAdapter(goodsAdapter);
        GloableData.setListViewHeight(holder.lvGoods);
    }

    private void showSuitAdapter(ViewHolder holder, int position) {
        goodsAdapter = new ShopCartInvalidProductItemAdapter(context, itemsList.get(position).items, itemsList.get(position).type, handler, mCountListener);
        holder.lvGoods.setAdapter(goodsAdapter);
        GloableData.setListViewHeight(holder.lvGoods);
    }

    /**
     * Goods rows make their own select button visible and always draw it with the grey unselected
     * drawable.
     */
    private void showGoodsAdapter(ViewHolder holder, int position) {

        holder.rbtn_GoodsSelect.setVisibility(View.VISIBLE);
        holder.rbtn_GoodsSelect.setBackgroundResource(R.drawable.v5_sp_gx_gray_unselected);

        goodsAdapter = new ShopCartInvalidProductItemAdapter(context, itemsList.get(position).items, itemsList.get(position).type, handler, mCountListener);
        holder.lvGoods.setAdapter(goodsAdapter);
        GloableData.setListViewHeight(holder.lvGoods);

    }

    View.OnClickListener btnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            ShopCartNew.ItemsBean item = itemsList.get(position);

            if (handler != null) {
                Message msg;
                switch (v.getId()) {

                    case R.id.rbtn_GoodsSelect:
                    case R.id.rbtn_Select:
                        msg = handler.obtainMessage();
                        msg.what = ShopCarNewActivity.CHOICEITEM;
                        msg.obj = item;
                        handler.sendMessage(msg);
                        break;
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    };

    /**
     * Header text is a kind label, suit or gift package, then a full-width bar and the entry's
     * name; the select button is always drawn grey.
     */
    private void showSuitOrPackageHeadItem(ViewHolder holder, int position) {

        holder.rbtn_Select.setVisibility(View.VISIBLE);
        holder.rbtn_Select.setBackgroundResource(R.drawable.v5_sp_gx_gray_unselected);

        if ("suit".equals(itemsList.get(position).type)) {
            holder.tv_suitorpackage_name.setText("套装" + " ｜ " + itemsList.get(position).suit.name);
            // Prefixing "" turns num into a string; an int passed straight to setText would be
            // read as a string resource id.
            holder.etsuitorpackageCount.setText("" + itemsList.get(position).num);
        } else if ("package".equals(itemsList.get(position).type)) {
            holder.tv_suitorpackage_name.setText("礼包" + " ｜ " + itemsList.get(position).package_info.name);
            holder.etsuitorpackageCount.setText("" + itemsList.get(position).num);
        }

    }

    /**
     * rbtn_GoodsSelect is set up for goods rows, and rbtn_Select for suit and package rows.
     */
    public class ViewHolder {

        public ListView lvGoods;
        public LinearLayout ll_suitorpacakage_group;
        TextView tv_suitorpackage_name;
        RadioButton rbtn_Select;
        public TextView etsuitorpackageCount;
        public RelativeLayout rl_left;
        public LinearLayout ll_bottomlabel;
        public RadioButton rbtn_GoodsSelect;
        public TextView tvsuittotalPrice;
    }
}
