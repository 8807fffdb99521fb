/*
 * Predefined results, each pairing a fixed code with a message, built through static factories on
 * top of a raw BaseResult that carries no data. Most messages come from string resources; success,
 * accountError and accountUnavailable use empty messages.
 */
package com.m3839.sdk.common.result;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.SdkConfig;

/**
 * Extends the raw type, so data is an untyped Object.
 */
public class ErrorResult extends BaseResult {

    public ErrorResult(int code, String message) {
        this.setCode(code);
        this.setMessage(message);
    }

    /**
     * Factories that read resources dereference the SdkConfig context, so they need one to be
     * set first.
     */
    public static ErrorResult paramError() {
        return new ErrorResult(-1000
                , SdkConfig.getInstance().getContext().getResources().getString(R.string.hykb_common_param_error));
    }

    public static ErrorResult success() {
        // Success also uses this class, with code 100 and an empty message.
        return new ErrorResult(100, "");
    }

    public static ErrorResult networkError() {
        return new ErrorResult(1009
                , SdkConfig.getInstance().getContext().getResources().getString(R.string.hykb_common_network_bad));
    }

    public static ErrorResult exitGame() {
        return new ErrorResult(1102
                , SdkConfig.getInstance().getContext().getResources().getString(R.string.hykb_common_exit));
    }

    public static ErrorResult accountError() {
        // accountError (2003) and accountUnavailable (2004) carry no message, so callers must rely
        // on the code alone.
        return new ErrorResult(2003,"");
    }

    public static ErrorResult accountUnavailable() {
        return new ErrorResult(2004,"");
    }


    public static ErrorResult loginExitGame() {
        return new ErrorResult(2005
                , SdkConfig.getInstance().getContext().getResources().getString(R.string.hykb_common_login_exit_game));
    }


    public static ErrorResult loginReset() {
        return new ErrorResult(2006
                , SdkConfig.getInstance().getContext().getResources().getString(R.string.hykb_common_login_reset));
    }

    public static ErrorResult loginExitGameRetry() {
        // Shares its message with loginExitGame and differs only in the code, 2008 instead of
        // 2005.
        return new ErrorResult(2008
                , SdkConfig.getInstance().getContext().getResources().getString(R.string.hykb_common_login_exit_game));
    }

    public static ErrorResult notInitialized() {
        return new ErrorResult(-2
                , SdkConfig.getInstance().getContext().getResources().getString(R.string.hykb_common_not_init));
    }
}
