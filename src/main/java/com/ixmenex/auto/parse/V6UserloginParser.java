/*
 * Copies nine top-level fields of a response node into a new MenberBean and returns it; no nested
 * node is read.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.bean.MenberBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class V6UserloginParser implements IParser {
    AddressListBean.Address address;
    CXJsonNode addresslistNode, addresslistArray;
    @Override
    public Object parse(Context context, CXJsonNode Node)
            throws JSONException, ServerCustomException, MyException {
        MenberBean menberBean=new MenberBean();
        // Every field, including score and the ids, is read with GetString, so the bean holds them
        // as strings and any numeric use must parse them later.
        menberBean.mobile=Node.GetString("mobile");
        menberBean.res=Node.GetString("res");
        menberBean.userssion=Node.GetString("userssion");
        menberBean.userid=Node.GetString("userid");
        menberBean.response=Node.GetString("response");
        menberBean.card_id=Node.GetString("card_id");
        menberBean.card_name=Node.GetString("card_name");
        menberBean.score=Node.GetString("score");
        menberBean.groupid=Node.GetString("groupid");

        return menberBean;
    }

}
