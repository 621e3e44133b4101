/*
 * Converts the crowdfunding list JSON into one CrowedFundingListInfo tree, including its nested
 * items, banners and coupons, in a single fastjson call.
 */
package com.telbetra.paraser;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;
import com.telbetra.bean.CrowedFundingListInfo;

import org.json.JSONException;

/**
 * @类型含义 : 众筹列表解析
 */
public class CrowedFundingListInfoParaser implements AliParser {

    /**
     * Returns the root object typed as Object, so callers cast it to CrowedFundingListInfo.
     */
    @Override
    public Object parse(Context context, String response)
                    throws JSONException, ServerCustomException, MyException {
    	CrowedFundingListInfo temp = JSONObject.parseObject(response, CrowedFundingListInfo.class);
        return temp;
    }
}
