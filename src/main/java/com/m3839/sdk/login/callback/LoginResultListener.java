package com.m3839.sdk.login.callback;

import com.m3839.sdk.login.bean.UserInfo;

/**
 * Result of a login: the player on success, null on failure.
 */
public interface LoginResultListener {
    void onResult(boolean success, int code, UserInfo userInfo);
}
