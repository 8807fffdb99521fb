/*
 * Runs the login flow and turns presenter results into LoginResultListener calls; the shared
 * instance is LoginControllerHolder.instance. login checks its preconditions, then takes one of
 * three routes: reading credentials from a content provider, launching AuthorizeFragment, or
 * showing WebLoginDialog. These routes lead to AccountPresenter, which calls back onAccountLogin,
 * onLoginFailed, onTokenLogin or onTokenLoginFailed. Each login or loginWithToken call overwrites
 * activity and callback, so results go to the latest listener.
 */
package com.m3839.sdk.login;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.activity.BaseActivityHelper;
import com.m3839.sdk.common.result.ErrorResult;
import com.m3839.sdk.common.l.AppUtils;
import com.m3839.sdk.common.l.ClickDebouncer;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.l.NetworkUtils;
import com.m3839.sdk.common.l.LoginPrefs;
import com.m3839.sdk.login.bean.UserInfo;

public class LoginController extends BaseActivityHelper implements LoginBridge {
    /**
     * Typed as LoginView but cast to AccountPresenter wherever it is used; it holds this
     * controller as its LoginBridge.
     */
    public LoginView accountPresenter = new AccountPresenter(this);
    public UserInfo session;
    public LoginResultListener callback;
    public WebLoginDialog webLoginDialog;
    public LimitDialog limitDialog;

    /**
     * 执行登录或使用账号登录
     * <p>
     * 调起拉起启玩授权页面，授权回来或打开小窗登录成功后，拿到相关登录信息
     */
    public void login(Activity activity, LoginResultListener listener) {
        // Stored before the checks, so the failures and dialogs below use this activity and
        // listener.
        this.activity = activity;
        this.callback = listener;

        if (activity == null) {
            listener.onLoginFailure(ErrorResult.paramError());
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showNetworkBadDialog();
            listener.onLoginFailure(ErrorResult.networkError());
            return;
        }

        // A call that ClickDebouncer reports as fast returns with no callback. The network check
        // comes first, so a lost network is reported on every call.
        if (ClickDebouncer.isFastClick()) {
            Logger.info(tag, "isFastDoubleClick == true");
            return;
        }

        if (!SdkConfig.getInstance().isInitialized()) {
            listener.onLoginFailure(ErrorResult.notInitialized());
            return;
        }

        // When both checks pass, the credentials come from the extras of the provider's cursor and
        // go straight to the server check, with no screen shown.
        if (AppUtils.isMapAppSupported(activity) && AppUtils.hasHykbHook(activity)) {
            Uri uri = Uri.parse("content://com.hykb.cloudgame/getAuth");
            Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
            Bundle extras = cursor.getExtras();

            String uid = extras.getString("user_info_sdk_id");
            String token = extras.getString("user_info_sdk_token");
            String type = extras.getString("user_info_sdk_type");
            String nick = extras.getString("user_info_sdk_nick");
            ((AccountPresenter) accountPresenter).loginWithAccount(uid, nick, type, token);
            cursor.close();
            return;
        }

        if (AppUtils.isHykbSupported(activity)) {
            AuthorizeFragment fragment = (AuthorizeFragment)
                    activity.getFragmentManager().findFragmentByTag("com.hykb.sdk:login");
            // The tag lookup lets later logins reuse the fragment: a new fragment sends the
            // request from its onCreate, and an existing one is asked again directly.
            if (fragment == null) {
                fragment = new AuthorizeFragment();
                activity.getFragmentManager()
                        .beginTransaction()
                        .add(fragment, "com.hykb.sdk:login")
                        .commitAllowingStateLoss();
                fragment.listener = new FragmentResultAdapter(this);
            } else {
                fragment.requestAuthorize();
            }
        } else {

            // The web dialog and its adapter are created once and reused by later logins.
            if (webLoginDialog == null) {
                webLoginDialog = new WebLoginDialog();
                webLoginDialog.listener = new WebLoginDialogAdapter(this);
            }
            webLoginDialog.show(activity);
        }
    }

    /**
     * Skips every check in login and sends the given values straight to the server; only activity
     * and callback are updated first.
     */
    public void loginWithToken(Activity activity,
                               String uid,
                               String nick,
                               String type,
                               String token,
                               LoginResultListener callback) {
        this.activity = activity;
        this.callback = callback;
        ((AccountPresenter) accountPresenter).loginWithAccount(uid, nick, type, token);
    }

    @Override
    public void onAccountLogin(LoginResult data) {

        // Closes both dialogs on success, including a limit dialog left open by the 20004 retry.
        if (webLoginDialog != null) {
            webLoginDialog.dismiss();
        }

        if (limitDialog != null) {
            limitDialog.dismiss();
        }

        String savedInfo = LoginPrefs.getState(SdkConfig.getInstance().getContext());
        if (!TextUtils.isEmpty(savedInfo)) {
            // Parts 0, 1 and 2 of the '|'-split saved info fill the session, with the stored nick
            // in second place. For example, "a|b|c" gives a, nick, b, c. With fewer parts, such as
            // "a|b|" for an empty token, no session is set.
            String[] split = savedInfo.split("\\|");
            if (split != null && split.length > 2) {
                session = new UserInfo(split[0],
                        LoginPrefs.getNick(SdkConfig.getInstance().getContext()),
                        split[1],
                        split[2]);
                // The token comes from the shared instance's presenter, not this object's; the two
                // are the same only when this is LoginControllerHolder.instance.
                LoginView presenter = LoginControllerHolder.instance.accountPresenter;
                session.setSessionId(presenter == null ? null
                        : ((AccountPresenter) presenter).sessionToken);
            }
        }

        if (callback != null) {
            ErrorResult success = ErrorResult.success();
            callback.onLoginSuccess(success.getCode(), success.getMessage());
        }
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        Logger.info(tag, "onLoginFailure code:" + code + ",msg:" + msg);
        ErrorResult errorResult = new ErrorResult(code, msg);

        // With no callback, the failure is only logged.
        if (callback != null) {
            callback.onLoginFailure(errorResult);
        }
    }

    @Override
    public void onTokenLoginFailed(String content, String negativeBtnText, int negativeBtnAction, String positiveBtnText, int positiveBtnAction) {
        // Both token outcomes clear the saved login info and the session before showing the
        // dialog, so no earlier user stays signed in.
        logout(activity);
        showLoginLimitDialog(content, negativeBtnText, negativeBtnAction, positiveBtnText, positiveBtnAction);
    }

    @Override
    public void onTokenLogin(String content, String negativeBtnText, int negativeBtnAction, String positiveBtnText, int positiveBtnAction) {
        // Same steps as onTokenLoginFailed; only the text and button labels that AccountPresenter
        // passes differ.
        logout(activity);
        showLoginLimitDialog(content, negativeBtnText, negativeBtnAction, positiveBtnText, positiveBtnAction);
    }

    public void showLoginLimitDialog(String content, String negativeBtnText, int negativeBtnAction,
                                     String positiveBtnText, int positiveBtnAction) {
        Logger.info(tag, "showLoginLimitDialog");
        // One LimitDialog is reused, and its listeners are replaced on each call, so the buttons
        // carry the new action codes.
        if (limitDialog == null) {
            limitDialog = new LimitDialog();
        }
        limitDialog.setCancelListener(new FirstActionClickListener(limitDialog, negativeBtnAction));
        limitDialog.setConfirmListener(new SecondActionClickListener(limitDialog, positiveBtnAction));
        limitDialog.setContent(content)
                .setCancelText(negativeBtnText)
                .setConfirmText(positiveBtnText)
                .bindActivity(activity);
    }

    @Override
    public void showNetworkBadDialog() {
        PackageAwareDialogFactory dialog = new PackageAwareDialogFactory();
        // The confirm button reports loginExitGame and exits the app. After login's network
        // failure, the callback therefore gets networkError first and this report later.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onLoginFailure(ErrorResult.loginExitGame());
                }
                AppUtils.exitApp(activity);
            }
        });
        dialog.bindActivity(activity);
    }

    public static class LoginControllerHolder {
        /**
         * Created when the holder class is first used; the JVM's class initialization creates it
         * exactly once.
         */
        public static final LoginController instance = new LoginController();
    }

    public void logout(Activity activity) {
        // The presenter's sessionToken is not reset here.
        LoginPrefs.clearLoginInfo(activity);
        session = null;
    }

}
