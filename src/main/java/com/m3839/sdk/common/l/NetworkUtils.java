/*
 * Reports whether an active network is connected.
 */
package com.m3839.sdk.common.l;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(final Context context) {
        if (context == null || context.getApplicationContext() == null) {
            // With no context to ask, the answer defaults to true rather than false.
            return true;
        }

        ConnectivityManager manager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkinfo =
                manager == null ? null : manager.getActiveNetworkInfo();
        // No connectivity service, or no active network, gives false; otherwise the active
        // network's connected state decides.
        return networkinfo != null && networkinfo.isConnected();
    }
}
