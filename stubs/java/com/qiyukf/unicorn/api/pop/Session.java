/*
 * Stand-in for the QiYu customer-service SDK's Session (com.qiyukf.unicorn.api.pop, not served):
 * one chat that was opened, with where it was opened from.
 */
package com.qiyukf.unicorn.api.pop;

import com.qiyukf.unicorn.api.ConsultSource;

public class Session {
    private final String title;
    private final ConsultSource source;

    public Session(String title, ConsultSource source) {
        this.title = title;
        this.source = source;
    }
}
