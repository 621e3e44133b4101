/*
 * Turns the raw JSON response text into a ProductSimpleBean using fastjson's parseObject, which
 * binds JSON keys onto the bean's fields by name. The context argument is not used.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * 商品信息Parser
 */
public class ProductSimpleParser implements AliParser {
    @Override
    public Object parse(Context context, String result) throws JSONException,
            ServerCustomException, MyException {
        // No checks or defaults are applied here; the bean is returned exactly as fastjson built
        // it.
        ProductSimpleBean productSimple = JSONObject
                .parseObject(result,ProductSimpleBean.class);
        return productSimple;
    }
}
