/*
 * Network error dialog that is not bound when the host app's package is on the listed set. show
 * goes through the same check by delegating to bindActivity.
 */
package com.m3839.sdk.login;

import android.app.Activity;

import com.m3839.sdk.common.dialog.BaseDialogFragment;
import com.m3839.sdk.common.dialog.ConfirmDialogFragment;
import com.m3839.sdk.common.dialog.NetworkBadDialog;

public class PackageAwareDialogFactory extends NetworkBadDialog {

    @Override
    public BaseDialogFragment show(Activity activity) {
        return bindActivity(activity);
    }

    // The dialog is skipped when running inside a whitelisted host package.
    @Override
    public ConfirmDialogFragment bindActivity(Activity activity) {
        String pkg = activity.getPackageName();
        String[] whitelist = {
                "com.gamekipo.play"
        };

        boolean isWhitelisted = false;
        for (String allowed : whitelist) {
            if (allowed.equals(pkg)) {
                isWhitelisted = true;
                break;
            }
        }

        // Returning this without calling super leaves the dialog unbound, so its confirm listener
        // cannot run in that package.
        if (isWhitelisted) {
            return this;
        }

        return super.bindActivity(activity);
    }
}
