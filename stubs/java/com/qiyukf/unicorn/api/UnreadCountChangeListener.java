/*
 * Stand-in for the QiYu customer-service SDK's UnreadCountChangeListener (com.qiyukf.unicorn.api,
 * not served).
 */
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
