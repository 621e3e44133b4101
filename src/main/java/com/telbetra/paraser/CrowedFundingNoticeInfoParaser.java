/*
 * Parses crowdfunding notice JSON into a CrowedFundingNoticeInfo by fastjson key-to-field mapping,
 * and returns it as Object to fit AliParser.
 */
package com.telbetra.paraser;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;
import com.telbetra.bean.CrowedFundingNoticeInfo;

import org.json.JSONException;

/**
 * @类型含义 : 解析
 */
public class CrowedFundingNoticeInfoParaser implements AliParser {
    /**
     * Callers cast the result; keys that match no field are dropped without error.
     */
    @Override
    public Object parse(Context context, String response) throws JSONException, ServerCustomException, MyException {
        CrowedFundingNoticeInfo userInfo = JSONObject.parseObject(response, CrowedFundingNoticeInfo.class);
        return userInfo;
    }
}
