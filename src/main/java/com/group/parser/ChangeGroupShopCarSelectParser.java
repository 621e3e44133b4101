/*
 * Maps the response string straight onto a GroupSelectChangeBean with fastjson, so the bean's
 * field names must match the JSON keys.
 */
package com.group.parser;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;
import com.group.bean.GroupSelectChangeBean;

import org.json.JSONException;

public class ChangeGroupShopCarSelectParser implements AliParser {
    @Override
    public Object parse(Context context, String pResult) throws JSONException, ServerCustomException, MyException {
        // The caller receives a plain Object and must cast it back to GroupSelectChangeBean.
        return JSONObject.parseObject(pResult,GroupSelectChangeBean.class);
    }
}
