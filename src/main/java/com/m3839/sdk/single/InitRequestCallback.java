/*
 * Parses the JSON reply of the init request and forwards it to a Callback. Code 1000 delivers the
 * PolicyInfo built from the data object, and any other code goes to onError with the server's
 * message.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.g.a.ResponseCallback;
import com.m3839.sdk.common.h.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitRequestCallback implements ResponseCallback {

    public final Callback callback;

    public InitRequestCallback(InitPresenter.InitResultListener callback) {
        this.callback = callback;
    }


    @Override
    public void onSuccess(String resp) throws JSONException {

        JSONObject json = new JSONObject(resp);

        int code = json.optInt("code");

        String msg = json.optString("msg");

        // The data object is parsed before the code is checked, and a missing object yields an
        // empty PolicyInfo.
        PolicyInfo data = PolicyInfo.fromJson(json.optJSONObject("data"));

        if (code == 1000) {
            callback.onSuccess(data);
        } else {
            onError(code, msg);
        }

    }

    @Override
    public void onError(int code, String msg) {
        if (callback != null)
            callback.onError(code, msg);
    }
}
