/*
 * Base for HTTP clients: subclasses implement form POST, JSON POST and form GET. Shared helpers
 * judge status codes, close connections and route a connection's result to a success or error
 * callback. connectTimeout and readTimeout default to 15000 ms each and are public, so a caller
 * can change them.
 */
package com.m3839.sdk.common.g;

import com.m3839.sdk.common.g.a.ResponseCallback;
import com.m3839.sdk.common.http.response.HttpResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseHttpRequest {
    public final String tag = this.getClass().getSimpleName();

    public int connectTimeout = 15000;

    public int readTimeout = 15000;

    public abstract void postForm(String url, Map<String, Object> params, Map<String, String> headers, ResponseCallback responseCallback);

    public abstract void postJson(String url, JSONObject jsonParams, ResponseCallback responseCallback);

    public abstract void getForm(String url, Map<String, Object> params, Map<String, String> headers, ResponseCallback responseCallback);

    public boolean isSuccessful(int responseCode) {
        // Accepts only the 2xx range: 204 passes, while 199 and 304 do not.
        return responseCode >= 200 && responseCode < 300;
    }

    public void disconnect(HttpURLConnection conn) {
        // A null connection is ignored, so cleanup code can call this even when no connection was
        // opened.
        if (conn != null) {
            conn.disconnect();
        }
    }

    /**
     * Reading the status sends the request. A success status hands the response on to be read; any
     * other is reported with the status line's message.
     */
    public void dispatchResponse(HttpURLConnection conn, com.m3839.sdk.common.http.callback.ResponseCallback callback)
            throws IOException {
        int responseCode = conn.getResponseCode();
        if (isSuccessful(responseCode)) {
            callback.onResponse(new HttpResponse(conn));
        } else {
            callback.onError(responseCode, conn.getResponseMessage());
        }
    }
}
