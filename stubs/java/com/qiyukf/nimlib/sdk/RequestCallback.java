/*
 * Stand-in for the QiYu (NIM) SDK's RequestCallback (com.qiyukf.nimlib.sdk, not served).
 */
package com.qiyukf.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
