package com.m3839.sdk.common.http.callback;

import com.m3839.sdk.common.http.response.HttpResponse;

import java.io.IOException;

/**
 * The raw transport result under the callback adapters: a readable response, or an error code.
 */
public interface ResponseCallback {
    void onError(int code, String errorMessage);

    void onResponse(HttpResponse response) throws IOException;
}
