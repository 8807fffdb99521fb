package com.m3839.sdk.common;

import android.util.Pair;

import com.m3839.sdk.common.e.EnvironmentConfig;
import com.m3839.sdk.common.e.ReleaseEnvironment;
import com.m3839.sdk.common.g.BaseHttpRequest;

import java.util.Map;

public class ServerConfig {
    private EnvironmentConfig environment;
    private BaseHttpRequest httpClient;

    public static final class SingletonHolder {
        public static final ServerConfig INSTANCE = new ServerConfig();
    }

    /**
     * The environment and HTTP client are fixed when the singleton is first touched.
     */
    private ServerConfig(){
        initEnvironment();
        initHttpClient();
    }

    public static ServerConfig getInstance() {
        return ServerConfig.SingletonHolder.INSTANCE;
    }

    /**
     * A null map is ignored. The environment's common parameter is added only for a
     * ReleaseEnvironment; the version is added in every other case.
     */
    public void addCommonParams(Map<String, String> params){
        if(params == null) return;

        if (getInstance().getEnvironment() instanceof ReleaseEnvironment) {
            Pair param = getInstance().getEnvironment().getSdkConfig().testParam;
            params.put((String) param.first, (String) param.second);
        }

        addVersionParam(params);
    }

    public void initHttpClient(){
        httpClient = HttpDefaultManager.getInstance();
    }

    public void addVersionParam(Map<String, String> params){
        if(params == null) return;
        // Overwrites any operateSdkVersion entry already in the map.
        params.put("operateSdkVersion", "1.3.8.0");
    }


    public void initEnvironment() {
        environment = new DefaultEnvironment();
    }

    public EnvironmentConfig getEnvironment(){
        return environment;
    }

    /**
     * Points the SDK at another environment: the release or test hosts, or a local server.
     */
    public void setEnvironment(EnvironmentConfig environment){
        this.environment = environment;
    }

    public BaseHttpRequest getHttpClient(){
        return this.httpClient;
    }
}
