/*
 * Maps the crowdfunding checkout JSON onto a CrowdfundingCheckoutBean, whose response field starts
 * as an empty string, and returns it as Object for AliParser callers.
 */
package com.telbetra.parser;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;
import com.telbetra.bean.CrowdfundingCheckoutBean;

import org.json.JSONException;

/**
 * @类型含义 : 众筹结算解析
 */
public class CrowdfundingDealCenterParser implements AliParser{
    /**
     * Malformed text raises fastjson's unchecked JSONException, not the org.json one in the throws
     * clause.
     */
    @Override
    public Object parse(Context context, String s) throws JSONException, ServerCustomException, MyException {
        CrowdfundingCheckoutBean checkoutBean = JSONObject.parseObject(s, CrowdfundingCheckoutBean.class);
        return checkoutBean;
    }
}
