package com.m3839.sdk.common.e;

import android.util.Pair;

/**
 * 服务配置模型类：封装单个服务的 URL 地址及可选的附加参数。
 */
public class ServerConfig {
    /** 服务基础地址 */
    public String url;
    /** 备用地址 */
    public String backupUrl;
    /** 部署参数，key=参数名, value=参数值 */
    public Pair<String, Object> testParam;
    /** ptid 参数，key=参数名, value=参数值 */
    public Pair<String, Object> ptidParam;
}
