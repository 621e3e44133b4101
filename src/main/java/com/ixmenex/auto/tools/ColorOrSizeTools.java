/*
 * Fills the colour and size option lists of a gift item in place from its products and
 * spec_values. In each product's skuList, entry 0 is a colour-list id and entry 1 is a size-list
 * id. Each entry is matched by id to an object in spec_values, which is added as-is and stamped
 * with that product's id and count. Because the lists hold the same objects as spec_values, a
 * later call can overwrite product_id and product_count written by an earlier one. getSizeList for
 * GiftCode falls back to colorValues.get(0) when no currentColor is set, so colours must be built
 * first.
 */
package com.ixmenex.auto.tools;

import com.ixmenex.auto.bean.ChoiceGiftCodeBean;
import com.ixmenex.auto.bean.GiftPackageBean;
import com.ixmenex.auto.bean.Productinfo;

import java.util.ArrayList;

public class ColorOrSizeTools {

    /**
     * 赠品颜色数据获取
     *
     * @param giftCode
     */
    public static void getColorList(ChoiceGiftCodeBean.GiftCode giftCode) {
        // The list is reused or created, then cleared, so repeated calls never accumulate entries.
        if (giftCode.colorValues == null) {
            giftCode.colorValues = new ArrayList<>();
        } else {
            giftCode.colorValues.clear();
        }

        // Each distinct first sku id is added once. For example, products with first ids r, r, b
        // give [spec r, spec b], and spec r carries the first product's id and count.
        for (int i = 0; i < giftCode.products.size(); i++) {
            if (giftCode.colorValues.size() != 0) {
                boolean isTrue = false;
                for (int j = 0; j < giftCode.colorValues.size(); j++) {
                    if (giftCode.colorValues.get(j).id.equals(giftCode.products.get(i).skuList.get(0).value)) {
                        isTrue = true;
                        break;
                    }
                }
                if (!isTrue) {
                    // A null result means no spec has that id, so the product adds nothing.
                    Productinfo.Spec_values spec_value = getSpec_Value(giftCode, giftCode.products.get(i).skuList.get(0).value);
                    if (spec_value != null) {
                        spec_value.product_id = giftCode.products.get(i).id;
                        spec_value.product_count = giftCode.products.get(i).count;
                        giftCode.colorValues.add(spec_value);
                    }
                }
            } else {
                // With the list still empty there is nothing to compare against, so the lookup
                // runs directly.
                Productinfo.Spec_values spec_value = getSpec_Value(giftCode, giftCode.products.get(i).skuList.get(0).value);
                if (spec_value != null) {
                    spec_value.product_id = giftCode.products.get(i).id;
                    spec_value.product_count = giftCode.products.get(i).count;
                    giftCode.colorValues.add(spec_value);
                }
            }
        }
    }


    //赠品尺寸数据获取

    public static void getSizeList(ChoiceGiftCodeBean.GiftCode giftCode) {

        if (giftCode.sizeValues == null) {
            giftCode.sizeValues = new ArrayList<>();
        } else {
            giftCode.sizeValues.clear();
        }
        Productinfo.Spec_values color;
        // currentColor must match an id in spec_values, and colorValues must be non-empty when it
        // is null; otherwise color is null or get(0) throws.
        if (giftCode.currentColor != null) {
            color = getSpec_Value(giftCode, giftCode.currentColor);
        } else {
            color = giftCode.colorValues.get(0);
        }

        for (int i = 0; i < giftCode.products.size(); i++) {
            // Only products with at least two sku entries whose first entry is the chosen colour
            // count. There is no de-duplication here: with colour r, products (r,S), (r,M) and
            // (b,S) give [S, M].
            if (giftCode.products.get(i).skuList.size() > 1&&color.id.equals(giftCode.products.get(i).skuList.get(0).value)) {
                String value = giftCode.products.get(i).skuList.get(1).value;

                for (int j = 0; j < giftCode.spec_values.size(); j++) {
                    Productinfo.Spec_values spec_value = giftCode.spec_values.get(j);
                    if (spec_value.id.equals(value)) {
                        spec_value.product_id = giftCode.products.get(i).id;
                        spec_value.product_count = giftCode.products.get(i).count;
                        giftCode.sizeValues.add(spec_value);
                    }
                }
            }
        }
    }

    /**
     * A linear search that returns the first spec whose id equals value, or null if none does.
     * value must be non-null because it is the receiver of equals.
     */
    public static Productinfo.Spec_values getSpec_Value(ChoiceGiftCodeBean.GiftCode giftCode, String value) {
        for (int k = 0; k < giftCode.spec_values.size(); k++) {
            if (value.equals(giftCode.spec_values.get(k).id)) {
                return giftCode.spec_values.get(k);
            }
        }
        return null;
    }


    /**
     * 赠品颜色数据获取
     *
     * @param good
     */
    public static void getColorList(GiftPackageBean.Good good) {
        if (good.colorValues == null) {
            good.colorValues = new ArrayList<>();
        } else {
            good.colorValues.clear();
        }

        // Same de-duplicating pass as the GiftCode version, over the Good's products and
        // spec_values.
        for (int i = 0; i < good.products.size(); i++) {
            if (good.colorValues.size() != 0) {
                boolean isTrue = false;
                for (int j = 0; j < good.colorValues.size(); j++) {
                    if (good.colorValues.get(j).id.equals(good.products.get(i).skuList.get(0).value)) {
                        isTrue = true;
                        break;
                    }
                }
                if (!isTrue) {
                    Productinfo.Spec_values spec_value = getSpec_Value(good, good.products.get(i).skuList.get(0).value);
                    if (spec_value != null) {
                        spec_value.product_id = good.products.get(i).id;
                        spec_value.product_count = good.products.get(i).count;
                        good.colorValues.add(spec_value);
                    }
                }
            } else {
                Productinfo.Spec_values spec_value = getSpec_Value(good, good.products.get(i).skuList.get(0).value);
                if (spec_value != null) {
                    spec_value.product_id = good.products.get(i).id;
                    spec_value.product_count = good.products.get(i).count;
                    good.colorValues.add(spec_value);
                }
            }
        }
    }


    /**
     * 赠品颜色数据获取
     *
     * @param good
     */
    public static void getColorList(GiftPackageBean.Good good, Productinfo.Spec_values values) {
        if (good.colorValues == null) {
            good.colorValues = new ArrayList<>();
        } else {
            good.colorValues.clear();
        }

        for (int i = 0; i < good.products.size(); i++) {
            // This is the reverse filter: products whose second sku entry equals the given spec
            // supply their first entry. With values M, products (r,M), (b,M) and (r,S) give [r,
            // b].
            if (good.products.get(i).skuList.size() > 1&&values.id.equals(good.products.get(i).skuList.get(1).value)) {
                String value = good.products.get(i).skuList.get(0).value;
                for (int j = 0; j < good.spec_values.size(); j++) {
                    Productinfo.Spec_values spec_value = good.spec_values.get(j);
                    // Every spec with a matching id is added, so a colour shared by several
                    // matching products appears once per product.
                    if (spec_value.id.equals(value)) {
                        spec_value.product_id = good.products.get(i).id;
                        spec_value.product_count = good.products.get(i).count;
                        good.colorValues.add(spec_value);
                    }
                }

            }

        }
    }


    public static void getSizeList(GiftPackageBean.Good good) {
        if (good.sizeValues == null) {
            good.sizeValues = new ArrayList<>();
        } else {
            good.sizeValues.clear();
        }

        for (int i = 0; i < good.products.size(); i++) {
            // The size id is read from the second sku entry, which only exists when skuList has
            // more than one element.
            if (good.products.get(i).skuList.size() > 1) {
                if (good.sizeValues.size() != 0) {
                    boolean isTrue = false;
                    for (int j = 0; j < good.sizeValues.size(); j++) {
                        // The list is de-duplicated by id, so products (r,S), (r,M) and (b,S) give
                        // [S, M].
                        if (good.sizeValues.get(j).id.equals(good.products.get(i).skuList.get(1).value)) {
                            isTrue = true;
                            break;
                        }
                    }
                    if (!isTrue) {
                        Productinfo.Spec_values spec_value = getSpec_Value(good, good.products.get(i).skuList.get(1).value);
                        if (spec_value != null) {
                            spec_value.product_id = good.products.get(i).id;
                            spec_value.product_count = good.products.get(i).count;
                            good.sizeValues.add(spec_value);
                        }
                    }
                } else {
                    Productinfo.Spec_values spec_value = getSpec_Value(good, good.products.get(i).skuList.get(1).value);
                    if (spec_value != null) {
                        spec_value.product_id = good.products.get(i).id;
                        spec_value.product_count = good.products.get(i).count;
                        good.sizeValues.add(spec_value);
                    }
                }

            } else {
                // The whole scan stops at the first product with fewer than two sku entries, and
                // the list keeps only the sizes collected before it.
                return;
            }
        }
    }



    /**
     * 赠品尺寸数据获取
     *
     * @param good
     */

    public static void getSizeList(GiftPackageBean.Good good, Productinfo.Spec_values values) {

        if (good.sizeValues == null) {
            good.sizeValues = new ArrayList<>();
        } else {
            good.sizeValues.clear();
        }

        for (int i = 0; i < good.products.size(); i++) {
                // Only products whose first sku entry equals the given spec count, and their
                // second entry's spec is added. With values r, products (r,S), (b,M) and (r,L)
                // give [S, L].
                if (good.products.get(i).skuList.size() > 1&&values.id.equals(good.products.get(i).skuList.get(0).value)) {
                    String value = good.products.get(i).skuList.get(1).value;
                    for (int j = 0; j < good.spec_values.size(); j++) {
                        Productinfo.Spec_values spec_value = good.spec_values.get(j);
                        if (spec_value.id.equals(value)) {
                            spec_value.product_id = good.products.get(i).id;
                            spec_value.product_count = good.products.get(i).count;
                            good.sizeValues.add(spec_value);
                        }
                    }

            }

        }
    }




    /**
     * Same first-match lookup as the GiftCode overload, returning null when no id matches.
     */
    public static Productinfo.Spec_values getSpec_Value(GiftPackageBean.Good giftCode, String value) {
        for (int k = 0; k < giftCode.spec_values.size(); k++) {
            if (value.equals(giftCode.spec_values.get(k).id)) {
                return giftCode.spec_values.get(k);
            }
        }
        return null;
    }


}
