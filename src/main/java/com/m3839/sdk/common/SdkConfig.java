package com.m3839.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.m3839.sdk.common.type.SdkType;
import com.m3839.sdk.common.utils.CrashFileUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide SDK settings, created lazily on first getInstance() through the holder class.
 */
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
     * Atomic so an init flag set on one thread is seen by threads that read it later.
     */
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private String channel;
    private int width, height;
    private String gameId;
    private String extra;
    private String networkErrorMessage;
    private String serverErrorMessage;
    /**
     * Static, so the level is shared process-wide even though it is set through the singleton.
     */
    private static int logLevel;
    private SdkType payType = SdkType.PAY;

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
     * Falls back to the bundled resource text while no message was set, and caches it; returns
     * null until init() supplied a context.
     */
    public String getNetworkErrorMessage() {
        if (TextUtils.isEmpty(networkErrorMessage) && context != null) {
            networkErrorMessage = context.getResources().getString(R.string.hykb_common_network_bad_content);
        }
        return networkErrorMessage;
    }

    /**
     * This class has no setter for this message, so once a context is known it always comes from
     * the bundled resource.
     */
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

    public void setInitialized(boolean initialized) {
        this.initialized.set(initialized);
    }

    public void setPayType(SdkType payType) {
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
     * A null context is ignored, leaving the SDK without a context and without the crash handler.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        // The application context is kept so the singleton never holds an Activity alive.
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
        CrashFileUtils.init(crashHandler.context = context.getApplicationContext());
        // The previous default handler is saved before replacing it, so crashes are still passed
        // on to it after logging.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
