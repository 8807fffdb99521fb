/*
 * Object exposed to page script through @JavascriptInterface. It turns login and real-name results
 * or close events from the page into JsBridgeListener calls posted to the main thread. It also
 * opens the download page or an http/https link on request. WebView invokes these methods on its
 * own background thread, which is why listener calls are posted; the two navigation methods run on
 * that thread directly.
 */
package com.m3839.sdk.common.i;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.m3839.sdk.common.l.AppUtils;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.l.MainThread;

public class JsBridge {

    private Context context;
    private final String tag = getClass().getSimpleName();
    private JsBridgeListener listener;

    public JsBridge(Context c, JsBridgeListener urlLoadListener) {
        this.context = c;
        this.listener = urlLoadListener;
    }


    @JavascriptInterface
    public void onLoginCallback(final String json, final int code, final String msg) {
        Logger.error(tag, "code= " + code + "====msg==" + msg);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                // The constructor allows a null listener; each event is then a no-op apart from
                // its log line.
                if (listener != null) {
                    listener.onLoginCallback(json, code, msg);
                }
            }
        });
    }

    @JavascriptInterface
    public void onLoginClose() {
        Log.e(tag, "onLoginClose");
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoginClose();
                }
            }
        });
    }

    @JavascriptInterface
    public void onRealNameCallback(final int code, final String msg) {
        Logger.error(tag, "onRealNameCallback= " + code + "===msg=" + msg);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRealNameCallback(code, msg);
                }
            }
        });
    }


    @JavascriptInterface
    public void onRealNameClose(final int code, final String msg) {
        Logger.error(tag, "onRealNameClose code:" + code + ",msg:" + msg);
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRealNameClose(code, msg);
                }
            }
        });
    }

    @JavascriptInterface
    public void onJumpToDownloadApp() {
        Logger.error(tag, "onJumpToDownloadApp= ");
        // Runs on the calling bridge thread; it is not posted like the listener callbacks.
        AppUtils.openDownloadPage(context);
    }

    @JavascriptInterface
    public void onJumpToWeb(String url) {
        Logger.error(tag, "onJumpToWeb= " + url);
        if (!isWebUrl(url)) {
            return;
        }
        AppUtils.openUrl(context, url);
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * These callbacks are made on the main thread. The web-link and download requests are handled
     * inside the bridge and have no listener method.
     */
    public interface JsBridgeListener {
        void onLoginCallback(String json, int code, String msg);

        void onRealNameCallback(int code, String msg);

        void onRealNameClose(int code, String msg);

        void onLoginClose();
    }
}
