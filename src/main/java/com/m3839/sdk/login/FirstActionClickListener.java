/*
 * Forwards a click to LimitDialog.handleAction with the action fixed at construction;
 * LoginController installs it as the limit dialog's cancel button.
 */
package com.m3839.sdk.login;

import android.view.View;

public class FirstActionClickListener implements View.OnClickListener {
    public final LimitDialog dialog;
    public final int action;

    public FirstActionClickListener(LimitDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        LimitDialog.handleAction(dialog, action);
    }
}
