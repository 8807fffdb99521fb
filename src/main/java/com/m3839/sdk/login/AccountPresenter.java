/*
 * Turns results from the authorize activity and the web login page into a server login request,
 * then passes the server's reply to the LoginBridge controller. handleActivityResult and
 * handleWebResult check the incoming fields. Each either reports a failure through
 * controller.onLoginFailed or calls loginWithAccount. On reply code 1000, loginWithAccount
 * replaces the saved login info and sets sessionToken before calling onAccountLogin. Codes 2002
 * and 2003 lead to a two-button dialog, and any other code becomes a failure.
 */
package com.m3839.sdk.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.h.Callback;
import com.m3839.sdk.common.h.Entity;
import com.m3839.sdk.common.k.BasePresenter;
import com.m3839.sdk.common.result.ErrorResult;
import com.m3839.sdk.common.l.LoginPrefs;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.l.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountPresenter extends BasePresenter<LoginBridge, Entity> implements LoginView {

    /**
     * Set from LoginData's access token when the reply code is 1000. LoginController copies it
     * into the new UserInfo.
     */
    public String sessionToken;

    public AccountPresenter(LoginBridge controller) {
        super(controller);
    }

    /**
     * The branch depends only on resultCode; requestCode is only logged. Code 100 goes to
     * loginWithAccount when all four extras are non-empty; if any is empty it fails as
     * accountUnavailable and toasts the values. Code 2002 fails with its code and the returned
     * fail message. For example, resultCode 100 with a null Intent skips both branches and ends as
     * accountError.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(tag, "checkLoginActivityResult requestCode:" + requestCode
                + ",resultCode:" + resultCode);
        if (resultCode == 100 && data != null) {
            String uid = data.getStringExtra("user_info_sdk_id");
            String token = data.getStringExtra("user_info_sdk_token");
            String type = data.getStringExtra("user_info_sdk_type");
            String nick = data.getStringExtra("user_info_sdk_nick");
            // The token is logged as *** whenever it is non-empty, so only an empty or null token
            // is written to the log as is.
            Logger.info(tag, "uid：" + uid + "，token：" + (TextUtils.isEmpty(token) ? token : "***")
                    + "，type：" + type + ",nick：" + nick);

            if (TextUtils.isEmpty(uid)
                    || TextUtils.isEmpty(type)
                    || TextUtils.isEmpty(token)
                    || TextUtils.isEmpty(nick)) {
                ErrorResult error = ErrorResult.accountUnavailable();
                controller.onLoginFailed(error.getCode(), error.getMessage());
                Logger.info(tag, "checkLoginActivityResult onLoginFailure");

                String errInfo = "用户数据异常:uid=" + uid
                        + ",type=" + type
                        + ",token=" + token
                        + ",nick=" + nick;
                ToastUtils.show(errInfo);
            } else {
                Logger.info(tag, "checkLoginActivityResult checkUser");
                loginWithAccount(uid, nick, type, token);
            }
            // Returning here stops the accountError report at the end from firing as a second
            // failure.
            return;
        } else if (resultCode == 2002 && data != null) {
            String failMsg = data.getStringExtra("user_info_sdk_failmsg");
            ErrorResult error = new ErrorResult(resultCode, failMsg);
            controller.onLoginFailed(error.getCode(), error.getMessage());
            ToastUtils.show(error.getMessage());
            return;
        }

        // Reached for any resultCode other than 100 or 2002, or when data is null.
        ErrorResult error = ErrorResult.accountError();
        controller.onLoginFailed(error.getCode(), error.getMessage());
    }

    /**
     * payload holds the JSON text. Only code 100 with a non-empty string goes on to the server
     * check; code 100 with an empty or unreadable payload fails as accountUnavailable.
     */
    public void handleWebResult(String payload, int code, String msg) {
        Logger.info(tag, "checkLoginWebResult code:" + code + ",msg:" + msg
                + ",json:" + (TextUtils.isEmpty(payload) ? payload : "***"));
        if (code == 100) {
            if (!TextUtils.isEmpty(payload)) {
                try {
                    // A missing key or malformed JSON is logged and, like an empty payload, reported
                    // below as accountUnavailable, as an authorize result with a missing field is.
                    JSONObject json = new JSONObject(payload);
                    String uid = json.getString("userId");
                    String nick = json.getString("nick");
                    String token = json.getString("token");
                    String type = json.getString("loginType");
                    loginWithAccount(uid, nick, type, token);
                    // Returning skips the accountUnavailable report below, which only handles the
                    // paths that fall out of the try.
                    return;
                } catch (JSONException e) {
                    Logger.error(tag, "e:" + e.getMessage());
                }
            }
            ErrorResult error = ErrorResult.accountUnavailable();
            controller.onLoginFailed(error.getCode(), error.getMessage());
        } else {
            // A non-100 code is passed on as the failure code with an empty message; msg is only
            // logged.
            controller.onLoginFailed(code, "");
        }
    }

    /**
     * Sends the four values through the repository as an ILoginPresenter and handles the reply in
     * the callback. Both callback paths check controller.isDisposed first and drop the result if
     * it is true. The argument order is uid, nick, type, token, while the saved state below orders
     * them uid, type, token.
     */
    public void loginWithAccount(final String uid, final String nick, final String type, final String token) {
        ((ILoginPresenter) repository).requestLogin(uid, nick, type, token, new Callback() {
            @Override
            public void onError(int code, String msg) {
                if (controller.isDisposed()) {
                    return;
                }
                controller.onLoginFailed(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                LoginResult response = (LoginResult) data;
                if (controller.isDisposed()) {
                    return;
                }

                switch (response.getCode()) {
                    case 1000:
                        // Old login info is cleared before the new nick, state and timestamp are
                        // written, so no value from an earlier account is left mixed in.
                        LoginPrefs.clearLoginInfo(SdkConfig.getInstance().getContext());
                        LoginPrefs.saveNick(SdkConfig.getInstance().getContext(), nick);
                        // Set before onAccountLogin runs, because LoginController reads
                        // sessionToken there when it builds the session.
                        sessionToken = response.getData().accessToken;
                        // The state is uid|type|token as single-line Base64. For uid a, type b and
                        // token c, the text "a|b|c" is encoded.
                        LoginPrefs.saveState(SdkConfig.getInstance().getContext(),
                                Base64.encodeToString((uid + "|" + type + "|" + token).getBytes(), Base64.NO_WRAP));
                        // Stored in whole seconds: a clock reading of 12345 ms is saved as 12.
                        LoginPrefs.saveTimestamp(SdkConfig.getInstance().getContext(), System.currentTimeMillis() / 1000);
                        controller.onAccountLogin(response);
                        break;
                    // The reply's content becomes the dialog text. LimitDialog.handleAction maps
                    // 20003 to exiting the game and 20004 to logging in again.
                    case 2002:
                        controller.onTokenLogin(
                                response.getData().content,
                                SdkConfig.getInstance().getContext().getString(R.string.hykb_common_exit),
                                20003,
                                SdkConfig.getInstance().getContext().getString(R.string.hykb_common_login_switch),
                                20004);
                        break;
                    // Same dialog as for 2002, but with the reply message as its text and the
                    // reset label on the second button.
                    case 2003:
                        controller.onTokenLoginFailed(
                                response.getMessage(),
                                SdkConfig.getInstance().getContext().getString(R.string.hykb_common_exit),
                                20003,
                                SdkConfig.getInstance().getContext().getString(R.string.hykb_common_login_reset),
                                20004);
                        break;
                    default:
                        controller.onLoginFailed(response.getCode(), response.getMessage());
                        break;
                }
            }
        });
    }

    @Override
    public Entity createRepository() {
        return new LoginPresenter(this);
    }
}
