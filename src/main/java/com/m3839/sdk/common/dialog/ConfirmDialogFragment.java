/*
 * Adds a confirm button and an optional cancel button to the template dialog, using its bottom
 * layout slot. Texts, colours and listeners are stored by the fluent setters and applied while the
 * view is built, so they must be set before the dialog is shown. With no cancel text it switches
 * to a single-button layout.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.l.DensityUtils;

public abstract class ConfirmDialogFragment extends TemplateDialogFragment {

    public TextView confirmBtn, cancelBtn;
    private String confirmText, cancelText;
    private int confirmTextColor, cancelTextColor;
    public View divider;

    /**
     * Read at click time by the wrapper set in initViews, so it can still be changed after the
     * view exists.
     */
    private View.OnClickListener confirmListener;

    public ConfirmDialogFragment setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    private View.OnClickListener cancelListener;

    public ConfirmDialogFragment setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }


    @Override
    public int getBottomLayoutId() {
        return R.layout.hykb_common_dialog_abstract_bottom;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // These views live in the bottom layout that super.initViews inflates, so the super call
        // must come first.
        confirmBtn = findView(R.id.confirm_txt);
        cancelBtn = findView(R.id.cancel_txt);
        divider = findView(R.id.divider_view);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null){
                    confirmListener.onClick(v);
                }
            }
        });
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.hykb_bg_default_dialog;
    }

    @Override
    public int getDialogWidth() {
        return DensityUtils.dp2px(getContext(), 320);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // A colour of 0 means not set, so fully transparent black cannot be chosen.
        if (confirmTextColor != 0) {
            confirmBtn.setTextColor(confirmTextColor);
        }
        if (cancelTextColor != 0) {
            cancelBtn.setTextColor(cancelTextColor);
        }

        // Null or empty cancel text hides the cancel button and divider and gives the confirm
        // button the single-button background.
        if (TextUtils.isEmpty(cancelText)) {
            cancelBtn.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            confirmBtn.setBackgroundResource(R.drawable.hykb_bg_default_dialog_single_btn);
            confirmBtn.setText(confirmText);
            // The #333333 default is applied only in single-button mode.
            if (confirmTextColor == 0){
                confirmBtn.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            confirmBtn.setText(confirmText);
            cancelBtn.setText(cancelText);
            // The cancel click handler is attached only in two-button mode.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    public ConfirmDialogFragment setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialogFragment setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * Calls BaseDialogFragment.show directly; show here routes back to bindActivity, so subclasses
     * overriding bindActivity see both entry points without recursion.
     */
    public ConfirmDialogFragment bindActivity(Activity activity){
        super.show(activity);
        return this;
    }

    @Override
    public BaseDialogFragment show(Activity activity) {
        return bindActivity(activity);
    }
}
