/*
 * Turns the raw response text into a HasnopickupBean using fastjson and returns it as a plain
 * Object; the context argument is not read.
 */
package com.ixmenex.auto.shopcar.parse;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.ixmenex.auto.shopcar.bean.HasnopickupBean;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

// 选中部分自提商品
public class ShopCarHasnopickupParser implements AliParser {
    @Override
    public Object parse(Context context, String data) throws JSONException, ServerCustomException, MyException {
        // fastjson fills bean fields whose names match the JSON keys, so callers must cast the
        // returned Object back to HasnopickupBean.
        HasnopickupBean bean = JSONObject.parseObject(data, HasnopickupBean.class);
        return bean;
}

}
