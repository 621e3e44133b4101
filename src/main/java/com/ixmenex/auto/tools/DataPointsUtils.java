/*
 * Static helpers that wrap an analytics SDK and its campaign and popup module. initSensorsData
 * starts tracking, keeps the context and registers a platform super property that is sent with
 * later events. initSensorsFocous starts the campaign module and enables popups. The send methods
 * then track events or bind a login ID through the SDK's shared instance, so they rely on
 * initSensorsData having run first. sendCommonClick turns a jump-type key into a display label
 * through getTypeName before it tracks a fixed event name. The stored context is the only shared
 * state, and sendLoginData reads it to attach the push registration ID.
 */
package com.ixmenex.auto.tools;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.sf.core.SFConfigOptions;
import com.sensorsdata.sf.core.SensorsFocusAPI;
import com.sensorsdata.sf.core.entity.SFCampaign;
import com.sensorsdata.sf.ui.listener.PopupListener;
import com.sensorsdata.sf.ui.listener.SensorsFocusCampaignListener;
import com.sensorsdata.sf.ui.view.SensorsFocusActionModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联数据神策
 */
public class DataPointsUtils {
    /**
     * Set only by initSensorsData and null until then; while it is null, sendLoginData skips the
     * push ID binding.
     */
    private static Context app ;
    /**
     * 神策
     */
    public static void initSensorsData(Context application){
        // The field is static, so the reference passed in is kept for the life of the process.
        app = application;
        SAConfigOptions saConfigOptions = new SAConfigOptions("https://analytics.example/sa?project=production");
        // 开启全部自动采集事件类型（启动、退出、点击、浏览页面）
        saConfigOptions.setAutoTrackEventType(15)
                .enableLog(true);
        // 初始化 SDK
        SensorsDataAPI.startWithConfigOptions(application, saConfigOptions);
        // The SDK attaches super properties to every later event, so each tracked event carries
        // the plat_form field.
        try {
            JSONObject properties = new JSONObject();
            properties.put("plat_form", "手机app");
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            // A JSON error here only drops the super property; the SDK stays started.
            e.printStackTrace();
        }
    }

    /**
     * 神策增长
     * application 交给神策里面处理
     */
    public static void initSensorsFocous(Application application){
        // The campaign and popup listeners are set on the config options object, so they are in
        // place when the module starts.
        SensorsFocusAPI.startWithConfigOptions(application, new SFConfigOptions("https://focus.example/api/v2")
                .setCampaignListener(new SensorsFocusCampaignListener() {
                    @Override
                    public void onCampaignStart(SFCampaign sfCampaign) {

                    }

                    @Override
                    public boolean campaignShouldStart(SFCampaign sfCampaign) {
                        // Every campaign is allowed to start: the customized branch, the preset
                        // branch and any other type all reach return true. For customized
                        // campaigns the content is parsed as JSON, and a parse error is only
                        // printed.
                        if (SFCampaign.Type.CUSTOMIZED == sfCampaign.getType()) {
                            try {
                                JSONObject json = new JSONObject(sfCampaign.getContent());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (SFCampaign.Type.PRESET == sfCampaign.getType()) {
                            // 预设运营活动
                        }
                        return true;
                    }

                    @Override
                    public void onCampaignEnd(SFCampaign sfCampaign) {

                    }

                    @Override
                    public void onCampaignFailed(SFCampaign sfCampaign, int i, String s) {

                    }
                })
                .setPopupListener(new PopupListener() {
                    @Override
                    public void onPopupLoadSuccess(String s) {

                    }

                    @Override
                    public void onPopupLoadFailed(String s, int i, String s1) {

                    }

                    @Override
                    public void onPopupClick(String s, SensorsFocusActionModel sensorsFocusActionModel) {
                        // Open-link and copy actions log the action's value under the PopupClick
                        // tag; other action kinds log nothing.
                        switch (sensorsFocusActionModel) {
                            case OPEN_LINK:
                                Log.d("PopupClick" , "url = " + sensorsFocusActionModel.getValue());
                                break;
                            case COPY:
                                Log.d("PopupClick" , "copyText = " + sensorsFocusActionModel.getValue());
                                break;
                            case CUSTOMIZE:
                                sensorsFocusActionModel.getExtra();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onPopupClose(String s) {

                    }
                })
        );
        // Popups are enabled after start, through the shared instance that the call above created.
        SensorsFocusAPI.sharedInstance().enablePopup();
    }

    /**
     * Convenience overload that tracks the event with an empty property object.
     */
    public static void sendClickData(String verb) {
        sendClickData(verb, new JSONObject());
    }
    /**
     * 神策发送点击数据
     *
     * @param verb 事件名
     */
    public static void sendClickData(String verb, JSONObject param) {
        // The event name and properties go straight to the SDK, so the caller's JSONObject is
        // exactly what gets sent.
        SensorsDataAPI.sharedInstance().track(verb, param);
    }

    /**
     * 神策绑定用户id
     *
     * @param unionId 用户id
     */
    public static void sendLoginData(String unionId) {
        // Login binds later events to this ID. The push registration ID is then stored as the
        // app_push_id profile property, but only once initSensorsData has set the context.
        SensorsDataAPI.sharedInstance().login(unionId);
        if(app != null){
            SensorsDataAPI.sharedInstance().profilePushId("app_push_id", JPushInterface.getRegistrationID(app));
        }
    }
    /**
     * 通用点击
     *
     * @param tieType       字段说明：埋点位置
     * @param setParameters 字段说明：spuId\brandId\series\categoryId\couponId
     * @param jumpUrl       字段说明：M端跳转参数
     */
    public static void sendCommonClick(String tieType, String setParameters, String jumpUrl) {
        try {
            JSONObject properties = new JSONObject();
            // Example: a tieType of goodsDetail is sent as its goods-detail label, while an
            // unknown key such as foo is sent unchanged.
            properties.put("tie_type", getTypeName(tieType));
            properties.put("set_parameters", setParameters);
            properties.put("jump_url", jumpUrl);
            SensorsDataAPI.sharedInstance().track("FPCommonClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * Matches keys by exact, case-sensitive comparison and returns the key itself when nothing
     * matches. No entry matches null, so a null key comes back as null.
     */
    public static String getTypeName(String key) {
        if (TextUtils.equals(key, "urlLink")) {
            return "wap链接";
        } else if (TextUtils.equals(key, "goodsDetail")) {
            return "商品详情";
        } else if (TextUtils.equals(key, "categoryId")) {
            return "品类列表";
        } else if (TextUtils.equals(key, "searchParams")) {
            return "搜索列表";
        } else if (TextUtils.equals(key, "receiveCoupon")) {
            return "优惠券列表";
        } else if (TextUtils.equals(key, "brandId")) {
            return "品牌列表";
        } else if (TextUtils.equals(key, "suitDetail")) {
            return "套装商品详情";
        } else if (TextUtils.equals(key, "preSaleDetail")) {
            return "预售商品详情";
        } else if (TextUtils.equals(key, "secKillList")) {
            return "秒杀列表";
        } else if (TextUtils.equals(key, "tuanList")) {
            return "团购列表";
        } else if (TextUtils.equals(key, "giftBag")) {
            return "礼包详情";
        } else if (TextUtils.equals(key, "toYXK")) {
            return "优享卡";
        } else if (TextUtils.equals(key, "toNearbyStores")) {
            return "附近门店列表";
        } else if (TextUtils.equals(key, "customized")) {
            return "定制商品详情";
        } else if (TextUtils.equals(key, "crowdFunding")) {
            return "众筹商品详情";
        } else if (TextUtils.equals(key, "toGiftCardList")) {
            return "礼卡列表";
        } else if (TextUtils.equals(key, "packYear")) {
            return "包年商品详情";
        }
        return key;
    }

    /**
     * Only 10 and 11 have labels; any other type yields an empty string, never null.
     */
    public static String getPageName(int type) {
        if (type == 10) {
            return "我的爱慕";
        } else if (type == 11) {
            return "商品详情页";
        }
        return "";
    }
}
