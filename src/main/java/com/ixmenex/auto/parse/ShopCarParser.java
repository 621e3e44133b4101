/*
 * Turns a raw JSON response string into a ShopCart bean with fastjson, so the caller gets a typed
 * object behind the Object return of the string-based parser contract.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.ShopCart;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class ShopCarParser implements AliParser {
    @Override
    public Object parse(Context context, String str)
            throws JSONException, ServerCustomException, MyException {
        // JSON keys are matched to ShopCart's properties by name, and keys with no matching
        // property are ignored.
        return JSONObject.parseObject(str, ShopCart.class);
    }

}
