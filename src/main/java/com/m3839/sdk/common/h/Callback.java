/*
 * Generic result callback that delivers a typed value, or an error code and message.
 */
package com.m3839.sdk.common.h;

public interface Callback<T> {
    void onSuccess(T t);

    void onError(int code, String msg);
}
