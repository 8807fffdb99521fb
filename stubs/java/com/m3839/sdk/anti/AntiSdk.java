/*
 * Stand-in for the anti-addiction module, which is another module of the vendor and is not part of
 * this SDK. It keeps the activity and callback that it is started with; only a run's own call
 * fires the callback.
 */
package com.m3839.sdk.anti;

import android.app.Activity;

import com.m3839.sdk.anti.listener.AntiCallback;

public class AntiSdk {
    private static final AntiSdk instance = new AntiSdk();

    public Activity activity;
    public AntiCallback callback;

    public static AntiSdk getInstance() {
        return instance;
    }

    public void start(Activity activity, AntiCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Ends the running session: the kept activity and callback are dropped.
     */
    public void reset() {
        activity = null;
        callback = null;
    }
}
