/*
 * Callback that reports a guard error as a numeric code plus a message.
 */
package com.m3839.sdk.anti.guard;

public interface GuardErrorListener {
    void onError(int code, String message);
}
