/*
 * Maps the response to saving the user's annual income onto a SaveAnnualBean with fastjson's
 * parseObject, binding JSON keys to fields by name.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.SaveAnnualBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * 保存用户年收入
 */
public class SaveAnnualParser implements AliParser {
    @Override
    public Object parse(Context context, String result) throws JSONException,
            ServerCustomException, MyException {
        // The context is not used, and the bean is returned as fastjson built it.
        SaveAnnualBean saveAnnualBean = JSONObject
                .parseObject(result,SaveAnnualBean.class);
        return saveAnnualBean;
    }
}
