/*
 * Single-button confirm dialog whose confirm text is the SDK's exit string and whose body shows
 * the network error message from SdkConfig, plus the server error message when there is one.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.SdkConfig;

public class NetworkBadDialog extends ConfirmDialogFragment {
    private TextView policyText, tipText;

    @Override
    public int getContentLayoutId() {
        return R.layout.hykb_common_dialog_network_bad;
    }

    @Override
    public BaseDialogFragment show(Activity activity) {
        // Both show and bindActivity end in the overridden bindActivity, so the confirm text is
        // always set.
        return bindActivity(activity);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        policyText = findView(R.id.tv_public_policy);
        tipText = findView(R.id.tv_warm_tip);
    }

    @Override
    public ConfirmDialogFragment bindActivity(Activity activity) {
        // Needs the SdkConfig context to be set, and runs before the view is built, so
        // initListeners sees the text.
        setConfirmText(SdkConfig.getInstance().getContext().getString(R.string.hykb_common_exit));
        return super.bindActivity(activity);
    }

    @Override
    public boolean isBackCancelable() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        policyText.setText(SdkConfig.getInstance().getNetworkErrorMessage());
        String tip = SdkConfig.getInstance().getServerErrorMessage();
        // A null or empty server message hides the tip line.
        if (TextUtils.isEmpty(tip)){
            tipText.setVisibility(View.GONE);
        }else{
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(tip);
        }

    }
}
