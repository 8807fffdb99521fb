/*
 * Checks game start-up. initGame reads the hykb_anti.ini asset, then calls game/init/loginSwitch.
 * Depending on the reply it shows the login policy dialog, logs in with a stored login still
 * inside the validity days, shows the config error dialog, or shows the network dialog. Login
 * itself begins with game/init, after the policy button is clicked or when a stored login is used.
 * The last test recomputes the request's MD5 sign from its form fields.
 */
package com.m3839.sdk.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.m3839.sdk.SdkTestSupport;
import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.single.dialog.ConfigErrorDialog;
import com.m3839.sdk.single.dialog.LoginPolicyDialog;
import com.m3839.sdk.stub.ApiStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InitJobTest extends SdkTestSupport {

    /** A game whose assets hold no hykb_anti.ini. */
    public static class GameWithoutConfig extends Activity {
        @Override
        public AssetManager getAssets() {
            // The system's assets hold no hykb_anti.ini, so init finds no config file.
            return Resources.getSystem().getAssets();
        }
    }

    private void replySwitch(int code, int validity) {
        // The dialog shows contentNet, not content; validity is in days and is compared with the
        // stored login's age.
        server.reply("game/init/loginSwitch", "{\"code\":" + code + ",\"msg\":\"m\",\"data\":{\"status\":1,"
                + "\"validity\":" + validity + ",\"content\":\"x\",\"contentNet\":\"请先完成实名认证\"}}");
    }

    @Test
    public void loginSwitchOnShowsThePolicyTextAndItsButtonStartsTheLogin() throws Exception {
        replySwitch(1000, 0);

        initGame();

        await(() -> shown(POLICY) != null);
        LoginPolicyDialog dialog = shown(POLICY);
        assertEquals("请先完成实名认证", dialog.contentView.getText().toString());
        assertEquals("去认证", dialog.knowButton.getText().toString());

        dialog.knowButton.performClick();
        await(() -> server.requests("game/init").size() == 1);
    }

    @Test
    public void missingConfigOnlyShowsAToast() throws Exception {
        activity = Robolectric.buildActivity(GameWithoutConfig.class).setup().get();

        initGame();
        await(() -> true);

        assertEquals("找不到该功能的配置文件，请查看SDK的接入文档", ShadowToast.getTextOfLatestToast());
        // Without the config, no request is sent and nothing is reported to the game.
        assertTrue(server.requests("game/init/loginSwitch").isEmpty());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void storedLoginInsideTheValidityLogsInWithoutThePolicy() throws Exception {
        replySwitch(1000, 7);
        // A one-day-old login is inside the 7-day validity, so game/init runs with no policy
        // dialog.
        storeLogin(System.currentTimeMillis() / 1000 - 24 * 3600);

        initGame();

        await(() -> server.requests("game/init").size() == 1);
        assertNull(shown(POLICY));
    }

    @Test
    public void storedLoginOutsideTheValidityIsClearedAndThePolicyShows() throws Exception {
        replySwitch(1000, 7);
        // Eight days exceeds the 7-day validity, so the stored timestamp is reset to 0 and the
        // state to an empty string.
        SharedPreferences prefs = storeLogin(System.currentTimeMillis() / 1000 - 8 * 24 * 3600);

        initGame();

        await(() -> shown(POLICY) != null);
        assertEquals(0, prefs.getLong("timestamp", -1));
        assertEquals("", prefs.getString("state", null));
        assertTrue(server.requests("game/init").isEmpty());
    }

    @Test
    public void configErrorDialogExitsTheGame() throws Exception {
        // Code 1101 selects the config error dialog.
        replySwitch(1101, 0);

        initGame();

        await(() -> shown("com.fcm.sdk:config.error") != null);
        ConfigErrorDialog dialog = shown("com.fcm.sdk:config.error");
        assertEquals("接入提示", dialog.titleView.getText().toString());
        assertEquals("退出游戏", dialog.negativeButton.getText().toString());

        // This exit finishes the activity without reporting a code, unlike the network dialog's
        // 2005.
        dialog.negativeButton.performClick();
        assertNull(shown("com.fcm.sdk:config.error"));
        assertTrue(activity.isFinishing());
        assertTrue(heard.isEmpty());
    }

    @Test
    public void otherCodeShowsTheNetworkDialogWhoseExitReports2005() throws Exception {
        // Code 1005 is neither success nor config error, so the network dialog shows.
        replySwitch(1005, 0);

        initGame();

        await(() -> shown("NetworkBadDialog") != null);
        NetworkBadDialog dialog = shown("NetworkBadDialog");
        assertEquals(text(com.m3839.sdk.common.R.string.hykb_common_network_bad_content),
                text(dialog.getView(), com.m3839.sdk.common.R.id.tv_public_policy));
        assertEquals(text(com.m3839.sdk.common.R.string.hykb_common_sever_error_content),
                text(dialog.getView(), com.m3839.sdk.common.R.id.tv_warm_tip));

        dialog.confirmBtn.performClick();
        assertEquals("[2005 Exit Game]", heard.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noServerShowsTheNetworkDialog() throws Exception {
        // With the server stopped the request fails, which shows the same dialog but reports
        // nothing.
        ApiStubServer.stop();

        initGame();

        await(() -> shown("NetworkBadDialog") != null);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void loginSwitchRequestIsSignedWithTheGameId() throws Exception {
        replySwitch(1000, 0);

        initGame();

        await(() -> server.requests("game/init/loginSwitch").size() == 1);
        ApiStubServer.Request request = server.requests("game/init/loginSwitch").get(0);
        Map<String, String> form = request.form;
        assertEquals("10001", form.get("gameId"));
        // The sign is the lowercase MD5 hex, zero-padded to 32 digits, of game id, "0", path, the
        // form's time and the key joined without separators.
        String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
                ("10001" + "0" + "game/init/loginSwitch" + form.get("time") + "SIGN_KEY_PLACEHOLDER")
                        .getBytes(StandardCharsets.UTF_8))));
        assertEquals(expected, form.get("sign"));
        assertEquals(activity.getPackageName(), request.headers.get("packagename"));
        assertEquals("1.2.3.0", request.headers.get("sdkversion"));
        assertEquals("1.3.8.0", request.headers.get("operatesdkversion"));
    }

    private String text(int stringId) {
        return activity.getString(stringId);
    }

    /**
     * Reads the text of the TextView with this id under root.
     */
    private static String text(android.view.View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
