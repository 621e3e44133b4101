/*
 * Maps the score shop response text onto a ScoreshopBean with fastjson's parseObject, binding JSON
 * keys to bean fields by name.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.ScoreshopBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

public class ScoreshopParser implements AliParser {
    @Override
    public Object parse(Context context, String result) throws JSONException, ServerCustomException, MyException {
        // The context is not used, and no checks are added.
        ScoreshopBean scoreshopBean = JSONObject.parseObject(result, ScoreshopBean.class);
        return scoreshopBean;
    }
}
