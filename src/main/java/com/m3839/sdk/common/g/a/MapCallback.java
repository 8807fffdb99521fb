/*
 * Result callback that returns the request's URL and parameters along with the response or the
 * error.
 */
package com.m3839.sdk.common.g.a;

import java.util.Map;

public interface MapCallback {
    void onResponse(String url, Map<String, Object> params, String responseData);

    void onFailure(String url, Map<String, Object> params, int errorCode, String errorMsg);
}
