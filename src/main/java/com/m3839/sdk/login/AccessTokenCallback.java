/*
 * Turns the access-token reply into a LoginInfoCallback and hands it on. Code 100 copies
 * result.access_token into LoginInfo.token, any other code is passed on with an empty LoginInfo,
 * and transport errors are forwarded unchanged.
 */
package com.m3839.sdk.login;

import org.json.JSONException;
import org.json.JSONObject;

import com.m3839.sdk.common.g.a.ResponseCallback;
import com.m3839.sdk.common.h.Callback;
import com.m3839.sdk.common.l.Logger;

public class AccessTokenCallback implements ResponseCallback {
    /**
     * Used only for its log tag.
     */
    public final LoginPresenter presenter;

    public final Callback callback;

    public AccessTokenCallback(LoginPresenter presenter, Callback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) throws JSONException {
        Logger.info(presenter.tag, "accessToken onResponseSuccess");

        JSONObject json = new JSONObject(response);

        LoginInfoCallback result = new LoginInfoCallback();
        result.setCode(json.optInt("code"));

        LoginInfo data = new LoginInfo();
        result.setData(data);

        // A JSON parse failure above throws out of onSuccess before this point, so the callback
        // gets neither success nor error. A missing result object leaves the token unset even for
        // code 100.
        if (result.getCode() == 100) {
            JSONObject dataObj = json.optJSONObject("result");
            if (dataObj != null) {
                data.token = dataObj.optString("access_token");
            }
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(int code, String message) {
        Logger.info(presenter.tag, "accessToken onResponseError code:" + code + ",msg:" + message);

        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
