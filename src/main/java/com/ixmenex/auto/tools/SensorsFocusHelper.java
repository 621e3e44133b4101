/*
 * Static helpers for Sensors Data push messages. trackAppOpenNotification tracks the $AppPushClick
 * event from a notification's title, content and sf_data JSON. The two handle methods parse
 * sf_data and dispatch on sf_landing_type to a SensorsFocusHandler supplied by the caller:
 * OPEN_APP calls handleOpenApp, LINK calls handleLink when sf_link_url is non-empty, CUSTOMIZED
 * calls handleCustomized when a "customized" object is present, and any other type does nothing.
 * Each method catches every exception and only prints it.
 */
package com.ixmenex.auto.tools;

import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Map;

import org.json.JSONObject;

//数据对接
public class SensorsFocusHelper {

    /**
     * 推送点击事件上报(event名：$AppPushClick)
     *
     * @param sfData：推送扩展信息中所带的sf_data字段
     * @param title：推送通知的标题
     * @param content：推送通知的内容
     */
    public static void trackAppOpenNotification(String sfData, String title, String content) {
        // Null or empty sfData still tracks the event, with only title and content set. Malformed
        // sfData throws before track is called, so nothing is recorded.
        try {
            JSONObject jsonSfData = null;
            if (!TextUtils.isEmpty(sfData)) {
                jsonSfData = new JSONObject(sfData);
            }
            JSONObject properties = new JSONObject();
            properties.put("$sf_msg_title", title);
            properties.put("$sf_msg_content", content);
            if (jsonSfData != null) {
                // optString returns "" for a missing key, so each of these properties is always
                // present, though it may be empty.
                properties.put("$sf_msg_id", jsonSfData.optString("sf_msg_id"));
                properties.put("$sf_plan_id", jsonSfData.optString("sf_plan_id"));
                // The audience id is left out when it reads as the text "null", which is what
                // Android's optString returns for a JSON null value.
                if (!"null".equals(jsonSfData.optString("sf_audience_id"))) {
                    properties.put("$sf_audience_id", jsonSfData.optString("sf_audience_id"));
                }
                properties.put("$sf_link_url", jsonSfData.optString("sf_link_url"));
                properties.put("$sf_plan_strategy_id", jsonSfData.optString("sf_plan_strategy_id"));
                properties.put("$sf_plan_type", jsonSfData.optString("sf_plan_type"));
                properties.put("$sf_strategy_unit_id", jsonSfData.optString("sf_strategy_unit_id"));
                properties.put("$sf_enter_plan_time", jsonSfData.optString("sf_enter_plan_time"));
                properties.put("$sf_channel_id", jsonSfData.optString("sf_channel_id"));
                properties.put("$sf_channel_category", jsonSfData.optString("sf_channel_category"));
                properties.put("$sf_channel_service_name", jsonSfData.optString("sf_channel_service_name"));
            }

            SensorsDataAPI.sharedInstance().track("$AppPushClick", properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SensorsFocus 推送解析处理
     *
     * @param sfData  Object
     * @param handler
     */
    public static void handleSensorsFocusPushMessage(Object sfData, SensorsFocusHandler handler) {
        // Accepts the whole push extras, either as a JSON string or as a Map, and reads their
        // sf_data field, which holds another JSON string. A null argument, a null handler or any
        // other type leaves sf_data null, so nothing is dispatched. For example, extras
        // {"sf_data":"{\"sf_landing_type\":\"OPEN_APP\"}"} end in handleOpenApp().
        try {
            String sf_data = null;
            if (sfData != null && handler != null) {
                if (sfData instanceof String) {
                    sf_data = new JSONObject((String) sfData).optString("sf_data");
                } else if (sfData instanceof Map) {
                    sf_data = new JSONObject((Map) sfData).optString("sf_data");
                }
            }
            if (!TextUtils.isEmpty(sf_data)) {
                JSONObject jsonSfData = new JSONObject(sf_data);
                // Landing types are compared exactly and case-sensitively, in the order OPEN_APP,
                // LINK, CUSTOMIZED.
                if ("OPEN_APP".equals(jsonSfData.optString("sf_landing_type"))) {
                    handler.handleOpenApp();
                } else if ("LINK".equals(jsonSfData.optString("sf_landing_type"))) {
                    String sf_url = jsonSfData.optString("sf_link_url");
                    // A LINK without a URL is dropped instead of being passed on as an empty
                    // string.
                    if (!TextUtils.isEmpty(sf_url)) {
                        handler.handleLink(sf_url);
                    }
                } else if ("CUSTOMIZED".equals(jsonSfData.optString("sf_landing_type"))) {
                    JSONObject sfCustomParams = jsonSfData.optJSONObject("customized");
                    if (sfCustomParams != null) {
                        handler.handleCustomized(sfCustomParams);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches the same way as handleSensorsFocusPushMessage, but here sfData is already the
     * inner sf_data JSON rather than the extras that wrap it.
     */
    public static void handleSensorsFocusConfig(String sfData, SensorsFocusHandler handler) {
        try {
            if (!TextUtils.isEmpty(sfData) && handler != null) {
                JSONObject jsonSfData = new JSONObject(sfData);
                if ("OPEN_APP".equals(jsonSfData.optString("sf_landing_type"))) {
                    handler.handleOpenApp();
                } else if ("LINK".equals(jsonSfData.optString("sf_landing_type"))) {
                    String sf_url = jsonSfData.optString("sf_link_url");
                    if (!TextUtils.isEmpty(sf_url)) {
                        handler.handleLink(sf_url);
                    }
                } else if ("CUSTOMIZED".equals(jsonSfData.optString("sf_landing_type"))) {
                    JSONObject sfCustomParams = jsonSfData.optJSONObject("customized");
                    if (sfCustomParams != null) {
                        handler.handleCustomized(sfCustomParams);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SensorsFocus 推送点击处理接口
     */
    public interface SensorsFocusHandler {
        /**
         * 跳转到 APP 打开
         */
        void handleOpenApp();

        /**
         * 跳转到指定页面
         *
         * @param url 链接地址
         */
        void handleLink(String url);

        /**
         * 客户自定义行为处理
         *
         * @param params：customized 字段中的 json 数据
         */
        void handleCustomized(JSONObject params);
    }
}
