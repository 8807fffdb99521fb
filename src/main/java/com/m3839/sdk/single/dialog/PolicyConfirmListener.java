/*
 * Button handler that starts login through the shared SingleSdkManager instance and keeps no state
 * of its own.
 */
package com.m3839.sdk.single.dialog;

import android.view.View;

import com.m3839.sdk.single.SingleSdkManager;

public final class PolicyConfirmListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        SingleSdkManager.getInstance().login();
    }

}
