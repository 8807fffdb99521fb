/*
 * Dialog showing the policy content from the init reply, with one button that starts login. The
 * content is passed through the fragment arguments from newInstance to onSetup, then put into the
 * text view in onDataReady.
 */
package com.m3839.sdk.single.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.dialog.LegacyDialog;
import com.m3839.sdk.single.R;

public class LoginPolicyDialog extends LegacyDialog {

    public String content;

    public TextView contentView;

    public TextView knowButton;

    /**
     * Keeping the content in the arguments rather than in a field keeps it available when the
     * framework recreates the fragment.
     */
    public static LoginPolicyDialog newInstance(String content) {
        LoginPolicyDialog dialog = new LoginPolicyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onViewInflated(View rootView) {
        contentView = rootView.findViewById(R.id.tv_content);
        knowButton = rootView.findViewById(R.id.tv_know);
    }

    @Override
    public void onSetup() {
        // This reads back the value stored by newInstance. An instance built without it gets no
        // arguments.
        content = getArguments().getString("content");
    }

    @Override
    public String getLayoutName() {
        return "fcm_login_policy";
    }

    @Override
    public void onDataReady() {
        contentView.setText(content);
        knowButton.setText("去认证");
    }

    @Override
    public void onViewsReady() {
        // A click calls login on the shared manager, and the dialog stays open until a login
        // success dismisses it through the manager's policyDialog field.
        knowButton.setOnClickListener(new PolicyConfirmListener());
    }

}
