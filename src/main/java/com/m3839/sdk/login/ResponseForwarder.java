/*
 * Adapts a plain ResponseCallback to a MapCallback by adding the request's URL and parameters to
 * each call, so the receiver knows which request answered. With a null listener, both results are
 * dropped.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.g.a.MapCallback;
import com.m3839.sdk.common.g.a.ResponseCallback;

import java.util.Map;

public class ResponseForwarder implements ResponseCallback {
    public final MapCallback listener;
    public final String url;
    public final Map params;

    public ResponseForwarder(MapCallback listener, String url, Map params) {
        this.listener = listener;
        this.url = url;
        this.params = params;
    }

    @Override
    public void onSuccess(String response) {
        if (listener != null) {
            listener.onResponse(url, params, response);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onFailure(url, params, code, message);
        }
    }
}
