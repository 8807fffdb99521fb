/*
 * Keeps the activity a controller works against and, on dispose, shows a NetworkBadDialog bound to
 * it whose confirm button reports code 2005 through onError and then exits the app. isDisposed
 * counts a null or finishing activity as disposed, so dispose does nothing in that case.
 */
package com.m3839.sdk.common.activity;

import android.app.Activity;
import android.view.View;

import com.m3839.sdk.common.h.Controller;
import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.l.AppUtils;
import com.m3839.sdk.common.l.Logger;

public abstract class BaseActivityHelper implements Controller {

    public Activity activity;

    public NetworkBadDialog exitDialog;

    public String tag = getClass().getSimpleName();

    /**
     * @param code 错误码
     * @param msg 错误信息
     */
    public void onError(int code,String msg){

    }

    @Override
    public void dispose() {
        if (isDisposed()) {
            return;
        }
        // The dialog and its listener are built once; later dispose calls rebind the same instance
        // to whatever activity is current.
        if (exitDialog == null) {
            exitDialog = new NetworkBadDialog();
            exitDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onError(2005,"退出游戏或者注销账号");
                    AppUtils.exitApp(activity);
                }
            });
        }
        exitDialog.bindActivity(activity);

    }

    @Override
    public boolean isDisposed() {
        if (activity == null) {
            Logger.info(tag, "activity == null");
            return true;
        }
        return activity.isFinishing();
    }
}
