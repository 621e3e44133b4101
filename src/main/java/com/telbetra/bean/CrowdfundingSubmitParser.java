/*
 * Turns the order-submission JSON text into a CrowdfundingSubmitOrderBean through fastjson field
 * mapping, and returns it as Object to fit the AliParser contract.
 */
package com.telbetra.bean;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * 众筹下单的解析类
 */
public class CrowdfundingSubmitParser implements AliParser {

    /**
     * Callers must cast the result; fastjson ignores keys that match no field.
     */
    @Override
    public Object parse(Context context, String value) throws JSONException, ServerCustomException, MyException {
        CrowdfundingSubmitOrderBean crowdfundingSubmitOrderBean = JSONObject.parseObject(value, CrowdfundingSubmitOrderBean.class);
        return crowdfundingSubmitOrderBean;
    }
}
