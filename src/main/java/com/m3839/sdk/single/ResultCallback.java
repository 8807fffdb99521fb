package com.m3839.sdk.single;

/**
 * The game hears every result of the SDK here: 100 for a login, error codes otherwise.
 */
public interface ResultCallback {
    void onResult(int code, String message);
}
