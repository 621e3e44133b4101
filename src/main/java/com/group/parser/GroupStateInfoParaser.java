/*
 * Maps the response string onto a GroupStateInfoBean with fastjson; fields missing from the JSON
 * keep the bean's default values.
 */
package com.group.parser;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;
import com.group.bean.GroupStateInfoBean;

import org.json.JSONException;

public class GroupStateInfoParaser implements AliParser {
    @Override
    public Object parse(Context context, String pResult) throws JSONException, ServerCustomException, MyException {
        // Malformed text raises fastjson's unchecked exception, not org.json's.
        return JSONObject.parseObject(pResult,GroupStateInfoBean.class);
    }
}
