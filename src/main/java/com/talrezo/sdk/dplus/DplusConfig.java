/*
 * Defines the property key names and send-policy numbers used with Dplus, and holds the context
 * that Dplus reads. setToken stores the context and stops early when the token equals g.f.
 * Otherwise it records a first-launch time once, fills deviceProperties with app version, brand,
 * model, device type, lib, OS release, screen size and that time, and passes the map to g.a.
 * setDeviceProperty merges caller entries into the same static map and passes it again; the other
 * setters forward their int unchanged to g.
 */
package com.talrezo.sdk.dplus;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import java.util.HashMap;

/** 配置项设置 */

public class DplusConfig {

    /** distinct ID */
    public final static String DISTINCT_ID = "distinct_id";
    /** 设备类型，手机 、平板 */
    public final static String DEVICE_TYPE = "device_type";
    /** 客户端版本 */
    public final static String VPPVERSION = "app_version";
    /** 设备屏幕尺寸-高 */
    public final static String SCREENHEIGHT = "screen_height";
    /** 设备屏幕尺寸-宽 */
    public final static String SCREENWIDTH = "screen_width";
    /** 设备品牌 */
    public final static String DEVICE_BRAND = "device_brand";
    /** 设备型号 */
    public final static String DEVICE_VERSION = "device_version";
    /**
     * Key for Build.VERSION.RELEASE, filled in by setToken.
     */
    public final static String OS_CODE = "os_version";
    /** SDK类型 */
    public final static String LIB = "ali_lib";
    /** 安装时间 */
    public final static String INITIAL_VIEW_TIME = "initial_view_time";
    /** 用户IP */
    public final static String IP = "ip";
    /** 是否wifi联网 */
    public final static String WIFI = "wifi";

    /** 仅支持WIFI的情况下发送 */
    public final static int SEND_MODEL_WIFI = 202;

    /** 不限网络发送 */
    public final static int SEND_MODEL_ALLNET = 201;
    
    /** 启动发送策略 （启动时发送） */
    public final static int START_SEND_MODEL = 101;
    /** 启动发送策略 （按间隔时间发送） */
    public final static int INTERVAL_SEND_MODEL = 102;
    
    

    /**
     * Package-private so Dplus can read it; it is replaced at the start of every setToken call,
     * even when the token repeats.
     */
    static Context context;
    /**
     * Static and shared across calls: entries added by setDeviceProperty survive a later setToken,
     * which overwrites only its own keys.
     */
    private static HashMap deviceProperties = new HashMap();

    /**
     * 设置token，这个值有Dplus系统分配，区分app
     * 
     * @param context
     * @param token 用于区分app
     */
    public static void setToken(Context context, String token) {
        DplusConfig.context = context;
        // A repeated token only updates the context; a null g.f always lets setup run.
        if (g.f != null && g.f.equals(token)) {
            return;
        }
        g.a(token);
        g.a(context);
        
        //记录安装时间
        String initialViewTime = i.a(DplusConfig.context, "init_time", null);
        // Written only when the read returns null, so init_time keeps the time of the first
        // setToken call.
        if(initialViewTime == null){
            i.b(DplusConfig.context, "init_time", "" + System.currentTimeMillis());
        }
        deviceProperties.put(DplusConfig.VPPVERSION, b.b(DplusConfig.context));
        deviceProperties.put(DplusConfig.DEVICE_BRAND, Build.BRAND);
        deviceProperties.put(DplusConfig.DEVICE_VERSION, Build.MODEL);

        String deviceType = null;
        if (DplusConfig.context == null) {
            g.c("getDeviceType  ERROR: CONTEXT is NULL");
        } else {
            // PHONE_TYPE_NONE is reported as "Tablet" and every other phone type as "Phone".
            deviceType = ((TelephonyManager) DplusConfig.context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? "Tablet" : "Phone";
        }
        deviceProperties.put(DEVICE_TYPE, deviceType);
        deviceProperties.put(LIB, "android");
        deviceProperties.put(OS_CODE, Build.VERSION.RELEASE);

        // Screen height and width stay 0 when there is no context; otherwise they are pixel sizes
        // of the default display.
        int screenHeight = 0;
        if (DplusConfig.context == null) {
            g.c("getScreenHeight  ERROR: CONTEXT is NULL");
        } else {
            screenHeight = ((WindowManager) DplusConfig.context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getHeight();
        }
        deviceProperties.put(SCREENHEIGHT, screenHeight);

        int screenWidth = 0;
        if (DplusConfig.context == null) {
            g.c("getScreenWidth  ERROR: CONTEXT is NULL");
        } else {
            screenWidth = ((WindowManager) DplusConfig.context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth();
        }
        deviceProperties.put(SCREENWIDTH, screenWidth);

        // If init_time is missing or not a number, the exception is swallowed and
        // INITIAL_VIEW_TIME keeps any earlier value or stays absent.
        try {
            deviceProperties.put(DplusConfig.INITIAL_VIEW_TIME,
                    Long.parseLong(i.a(DplusConfig.context, "init_time", null)));
        } catch (Exception e) {
        }
        // The map is handed over only after every key has been set.
        g.a(deviceProperties);
    }

    /**
     * 设置设备属性
     * 
     * @param clientDeviceProperty
     */
    public static void setDeviceProperty(HashMap clientDeviceProperty) {
        // A null argument adds nothing, but the existing map is still passed to g.a.
        if (clientDeviceProperty != null) {
            deviceProperties.putAll(clientDeviceProperty);
        }
        g.a(deviceProperties);
    }

    /**
     * 设置发送策略
     * 
     * @param sendModel
     */
    public static void setSendModel(int sendModel) {
        // No range check is done here; the value goes unchanged to g.a.
        g.a(sendModel);
    }
    
    /**
     * 设置发送网络策略
     * 
     * @param SendNetModel
     */
    public static void setSendNetModel(int SendNetModel) {
        // No check here; the value goes unchanged to g.b.
        g.b(SendNetModel);
    }

    /**
     * 设置发送间隔时间
     * 
     * @param sendInterval
     */
    public static void setSendInterval(int sendInterval) {
        // Forwarded unchanged to g.c, with no check on zero or negative values.
        g.c(sendInterval);
    }

    /**
     * 设置发送间隔数量
     * 
     * @param eventCount
     */
    public static void setCacheEventCount(int eventCount) {
        // Forwarded unchanged to g.d, with no check on zero or negative values.
        g.d(eventCount);
    }

}
