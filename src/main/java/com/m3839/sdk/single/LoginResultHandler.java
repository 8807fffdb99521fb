/*
 * Handles the result of a login check for the manager. A success closes any policy dialog and
 * reports the code, code 2003 opens the policy dialog, and other failures report the code as a
 * login failure.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.login.bean.UserInfo;
import com.m3839.sdk.login.callback.LoginResultListener;
import com.m3839.sdk.single.dialog.LoginPolicyDialog;

public final class LoginResultHandler implements LoginResultListener {

    public final SingleSdkManager outer;

    public LoginResultHandler(SingleSdkManager outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(boolean success, int code, UserInfo userInfo) {
        if (success) {
            if (outer.policyDialog != null)
                outer.policyDialog.dismiss();
            outer.callback.onResult(code, "login success");
        } else if (2003 == code) {
            // Returning while a policy dialog is already attached stops repeated 2003 results from
            // stacking dialogs.
            if (outer.policyDialog != null && outer.policyDialog.isAdded())
                return;

            outer.policyDialog = LoginPolicyDialog.newInstance(outer.initInfo.getContentUrl());
            outer.policyDialog.show(outer.activity.getFragmentManager(), "com.fcm.sdk:login.policy");
        } else {
            outer.callback.onResult(code, "login failed");
        }
    }
}
