/*
 * Reads the response to a send-code request into a SendCodeBean, copying only the response field.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.SendCodeBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class SendCodeParser implements IParser{

    @Override
    public Object parse(Context context, CXJsonNode des) throws JSONException, ServerCustomException, MyException {
        SendCodeBean sendCodeBean = new SendCodeBean();
        // response is the only key read, so any other data in the node is dropped.
        sendCodeBean.response = des.GetString("response");
        return sendCodeBean;
    }
}
