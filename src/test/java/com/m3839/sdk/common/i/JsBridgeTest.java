package com.m3839.sdk.common.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.m3839.sdk.SdkTestSupport;
import com.m3839.sdk.common.ServerConfig;
import com.m3839.sdk.common.e.TestEnvironment;
import com.m3839.sdk.login.WebLoginDialog;
import com.m3839.sdk.single.dialog.LoginPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest extends SdkTestSupport {

    /** The bridge the web login page calls, as the page gets it. */
    private JsBridge openLoginPage() throws Exception {
        server.reply("game/init/loginSwitch", "{\"code\":1000,\"data\":{\"validity\":0,\"contentNet\":\"x\"}}");
        server.reply("game/init", "{\"code\":1000,\"data\":{\"userId\":\"u9\",\"token\":\"t\",\"validity\":7}}");
        initGame();
        await(() -> shown("com.fcm.sdk:login.policy") != null);
        ((LoginPolicyDialog) shown("com.fcm.sdk:login.policy")).knowButton.performClick();
        await(() -> shown("WebLoginDialog") != null);
        return (JsBridge) shadowOf(((WebLoginDialog) shown("WebLoginDialog")).webView)
                .getJavascriptInterface("HykbJsInterface");
    }

    /** A browser that views http, https and file links. */
    private void installBrowser() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        filter.addDataScheme("file");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void pageOpensWebLinksAndTheDownloadPageInTheBrowser() throws Exception {
        JsBridge page = openLoginPage();
        installBrowser();

        page.onJumpToWeb("https://help.example/faq?id=1");
        assertEquals("android.intent.action.VIEW https://help.example/faq?id=1", opened());

        ServerConfig.getInstance().setEnvironment(new TestEnvironment());
        page.onJumpToDownloadApp();
        assertEquals("android.intent.action.VIEW http://t.newsapp.media.example/", opened());
    }

    @Test
    public void nothingOpensWithoutABrowserNorForOtherSchemes() throws Exception {
        JsBridge page = openLoginPage();

        page.onJumpToWeb("https://help.example/faq");
        page.onJumpToDownloadApp();
        assertNull(opened());

        installBrowser();
        page.onJumpToWeb("file:///sdcard/game/save.html");
        page.onJumpToWeb(null);
        assertNull(opened());
    }
}
