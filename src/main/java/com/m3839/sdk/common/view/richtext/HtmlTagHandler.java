package com.m3839.sdk.common.view.richtext;

import android.text.Editable;
import android.text.Html;
import android.widget.TextView;

import org.xml.sax.XMLReader;

/**
 * Gets the tags that Html does not know; their text is kept and the tags themselves are dropped.
 */
public class HtmlTagHandler implements Html.TagHandler {

    /**
     * @param textView the view the text is for, or null
     */
    public HtmlTagHandler(TextView textView) {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    }
}
