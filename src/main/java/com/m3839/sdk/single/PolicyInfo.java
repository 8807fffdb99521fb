/*
 * Holds the policy content and the validity in days from the init reply, built from the reply's
 * data object.
 */
package com.m3839.sdk.single;

import org.json.JSONObject;

public final class PolicyInfo {

    public String contentUrl;

    public int validity;

    public PolicyInfo(String content, int valid) {
        this.contentUrl = content;
        this.validity = valid;
    }

    public PolicyInfo() {
    }

    public static PolicyInfo fromJson(JSONObject json) {

        // A null data object gives null content and zero validity, so the manager skips the
        // stored-login check and shows the policy dialog.
        if (json == null) {
            return new PolicyInfo();
        }

        int validity = json.optInt("validity");
        String contentNet = json.optString("contentNet");

        return new PolicyInfo(contentNet, validity);
    }

    /**
     * 有效时长（天）
     */
    public int getValidity() {
        return validity;
    }

    /**
     * 声明信息内容
     */
    public String getContentUrl() {
        return contentUrl;
    }
}
