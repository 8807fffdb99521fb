/*
 * Web page login dialog whose results go to the LoginController held by its WebLoginDialogAdapter
 * listener. Login callbacks go to AccountPresenter.handleWebResult. The back key and the close
 * action dismiss the dialog and report accountError straight to the controller's callback.
 */
package com.m3839.sdk.login;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.f.UrlConfig;
import com.m3839.sdk.common.dialog.WebDialogFragment;
import com.m3839.sdk.common.result.ErrorResult;

public class WebLoginDialog extends WebDialogFragment {

    public interface WebLoginDialogListener {

    }

    @Override
    public String getUrl() {
        // Orientation and game id are read from SdkConfig each time the URL is built.
        return UrlConfig.getInstance().getBaseUrl()
                + "?orientaion="
                + SdkConfig.getInstance().getOrientation()
                + "&gid="
                + SdkConfig.getInstance().getGameId()
                + "&key=YOUR_APP_KEY"
                + "&version=1.2.0.0";
    }

    public WebLoginDialogListener listener;

    /**
     * 登录回调
     *
     * @param json json串，包括用户uid,nick,token
     * @param code 成功时返回码100
     * @param msg  状态码说明
     */
    @Override
    public void onLoginCallback(String json, int code, String msg) {
        super.onLoginCallback(json, code, msg);
        // Only code 100 closes the dialog; on other codes it stays open while the failure is
        // reported.
        if (code == 100) {
            dismiss();
        }
        // Without a listener, the result is dropped.
        if (listener != null) {
            ((AccountPresenter) ((WebLoginDialogAdapter) listener).loginController
                    .accountPresenter)
                    .handleWebResult(json, code, msg);
        }
    }

    @Override
    public void onKeyBack() {
        super.onKeyBack();
        dismiss();
        // Goes to the callback directly, so onLoginFailed and its log line are skipped;
        // onLoginClose does the same.
        if (listener != null) {
            LoginResultListener callback = ((WebLoginDialogAdapter) listener).loginController.callback;
            if (callback != null) {
                callback.onLoginFailure(ErrorResult.accountError());
            }
        }
    }

    @Override
    public void onLoginClose() {
        super.onLoginClose();
        dismiss();
        if (listener != null) {
            LoginResultListener callback = ((WebLoginDialogAdapter) listener).loginController.callback;
            if (callback != null) {
                callback.onLoginFailure(ErrorResult.accountError());
            }
        }
    }

}
