/*
 * Runs SDK initialization and reports to an InitListener; the shared instance is
 * InstanceHolder.instance. start checks for a config asset and the network, and answers at once if
 * SdkConfig is already initialized. Otherwise it asks LoginPresenter2 to send the request, and the
 * presenter calls back onLoginSuccess, onMaintenance or onError. Each start call replaces activity
 * and callback, and loginData caches the last successful result.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.activity.BaseActivityHelper;
import com.m3839.sdk.common.result.ErrorResult;
import com.m3839.sdk.common.l.AppUtils;
import com.m3839.sdk.common.l.AssetUtils;
import com.m3839.sdk.common.l.ClickDebouncer;
import com.m3839.sdk.common.l.NetworkUtils;
import com.m3839.sdk.common.l.ToastUtils;

public class LoginManager2 extends BaseActivityHelper implements LoginManager2Contract {
    public LoginView presenter = new LoginPresenter2(this);
    public InitListener callback;
    public InitInfo loginData;

    public static class InstanceHolder {
        public static final LoginManager2 instance = new LoginManager2();
    }

    public void start(Activity activity, InitListener listener) {
        this.activity = activity;
        this.callback = listener;

        // If none of the three config assets exists, only a toast is shown and the listener gets
        // no callback.
        if (!AssetUtils.isAssetExists(activity, "hykb_login.ini")
                && !AssetUtils.isAssetExists(activity, "hykb_pay.ini")
                && !AssetUtils.isAssetExists(activity, "hykb_anti.ini")) {
            ToastUtils.show("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showNetworkBadDialog();
            listener.onInitFailure(ErrorResult.networkError());
            return;
        }

        // Answers with onInited and the cached loginData, which is null unless onLoginSuccess has
        // run on this instance.
        if (SdkConfig.getInstance().isInitialized()) {
            listener.onInited(loginData);
            return;
        }

        ((LoginPresenter2) presenter).requestLogin();
    }

    @Override
    public void onLoginSuccess(InitInfo data) {
        loginData = data;
        if (callback != null) {
            callback.onInitSuccess(data);
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null) {
            callback.onInitFailure(new ErrorResult(code, msg));
        }

        // Code 1007 shows no dialog. For other codes the dialog is skipped when ClickDebouncer
        // reports a fast repeat.
        if (code != 1007
                && !ClickDebouncer.isFastClick()) {
            showNetworkBadDialog();
        }
    }

    @Override
    public void onMaintenance(InitInfo data) {
        MaintenanceDialog dialog = new MaintenanceDialog();
        dialog.setTitle("维护公告")
                .setContent(data.content)
                .setConfirmText("退出游戏")
                .bindActivity(activity);
        // Set after bindActivity; this works because the confirm handler reads listener only when
        // clicked.
        dialog.listener = new MaintenanceCallback();
    }

    @Override
    public void showNetworkBadDialog() {
        PackageAwareDialogFactory dialog = new PackageAwareDialogFactory();
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onInitFailure(ErrorResult.loginExitGame());
                }
                AppUtils.exitApp(activity);
            }
        });
        dialog.bindActivity(activity);
    }

    // Lets the maintenance dialog reach this manager's callback.
    public class MaintenanceCallback implements MaintenanceDialog.MaintenanceDialogListener {
        /**
         * Outer instance through which MaintenanceDialog reaches the InitListener.
         */
        public final LoginManager2 manager = LoginManager2.this;
    }
}
