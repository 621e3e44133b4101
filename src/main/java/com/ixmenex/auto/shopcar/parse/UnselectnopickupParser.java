/*
 * Parses a response string into an UnselectnopickupBean through fastjson and returns it as an
 * Object, ignoring the supplied context.
 */
package com.ixmenex.auto.shopcar.parse;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.AliParser;
import com.ixmenex.auto.shopcar.bean.UnselectnopickupBean;
import com.alibaba.fastjson.JSONObject;

import org.json.JSONException;

// 未选中部分自提商品
public class UnselectnopickupParser implements AliParser {
    @Override
    public Object parse(Context context, String data) throws JSONException, ServerCustomException, MyException {
        // fastjson copies JSON values into same-named bean fields; keys with no matching field are
        // left out of the result.
        UnselectnopickupBean bean = JSONObject.parseObject(data, UnselectnopickupBean.class);
        return bean;
    }

}
