/*
 * Deserializes the response text into a single SrycProductBean with fastjson, under the
 * string-based parser interface.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.SrycProductBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class SrycProductListParser implements AliParser {

    @Override
    public Object parse(Context context, String str) throws JSONException, ServerCustomException, MyException {
        // The whole document becomes one bean, and the caller must cast the returned Object back
        // to SrycProductBean to read its fields.
        return JSONObject.parseObject(str,SrycProductBean.class);
    }
}
