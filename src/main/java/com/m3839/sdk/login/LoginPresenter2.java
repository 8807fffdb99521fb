package com.m3839.sdk.login;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.h.Callback;
import com.m3839.sdk.common.h.Entity;
import com.m3839.sdk.common.k.BasePresenter;

/**
 * Presenter for the init request. It writes the login result into SdkConfig and then hands it to
 * the LoginManager2Contract view.
 */
public class LoginPresenter2 extends BasePresenter<LoginManager2Contract, Entity> implements LoginView {

    public LoginPresenter2(LoginManager2Contract controller) {
        super(controller);
    }

    @Override
    public Entity createRepository() {
        return new InitPresenter(this);
    }

    /**
     * The disposed checks below guard all later calls on the controller.
     */
    public void requestLogin() {
        ((IInitPresenter) repository).requestInit(new Callback() {
            @Override
            public void onError(int code, String msg) {
                if (controller.isDisposed()) {
                    return;
                }
                controller.onError(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                LoginResponse response = (LoginResponse) data;
                // Returning before the switch leaves SdkConfig unchanged once the view is
                // disposed.
                if (controller.isDisposed()) {
                    return;
                }
                switch (response.getCode()) {
                    // User id and token are stored before setInitialized(true), so the success
                    // callback sees a fully set instance.
                    case 1000:
                        SdkConfig.getInstance().setUserId(response.getData().userId);
                        SdkConfig.getInstance().setToken(response.getData().token);
                        SdkConfig.getInstance().setInitialized(true);
                        controller.onLoginSuccess(response.getData());
                        break;
                    // 1102 goes to onMaintenance. It and every other non-1000 code mark the SDK
                    // uninitialized.
                    case 1102:
                        SdkConfig.getInstance().setInitialized(false);
                        controller.onMaintenance(response.getData());
                        break;
                    default:
                        SdkConfig.getInstance().setInitialized(false);
                        controller.onError(response.getCode(), response.getMessage());
                        break;
                }
            }
        });
    }
}
