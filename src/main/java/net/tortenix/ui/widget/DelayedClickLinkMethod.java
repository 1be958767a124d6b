/*
 * Link handling for a TextView that opens a URLSpan only on a quick tap, handing its URL to the
 * subclass through onUrlClicked. A press on a link highlights the span's text and records the
 * press time. The release on a link fires only if it comes within 500 ms of that press. Touches
 * off any link clear the highlight and fall back to the default LinkMovementMethod behaviour.
 */
package net.tortenix.ui.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public abstract class DelayedClickLinkMethod extends LinkMovementMethod {

    /**
     * Time of the last ACTION_DOWN on a link, in milliseconds. It is shared by every TextView that
     * uses the same instance.
     */
    public long lastClickTime = 0;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates into layout coordinates. For example, a touch at x=50 with
            // 16 px left padding and scrollX 0 maps to x=34, which is then turned into a character
            // offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // Only a short tap (released within 500 ms of the press) opens the link
                    if (System.currentTimeMillis() - lastClickTime < 500L) {
                        onUrlClicked(link[0].getURL());
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    lastClickTime = System.currentTimeMillis();
                }
                // Returning true consumes the event, so the default LinkMovementMethod does not
                // also trigger the span's own click.
                return true;
            } else {
                Selection.removeSelection(buffer);
                return super.onTouchEvent(widget, buffer, event);
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Receives the URL of the first URLSpan found at the touched character offset.
     */
    public abstract void onUrlClicked(String url);
}
