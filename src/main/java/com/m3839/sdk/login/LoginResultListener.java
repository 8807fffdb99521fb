/*
 * Reports how a login ended: a success code and message, or an ErrorResult.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.result.ErrorResult;

public interface LoginResultListener {
    void onLoginSuccess(int code, String msg);
    void onLoginFailure(ErrorResult result);
}
