/*
 * Reads the like-count reply into a CrowdFundingLikeInfo, whose single count field stays a String.
 */
package com.telbetra.paraser;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;
import com.telbetra.bean.CrowdFundingLikeInfo;

import org.json.JSONException;

/**
 * @类型含义 : 点赞信息解析
 */
public class CrowedFundingLikeInfoParaser implements AliParser{
    /**
     * fastjson matches the count key by name, skips unknown keys, and leaves count null when the
     * key is missing.
     */
    @Override
    public Object parse(Context context, String s) throws JSONException, ServerCustomException, MyException {
        CrowdFundingLikeInfo userInfo = JSONObject.parseObject(s, CrowdFundingLikeInfo.class);
        return userInfo;
    }
}
