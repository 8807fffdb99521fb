/*
 * Process-wide store for SDK settings and session values, reached through a lazily created
 * singleton. init keeps the application context and installs CrashHandler as the default
 * uncaught-exception handler, which forwards to the handler that was there before. Most members
 * are plain setters and getters. The two error-message getters fill themselves from string
 * resources on first use. getAppName, getAppIcon and getOrientation read the stored context, so
 * they throw NullPointerException unless setContext or init has run first.
 */
package com.m3839.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.m3839.sdk.common.d.PayMode;

import java.util.concurrent.atomic.AtomicBoolean;

public class SdkConfig {
    private SdkConfig(){}

    public static final class SingletonHolder {
        public static final SdkConfig INSTANCE = new SdkConfig();
    }

    public static SdkConfig getInstance() {
        return SdkConfig.SingletonHolder.INSTANCE;
    }

    private Context context;
    private String appId;
    /**
     * AtomicBoolean makes the flag's reads and writes visible across threads without locking; the
     * other fields are plain fields with no such guarantee.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private String channel;
    private int width, height;
    private String gameId;
    private String extra;
    private String networkErrorMessage;
    private String serverErrorMessage;
    /**
     * Static, unlike the other fields, yet setLogLevel and getLogLevel still reach it through the
     * instance.
     */
    private static int logLevel;
    /**
     * Stays PAY until setPayType changes it.
     */
    private PayMode payType = PayMode.PAY;
    private String userId;
    private String token;
    private int status;
    private int fcm;
    private int antiCheck;
    private boolean cacheEnabled;

    public Context getContext() {
        return context;
    }

    public boolean isInitialized() {
        return initialized.get();
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getGameId() {
        return gameId;
    }

    /**
     * Filled from the resource only while the value is empty and a context exists; after that, the
     * stored text is returned. For example, setNetworkErrorMessage("") makes the next call load
     * the resource text again. Without a context, the empty value is returned as it is.
     */
    public String getNetworkErrorMessage() {
        if (TextUtils.isEmpty(networkErrorMessage) && context != null) {
            networkErrorMessage = context.getResources().getString(R.string.hykb_common_network_bad_content);
        }
        return networkErrorMessage;
    }

    public String getServerErrorMessage() {
        if (TextUtils.isEmpty(serverErrorMessage) && context != null) {
            serverErrorMessage = context.getResources().getString(R.string.hykb_common_sever_error_content);
        }
        return serverErrorMessage;
    }

    public String getExtra() {
        return extra;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public String getUserId() {
        return userId;
    }

    public int getAntiCheck() {
        return antiCheck;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * The host app's label; needs the context that init supplied.
     */
    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public int getAppIcon() {
        return context.getApplicationInfo().icon;
    }

    /**
     * Read fresh from the current Configuration on each call, for example ORIENTATION_PORTRAIT or
     * ORIENTATION_LANDSCAPE.
     */
    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public void setInitialized(boolean initialized) {
        this.initialized.set(initialized);
    }

    /**
     * Stores the context as given, whereas init reduces it to the application context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFcm(int fcm) {
        this.fcm = fcm;
    }

    public void setAntiCheck(int antiCheck) {
        this.antiCheck = antiCheck;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setPayType(PayMode payType) {
        this.payType = payType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setNetworkErrorMessage(String networkErrorMessage) {
        this.networkErrorMessage = networkErrorMessage;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    /**
     * A null context returns at once, leaving the stored context and the crash handler unchanged.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        // Keeping the application context rather than the one passed in means this long-lived
        // singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        // 创建崩溃捕捉器单例（双重检查）
        if (CrashHandler.instance == null) {
            synchronized (CrashHandler.class) {
                if (CrashHandler.instance == null) {
                    CrashHandler.instance = new CrashHandler();
                }
            }
        }
        CrashHandler crashHandler = CrashHandler.instance;
        // Set again on every init, so crash logs use the context from the latest init.
        crashHandler.context = context.getApplicationContext();
        // The previous default handler is saved before replacing it, so crashes are still passed
        // on to it after logging. A later init keeps it rather than saving the crash handler itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != crashHandler)
            crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
