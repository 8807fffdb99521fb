package com.m3839.sdk.login;

import com.m3839.sdk.common.h.Controller;

/**
 * The init outcomes that LoginPresenter2 hands to LoginManager2.
 */
public interface LoginManager2Contract extends Controller {
    void onLoginSuccess(InitInfo data);

    void onError(int code, String msg);

    void onMaintenance(InitInfo data);

    void showNetworkBadDialog();
}
