package com.m3839.sdk.login;

import com.m3839.sdk.common.h.Controller;

/**
 * Login outcomes; the token variants carry the limit dialog's text and its buttons' labels and
 * actions.
 */
public interface LoginBridge extends Controller {
    void onAccountLogin(LoginResult result);

    void showNetworkBadDialog();

    void onTokenLogin(String content, String negativeBtnText, int negativeBtnAction, String positiveBtnText, int positiveBtnAction);

    void onLoginFailed(int code, String message);

    void onTokenLoginFailed(String content, String negativeBtnText, int negativeBtnAction, String positiveBtnText, int positiveBtnAction);
}
