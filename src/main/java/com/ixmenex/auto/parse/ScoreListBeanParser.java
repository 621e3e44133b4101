/*
 * Maps the points mall list response text onto a ScoreListBean with fastjson's parseObject,
 * binding JSON keys to bean fields by name.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.ScoreListBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

/**积分商城列表
 */
public class ScoreListBeanParser implements AliParser {
    @Override
    public Object parse(Context context, String result) throws JSONException,
            ServerCustomException, MyException {
        // The context is not used, and no fields are checked before the bean is returned.
        ScoreListBean scoreListBean = JSONObject
                .parseObject(result,ScoreListBean.class);
        return scoreListBean;
    }
}
