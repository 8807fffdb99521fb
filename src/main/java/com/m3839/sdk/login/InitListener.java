package com.m3839.sdk.login;

import com.m3839.sdk.common.result.ErrorResult;

/**
 * Init outcomes; LoginManager handles each of the three differently.
 */
public interface InitListener {
    void onInitSuccess(InitData response);

    void onInited(InitData response);

    void onInitFailure(ErrorResult result);
}
