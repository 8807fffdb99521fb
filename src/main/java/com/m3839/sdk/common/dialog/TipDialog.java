/*
 * Confirm dialog with a title, an HTML content body whose links are opened through
 * AppUtils.openUrl, and a tip line. Text and styling are held in fields and applied in initData,
 * where each field left at null, empty or 0 keeps the layout's default. Both show and bindActivity
 * go through setActivity, so each entry point reaches BaseDialogFragment.show once.
 */
package com.m3839.sdk.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.m3839.sdk.common.R;
import com.m3839.sdk.common.l.AppUtils;
import com.m3839.sdk.common.l.DensityUtils;
import com.m3839.sdk.common.l.SpannableUtils;
import com.m3839.sdk.common.l.UrlUtils;
import com.m3839.sdk.common.view.richtext.HtmlTagHandler;
import com.m3839.sdk.common.view.richtext.LineSpaceExtraTextView;
import com.m3839.sdk.common.view.richtext.RichTextBuilder;

public class TipDialog extends ConfirmDialogFragment {

    public TextView titleText, tipText;
    public LineSpaceExtraTextView contentText;
    private String title, content, tip;
    /**
     * Zero-valued numeric fields are treated as unset in initData.
     */
    private int titleColor, contentColor, tipColor;
    private float titleSize, contentSize;
    private int contentGravity;
    private float lineSpacingAdd, lineSpacingMult;
    private View.OnClickListener tipClickListener;

    @Override
    public int getContentLayoutId() {
        return R.layout.hykb_common_dialog_tip;
    }

    @Override
    public BaseDialogFragment show(Activity activity) {
        return setActivity(activity);
    }

    @Override
    public ConfirmDialogFragment bindActivity(Activity activity) {
        return setActivity(activity);
    }

    /**
     * Goes through ConfirmDialogFragment.bindActivity to BaseDialogFragment.show; calling this
     * class's own bindActivity here would loop.
     */
    public TipDialog setActivity(Activity activity){
        super.bindActivity(activity);
        return this;
    }

    public TipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public TipDialog setContent(String content) {
        this.content = content;
        return this;
    }


    @Override
    public int getDialogWidth() {
        return DensityUtils.dp2px(getContext(), 320);
    }

    @Override
    public void initData() {
        super.initData();
        // The views are found here, after initViews has placed the tip content layout, rather than
        // in initViews.
        titleText = findView(R.id.title_txt);
        contentText = findView(R.id.content_txt);
        tipText = findView(R.id.tip_txt);
        setOutsideCancelable(false);
        setCancelable(false);

        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }

        // A transparent highlight keeps a tapped link from showing a coloured background.
        contentText.setHighlightColor(Color.parseColor("#00000000"));
        // 超链接跳转
        if (!TextUtils.isEmpty(content)) {
            RichTextBuilder richTextBuilder = RichTextBuilder.of(new TextView[]{contentText})
                    .setOnLinkClickListener(new RichTextBuilder.LinkClickListener() {
                        @Override
                        public boolean onLinkClick(TextView textView, String url) {
                            // Invalid urls are ignored and valid ones are opened; both branches
                            // return true.
                            if (!UrlUtils.isValidUrl(url)) {
                                return true;
                            }
                            AppUtils.openUrl(textView.getContext(), url);
                            return true;
                        }
                    });
            richTextBuilder.attach(contentText);

            // The HTML is parsed with the custom tag handler, links are tinted #23c268, and the
            // builder is installed as the movement method so taps on links reach the listener.
            Spanned spanned = Html.fromHtml(content, null, new HtmlTagHandler(null));
            contentText.setCustomText(SpannableUtils.applyLinkColor(spanned, Color.parseColor("#23c268")));
            contentText.setMovementMethod(richTextBuilder);
        }


        if (TextUtils.isEmpty(tip)) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(tip);
        }

        if (titleColor != 0) {
            titleText.setTextColor(titleColor);
        }
        if (contentColor != 0) {
            contentText.setTextColor(contentColor);
        }
        if (tipColor != 0) {
            tipText.setTextColor(tipColor);
        }

        // Sizes are passed to setTextSize, which reads them as scaled pixels.
        if (titleSize != 0) {
            titleText.setTextSize(titleSize);
        }
        if (contentSize != 0) {
            contentText.setTextSize(contentSize);
        }
        if (contentGravity != 0) {
            contentText.setGravity(contentGravity);
        }

        if (tipClickListener != null) {
            tipText.setOnClickListener(tipClickListener);
        }
        // Spacing changes only when both values are non-zero, for example add 4 and mult 1.2; with
        // either at 0 the view keeps its layout spacing.
        if (lineSpacingAdd != 0 && lineSpacingMult != 0) {
            contentText.setLineSpacing(lineSpacingAdd, lineSpacingMult);
        }
    }

}
