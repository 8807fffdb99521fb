package com.m3839.sdk.common;

import com.m3839.sdk.common.http.callback.RequestCallback;
import com.m3839.sdk.common.http.callback.ResponseCallback;
import com.m3839.sdk.common.http.response.HttpResponse;
import com.m3839.sdk.common.utils.LogUtils;
import com.m3839.sdk.common.utils.MainThreadUtils;
import com.m3839.sdk.common.utils.StreamUtils;

import java.io.IOException;

/**
 * Same bridge as GetCallbackAdapter, used for form POSTs: the body is read on the worker thread
 * and results are posted to the main thread.
 */
public final class PostCallbackAdapter implements ResponseCallback {
    public final RequestCallback callback;

    public PostCallbackAdapter(RequestCallback callback) {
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
        // Reading happens before posting; an IOException here propagates to the caller instead of
        // reaching onFailure.
        final String body = StreamUtils.readString(response.getInputStream());
        LogUtils.d("HttpDefaultManager", "response = " + body);

        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // The consumer's exceptions are logged and dropped so the main thread keeps
                    // running.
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
