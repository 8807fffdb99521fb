/*
 * Posts the signed game/init form request and turns its JSON reply into a LoginResponse that holds
 * an InitInfo. An inline ResponseCallback handles the reply: an empty body or an exception while
 * parsing becomes onError(-1, ...), transport errors pass through with their own code, and every
 * parsed code goes to onSuccess. The request sends the game id from SdkConfig, the current time in
 * milliseconds and a signature over them, with the SDK's common parameters as headers.
 */
package com.m3839.sdk.login;

import android.text.TextUtils;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.ServerConfig;
import com.m3839.sdk.common.j.BaseModule;
import com.m3839.sdk.common.g.a.ResponseCallback;
import com.m3839.sdk.common.h.Callback;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.l.SignUtils;
import com.m3839.sdk.single.SdkParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InitPresenter extends BaseModule<LoginView> implements IInitPresenter {

    public InitPresenter(LoginView view) {
        super(view);
    }

    @Override
    public void requestInit(Callback<LoginResponse> callback) {
        // 定制 Presenter 的自定义回调
        ResponseCallback httpListener = new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.info(tag, "init onResponseSuccess response:" + response);
                // An empty body is reported with the localized server-exception string and is
                // never parsed.
                if (TextUtils.isEmpty(response)) {
                    if (callback != null) {
                        callback.onError(-1, SdkConfig.getInstance().getContext().getString(com.m3839.sdk.common.R.string.hykb_common_server_exception));
                    }
                    return;
                }

                try {
                    JSONObject json = new JSONObject(response);
                    LoginResponse result = new LoginResponse();
                    result.setCode(json.optInt("code"));
                    result.setMessage(json.optString("msg"));

                    InitInfo data = new InitInfo();
                    result.setData(data);
                    JSONObject jsonData = json.optJSONObject("data");
                    // Code 1000 fills InitInfo, and 1102 stores only the maintenance content.
                    // Every parsed code reaches onSuccess, so callers must check the code
                    // themselves.
                    switch (result.getCode()) {
                        case 1000:
                            // 初始化参数封装回调
                            data.parse(jsonData);
                            break;
                        case 1102:
                            data.content = jsonData.optString("maintenanceContent");
                            break;
                        default:
                            // 其它错误返回
                            break;
                    }
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.info(tag, "init onResponseError code:" + code + ",msg:" + message);
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        };

        // gameId time sign
        String gameId = SdkConfig.getInstance().getGameId();
        long nowTime = System.currentTimeMillis();
        // The sign covers the game id, a fixed uid of "0", the API path and the timestamp. The
        // same nowTime is sent as the time parameter, so both must come from one reading of the
        // clock.
        String signString = SignUtils.sign(gameId, "0", "game/init", String.valueOf(nowTime), "YOUR_SIGN_KEY");

        HashMap<String, Object> map = new HashMap<>();
        map.put("gameId", gameId);
        map.put("time", nowTime);
        map.put("sign", signString);

        // 构建请求头
        Map<String, String> headers = SdkParams.getCommonParams();

        // 调用底层发请求
        String url = ServerConfig.getInstance().getEnvironment().getApiConfig().url + "game/init";
        // The reply arrives later through httpListener above; requestInit itself returns no
        // result.
        ServerConfig.getInstance().getHttpClient().postForm(url, map, headers, httpListener);
    }
}
