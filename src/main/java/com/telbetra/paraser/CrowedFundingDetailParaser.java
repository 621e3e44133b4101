/*
 * Maps a crowdfunding detail JSON string onto a CrowedFundingDetailInfo with fastjson and returns
 * it as Object, as the AliParser interface requires.
 */
package com.telbetra.paraser;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;
import com.telbetra.bean.CrowedFundingDetailInfo;

import org.json.JSONException;

/**
 * @类型含义 : 解析
 */
public class CrowedFundingDetailParaser implements AliParser {
    /**
     * Callers cast the result; malformed JSON raises fastjson's unchecked exception.
     */
    @Override
    public Object parse(Context context, String response) throws JSONException, ServerCustomException, MyException {
        CrowedFundingDetailInfo userInfo = JSONObject.parseObject(response, CrowedFundingDetailInfo.class);
        return userInfo;
    }
}
