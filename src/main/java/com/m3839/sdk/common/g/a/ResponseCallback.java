/*
 * Receives a request's raw response text on success, or an error code and message.
 */
package com.m3839.sdk.common.g.a;

import org.json.JSONException;

public interface ResponseCallback {
    void onSuccess(String json) throws JSONException;

    void onError(int code, String message);
}
