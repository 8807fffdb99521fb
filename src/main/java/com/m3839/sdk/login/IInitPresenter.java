package com.m3839.sdk.login;

import com.m3839.sdk.common.h.Callback;

/**
 * Sends the game/init request.
 */
public interface IInitPresenter {
    void requestInit(Callback<LoginResponse> callback);
}
