/*
 * Maps the province pick response text onto a ProvincePickListBean with fastjson's parseObject,
 * matching JSON keys to bean fields; the context is not used.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.ProvincePickListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class ProvincePickParser implements AliParser {
    @Override
    public Object parse(Context context, String result) throws JSONException, ServerCustomException, MyException {
        // The bean is returned as fastjson built it.
        ProvincePickListBean productsBean = JSONObject.parseObject(result, ProvincePickListBean.class);
        return productsBean;
    }
}
