/*
 * Runs HTTP requests over HttpURLConnection on BackgroundExecutor threads and delivers their
 * outcomes to the main thread through MainThread.post. postForm and getForm go through requestPost
 * and requestGet, wrapping the caller's callback in a PostCallbackAdapter or GetCallbackAdapter.
 * postJson runs a PostJsonTask, which reads the result through handleResponse. Every request path
 * opens its connection with openConnection, so timeouts and connection settings come from one
 * place. Each path also disconnects in a finally block. One shared instance is reached through
 * getInstance.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.g.BaseHttpRequest;
import com.m3839.sdk.common.g.a.ResponseCallback;
import com.m3839.sdk.common.l.BackgroundExecutor;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.l.MainThread;
import com.m3839.sdk.common.l.StreamUtils;
import com.m3839.sdk.common.l.UrlUtils;

import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

public final class HttpDefaultManager extends BaseHttpRequest {
    public static HttpDefaultManager getInstance() {
        return HttpDefaultManager.SingletonHolder.INSTANCE;
    }

    /**
     * A status code that isSuccessful accepts has its whole body read here, on the calling thread
     * (a BackgroundExecutor thread for PostJsonTask), and sent on as text through
     * CallbackStringTask. Any other code is handed to ResponseCallbackTask together with the
     * connection. Both tasks are posted to the main thread, so callback does not run on the
     * request thread.
     */
    public static void handleResponse(HttpDefaultManager manager, HttpURLConnection conn, ResponseCallback callback) throws
            IOException {
        int responseCode = conn.getResponseCode();
        if (manager.isSuccessful(responseCode)) {
            // 处理响应内容，获取responsebody
            String body = StreamUtils.readString(conn.getInputStream());

            MainThread.post(new CallbackStringTask(callback, body));
            return;
        }

        // 数据回调处理错误码
        MainThread.post(new ResponseCallbackTask(callback, responseCode, conn));
    }

    /**
     * Creates the connection without connecting it, so callers can still add headers and the
     * method. Redirect handling copies the process-wide HttpURLConnection default. Both timeouts
     * come from the connectTimeout and readTimeout fields inherited from BaseHttpRequest.
     */
    public HttpURLConnection openConnection(String pathUrl) throws IOException {
        // 1. 打开一个URLConnection连接
        URL url = new URL(pathUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        // 2. 设置当前连接支持HTTP页面跳转,会根据302重新连接
        conn.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        // 3. 设置连接与读取超时时间
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        // 4. 其他参数设置
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setUseCaches(false);
        return conn;
    }

    /**
     * The adapter turns raw responses into ResponseCallback success or failure calls.
     */
    @Override
    public void postForm(final String urlString, final Map<String, Object> params,
                     final Map<String, String> headers, final ResponseCallback callback) {
        requestPost(urlString, params, headers, new PostCallbackAdapter(callback));
    }

    @Override
    public void getForm(String url, Map<String, Object> params,
                    Map<String, String> header, ResponseCallback callback) {
        // Same pattern as postForm, but with GetCallbackAdapter, and requestGet puts params into
        // the URL.
        requestGet(url, params, header, new GetCallbackAdapter(callback));
    }

    public void requestPost(final String urlString, final Map<String, Object> params,
                            final Map<String, String> headers, final com.m3839.sdk.common.http.callback.ResponseCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    Logger.info("HttpDefaultManager", "requestPost url:" + urlString);
                    conn = openConnection(urlString);
                    // 设置其他请求参数
                    if (headers != null && !headers.isEmpty()) {
                        // Headers are set after openConnection, so a caller's Connection header
                        // replaces the Keep-Alive default. A null or empty map leaves only the
                        // defaults.
                        Iterator<String> iterator = headers.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            Logger.info("HttpDefaultManager", "param key:" + key + ",value:" + headers.get(key));
                            conn.setRequestProperty(key, headers.get(key));
                        }
                    }
                    // 5. 请求方式
                    conn.setRequestMethod("POST");
                    // 允许输入
                    conn.setDoInput(true);
                    // 允许输出
                    conn.setDoOutput(true);
                    // The form body comes from UrlUtils.buildParams. Because getBytes takes no
                    // argument, it is encoded with the platform default charset.
                    byte[] jsonBytes = UrlUtils.buildParams(params).getBytes();
                    // getOutputStream connects implicitly, so this path needs no explicit connect
                    // call, unlike requestGet.
                    DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                    wr.write(jsonBytes);
                    wr.flush();
                    wr.close();

                    dispatchResponse(conn, callback);
                } catch (final Exception e) {
                    // When callback is a PostCallbackAdapter, its onError posts again, so the
                    // caller's callback runs one main-thread turn later.
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // Every listed type except TimeoutException is an IOException
                                // subclass, so any IOException or TimeoutException maps to -4001.
                                // For example, an UnknownHostException with message m gives -4001
                                // and "请检测网络: m". A NullPointerException falls through to -4000
                                // with its raw message, which may be null.
                                if ((e instanceof UnknownHostException)
                                        || (e instanceof ConnectException)
                                        || (e instanceof TimeoutException)
                                        || (e instanceof ProtocolException)
                                        || (e instanceof IOException)
                                        || (e instanceof EOFException)
                                        || (e instanceof SSLException)
                                        || (e instanceof SSLHandshakeException)) {
                                    Logger.info("HttpDefaultManager", "网络连接异常:" + e.getMessage());
                                    callback.onError(-4001, "请检测网络: " + e.getMessage());
                                } else {
                                    callback.onError(-4000, e.getMessage());
                                }
                            }
                        }
                    });
                } finally {
                    // Runs on every path, also when openConnection threw and conn is still null.
                    disconnect(conn);
                }
            }
        });
    }

    public void requestGet(final String url, final Map<String, Object> params, final
    Map<String, String> headers,
                           final com.m3839.sdk.common.http.callback.ResponseCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // UrlUtils.buildUrl puts the params into the request URL, so the logged URL
                    // includes them.
                    String urlParams = UrlUtils.buildUrl(url, params);
                    Logger.info("HttpDefaultManager", "requestGet url:" + urlParams);
                    conn = openConnection(urlParams);
                    // 设置其他请求参数
                    if (headers != null && !headers.isEmpty()) {
                        Iterator<String> iterator = headers.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            conn.setRequestProperty(key, headers.get(key));
                        }
                    }
                    // 5. 请求方式
                    conn.setRequestMethod("GET");
                    // GET writes no body to trigger the connection, so connect is called
                    // explicitly before the response is read.
                    conn.connect();
                    dispatchResponse(conn, callback);
                } catch (final Exception e) {
                    MainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                if ((e instanceof UnknownHostException)
                                        || (e instanceof ConnectException)
                                        || (e instanceof TimeoutException)
                                        || (e instanceof ProtocolException)
                                        || (e instanceof IOException)
                                        || (e instanceof EOFException)
                                        || (e instanceof SSLException)
                                        || (e instanceof SSLHandshakeException)) {
                                    Logger.info("HttpDefaultManager", "请检测网络:" + e.getMessage());
                                    callback.onError(-4001, "请检测网络: " + e.getMessage());
                                } else {
                                    callback.onError(-4000, e.getMessage());
                                }
                            }
                        }
                    });
                } finally {
                    disconnect(conn);
                }
            }
        });
    }

    /**
     * Sends the JSON text as the body; results go through handleResponse rather than a
     * callback adapter.
     */
    @Override
    public void postJson(final String url, final JSONObject body, final ResponseCallback callback) {
        // The task receives this manager so it can open its connection and run handleResponse's
        // success check.
        BackgroundExecutor.execute(new PostJsonTask(this, url, body, callback));
    }

    /**
     * INSTANCE is built when this holder class is first initialized, normally from getInstance.
     * JVM class initialization makes that happen once, even across threads.
     */
    public static final class SingletonHolder {
        public static final HttpDefaultManager INSTANCE = new HttpDefaultManager();
    }
}
