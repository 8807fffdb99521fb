/*
 * Background job behind postJson. It opens a connection through the manager and writes the JSON
 * text of body as the POST body. It then passes the connection to
 * HttpDefaultManager.handleResponse, which posts success or failure to the main thread. An
 * exception thrown along the way is posted to the callback instead, as -4001 or -4000.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.g.a.ResponseCallback;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.l.MainThread;

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.json.JSONObject;

public final class PostJsonTask implements Runnable {
    public final HttpDefaultManager manager;
    public final String url;
    public final JSONObject body;
    public final ResponseCallback callback;

    public PostJsonTask(HttpDefaultManager manager, String url, JSONObject body, ResponseCallback callback) {
        this.manager = manager;
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            Logger.info("HttpDefaultManager", "requestPost url:" + url);
            conn = manager.openConnection(url);
            // 5. 请求方式
            conn.setRequestMethod("POST");
            // 允许输入
            conn.setDoInput(true);
            // 允许输出
            conn.setDoOutput(true);
            // PrintWriter encodes the text with the platform default charset. It buffers, so flush
            // must run before handleResponse reads the response, or buffered body text would not
            // be sent.
            PrintWriter out = new PrintWriter(conn.getOutputStream());
            // A null body throws NullPointerException here. That is not an IOException, so the
            // callback receives it as -4000 with the exception's message.
            out.write(body.toString());
            out.flush();

            // Success or failure of the request is decided by the manager's isSuccessful check
            // inside handleResponse.
            HttpDefaultManager.handleResponse(manager, conn, callback);

            out.close();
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
                            // Unlike requestPost, this -4001 message leaves out the exception
                            // text.
                            callback.onError(-4001, "请检测网络");
                        } else {
                            callback.onError(-4000, e.getMessage());
                        }
                    }
                }
            });
        } finally {
            manager.disconnect(conn);
        }
    }
}
