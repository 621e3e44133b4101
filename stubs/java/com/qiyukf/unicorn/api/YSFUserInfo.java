/*
 * Stand-in for the QiYu customer-service SDK's YSFUserInfo (com.qiyukf.unicorn.api, not served): the
 * signed-in user the service staff see.
 */
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    public String data;
}
