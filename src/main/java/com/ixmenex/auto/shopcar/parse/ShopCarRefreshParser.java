/*
 * Maps a cart refresh response onto ShopCartRefresh with fastjson and returns it untyped; only the
 * data string is consulted.
 */
package com.ixmenex.auto.shopcar.parse;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.ixmenex.auto.shopcar.bean.ShopCartRefresh;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

// 刷新bean
public class ShopCarRefreshParser implements AliParser {
    @Override
    public Object parse(Context context, String data) throws JSONException, ServerCustomException, MyException {

        // The caller receives an Object and must cast it to ShopCartRefresh before reading any
        // refreshed cart values.
        ShopCartRefresh bean = JSONObject.parseObject(data, ShopCartRefresh.class);
        return bean;
    }

}
