/*
 * Runs a two-step user check. requestLogin posts a signed user/grant form request, and when the
 * server answers code 1000, requestAccessToken posts a JSON request to a second host before the
 * LoginResult is handed on. The reply goes from the HTTP client through ResponseForwarder into the
 * inline MapCallback, which also gets the URL and parameters for error reporting. That MapCallback
 * is built per call and keeps uid, type and token for the token request. Every parsed reply,
 * whatever its code, ends in callback.onSuccess; onError is used only for empty bodies, parse
 * exceptions and transport failures.
 */
package com.m3839.sdk.login;

import android.text.TextUtils;
import android.util.Base64;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.ServerConfig;
import com.m3839.sdk.common.j.BaseModule;
import com.m3839.sdk.common.g.a.MapCallback;
import com.m3839.sdk.common.g.a.ResponseCallback;
import com.m3839.sdk.common.h.Callback;
import com.m3839.sdk.common.f.ActionReporter;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.l.SignUtils;
import com.m3839.sdk.single.SdkParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends BaseModule<LoginView> implements ILoginPresenter {

    public LoginPresenter(LoginView accountView) {
        super(accountView);
    }

    @Override
    public void requestLogin(final String uid, final String nick, final String type, final String token, final Callback<LoginResult> callback) {
        // 定制 Presenter 的自定义回调
        MapCallback httpListener = new MapCallback() {
            @Override
            public void onResponse(String url, Map<String, Object> params, String response) {
                Logger.info(tag, "login onResponseSuccess response:" + response);
                // An empty body is answered with the localized server-exception string and is not
                // parsed.
                if (TextUtils.isEmpty(response)) {
                    if (callback != null) {
                        callback.onError(-1, SdkConfig.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_server_exception));
                    }
                    return;
                }

                try {
                    JSONObject json = new JSONObject(response);

                    LoginResult result = new LoginResult();
                    result.setCode(json.optInt("code"));
                    result.setMessage(json.optString("msg"));
                    Logger.info(tag, "code:" + result.getCode() + ":" + result.getMessage());

                    LoginData data = new LoginData();
                    result.setData(data);
                    // 用户校验封装回调
                    JSONObject jsonData = json.optJSONObject("data");
                    switch (result.getCode()) {
                        case 1000:
                            // The fcm value goes into SdkConfig before the token request, so it is
                            // set by the time the result reaches the caller.
                            SdkConfig.getInstance().setFcm(jsonData.optInt("fcm"));
                            Logger.info(tag, "get access token");
                            // The caller is answered only after this nested request finishes, so a
                            // 1000 reply reaches the callback later than other codes, which answer
                            // at once.
                            requestAccessToken(uid, type, token, new Callback<LoginInfoCallback>() {
                                @Override
                                public void onSuccess(LoginInfoCallback tl) {
                                    if (tl.getCode() == 100) {
                                        // data is the LoginData already set on result, so writing
                                        // the token here changes what the caller receives.
                                        data.accessToken = tl.getData().token;
                                    }
                                    if (callback != null) {
                                        callback.onSuccess(result);
                                    }
                                }

                                // A failed token request still reports success, with the
                                // LoginResult but no access token.
                                @Override
                                public void onError(int code, String message) {
                                    if (callback != null) {
                                        callback.onSuccess(result);
                                    }
                                }
                            });

                            break;
                        case 2002:
                            // Code 2002 carries a content text in data; 2003 and the other codes
                            // leave LoginData empty.
                            data.content = jsonData.optString("content");
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                            break;
                        case 2003:
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                            break;
                        default:
                            // 其它错误返回
                            if (callback != null) {
                                // Other codes go to the caller first and are then reported as a
                                // login action, with the request URL that ResponseForwarder
                                // supplied.
                                callback.onSuccess(result);
                            }

                            int errorCode = result.getCode();
                            String errorMsg = result.getMessage();

                            // 上报
                            HashMap<String, Object> mapData = new HashMap<>();
                            mapData.put("requestUrl", url);
                            mapData.put("errorCode", errorCode);
                            mapData.put("errorMsg", errorMsg);
                            mapData.put("action", "用户校验");
                            mapData.put("bizType", "login");
                            mapData.put("sdkVersion", "1.2.0.0");
                            ActionReporter.report(mapData, SdkParams.getCommonParams(), null);
                            break;
                    }
                } catch (Exception e) {
                    // Parse errors become onError with code -1 and the exception message.
                    if (callback != null) {
                        callback.onError(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String url, Map<String, Object> params, int code, String message) {
                // Transport failures keep the HTTP client's own code and message.
                Logger.info(tag, "login onResponseError code:" + code + ",msg:" + message);
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        };

        // 构建 params, gameId uid time sign
        String gameId = SdkConfig.getInstance().getGameId();
        long nowTime = System.currentTimeMillis();
        // Unlike init, the sign covers the user's uid, and the time sent below must be this same
        // nowTime.
        String signString = SignUtils.sign(gameId, uid, "user/grant", String.valueOf(nowTime), "YOUR_SIGN_KEY");

        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("time", nowTime);
        params.put("sign", signString);

        // 设置 KBU
        Map<String, String> headers = SdkParams.getCommonParams();
        // The uid, login type and token travel encoded in the KBU header, joined by pipes, not in
        // the signed parameters.
        String kbu = Base64.encodeToString((uid + "|" + type + "|" + token).getBytes(), Base64.NO_WRAP);
        // NO_WRAP keeps the Base64 text on one line, as a header value needs.
        headers.put("KBU", kbu);

        // 调用底层发请求
        String url = ServerConfig.getInstance().getEnvironment().getApiConfig().url + "user/grant";
        // ResponseForwarder adapts the client's plain ResponseCallback to httpListener by adding
        // this url and params.
        ServerConfig.getInstance().getHttpClient().postForm(url, params, headers, new ResponseForwarder(httpListener, url, params));
    }

    /**
     * Fetches an access token for the user from the news host. AccessTokenCallback parses the
     * reply, so the callback gets code 100 with a token, or another code with none.
     */
    public void requestAccessToken(String uid, String type, String userToken, Callback<LoginInfoCallback> callback) {
        // 封装回调
        ResponseCallback httpListener = new AccessTokenCallback(this, callback);

        // 构建 params
        JSONObject params = new JSONObject();
        try {
            params.put("c", "authgame");
            params.put("a", "getAccessToken");
            params.put("v", "1546");
            params.put("app_id", SdkConfig.getInstance().getGameId());
            params.put("uid", uid);
            params.put("type", type);
            params.put("user_token", userToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 调用底层发请求
        String accessTokenUrl = ServerConfig.getInstance().getEnvironment().getNewsConfig().url + "kuaibao/android/devsdk.php";
        // The reply goes to AccessTokenCallback, which logs with this presenter's tag.
        ServerConfig.getInstance().getHttpClient().postJson(accessTokenUrl, params, httpListener);
    }
}
