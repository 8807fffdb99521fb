package com.m3839.sdk.login;

import com.m3839.sdk.common.SdkConfig;

import org.json.JSONObject;

/**
 * The data of the game/init reply; for code 1102 only the maintenance text, in content.
 */
public class InitInfo {
    public String userId;
    public String token;
    public int status;
    /**
     * 免登录有效时长（天）
     */
    public int validity;
    public String content;

    /**
     * A null json leaves every field at its default. The anti-cheat switch and the login cache
     * switch go to SdkConfig.
     */
    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        userId = json.optString("userId");
        token = json.optString("token");
        status = json.optInt("status");
        validity = json.optInt("validity");
        content = json.optString("content");
        SdkConfig.getInstance().setAntiCheck(json.optInt("antiCheck"));
        SdkConfig.getInstance().setCacheEnabled(json.optInt("cache") == 1);
    }
}
