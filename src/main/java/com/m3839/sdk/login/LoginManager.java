/*
 * Drives the SDK login from the game's side. login stores the game's settings in SdkConfig and
 * runs init. On init success it tries an automatic login with the stored token, and after a
 * successful login it starts anti-addiction and anti-cheat monitoring. The outcome reaches the
 * static LoginCallback: a user on success, null when no usable stored login exists or the token
 * login fails, and onError for init failure or forced exits. checkLogin runs LoginController.login
 * directly and reports to a separate LoginResultListener. Shared state lives in the
 * LoginController singleton and in LoginPrefs.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.anti.AntiSdk;
import com.m3839.sdk.anti.listener.AntiCallback;
import com.m3839.sdk.check.CheckManager;
import com.m3839.sdk.check.listener.CheckListener;
import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.result.ErrorResult;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.l.LoginPrefs;
import com.m3839.sdk.login.bean.UserInfo;
import com.m3839.sdk.login.callback.LoginCallback;
import com.m3839.sdk.login.callback.LoginResultListener;
import com.m3839.sdk.login.listener.GameListener;

/**
 * Static entry point for the login flow. The listener fields are shared by every caller, so a
 * later login or checkLogin replaces the earlier listener.
 */
public class LoginManager {
    private static String TAG = "HykbPlatform";
    private static LoginCallback loginListener;
    private static LoginResultListener loginCallback;
    private static GameListener gameListener;
    private static GameListener antiListener;

    public static UserInfo getLoginInfo() {
        // Reads the session held by the LoginController singleton, so this returns null after
        // onExitGame clears it.
        return LoginController.LoginControllerHolder.instance.session;
    }

    /**
     * The context, game id and channel must be set before start(), because the init request signs
     * and sends the game id from SdkConfig.
     */
    public static void login(Activity activity, String appid, String channel, LoginCallback listener) {
        SdkConfig.getInstance().setContext(activity.getApplicationContext());
        SdkConfig.getInstance().setGameId(appid);
        SdkConfig.getInstance().setChannel(channel);

        // Stored before start so the init callbacks below can read this listener through
        // getCurrentListener.
        loginListener = listener;

        Logger.cleanOldLogs();
        Logger.info(TAG, "initSdk");

        // Init has three outcomes: failure reports onError, success tries an automatic login, and
        // onInited only reports the current user.
        LoginManager2.InstanceHolder.instance.start(activity, new InitListener() {

            @Override
            public void onInitFailure(ErrorResult result) {
                Logger.info(TAG, "onInitFailureListener");
                LoginCallback listenerTmp = getCurrentListener();
                if (listenerTmp != null) {
                    listenerTmp.onError(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onInitSuccess(InitInfo response) {
                Logger.info(TAG, "onInitSuccessListener doInitSuccess");
                // Only the success path stores the init status.
                SdkConfig.getInstance().setStatus(response.status);
                // 处理登录
                startLogin(activity, response);
            }

            @Override
            public void onInited(InitInfo response) {
                Logger.info(TAG, "onInitedListener");
                LoginCallback listenerTmp = getCurrentListener();
                if (listenerTmp != null) {
                    // Reports whatever session the controller already holds, which may be null; no
                    // automatic login runs on this path.
                    listenerTmp.onSuccess(getLoginInfo());
                }
            }
        });

    }

    public static void startLogin(final Activity activity, InitInfo response) {
        doLogin(activity, response);
    }

    private static void doLogin(Activity activity, InitInfo response) {
        try {
            // An invalid or expired stored login is wiped so it is not reused, and the game gets
            // onSuccess(null) to show that no user is signed in.
            if (!isValidLogin(response.validity)) {
                // 清除本地数据
                LoginPrefs.clearLoginInfo(SdkConfig.getInstance().getContext());
                if (loginListener != null) {
                    loginListener.onSuccess(null);
                }
                return;
            }

            // buildLoginInfo may return null, for example when caching is off. The dereference
            // then throws and the catch below reports onSuccess(null).
            UserInfo loginInfo = buildLoginInfo();
            // The uid, name, account and token all come from the stored login built above.
            LoginController.LoginControllerHolder.instance.loginWithToken(activity, loginInfo.getUid(), loginInfo.getUsername(), loginInfo.getAccount(), loginInfo.getToken(), new com.m3839.sdk.login.LoginResultListener() {
                @Override
                public void onLoginSuccess(int code, String msg) {
                    Logger.info(TAG, "onLoginSuccessListener code:" + code + ",msg:" + msg + ",name:" + Thread.currentThread().getName());
                    // 开启防沉迷
                    startAntiAddiction(activity);
                    startAntiCheck(activity);

                    LoginCallback listenerTmp = getCurrentListener();
                    if (listenerTmp != null) {
                        listenerTmp.onSuccess(getLoginInfo());
                    }
                }

                @Override
                public void onLoginFailure(ErrorResult result) {
                    Logger.info(TAG, "onLoginFailureListener code:" + result.getCode() + ",msg:" + result.getMessage());
                    // A rejected token clears the stored login, and the failure reaches the game
                    // as a null user, not as onError.
                    LoginPrefs.clearLoginInfo(SdkConfig.getInstance().getContext());
                    LoginCallback listenerTmp = getCurrentListener();
                    if (listenerTmp != null) {
                        listenerTmp.onSuccess(null);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception during the automatic login ends as a null user, not as onError.
            if (loginListener != null) {
                loginListener.onSuccess(null);
            }
        }
    }

    /**
     * Decides whether the stored login may be reused. Without the paid flag, the state must be
     * non-empty and validity must be a positive day count; with validity 0 or below it fails.
     * Example: firstTime 1,000,000 s and validity 7 give expireTime 1,604,800 s, so the login is
     * valid while the clock in milliseconds lies strictly between 1,000,000,000 and 1,604,800,000.
     */
    private static boolean isValidLogin(int validity) {
        // 未开启免登录时，存储的登录数据只在有效期（天）内可用
        if (!LoginPrefs.isFromPaid(SdkConfig.getInstance().getContext())) {
            if (TextUtils.isEmpty(LoginPrefs.getState(SdkConfig.getInstance().getContext()))) {
                return false;
            }
            if (validity > 0) {
                long firstTime = LoginPrefs.getTimestamp(SdkConfig.getInstance().getContext());// 首次登录时间
                // 秒
                long expireTime = firstTime + validity * 86400L;// 过期时间
                long currentTime = System.currentTimeMillis();// 当前时间
                Logger.info(TAG, "validity:" + validity + ",firstTime:" + firstTime + ",expireTime:" + expireTime + ",currentTime:" + currentTime);
                // The stored time is in seconds and is scaled by 1000 to compare with
                // System.currentTimeMillis. A stored time in the future also fails.
                if (firstTime > 0 && (expireTime * 1000L) > currentTime && (firstTime * 1000L) < currentTime) {
                    return true;
                }
            }
        } else { // 开启了免登录，有存储的登录数据就一直用
            // This branch checks only for null, so an empty stored state still counts as valid
            // here, unlike the branch above.
            if (LoginPrefs.getState(SdkConfig.getInstance().getContext()) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds a UserInfo from the pipe-separated state string. Field 0 is passed first, the
     * stored nickname second, and fields 1 and 2 last. For example "u1|acc|tok" gives u1, acc and
     * tok, and any fields after the third are ignored.
     */
    private static UserInfo buildLoginInfo() {
        UserInfo loginInfo = null;
        if (SdkConfig.getInstance().isCacheEnabled()) {
            String loginInfoStr = LoginPrefs.getState(SdkConfig.getInstance().getContext());
            if (TextUtils.isEmpty(loginInfoStr)) {
                return null;
            }
            // split takes a regex, so the pipe is escaped. A stored string with fewer than three
            // fields gives null.
            String[] infoArray = loginInfoStr.split("\\|");
            if (infoArray != null && infoArray.length > 2) {
                loginInfo = new UserInfo(infoArray[0], LoginPrefs.getNick(SdkConfig.getInstance().getContext()), infoArray[1], infoArray[2]);
                // 设置会话id
                LoginView iLoginView = LoginController.LoginControllerHolder.instance.accountPresenter;
                // The session id comes from the controller's account presenter when there is one,
                // else it is null. The cast assumes that presenter is an AccountPresenter.
                loginInfo.setSessionId(iLoginView != null ? ((AccountPresenter) iLoginView).sessionToken : null);
            }
        }
        return loginInfo;
    }

    public static void startAntiAddiction(final Activity activity) {
        Logger.info("", "anti start");
        // Resets the anti-addiction SDK before each start, since this runs again after every
        // successful login.
        AntiSdk.getInstance().reset();

        AntiSdk.getInstance().start(activity, new AntiCallback() {
            @Override
            public void onExitGame() {
                // 退出用户会话
                LoginController.LoginControllerHolder.instance.session = null;
                // The game's LoginCallback and the anti listener each get their own exit
                // ErrorResult.
                if (getCurrentListener() != null) {
                    ErrorResult result = ErrorResult.loginExitGame();
                    getCurrentListener().onError(result.getCode(), result.getMessage());
                }
                if (getAntiListener() != null) {
                    ErrorResult result = ErrorResult.loginExitGame();
                    getAntiListener().onExit(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onExitGameRetry() {
                // Unlike onExitGame, the retry case keeps the session.
                if (getCurrentListener() != null) {
                    ErrorResult result = ErrorResult.loginExitGameRetry();
                    getCurrentListener().onError(result.getCode(), result.getMessage());
                }
                if (getAntiListener() != null) {
                    ErrorResult result = ErrorResult.loginExitGameRetry();
                    getAntiListener().onExit(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onSwitchAccount() {
                // 切换账号 重新登录
                LoginController controller = LoginController.LoginControllerHolder.instance;
                // Switching account runs a full login again with the original LoginCallback.
                LoginCallback listenerTmp = getLoginListener();
                controller.login(activity, new LoginResultCallback(controller, listenerTmp, activity));
            }
        });
    }

    public static void startAntiCheck(Activity activity) {
        // An anti-check setting of 0 turns the check off, and no listener is registered.
        if (SdkConfig.getInstance().getAntiCheck() == 0) {
            return;
        }
        CheckManager.getInstance().start(activity, new CheckListener() {
            @Override
            public void onLogout() {
                // A logout request from the check goes through logout, which also resets
                // anti-addiction.
                logout(activity);
            }

            @Override
            public void onExitGame() {
                ErrorResult result = ErrorResult.loginExitGame();
                LoginCallback listenerTmp = getCurrentListener();
                if (listenerTmp != null) {
                    listenerTmp.onError(result.getCode(), result.getMessage());
                }
                // The exit reaches both the LoginCallback and the game listener with the same
                // ErrorResult instance.
                GameListener listenerTmp2 = getGameListener();
                if (listenerTmp2 != null) {
                    listenerTmp2.onExit(result.getCode(), result.getMessage());
                }
            }
        });
    }

    public static void logout(Activity activity) {
        // Resets anti-addiction first, then hands the logout to the LoginController singleton.
        AntiSdk.getInstance().reset();
        LoginController.LoginControllerHolder.instance.logout(activity);
    }

    public static String getTag() {
        return TAG;
    }

    public static void checkLogin(final Activity activity, LoginResultListener callback) {
        SdkConfig.getInstance().setContext(activity.getApplicationContext());
        // Replaces any earlier checkLogin listener; the listener used by login stays as it is.
        loginCallback = callback;
        LoginController.LoginControllerHolder.instance.login(activity, new com.m3839.sdk.login.LoginResultListener() {
            @Override
            public void onLoginSuccess(int code, String msg) {
                if (getLoginCallback() != null) {
                    // On success the game hears the result before anti-addiction and anti-check
                    // start, the reverse of the order in doLogin.
                    getLoginCallback().onResult(true, code, getLoginInfo());
                }
                startAntiAddiction(activity);
                startAntiCheck(activity);
            }

            @Override
            public void onLoginFailure(ErrorResult result) {
                if (getLoginCallback() != null) {
                    // Failure reports false with a null user and, unlike doLogin, leaves the
                    // stored login untouched.
                    getLoginCallback().onResult(false, result.getCode(), null);
                }
            }
        });
    }

    public static LoginCallback getCurrentListener() {
        return loginListener;
    }

    public static GameListener getGameListener() {
        return gameListener;
    }

    /**
     * Returns the same field as getCurrentListener.
     */
    public static LoginCallback getLoginListener() {
        return loginListener;
    }

    public static LoginResultListener getLoginCallback() {
        return loginCallback;
    }

    public static GameListener getAntiListener() {
        return antiListener;
    }
}
