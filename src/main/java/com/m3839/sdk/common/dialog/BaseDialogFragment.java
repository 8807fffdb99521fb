/*
 * Base for the SDK's dialog fragments. show stores an activity and adds or re-shows the fragment
 * under its class-name tag. onCreateView inflates getLayoutId into contentView and runs initViews,
 * initData and initListeners in that order. onStart sizes the window to getDialogWidth, makes it
 * full screen and non-cancelable, and routes the back key to onKeyBack. Subclasses customise it by
 * overriding the layout, background, theme and width hooks, and since getContext returns the
 * activity passed to show, show must run before anything reads the context.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.l.DensityUtils;
import com.m3839.sdk.common.l.Logger;

import java.lang.reflect.Field;

public abstract class BaseDialogFragment extends DialogFragment  {

    /**
     * Uses the runtime subclass name, so every instance of one subclass shares a fragment tag and
     * show finds an earlier one already added to the same activity.
     */
    public String tag = getClass().getSimpleName();

    public Activity activity;

    public View contentView;

    /**
     * Acts on the Dialog rather than the fragment flag, so it only works once the dialog exists,
     * as in onStart.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        getDialog().setCancelable(cancelable);
    }

    public boolean isBackCancelable() {
        return true;
    }

    public abstract int getBackgroundRes();

    public void setOutsideCancelable(boolean cancelable) {
        getDialog().setCanceledOnTouchOutside(cancelable);
    }


    public BaseDialogFragment show(Activity activity) {
        this.activity = activity;

        Logger.info(tag, "dialog show:" + getClass().getName());

        // reset this fragment's dismissed / shown flags via reflection
        try {
            Class<?> claz = Class.forName("android.app.DialogFragment");
            Field mDismissed = claz.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);

            Field mShownByMe = claz.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, false);
        } catch (Exception e) {
            // Reflection failures are only printed; show continues with the flags as they were.
            e.printStackTrace();
        }


        Fragment prev = activity.getFragmentManager().findFragmentByTag(tag);
        FragmentTransaction ft = activity.getFragmentManager().beginTransaction();

        if (prev != null){
            Logger.info(tag, "dialog show: != null isadded:" + prev.isAdded());
        }else {
            Logger.info(tag, "dialog show: == null");
        }

        // If a fragment with this tag is already added, that fragment is shown instead of this
        // one, yet this instance is still returned.
        if (prev == null || !prev.isAdded()) {
            ft.add(this, tag);
        } else {
            ft.show(prev);
        }

        // Commits even after the activity has saved its state instead of throwing, at the cost of
        // the transaction possibly being lost.
        ft.commitAllowingStateLoss();
        return this;
    }

    public int getLayoutId() {
        return R.layout.hykb_common_dialog_abstract_body;
    }

    public void initViews(Bundle savedInstanceState) {

    }

    public void setSoftInputMode(){
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void hideSystemUi() {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public <T extends View> T findView(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Returns the activity stored by show, so it is null before show runs.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, getThemeId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is assigned before the init hooks so findView works inside them.
        contentView = inflater.inflate(getLayoutId(), container);
        // Zero or a negative id means no background, which lets subclasses opt out by returning 0.
        if (getBackgroundRes() > 0) {
            contentView.setBackgroundResource(getBackgroundRes());
        }
        initViews(savedInstanceState);
        initData();
        initListeners();
        return contentView;
    }

    public void initData() {

    }

    public  void initListeners(){

    }

    public int getThemeId() {
        return R.style.CommonDlgTheme;
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no dialog when the fragment is not shown as a dialog, so the window setup is
        // skipped.
        if (getDialog() == null) {
            return;
        }
        getDialog().getWindow().setLayout(getDialogWidth()
                , WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setSoftInputMode();
        hideSystemUi();
        setOutsideCancelable(false);
        setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The listener sees both the down and the up event; onKeyBack runs on the up.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        onKeyBack();
                    }
                    // Returning true consumes the back key so the dialog does not handle it
                    // itself; the default is true.
                    return isBackCancelable();
                }
                return false;
            }
        });

    }

    public void onKeyBack(){

    }

    public int getDialogWidth() {
        return DensityUtils.getScreenWidth(getContext());
    }


    @Override
    public void dismiss() {
        // Dismisses without state-loss checks so calling dismiss after the activity saved state
        // does not throw.
        dismissAllowingStateLoss();
    }

    /**
     * isVisible is true only while the fragment is added, not hidden and has a view attached to a
     * window.
     */
    public boolean isShown() {
        return isVisible();
    }

}
