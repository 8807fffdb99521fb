/*
 * Click handler that reports result code 2005 with "Exit Game" to the manager's callback, then
 * exits the app through the manager's stored activity.
 */
package com.m3839.sdk.single;

import android.view.View;

import com.m3839.sdk.common.l.AppUtils;

public final class ExitClickListener implements View.OnClickListener {
    public final SingleSdkManager outer;

    public ExitClickListener(SingleSdkManager outer ){
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.notifyResult(2005, "Exit Game");
        AppUtils.exitApp(SingleSdkManager.getActivity(outer));

    }

}
