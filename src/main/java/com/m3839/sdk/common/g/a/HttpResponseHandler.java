/*
 * Adapts ResponseCallback so subclasses only supply parseResponse and handleFailure. Every error,
 * whether from the transport, an empty body or a parse failure, is logged first and then passed to
 * handleFailure.
 */
package com.m3839.sdk.common.g.a;

import android.text.TextUtils;

import com.m3839.sdk.common.l.Logger;

import org.json.JSONException;

public abstract class HttpResponseHandler implements ResponseCallback {

    @Override
    public void onSuccess(String json) {
        try {
            // A null or empty body counts as a failure with code -1.
            if (TextUtils.isEmpty(json)) {
                onError(-1, "服务端异常");
                return;
            }

            Logger.info("HttpRequest", "响应数据：" + json);
            parseResponse(json);

        } catch (Exception e) {
            // Any exception from parseResponse, including JSONException, becomes code -1 with the
            // exception's message.
            onError(-1, e.getMessage());
        }
    }

    @Override
    public void onError(int code, String message) {
        Logger.error("HttpRequest", buildErrorMessage(code, message));
        handleFailure(code, message);
    }

    /**
     * 构建错误日志信息。
     */
    private String buildErrorMessage(int code, String message) {
        return "请求错误：code = " + code + ", message = " + message;
    }

    /**
     * 由子类实现具体的成功数据解析。
     */
    public abstract void parseResponse(String json) throws JSONException;

    /**
     * 由子类实现具体的失败逻辑处理。
     */
    public abstract void handleFailure(int errorCode, String error);
}
