/*
 * Wraps the Unicorn customer-service SDK for one Activity. It opens the service chat, attaching a
 * consult group taken from stored preferences when one is set, and for product pages it also
 * attaches a product card built from product and share data. It pushes the logged-in user's
 * profile to the SDK, reading every value from SharedPreferencesTools; when no session is stored
 * it opens the login screen instead and does not contact the SDK. The static helpers pass
 * unread-count listening, session listing and cache clearing straight to the SDK.
 */
package com.ixmenex.auto.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.qiyukf.nimlib.sdk.RequestCallback;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.pop.POPManager;
import com.qiyukf.unicorn.api.pop.Session;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QiYuUtils {
    private static QiYuUtils mPayUtils = null;
    /**
     * Typed as Activity so that setUnicornUserInfo can call startActivityForResult; every instance
     * method also uses it for preference access and for opening the SDK screen.
     */
    Activity mContext;

    public QiYuUtils(Context mContext) {
        // The cast throws ClassCastException when the Context passed in is not an Activity, such
        // as the application context.
        this.mContext = (Activity) mContext;
    }

    public void initUserinfo() {

    }

    /**
     * Delegates to setUnicornUserInfo. The listener is told the result only when a session exists;
     * otherwise the login screen opens and no listener method is called.
     */
    public void showQiyuKefu(final LoadUserinfoListener loadUserinfoListener) {
        setUnicornUserInfo(loadUserinfoListener);
    }

    public void openService() {
        ConsultSource source = new ConsultSource("more", "我的爱慕", null);
        // groupid is stored as text. An empty value leaves groupId unset, and a non-numeric value
        // makes Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(SharedPreferencesTools.getInstance(mContext).getGroupid())) {
            source.groupId = Long.parseLong(SharedPreferencesTools.getInstance(mContext).getGroupid());
        }
        Unicorn.openServiceActivity(mContext, "爱慕客服", source);
    }

    public void openServiceFromProductDetail(Productinfo productinfo, ProductSimpleBean shareinfo) {

        ConsultSource source = new ConsultSource("product", "商品详情", null);
        if (!TextUtils.isEmpty(SharedPreferencesTools.getInstance(mContext).getGroupid())) {
            source.groupId = Long.parseLong(SharedPreferencesTools.getInstance(mContext).getGroupid());
        }
        // The card takes its title from productinfo and its description, link and image from
        // shareinfo, so both arguments must be non-null; the show and send flags are SDK options
        // passed as written.
        ProductDetail.Builder builder = new ProductDetail.Builder();
        builder.setShow(1);
        builder.setAlwaysSend(true);
        builder.setSendByUser(true);

        builder.setTitle(productinfo.productname);
        builder.setDesc(shareinfo.sharedesc);

        builder.setUrl(shareinfo.share_url);
        builder.setPicture(shareinfo.shareimg);
        // The note shows plus_price only when plus_flag is exactly "y". Any other value, null
        // included, uses price.value, which needs price to be non-null.
        if ("y".equals(productinfo.plus_flag)) {
            builder.setNote(productinfo.plus_price);
        } else {
            builder.setNote(productinfo.price.value);
        }
        source.productDetail = builder.build();
        Unicorn.openServiceActivity(mContext, "爱慕客服", source);
    }

    public void showQiyuKefu_Product() {

    }


    /**
     * 设置用户身份信息；未登录时跳转到登录页
     */
    public void setUnicornUserInfo(final LoadUserinfoListener loadUserinfoListener) {
        // The stored session alone picks the branch. The masked number from getStarMobile fills
        // both the real_name entry and the account entry.
        String usersession = SharedPreferencesTools.getInstance(mContext).getUsersession();
        String startmobile = getStarMobile(SharedPreferencesTools.getInstance(mContext).getUsername());
        if (!TextUtils.isEmpty(usersession)) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = SharedPreferencesTools.getInstance(mContext).getUserId();
            // The profile is a JSON array built by string concatenation, with stored values
            // inserted as they are. Keys that were never saved come back from getString as empty
            // strings, so those entries get empty values.
            userInfo.data = "[" +
                    "{\"key\":\"real_name\", \"value\":\"" + startmobile + "\"}," +
                    "{\"key\":\"email\", \"value\":\"\"}," +
                    "{\"index\":0, \"key\":\"card_id\", \"label\":\"卡号\", \"value\":\"" + SharedPreferencesTools.getInstance(mContext).getCardId() + "\"}," +
                    "{\"index\":1, \"key\":\"card_name\", \"label\":\"会员等级\", \"value\":\"" + SharedPreferencesTools.getInstance(mContext).getCardName() + "\"}," +
                    "{\"index\":2, \"key\":\"score\", \"label\":\"会员积分\", \"value\":\"" + SharedPreferencesTools.getInstance(mContext).getScore() + "\"}," +
                    "{\"index\":3, \"key\":\"account\", \"label\":\"账号\", \"value\":\"" + startmobile + "\", \"href\":\"" + SharedPreferencesTools.getInstance(mContext).getUserurl() + "\"}," +
                    "{\"index\":4, \"key\":\"reg_date\", \"label\":\"注册日期\", \"value\":\"\"}," +
                    "{\"index\":5, \"key\":\"last_login\", \"label\":\"上次登录时间\", \"value\":\"\"}," +
                    "{\"index\":6, \"key\":\"source\", \"label\":\"用户来源\", \"value\":\"android\"}]";
            // Each SDK callback is forwarded to the listener method of the same name, so
            // loadUserinfoListener must be non-null whenever a session exists.
            Unicorn.setUserInfo(userInfo, new RequestCallback<Void>() {
                @Override
                public void onException(Throwable exception) {
                    loadUserinfoListener.onException(exception);
                }

                @Override
                public void onFailed(int code) {
                    loadUserinfoListener.onFailed(code);
                }

                @Override
                public void onSuccess(Void param) {
                    loadUserinfoListener.onSuccess(param);
                }
            });

        } else {
            Intent intent = new Intent();
            // REORDER_TO_FRONT brings an existing login activity to the front instead of stacking
            // a new one. The caller's onActivityResult receives request code 12345, and the login
            // screen receives the "flag" extra set to "back".
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(mContext, LoginHomeActivity.class);
            intent.putExtra("flag", "back");
            mContext.startActivityForResult(intent, 12345);
        }


    }

    /**
     * 监听未读数变化
     */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener) {
        Unicorn.addUnreadCountChangeListener(listener, true);

    }

    /**
     * 获取会话列表
     */
    public static List<Session> getSessionList() {
        return POPManager.getSessionList();

    }


    /**
     * 清除缓存
     */
    public static void clearCache() {
        Unicorn.clearCache();
    }

    /**
     * 退出登录
     */
    public void logout() {
        Unicorn.logout();
    }

    /**
     * Mirrors the SDK's RequestCallback for setUnicornUserInfo; each method matches the SDK
     * callback of the same name.
     */
    public interface LoadUserinfoListener {
        void onSuccess(Void param);

        void onFailed(int code);

        void onException(Throwable exception);
    }

    /**
     * Masks an 11-character all-digit string as its first three digits, four asterisks and its
     * last four digits; for example, 13812345678 becomes 138 + **** + 5678. Any other length, or
     * any non-digit character, returns the input unchanged, and null or empty input returns "".
     */
    public static String getStarMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            // With matches(), "[0-9]*" must cover the whole string, so one non-digit character
            // rejects it.
            Pattern p = Pattern.compile("[0-9]*");
            Matcher m = p.matcher(mobile);
            if (mobile.length() == 11) {
                if (m.matches()) {
                    return mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
                } else {
                    return mobile;
                }
            } else {
                return mobile;
            }
        }
        return "";
    }
}
