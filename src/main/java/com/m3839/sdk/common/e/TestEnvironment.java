/*
 * Mirrors the production configuration with test hosts, building a new ServerConfig on each call.
 * The FCM base URL is the same in both environments, and backupUrl stays null here too.
 */
package com.m3839.sdk.common.e;

import android.util.Pair;

/**
 * 测试环境配置实现类：封装测试环境下各服务的 URL 地址与特有参数。
 */
public class TestEnvironment extends EnvironmentConfig {

    /**
     * 返回测试环境下 API 服务的配置。
     */
    @Override
    public ServerConfig getApiConfig() {
        ServerConfig config = new ServerConfig();
        config.url = "http://t.portal.example/";
        return config;
    }

    /**
     * 返回测试环境下 SDK 服务的配置。
     */
    @Override
    public ServerConfig getSdkConfig() {
        // No deployment testParam is attached here, unlike the release SDK config.
        ServerConfig config = new ServerConfig();
        config.url = "http://t.sdk.appservice.example/";
        return config;
    }

    /**
     * 返回测试环境下 FCM 服务的配置。
     */
    @Override
    public ServerConfig getFcmConfig() {
        ServerConfig config = new ServerConfig();
        config.url = "https://fcm.guard.example/";
        // Same ptid key as the release FCM config, with a different value.
        config.ptidParam = new Pair<>("ptid", "20");
        return config;
    }

    /**
     * 返回测试环境下新闻服务的配置。
     */
    @Override
    public ServerConfig getNewsConfig() {
        ServerConfig config = new ServerConfig();
        config.url = "http://t.newsapp.media.example/";
        return config;
    }
}
