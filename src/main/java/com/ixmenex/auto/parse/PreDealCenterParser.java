/*
 * Binds the response JSON text to a PreCheckoutBean in a single fastjson call and returns it typed
 * as Object, so callers must cast it. The context parameter goes unused, and keys without a
 * matching bean property are ignored.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.PreCheckoutBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * 预售交易中心
 */
public class PreDealCenterParser implements com.ixmenex.auto.http.AliParser {

    @Override
    public Object parse(Context context, String data) throws JSONException, ServerCustomException, MyException {
        PreCheckoutBean preDealCenterBean = JSONObject.parseObject(data, PreCheckoutBean.class);
        return preDealCenterBean;
    }

}
