/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework, not served). Sign-in and share cannot
 * reach WeChat or QQ here, so every action answers onError (not authorised) on the main thread;
 * the platform's PlatformDb stays empty.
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
        notAuthorised(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        notAuthorised(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        notAuthorised(ACTION_SHARE);
    }

    private void notAuthorised(final int action) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(Platform.this, action, new Throwable(getName() + ": not authorised"));
            }
        });
    }
}
