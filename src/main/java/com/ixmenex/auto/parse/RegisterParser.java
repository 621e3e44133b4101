/*
 * Builds a Register from a registration response. The session, user id and name come from the top
 * level, while flag, url, card, score and group details come from the nested newuser object.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Register;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class RegisterParser implements IParser {

    /**
     * Holds the newuser node while its fields are read; it is set in parse before use.
     */
    private CXJsonNode newuserNode;

    @Override
    public Object parse(Context context, CXJsonNode des) throws JSONException, ServerCustomException, MyException {
        Register register = new Register();
        register.response = des.GetString("response");
        register.userssion = des.GetString("userssion");
        register.userid = des.GetString("userid");
        register.name = des.GetString("name");
        newuserNode = des.GetSubNode("newuser");
        // flag is read as a boolean, unlike the other newuser fields, which are all read as
        // strings.
        register.flag = newuserNode.GetBoolean("flag");
        register.url = newuserNode.GetString("url");
        register.card_id = newuserNode.GetString("card_id");
        register.card_name = newuserNode.GetString("card_name");
        register.score = newuserNode.GetString("score");
        register.groupid = newuserNode.GetString("groupid");
        return register;
    }
}
