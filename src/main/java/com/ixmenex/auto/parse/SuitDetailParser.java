/*
 * Builds a SuitinfoBean from a CXJsonNode tree. It reads the top-level suit fields, a list of
 * description strings, and one SuitList per suitlist element, each with its specs, products,
 * per-product sku pairs and spec values. Each finished SuitList is passed to the calling
 * SuitDetailActivity's getColorList and getSizeList before it is appended. The context must
 * therefore be that activity. The intermediate nodes live in instance fields that each call
 * overwrites.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.aportraitactivity.SuitDetailActivity;
import com.ixmenex.auto.bean.SuitinfoBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public class SuitDetailParser implements IParser {
    private SuitinfoBean suitinfoBean;
    private CXJsonNode product_multidescNodes, suitlistNode, productsNode, specsNode, spec_valuesNode, specvalueNode;
    private CXJsonNode suitlistNodes, productsArray, specsArray;
    private CXJsonNode spec_value_idsNode;

    @Override
    public Object parse(Context context, CXJsonNode Node) throws JSONException, ServerCustomException, MyException {
        // The cast throws ClassCastException for any other Context, before any field is read.
        SuitDetailActivity suitDetailActivity = (SuitDetailActivity) context;
        suitinfoBean = new SuitinfoBean();
        suitinfoBean.response = Node.GetString("response");
        suitinfoBean.suitid = Node.GetString("suitid");
        suitinfoBean.discountprice = Node.GetString("discountprice");
        suitinfoBean.save = Node.GetString("save");
        suitinfoBean.price = Node.GetString("price");
        suitinfoBean.headimg = Node.GetString("headimg");
        suitinfoBean.name = Node.GetString("name");
        suitinfoBean.sharedesc = Node.GetString("sharedesc");
        suitinfoBean.shareurl = Node.GetString("shareurl");
        suitinfoBean.shareimg = Node.GetString("shareimg");

        // Each element of product_multidesc is read by index as a plain string, keeping the array
        // order.
        product_multidescNodes = Node.getArray("product_multidesc");
        suitinfoBean.product_multidesc = new ArrayList<>();
        for (int i = 0; i < product_multidescNodes.GetArrayLength(); i++) {
            suitinfoBean.product_multidesc.add(product_multidescNodes.GetString(i));
        }
        suitlistNodes = Node.getArray("suitlist");
        suitinfoBean.suitlist = new ArrayList<>();
        for (int i = 0; i < suitlistNodes.GetArrayLength(); i++) {
            // SuitList is an inner class of SuitinfoBean, and Specs, Products and Sku are inner
            // classes of SuitList, so each is created through its enclosing instance; Spec_values
            // is a static nested class built with plain new.
            SuitinfoBean.SuitList suitList = suitinfoBean.new SuitList();
            suitlistNode = suitlistNodes.GetSubNode(i);
            suitList.productid = suitlistNode.GetString("productid");
            suitList.name = suitlistNode.GetString("name");
            suitList.pic = suitlistNode.GetString("pic");
            suitList.specsList = new ArrayList<>();
            // Specs must be read before products, because the sku loop below walks the finished
            // specsList to know which keys to look up.
            specsArray = suitlistNode.getArray("specs");
            for (int j = 0; j < specsArray.GetArrayLength(); j++) {
                SuitinfoBean.SuitList.Specs specs = suitList.new Specs();
                specsNode = specsArray.GetSubNode(j);
                specs.id = specsNode.GetString("id");
                specs.spec_type = specsNode.GetString("spec_type");
                specs.type = specsNode.GetString("type");
                specs.view_name = specsNode.GetString("view_name");
                suitList.specsList.add(specs);
            }

            suitList.products = new ArrayList<>();
            productsArray = suitlistNode.getArray("products");
            for (int k = 0; k < productsArray.GetArrayLength(); k++) {
                SuitinfoBean.SuitList.Products products = suitList.new Products();
                productsNode = productsArray.GetSubNode(k);
                products.count = productsNode.GetInt("count");
                products.id = productsNode.GetString("id");
                products.skuList = new ArrayList<>();
                // _spec_value_ids is looked up by spec id: for example, specs with ids 3 and 7 and
                // {"3":"41","7":"90"} give skuList [(3,41),(7,90)].
                spec_value_idsNode = productsNode.GetSubNode("_spec_value_ids");
                // With no specs the skuList stays empty, even though _spec_value_ids was already
                // fetched.
                if (suitList.specsList.size() > 0) {
                    // one sku entry per spec, keyed by the spec id
                    for (int l = 0; l < suitList.specsList.size(); l++) {
                        SuitinfoBean.SuitList.Sku sku = suitList.new Sku();
                        sku.key = suitList.specsList.get(l).id;
                        sku.value = spec_value_idsNode.GetString(sku.key);
                        products.skuList.add(sku);
                    }
                }
                suitList.products.add(products);
            }

            spec_valuesNode = suitlistNode.GetSubNode("spec_values");
            // spec_values is an object keyed by names; only each value's fields are kept, in the
            // order GetKeys yields them.
            Iterator iterator = spec_valuesNode.GetKeys();
            suitList.spec_valuesList = new ArrayList<>();
            while (iterator.hasNext()) {
                SuitinfoBean.Spec_values spec_values = new SuitinfoBean.Spec_values();
                specvalueNode = spec_valuesNode.GetSubNode(iterator.next().toString());
                spec_values.id = specvalueNode.GetString("id");
                spec_values.spec_id = specvalueNode.GetString("spec_id");
                spec_values.spec_value = specvalueNode.GetString("spec_value");
                spec_values.spec_alias = specvalueNode.GetString("spec_alias");
                spec_values.imgurl = specvalueNode.GetString("imgurl");
                spec_values.rela_imgurl = specvalueNode.GetString("rela_imgurl");
                suitList.spec_valuesList.add(spec_values);
            }
            // Called once specs, products and spec values are all filled, and before the suit is
            // added to suitinfoBean, so the activity receives each complete suit in array order.
            suitDetailActivity.getColorList(suitList);
            suitDetailActivity.getSizeList(suitList);
            suitinfoBean.suitlist.add(suitList);
        }
        return suitinfoBean;
    }
}
