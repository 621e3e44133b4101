/*
 * Keeps one SharedPreferences file behind a shared instance and offers typed helpers for the login
 * session, user profile, cart count and pending post-login jump; every write commits
 * synchronously. getInstance(context) always yields an instance on "publicfile", while
 * getInstance(context, name) switches to the named file. Both share one static slot, so changing
 * files replaces the held instance, and changing back builds a new one. A caller that holds an
 * older reference keeps using that reference's file. Missing keys read as "", false, 0 or 0.0.
 */
package com.ixmenex.auto.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixmenex.auto.constants.ConfigData;

/**
 * es配置文件存储（建议） 此配置文件暂用于存储登录、 所有相关的配置文件
 *
 *
 */
public class SharedPreferencesTools {
    private static SharedPreferencesTools cxShare;
    /**
     * Holds the application context, so the shared instance does not keep an Activity alive.
     */
    private static Context mContext;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    /**
     * Name of the file the current cxShare was built on. It starts empty, so the first call to
     * either getInstance creates the instance.
     */
    private static String mySharedName = "";

    private SharedPreferencesTools(Context context, String nameStr) {
        mContext = context.getApplicationContext();
        mSharedPreferences = mContext.getSharedPreferences(
                nameStr, Context.MODE_PRIVATE);
        mEditor = this.mSharedPreferences.edit();
    }

    public synchronized static SharedPreferencesTools getInstance(Context context) {
        // The instance is reused only when it already targets "publicfile". For example, after
        // getInstance(ctx, "other"), the next getInstance(ctx) builds a fresh "publicfile"
        // instance.
        if (mySharedName.equals("publicfile")) {
            if (cxShare == null) {
                cxShare = new SharedPreferencesTools(context, "publicfile");
            }
        } else {
            cxShare = new SharedPreferencesTools(context, "publicfile");
        }
        mySharedName = "publicfile";
        return cxShare;
    }

    public synchronized static SharedPreferencesTools getInstance(Context context, String sharedFile) {
        if (mySharedName.equals(sharedFile)) {
            if (cxShare == null) {
                cxShare = new SharedPreferencesTools(context, sharedFile);
            }
        } else {
            cxShare = new SharedPreferencesTools(context, sharedFile);
        }
        mySharedName = sharedFile;
        return cxShare;
    }

    /**
     * 购物车数量
     */
    public int getShopcarnum() {
        return getInt("shopcarnum");
    }

    public void setShopcarnum(int shopcarsnum) {
        // Negative counts are clamped, so -2 is stored as 0.
        if (shopcarsnum < 0) {
            shopcarsnum = 0;
        }
        putInt("shopcarnum", shopcarsnum);
    }

    /**
     * 清除购物车数量
     */
    public void clearShopcarnum() {
        putInt("shopcarnum", 0);
    }

    /**
     * 获取用户登陆session
     */
    public String getUsersession() {
        return getString("usersession");
    }
    public String getUserId(){
        return getString("userid");
    }

    public String getCardId(){
        return getString("card_id");
    }
    public String getCardName(){
        return getString("card_name");
    }
    public String getScore(){
        return getString("score");
    }
    public String getGroupid(){
        return getString("groupid");
    }
    /**
     * 获取用户登陆用户
     */
    public String getUsername() {
        return getString("username");
    }

    /**
     * 设置用户登陆用户
     */
    public void setUsername(String username) {
        putString("username", username);
    }

    /**
     * 设置用户登陆session
     */
    public void setUsersession(String session) {
        putString("usersession", session);
    }

    /**
     * 保存用户有效信息
     */
    public void saveUser(String session, String content, String userid, boolean userflag, String userurl, String cardid, String cardname, String score,String groupid) {
        // Writes all nine login fields. Each put commits on its own, which means one synchronous
        // write per field.
        putString("usersession", session);
        putString("username", content);
        putString("userid", userid);
        putBoolean("userflag", userflag);
        putString("userurl",userurl);
        putString("card_id",cardid);
        putString("card_name",cardname);
        putString("score",score);
        putString("groupid",groupid);
    }

    /**
     * 更新用户有效信息
     */
    public void updateUser(String content, String userurl, String cardid, String cardname, String score,String groupid){
        // Updates only when both a session and a user id are stored; otherwise the call does
        // nothing, so it cannot create a login on its own.
        if(!TextUtils.isEmpty(getUsersession())&&!TextUtils.isEmpty(getUserId())) {
            putString("username", content);
            putString("userurl",userurl);
            putString("card_id",cardid);
            putString("card_name",cardname);
            putString("score",score);
            putString("groupid",groupid);
        }
    }
    /**
     * 保存跳转在登陆
     */
    public void saveJump(String type, String id,String name,String title,String from) {
        // Sets jumpflag, which getJUMPFLAG reads back. The title argument is stored under the
        // "jumpjson" key.
        putBoolean("jumpflag", true);
        putString("jumptype", type);
        putString("jumpid", id);
        putString("jumpname", name);
        putString("jumpjson", title);
        putString("jumpfrom", from);

    }
    /**
     * 设置跳转来源
     */
    public void setJJUMPFROM(String from) {
        putString("jumpfrom", from);
    }
    /**
     * 获取跳转来源
     */
    public String getJUMPFROM() {
        return getString("jumpfrom");
    }

    /**
     * 设置标题
     */
    public void setJUMPJSON(String title) {
        putString("jumpjson", title);
    }
    /**
     * 获取标题
     */
    public String getJUMPJSON() {
        return getString("jumpjson");
    }
    /**
     * 获取是否跳转
     */
    public Boolean getJUMPFLAG() {
        // The Boolean is boxed from getBoolean, so a missing key gives false and never null.
        return getBoolean("jumpflag");
    }

    /**
     * 设置跳转
     */
    public void setJUMPFLAG(boolean flag) {
        putBoolean("jumpflag", flag);
    }

    /**
     * 获取跳转类型
     */
    public String getJUMPTYPE() {
        return getString("jumptype");
    }
    /**
     * 获取跳转Id
     */
    public String getJUMPID() {
        return getString("jumpid");
    }
    /**
     * 获取跳转Name
     */
    public String getJUMPNAME() {
        return getString("jumpname");
    }

    /**
     * 获取登录状态
     */
    public Boolean getUserflag() {
        return getBoolean("userflag");
    }

    /**
     * 设置登录状态
     */
    public void setUserflag(Boolean currentuserflag) {
        putBoolean("userflag", currentuserflag);
    }
    /**
     * 获取用户链接
     */
    public String getUserurl() {
        return getString("userurl");
    }
    /**
     * 设置用户链接
     */
    public void setUserurl(String userurl) {
        putString("userurl", userurl);
    }

    /**
     * 清空数据
     */
    public void clearUser() {
        // Clears the checkout data in ConfigData plus only the session and username. User id, card
        // fields, userflag and groupid stay stored. An empty session is what
        // QiYuUtils.setUnicornUserInfo treats as logged out.
        ConfigData.clearCheckoutData();
        putString("usersession", "");
        putString("username","");
    }

    /**
     * 存放字符串的值
     */
    public void putString(String key, String value) {
        // commit writes synchronously on the calling thread, and the same editor is reused for
        // every put.
        mEditor.putString(key, value).commit();
    }

    /**
     * 获取存放的值
     */
    public String getString(String key) {
        // Missing keys give "" rather than null, so callers' TextUtils.isEmpty checks treat
        // missing and empty values alike.
        return mSharedPreferences.getString(key, "");
    }

    /**
     * 存放布尔值
     */
    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value).commit();
    }

    /**
     * 获取布尔值
     */
    public boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    /**
     * 存放Float值
     */
    public void putFloat(String key, float value) {
        mEditor.putFloat(key, value).commit();
    }

    /**
     * 获取存放的值
     */
    public Float getFloat(String key) {
        return mSharedPreferences.getFloat(key, 0.0f);
    }

    /**
     * 存放int值
     */
    public void putInt(String key, int value) {
        mEditor.putInt(key, value).commit();
    }

    /**
     * 获取存放的值
     */
    public int getInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    /**
     * 存放long值
     */
    public void putLong(String key, long value) {
        mEditor.putLong(key, value).commit();
    }

    /**
     * 获取存放的值
     */
    public long getLong(String key) {
        return mSharedPreferences.getLong(key, 0l);
    }


    /**
     * 清除数据
     */
    public void clear() {

        // Removes every key in the file this instance targets, including login, cart and jump
        // data, through a fresh editor.
        mSharedPreferences.edit().clear().commit();
    }
}
