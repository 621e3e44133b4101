/*
 * Singleton request helper that, for a non-null parameter map, replaces its entries with one
 * encrypted data field plus the app id, and decrypts each response body read through read2String
 * with SmfAES.
 */
package com.welreza.net;

import com.welreza.common.SmfAES;
import com.welreza.util.JsonTool;

import java.io.InputStream;
import java.util.HashMap;

public class SmfNetHelper2 extends BaseHttpImp2 {
    private static SmfNetHelper2 netHelper;
    public static SmfNetHelper2 getInstance(){
        if(netHelper==null){
            netHelper = new SmfNetHelper2();
        }
        return netHelper;
    }
    @Override
    public HashMap<String, String> specialHandleParams(HashMap<String, String> postParams) {
        if (null != postParams) {
            postParams.putAll(getCommonParams());//先转成data ；
            String data = JsonTool.map2JsonObject(postParams).toString();
            postParams.clear();
            postParams.put("data",SmfAES.getInstance().encode(data));
            postParams.put("appId",app_id);
        }
        return postParams;
    }

    private HashMap<String, String> getCommonParams() {
        HashMap<String, String> commonParams = new HashMap<String, String>();
        return commonParams;
    }

    /**
     * Stays null until setApp_id runs, so appId is then put as null.
     */
    private String app_id = null;

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }
    @Override
    protected String read2String(InputStream stream) throws Exception{
        return SmfAES.getInstance().decode(super.read2String(stream));
    }
}
