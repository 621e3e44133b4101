/*
 * Callback that receives the raw Weibo user-info response string.
 */
package com.ixmenex.auto.interfaces;

public interface SinaUserSendListener {
    public void senduser(String json);
}
