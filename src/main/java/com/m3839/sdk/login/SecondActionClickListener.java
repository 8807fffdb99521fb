/*
 * Forwards a click to LimitDialog.handleAction with the stored action; LoginController installs it
 * as the limit dialog's confirm button.
 */
package com.m3839.sdk.login;

import android.view.View;

public class SecondActionClickListener implements View.OnClickListener {
    public final LimitDialog dialog;
    public final int action;

    public SecondActionClickListener(LimitDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        LimitDialog.handleAction(dialog, action);
    }
}
