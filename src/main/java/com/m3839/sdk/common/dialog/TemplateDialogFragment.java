/*
 * Builds a dialog body from a fixed frame: the subclass content layout goes into the content area,
 * and an optional bottom layout goes into the bottom area, which stays hidden unless
 * getBottomLayoutId returns a positive id.
 */
package com.m3839.sdk.common.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.m3839.sdk.common.R;

public abstract class TemplateDialogFragment extends BaseDialogFragment {

    public String simpleName = getClass().getSimpleName();

    public abstract int getContentLayoutId();

    public int getBottomLayoutId(){
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hykb_common_dialog_abstract_body;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        LinearLayout main = contentView.findViewById(R.id.dialog_content_layout);
        LinearLayout bot = contentView.findViewById(R.id.dialog_bottom_layout);
        View content = View.inflate(getContext(),getContentLayoutId(),null);
        main.addView(content);
        int res = getBottomLayoutId();
        int visibility = View.GONE;
        // The default of 0 means no bottom section, so the bottom container is set to GONE.
        if (res > 0){
            visibility  = View.VISIBLE;
            View bottom = View.inflate(getContext(),res,null);
            bot.addView(bottom);
        }
        bot.setVisibility(visibility);

    }

}
