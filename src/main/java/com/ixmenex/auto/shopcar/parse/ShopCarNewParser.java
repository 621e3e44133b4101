/*
 * Deserializes a shopping-cart response string into a ShopCartNewBean with fastjson and hands it
 * back as an Object; the context parameter goes unused.
 */
package com.ixmenex.auto.shopcar.parse;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.ixmenex.auto.shopcar.bean.ShopCartNewBean;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

// 购物车
public class ShopCarNewParser implements AliParser {
    @Override
    public Object parse(Context context, String data) throws JSONException, ServerCustomException, MyException {

        // Field binding is by JSON key name, so renaming a bean field silently drops that value
        // unless the key also changes.
        ShopCartNewBean bean = JSONObject.parseObject(data, ShopCartNewBean.class);
        return bean;
    }

}
