/*
 * Maps a JSON response string onto a ShopCarYxChangeBean with fastjson and hands it back as Object
 * for the caller to cast.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.ShopCarYxChangeBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class ShopCarYxChangeParser implements AliParser {
    @Override
    public Object parse(Context context, String str)
            throws JSONException, ServerCustomException, MyException {

        // Malformed text raises fastjson's own unchecked JSONException, not the org.json one
        // declared in the throws clause.
        return JSONObject.parseObject(str, ShopCarYxChangeBean.class);
    }

}
