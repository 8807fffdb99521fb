package com.m3839.sdk.login;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.h.Callback;
import com.m3839.sdk.common.h.Entity;
import com.m3839.sdk.common.k.BasePresenter;

/**
 * Presenter for the init request. It writes the login result into SdkConfig and then hands it to
 * the LoginManager2Contract view.
 */
public class LoginPresenter2 extends BasePresenter implements LoginView {

    public LoginPresenter2(LoginManager2Contract controller) {
        super(controller);
    }

    @Override
    public Entity createRepository() {
        return new InitPresenter(this);
    }

    /**
     * Every view getter returns the same controller, so the disposed checks below guard all later
     * calls on it.
     */
    public void requestLogin() {
        ((IInitPresenter) repository).requestInit(new Callback() {
            @Override
            public void onError(int code, String msg) {
                if (getFailView().isDisposed()) {
                    return;
                }
                getUserView().onError(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                LoginResponse response = (LoginResponse) data;
                // Returning before the switch leaves SdkConfig unchanged once the view is
                // disposed.
                if (getBaseView().isDisposed()) {
                    return;
                }
                switch (response.getCode()) {
                    // User id and token are stored before setInitialized(true), so the success
                    // callback sees a fully set instance.
                    case 1000:
                        SdkConfig.getInstance().setUserId(response.getData().userId);
                        SdkConfig.getInstance().setToken(response.getData().token);
                        SdkConfig.getInstance().setInitialized(true);
                        getLoginView().onLoginSuccess(response.getData());
                        break;
                    // 1102 goes to onMaintenance. It and every other non-1000 code mark the SDK
                    // uninitialized.
                    case 1102:
                        SdkConfig.getInstance().setInitialized(false);
                        getErrorView().onMaintenance(response.getData());
                        break;
                    default:
                        SdkConfig.getInstance().setInitialized(false);
                        getExitView().onError(response.getCode(), response.getMessage());
                        break;
                }
            }
        });
    }

    private LoginManager2Contract getLoginView() {
        return (LoginManager2Contract) controller;
    }

    private LoginManager2Contract getErrorView() {
        return (LoginManager2Contract) controller;
    }

    private LoginManager2Contract getExitView() {
        return (LoginManager2Contract) controller;
    }

    private LoginManager2Contract getFailView() {
        return (LoginManager2Contract) controller;
    }

    private LoginManager2Contract getUserView() {
        return (LoginManager2Contract) controller;
    }

    private LoginManager2Contract getBaseView() {
        return (LoginManager2Contract) controller;
    }
}
