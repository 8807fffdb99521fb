/*
 * Dialog shown when a login is refused; both of its buttons call handleAction with their stored
 * action code. Code 20003 exits the game, 20004 starts a new login, and 20005 only reports a
 * reset; any other code is just logged.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.result.ErrorResult;
import com.m3839.sdk.common.l.AppUtils;
import com.m3839.sdk.common.l.ClickDebouncer;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.login.callback.LoginCallback;

public class LimitDialog extends TipDialog {


    public static void handleAction(LimitDialog dialog, int action) {
        Logger.info(dialog.simpleName, "handleAction action:" + action);
        switch (action) {
            case 20003:
                // A tap that ClickDebouncer reports as fast is ignored, so a quick second tap does
                // not repeat the report and exit.
                if (ClickDebouncer.isFastClick()) {
                    return;
                }

                dialog.dismiss();
                LoginCallback completionListener = LoginManager.getLoginListener();
                if (completionListener != null) {
                    ErrorResult exitLogin = ErrorResult.loginExitGame();
                    completionListener.onError(exitLogin.getCode(), exitLogin.getMessage());
                }
                AppUtils.exitApp(dialog.activity);
                break;
            case 20004: // 重新进行登录
                // The dialog stays open here; LoginController.onAccountLogin dismisses it once the
                // new login succeeds. Results reach LoginManager's listener through a new
                // LoginResultCallback.
                LoginController.LoginControllerHolder.instance.login(dialog.activity,
                        new LoginResultCallback(LoginController.LoginControllerHolder.instance,
                                LoginManager.getLoginListener(), dialog.activity));
                break;
            case 20005:
                // Only reports loginReset; the dialog is not dismissed and the app keeps running.
                if (LoginManager.getLoginListener() != null) {
                    ErrorResult loginReset = ErrorResult.loginReset();
                    LoginManager.getLoginListener().onError(loginReset.getCode(), loginReset.getMessage());
                }
                break;
        }
    }
}
