/*
 * Process-wide singleton over the "save" preferences file. It stores a Weibo OAuth token together
 * with its expiry time, and it also stores arbitrary string pairs. The first getInstance call
 * fixes the Context and the file; later calls return the same instance and ignore their argument.
 */
package com.ixmenex.auto.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

//SharedPreferences存储以及读取(单例)
public class SaveDate {

    private static Context mContext;
    private static SaveDate saveDate;
    private static SharedPreferences preferences;
    private SharedPreferences.Editor mEditor;

    private SaveDate(Context context) {
        // Assigns a static field from the constructor, so the Context passed by the first caller
        // is kept for the life of the process.
        this.mContext = context;
        preferences = mContext.getSharedPreferences("save", Context.MODE_PRIVATE);
        // One editor is reused for every write, and each write commits synchronously.
        mEditor = preferences.edit();
    }

    public static synchronized SaveDate getInstance(Context context) {
        if (saveDate == null) {
            saveDate = new SaveDate(context);
        }
        return saveDate;
    }

    public void saveDate(Oauth2AccessToken token) {
        //写入token
        mEditor.putString("token", token.getToken());
        //写入过期时间
        mEditor.putLong("expiresTime", token.getExpiresTime());
        //提交
        mEditor.commit();

    }

    /**
     * A token that was never saved reads as an empty token with expiry 0. Any token that fails
     * isSessionValid is returned as null rather than as an object.
     */
    public Oauth2AccessToken getDate() {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        //设置token
        accessToken.setToken(preferences.getString("token", ""));
        //设置过期时间
        accessToken.setExpiresTime(preferences.getLong("expiresTime", 0));

        if (accessToken.isSessionValid()) {
            return accessToken;
        } else {
            return null;
        }
    }

    public void save(String key, String value) {
        mEditor.putString(key, value);
        mEditor.commit();
    }

    public String get(String key) {
        // Returns null, not an empty string, for a key that was never saved.
        return preferences.getString(key, null);
    }
}
