package com.m3839.sdk.login.callback;

import com.m3839.sdk.login.bean.UserInfo;

/**
 * The game's login listener: the player (null when none is logged in) or an error code.
 */
public interface LoginCallback extends LoginResultListener {
    void onSuccess(UserInfo user);

    void onError(int code, String message);
}
