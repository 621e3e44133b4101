/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework, not served). WeChat and QQ cannot be
 * reached here: sign-in (authorize, showUser) answers onComplete on the main thread with the
 * platform account of the settings stub.<wechat|qq>.userid, .name, .gender (m or f) and .icon
 * in its PlatformDb (defaults: <wechat|qq>-0001, the platform's name + 用户, m, no icon);
 * sharing answers onError (not authorised).
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WXMINIPROGRAM = 11;

    /** What a share sends; OnekeyShare and ShareContentCustomizeCallback fill it. */
    public static class ShareParams extends HashMap<String, Object> {
        public void setTitle(String title) {
            put("title", title);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            put("shareType", shareType);
        }

        public void setWxUserName(String wxUserName) {
            put("wxUserName", wxUserName);
        }

        public void setWxPath(String wxPath) {
            put("wxPath", wxPath);
        }
    }

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        signIn(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        signIn(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        answer(ACTION_SHARE, false);
    }

    private void signIn(int action) {
        String key = "stub." + getName().toLowerCase() + ".";
        db.put("userID", System.getProperty(key + "userid", getName().toLowerCase() + "-0001"));
        db.put("nickname", System.getProperty(key + "name", getName() + "用户"));
        db.put("gender", System.getProperty(key + "gender", "m"));
        db.put("icon", System.getProperty(key + "icon", ""));
        answer(action, true);
    }

    /** Answers the listener on the main thread: onComplete, or onError (not authorised). */
    private void answer(final int action, final boolean complete) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (complete) {
                    l.onComplete(Platform.this, action, new HashMap<String, Object>());
                } else {
                    l.onError(Platform.this, action, new Throwable(getName() + ": not authorised"));
                }
            }
        });
    }
}
