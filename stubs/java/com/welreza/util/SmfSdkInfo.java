/*
 * Stand-in for an internal of the Smf SDK (com.welreza.util.SmfSdkInfo, not served): the signed-in
 * user of the sport app and the app id the SDK uses for it.
 */
package com.welreza.util;

public class SmfSdkInfo {
    private String smf_uid;
    private String smf_appId;

    public String getSmf_uid() {
        return smf_uid;
    }

    public void setSmf_uid(String smf_uid) {
        this.smf_uid = smf_uid;
    }

    public String getSmf_appId() {
        return smf_appId;
    }

    public void setSmf_appId(String smf_appId) {
        this.smf_appId = smf_appId;
    }
}
