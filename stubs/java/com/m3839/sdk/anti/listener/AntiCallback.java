/*
 * Stand-in for the anti-addiction module's callback (see AntiSdk).
 */
package com.m3839.sdk.anti.listener;

public interface AntiCallback {
    void onExitGame();

    void onExitGameRetry();

    void onSwitchAccount();
}
