/*
 * Converts the response JSON text into a PrepayIdBean with fastjson without using the context.
 * Malformed text surfaces as fastjson's own unchecked exception rather than the declared org.json
 * one.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.PrepayIdBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class PrepayIdParser implements AliParser {
    @Override
    public Object parse(Context context, String data) throws JSONException, ServerCustomException, MyException {

        PrepayIdBean prepayIdBean = JSONObject.parseObject(data, PrepayIdBean.class);
        return prepayIdBean;
    }
}
