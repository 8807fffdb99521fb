package com.m3839.sdk.common.l;

import android.widget.Toast;

import com.m3839.sdk.common.SdkConfig;

public class ToastUtils {

    /**
     * Shows a short toast with the SDK's context, which init sets.
     */
    public static void show(String message) {
        Toast.makeText(SdkConfig.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
