/*
 * Builds the parameter maps for the init request: common parameters shared by requests, and the
 * signed body of the login-switch call.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.ServerConfig;
import com.m3839.sdk.common.l.SignUtils;

import java.util.HashMap;

public final class SdkParams {

    public static HashMap getCommonParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("packageName", com.m3839.sdk.common.SdkConfig.getInstance().getContext().getPackageName());
        map.put("sdkVersion", "1.2.3.0");
        // ServerConfig adds its own entries after the package name and version are set.
        ServerConfig.getInstance().addCommonParams(map);
        return map;
    }

    public static HashMap getLoginSwitchParams(String appId) {
        long time = System.currentTimeMillis();

        // The signature covers the app id, the endpoint path and the same timestamp that is sent
        // as "time".
        String sign = SignUtils.sign(appId,"0","game/init/loginSwitch",String.valueOf(time),"SIGN_KEY_PLACEHOLDER");
        HashMap params = new HashMap();
        params.put("gameId", appId);
        params.put("time", time);
        params.put("sign", sign);
        return params;
    }

}
