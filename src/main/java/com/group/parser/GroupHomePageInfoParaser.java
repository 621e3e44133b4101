/*
 * Builds a GroupHomePageInfoBean from the response JSON through fastjson; the bean's nested types,
 * such as TeamInfoBean, are filled the same way.
 */
package com.group.parser;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;
import com.group.bean.GroupHomePageInfoBean;

import org.json.JSONException;

public class GroupHomePageInfoParaser implements AliParser {
    @Override
    public Object parse(Context context, String pResult) throws JSONException, ServerCustomException, MyException {
        // Broken JSON surfaces as fastjson's unchecked exception rather than org.json's
        // JSONException.
        return JSONObject.parseObject(pResult,GroupHomePageInfoBean.class);
    }
}
