/*
 * Posted to the main thread to report an HTTP status outside the success range. The status message
 * is read from the connection only when the task runs.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.g.a.ResponseCallback;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Main-thread task that reports an HTTP status outside the success range, with the status line's
 * message.
 */
public final class ResponseCallbackTask implements Runnable {
    public final ResponseCallback callback;
    public final int responseCode;
    public final HttpURLConnection conn;

    public ResponseCallbackTask(ResponseCallback callback, int responseCode, HttpURLConnection conn) {
        this.callback = callback;
        this.responseCode = responseCode;
        this.conn = conn;
    }

    @Override
    public void run() {
        // With no callback, the connection is not read.
        if (callback == null) {
            return;
        }
        String message;
        try {
            message = conn.getResponseMessage();
        } catch (IOException e) {
            message = e.getMessage();
        }
        callback.onError(responseCode, message);
    }
}
