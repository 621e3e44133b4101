/*
 * Binds a cart's gift packages to rows of the shopcar_suitlist_item layout. Each row shows the
 * package's price, saving and selection state, plus a nested ListView filled by a
 * ShopCartSuitsAdapter built for that package with the type "package". Tapping a row's radio
 * button posts a message with what 120 and the package to the shared Handler. Taps inside the
 * nested list open ProductDetailShop2Activity for the chosen product. notifyData swaps in new data
 * and redraws.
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

public class ShopCartGiftpacakgeListAdapter extends BaseAdapter {
    Context context;
    List<ShopCart.MyPackage> packageList;
    LayoutInflater inflater;
    Handler handler;
    /**
     * Holds only the nested adapter built by the latest getView call; each bind replaces it.
     */
    ShopCartSuitsAdapter suitAdapter;

    public ShopCartGiftpacakgeListAdapter(Context context, List<ShopCart.MyPackage> packageList, Handler handler) {
        this.context = context;
        // The list is kept by reference, so the clear and addAll in notifyData also change the
        // list the caller passed in.
        this.packageList = packageList;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        if (packageList != null) {
            return packageList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index, not the package; the package itself is read from packageList.
        return position;
    }

    /**
     * set ListDatas
     * @param packagelist
     */
    public void notifyData(List<ShopCart.MyPackage> packagelist) {
        // A null argument keeps the current rows and triggers no redraw.
        if (packagelist == null) {
            return;
        }
        // An existing list is refilled in place. A copy is made only when no list is held yet.
        if (packageList != null) {
            packageList.clear();
            packageList.addAll(packagelist);
        } else {
            packageList = new ArrayList<ShopCart.MyPackage>(packagelist);
        }
        notifyDataSetChanged();
    }

    /**
     * Caches a row's child views, looked up once at inflation and stored as the row's tag, so
     * recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView tv_ziti;
        TextView tvCount;
        TextView tv_suitlabel;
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
        // With no recycled row, a new one is inflated and its holder attached; otherwise the
        // holder saved in the tag is reused.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.shopcar_suitlist_item, null);

            holder = new ViewHolder();
            holder.tv_ziti = (TextView) convertView.findViewById(R.id.tv_ziti);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
            holder.tv_suitlabel = (TextView) convertView.findViewById(R.id.tv_suitlabel);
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

        holder.tv_suitlabel.setText("礼包价: ");
        // For a null entry, every setter below is skipped, so a recycled row keeps what it last
        // displayed.
        if (packageList.get(position) != null) {
            if (packageList.get(position).v6_special_flag) {
                holder.tv_ziti.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the label's space, so the row layout stays the same whether or
                // not the flag is set.
                holder.tv_ziti.setVisibility(View.INVISIBLE);
            }

            // An invalid package swaps the radio button for the tv_valide label, so it cannot be
            // selected from this row.
            if (packageList.get(position).is_valid) {
                holder.rbtn_Select.setVisibility(View.VISIBLE);
                holder.tv_valide.setVisibility(View.GONE);
            } else {
                holder.rbtn_Select.setVisibility(View.GONE);
                holder.tv_valide.setVisibility(View.VISIBLE);
            }

            // The button is reused across rows, so its position is rewritten on each bind and read
            // back from the tag when clicked.
            holder.rbtn_Select.setTag(position);
            holder.rbtn_Select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (Integer) view.getTag();
                    ShopCart.MyPackage mp = packageList.get(position);

                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        // Only the rbtn_Select id sets what to 120. Any other id keeps the
                        // obtained message's default what, and the message is still sent.
                        switch (view.getId()) {
                            case R.id.rbtn_Select:
                                msg.what = 120;
                                break;
                            default:
                                break;
                        }
                        msg.obj = mp;
                        handler.sendMessage(msg);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            if (packageList.get(position).selected) {
                holder.rbtn_Select.setBackgroundResource(R.drawable.sp_gx_select);
            } else {
                holder.rbtn_Select.setBackgroundResource(R.drawable.sp_all_normal);
            }

            holder.tv_suit_name.setText(packageList.get(position).name);
            holder.tvCount.setText(packageList.get(position).number);
            // Both amounts are the yuan string followed by the raw field, so a discountprice of 99
            // shows as that string plus "99".
            holder.tvSuitPrice.setText(context.getResources().getString(R.string.yuan)
                    + packageList.get(position).discountprice);
            String save = context.getResources().getString(R.string.yuan) + packageList.get(position).save;
            holder.tvDiscount.setText(save);

            // A new nested adapter is built on every bind with this package's id and the type
            // "package", which its own messages carry to the Handler.
            suitAdapter = new ShopCartSuitsAdapter(context, packageList.get(position).package_product,packageList.get(position).packageid,"package", handler);
            holder.lvSuits.setAdapter(suitAdapter);
            // The listener captures this row's position, so tapping index 2 opens product 2 of
            // this package's package_product list.
            holder.lvSuits.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    Intent intent = new Intent(context,ProductDetailShop2Activity.class);
                    intent.putExtra("productid",packageList.get(position).package_product.get(index).product_id);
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
