/*
 * Builds a Productinfo from a product spec response node. It reads the top-level fields, the list
 * of spec dimensions, and one entry for each product whose count is not zero. For each kept
 * product, the value ids under _spec_value_ids are resolved, one per spec, against the shared
 * spec_values object, so every product carries its full spec values in specsList order. Unlike
 * Product_specParser, it reads each product's sku and does not read colorImgUrl.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 用于更新bean中的productList
 */
public class ProductSpecNewParser implements IParser  {
    /**
     * These are scratch nodes: each one is assigned inside parse before it is read, so nothing
     * carries over from an earlier call.
     */
    private CXJsonNode specsArray,specsNode;
    private CXJsonNode productsArray,productsNode;
    private CXJsonNode spec_value_idsNode;
    private CXJsonNode productSpec_valuesNode,specvalueNode;

    @Override
    public Object parse(Context context, CXJsonNode des) throws JSONException,
            ServerCustomException, MyException {
        Productinfo productinfo = new Productinfo();
        productinfo.response = des.GetString("response");
        productinfo.shopCartColorAndSize = new Productinfo.ShopCartColorAndSize();
        productinfo.shopCartColorAndSize.pid = des.GetString("pid");
        productinfo.shopCartColorAndSize.sku = des.GetString("sku");
        productinfo.shopCartColorAndSize.pimg = des.GetString("pimg");
        productinfo.shopCartColorAndSize.pname = des.GetString("pname");
        productinfo.shopCartColorAndSize.ampirce = des.GetString("ampirce");
        productinfo.shopCartColorAndSize.mkpirce = des.GetString("mkpirce");
        productinfo.shopCartColorAndSize.count = des.GetInt("count");
        productinfo.plus_flag = des.GetString("plus_flag");
        productinfo.plus_price = des.GetString("plus_price");
        productinfo.size_url = des.GetString("size_url");

        productinfo.specsList = new ArrayList<>();
        specsArray = des.getArray("specs");
        for (int i= 0;i<specsArray.GetArrayLength();i++){
            // Specs and Products are created through the productinfo instance because they are
            // inner classes of Productinfo, while Spec_values and ShopCartColorAndSize are created
            // without one.
            Productinfo.Specs specs = productinfo.new Specs();
            specsNode = specsArray.GetSubNode(i);
            specs.id = specsNode.GetString("id");
            specs.spec_type = specsNode.GetString("spec_type");
            specs.type = specsNode.GetString("type");
            specs.view_name = specsNode.GetString("view_name");
            productinfo.specsList.add(specs);
        }

        productinfo.products = new ArrayList<>();
        productsArray = des.getArray("products");
        for (int i=0;i< productsArray.GetArrayLength();i++){
            Productinfo.Products products = productinfo.new Products();
            productsNode = productsArray.GetSubNode(i);
            products.count = productsNode.GetInt("count");
            // 跳过数量为0的商品
            if (products.count==0){
                // Skipped entries make products shorter than the JSON array, so positions in the
                // list do not match positions in the response.
                continue;
            }
            products.id = productsNode.GetString("id");
            products.sku = productsNode.GetString("sku");
            products.selected = productsNode.GetString("selected");

            spec_value_idsNode = productsNode.GetSubNode("_spec_value_ids");
            // spec_values is a top-level object shared by all products; it is fetched again on
            // each pass but is the same node every time.
            productSpec_valuesNode = des.GetSubNode("spec_values");
            products.currentSpec_values = new ArrayList<>();
            // With no specs, the inner loop does not run and currentSpec_values stays an empty
            // list.
            if (productinfo.specsList.size()>0){
                for (int j=0;j<productinfo.specsList.size();j++){
                    Productinfo.Spec_values spec_values = new Productinfo.Spec_values();
                    // The spec id is the key into this product's _spec_value_ids, and the id found
                    // there is the key into spec_values. For example, spec ids "1" and "2" with
                    // _spec_value_ids {"1":"15","2":"30"} yield spec_values["15"] and then
                    // spec_values["30"].
                    String spec_value_id = spec_value_idsNode.GetString(productinfo.specsList.get(j).id);
                    specvalueNode = productSpec_valuesNode.GetSubNode(spec_value_id);
                    spec_values.id = specvalueNode.GetString("id");
                    spec_values.spec_id = specvalueNode.GetString("spec_id");
                    spec_values.spec_value = specvalueNode.GetString("spec_value");
                    spec_values.spec_alias = specvalueNode.GetString("spec_alias");
                    spec_values.imgurl = specvalueNode.GetString("imgurl");
                    spec_values.rela_imgurl = specvalueNode.GetString("rela_imgurl");
                    products.currentSpec_values.add(spec_values);
                }
            }
            productinfo.products.add(products);
        }

        return productinfo;
    }
}
