/*
 * Implementations report the outcome as a LoginResult through the callback.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.h.Callback;

/**
 * Sends the user/grant check.
 */
public interface ILoginPresenter {
    void requestLogin(String uid, String nick, String type, String token, Callback<LoginResult> callback);
}
