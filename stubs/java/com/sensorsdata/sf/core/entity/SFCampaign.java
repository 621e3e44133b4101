/*
 * Stand-in for SensorsFocus's SFCampaign (com.sensorsdata.sf.core.entity, not served): one
 * marketing campaign.
 */
package com.sensorsdata.sf.core.entity;

public class SFCampaign {

    public enum Type {
        PRESET, CUSTOMIZED
    }

    private final Type type;
    private final String content;

    public SFCampaign(Type type, String content) {
        this.type = type;
        this.content = content;
    }

    public Type getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
