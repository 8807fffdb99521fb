package com.m3839.sdk.common;

import com.m3839.sdk.common.g.a.ResponseCallback;
import com.m3839.sdk.common.l.Logger;

/**
 * Main-thread task that hands a response body to the callback; what the consumer throws is logged.
 */
public final class CallbackStringTask implements Runnable {
    public final ResponseCallback callback;
    public final String body;

    public CallbackStringTask(ResponseCallback callback, String body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public void run() {
        if (callback == null) {
            return;
        }
        try {
            callback.onSuccess(body);
        } catch (Exception e) {
            Logger.error("HttpDefaultManager", "e = " + e.getMessage());
        }
    }
}
