/*
 * Sends one user-tracking record to the server as a POST. It fills a fixed set of form fields, and
 * only the device string, object id, code and local IP carry values.
 */
package com.ixmenex.auto.tools;

import android.content.Context;

import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.RecordactionParser;

import java.util.HashMap;

public class AksTools {

    private DataRequestTask mRequestTask;

    private Context mContext;
    public AksTools(Context context){
        mContext = context;
    }

    /**
     * 用户埋点
     * @param dimensional_code
     * @param obj_id
     */
    public void requestUserRecord(String dimensional_code,String obj_id){
        // Fields with no data are still sent as empty strings, so each request carries the same
        // keys.
        HashMap<String,String> params=new HashMap<String,String>();
        // The same device string fills both userID and mac_addr.
        String phoneIMEI = GetPhoneState.getDeviceInfo(mContext);

        params.put("userID",phoneIMEI);
        params.put("telephone","");
        params.put("obj_id",obj_id);
        params.put("dimensional_code",dimensional_code);
        params.put("word","");
        params.put("category","");
        params.put("content","");
        params.put("cateid","");
        params.put("mac_addr",phoneIMEI);
        params.put("log_gps","");
        params.put("log_ip", GetPhoneState.getLocalIPAddress());
        params.put("return_view","");
        params.put("obj_action","");
        // A new task is created on each call and replaces the previous one in mRequestTask.
        mRequestTask=new DataRequestTask(mContext,true);
        mRequestTask.execute(4,AbstractNetworkWrapper.HTTP_TYPE_POST,
                RecordactionParser.class,
                params,
                HttpType.RECORDACTION,
                100);
    }

}
