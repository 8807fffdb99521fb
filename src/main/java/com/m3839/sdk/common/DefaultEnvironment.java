package com.m3839.sdk.common;

import android.util.Pair;

import com.m3839.sdk.common.env.Environment;
import com.m3839.sdk.common.env.HostConfig;

/**
 * Fixed hosts; each getter builds a new HostConfig, so changing a returned config affects no later
 * call.
 */
public final class DefaultEnvironment extends Environment {

    @Override
    public HostConfig getWebServer() {
        HostConfig config = new HostConfig();
        config.url = "https://www.vendor.example/";
        return config;
    }

    @Override
    public HostConfig getSdkServer() {
        HostConfig config = new HostConfig();
        config.url = "https://sdk.vendorapp.example/";
        config.backupUrl = "https://sdk.vendorapp-net.example/";
        return config;
    }

    @Override
    public HostConfig getFcmServer() {
        HostConfig config = new HostConfig();
        config.url = "https://fcm.partner.example/";
        // The only host here that has an extra parameter pair.
        config.extraParam = new Pair<>("ptid", "1020");
        return config;
    }

    @Override
    public HostConfig getApiServer() {
        HostConfig config = new HostConfig();
        config.url = "https://api.vendorapp.example/";
        config.backupUrl = "https://app.vendor.example/";
        return config;
    }
}
