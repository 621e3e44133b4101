/*
 * Stand-in for the QiYu customer-service SDK's ConsultSource (com.qiyukf.unicorn.api, not served):
 * where a chat was opened from, with the product it is about.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String sourceUri;
    public final String sourceTitle;
    public final String custom;
    public long groupId;
    public ProductDetail productDetail;

    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceUri = sourceUri;
        this.sourceTitle = sourceTitle;
        this.custom = custom;
    }
}
