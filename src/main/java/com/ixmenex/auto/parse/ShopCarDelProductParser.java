/*
 * Handles the response to deleting a product from the shopping cart by returning a fixed
 * request-type constant.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;

import org.json.JSONException;

/**
 *购物车删除商品
 */
public class ShopCarDelProductParser implements AliParser {
    @Override
    public Object parse(Context context, String result) throws JSONException, ServerCustomException, MyException {
        // The result is HttpType.DELCAR for every input; the response body is never read.
        return HttpType.DELCAR;
    }
}
