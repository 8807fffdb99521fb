/*
 * Checks that an unexpected user/grant code is reported to the sdkLog endpoint with the request,
 * error and device details, and that reports for the same action are sent at most once per 3
 * seconds. The throttle is a static map from action name to last report time. The test reads it by
 * reflection, clears it first and later backdates its entry. A stored login causes the first
 * failure; the web login page's callback causes the later ones.
 */
package com.m3839.sdk.common.f;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.util.Base64;

import com.m3839.sdk.SdkTestSupport;
import com.m3839.sdk.common.i.JsBridge;
import com.m3839.sdk.login.WebLoginDialog;
import com.m3839.sdk.stub.ApiStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ActionReporterTest extends SdkTestSupport {

    @SuppressWarnings("unchecked")
    @Test
    public void unknownGrantCodeIsReportedOnceEvery3s() throws Exception {
        // Private static map of action name to the time, in milliseconds, of its last report.
        Field field = ActionReporter.class.getDeclaredField("lastReportTimes");
        field.setAccessible(true);
        Map<String, Long> lastReportTimes = (Map<String, Long>) field.get(null);
        // Static: no earlier run's report may hold this one back.
        lastReportTimes.clear();
        server.reply("game/init", "{\"code\":1000,\"data\":{\"userId\":\"u9\",\"token\":\"t\",\"validity\":7,"
                + "\"cache\":1,\"antiCheck\":0}}");
        server.reply("user/grant", "{\"code\":1234,\"msg\":\"odd\"}");
        // An hour-old stored login with state "u1|2|tok" in Base64 makes the policy button try the
        // stored token and hit the 1234 grant reply.
        activity.getSharedPreferences("hykb_login_info10001", 0).edit()
                .putLong("timestamp", System.currentTimeMillis() / 1000 - 3600)
                .putString("state", Base64.encodeToString("u1|2|tok".getBytes(), Base64.NO_WRAP))
                .putString("nick", "n").commit();

        openPolicy().knowButton.performClick();

        // The report is sent in the background, so the test waits until it arrives.
        await(() -> server.requests("sdkLog/").size() == 1);
        ApiStubServer.Request report = server.requests("sdkLog/").get(0);
        assertEquals("GET", report.method);
        assertEquals(server.url() + "user/grant", report.form.get("requestUrl"));
        assertEquals("1234", report.form.get("errorCode"));
        assertEquals("odd", report.form.get("errorMsg"));
        assertEquals("10001", report.form.get("gameId"));
        // The userId comes from the game/init reply, not from the stored state.
        assertEquals("u9", report.form.get("userId"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), report.form.get("osVersion"));
        assertEquals(Build.MODEL, report.form.get("device"));

        // The failed stored login opens the web login; the page's login fails the same way.
        await(() -> shown("WebLoginDialog") != null);
        JsBridge page = (JsBridge) shadowOf(((WebLoginDialog) shown("WebLoginDialog")).webView)
                .getJavascriptInterface("HykbJsInterface");
        String json = "{\"userId\":\"u2\",\"nick\":\"n\",\"token\":\"t2\",\"loginType\":\"2\"}";
        page.onLoginCallback(json, 100, "ok");
        await(() -> heard.size() == 1);
        // The expected outcome is that no second report arrives, which await cannot wait for, so a
        // fixed pause gives any report time to show up.
        Thread.sleep(300);
        assertEquals(1, server.requests("sdkLog/").size());

        // 3 s later the same failure is reported again.
        lastReportTimes.put("用户校验", System.currentTimeMillis() - 3001);
        page.onLoginCallback(json, 100, "ok");
        await(() -> server.requests("sdkLog/").size() == 2);
        // The game hears each failure as "1234 login failed", whether or not it was reported.
        assertEquals("[1234 login failed, 1234 login failed]", heard.toString());
    }
}
