/*
 * Builds a ScoreCouponcodeBean from one response node in three parts: the goods_all list, the data
 * object and the address object. Each goods item carries its spec dimensions, its products with a
 * skuList that pairs every spec id with that product's value id, and a flat list of all spec
 * values from the item's spec_values object. Unlike the product spec parsers, products with count
 * zero are kept and values are not resolved per product, so a product's values must be matched
 * through the ids in its skuList.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.aportraitactivity.PointGiftChangeActivity;
import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.bean.ScoreCouponcodeBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

/**优惠券码
 */
public class ScoreCouponcodeParser implements IParser{

    /**
     * Rebuilt on every call and returned; the instance keeps the last result until the next call.
     */
    private ScoreCouponcodeBean scoreCouponcodeBean;
    /**
     * These walking nodes are reused for each goods item and each nested array; each only holds
     * the element currently being read.
     */
    private CXJsonNode goods_allNodes,dataNodes,addressNodes,spec_valuesNode;
    private CXJsonNode goods_allNode,specsArray,specsNode,specvalueNode;
    private CXJsonNode spec_value_idsNode,productsNode,productsArray;
    private PointGiftChangeActivity pointGiftChangeActivity;
    private ScoreCouponcodeBean giftBean;

    @Override
    public Object parse(Context context, CXJsonNode des) throws JSONException, ServerCustomException, MyException {

        // parse requires the context to be a PointGiftChangeActivity; any other Context fails this
        // cast with a ClassCastException before anything is read.
        pointGiftChangeActivity = (PointGiftChangeActivity)context;

        scoreCouponcodeBean = new ScoreCouponcodeBean();
        scoreCouponcodeBean.response = des.GetString("response");
        scoreCouponcodeBean.goods_all = new ArrayList<>();
        goods_allNodes = des.getArray("goods_all");
        // Each element of goods_all becomes one ScoreGoodItem; an empty array leaves goods_all as
        // an empty list.
        for (int i=0;i<goods_allNodes.GetArrayLength();i++){
            ScoreCouponcodeBean.ScoreGoodItem scoreGoodItem = new ScoreCouponcodeBean.ScoreGoodItem();
            goods_allNode = goods_allNodes.GetSubNode(i);
            scoreGoodItem.productname = goods_allNode.GetString("productname");
            scoreGoodItem.goodsid = goods_allNode.GetString("goodsid");
            scoreGoodItem.promotion_id = goods_allNode.GetString("promotion_id");
            scoreGoodItem.imageurl = goods_allNode.GetString("imageurl");
            scoreGoodItem.price = goods_allNode.GetString("price");

            scoreGoodItem.specsList = new ArrayList<>();
            // specs, products and spec_values are read from the goods item itself, so each item
            // has its own dimensions and values.
            specsArray = goods_allNode.getArray("specs");
            for (int j=0;j<specsArray.GetArrayLength();j++){
                ScoreCouponcodeBean.Specs specs = new ScoreCouponcodeBean.Specs();
                specsNode = specsArray.GetSubNode(j);
                specs.id = specsNode.GetString("id");
                specs.type = specsNode.GetString("type");
                specs.view_name = specsNode.GetString("view_name");
                scoreGoodItem.specsList.add(specs);
            }

            scoreGoodItem.products = new ArrayList<>();
            productsArray = goods_allNode.getArray("products");
            for (int k=0;k<productsArray.GetArrayLength();k++){
                ScoreCouponcodeBean.Products products = new ScoreCouponcodeBean.Products();
                productsNode = productsArray.GetSubNode(k);
                // There is no count filter here: products with count zero are still added.
                products.count = productsNode.GetInt("count");
                products.id = productsNode.GetString("id");
                products.skuList = new ArrayList<>();
                spec_value_idsNode = productsNode.GetSubNode("_spec_value_ids");
                // When the item has no specs, skuList stays empty.
                if (scoreGoodItem.specsList.size()>0){
                    for (int l=0;l<scoreGoodItem.specsList.size();l++){
                        ScoreCouponcodeBean.Sku sku = new ScoreCouponcodeBean.Sku();
                        sku.key = scoreGoodItem.specsList.get(l).id;
                        // Each Sku pairs a spec id with the value id stored under it. For spec ids
                        // "1" and "2" with _spec_value_ids {"1":"15","2":"30"}, skuList becomes
                        // ("1","15") then ("2","30").
                        sku.value = spec_value_idsNode.GetString(sku.key);
                        products.skuList.add(sku);
                    }
                }
                scoreGoodItem.products.add(products);
            }

            spec_valuesNode = goods_allNode.GetSubNode("spec_values");
            // Every key of spec_values is visited in the order GetKeys yields them; nothing ties
            // this order to specsList, so entries should be found by id, not position.
            Iterator it = spec_valuesNode.GetKeys();
            scoreGoodItem.spec_valuesList = new ArrayList<>();
            while (it.hasNext()){
                String key = it.next().toString();
                // Entries reuse Productinfo.Spec_values, and only id, spec_id, spec_value,
                // spec_alias and imgurl are filled.
                Productinfo.Spec_values spec_values = new Productinfo.Spec_values();
                specvalueNode = spec_valuesNode.GetSubNode(key);
                spec_values.id = specvalueNode.GetString("id");
                spec_values.spec_id = specvalueNode.GetString("spec_id");
                spec_values.spec_value = specvalueNode.GetString("spec_value");
                spec_values.spec_alias = specvalueNode.GetString("spec_alias");
                spec_values.imgurl = specvalueNode.GetString("imgurl");
                scoreGoodItem.spec_valuesList.add(spec_values);
            }
            scoreCouponcodeBean.goods_all.add(scoreGoodItem);
        }
        // data describes the coupon itself: name, score, type, info_url, article, start_time and
        // end_time, all read as strings.
        dataNodes = des.GetSubNode("data");
        scoreCouponcodeBean.data = new ScoreCouponcodeBean.Scorecoupon();
        scoreCouponcodeBean.data.name = dataNodes.GetString("name");
        scoreCouponcodeBean.data.score = dataNodes.GetString("score");
        scoreCouponcodeBean.data.type = dataNodes.GetString("type");
        scoreCouponcodeBean.data.info_url = dataNodes.GetString("info_url");
        scoreCouponcodeBean.data.article = dataNodes.GetString("article");
        scoreCouponcodeBean.data.start_time = dataNodes.GetString("start_time");
        scoreCouponcodeBean.data.end_time = dataNodes.GetString("end_time");

        addressNodes = des.GetSubNode("address");
        // The address block fills an AddressListBean.Address, so it has the same shape as entries
        // in the address list; every field, including default_flag, is read as a string.
        scoreCouponcodeBean.address = new AddressListBean.Address();
        scoreCouponcodeBean.address.id =  addressNodes.GetString("id");
        scoreCouponcodeBean.address.user_id =  addressNodes.GetString("user_id");
        scoreCouponcodeBean.address.user_name =  addressNodes.GetString("user_name");
        scoreCouponcodeBean.address.province_id =  addressNodes.GetString("province_id");
        scoreCouponcodeBean.address.city_id =  addressNodes.GetString("city_id");
        scoreCouponcodeBean.address.county_id =  addressNodes.GetString("county_id");
        scoreCouponcodeBean.address.province =  addressNodes.GetString("province");
        scoreCouponcodeBean.address.city =  addressNodes.GetString("city");
        scoreCouponcodeBean.address.county =  addressNodes.GetString("county");
        scoreCouponcodeBean.address.address =  addressNodes.GetString("address");
        scoreCouponcodeBean.address.addressinfo =  addressNodes.GetString("addressinfo");
        scoreCouponcodeBean.address.zip_code =  addressNodes.GetString("zip_code");
        scoreCouponcodeBean.address.phone =  addressNodes.GetString("phone");
        scoreCouponcodeBean.address.mobile =  addressNodes.GetString("mobile");
        scoreCouponcodeBean.address.email =  addressNodes.GetString("email");
        scoreCouponcodeBean.address.default_flag =  addressNodes.GetString("default_flag");
        return scoreCouponcodeBean;
    }
}
