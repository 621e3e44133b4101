/*
 * Stand-in for SensorsFocus's SFConfigOptions (com.sensorsdata.sf.core, not served): the campaign
 * server address and the listeners.
 */
package com.sensorsdata.sf.core;

import com.sensorsdata.sf.ui.listener.PopupListener;
import com.sensorsdata.sf.ui.listener.SensorsFocusCampaignListener;

public class SFConfigOptions {
    final String apiBaseUrl;
    SensorsFocusCampaignListener campaignListener;
    PopupListener popupListener;

    public SFConfigOptions(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public SFConfigOptions setCampaignListener(SensorsFocusCampaignListener listener) {
        this.campaignListener = listener;
        return this;
    }

    public SFConfigOptions setPopupListener(PopupListener listener) {
        this.popupListener = listener;
        return this;
    }
}
