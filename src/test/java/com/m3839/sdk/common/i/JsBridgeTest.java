/*
 * Checks the JavaScript bridge that the web login page calls. Web links and the download page open
 * through ACTION_VIEW intents, but only when a browser is installed; file links and null are
 * ignored even when a browser handles file. The download address follows the server environment
 * that is currently set. openLoginPage reaches the bridge by clicking the policy button and taking
 * it from the web login dialog.
 */
package com.m3839.sdk.common.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.m3839.sdk.SdkTestSupport;
import com.m3839.sdk.common.ServerConfig;
import com.m3839.sdk.common.e.TestEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest extends SdkTestSupport {

    /** The bridge the web login page calls, as the page gets it. */
    private JsBridge openLoginPage() throws Exception {
        // A successful game/init with no stored login leads to the web login dialog.
        server.reply("game/init", "{\"code\":1000,\"data\":{\"userId\":\"u9\",\"token\":\"t\",\"validity\":7}}");
        openPolicy().knowButton.performClick();
        return page(webDialog());
    }

    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Pops the next started activity, so each call uses up one intent; null means nothing was
        // started.
        return intent == null ? null : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void pageOpensWebLinksAndTheDownloadPageInTheBrowser() throws Exception {
        JsBridge page = openLoginPage();
        installBrowser("http", "https", "file");

        page.onJumpToWeb("https://help.example/faq?id=1");
        assertEquals("android.intent.action.VIEW https://help.example/faq?id=1", opened());

        // Switching to the test environment changes the download address checked next.
        ServerConfig.getInstance().setEnvironment(new TestEnvironment());
        page.onJumpToDownloadApp();
        assertEquals("android.intent.action.VIEW http://t.newsapp.media.example/", opened());
    }

    @Test
    public void nothingOpensWithoutABrowserNorForOtherSchemes() throws Exception {
        JsBridge page = openLoginPage();

        page.onJumpToWeb("https://help.example/faq");
        page.onJumpToDownloadApp();
        // With no browser installed, neither call starts an activity.
        assertNull(opened());

        installBrowser("http", "https", "file");
        // The browser handles file too, so it is the scheme that stops this link, not failed
        // resolution.
        page.onJumpToWeb("file:///sdcard/game/save.html");
        page.onJumpToWeb(null);
        assertNull(opened());
    }
}
