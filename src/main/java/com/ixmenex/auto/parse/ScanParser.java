/*
 * Reads a scan response node into a ScanBean, copying only goodsId.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.ScanBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class ScanParser implements IParser{

    @Override
    public Object parse(Context context, CXJsonNode des) throws JSONException, ServerCustomException, MyException {
        ScanBean scanBean = new ScanBean();
        // goodsId is the only key read; any other keys in the node are ignored.
        scanBean.goodsId = des.GetString("goodsId");
        return scanBean;
    }
}
