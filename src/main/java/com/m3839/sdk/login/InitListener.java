/*
 * Init outcome callbacks; LoginManager turns failure into onError and success into an automatic
 * login.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.result.ErrorResult;

public interface InitListener {
    void onInitSuccess(InitInfo response);

    void onInited(InitInfo response);

    void onInitFailure(ErrorResult result);
}
