package com.m3839.sdk.common.http.client;

import com.m3839.sdk.common.ServerConfig;
import com.m3839.sdk.common.g.a.ResponseCallback;

import java.util.Map;

/**
 * Posts forms to paths under one base URL, through the SDK's HTTP client.
 */
public class HttpClient {
    private final String baseUrl;

    public HttpClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void post(String path, Map<String, Object> params, Map<String, String> headers, ResponseCallback callback) {
        ServerConfig.getInstance().getHttpClient().postForm(baseUrl + path, params, headers, callback);
    }
}
