/*
 * Runs the init request for an app id and routes its outcome back to the manager: a failure goes
 * to showError with the error code, and a success passes the parsed PolicyInfo to handleInitInfo.
 */
package com.m3839.sdk.single;

import com.m3839.sdk.common.h.Callback;
import com.m3839.sdk.common.h.Model;

public final class InitPresenter implements Model {

    public interface InitResultListener extends Callback<PolicyInfo> {

    }

    public InitRequester requester;
    public SingleSdkInterface listener;


    /**
     * The listener must be a SingleSdkManager, because both result branches cast it to that type.
     */
    public InitPresenter(SingleSdkInterface listener) {
        this.listener = listener;
        this.requester = new InitRequester();
    }

    public void requestInit(String appId) {
        requester.requestLoginSwitch(appId, new InitResultListener() {
            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    ((SingleSdkManager)listener).showError(code);
                }
            }

            @Override
            public void onSuccess(PolicyInfo info) {
                if (listener != null) {
                    ((SingleSdkManager)listener).handleInitInfo(info);
                }
            }
        });
    }

}
