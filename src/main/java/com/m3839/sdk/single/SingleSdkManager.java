/*
 * Drives the single-game SDK flow through one shared instance. init stores the activity, config
 * and callback, and sends the init request only if the asset config file exists. handleInitInfo
 * then uses the stored login prefs to decide whether to log in at once or to show the policy
 * dialog first, whose button calls login. Results reach the game through the stored
 * ResultCallback. init must run first, because the later steps read the fields it sets.
 */
package com.m3839.sdk.single;

import android.app.Activity;

import com.m3839.sdk.common.d.PayMode;
import com.m3839.sdk.common.dialog.NetworkBadDialog;
import com.m3839.sdk.common.l.AssetUtils;
import com.m3839.sdk.common.l.Logger;
import com.m3839.sdk.common.l.LoginPrefs;
import com.m3839.sdk.common.l.ToastUtils;
import com.m3839.sdk.login.LoginManager;
import com.m3839.sdk.login.bean.UserInfo;
import com.m3839.sdk.login.callback.LoginCallback;
import com.m3839.sdk.single.dialog.ConfigErrorDialog;
import com.m3839.sdk.single.dialog.LoginPolicyDialog;

public final class SingleSdkManager implements SingleSdkInterface {

    /**
     * The instance is created when getInstance first touches this holder, and class loading makes
     * that creation happen only once.
     */
    public final static class Holder {
        public final static SingleSdkManager INSTANCE = new SingleSdkManager();
    }

    public static SingleSdkManager getInstance() {
        return Holder.INSTANCE;
    }

    public PolicyInfo initInfo;
    public SdkConfig config;
    public ResultCallback callback;
    public Activity activity;

    public final InitPresenter presenter = new InitPresenter(this);


    public LoginPolicyDialog policyDialog;
    public NetworkBadDialog errorHelper;

    /**
     * Code 1101 shows a new config-error dialog on each call. Any other code reuses one network
     * dialog, which is created once with an exit-on-confirm listener, and binds it to the current
     * activity.
     */
    public void showError(int code) {
        if(code == 1101){
            new ConfigErrorDialog().show(activity.getFragmentManager(),"com.fcm.sdk:config.error");
        }else{
            if (errorHelper == null) {
                errorHelper = new NetworkBadDialog();
                errorHelper.setConfirmListener(new ExitClickListener(this));

            }
            errorHelper.bindActivity(activity);
        }
    }

    /**
     * Does nothing while no callback is stored.
     */
    public void notifyResult(int code, String desc) {
        if (callback != null) {
            callback.onResult(code, desc);
        }
    }

    @Override
    public boolean isDisposed() {
        return false;
    }

    @Override
    public void dispose() {

    }

    /**
     * 保存参数并初始化公共配置，配置文件存在时请求登录开关
     */
    public void init(Activity activity, SdkConfig config, ResultCallback resultCallback) {

        this.activity = activity;
        this.config = config;
        this.callback = resultCallback;

        // 初始化必然数据
        com.m3839.sdk.common.SdkConfig.getInstance().setGameId(config.getAppId());
        com.m3839.sdk.common.SdkConfig.getInstance().init(activity.getApplicationContext());
        // Without this asset the init request is never sent, so neither the policy dialog nor
        // login follows.
        if(!AssetUtils.isAssetExists(activity,"hykb_anti.ini")){
            ToastUtils.show("找不到该功能的配置文件，请查看SDK的接入文档");
            return;
        }
        presenter.requestInit(config.getAppId());
    }

    public void handleInitInfo(PolicyInfo info) {


        this.initInfo = info;

        // A validity of zero or less skips the stored-login check and goes straight to the policy
        // dialog.
        if (info.getValidity() > 0) {
            // 首次记录的时间（秒）
            long firstTime = LoginPrefs.getTimestamp(activity);
            // Validity in days is added to the first time in seconds. For example, validity 7 and
            // firstTime 1000 give 1000 + 604800 = 605800.
            long expireTime = firstTime + (long) info.getValidity() * 24 * 60 * 60;
            long currentTime = System.currentTimeMillis();

            String desens = LoginPrefs.getState(activity);
            String[] infoArray = desens.split("\\|");

            Logger.info("m3839", "info = " + infoArray + ", expireTime = " + expireTime +
                    ",currentTime = " + currentTime + ", firstTime = " + firstTime);

            // Times in seconds are multiplied by 1000 to compare with the millisecond clock.
            // Stored login info is cleared when no first time is recorded, when the window has
            // passed, or when the first time lies ahead of now.
            if (firstTime <= 0 || expireTime * 1000 <= currentTime || firstTime * 1000 >= currentTime) {
                LoginPrefs.clearLoginInfo(activity);
            } else {

                // The first field of the stored state names a counter in prefs. Any value except 3
                // logs in directly and skips the policy dialog, while 3 falls through and shows
                // it.
                if (infoArray.length > 0) {
                    int counter = LoginPrefs.getInt(activity, infoArray[0]);
                    if (counter != 3) {
                        login();
                        return;
                    }

                }
            }
        }

        // Reached when validity is zero or less, when the login info was cleared, or when the
        // counter equals 3.
        policyDialog =LoginPolicyDialog.newInstance(info.getContentUrl());
        policyDialog.show(activity.getFragmentManager(),"com.fcm.sdk:login.policy");
    }

    public void login() {

        com.m3839.sdk.common.SdkConfig.getInstance().setPayType(PayMode.SINGLE);
        LoginManager.login(activity, config.getAppId(), config.getChannel(), new LoginCallback() {
            @Override
            public void onSuccess(UserInfo user) {
                // A success with no user falls back to the login check handled by
                // LoginResultHandler.
                if (user == null) {
                    startLogin(SingleSdkManager.this);
                } else {
                    notifyResult(100, "Login Success");
                    if (policyDialog != null)
                        policyDialog.dismiss();
                }
            }

            @Override
            public void onResult(boolean state, int responseCode, UserInfo user) {
                // A success reports 100 and dismisses the policy dialog; a failure reports its code.
                if (state && policyDialog != null)
                    policyDialog.dismiss();
                notifyResult(state ? 100 : responseCode, state ? "Login Success" : "login failed");
            }

            @Override
            public void onError(int code, String message) {

                // Codes 1102 and 2005 are both reported as 2005 "Exit Game", 2006 restarts the
                // login check, and any other code is passed on with its message.
                if (1102 == code || 2005 == code) {
                    notifyResult(2005, "Exit Game");
                } else if (2006 == code) {
                    startLogin(SingleSdkManager.this);
                } else {
                    notifyResult(code, message);
                }

            }

        });
    }

    public static void startLogin(final SingleSdkManager manager) {

        LoginManager.checkLogin(manager.activity, new LoginResultHandler(manager));
    }

    public static Activity getActivity(SingleSdkManager manager) {
        return manager.activity;
    }


    /**
     * Returns null when LoginManager has no logged-in user; otherwise it copies the uid, token,
     * username and account into a LoginInfo.
     */
    public static LoginInfo getLoginInfo() {
        UserInfo user = LoginManager.getLoginInfo();
        if (user == null) return null;

        return new LoginInfo(user.getUid(), user.getToken(), user.getUsername(), user.getAccount());
    }

}
