/*
 * Shows the trade-up gifts of a cart entry as one horizontal row in a grid whose width is computed
 * from the number of gifts. Every constructor inflates the same layout into this view. initView
 * must then be called with the gift data: it takes the first group's gifts, builds an adapter and
 * sizes the grid so each gift gets one column.
 */
package com.ixmenex.auto.shopcar.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixmenex.auto.R;
import com.ixmenex.auto.shopcar.adapter.ShopCartTradeUpAdapter;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.shopcar.bean.ShopCartNew.ChangeBuyGiftListBean.ChangeGiftListBean.ChangeGiftBean;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class ShopCarTradeUpView extends LinearLayout {

    public Context context;
    public MyGridView gvTradeUpGoods;
    public ShopCartTradeUpAdapter shopCartTradeUpAdapter;
    /**
     * Root returned by inflating with this view as the parent, so it is this view itself; initView
     * finds the grid through it.
     */
    View inflate;
    public ShopCarTradeUpView(Context context) {
        super(context);
        this.context = context;
        inflate = inflate(getContext(), R.layout.shop_car_trade_up_view, this);
    }

    public ShopCarTradeUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate = inflate(getContext(), R.layout.shop_car_trade_up_view, this);
    }

    public ShopCarTradeUpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate = inflate(getContext(), R.layout.shop_car_trade_up_view, this);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShopCarTradeUpView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        inflate = inflate(getContext(), R.layout.shop_car_trade_up_view, this);
    }

    /**
     * Only the first group in gift_list is shown. A null bean, an empty group list or a null gift
     * list all end as an empty list, which gives an empty adapter, a width of 0 and zero columns.
     */
    public void initView(ShopCartNew.ChangeBuyGiftListBean changeBuyGiftListBean){
        List<ChangeGiftBean> list = new ArrayList<>();
        if (changeBuyGiftListBean!=null&&changeBuyGiftListBean.gift_list!=null&&changeBuyGiftListBean.gift_list.size()>0){
            list = changeBuyGiftListBean.gift_list.get(0).gift_list;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        gvTradeUpGoods = (MyGridView) inflate.findViewById(R.id.gvTradeUpGoods);
        if (list!=null&&list.size()>0){
            shopCartTradeUpAdapter = new ShopCartTradeUpAdapter(context, list);
        }else {
            shopCartTradeUpAdapter = new ShopCartTradeUpAdapter(context, new ArrayList<ChangeGiftBean>());
        }
        gvTradeUpGoods.setAdapter(shopCartTradeUpAdapter);
        GloableData.setGroupGridViewHeight(gvTradeUpGoods);
        // Density is read through the Activity's window manager, so the constructor's context must
        // be an Activity; any other Context fails the cast.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        // Each gift reserves 155 dp. With 3 gifts at density 2.0 the grid is 3 × 155 × 2 = 930 px
        // wide, and each column is 150 × 2 = 300 px.
        int totalWidth = (int)(list.size() * 155 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        gvTradeUpGoods.setLayoutParams(params);
        gvTradeUpGoods.setColumnWidth((int) (150 * density));
        gvTradeUpGoods.setHorizontalSpacing(5);
        // No stretching and one column per gift keep all gifts in a single row at the fixed column
        // width.
        gvTradeUpGoods.setStretchMode(GridView.NO_STRETCH);
        gvTradeUpGoods.setNumColumns(list.size());
    }
}
