package com.m3839.sdk.login;

import android.app.Activity;

import com.m3839.sdk.anti.AntiAddictionManager;
import com.m3839.sdk.common.result.ErrorResult;
import com.m3839.sdk.login.listener.LoginCompletionListener;

/**
 * Adapts controller results to the public LoginCompletionListener and starts anti-addiction checks
 * after success.
 */
public class LoginResultCallback implements LoginResultListener {
    public final LoginCompletionListener listener;
    public final Activity activity;

    /**
     * The controller argument is not stored.
     */
    public LoginResultCallback(LoginController controller, LoginCompletionListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess(int code, String msg) {
        if (listener != null) {
            listener.onResult(true, code, LoginManager.getLoginInfo());
        }
        // The running anti-addiction instance is stopped before both checks are started again for
        // this activity.
        AntiAddictionManager.getInstance().stop();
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
