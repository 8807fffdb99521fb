/*
 * Base class for SDK tests under Robolectric. Before each test it starts a stub API server, points
 * ServerConfig at it, clears the state kept by the SDK's singletons and builds a fresh plain
 * Activity. The helpers then drive the flow. initGame records every result in heard, and
 * openPolicy goes as far as the policy dialog. webDialog and page reach the web login and its
 * JavaScript bridge, while storeLogin and installBrowser prepare a stored login and link handling.
 * await and shown idle the main looper because replies come on background threads.
 */
package com.m3839.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;

import com.m3839.sdk.anti.AntiSdk;
import com.m3839.sdk.check.CheckManager;
import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.ServerConfig;
import com.m3839.sdk.common.i.JsBridge;
import com.m3839.sdk.common.l.ClickDebouncer;
import com.m3839.sdk.login.LoginController;
import com.m3839.sdk.login.LoginManager2;
import com.m3839.sdk.login.WebLoginDialog;
import com.m3839.sdk.single.SingleSdkManager;
import com.m3839.sdk.single.dialog.LoginPolicyDialog;
import com.m3839.sdk.stub.ApiStubServer;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each run plays a game: a fresh activity, the API stand-in, and the SDK's singletons as a newly
 * started process has them.
 */
public abstract class SdkTestSupport {

    /**
     * The tag that shown and openPolicy use to find the policy dialog.
     */
    protected static final String POLICY = "com.fcm.sdk:login.policy";

    protected ApiStubServer server;
    protected Activity activity;
    /** What the game heard, as "code message". */
    protected final List<String> heard = new ArrayList<>();

    @Before
    public void startGame() throws Exception {
        server = ApiStubServer.start();
        // Must come before initGame so the SDK's requests go to the stub server.
        ServerConfig.getInstance().setEnvironment(server.environment());
        // These singletons live as long as the JVM, so without these resets a game id, init flag,
        // dialog or session from an earlier test would carry over.
        SdkConfig.getInstance().setGameId(null);
        SdkConfig.getInstance().setInitialized(false);
        SdkConfig.getInstance().setCacheEnabled(false);
        SdkConfig.getInstance().setAntiCheck(0);
        ClickDebouncer.lastClickTime = 0;
        SingleSdkManager manager = SingleSdkManager.getInstance();
        manager.policyDialog = null;
        manager.errorHelper = null;
        manager.initInfo = null;
        LoginController controller = LoginController.LoginControllerHolder.instance;
        controller.session = null;
        controller.webLoginDialog = null;
        controller.limitDialog = null;
        controller.exitDialog = null;
        LoginManager2.InstanceHolder.instance.loginData = null;
        AntiSdk.getInstance().reset();
        CheckManager.getInstance().listener = null;
        // A plain Activity, so init runs only when a test calls initGame.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the condition holds; the network runs on other threads. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round idles the main looper, checks the condition and then sleeps 10 ms, for up to
        // ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T shown(String tag) {
        // Idling first lets pending fragment transactions, such as those committed by show, run
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isAdded() ? (T) fragment : null;
    }

    protected void initGame() {
        // Each result is stored as code, one space, then the message; for example "100 login
        // success".
        SingleSdkManager.getInstance().init(activity, new com.m3839.sdk.single.SdkConfig("10001", "official"),
                (code, message) -> heard.add(code + " " + message));
    }

    /** Inits the game up to the policy dialog and returns it. */
    protected LoginPolicyDialog openPolicy() throws Exception {
        // Only the login switch path gets a reply here; each test sets replies for later steps.
        server.reply("game/init/loginSwitch", "{\"code\":1000,\"data\":{\"validity\":0,\"contentNet\":\"声明\"}}");
        initGame();
        await(() -> shown(POLICY) != null);
        return shown(POLICY);
    }

    /** The game's login preferences. */
    protected SharedPreferences prefs() {
        // The file name ends with the app id that initGame passes, 10001.
        return activity.getSharedPreferences("hykb_login_info10001", Context.MODE_PRIVATE);
    }

    /** A login stored by an earlier run of the game, first made at the given time. */
    protected SharedPreferences storeLogin(long firstTimeSeconds) {
        // timestamp holds the given seconds as a long, and state holds the no-wrap Base64 of
        // u1|2|tok. commit writes at once, before any later read.
        prefs().edit().putLong("timestamp", firstTimeSeconds)
                .putString("state", Base64.encodeToString("u1|2|tok".getBytes(), Base64.NO_WRAP)).commit();
        return prefs();
    }

    protected WebLoginDialog webDialog() throws Exception {
        await(() -> shown("WebLoginDialog") != null);
        return shown("WebLoginDialog");
    }

    /** The bridge the web login page calls, as the page gets it. */
    protected static JsBridge page(WebLoginDialog dialog) {
        // Reads the object registered on the dialog's WebView under HykbJsInterface, so tests can
        // call it as the page would.
        return (JsBridge) shadowOf(dialog.webView).getJavascriptInterface("HykbJsInterface");
    }

    /** A browser that views links of these schemes. */
    protected void installBrowser(String... schemes) {
        // Registers a made-up activity with a VIEW filter that has the DEFAULT category, which
        // implicit view intents need in order to resolve to it.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // All schemes go into one filter; installBrowser("http", "https") matches links of both.
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
    }
}
