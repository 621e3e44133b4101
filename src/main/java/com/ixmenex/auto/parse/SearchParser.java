/*
 * Maps search response text onto a Search bean with fastjson's parseObject, binding JSON keys to
 * fields by name.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Search;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class SearchParser implements AliParser {
    @Override
    public Object parse(Context context, String result) throws JSONException,
            ServerCustomException, MyException {
        // The context is ignored, and the bean is returned unchanged.
        Search search = JSONObject
                .parseObject(result,Search.class);
        return search;
    }
}
