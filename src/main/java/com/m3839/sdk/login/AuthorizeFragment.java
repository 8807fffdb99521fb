/*
 * Launches an external authorization activity and hands its result back to the login flow. Adding
 * the fragment runs onCreate, which calls requestAuthorize at once. The result for request code
 * 1001 is forwarded through the FragmentResultAdapter listener to
 * AccountPresenter.handleActivityResult.
 */
package com.m3839.sdk.login;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.m3839.sdk.common.CryptoUtils;
import com.m3839.sdk.common.SdkConfig;
import com.m3839.sdk.common.l.AppUtils;
import com.m3839.sdk.common.l.Logger;

public class AuthorizeFragment extends Fragment {

    private static final int REQUEST_AUTHORIZE_COD = 1001;

    public interface FragmentResultListener {
    }

    public FragmentResultListener listener;

    public void requestAuthorize() {
        String gid = SdkConfig.getInstance().getGameId();
        // Without a game id nothing is launched and no login callback is called; the problem is
        // only logged.
        if (TextUtils.isEmpty(gid)) {
            Logger.error("login", "SDK未进行初始化或者SDK初始化配置信息获取失败！");
            return;
        }

        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                "com.xmcy.hykb",
                "com.xmcy.hykb.app.ui.mine.AuthorizeUserActivity"
        ));
        intent.putExtra("app_id", gid);
        intent.putExtra("app_name", SdkConfig.getInstance().getAppName());
        intent.putExtra("app_icon", SdkConfig.getInstance().getAppIcon());

        String appSign = AppUtils.getSignatureSha1(getActivity());
        Logger.info("m3839", appSign);
        // sign_info is CryptoUtils.sign applied to the decoded constant followed by the app's
        // signature SHA-1.
        appSign = CryptoUtils.sign(CryptoUtils.decode("U0ZsTFFpdE1UMGRKVGcK") + appSign);
        intent.putExtra("sign_info", appSign);
        intent.putExtra("user_info_sdk_quest", "login_from_purchasesdk");
        startActivityForResult(intent, REQUEST_AUTHORIZE_COD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AUTHORIZE_COD) {
            // LoginController sets the listener after queuing the add transaction; if it is still
            // null, the result is dropped. The casts expect a FragmentResultAdapter whose
            // controller holds an AccountPresenter.
            if (listener != null) {
                ((AccountPresenter) ((FragmentResultAdapter) listener).loginController
                        .accountPresenter)
                        .handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestAuthorize();
    }
}
