package com.m3839.sdk.login.listener;

/**
 * Told when the game is to exit.
 */
public interface GameListener {
    void onExit(int code, String message);
}
