package com.m3839.sdk.single;

import com.m3839.sdk.common.base.DataCallback;
import com.m3839.sdk.common.base.Presenter;

public final class InitPresenter implements Presenter {

    public interface InitResultListener extends DataCallback<PolicyInfo> {

    }

    public InitRequester requester;
    public SingleSdkInterface listener;


    public InitPresenter(SingleSdkInterface listener) {
        this.listener = listener;
        this.requester = new InitRequester();
    }

    /**
     * Results are cast to SingleSdkManager, so only that implementation of the listener works
     * here. A null listener drops both outcomes.
     */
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
