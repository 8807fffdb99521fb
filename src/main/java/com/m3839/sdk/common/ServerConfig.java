package com.m3839.sdk.common;

import android.util.Pair;

import com.m3839.sdk.common.env.Environment;
import com.m3839.sdk.common.env.ParamEnvironment;
import com.m3839.sdk.common.http.core.HttpManager;

import java.util.Map;

public class ServerConfig {
    private Environment environment;
    private HttpManager httpClient;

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
     * ParamEnvironment; the version is added in every other case.
     */
    public void addCommonParams(Map<String, String> params){
        if(params == null) return;

        if (getInstance().getEnvironment() instanceof ParamEnvironment) {
            Pair param = getInstance().getEnvironment().getSdkServer().commonParam;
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

    public Environment getEnvironment(){
        return environment;
    }

    public HttpManager getHttpClient(){
        return this.httpClient;
    }
}
