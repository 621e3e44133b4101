/*
 * Shows the cart's gift promotion groups, one row per GiftListBean. Each row holds a nested
 * ListView whose adapter is a ShopCartGiftItemAdapter built from that group's gifts. Before it
 * builds the nested adapter, getView copies the group's promotion_id and cart_item_id onto every
 * GiftBean, so any gift later sent in a handler message carries its group's identifiers. The
 * Handler given to the constructor is passed down to each nested adapter, which is where gift
 * clicks are reported.
 */
package com.ixmenex.auto.shopcar.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.tools.GloableData;

import java.util.Iterator;
import java.util.List;

public class ShopCartGiftAdapter extends BaseAdapter {

    /**
     * Holds only the nested adapter that getView built last; each row's ListView keeps its own
     * adapter.
     */
    ShopCartGiftItemAdapter giftsAdapter;
    Context context;
    LayoutInflater inflater;
    List<ShopCartNew.GiftListBean> giftList;
    Handler handler;
    private final View.OnClickListener mCountListener;


    @Override
    public int getCount() {

        if (null != giftList) {
            return giftList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the GiftListBean.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Refills the list given to the constructor in place rather than swapping the reference; if
     * that list was null it does nothing, and the adapter stays empty.
     */
    public void notifyData(List<ShopCartNew.GiftListBean> list) {
        if (giftList == null)
            return;
        if (giftList != null)
            giftList.clear();
        giftList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference, so later notifyData calls edit that same list.
     */
    public ShopCartGiftAdapter(Context context, List<ShopCartNew.GiftListBean> giftList, Handler handler, View.OnClickListener mCountListener) {
        this.context = context;
        this.mCountListener = mCountListener;
        this.giftList = giftList;
        inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gift_shopcar, null);
            holder = new ViewHolder();
            holder.lvgifts = (ListView) convertView.findViewById(R.id.lvgifts);
            holder.tv_giftselectlabel = (TextView) convertView.findViewById(R.id.tv_giftselectlabel);
            holder.ll_gifthead = (RelativeLayout) convertView.findViewById(R.id.ll_gifthead);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopCartNew.GiftListBean item = giftList.get(position);
        // A group with no gifts hides the header and the nested list of the recycled row.
        if (item.gift_list != null && item.gift_list.size() > 0) {
            // Stamps the group's promotion_id onto each gift, so a message built from a single
            // GiftBean still identifies its promotion.
            for (ShopCartNew.GiftBean giftBean :
                    item.gift_list) {
                giftBean.promotion_id = item.promotion_id;
            }

            // A single gift needs no choice header; with more, the label shows the gift count and
            // the pick count, so 3 gifts with gift_num 1 give a label containing 3 and 1.
            if (item.gift_list.size() <= 1) {
                holder.ll_gifthead.setVisibility(View.GONE);
            } else {
                holder.ll_gifthead.setVisibility(View.VISIBLE);
                holder.tv_giftselectlabel.setText("以下赠品" + item.gift_list.size() + "选" + item.gift_num);
            }


            for (ShopCartNew.GiftBean bean :
                    item.gift_list) {
                bean.cart_item_id = item.cart_item_id;
            }

            // A new nested adapter is built on every bind, recycled rows included, from the
            // group's gift_num and selected_num, which decide whether unselected gifts can still
            // be added.
            giftsAdapter = new ShopCartGiftItemAdapter(context, item.gift_list, item.gift_num, item.selected_num, handler);
            holder.lvgifts.setVisibility(View.VISIBLE);
            holder.lvgifts.setAdapter(giftsAdapter);
            // Called after setAdapter so the helper works from the newly attached items.
            GloableData.setListViewHeight(holder.lvgifts);
        } else {
            holder.ll_gifthead.setVisibility(View.GONE);
            // Clearing the adapter stops a recycled row from still showing the previous group's
            // gifts.
            holder.lvgifts.setAdapter(null);
            holder.lvgifts.setVisibility(View.GONE);
        }
        return convertView;
    }


    public class ViewHolder {
        public RelativeLayout ll_gifthead;
        public TextView tv_giftselectlabel;
        public ListView lvgifts;
    }
}
