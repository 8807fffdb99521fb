/*
 * Maintenance notice whose confirm button dismisses it, reports exitGame to LoginManager2's
 * InitListener, and exits the app.
 */
package com.m3839.sdk.login;

import android.view.View;

import com.m3839.sdk.common.dialog.TipDialog;
import com.m3839.sdk.common.result.ErrorResult;
import com.m3839.sdk.common.l.AppUtils;

public class MaintenanceDialog extends TipDialog {

    public interface MaintenanceDialogListener {
    }

    public MaintenanceDialogListener listener;

    @Override
    public void initData() {
        super.initData();
        setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The cast expects the MaintenanceCallback that LoginManager2 sets; with no
                    // listener or callback, the app still exits.
                    InitListener callback = ((LoginManager2.MaintenanceCallback) listener).manager.callback;
                    if (callback != null) {
                        callback.onInitFailure(ErrorResult.exitGame());
                    }
                }
                AppUtils.exitApp(getActivity());
            }
        });
    }
}
