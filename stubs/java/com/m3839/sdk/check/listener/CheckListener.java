/*
 * Stand-in for the anti-cheat module's listener (see CheckManager).
 */
package com.m3839.sdk.check.listener;

public interface CheckListener {
    void onLogout();

    void onExitGame();
}
