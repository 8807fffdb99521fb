/*
 * Supplies the server settings for the default environment, one ServerConfig for each service. The
 * SDK and API configs also carry a backup host, and the FCM config carries an extra ptid
 * name/value pair.
 */
package com.m3839.sdk.common;

import android.util.Pair;

import com.m3839.sdk.common.e.EnvironmentConfig;
import com.m3839.sdk.common.e.ServerConfig;

/**
 * Fixed hosts; each getter builds a new ServerConfig, so changing a returned config affects no later
 * call.
 */
public final class DefaultEnvironment extends EnvironmentConfig {

    @Override
    public ServerConfig getNewsConfig() {
        ServerConfig config = new ServerConfig();
        config.url = "https://www.vendor.example/";
        return config;
    }

    @Override
    public ServerConfig getSdkConfig() {
        ServerConfig config = new ServerConfig();
        config.url = "https://sdk.vendorapp.example/";
        // backupUrl is set only in the SDK and API configs; the other getters leave it at whatever
        // ServerConfig starts with.
        config.backupUrl = "https://sdk.vendorapp-net.example/";
        return config;
    }

    @Override
    public ServerConfig getFcmConfig() {
        ServerConfig config = new ServerConfig();
        config.url = "https://fcm.partner.example/";
        config.ptidParam = new Pair<>("ptid", "1020");
        return config;
    }

    @Override
    public ServerConfig getApiConfig() {
        ServerConfig config = new ServerConfig();
        config.url = "https://api.vendorapp.example/";
        config.backupUrl = "https://app.vendor.example/";
        return config;
    }
}
