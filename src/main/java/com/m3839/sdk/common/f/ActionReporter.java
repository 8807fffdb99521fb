/*
 * Sends action log events as GET form requests to the SDK server's sdkLog path. A repeat of the
 * same action within three seconds is dropped, and game, user, OS level and device model are added
 * to each request that goes out.
 */
package com.m3839.sdk.common.f;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.ServerConfig;
import com.m3839.sdk.common.g.a.ResponseCallback;
import com.m3839.sdk.common.l.AppUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionReporter {
    private static final Map<String, Long> lastReportTimes = new ConcurrentHashMap<>();
    private static final String reportUrl = ServerConfig.getInstance().getEnvironment().getSdkConfig().url + "sdkLog/";

    public static void report(Map<String, Object> params, Map<String, String> headers, ResponseCallback callback) {
        // The action must be non-null, because ConcurrentHashMap rejects null keys.
        String action = (String) params.get("action");
        long lastReportTime = lastReportTimes.getOrDefault(action, 0L);
        long now = System.currentTimeMillis();
        long reportInterval = 3000;
        // More than 3000 ms must have passed since the last send: with a last send at 10000, a
        // call at 13000 gives 10000 <= 10000 and is dropped, while one at 13001 goes out.
        if (now - reportInterval <= lastReportTime) {
            return;
        }
        // The time is stamped before sending, so a failed request still blocks repeats of the
        // action.
        lastReportTimes.put(action, now);
        // These keys are written into the caller's map, so params must be mutable.
        params.put("gameId", SdkConfig.getInstance().getGameId() + "");
        params.put("userId", SdkConfig.getInstance().getUserId() + "");
        params.put("osVersion", AppUtils.getSdkVersion());
        params.put("device", AppUtils.getDeviceModel());
        ServerConfig.getInstance().getHttpClient().getForm(reportUrl, params, headers, callback);
    }
}
