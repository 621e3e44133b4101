/*
 * Receives a fetched user profile on success or a numeric error code.
 */
package com.welreza.info;

public interface SmfUserInfoFetchlistener {
    public void onSmfUserInfoFetched(SmfUserInfo smfUserInfo);
    public void onError(int errorCode);
}
