/*
 * Wraps an open connection so a callback can read its body; each call reads the connection's
 * stream.
 */
package com.m3839.sdk.common.http.response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * A successful response of an open connection.
 */
public class HttpResponse {
    private final HttpURLConnection conn;

    public HttpResponse(HttpURLConnection conn) {
        this.conn = conn;
    }

    public InputStream getInputStream() throws IOException {
        return conn.getInputStream();
    }
}
