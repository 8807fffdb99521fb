/*
 * Same bridge as GetCallbackAdapter, used by postForm. It logs each response or error and passes
 * it to the wrapped callback on the main thread, or only logs when that callback is null.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.http.callback.ResponseCallback;
import com.m3839.sdk.common.http.response.HttpResponse;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.l.MainThread;
import com.m3839.sdk.common.l.StreamUtils;

import java.io.IOException;

public final class PostCallbackAdapter implements ResponseCallback {
    public final com.m3839.sdk.common.g.a.ResponseCallback callback;

    public PostCallbackAdapter(com.m3839.sdk.common.g.a.ResponseCallback callback) {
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
        // Reading happens before posting; an IOException here propagates to the caller instead of
        // reaching onError.
        final String body = StreamUtils.readString(response.getInputStream());
        Logger.info("HttpDefaultManager", "response = " + body);

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    try {
                        // An Exception thrown by the caller's onSuccess is logged here instead of
                        // escaping the posted Runnable.
                        callback.onSuccess(body);
                    } catch (Exception e) {
                        Logger.error("HttpDefaultManager", "e = " + e.getMessage());
                    }
                }
            }
        });
    }
}
