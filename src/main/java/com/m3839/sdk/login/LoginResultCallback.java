/*
 * On success, reports true with LoginManager's login info; on failure, reports false with only the
 * error code and no info. The AntiSdk reset and both anti-addiction starts run on success even
 * when listener is null.
 */
package com.m3839.sdk.login;

import android.app.Activity;

import com.m3839.sdk.anti.AntiSdk;
import com.m3839.sdk.common.result.ErrorResult;
import com.m3839.sdk.login.callback.LoginCallback;

/**
 * Adapts controller results to the public LoginCallback and starts anti-addiction checks
 * after success.
 */
public class LoginResultCallback implements LoginResultListener {
    public final LoginCallback listener;
    public final Activity activity;

    public LoginResultCallback(LoginController controller, LoginCallback listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(int code, String msg) {
        if (listener != null) {
            listener.onResult(true, code, LoginManager.getLoginInfo());
        }
        // The reset runs before both checks are started.
        AntiSdk.getInstance().reset();
        LoginManager.startAntiAddiction(activity);
        LoginManager.startAntiCheck(activity);
    }

    @Override
    public void onLoginFailure(ErrorResult error) {
        if (listener != null) {
            listener.onResult(false, error.getCode(), null);
        }
    }
}
