/*
 * Stand-in for the anti-cheat module, which is another module of the vendor and is not part of
 * this SDK. It keeps the activity and listener that it is started with; only a run's own call
 * fires the listener.
 */
package com.m3839.sdk.check;

import android.app.Activity;

import com.m3839.sdk.check.listener.CheckListener;

public class CheckManager {
    private static final CheckManager instance = new CheckManager();

    public Activity activity;
    public CheckListener listener;

    public static CheckManager getInstance() {
        return instance;
    }

    public void start(Activity activity, CheckListener listener) {
        this.activity = activity;
        this.listener = listener;
    }
}
