/*
 * One LinkMovementMethod shared by the text views passed to of. When a finger lifts, it maps the
 * touch point to a text offset. If a URL span sits there, the listener gets a chance to claim the
 * tap.
 */
package com.m3839.sdk.common.view.richtext;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Makes the links of text views clickable and hands a tapped link's URL to a listener first.
 */
public class RichTextBuilder extends LinkMovementMethod {

    public interface LinkClickListener {
        /**
         * @return true when the click is handled, so the link does not open itself
         */
        boolean onLinkClick(TextView textView, String url);
    }

    private LinkClickListener listener;

    /**
     * Every view gets this same instance. The listener can still be set afterwards, since it is
     * read at touch time.
     */
    public static RichTextBuilder of(TextView[] textViews) {
        RichTextBuilder builder = new RichTextBuilder();
        for (TextView textView : textViews) {
            builder.attach(textView);
        }
        return builder;
    }

    public RichTextBuilder setOnLinkClickListener(LinkClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void attach(TextView textView) {
        textView.setMovementMethod(this);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // View coordinates become layout coordinates: a tap at x 40 with 16 px left padding
            // and no scroll gives 24.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            // Only the first span is offered; a false return leaves the tap to super, which opens
            // the link.
            if (links.length > 0 && listener.onLinkClick(widget, links[0].getURL())) {
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
