/*
 * Binds a cart's suits to rows of the shopcar_suitlist_item layout, using the same pattern as the
 * gift package list but with suit data. Each row nests a ShopCartSuitsAdapter built from the
 * suit's products with the type "suit". Tapping the row's radio button posts what 122 with the
 * suit to the shared Handler. Tapping a nested product starts ProductDetailShop2Activity with that
 * product's id. notifyData replaces the rows and asks the ListView to redraw.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ShopCart;
import com.dordavik.ProductDetailShop2Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 套装列表适配器
 */
public class ShopCartSuitListAdapter extends BaseAdapter {
    Context context;
    List<ShopCart.SuitList> suitlist;
    LayoutInflater inflater;
    Handler handler;
    /**
     * Refers only to the nested adapter created by the most recent bind; every getView call
     * overwrites it.
     */
    ShopCartSuitsAdapter suitAdapter;

    public ShopCartSuitListAdapter(Context context, List<ShopCart.SuitList> suitlist, Handler handler) {
        this.context = context;
        // Stored by reference, so notifyData's clear empties the caller's own list before
        // refilling it.
        this.suitlist = suitlist;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        if (suitlist != null) {
            return suitlist.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Gives back the position number, not the suit entry.
        return position;
    }

    public void notifyData(List<ShopCart.SuitList> list) {
        // Null input is ignored: the old rows stay and no redraw is requested.
        if (list == null) {
            return;
        }
        // An existing list is cleared in place. Otherwise a new empty list is created, and either
        // way both are then filled from the argument.
        if (suitlist != null) {
            suitlist.clear();
        } else {
            suitlist = new ArrayList<>();
        }
        suitlist.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public TextView tv_ziti;
        TextView tvCount;
        TextView tvSuitPrice;
        TextView tvDiscount;
        ListView lvSuits;
        TextView tv_suit_name;
        RadioButton rbtn_Select;
        TextView tv_valide;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches views only for a new row; a recycled row brings its holder back
        // through the tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.shopcar_suitlist_item, null);
            holder = new ViewHolder();
            holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            holder.tv_ziti = (TextView) convertView.findViewById(R.id.tv_ziti);
            holder.tvSuitPrice = (TextView) convertView.findViewById(R.id.tvSuitPrice);
            holder.tvDiscount = (TextView) convertView.findViewById(R.id.tvDiscount);
            holder.lvSuits = (ListView) convertView.findViewById(R.id.lvSuits);
            holder.tv_suit_name = (TextView) convertView.findViewById(R.id.tv_suit_name);

            holder.rbtn_Select = (RadioButton) convertView.findViewById(R.id.rbtn_Select);
            holder.tv_valide = (TextView) convertView.findViewById(R.id.tv_valide);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null suit entry skips all binding, leaving the recycled row's old contents showing.
        if (suitlist.get(position) != null) {
            // An invalid suit shows the tv_valide label in place of the radio button, so it offers
            // no selection.
            if (suitlist.get(position).is_valid) {
                holder.rbtn_Select.setVisibility(View.VISIBLE);
                holder.tv_valide.setVisibility(View.GONE);
            } else {
                holder.rbtn_Select.setVisibility(View.GONE);
                holder.tv_valide.setVisibility(View.VISIBLE);
            }
            if (suitlist.get(position).v6_special_flag) {
                holder.tv_ziti.setVisibility(View.VISIBLE);
            } else {
                // GONE removes the label's space, so rows without the flag collapse around it.
                holder.tv_ziti.setVisibility(View.GONE);
            }

            // Rewritten on each bind because recycled buttons move between rows; the click handler
            // reads it back to find its suit.
            holder.rbtn_Select.setTag(position);
            holder.rbtn_Select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (Integer) view.getTag();
                    ShopCart.SuitList suitList = suitlist.get(position);
                    if (handler != null) {
                        Message msg = handler.obtainMessage();

                        // what becomes 122 only for the rbtn_Select id; otherwise the default what
                        // of the obtained message is sent.
                        switch (view.getId()) {
                            case R.id.rbtn_Select:
                                msg.what = 122;
                                break;
                            default:
                                break;
                        }
                        msg.obj = suitList;
                        handler.sendMessage(msg);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The selected flag decides which background drawable marks the button as chosen.
            if (suitlist.get(position).selected) {
                holder.rbtn_Select.setBackgroundResource(R.drawable.sp_gx_select);
            } else {
                holder.rbtn_Select.setBackgroundResource(R.drawable.sp_all_normal);
            }

            holder.tv_suit_name.setText(suitlist.get(position).name);
            holder.tvCount.setText(suitlist.get(position).number);
            holder.tvSuitPrice.setText(context.getResources().getString(R.string.yuan)
                    + suitlist.get(position).discountprice);
            String save = context.getResources().getString(R.string.yuan) + suitlist.get(position).save;
            holder.tvDiscount.setText(save);

            // A new nested adapter per bind, given this suit's id and the type "suit" so its
            // messages identify the kind of container.
            suitAdapter = new ShopCartSuitsAdapter(context, suitlist.get(position).suit, suitlist.get(position).suitid,
                    "suit", handler);
            holder.lvSuits.setAdapter(suitAdapter);
            // The captured position ties the listener to this row: index 1 in the nested list
            // opens suit.get(1) of this row's suit.
            holder.lvSuits.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    Intent intent = new Intent(context,ProductDetailShop2Activity.class);
                    intent.putExtra("productid",suitlist.get(position).suit.get(index).product_id);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, index);
                }
            });
            suitAdapter.notifyDataSetChanged();
        }

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
