/*
 * Maps the response to the user behaviour log upload onto a RecordactionBean with fastjson's
 * parseObject, matching JSON keys to bean fields; the context is unused.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.RecordactionBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * 上传用户行为日志
 */
public class RecordactionParser implements AliParser {
    @Override
    public Object parse(Context context, String result) throws JSONException,
            ServerCustomException, MyException {
        // No validation is done; whatever fastjson binds is returned.
        RecordactionBean recordactionBean = JSONObject
                .parseObject(result,RecordactionBean.class);
        return recordactionBean;
    }
}
