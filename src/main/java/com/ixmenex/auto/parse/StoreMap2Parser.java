/*
 * Parses store JSON text straight into a Stores bean with fastjson. It is the string-based
 * counterpart to StoreMapParser, which fills the same bean type by hand.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Stores;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class StoreMap2Parser implements AliParser {
    @Override
    public Object parse(Context context, String str) throws JSONException, ServerCustomException, MyException {
        // No manual key mapping is done here, so the JSON key names must match the properties of
        // Stores and its nested types.
        return JSONObject.parseObject(str, Stores.class);
    }
}
