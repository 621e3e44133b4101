/*
 * Renders the shopping cart as one row per group: a plain-goods entry, a suit or a gift package,
 * each row embedding a ListView of the group's items backed by a fresh ShopCartProductItemAdapter.
 * getView first stamps every sub-item's parentId with the group id, then shows or hides the
 * suit/package header, count buttons and total by type. Selection and count views carry their row
 * position as a tag and share btnClickListener, which posts a Message holding the group bean to
 * the handler, leaving cart changes to the receiver. ConfigData.isEditing chooses whether check
 * marks reflect selected or del_selected.
 */
package com.ixmenex.auto.shopcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.shopcar.tools.ChangePromotionTools;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.LogPrinter;
import com.ixmenex.auto.shopcar.ShopCarNewActivity;
import com.dordavik.ProductDetailShop2Activity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

/**
 * 购物车产品列表 适配器
 */
public class ShopCartProductAdapter extends BaseAdapter {
    Context context;
    Handler handler;
    /**
     * Reassigned in every showAdapter call, so it refers to the item adapter of the row bound most
     * recently, not to any particular row.
     */
    ShopCartProductItemAdapter goodsAdapter;
    LayoutInflater inflater;
    private final View.OnClickListener mCountListener;
    /**
     * Held by reference; notifyData clears and refills this same list object.
     */
    List<ShopCartNew.ItemsBean> itemsList;

    public class ViewHolder {
        RadioButton rbtn_Select;//选择框 套装 礼包
        public LinearLayout ll_suitorpacakage_group;//套装 或者 礼包布局
        public ListView lvGoods;//套装列表及普通商品列表
        TextView tv_suitorpackage_name;//套装 礼包名称
        public TextView tv_jian;
        public TextView tv_jia;
        public TextView etsuitorpackageCount;
        public RelativeLayout rl_left;
        public RelativeLayout rl_suitleft;
        public LinearLayout ll_bottomlabel;
        public RadioButton rbtn_GoodsSelect;//普通商品的选择框
        public TextView tvsuittotalPrice;
        public LinearLayout ll_promotionlabel;
    }

    public ShopCartProductAdapter(Context context, List<ShopCartNew.ItemsBean> itemsList, Handler handler, View.OnClickListener mCountListener) {
        this.context = context;
        this.mCountListener = mCountListener;
        this.itemsList = itemsList;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        if (itemsList != null) {
            return itemsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the group bean.
        return position;
    }

    public void notifyData(List<ShopCartNew.ItemsBean> carlis) {
        // Does nothing while no list is held, so it never creates one; otherwise it replaces the
        // contents in place and redraws. carlis must not be the held list itself, since clearing
        // first would leave nothing to copy.
        if (itemsList == null) {
            return;
        }
        if (itemsList != null) {
            itemsList.clear();
        }
        itemsList.addAll(carlis);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows reuse the cached ViewHolder, so visibility, tags and listeners must be set
        // on every bind for each type.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_shopcar, null);
            holder = new ViewHolder();
            holder.ll_suitorpacakage_group = (LinearLayout) convertView.findViewById(R.id.ll_suitorpacakage_group);
            holder.lvGoods = (ListView) convertView.findViewById(R.id.lvGoods);
            holder.tv_suitorpackage_name = (TextView) convertView.findViewById(R.id.tv_suitorpackage_name);
            holder.rbtn_Select = (RadioButton) convertView.findViewById(R.id.rbtn_Select);
            holder.tv_jian = (TextView) convertView.findViewById(R.id.tv_jian);
            holder.tv_jia = (TextView) convertView.findViewById(R.id.tv_jia);
            holder.etsuitorpackageCount = (TextView) convertView.findViewById(R.id.etsuitorpackageCount);
            holder.rl_left = (RelativeLayout) convertView.findViewById(R.id.rl_left);
            holder.rl_suitleft = (RelativeLayout) convertView.findViewById(R.id.rl_suitleft);
            holder.ll_bottomlabel = (LinearLayout) convertView.findViewById(R.id.ll_bottomlabel);
            holder.rbtn_GoodsSelect = (RadioButton) convertView.findViewById(R.id.rbtn_GoodsSelect);
            holder.tvsuittotalPrice = (TextView) convertView.findViewById(R.id.tvsuittotalPrice);
            holder.ll_promotionlabel = (LinearLayout) convertView.findViewById(R.id.ll_promotionlabel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogPrinter.debugError("ShopCartProductAdapter position:" + position);
        final ShopCartNew.ItemsBean itemsBean = itemsList.get(position);
        //遍历子集的id赋值
        Iterator<ShopCartNew.ItemsBean.SubItemsBean> iterator = itemsBean.items.iterator();
        while (iterator.hasNext()) {
            iterator.next().parentId = itemsBean.id;
        }
        // Types other than "goods", "suit" and "package" skip all three branches, so a recycled
        // row keeps its previous visibility and listeners.
        if ("goods".equals(itemsBean.type)) {//普通商品
            holder.ll_suitorpacakage_group.setVisibility(View.GONE);
            holder.rl_left.setVisibility(View.VISIBLE);
            holder.ll_bottomlabel.setVisibility(View.GONE);
            showGoodsAdapter(holder, position);
        } else if ("suit".equals(itemsBean.type)) {//套装
            holder.ll_suitorpacakage_group.setVisibility(View.VISIBLE);
            holder.rl_left.setVisibility(View.INVISIBLE);
            holder.ll_bottomlabel.setVisibility(View.VISIBLE);
            // Suit and package totals come from the nested suit or package_info bean, which must
            // be non-null for those types.
            holder.tvsuittotalPrice.setText(context.getResources().getString(R.string.yuan)
                    + formatPrice(itemsBean.suit.price));
            showSuitOrPackageHeadItem(holder, position);
            showSuitAdapter(holder, position);
        } else if ("package".equals(itemsBean.type)) {//礼包
            holder.ll_suitorpacakage_group.setVisibility(View.VISIBLE);
            holder.rl_left.setVisibility(View.INVISIBLE);
            holder.ll_bottomlabel.setVisibility(View.VISIBLE);
            holder.tvsuittotalPrice.setText(context.getResources().getString(R.string.yuan)
                    + formatPrice(itemsBean.package_info.price));
            showSuitOrPackageHeadItem(holder, position);
            showPackageAdapter(holder, position);
        }
        //判断是否显示优惠信息
        if (itemsBean.promotion_list != null && itemsBean.promotion_list.size() > 0) {
            //显示优惠信息
            holder.ll_promotionlabel.setVisibility(View.VISIBLE);
        } else {
            holder.ll_promotionlabel.setVisibility(View.GONE);
        }
        // The listener is attached even while the label is hidden; a tap opens the promotion
        // picker for this group only when the context is a BaseActivity, and is tracked either
        // way.
        holder.ll_promotionlabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出对话框
                if (context instanceof BaseActivity) {
                    ChangePromotionTools changePromotionTools =
                            new ChangePromotionTools((BaseActivity) context, itemsBean);
                    changePromotionTools.popPromotionPicker();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * 保留两位小数格式化价格
     */
    public String formatPrice(double dlt) {
        // Always gives two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00"; a
        // DecimalFormat built from a pattern uses the default locale's symbols, so the separator
        // can differ from a dot.
        String pattern = "0.00";
        DecimalFormat df = new DecimalFormat(pattern);
        return df.format(dlt);
    }

    /**
     * 如果是礼包，显示设置好点击事件
     */
    private void showPackageAdapter(ViewHolder holder, int position) {
        //增加数量
        holder.tv_jia.setTag(position);
        // btnClickListener reads this position tag to find the group, so the tag must be set on
        // every bind before a tap can arrive.
        holder.tv_jia.setOnClickListener(btnClickListener);
        //减少数量
        holder.tv_jian.setTag(position);
        holder.tv_jian.setOnClickListener(btnClickListener);
        //设置数据
        showAdapter(holder, position);
    }

    /**
     * 显示设置套装，数量增减点击设置
     */
    private void showSuitAdapter(ViewHolder holder, int position) {
        //增加数量
        holder.tv_jia.setTag(position);
        holder.tv_jia.setOnClickListener(btnClickListener);
        //减少数量
        holder.tv_jian.setTag(position);
        holder.tv_jian.setOnClickListener(btnClickListener);
        //设置数据
        showAdapter(holder, position);
    }

    /**
     * 如果是普通商品设置显示数据
     */
    private void showGoodsAdapter(ViewHolder holder, int position) {
        // The left area and the check box of a goods row both post the same CHOICEITEM message for
        // this position.
        holder.rl_left.setTag(position);
        holder.rl_left.setOnClickListener(btnClickListener);
        holder.rbtn_GoodsSelect.setTag(position);
        holder.rbtn_GoodsSelect.setOnClickListener(btnClickListener);
        // Outside edit mode the check mark shows the purchase selection (selected); in edit mode
        // it shows the deletion selection (del_selected).
        if (!ConfigData.isEditing) {
            if (itemsList.get(position).selected) {
                holder.rbtn_GoodsSelect.setBackgroundResource(R.drawable.v5_sp_gx_select);
            } else {
                holder.rbtn_GoodsSelect.setBackgroundResource(R.drawable.v5_sp_all_normal);
            }
        } else {
            if (itemsList.get(position).del_selected) {
                holder.rbtn_GoodsSelect.setBackgroundResource(R.drawable.v5_sp_gx_select);
            } else {
                holder.rbtn_GoodsSelect.setBackgroundResource(R.drawable.v5_sp_all_normal);
            }
        }

        if (itemsList.get(position).is_valid) {
            holder.rl_suitleft.setVisibility(View.VISIBLE);
        } else {
            holder.rl_suitleft.setVisibility(View.GONE);
        }
        //显示商品列表数据
        showAdapter(holder, position);
    }

    /**
     * 显示设置数据
     */
    private void showAdapter(ViewHolder holder, final int position) {
        // Each bind builds a new item adapter from the group's items and the group bean, so the
        // child list reflects the current group; the height step follows setAdapter so it applies
        // to the children just set.
        goodsAdapter = new ShopCartProductItemAdapter(context, itemsList.get(position).items, itemsList.get(position), handler, mCountListener);
        holder.lvGoods.setAdapter(goodsAdapter);
        // 将ListView的高度进行计算
        GloableData.setListViewHeight(holder.lvGoods);
        holder.lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
                // position is the group from this bind and childPosition is the tapped child row;
                // together they pick the goods_id that is opened.
                Intent intent = new Intent(context, ProductDetailShop2Activity.class);
                // For a tap on child 0 of the group at position 2, this opens the detail screen
                // with that first child's goods_id under the "productid" extra.
                intent.putExtra("productid", itemsList.get(position).items.get(childPosition).goods_id);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, childPosition);
            }
        });
    }

    /**
     * 显示设置套装或者礼包头部信息
     */
    private void showSuitOrPackageHeadItem(ViewHolder holder, int position) {
        // Invalid groups hide rl_suitleft with GONE, which also removes that tap target for
        // selecting the group.
        if (itemsList.get(position).is_valid) {
            holder.rl_suitleft.setVisibility(View.VISIBLE);
        } else {
            holder.rl_suitleft.setVisibility(View.GONE);
        }
        holder.rl_suitleft.setTag(position);
        holder.rl_suitleft.setOnClickListener(btnClickListener);
        holder.rbtn_Select.setTag(position);
        holder.rbtn_Select.setOnClickListener(btnClickListener);
        // Same rule as the goods check box: selected outside edit mode, del_selected while
        // editing.
        if (!ConfigData.isEditing) {//如果没有处在编辑状态
            if (itemsList.get(position).selected) {
                holder.rbtn_Select.setBackgroundResource(R.drawable.v5_sp_gx_select);
            } else {
                holder.rbtn_Select.setBackgroundResource(R.drawable.v5_sp_all_normal);
            }
        } else {
            if (itemsList.get(position).del_selected) {
                holder.rbtn_Select.setBackgroundResource(R.drawable.v5_sp_gx_select);
            } else {
                holder.rbtn_Select.setBackgroundResource(R.drawable.v5_sp_all_normal);
            }
        }

        // The header reads "套装 ｜ " or "礼包 ｜ " followed by the name, and num is shown as text, e.g.
        // 2 becomes "2".
        if ("suit".equals(itemsList.get(position).type)) {
            holder.tv_suitorpackage_name.setText("套装 ｜ " + itemsList.get(position).suit.name);
            holder.etsuitorpackageCount.setText(itemsList.get(position).num + "");
        } else if ("package".equals(itemsList.get(position).type)) {
            holder.tv_suitorpackage_name.setText("礼包 ｜ " + itemsList.get(position).package_info.name);
            holder.etsuitorpackageCount.setText(itemsList.get(position).num + "");
        }
    }

    /**
     * Shared by every row's selection and count views; each must carry its row position as an
     * Integer tag, which the cast unboxes to find the group. With no handler a tap is only
     * tracked.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int index = (int) view.getTag();
            ShopCartNew.ItemsBean itemsBean = itemsList.get(index);
            //这里对handler传值，将对应的条目传递到 activity
            if (null != handler) {
                switch (view.getId()) {
                    // The four selection views fall through to one case, so the suit/package check
                    // box, its header area, the goods area and the goods check box all post
                    // CHOICEITEM with the group bean.
                    case R.id.rbtn_Select:
                    case R.id.rl_suitleft:
                        //发送选择信息通知值
                    case R.id.rl_left:
                    case R.id.rbtn_GoodsSelect://普通商品的选择框
                        Message message = handler.obtainMessage();
                        message.what = ShopCarNewActivity.CHOICEITEM;
                        message.obj = itemsBean;
                        handler.sendMessage(message);
                        break;
                    // Minus and plus only post SUITANDPACKAGECOUNTJIAN or SUITANDPACKAGECOUNTJIA
                    // with the group bean; this adapter does not change num itself, and the shown
                    // count comes from num at the next bind.
                    case R.id.tv_jian:
                        Message minusMessage = handler.obtainMessage();
                        minusMessage.what = ShopCarNewActivity.SUITANDPACKAGECOUNTJIAN;
                        minusMessage.obj = itemsBean;
                        handler.sendMessage(minusMessage);
                        break;
                    case R.id.tv_jia:
                        Message plusMessage = handler.obtainMessage();
                        plusMessage.what = ShopCarNewActivity.SUITANDPACKAGECOUNTJIA;
                        plusMessage.obj = itemsBean;
                        handler.sendMessage(plusMessage);
                        break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };
}
