/*
 * Checks the maintenance dialog's content, which the server sends as HTML. It must show as plain
 * text, keep its anchors as green tappable links, and start the browser only for a link whose
 * address is usable. A game/init reply with code 1102 makes the policy button open the maintenance
 * dialog. Taps are made by dispatching touch events at positions computed from the text layout.
 */
package com.m3839.sdk.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.m3839.sdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipDialogTest extends SdkTestSupport {

    /**
     * Taps the middle of the character at the offset. (Robolectric's legacy text measuring finds
     * only a line's first and last characters under a touch, so the links are put there.)
     */
    private static void tap(TextView view, int offset) {
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // x is halfway between the character's leading edge and the next character's, shifted by
        // the left padding because layout coordinates do not include the view's padding.
        float x = (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2
                + view.getTotalPaddingLeft();
        // y is the vertical middle of the character's line, shifted by the top padding.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        // A DOWN then an UP at the same point, 10 ms apart, forms the tap the view's link handling
        // reacts to.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void maintenanceTextShowsColouredLinksAndOpensOnlyValidOnes() throws Exception {
        // A browser for https lets a valid link's VIEW intent resolve; without one nothing could
        // start.
        installBrowser("https");
        server.reply("game/init", "{\"code\":1102,\"data\":{\"maintenanceContent\":"
                + "\"<a href='https://notice.example/m'>公告</a>：维护中，<b>详见</b><a href='https:///m'>说明</a>\"}}");

        openPolicy().knowButton.performClick();
        await(() -> shown("MaintenanceDialog") != null);

        TextView content = ((TipDialog) shown("MaintenanceDialog")).contentText;
        Spanned text = (Spanned) content.getText();
        // All tags are stripped, and the bold text keeps only its characters.
        assertEquals("公告：维护中，详见说明", text.toString());
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, links.length);
        for (URLSpan link : links) {
            ForegroundColorSpan[] colours = text.getSpans(text.getSpanStart(link), text.getSpanEnd(link),
                    ForegroundColorSpan.class);
            // The first colour span found over each link must carry the colour 0xff23c268.
            assertEquals(0xff23c268, colours[0].getForegroundColor());
        }

        // The first link text sits at the very start of the line and the second at its very end,
        // matching the limit described for tap.
        tap(content, text.toString().indexOf("公告"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://notice.example/m", opened.getAction() + " " + opened.getDataString());

        tap(content, text.toString().indexOf("说明"));
        // Tapping the hostless link starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
