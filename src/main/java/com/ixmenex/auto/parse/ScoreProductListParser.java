/*
 * Maps the score product list response text onto a ScoreProductListBean with fastjson's
 * parseObject, matching JSON keys to field names.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.ScoreProductListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class ScoreProductListParser implements AliParser {
    @Override
    public Object parse(Context context, String result) throws JSONException, ServerCustomException, MyException {
        // The context is ignored, and the bean is returned as fastjson built it.
        ScoreProductListBean productsBean = JSONObject.parseObject(result, ScoreProductListBean.class);
        return productsBean;
    }
}
