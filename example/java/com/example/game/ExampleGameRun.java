/*
 * Plays the example game from start to login. It starts a stub API server, points ServerConfig at
 * it and registers canned JSON replies for four request paths. Then it builds ExampleGame, whose
 * onCreate inits the SDK. The script taps the policy dialog's button, waits for the web login
 * dialog and calls its JavaScript bridge the way the page would. It ends by checking the game's
 * text view. Both await helpers poll the main looper because replies arrive on other threads.
 */
package com.example.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;

import com.m3839.sdk.common.ServerConfig;
import com.m3839.sdk.common.i.JsBridge;
import com.m3839.sdk.login.WebLoginDialog;
import com.m3839.sdk.single.dialog.LoginPolicyDialog;
import com.m3839.sdk.stub.ApiStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Supplier;

/**
 * Plays ExampleGame under Robolectric against the API stand-in and prints what happens and what
 * the game heard. Not a test (its name is outside surefire's defaults); the README runs it with
 * mvn -q test -Dtest=ExampleGameRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGameRun {

    /**
     * Assigned before await(String) runs; that lookup reads this activity's FragmentManager.
     */
    private ExampleGame game;

    @Test
    public void playTheExampleGame() throws Exception {
        ApiStubServer server = ApiStubServer.start();
        // Switched before the game is built, so the SDK's requests after init reach the stub.
        ServerConfig.getInstance().setEnvironment(server.environment());
        server.reply("game/init/loginSwitch", "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"status\":1,\"validity\":0,"
                + "\"contentNet\":\"请先完成实名认证\"}}");
        server.reply("game/init", "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"userId\":\"u1\",\"token\":\"t1\","
                + "\"validity\":7,\"cache\":1,\"antiCheck\":0}}");
        server.reply("user/grant", "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"fcm\":0}}");
        server.reply("kuaibao/android/devsdk.php", "{\"code\":100,\"result\":{\"access_token\":\"a1\"}}");

        // setup() takes the activity through create, start and resume, so init runs here.
        game = Robolectric.buildActivity(ExampleGame.class).setup().get();

        LoginPolicyDialog policy = await("com.fcm.sdk:login.policy");
        System.out.println("policy dialog: " + policy.contentView.getText() + " [" + policy.knowButton.getText() + "]");
        // The script next waits for the web login dialog, which follows this click.
        policy.knowButton.performClick();

        WebLoginDialog web = await("WebLoginDialog");
        System.out.println("web login page: " + shadowOf(web.webView).getLastLoadedUrl());
        JsBridge page = (JsBridge) shadowOf(web.webView).getJavascriptInterface("HykbJsInterface");
        // Passes a login JSON with code 100 and message ok, as the page's script would.
        page.onLoginCallback("{\"userId\":\"u1\",\"nick\":\"Player\",\"token\":\"t1\",\"loginType\":\"2\"}", 100, "ok");

        // Returns null until the view has text, so polling goes on; the value only ends the wait.
        await(() -> game.resultView.length() > 0 ? game.resultView.getText() : null);
        System.out.print("the game heard:\n" + game.resultView.getText());
        // Exactly one line is expected, so the game must hear a single result for the whole flow.
        assertEquals("100 login success\n", game.resultView.getText().toString());
        ApiStubServer.stop();
    }

    private <T extends Fragment> T await(String tag) throws InterruptedException {
        return await(() -> {
            @SuppressWarnings("unchecked")
            T fragment = (T) game.getFragmentManager().findFragmentByTag(tag);
            // A fragment that is found but not added counts as absent, and the polling goes on.
            return fragment != null && fragment.isAdded() ? fragment : null;
        });
    }

    /** Runs the main looper until the value is there; the network runs on other threads. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // Each round idles the main looper, checks the value and then sleeps 10 ms, until the
        // ten-second deadline passes.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null) {
                return result;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("not reached in 10 s");
    }
}
