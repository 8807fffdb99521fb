/*
 * Dialog telling the developer that the anti-addiction service has not been enabled for the game.
 * It offers only an exit button, which closes the dialog and quits the app.
 */
package com.m3839.sdk.single.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.m3839.sdk.common.dialog.LegacyDialog;
import com.m3839.sdk.common.l.AppUtils;
import com.m3839.sdk.single.R;

public class ConfigErrorDialog extends LegacyDialog {

    public TextView titleView;
    public TextView contentView;
    public Button negativeButton;
    /**
     * Looks up the three views in the fcm_config_error_dialog layout, and the later callbacks
     * depend on these fields being set.
     */
    @Override
    public void onViewInflated(View rootView) {
        titleView = rootView.findViewById(R.id.tv_tip_title);
        contentView =  rootView.findViewById(R.id.tv_tip_content);
        negativeButton =  rootView.findViewById(R.id.dlg_btn_negative);
    }

    @Override
    public void onSetup() {

    }

    @Override
    public String getLayoutName() {
        return "fcm_config_error_dialog";
    }

    @Override
    public void onDataReady() {
        this.titleView.setText("接入提示");
        this.contentView.setText("防沉迷sdk接入流程有异常（未在开发者平台申请开通平台防沉迷服务），请检查确认。");
        this.negativeButton.setText("退出游戏");
    }

    @Override
    public void onViewsReady() {
        this.negativeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismisses before exiting, using the dialog's own host activity rather than the
            // manager's.
            ConfigErrorDialog.this.dismiss();
            AppUtils.exitApp(ConfigErrorDialog.this.getActivity());
        }
        });
    }

}
