/*
 * Handles the response to deleting a suit from the shopping cart by returning a fixed request-type
 * constant.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;

import org.json.JSONException;

/**
 *购物车删除套题
 */
public class ShopCarDelSuitParser implements AliParser {
    @Override
    public Object parse(Context context, String result) throws JSONException, ServerCustomException, MyException {
        // HttpType.SUITTOCART_DELETES is returned for every input, and the response body is never
        // read.
        return HttpType.SUITTOCART_DELETES;
    }
}
