package com.m3839.sdk.common;

import com.m3839.sdk.common.http.callback.RequestCallback;
import com.m3839.sdk.common.http.callback.ResponseCallback;
import com.m3839.sdk.common.http.response.HttpResponse;
import com.m3839.sdk.common.utils.LogUtils;
import com.m3839.sdk.common.utils.MainThreadUtils;
import com.m3839.sdk.common.utils.StreamUtils;

import java.io.IOException;

/**
 * Bridges ResponseCallback to RequestCallback: the body is read on the calling worker thread, then
 * onSuccess or onFailure is posted to the main thread.
 */
public final class GetCallbackAdapter implements ResponseCallback {
    public final RequestCallback callback;

    public GetCallbackAdapter(RequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int code, final String errorMessage) {
        LogUtils.e("HttpDefaultManager", "code = " + code + ", errorMessage = " + errorMessage);

        // Copied into a final local so the posted Runnable can capture it.
        final int finalCode = code;
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(finalCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void onResponse(HttpResponse response) throws IOException {
        // Read before posting so stream I/O stays off the main thread; an IOException here
        // propagates to the caller.
        final String body = StreamUtils.readString(response.getInputStream());
        LogUtils.d("HttpDefaultManager", "response = " + body);

        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Exceptions thrown by the consumer's onSuccess are logged and dropped so they
                    // never reach the main-thread looper.
                    try {
                        callback.onSuccess(body);
                    } catch (Exception e) {
                        LogUtils.e("HttpDefaultManager", "e = " + e.getMessage());
                    }
                }
            }
        });
    }
}
