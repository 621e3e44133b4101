/*
 * Fills a Login bean from a CXJsonNode. Most values are top-level strings. Two fields come from
 * nested objects: the user name from userinfo, and a boolean flag and a url from newuser. The two
 * node fields are overwritten on every call, so one parser instance shares them between calls.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.Login;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import org.json.JSONException;

public class LoginParser implements IParser {

    private CXJsonNode userinfoNode;
    private CXJsonNode newuserNode;

    @Override
    public Object parse(Context act, CXJsonNode node) throws JSONException, ServerCustomException, MyException {
        Login login = new Login();
        login.response = node.GetString("response");
        login.userssion = node.GetString("userssion");
        login.vip = node.GetString("vip");
        login.shopcartcount = node.GetString("shopcartcount");
        login.userid = node.GetString("userid");
        login.login = node.GetString("login");
        login.cooperate = node.GetString("cooperate");
        login.mobile = node.GetString("mobile");

        // The bean's name field comes from the username key inside the userinfo object, not from
        // the top level like its neighbours.
        userinfoNode = node.GetSubNode("userinfo");
        login.name = userinfoNode.GetString("username");
        login.mobile_flag = node.GetString("mobile_flag");
        login.card_id = node.GetString("card_id");
        login.card_name = node.GetString("card_name");
        login.score = node.GetString("score");
        login.groupid = node.GetString("groupid");//分组ID
        login.memberid = node.GetString("memberid");

        newuserNode = node.GetSubNode("newuser");
        // flag is read with GetBoolean, so newuser.flag must be a JSON boolean, unlike the string
        // fields around it.
        login.flag = newuserNode.GetBoolean("flag");
        login.url = newuserNode.GetString("url");
        return login;
    }

}
