package com.m3839.sdk.common.g;

import com.m3839.sdk.common.g.a.ResponseCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * Transport contract. The tag is the concrete subclass's simple name, for logging.
 */
public abstract class BaseHttpRequest {
    public final String tag = this.getClass().getSimpleName();

    public abstract void postForm(String url, Map<String, Object> params, Map<String, String> headers, ResponseCallback responseCallback);

    public abstract void postJson(String url, JSONObject jsonParams, ResponseCallback responseCallback);

    public abstract void getForm(String url, Map<String, Object> params, Map<String, String> headers, ResponseCallback responseCallback);
}
