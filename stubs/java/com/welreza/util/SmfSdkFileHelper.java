/*
 * Stand-in for an internal of the Smf SDK (com.welreza.util.SmfSdkFileHelper, not served): reads
 * the sign-in the sport app leaves in shared storage (smfsdk/sdkinfo.json, JSON with smf_uid and
 * smf_appId). Without that file, or without a user in it, nobody is signed in (null).
 */
package com.welreza.util;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.ByteArrayOutputStream;

public class SmfSdkFileHelper {

    public static SmfSdkInfo getSdkInfo() {
        File file = new File(Environment.getExternalStorageDirectory(), "smfsdk/sdkinfo.json");
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            SmfSdkInfo info = JSON.parseObject(out.toString("UTF-8"), SmfSdkInfo.class);
            return info == null || TextUtils.isEmpty(info.getSmf_uid()) ? null : info;
        } catch (Exception e) {
            return null;
        }
    }
}
