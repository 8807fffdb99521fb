/*
 * Older dialog base that resolves its layout and theme by resource name through ResourceUtils and
 * drives subclasses through abstract hooks: onSetup in onCreate, then onViewInflated, onDataReady
 * and onViewsReady while the view is built. onStart makes the window match the parent, full screen
 * and non-cancelable, and show(FragmentManager, String) adds or re-shows the fragment under the
 * caller's tag. Unlike BaseDialogFragment it has no activity field and no onKeyBack hook.
 */
package com.m3839.sdk.common.dialog;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.m3839.sdk.common.l.ResourceUtils;

import java.lang.reflect.Field;

@Deprecated
public abstract class LegacyDialog extends DialogFragment {

    /**
     * Passed to ResourceUtils together with the activity to resolve the layout id by name.
     */
    public abstract String getLayoutName();

    public abstract void onViewInflated(View content);

    public abstract void onDataReady();

    /**
     * Runs in onCreate after the style is set and before any view exists.
     */
    public abstract void onSetup();

    public boolean isBackCancelable() {
        return true;
    }

    public abstract void onViewsReady();

    public void hideSystemUi() {
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is found by its name rather than through the R class.
        setStyle(DialogFragment.STYLE_NO_TITLE, ResourceUtils.getStyleRes(getActivity(), "CommonDlgTheme"));
        onSetup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 找到资源文件并添加到容器中
        // 初始化视图控件
        View content = inflater.inflate(ResourceUtils.getLayoutRes(getActivity(), getLayoutName()), container);
        // Order is views, data, listeners. onViewInflated gets the inflated root because there is no
        // contentView field here.
        onViewInflated(content);
        onDataReady();
        onViewsReady();
        return content;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        // Unlike BaseDialogFragment the window fills the parent in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        hideSystemUi();
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // When isBackCancelable is true both the down and up events of the back key
                    // are consumed, and no hook is called.
                    return isBackCancelable();
                }
                return false;
            }
        });
    }


    /**
     * The tag comes from the caller, so two instances only collide when given the same tag.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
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
            e.printStackTrace();
        }

        Fragment prev = manager.findFragmentByTag(tag);
        FragmentTransaction ft = manager.beginTransaction();
        // An already added fragment with that tag is shown instead of this instance.
        if (prev == null || !prev.isAdded()) {
            ft.add(this, tag);
        } else {
            ft.show(prev);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Routes every dismiss through the state-loss-tolerant variant.
        dismissAllowingStateLoss();
    }
}
