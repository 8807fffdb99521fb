/*
 * Supplies the production endpoints. Each getter builds a fresh ServerConfig with a base URL and,
 * for the SDK and FCM services, one extra name/value pair, so a caller can change the returned
 * object without affecting later calls. backupUrl is left null in every config built here.
 */
package com.m3839.sdk.common.e;

import android.util.Pair;

/**
 * 发布环境配置实现类：封装线上环境下各服务的 URL 地址与特有参数。
 */
public class ReleaseEnvironment extends EnvironmentConfig {

    /**
     * 返回发布环境下 API 服务的配置。
     */
    @Override
    public ServerConfig getApiConfig() {
        ServerConfig config = new ServerConfig();
        config.url = "https://www.portal.example/";
        return config;
    }

    /**
     * 返回发布环境下 SDK 服务的配置。
     * 携带 deployment=online-test 参数。
     */
    @Override
    public ServerConfig getSdkConfig() {
        ServerConfig config = new ServerConfig();
        config.url = "https://sdk.appservice.example/";
        // Only this SDK config sets testParam; the test environment's SDK config leaves it null.
        config.testParam = new Pair<>("deployment", "online-test");
        return config;
    }

    /**
     * 返回发布环境下 FCM 服务的配置。
     */
    @Override
    public ServerConfig getFcmConfig() {
        ServerConfig config = new ServerConfig();
        config.url = "https://fcm.guard.example/";
        // The key matches the test FCM config; only the value differs.
        config.ptidParam = new Pair<>("ptid", "1020");
        return config;
    }

    /**
     * 返回发布环境下新闻服务的配置。
     */
    @Override
    public ServerConfig getNewsConfig() {
        ServerConfig config = new ServerConfig();
        config.url = "http://ot.newsapp.media.example/";
        return config;
    }
}
