/*
 * Parses the response text into a ScoreBean using fastjson. ProductDetailParser fills ScoreBean's
 * nested Rate class by hand for its last_rate field rather than through this parser.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.ScoreBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**
 * 商品评论
 */
public class ProductCommentParser implements AliParser {
    @Override
    public Object parse(Context context, String data) throws JSONException, ServerCustomException, MyException {
        ScoreBean scoreBean = JSONObject.parseObject(data, ScoreBean.class);
        return scoreBean;
    }
}
