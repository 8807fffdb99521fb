package com.m3839.sdk.login;

import com.m3839.sdk.common.h.Controller;

/**
 * Login outcomes; the token variants also carry the credentials that were tried.
 */
public interface LoginBridge extends Controller {
    void onAccountLogin(LoginResult result);

    void showNetworkBadDialog();

    void onTokenLogin(String userId, String userName, int type, String token, int code);

    void onLoginFailed(int code, String message);

    void onTokenLoginFailed(String userId, String userName, int type, String token, int code);
}
