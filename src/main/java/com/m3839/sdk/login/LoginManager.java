package com.m3839.sdk.login;

import android.app.Activity;
import android.text.TextUtils;

import com.m3839.sdk.anti.AntiSdk;
import com.m3839.sdk.anti.listener.AntiCallback;
import com.m3839.sdk.check.CheckManager;
import com.m3839.sdk.check.listener.CheckListener;
import com.m3839.sdk.common.SdkInstance;
import com.m3839.sdk.common.result.ErrorResult;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.util.LoginStorage;
import com.m3839.sdk.login.bean.LoginUser;
import com.m3839.sdk.login.listener.AntiListener;
import com.m3839.sdk.login.listener.GameListener;
import com.m3839.sdk.login.listener.LoginCallback;
import com.m3839.sdk.login.listener.UserListener;

/**
 * Static entry point for the login flow. The listener fields are shared by every caller, so a
 * later initSdk or loginWithCallback replaces the earlier listener.
 */
public class LoginManager {
    private static String TAG = "HykbPlatform";
    private static UserListener loginListener;
    private static LoginCallback loginCallback;
    private static GameListener gameListener;
    private static AntiListener antiListener;

    /**
     * Reads the controller's current user. This is null before any login and after the
     * anti-addiction exit callback.
     */
    public static LoginUser getLoginInfo() {
        return LoginController.Holder.INSTANCE.loginUser;
    }

    /**
     * The context, game id and amount must be set before start(), because the init request signs
     * and sends the game id from SdkInstance.
     */
    @Deprecated
    public static void initSdk(Activity activity, String appid, int amount, UserListener listener) {
        SdkInstance.getInstance().setContext(activity.getApplicationContext());
        SdkInstance.getInstance().setGameId(appid);
        SdkInstance.getInstance().setAmount(amount);

        loginListener = listener;

        Logger.cleanOldLogs();
        Logger.info(TAG, "initSdk");

        // Init has three outcomes: failure reports onFailed, success tries an automatic login, and
        // onInited only reports the current user.
        LoginManager2.Holder.INSTANCE.start(activity, new InitListener() {

            @Override
            public void onInitFailure(ErrorResult result) {
                Logger.info(TAG, "onInitFailureListener");
                UserListener listenerTmp = getCurrentListener();
                if (listenerTmp != null) {
                    listenerTmp.onFailed(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onInitSuccess(InitData response) {
                Logger.info(TAG, "onInitSuccessListener doInitSuccess");
                // The server status is stored before the login attempt so later steps can read it.
                SdkInstance.getInstance().setStatus(response.status);
                // 处理登录
                startLogin(activity, response);
            }

            @Override
            public void onInited(InitData response) {
                Logger.info(TAG, "onInitedListener");
                UserListener listenerTmp = getCurrentListener();
                if (listenerTmp != null) {
                    listenerTmp.onLogin(getLoginInfo());
                }
            }
        });

    }

    public static void startLogin(final Activity activity, InitData response) {
        doLogin(activity, response);
    }

    private static void doLogin(Activity activity, InitData response) {
        try {
            // Any stored login that fails the validity rules is wiped and reported as a null user,
            // never retried.
            if (!isValidLogin(response.validity)) {
                // 清除本地数据
                LoginStorage.clear();
                if (loginListener != null) {
                    loginListener.onLogin(null);
                }
                return;
            }

            // buildLoginInfo may return null, for example when caching is off. The dereference
            // then throws and the catch below reports onLogin(null).
            LoginUser loginInfo = buildLoginInfo();
            LoginController.Holder.INSTANCE.loginWithToken(activity, loginInfo.getUserId(), loginInfo.getUserName(), loginInfo.getType(), loginInfo.getToken(), new LoginResultListener() {
                @Override
                public void onLoginSuccess(int code, String msg) {
                    Logger.info(TAG, "onLoginSuccessListener code:" + code + ",msg:" + msg + ",name:" + Thread.currentThread().getName());
                    // 开启防沉迷
                    startAntiAddiction(activity);
                    startAntiCheck(activity);

                    // Anti-addiction and the anti-check start before the caller hears about the
                    // user.
                    UserListener listenerTmp = getCurrentListener();
                    if (listenerTmp != null) {
                        listenerTmp.onLogin(getLoginInfo());
                    }
                }

                @Override
                public void onLoginFailure(ErrorResult result) {
                    Logger.info(TAG, "onLoginFailureListener code:" + result.getCode() + ",msg:" + result.getMessage());
                    // A rejected token also wipes the stored login, so the next start goes through
                    // the invalid-login path.
                    LoginStorage.clear();
                    UserListener listenerTmp = getCurrentListener();
                    if (listenerTmp != null) {
                        listenerTmp.onLogin(null);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception during the automatic login ends as a null user, not as onFailed.
            if (loginListener != null) {
                loginListener.onLogin(null);
            }
        }
    }

    /**
     * Without permanent login, a stored login counts only within `validity` days of the first
     * login time, which is in seconds. With permanent login, any non-null stored string counts.
     */
    private static boolean isValidLogin(int validity) {
        // 未开启免登录时，存储的登录数据只在有效期（天）内可用
        if (!LoginStorage.isPermanentLogin()) {
            if (TextUtils.isEmpty(LoginStorage.getLoginInfo())) {
                return false;
            }
            // A validity of zero or less makes the stored login invalid when permanent login is
            // off.
            if (validity > 0) {
                long firstTime = LoginStorage.getFirstLoginTime();// 首次登录时间
                // 秒
                long expireTime = firstTime + validity * 86400L;// 过期时间
                long currentTime = System.currentTimeMillis();// 当前时间
                Logger.info(TAG, "validity:" + validity + ",firstTime:" + firstTime + ",expireTime:" + expireTime + ",currentTime:" + currentTime);
                // Both bounds are compared in milliseconds. For example, firstTime 1,000,000 s and
                // validity 7 give expireTime 1,604,800 s, so the login is valid only while now is
                // between 1,000,000,000 and 1,604,800,000 ms. A first-login time in the future
                // also fails.
                if (firstTime > 0 && (expireTime * 1000L) > currentTime && (firstTime * 1000L) < currentTime) {
                    return true;
                }
            }
        } else { // 开启了免登录，有存储的登录数据就一直用
            if (LoginStorage.getLoginInfo() != null) {
                return true;
            }
        }
        return false;
    }

    private static LoginUser buildLoginInfo() {
        LoginUser loginInfo = null;
        if (SdkInstance.getInstance().isCacheEnabled()) {
            String loginInfoStr = LoginStorage.getLoginInfo();
            if (TextUtils.isEmpty(loginInfoStr)) {
                return null;
            }
            // split takes a regex, so the pipe is escaped. The stored string needs at least three
            // fields, or indexing throws.
            String[] infoArray = loginInfoStr.split("\\|");
            if (infoArray != null && infoArray.length > 0) {
                loginInfo = new LoginUser(infoArray[0], LoginStorage.getUserName(), infoArray[1], infoArray[2]);
                // 设置会话id
                LoginView iLoginView = LoginController.Holder.INSTANCE.loginView;
                // The session id is read from the controller's view cast to AccountPresenter. It
                // is null when no view exists yet.
                loginInfo.setSessionId(iLoginView != null ? ((AccountPresenter) iLoginView).sessionToken : null);
            }
        }
        return loginInfo;
    }

    public static void startAntiAddiction(final Activity activity) {
        Logger.info("", "anti start");
        // The previous anti-addiction session is reset before a new one starts, so switching
        // accounts does not carry old state.
        AntiSdk.getInstance().reset();

        LoginStorage.refresh();

        AntiSdk.getInstance().start(activity, new AntiCallback() {
            @Override
            public void onExitGame() {
                // 退出用户会话
                LoginController.Holder.INSTANCE.loginUser = null;
                // The user was cleared above before any listener runs, so getLoginInfo() already
                // returns null inside these callbacks.
                if (getCurrentListener() != null) {
                    ErrorResult result = ErrorResult.loginExitGame();
                    getCurrentListener().onFailed(result.getCode(), result.getMessage());
                }
                if (getAntiListener() != null) {
                    ErrorResult result = ErrorResult.loginExitGame();
                    getAntiListener().onExit(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onExitGameRetry() {
                if (getCurrentListener() != null) {
                    ErrorResult result = ErrorResult.loginExitGameRetry();
                    getCurrentListener().onFailed(result.getCode(), result.getMessage());
                }
                if (getAntiListener() != null) {
                    ErrorResult result = ErrorResult.loginExitGameRetry();
                    getAntiListener().onExit(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onSwitchAccount() {
                // 切换账号 重新登录
                LoginController controller = LoginController.Holder.INSTANCE;
                // Switching account runs a full login again with the original UserListener.
                UserListener listenerTmp = getLoginListener();
                controller.login(activity, new AccountSwitchListener(controller, listenerTmp, activity));
            }
        });
    }

    public static void startAntiCheck(Activity activity) {
        // An anti-check value of 0 turns the check off entirely.
        if (SdkInstance.getInstance().getAntiCheck() == 0) {
            return;
        }
        CheckManager.getInstance().start(activity, new CheckListener() {
            @Override
            public void onLogout() {
                logout(activity);
            }

            @Override
            public void onExitGame() {
                ErrorResult result = ErrorResult.loginExitGame();
                UserListener listenerTmp = getCurrentListener();
                if (listenerTmp != null) {
                    listenerTmp.onFailed(result.getCode(), result.getMessage());
                }
                GameListener listenerTmp2 = getGameListener();
                if (listenerTmp2 != null) {
                    listenerTmp2.onExit(result.getCode(), result.getMessage());
                }
            }
        });
    }

    public static void logout(Activity activity) {
        // Anti-addiction is reset before the controller logs out.
        AntiSdk.getInstance().reset();
        LoginController.Holder.INSTANCE.logout(activity);
    }

    public static String getTag() {
        return TAG;
    }

    @Deprecated
    public static void loginWithCallback(final Activity activity, LoginCallback callback) {
        SdkInstance.getInstance().setContext(activity.getApplicationContext());
        loginCallback = callback;
        LoginController.Holder.INSTANCE.login(activity, new LoginResultListener() {
            @Override
            public void onLoginSuccess(int code, String msg) {
                // Unlike the automatic login, this path reports the result before starting
                // anti-addiction and the anti-check.
                if (getLoginCallback() != null) {
                    getLoginCallback().onLoginResult(true, code, getLoginInfo());
                }
                startAntiAddiction(activity);
                startAntiCheck(activity);
            }

            @Override
            public void onLoginFailure(ErrorResult result) {
                if (getLoginCallback() != null) {
                    getLoginCallback().onLoginResult(false, result.getCode(), null);
                }
            }
        });
    }

    /**
     * This returns the same field as getLoginListener.
     */
    public static UserListener getCurrentListener() {
        return loginListener;
    }

    public static GameListener getGameListener() {
        return gameListener;
    }

    public static UserListener getLoginListener() {
        return loginListener;
    }

    public static LoginCallback getLoginCallback() {
        return loginCallback;
    }

    public static AntiListener getAntiListener() {
        return antiListener;
    }
}
