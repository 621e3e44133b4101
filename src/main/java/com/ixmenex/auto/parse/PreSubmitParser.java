/*
 * Binds the response JSON text to a SubmitOrderBean through fastjson's parseObject and returns it
 * as Object, so callers must cast the result. The context argument is never consulted.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.SubmitOrderBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * 预售用的 提交订单
 */

public class PreSubmitParser implements AliParser {


    @Override
    public Object parse(Context context, String data) throws JSONException, ServerCustomException, MyException {
        SubmitOrderBean submitOrderBean = JSONObject.parseObject(data, SubmitOrderBean.class);
        return submitOrderBean;
    }
}
