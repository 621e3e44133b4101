/*
 * Lists the gifts of one trade-up tier in a pull-to-refresh list. Each row shows image, name, sale
 * price and struck-through market price, plus a button to choose or cancel. The tier arrives as
 * the "giftListBean" argument set by ShopCarTradeUpActivity. Choosing opens PopColorAndSizeUtils
 * and on confirm calls the activity's requestAddGift, and cancelling calls requestDeleteItems with
 * the row's cart item id. After the activity reloads, refrashGoods swaps in the new tier, and the
 * lifecycle overrides forward to the Sensors fragment tracker.
 */
package com.ixmenex.auto.shopcar;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.tools.PopColorAndSizeUtils;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ShopCarTradeUpFragement extends Fragment {
    private PullToRefreshListView lv;
    protected QuickAdapter<ShopCartNew.ChangeBuyGiftListBean.ChangeGiftListBean.ChangeGiftBean> giftAdapter;
    /**
     * Tier shown by this page. It outlives view re-creation, so a tier set by refrashGoods is kept
     * over the original argument.
     */
    private ShopCartNew.ChangeBuyGiftListBean.ChangeGiftListBean giftListBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument is read only while giftListBean is null. The adapter is built once and,
        // when the view is re-created, refilled and attached to the new list.
        View root = inflater.inflate(R.layout.shopcar_tradeup_fragment_body, container, false);
        lv = (PullToRefreshListView) root.findViewById(R.id.lvList);
        Bundle bundle = getArguments();
        if (bundle != null && giftListBean == null) {
            giftListBean = bundle.getParcelable("giftListBean");
        }
        if (giftListBean != null && giftListBean.gift_list != null) {
            if (giftAdapter == null) {
                // Rows are recycled, so every bind resets text, listeners and enabled state from
                // the current gift.
                giftAdapter = new QuickAdapter<ShopCartNew.ChangeBuyGiftListBean.ChangeGiftListBean.ChangeGiftBean>(getActivity(), R.layout.item_trade_up_list, giftListBean.gift_list) {
                    @Override
                    protected void convert(BaseAdapterHelper helper, ShopCartNew.ChangeBuyGiftListBean.ChangeGiftListBean.ChangeGiftBean changegift) {
                        ImageView img_goods = helper.getView(R.id.img_goods);
                        TextView txtChoice = helper.getView(R.id.txtChoice);
                        TextView mktPrice = helper.getView(R.id.tv_mkt_price);
                        RelativeLayout llChoice = helper.getView(R.id.llChoice);
                        Glide.with(getActivity()).load(changegift.image_url).into(img_goods);
                        helper.setText(R.id.tv_goods_name, changegift.goods_name);
                        helper.setText(R.id.tv_sale_price, "¥" + changegift.price);
                        helper.setText(R.id.tv_mkt_price, "¥" + changegift.mkt_price);
                        // The strike-through flag is OR-ed onto the existing paint flags so other
                        // flags are kept.
                        mktPrice.setPaintFlags(mktPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        llChoice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popSelectWindow(helper.getView(R.id.llChoice), 1, changegift.goods_id);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        txtChoice.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A selected gift is cancelled by deleting its cart item from the
                                // normal cart, and an unselected one opens the spec selector.
                                if (changegift.selected) {
                                    ArrayList<String> numLst = new ArrayList<>();
                                    numLst.add(changegift.cart_item_id);
                                    ((ShopCarTradeUpActivity) getActivity()).requestDeleteItems("normal", numLst);
                                } else {
                                    popSelectWindow(helper.getView(R.id.tv_colorandsizelabel), 1, changegift.goods_id);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        if (changegift.selected) {
                            txtChoice.setTextColor(Color.parseColor("#c80f3c"));
                            txtChoice.setText("取消选择");
                            txtChoice.setBackgroundColor(Color.parseColor("#ffffff"));
                            // The drawable set here replaces the background colour set just
                            // before.
                            txtChoice.setBackgroundResource(R.drawable.shape_soild_c80f3c);
                            // A selected row shows its chosen specs instead of the prompt.
                            helper.setText(R.id.tv_colorandsizelabel, getColorAndSizeLabelText(changegift.spec_text_desc));
                            llChoice.setEnabled(true);
                            txtChoice.setEnabled(true);
                        } else {
                            // An unselected row is greyed and disabled when the tier has no slots
                            // left (surplus_num 0) or hit is false.
                            if (giftListBean.surplus_num == 0 || !giftListBean.hit) {
                                txtChoice.setTextColor(Color.parseColor("#ffffff"));
                                txtChoice.setText("选择");
                                txtChoice.setBackgroundColor(Color.parseColor("#cccccc"));
                                llChoice.setEnabled(false);
                                txtChoice.setEnabled(false);
                            } else {
                                txtChoice.setTextColor(Color.parseColor("#ffffff"));
                                txtChoice.setText("选择");
                                txtChoice.setBackgroundColor(Color.parseColor("#c80f3c"));
                                llChoice.setEnabled(true);
                                txtChoice.setEnabled(true);
                            }
                            helper.setText(R.id.tv_colorandsizelabel, "请选择：颜色/尺码");
                        }

                    }
                };
                lv.setAdapter(giftAdapter);
            } else {
                giftAdapter.replaceAll(giftListBean.gift_list);
                lv.setAdapter(giftAdapter);
            }
        }

        return root;
    }

    /**
     * Opens the colour and size selector for goods_id. Only the left button acts: it adds the
     * chosen product through the activity. The list passed along holds the cart item id of the
     * tier's first gift.
     */
    public void popSelectWindow(View view, int tag, String goods_id) {
        PopColorAndSizeUtils pop = new PopColorAndSizeUtils((BaseActivity) getActivity(), 4, 1, "确定", "");
        pop.requestProductDetail(goods_id, null, new PopColorAndSizeUtils.ChooseSuccessCallBack() {
            @Override
            public void leftButtonSuccess(String productId, String title, String price, String marketPrice, String pic, int originCount) {
                ArrayList<String> numLst = new ArrayList<>();
                numLst.add(giftListBean.gift_list.get(0).cart_item_id);
                ((ShopCarTradeUpActivity) getActivity()).requestAddGift(productId, numLst);
            }

            @Override
            public void rightButtonSuccess(String productId, String title, String price, String marketPrice, String pic, int originCount) {

            }
        });
    }

    /**
     * Replaces the tier and the rows in place. giftAdapter must already exist, which holds once
     * onCreateView has run with a tier that has a gift list.
     */
    public void refrashGoods(ShopCartNew.ChangeBuyGiftListBean.ChangeGiftListBean changeGiftListBean) {
        giftListBean = changeGiftListBean;
        giftAdapter.replaceAll(changeGiftListBean.gift_list);
    }

    /**
     * Joins each spec as "name:value " with a trailing space, e.g. 颜色:红 尺码:L . An empty list gives
     * an empty label.
     */
    private String getColorAndSizeLabelText(List<ShopCartNew.SpecTextDescBean> spec_text_desc) {

        String colorAndSizeLabelStr = "";
        for (ShopCartNew.SpecTextDescBean specTextDescBean : spec_text_desc) {
            colorAndSizeLabelStr += specTextDescBean.spec_name + ":" + specTextDescBean.spec_value +" ";
        }
        return colorAndSizeLabelStr;
    }

    /**
     * These lifecycle overrides keep the default behaviour and report each event to
     * FragmentTrackHelper.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
