/*
 * Fetches the current user's profile and exercise totals from the server and reports them through
 * a SmfUserInfoFetchlistener. Package and network checks run on the caller's thread and fail fast;
 * the SDK info lookup, request and parsing run inside a Runnable handed to SmfThreadPool. Each
 * outcome maps to onSmfUserInfoFetched or an onError code, and a null listener simply drops the
 * result.
 */
package com.welreza.info;

import android.content.Context;

import com.ixmenex.auto.constants.HttpType;
import com.welreza.net.NetStatus;
import com.welreza.net.SmfNetHelper2;
import com.welreza.util.JSONHelper;
import com.welreza.util.SmfPkgUtil;
import com.welreza.util.SmfSdkFileHelper;
import com.welreza.util.SmfSdkInfo;
import com.welreza.util.SmfThreadPool;

import java.util.HashMap;

import org.json.JSONObject;

public class SmfUserInfoHelper {
    private static SmfUserInfoHelper smfUserInfoHelper;
    public static SmfUserInfoHelper getInstance(){
        if(smfUserInfoHelper==null){
            smfUserInfoHelper = new SmfUserInfoHelper();
        }
        return smfUserInfoHelper;
    }
    public void getSmfUserInfo(final Context context ,final SmfUserInfoFetchlistener smfUserInfoFetchlistener){
        // Error 10001 when the package com.ixmenex.sport is not installed.
        if(!SmfPkgUtil.checkInstall(context,"com.ixmenex.sport")){
            if (smfUserInfoFetchlistener != null) {
                smfUserInfoFetchlistener.onError(10001);
            }
            return;
        }
        // Error 10003 when no network is found; nothing is queued in either early case.
        if(!NetStatus.checkNetWorkStatus(context)){
            if (smfUserInfoFetchlistener != null) {
                smfUserInfoFetchlistener.onError(10003);
            }
            return;
        }
        SmfThreadPool.add(new Runnable() {
            @Override
            public void run() {
                try {
                    SmfSdkInfo smfSdkInfo = SmfSdkFileHelper.getSdkInfo();
                    if(smfSdkInfo==null){
                        if (smfUserInfoFetchlistener != null) {
                            smfUserInfoFetchlistener.onError(10002);
                        }
                        return;
                    }
                    HashMap<String,String> hashMap = new HashMap<String,String>();
                    hashMap.put("uid",smfSdkInfo.getSmf_uid());
                    // The app id goes onto the shared SmfNetHelper2 instance, whose
                    // specialHandleParams adds it to the outgoing params, so it must be set before
                    // sendRequest.
                    SmfNetHelper2.getInstance().setApp_id(smfSdkInfo.getSmf_appId());
                    String response = SmfNetHelper2.getInstance().sendRequest(hashMap,HttpType.SERVER_URL + "api/sdk/user/getUserInfo");
                    JSONObject jsonObject = new JSONObject(response);

                    int responseCode = jsonObject.getInt("responseCode");
                    if(200 != responseCode){
                        if (smfUserInfoFetchlistener != null) {
                            // A non-200 responseCode is passed through unchanged, except 9999997,
                            // which becomes 10006; for example 500 arrives as onError(500).
                            smfUserInfoFetchlistener.onError(9999997==responseCode?10006:responseCode);
                        }
                        return;
                    }

                    int result = jsonObject.getInt("result");
                    if(1 != result){
                        if (smfUserInfoFetchlistener != null) {
                            // A result of 0 becomes 10004, and any other value besides 1, such as
                            // 2, becomes 10006.
                            smfUserInfoFetchlistener.onError(0==result?10004:10006);
                        }
                        return;
                    }

                    SmfUserInfo smfUserInfo = JSONHelper.parseObject(response,SmfUserInfo.class);
                    if (smfUserInfoFetchlistener != null) {
                        smfUserInfoFetchlistener.onSmfUserInfoFetched(smfUserInfo);
                    }


                }catch (Exception e){
                    e.printStackTrace();
                    if (smfUserInfoFetchlistener != null) {
                        smfUserInfoFetchlistener.onError(10005);
                    }
                }
            }
        });
    }

}
