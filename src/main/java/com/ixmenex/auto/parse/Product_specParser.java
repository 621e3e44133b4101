/*
 * Builds a Productinfo from a product spec response node in the same way as ProductSpecNewParser,
 * except that products get no sku and each resolved spec value also gets colorImgUrl. Products
 * with count zero are skipped. For the rest, each spec in specsList takes its value id from the
 * product's _spec_value_ids, and that id selects an entry in the shared spec_values object.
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
public class Product_specParser implements IParser {
    /**
     * These are walking nodes for the specs, the products and the spec value lookups; each is set
     * inside parse before it is read.
     */
    private CXJsonNode specsArray,specsNode;
    private CXJsonNode productsArray,productsNode;
    private CXJsonNode spec_value_idsNode;
    private CXJsonNode productSpec_valuesNode,specvalueNode;
    private CXJsonNode spec_valuesNode;
    private CXJsonNode selectSpec_value_idsNode;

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
            // Specs and Products need the enclosing productinfo instance because they are inner
            // classes; Spec_values and ShopCartColorAndSize are created without one.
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
                // Because of this skip, products can hold fewer entries than the response array,
                // and list positions do not map back to it.
                continue;
            }
            products.id = productsNode.GetString("id");
            products.selected = productsNode.GetString("selected");

            spec_value_idsNode = productsNode.GetSubNode("_spec_value_ids");
            // The same top-level spec_values node serves every product.
            productSpec_valuesNode = des.GetSubNode("spec_values");
            products.currentSpec_values = new ArrayList<>();
            // When specs is empty, currentSpec_values is left as an empty list.
            if (productinfo.specsList.size()>0){
                for (int j=0;j<productinfo.specsList.size();j++){
                    Productinfo.Spec_values spec_values = new Productinfo.Spec_values();
                    // For a spec with id "3" and _spec_value_ids {"3":"12"}, spec_value_id is "12"
                    // and the entry spec_values["12"] is copied, so values end up in specsList
                    // order.
                    String spec_value_id = spec_value_idsNode.GetString(productinfo.specsList.get(j).id);
                    specvalueNode = productSpec_valuesNode.GetSubNode(spec_value_id);

                    spec_values.id = specvalueNode.GetString("id");
                    spec_values.spec_id = specvalueNode.GetString("spec_id");
                    spec_values.spec_value = specvalueNode.GetString("spec_value");
                    spec_values.spec_alias = specvalueNode.GetString("spec_alias");
                    spec_values.imgurl = specvalueNode.GetString("imgurl");
                    spec_values.rela_imgurl = specvalueNode.GetString("rela_imgurl");
                    // colorImgUrl is the one spec value field this parser reads that
                    // ProductSpecNewParser does not.
                    spec_values.colorImgUrl = specvalueNode.GetString("colorImgUrl");
                    products.currentSpec_values.add(spec_values);
                }
            }
            productinfo.products.add(products);
        }

        return productinfo;
    }
}
