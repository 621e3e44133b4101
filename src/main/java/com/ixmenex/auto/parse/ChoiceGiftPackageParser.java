/*
 * Converts a gift-package JSON response into a GiftPackageBean, holding the package fields and a
 * list of groups, each with its goods. Each good carries specs, SKU products and spec values. For
 * every product it builds one Sku per spec of that good, keyed by the spec id and valued from the
 * product's _spec_value_ids object. After a good is filled, ColorOrSizeTools is called on it.
 * Every field is read as a string except the product count.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.GiftPackageBean;
import com.ixmenex.auto.bean.GiftsBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.ColorOrSizeTools;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

/**
 * 获取组合商品的内容
 */
public class ChoiceGiftPackageParser implements IParser {

    /**
     * Recreated on each parse call; the node fields below serve only as cursors for the current
     * loop position.
     */
    private GiftPackageBean giftPackageBean;   //礼品包信息
    private CXJsonNode packageinfoNode;
    private CXJsonNode groupsArray, groupsNode;
    private CXJsonNode goodsArray, goodsNode;
    private CXJsonNode specsArray, specsNode;
    private CXJsonNode productsArray, productsNode;
    private CXJsonNode spec_valuesNode, specvalueNode;
    private CXJsonNode spec_value_idsNode;

    @Override
    public Object parse(Context context, CXJsonNode node) throws JSONException, ServerCustomException, MyException {

        giftPackageBean = new GiftPackageBean();
        giftPackageBean.response = node.GetString("response");


        // Packageinfo is an inner class, so it must be created through the bean instance.
        giftPackageBean.packageinfo = giftPackageBean.new Packageinfo();

        packageinfoNode = node.GetSubNode("packageinfo");
        giftPackageBean.packageinfo.id = packageinfoNode.GetString("id");//礼包id
        giftPackageBean.packageinfo.name = packageinfoNode.GetString("name");//礼包名称
        giftPackageBean.packageinfo.promotion_type = packageinfoNode.GetString("promotion_type");//礼包类型
        giftPackageBean.packageinfo.price = packageinfoNode.GetString("price");//礼包加价
        giftPackageBean.packageinfo.disc_rate = packageinfoNode.GetString("disc_rate");//手机专享价
        giftPackageBean.packageinfo.up_flag = packageinfoNode.GetString("up_flag");//礼包上下架
        giftPackageBean.packageinfo.image_file_path = packageinfoNode.GetString("image_file_path");//头部轮播图
        giftPackageBean.packageinfo.thumb_file_path = packageinfoNode.GetString("thumb_file_path");
        // need_select_count appears at both package level and group level, and each is stored
        // separately.
        giftPackageBean.packageinfo.need_select_count = packageinfoNode.GetString("need_select_count");

        giftPackageBean.packageinfo.groups = new ArrayList<GiftPackageBean.Gift>();

        groupsArray = packageinfoNode.getArray("groups");
        // Groups are kept in JSON array order; an empty groups array gives an empty list.
        for (int i = 0; i < groupsArray.GetArrayLength(); i++) {
            GiftPackageBean.Gift gift = new GiftPackageBean.Gift();
            groupsNode = groupsArray.GetSubNode(i);
            gift.total_goods_count = groupsNode.GetString("total_goods_count");
            gift.id = groupsNode.GetString("id");
            gift.name = groupsNode.GetString("name");
            gift.package_id = groupsNode.GetString("package_id");
            gift.group_type = groupsNode.GetString("group_type");
            gift.need_select_count = groupsNode.GetString("need_select_count");

            gift.goods = new ArrayList<GiftPackageBean.Good>();

            goodsArray = groupsNode.getArray("goods");
            for (int g = 0; g < goodsArray.GetArrayLength(); g++) {
                goodsNode = goodsArray.GetSubNode(g);

                GiftPackageBean.Good good = new GiftPackageBean.Good();
                good.id = goodsNode.GetString("id");
                good.name = goodsNode.GetString("name");
                good.image_url = goodsNode.GetString("image_url");
                good.mkt_price = goodsNode.GetString("mkt_price");
                good.price = goodsNode.GetString("price");
                // Specs are read before products, because each product's SKU list is built from
                // good.specs.
                good.specs = new ArrayList<GiftsBean.Specs>();
                specsArray = goodsNode.getArray("specs");
                for (int s = 0; s < specsArray.GetArrayLength(); s++) {
                    GiftsBean.Specs specs = new GiftsBean.Specs();
                    specsNode = specsArray.GetSubNode(s);
                    specs.id = specsNode.GetString("id");
                    specs.type = specsNode.GetString("type");
                    specs.view_name = specsNode.GetString("view_name");
                    good.specs.add(specs);
                }

                good.products = new ArrayList<GiftsBean.Products>();

                productsArray = goodsNode.getArray("products");
                for (int p = 0; p < productsArray.GetArrayLength(); p++) {
                    GiftsBean.Products products = new GiftsBean.Products();

                    productsNode = productsArray.GetSubNode(p);
                    // count is the only value read as an int; product_id is stored as the
                    // product's id.
                    products.count = productsNode.GetInt("count");
                    products.id = productsNode.GetString("product_id"); //组合商品的skuID

                    products.skuList = new ArrayList<GiftsBean.Sku>();
                    spec_value_idsNode = productsNode.GetSubNode("_spec_value_ids");
                    // Example: with specs of ids 1 and 2 and _spec_value_ids {"1":"10","2":"20"},
                    // skuList becomes [1→10, 2→20] in spec order. With no specs, the list stays
                    // empty.
                    if (good.specs.size() > 0) {
                        for (int j = 0; j < good.specs.size(); j++) {
                            GiftsBean.Sku sku = new GiftsBean.Sku();
                            sku.key = good.specs.get(j).id;
                            sku.value = spec_value_idsNode.GetString(sku.key);
                            products.skuList.add(sku);
                        }
                    }

                    good.products.add(products);
                }

                spec_valuesNode = goodsNode.GetSubNode("spec_values");
                // spec_values is a JSON object keyed by value, not an array, so it is walked
                // through its keys and each entry is read as a sub-node.
                Iterator iterator = spec_valuesNode.GetKeys();

                good.spec_values = new ArrayList<Productinfo.Spec_values>();
                while (iterator.hasNext()) {
                    Productinfo.Spec_values spec_values = new Productinfo.Spec_values();
                    specvalueNode = spec_valuesNode.GetSubNode(iterator.next()
                            .toString());
                    spec_values.id = specvalueNode.GetString("id");
                    spec_values.spec_id = specvalueNode.GetString("spec_id");
                    spec_values.spec_value = specvalueNode
                            .GetString("spec_value");
                    spec_values.spec_alias = specvalueNode
                            .GetString("spec_alias");
                    spec_values.imgurl = specvalueNode.GetString("imgurl");
                    good.spec_values.add(spec_values);
                }
                // Called only after specs, products and spec_values are filled, so both tools
                // receive the complete good.
                ColorOrSizeTools.getColorList(good);
                ColorOrSizeTools.getSizeList(good);

                gift.goods.add(good);
            }

            giftPackageBean.packageinfo.groups.add(gift);

        }
        // Returns the same bean that the giftPackageBean field also still references.
        return giftPackageBean;
    }


}
