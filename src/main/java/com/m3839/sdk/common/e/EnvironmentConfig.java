package com.m3839.sdk.common.e;

/**
 * 环境配置抽象类：定义各服务（API、SDK、FCM、新闻）的统一配置获取接口。
 * 具体环境（测试环境、发布环境）由子类实现对应的配置地址。
 */
public abstract class EnvironmentConfig {

    /** 获取 API 服务配置 */
    public abstract ServerConfig getApiConfig();

    /** 获取 SDK 服务配置 */
    public abstract ServerConfig getSdkConfig();

    /** 获取 FCM 服务配置 */
    public abstract ServerConfig getFcmConfig();

    /** 获取新闻服务配置 */
    public abstract ServerConfig getNewsConfig();
}
