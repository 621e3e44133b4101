/*
 * Converts the response text into a ProductDetailGroupInfoBean with fastjson and returns it
 * untyped, so callers cast it back to that bean type.
 */
package com.group.parser;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;
import com.group.bean.ProductDetailGroupInfoBean;

import org.json.JSONException;

/**
 * 商品详情 团购信息解析器
 */

public class ProductDetailGroupInfoParser implements AliParser{
    @Override
    public Object parse(Context context, String pResult) throws JSONException, ServerCustomException, MyException {
        // Malformed JSON raises fastjson's own unchecked exception instead of the declared ones.
        return JSONObject.parseObject(pResult,ProductDetailGroupInfoBean.class);
    }
}
