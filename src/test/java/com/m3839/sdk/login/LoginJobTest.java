/*
 * Drives the SDK's login flows against the stub API server: a stored login with its token,
 * authorization through the hykb app, the web login page, the limit, reset and maintenance
 * dialogs, logout, and the anti-addiction and anti-cheat callbacks. Most flows start from the
 * policy dialog's button after a stubbed game/init reply. What the game is told is checked through
 * heard as "code message" strings, and what is kept is checked through the login preferences.
 * ClickDebouncer.lastClickTime is zeroed before a later click on a button that was clicked moments
 * before.
 */
package com.m3839.sdk.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.view.KeyEvent;

import com.m3839.sdk.SdkTestSupport;
import com.m3839.sdk.anti.AntiSdk;
import com.m3839.sdk.anti.listener.AntiCallback;
import com.m3839.sdk.check.CheckManager;
import com.m3839.sdk.common.l.ClickDebouncer;
import com.m3839.sdk.single.LoginInfo;
import com.m3839.sdk.single.SingleSdkManager;
import com.m3839.sdk.single.dialog.LoginPolicyDialog;
import com.m3839.sdk.stub.ApiStubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends SdkTestSupport {

    /**
     * antiCheck decides whether an anti-cheat listener is set after login: 0 leaves CheckManager's
     * listener null, 1 sets it.
     */
    private void replyInit(int antiCheck) {
        server.reply("game/init", "{\"code\":1000,\"msg\":\"ok\",\"data\":{\"userId\":\"u1\",\"token\":\"t0\","
                + "\"validity\":7,\"cache\":1,\"antiCheck\":" + antiCheck + "}}");
    }

    /**
     * Stubs the grant reply and the token exchange, whose access token "at9" later shows up as the
     * session token.
     */
    private void replyGrant(String grant) {
        server.reply("user/grant", grant);
        server.reply("kuaibao/android/devsdk.php", "{\"code\":100,\"result\":{\"access_token\":\"at9\"}}");
    }

    /** A login stored by an earlier run, one day ago. */
    private void storeLogin() {
        // A timestamp one day ago, in seconds, is inside the 7-day validity that replyInit
        // returns.
        storeLogin(System.currentTimeMillis() / 1000 - 24 * 3600).edit().putString("nick", "小明").commit();
    }

    /** Logs in with the stored login, from the policy dialog, and waits for 100. */
    private void tokenLogin(int antiCheck) throws Exception {
        replyInit(antiCheck);
        replyGrant("{\"code\":1000,\"data\":{\"fcm\":1}}");
        storeLogin();
        openPolicy().knowButton.performClick();
        // The stored-login path reports "100 Login Success" with capitals, unlike the "100 login
        // success" of the app and web paths.
        await(() -> heard.contains("100 Login Success"));
    }

    private void installHykb() {
        PackageInfo hykb = new PackageInfo();
        hykb.packageName = "com.xmcy.hykb";
        hykb.applicationInfo = new ApplicationInfo();
        hykb.applicationInfo.packageName = "com.xmcy.hykb";
        // Installs the hykb package with version 237, and also gives the game's own package a
        // signature.
        hykb.setLongVersionCode(237);
        shadowOf(activity.getPackageManager()).installPackage(hykb);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .signatures = new Signature[]{new Signature("30820122")};
    }

    @Test
    public void storedLoginLogsInWithItsToken() throws Exception {
        tokenLogin(0);

        ApiStubServer.Request grant = server.requests("user/grant").get(0);
        // The kbu header carries the stored state, "u1|2|tok", in Base64.
        assertEquals("u1|2|tok", new String(Base64.decode(grant.headers.get("kbu"), Base64.NO_WRAP)));
        JSONObject tokenRequest = new JSONObject(server.requests("kuaibao/android/devsdk.php").get(0).body);
        assertEquals("tok", tokenRequest.getString("user_token"));
        assertEquals("10001", tokenRequest.getString("app_id"));
        assertNull(shown(POLICY));

        LoginInfo info = SingleSdkManager.getLoginInfo();
        assertEquals("u1", info.uid);
        assertEquals("tok", info.token);
        assertEquals("小明", info.username);
        assertEquals("2", info.account);
        assertEquals("小明", prefs().getString("nick", null));
        assertEquals("u1|2|tok", new String(Base64.decode(prefs().getString("state", ""), Base64.NO_WRAP)));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - prefs().getLong("timestamp", 0)) < 5);
        // Reads the login controller singleton's presenter to confirm that the exchanged token was
        // kept.
        assertEquals("at9", ((AccountPresenter) LoginController.LoginControllerHolder.instance.accountPresenter).sessionToken);
    }

    @Test
    public void hykbAppAuthorizesTheLogin() throws Exception {
        installHykb();
        replyInit(0);
        replyGrant("{\"code\":1000,\"data\":{\"fcm\":0}}");
        openPolicy().knowButton.performClick();

        // Authorization starts after init completes in the background, so the test waits for the
        // request.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.xmcy.hykb", request.intent.getComponent().getPackageName());
        assertEquals("10001", request.intent.getStringExtra("app_id"));
        Intent result = new Intent().putExtra("user_info_sdk_id", "u7").putExtra("user_info_sdk_token", "tk7")
                .putExtra("user_info_sdk_type", "1").putExtra("user_info_sdk_nick", "阿七");
        // Result code 100 with id, token, type and nick counts as a successful authorization.
        shadowOf(activity).receiveResult(request.intent, 100, result);

        await(() -> heard.contains("100 login success"));
        assertEquals("u7", SingleSdkManager.getLoginInfo().uid);
        assertNull(shown(POLICY));
    }

    @Test
    public void webLoginPageLogsIn() throws Exception {
        replyInit(0);
        replyGrant("{\"code\":1000,\"data\":{\"fcm\":0}}");
        openPolicy().knowButton.performClick();

        WebLoginDialog dialog = webDialog();
        // The page is loaded from the server address with a query string.
        assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().startsWith(server.url() + "?"));
        page(dialog).onLoginCallback("{\"userId\":\"u8\",\"nick\":\"阿八\",\"token\":\"tk8\",\"loginType\":\"3\"}", 100, "ok");

        await(() -> heard.contains("100 login success"));
        assertEquals("阿八", SingleSdkManager.getLoginInfo().username);
        assertNull(shown("WebLoginDialog"));
        assertNull(shown(POLICY));
    }

    @Test
    public void webLoginPageWithIncompleteDataStillAnswers() throws Exception {
        replyInit(0);
        replyGrant("{\"code\":1000,\"data\":{\"fcm\":0}}");
        LoginPolicyDialog policy = openPolicy();
        policy.knowButton.performClick();
        // A reply without nick, token or loginType fails with 2004 before any grant request.
        page(webDialog()).onLoginCallback("{\"userId\":\"u8\"}", 100, "ok");
        await(() -> heard.contains("2004 login failed"));

        ClickDebouncer.lastClickTime = 0;
        policy.knowButton.performClick();
        // An empty token still succeeds; only this second attempt reaches user/grant, so it is
        // requested once in all.
        page(webDialog()).onLoginCallback("{\"userId\":\"u8\",\"nick\":\"阿八\",\"token\":\"\",\"loginType\":\"3\"}", 100, "ok");
        await(() -> heard.contains("100 login success"));
        assertEquals(1, server.requests("user/grant").size());
    }

    @Test
    public void webDialogClosedOrBackedOutKeepsThePolicy() throws Exception {
        replyInit(0);
        LoginPolicyDialog policy = openPolicy();
        policy.knowButton.performClick();
        // Closing from the page dismisses the web dialog but keeps the policy dialog.
        page(webDialog()).onLoginClose();
        await(() -> shown("WebLoginDialog") == null);
        assertNotNull(shown(POLICY));

        ClickDebouncer.lastClickTime = 0;
        policy.knowButton.performClick();
        Dialog dialog = webDialog().getDialog();
        // The back key does the same as close; neither way reports anything to the game.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        await(() -> shown("WebLoginDialog") == null);
        assertNotNull(shown(POLICY));
        assertTrue(heard.isEmpty());
    }

    /** The stored login refused by user/grant with this reply. */
    private LimitDialog openLimitDialog(String grant) throws Exception {
        replyInit(0);
        replyGrant(grant);
        storeLogin();
        openPolicy().knowButton.performClick();
        await(() -> shown("LimitDialog") != null);
        // Zeroed so that the dialog's buttons accept a click straight away.
        ClickDebouncer.lastClickTime = 0;
        return shown("LimitDialog");
    }

    @Test
    public void limitDialogExitReports2005() throws Exception {
        LimitDialog dialog = openLimitDialog("{\"code\":2002,\"msg\":\"m\",\"data\":{\"content\":\"今日游戏时间已用完\"}}");
        assertEquals("今日游戏时间已用完", dialog.contentText.getText().toString());
        // A refused stored login has its state cleared to the empty string.
        assertEquals("", prefs().getString("state", null));
        dialog.cancelBtn.performClick();

        assertEquals("[2005 Exit Game]", heard.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resetDialogRunsTheLoginAgain() throws Exception {
        // Code 2003 shows the reset variant, whose confirm button offers to log in again.
        LimitDialog dialog = openLimitDialog("{\"code\":2003,\"msg\":\"账号已在别处登录\"}");
        assertEquals("账号已在别处登录", dialog.contentText.getText().toString());
        assertEquals("重新登录", dialog.confirmBtn.getText().toString());
        dialog.confirmBtn.performClick();

        // Logging in again opens the web login dialog.
        assertNotNull(webDialog());
    }

    @Test
    public void authorizeRefusalsReportTheirCodes() throws Exception {
        installHykb();
        replyInit(0);
        openPolicy().knowButton.performClick();
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        // A success result with no nick fails with 2004 and a user data error toast.
        shadowOf(activity).receiveResult(request, 100, new Intent().putExtra("user_info_sdk_id", "u7")
                .putExtra("user_info_sdk_token", "tk7").putExtra("user_info_sdk_type", "1"));
        await(() -> heard.contains("2004 login failed"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("用户数据异常"));

        // Any other result code is passed to the game as the failure code, and failmsg becomes the
        // toast; user/grant is never called.
        shadowOf(activity).receiveResult(request, 2002, new Intent().putExtra("user_info_sdk_failmsg", "授权失败"));
        await(() -> heard.contains("2002 login failed"));
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("user/grant").isEmpty());
    }

    @Test
    public void loginBeforeInitOrWithoutNetworkFails() throws Exception {
        int[] failure = new int[1];
        // Before init, checkLogin fails at once with -2.
        LoginManager.checkLogin(activity, (success, code, user) -> failure[0] = code);
        assertEquals(-2, failure[0]);

        LoginPolicyDialog policy = openPolicy();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the button reports 1009 and shows a dialog without calling
        // game/init.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        policy.knowButton.performClick();

        await(() -> shown("PackageAwareDialogFactory") != null);
        assertEquals("1009", heard.get(0).split(" ")[0]);
        assertTrue(server.requests("game/init").isEmpty());
    }

    @Test
    public void maintenanceDialogExitsAndOtherInitCodesAreReported() throws Exception {
        // An unknown init code reaches the game as its code and message.
        server.reply("game/init", "{\"code\":1005,\"msg\":\"游戏已下架\"}");
        LoginPolicyDialog policy = openPolicy();
        policy.knowButton.performClick();
        await(() -> heard.contains("1005 游戏已下架"));

        server.reply("game/init", "{\"code\":1102,\"data\":{\"maintenanceContent\":\"服务器维护中\"}}");
        ClickDebouncer.lastClickTime = 0;
        policy.knowButton.performClick();
        await(() -> shown("MaintenanceDialog") != null);
        MaintenanceDialog dialog = shown("MaintenanceDialog");
        assertEquals("服务器维护中", dialog.contentText.getText().toString());

        dialog.confirmBtn.performClick();
        assertEquals("2005 Exit Game", heard.get(heard.size() - 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutClearsTheStoredLoginAndThePlayer() throws Exception {
        tokenLogin(0);
        // With antiCheck 0 no anti-cheat listener is set.
        assertNull(CheckManager.getInstance().listener);

        LoginManager.logout(activity);

        assertNull(SingleSdkManager.getLoginInfo());
        assertEquals("", prefs().getString("state", null));
        assertEquals(0, prefs().getLong("timestamp", -1));
        // Logout also drops the AntiSdk callback.
        assertNull(AntiSdk.getInstance().callback);
    }

    @Test
    public void antiAddictionAndAntiCheatCallbacksReachTheGame() throws Exception {
        tokenLogin(1);
        AntiCallback anti = AntiSdk.getInstance().callback;
        assertNotNull(CheckManager.getInstance().listener);

        // Exit game reports 2005 and clears the login info.
        anti.onExitGame();
        assertEquals("2005 Exit Game", heard.get(heard.size() - 1));
        assertNull(SingleSdkManager.getLoginInfo());

        // The anti-cheat logout clears the stored state.
        CheckManager.getInstance().listener.onLogout();
        assertEquals("", prefs().getString("state", null));

        // Switch account reopens web login; closing it reports 2003.
        anti.onSwitchAccount();
        page(webDialog()).onLoginClose();
        await(() -> heard.contains("2003 login failed"));
    }
}
