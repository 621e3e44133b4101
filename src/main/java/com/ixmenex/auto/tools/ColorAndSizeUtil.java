/*
 * Turns a Productinfo's product variants into one- or two-level option lists and binds them to
 * selectable grids. getAllColorList and getAnnualAllSizeList group products by one spec value and
 * put the other spec value under each group, writing product id, count and selected flag onto the
 * spec entries; the annual variant also builds numbered groups of cloned entries. showColorLayout
 * and showAnnualSizeLayout render the first level, and when a tapped entry has nested entries they
 * call showSizeLayout or showAnnualColorLayout to render the second. Selection lives in each
 * entry's selected field as the string "1" or "0", which click listeners rewrite and adapters read
 * back on every rebind.
 */
package com.ixmenex.auto.tools;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGridView;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only static helpers and keeps no state of its own; the lists passed in are wrapped by the
 * adapters as they are, so the click listeners change the caller's objects.
 */
public class ColorAndSizeUtil {

    /**
     * 独立出口---获取颜色数据
     */
    public static ArrayList<Productinfo.Spec_values> getAllColorList(Productinfo productinfo) {
        // Walks the products in order and groups them by the id of their first spec value. A
        // product with one spec value adds that entry unless an entry with the same id is already
        // present; a product with two adds its second value under the group of its first. Products
        // with zero or more than two spec values are skipped. Example: red/S (selected "0"), red/M
        // (selected "1") and blue/S give two groups, red holding [S, M] and marked "1", and blue
        // holding [S].
        ArrayList<Productinfo.Spec_values> colovalus = new ArrayList<>();
        /**
         * 获取颜色数组
         */
        for (int i = 0; i < productinfo.products.size(); i++) {
            Productinfo.Products products = productinfo.products.get(i);
            if (products.currentSpec_values.size() == 1) {
                Productinfo.Spec_values spec_values = products.currentSpec_values.get(0);
                // The product's id, count and selected flag go onto the spec entry because the
                // display and click code later reads only the entries, not the products.
                spec_values.product_id = products.id;
                spec_values.product_count = products.count;
                spec_values.selected = products.selected;
                boolean colorEqual = false;
                for(Productinfo.Spec_values colorvalue:colovalus){
                    // Only the first entry with a given id is kept; a later duplicate, with the
                    // fields just written on it, is not added.
                    if(colorvalue.id.equals(spec_values.id)){ colorEqual = true;break; }
                }
                if (!colorEqual){ colovalus.add(spec_values); }
            } else if (products.currentSpec_values.size() == 2) {
                Productinfo.Spec_values spec_values = products.currentSpec_values.get(0);
                // The nested list is reset on the entry read from this product; it is only kept if
                // this entry starts a new group, otherwise the existing group's list receives the
                // second value.
                spec_values.secendSpec_values = new ArrayList<>();
                Productinfo.Spec_values sec_spec_values = products.currentSpec_values.get(1);
                sec_spec_values.product_id = products.id;
                sec_spec_values.product_count = products.count;
                sec_spec_values.selected = products.selected;

                boolean colorEqual = false;
                for(Productinfo.Spec_values colorvalue:colovalus){
                    // Nested values are appended with no id check, so each two-spec product adds
                    // one nested entry to its group.
                    if(colorvalue.id.equals(spec_values.id)){
                        colorEqual = true;

                        // A group becomes selected when any of its nested entries is selected; a
                        // later unselected entry never sets it back to "0".
                        if("1".equals(sec_spec_values.selected)){ colorvalue.selected = sec_spec_values.selected; }
                        colorvalue.secendSpec_values.add(sec_spec_values);

                        break;
                    }
                }

                if (!colorEqual){
                    // For a new group, its own selected value is kept unless the nested entry is
                    // "1".
                    if("1".equals(sec_spec_values.selected)){ spec_values.selected = sec_spec_values.selected; }
                    spec_values.secendSpec_values.add(sec_spec_values);
                    colovalus.add(spec_values);
                }
            }
        }
        // Empty when there are no products or none has one or two spec values.
        return colovalus;
    }

    /**
     * Same grouping as getAllColorList with the roles swapped: a two-spec product is grouped by
     * its second spec value and its first goes into the nested list, and the product sku is
     * recorded too. After grouping, every group that has nested entries gets annualCount lists,
     * each filled with what clone() returns for every nested entry, so each list holds its own
     * entries.
     */
    public static ArrayList<Productinfo.Spec_values> getAnnualAllSizeList(Productinfo productinfo, int annualCount) {
        ArrayList<Productinfo.Spec_values> annualSizeList = new ArrayList<>();
        /**
         * 获取尺码数组
         */
        for (int i = 0; i < productinfo.products.size(); i++) {
            Productinfo.Products products = productinfo.products.get(i);
            if (products.currentSpec_values.size() == 1) {
                Productinfo.Spec_values spec_values = products.currentSpec_values.get(0);
                spec_values.product_id = products.id;
                spec_values.product_sku = products.sku;
                spec_values.product_count = products.count;
                spec_values.selected = products.selected;
                boolean colorEqual = false;
                for (Productinfo.Spec_values sizeItem : annualSizeList) {
                    if (sizeItem.id.equals(spec_values.id)) {
                        colorEqual = true;
                        break;
                    }
                }
                if (!colorEqual) {
                    annualSizeList.add(spec_values);
                }
            } else if (products.currentSpec_values.size() == 2) {
                // Index 1 is the grouping value here and index 0 the nested one, the reverse of
                // getAllColorList.
                Productinfo.Spec_values spec_values = products.currentSpec_values.get(1);
                spec_values.secendSpec_values = new ArrayList<>();
                Productinfo.Spec_values sec_spec_values = products.currentSpec_values.get(0);
                sec_spec_values.product_id = products.id;
                sec_spec_values.product_sku = products.sku;
                sec_spec_values.product_count = products.count;
                sec_spec_values.selected = products.selected;

                boolean colorEqual = false;
                for (Productinfo.Spec_values sizeItem : annualSizeList) {
                    if (sizeItem.id.equals(spec_values.id)) {
                        colorEqual = true;
                        if ("1".equals(sec_spec_values.selected)) {
                            sizeItem.selected = sec_spec_values.selected;
                        }
                        sizeItem.secendSpec_values.add(sec_spec_values);
                        break;
                    }
                }

                if (!colorEqual) {
                    if ("1".equals(sec_spec_values.selected)) {
                        spec_values.selected = sec_spec_values.selected;
                    }
                    spec_values.secendSpec_values.add(sec_spec_values);
                    annualSizeList.add(spec_values);
                }
            }
        }

        //生成套装内容信息
        for (Productinfo.Spec_values sizeValue : annualSizeList) {
            // Every entry gets a fresh list, even one without nested entries, so annualSpec_values
            // is never null after this method; for those entries it stays empty.
            sizeValue.annualSpec_values = new ArrayList<>();
            if (sizeValue.secendSpec_values == null || sizeValue.secendSpec_values.size() == 0) {
                continue;
            }
            // An annualCount of zero or less leaves the list empty. Example: a size with nested
            // [red, blue] and annualCount 3 gets three lists, each holding clones of red and blue
            // in that order.
            for (int i = 0; i < annualCount; i++) {
                ArrayList<Productinfo.Spec_values> annualSpec_values = new ArrayList<>();
                for (Productinfo.Spec_values colorItem : sizeValue.secendSpec_values) {
                    Productinfo.Spec_values annualColorItem = colorItem.clone();
                    annualSpec_values.add(annualColorItem);
                }
                sizeValue.annualSpec_values.add(annualSpec_values);
            }
        }
        return annualSizeList;
    }

    /**
     * 独立出口---颜色布局展示
     */
    public static void showColorLayout(final Activity mActivity, final LinearLayout ll_cas_colorgroup, final LinearLayout ll_cas_sizegroup, final ImageView iv_cas_productimg, final TextView tv_stocknum, final ArrayList<Productinfo.Spec_values> colovalus, boolean isZhongchou) {

        /**
         * 颜色展示
         */
        if (ll_cas_colorgroup.getChildCount() > 0) {
            // Rebuilds the color area from scratch: earlier rows, including any added by
            // showAnnualColorLayout, are dropped before one color_select_item row is inflated and
            // filled from colovalus.
            ll_cas_colorgroup.removeAllViews();
        }
        LinearLayout ll_single_item = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.color_select_item, null);
        MyGridView mgv_caz_color = (MyGridView) ll_single_item.findViewById(R.id.mgv_caz_color);
        ll_cas_colorgroup.addView(ll_single_item);
        // The adapter wraps colovalus itself, so the selected flags the click listener writes into
        // that list are what convert reads after notifyDataSetChanged.
        mgv_caz_color.setAdapter(new QuickAdapter<Productinfo.Spec_values>(mActivity, R.layout.product_color_itemview, colovalus) {
            @Override
            protected void convert(BaseAdapterHelper helper, Productinfo.Spec_values cList) {
                // Each bind writes either the selected or the unselected look, so an item's
                // appearance follows its selected field on every rebind.
                if ("1".equals(cList.selected)) {

                    // Stock is shown here only for an entry without nested values; when it has
                    // them, the size grid shows the stock of the chosen nested entry instead. The
                    // text is only written, never cleared.
                    if (cList.secendSpec_values == null || cList.secendSpec_values.size() == 0) {
                        if (tv_stocknum != null) {
                            tv_stocknum.setText("库存" + cList.product_count + "件");
                        }
                    }

                    // The selected marker depends on the swatch URL: an image swatch shows a check
                    // view, while a text swatch swaps its background.
                    if (!TextUtils.isEmpty(isZhongchou ? cList.colorImgUrl : cList.imgurl)) {
                        helper.setVisible(R.id.iv_colorlabel_select, true);
                    } else {
                        helper.setBackgroundRes(R.id.tv_sizelabel1, R.drawable.size_select);
                    }

                    // The large product image follows the selected entry: imgurl when isZhongchou
                    // is set, otherwise rela_imgurl with colorImgUrl as fallback; with neither,
                    // the image is left as it was.
                    if (isZhongchou) {
                        Glide.with(mActivity).load(cList.imgurl).placeholder(R.drawable.pic_default_product_list).into(iv_cas_productimg);
                    } else {
                        if (!TextUtils.isEmpty(cList.rela_imgurl)) {
                            Glide.with(mActivity).load(cList.rela_imgurl).placeholder(R.drawable.pic_default_product_list).into(iv_cas_productimg);
                        } else if (!TextUtils.isEmpty(cList.colorImgUrl)) {
                            Glide.with(mActivity).load(cList.colorImgUrl).placeholder(R.drawable.pic_default_product_list).into(iv_cas_productimg);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(isZhongchou ? cList.colorImgUrl : cList.imgurl)) {
                        helper.setVisible(R.id.iv_colorlabel_select, false);
                    } else {
                        helper.setBackgroundColor(R.id.tv_sizelabel1, Color.parseColor("#f9f9f9"));
                    }
                }


                // The swatch uses the same URL choice as the selected marker above: an image in
                // rl_colorgroup1 when that URL is present, otherwise rl_colorgroup2 showing
                // spec_alias as text.
                if (isZhongchou) {
                    if (!TextUtils.isEmpty(cList.colorImgUrl)) {
                        helper.setVisible(R.id.rl_colorgroup1, true);
                        helper.setVisible(R.id.rl_colorgroup2, false);
                        ImageView iv_colorlabel = helper.getView(R.id.iv_colorlabel);
                        Glide.with(mActivity).load(cList.colorImgUrl)
                                .placeholder(R.drawable.pic_default_product_list).into(iv_colorlabel);
                    } else {
                        helper.setVisible(R.id.rl_colorgroup1, false);
                        helper.setVisible(R.id.rl_colorgroup2, true);
                        helper.setText(R.id.tv_sizelabel1, cList.spec_alias);
                    }

                } else {
                    if (!TextUtils.isEmpty(cList.imgurl)) {
                        helper.setVisible(R.id.rl_colorgroup1, true);
                        helper.setVisible(R.id.rl_colorgroup2, false);
                        ImageView iv_colorlabel = helper.getView(R.id.iv_colorlabel);
                        Glide.with(mActivity).load(cList.imgurl)
                                .placeholder(R.drawable.pic_default_product_list).into(iv_colorlabel);
                    } else {
                        helper.setVisible(R.id.rl_colorgroup1, false);
                        helper.setVisible(R.id.rl_colorgroup2, true);
                        helper.setText(R.id.tv_sizelabel1, cList.spec_alias);
                    }
                }


            }
        });

        mgv_caz_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes colovalus directly because the adapter was built on the same
                // list.
                Productinfo.Spec_values newColorItem = colovalus.get(position);
                // Entries sharing the tapped id become "1" and all others "0"; when the list holds
                // one entry per id, as getAllColorList builds it, exactly one entry ends up
                // selected.
                if (newColorItem.secendSpec_values == null || newColorItem.secendSpec_values.size() == 0) {
                    //单一颜色选择状态更新
                    for (Productinfo.Spec_values color : colovalus) {
                        if (color.id.equals(newColorItem.id)) {
                            color.selected = "1";
                        } else {
                            color.selected = "0";
                        }
                    }
                } else {
                    //单一颜色选择状态更新
                    for (Productinfo.Spec_values color : colovalus) {
                        if (color.id.equals(newColorItem.id)) {
                            color.selected = "1";
                        } else {
                            color.selected = "0";
                        }
                    }
                    //尺码取消默认状态
                    for (Productinfo.Spec_values sizeItem : newColorItem.secendSpec_values) {
                        // Nested selection is cleared before the size grid is rebuilt, so after a
                        // color tap no size is selected and the size grid sets no stock text until
                        // a size is tapped.
                        sizeItem.selected = "0";
                    }

                    showSizeLayout(mActivity, ll_cas_sizegroup, tv_stocknum, newColorItem.secendSpec_values);
                }
                ((QuickAdapter) parent.getAdapter()).notifyDataSetChanged();
                // Runs after the rebind that shows the new flags; reports the tapped position to
                // the Sensors Data list-view tracker.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    /**
     * Binds the given nested entries to the size grid inside ll_cas_sizegroup, which must already
     * contain mgv_caz_size. An empty list hides the whole size group instead; a non-empty list
     * leaves its visibility unchanged. A tap marks entries with the tapped id "1" and every other
     * entry "0", then rebinds.
     */
    public static void showSizeLayout(final Activity activity, LinearLayout ll_cas_sizegroup, final TextView tv_stocknum, final List<Productinfo.Spec_values> secendSpec_values) {
        /**
         * 尺寸展示
         */
        TextView tv_cas_sizetable = ll_cas_sizegroup.findViewById(R.id.tv_cas_sizetable);
        MyGridView mgv_caz_size = ll_cas_sizegroup.findViewById(R.id.mgv_caz_size);
        if (secendSpec_values.size() > 0) {
            mgv_caz_size.setAdapter(new QuickAdapter<Productinfo.Spec_values>(activity, R.layout.product_size_itemview, secendSpec_values) {
                @Override
                protected void convert(BaseAdapterHelper helper, Productinfo.Spec_values sList) {
                    // The stock text comes from the selected size's product_count when that size
                    // has no nested entries; the list builders above write that count onto each
                    // nested entry.
                    if ("1".equals(sList.selected)) {
                        if (sList.secendSpec_values == null || sList.secendSpec_values.size() == 0) {
                            if (tv_stocknum != null) {
                                tv_stocknum.setText("库存" + sList.product_count + "件");
                            }
                        }
                        helper.setBackgroundRes(R.id.tv_sizelabel, R.drawable.size_select);
                    } else {
                        helper.setBackgroundColor(R.id.tv_sizelabel, Color.parseColor("#f9f9f9"));
                    }
                    helper.setText(R.id.tv_sizelabel, sList.spec_value);

                }
            });
            mgv_caz_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Productinfo.Spec_values newSizeItem = secendSpec_values.get(position);
                    //单一尺码选择状态更新
                    for (Productinfo.Spec_values size : secendSpec_values) {
                        if (size.id.equals(newSizeItem.id)) {
                            size.selected = "1";
                        } else {
                            size.selected = "0";
                        }
                    }
                    ((QuickAdapter) parent.getAdapter()).notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        } else {
            ll_cas_sizegroup.setVisibility(View.GONE);
        }
    }

    /**
     * First level of the annual flow: binds annualsizeList, as built by getAnnualAllSizeList, to
     * the size grid. Unlike showSizeLayout it never hides the group and sets no stock text.
     * Tapping an entry with nested entries selects it, clears selected on those nested entries and
     * hands its annualSpec_values groups to showAnnualColorLayout; an entry without nested entries
     * is only marked selected.
     */
    public static void showAnnualSizeLayout(final Activity mActivity, final LinearLayout ll_cas_colorgroup, final LinearLayout ll_cas_sizegroup,
                                            final List<Productinfo.Spec_values> annualsizeList) {

        /**
         * 尺寸展示
         */
        TextView tv_cas_sizetable = ll_cas_sizegroup.findViewById(R.id.tv_cas_sizetable);
        MyGridView mgv_caz_size = ll_cas_sizegroup.findViewById(R.id.mgv_caz_size);
        mgv_caz_size.setAdapter(new QuickAdapter<Productinfo.Spec_values>(mActivity, R.layout.product_size_itemview, annualsizeList) {
            @Override
            protected void convert(BaseAdapterHelper helper, Productinfo.Spec_values sList) {
                if ("1".equals(sList.selected)) {
                    helper.setBackgroundRes(R.id.tv_sizelabel, R.drawable.size_select);
                } else {
                    helper.setBackgroundColor(R.id.tv_sizelabel, Color.parseColor("#f9f9f9"));
                }
                helper.setText(R.id.tv_sizelabel, sList.spec_value);

            }
        });
        mgv_caz_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Productinfo.Spec_values newSizeItem = annualsizeList.get(position);
                if (newSizeItem.secendSpec_values == null || newSizeItem.secendSpec_values.size() == 0) {
                    //单一尺码选择状态更新
                    for (Productinfo.Spec_values size : annualsizeList) {
                        if (size.id.equals(newSizeItem.id)) {
                            size.selected = "1";
                        } else {
                            size.selected = "0";
                        }
                    }
                } else {
                    //单一尺码选择状态更新
                    for (Productinfo.Spec_values size : annualsizeList) {
                        if (size.id.equals(newSizeItem.id)) {
                            size.selected = "1";
                        } else {
                            size.selected = "0";
                        }
                    }
                    //颜色取消默认状态
                    for (Productinfo.Spec_values sizeItem : newSizeItem.secendSpec_values) {
                        // The groups handed on next were built by getAnnualAllSizeList from clones
                        // of these entries.
                        sizeItem.selected = "0";
                    }

                    // Redraws every color row for the tapped size, replacing rows left from a size
                    // tapped earlier.
                    showAnnualColorLayout(mActivity, ll_cas_colorgroup, ll_cas_sizegroup, newSizeItem.annualSpec_values);
                }
                ((QuickAdapter) parent.getAdapter()).notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Rebuilds the color area with one numbered row per group: each row's grid is tagged with the
     * group index, labelled with that index plus one, and bound to that group's list. Example:
     * three groups give rows labelled 1, 2 and 3 whose grids carry tags 0, 1 and 2. An empty outer
     * list leaves the area empty after clearing.
     */
    public static void showAnnualColorLayout(final Activity mActivity, final LinearLayout ll_cas_colorgroup,
                                             final LinearLayout ll_cas_sizegroup, final List<List<Productinfo.Spec_values>> annualSpec_values) {

        if (ll_cas_colorgroup.getChildCount() > 0) {
            ll_cas_colorgroup.removeAllViews();
        }
        for (int i = 0; i < annualSpec_values.size(); i++) {
            List<Productinfo.Spec_values> annualColorListItem = annualSpec_values.get(i);
            LinearLayout ll_single_item = (LinearLayout) mActivity.getLayoutInflater().inflate(R.layout.color_select_item, null);
            MyGridView mgv_caz_color = (MyGridView) ll_single_item.findViewById(R.id.mgv_caz_color);
            // The tag lets each grid's listener find which group a tap belongs to; it must match
            // the index into annualSpec_values.
            mgv_caz_color.setTag(i);

            LinearLayout ll_colornumlabel = (LinearLayout) ll_single_item.findViewById(R.id.ll_colornumlabel);
            // The number label is made visible only in this method; showColorLayout leaves the row
            // as inflated.
            ll_colornumlabel.setVisibility(View.VISIBLE);
            TextView tv_color_num = (TextView) ll_single_item.findViewById(R.id.tv_color_num);
            // Appending an empty string makes the number a String, so setText shows it rather than
            // reading the int as a resource id.
            tv_color_num.setText((i + 1) + "");

            ll_cas_colorgroup.addView(ll_single_item);
            mgv_caz_color.setAdapter(new QuickAdapter<Productinfo.Spec_values>(mActivity, R.layout.product_color_itemview, annualColorListItem) {
                @Override
                protected void convert(BaseAdapterHelper helper, Productinfo.Spec_values cList) {
                    // Unlike showColorLayout, the marker and swatch choice depend only on imgurl,
                    // and neither stock text nor the main product image is set.
                    if ("1".equals(cList.selected)) {
                        if (!TextUtils.isEmpty(cList.imgurl)) {
                            helper.setVisible(R.id.iv_colorlabel_select, true);
                        } else {
                            helper.setBackgroundRes(R.id.tv_sizelabel1, R.drawable.size_select);
                        }
                    } else {
                        if (!TextUtils.isEmpty(cList.imgurl)) {
                            helper.setVisible(R.id.iv_colorlabel_select, false);
                        } else {
                            helper.setBackgroundColor(R.id.tv_sizelabel1, Color.parseColor("#f9f9f9"));
                        }
                    }

                    if (!TextUtils.isEmpty(cList.imgurl)) {
                        helper.setVisible(R.id.rl_colorgroup1, true);
                        helper.setVisible(R.id.rl_colorgroup2, false);
                        ImageView iv_colorlabel = helper.getView(R.id.iv_colorlabel);
                        Glide.with(mActivity).load(cList.imgurl)
                                .placeholder(R.drawable.pic_default_product_list).into(iv_colorlabel);
                    } else {
                        helper.setVisible(R.id.rl_colorgroup1, false);
                        helper.setVisible(R.id.rl_colorgroup2, true);
                        helper.setText(R.id.tv_sizelabel1, cList.spec_alias);
                    }
                }
            });
            mgv_caz_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The group is found through the grid's tag, so a tap changes only the entries
                    // of the tapped row and other rows keep their own selection.
                    int tag = (int) parent.getTag();
                    List<Productinfo.Spec_values> annualColorListItem = annualSpec_values.get(tag);
                    Productinfo.Spec_values newColorItem = annualColorListItem.get(position);
                    //单一颜色选择状态更新
                    for (Productinfo.Spec_values color : annualColorListItem) {
                        if (color.id.equals(newColorItem.id)) {
                            color.selected = "1";
                        } else {
                            color.selected = "0";
                        }
                    }
                    ((QuickAdapter) parent.getAdapter()).notifyDataSetChanged();
                    // Reports the tapped position to the Sensors Data list-view tracker after the
                    // row is rebound.
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });


        }
    }

}
