/*
 * Sends the login-switch init request as a POST to the configured API base URL, with the signed
 * body and common parameters from SdkParams, and parses the reply with InitRequestCallback.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.ServerConfig;
import com.m3839.sdk.common.h.Entity;
import com.m3839.sdk.common.http.client.HttpClient;

public final class InitRequester implements Entity {

    /**
     * The base URL is read once, when the requester is created.
     */
    public HttpClient httpClient = new HttpClient(ServerConfig.getInstance().
            getEnvironment().getApiConfig().url);

    public void requestLoginSwitch(String appId, InitPresenter.InitResultListener listener) {
        httpClient.post("game/init/loginSwitch", SdkParams.getLoginSwitchParams(appId),
                SdkParams.getCommonParams(), new InitRequestCallback(listener));
    }

}
