package com.m3839.sdk.common.f;

import com.m3839.sdk.common.ServerConfig;

/**
 * The web addresses of the current environment.
 */
public class UrlConfig {
    private static final UrlConfig instance = new UrlConfig();

    public static UrlConfig getInstance() {
        return instance;
    }

    /**
     * The web login page, on the SDK host.
     */
    public String getBaseUrl() {
        return ServerConfig.getInstance().getEnvironment().getSdkConfig().url;
    }

    /**
     * The app's download page, on the environment's fourth host.
     */
    public String getDownloadUrl() {
        return ServerConfig.getInstance().getEnvironment().getNewsConfig().url;
    }
}
