/*
 * Converts response JSON text into a SubmitGiftCodeBean using fastjson's property-name binding,
 * and returns it as Object.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.SubmitGiftCodeBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class SubmitGiftCodeParser implements AliParser {
    @Override
    public Object parse(Context context, String str) throws JSONException, ServerCustomException, MyException {
        // fastjson fills the bean through its public fields or setters whose names match the JSON
        // keys.
        return JSONObject.parseObject(str, SubmitGiftCodeBean.class);
    }
}
