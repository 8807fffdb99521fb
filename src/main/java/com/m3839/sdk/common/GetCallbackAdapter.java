/*
 * Bridges the transport-level ResponseCallback to the g.a.ResponseCallback that getForm receives.
 * It logs each outcome and hands it to the wrapped callback on the main thread through
 * MainThread.post. When the wrapped callback is null, both methods only log.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.callback.ResponseCallback;
import com.m3839.sdk.common.http.response.HttpResponse;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.l.MainThread;
import com.m3839.sdk.common.l.StreamUtils;

import java.io.IOException;

public final class GetCallbackAdapter implements ResponseCallback {
    public final com.m3839.sdk.common.g.a.ResponseCallback callback;

    public GetCallbackAdapter(com.m3839.sdk.common.g.a.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, final String errorMessage) {
        Logger.error("HttpDefaultManager", "code = " + code + ", errorMessage = " + errorMessage);

        // Copied into a final local so the anonymous Runnable can capture it.
        final int finalCode = code;
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(finalCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void onResponse(HttpResponse response) throws IOException {
        // The whole body is read on the calling thread before anything is posted. A read failure
        // throws IOException to the caller, and onSuccess is then not called.
        final String body = StreamUtils.readString(response.getInputStream());
        Logger.info("HttpDefaultManager", "response = " + body);

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // An Exception from onSuccess is logged and dropped rather than thrown out of
                    // the posted Runnable.
                    try {
                        callback.onSuccess(body);
                    } catch (Exception e) {
                        Logger.error("HttpDefaultManager", "e = " + e.getMessage());
                    }
                }
            }
        });
    }
}
