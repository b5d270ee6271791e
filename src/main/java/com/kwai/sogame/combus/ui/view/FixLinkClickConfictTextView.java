/*
 * Makes taps on clickable spans work in a text view by mapping each touch to a character offset
 * itself: a down on a span claims the gesture, and the following up calls that span's onClick.
 * Exceptions during handling are logged and the event is reported as not handled.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;

public class FixLinkClickConfictTextView extends BaseTextView {

    public FixLinkClickConfictTextView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }

    public FixLinkClickConfictTextView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FixLinkClickConfictTextView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first for normal text view handling; on down its result is replaced by
        // whether a span was hit, while on up and other actions it is kept.
        boolean ret = super.onTouchEvent(event);
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (getLayout() != null) {
                        ret = dispatchLinkClick(event, false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    dispatchLinkClick(event, true);
                    break;
            }
            return ret;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    private boolean dispatchLinkClick(MotionEvent event, boolean onUp) {
        CharSequence text = getText();
        if (text instanceof Spanned) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // The touch position is turned into layout coordinates by removing the total padding
            // and adding the scroll; with left padding 10 and no scroll, x 50 becomes 40.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);

            int off = layout.getOffsetForHorizontal(line, x);

            Spanned spannedText = (Spanned) text;

            ClickableSpan[] links = spannedText.getSpans(
                    0, text.length(), ClickableSpan.class);

            for (ClickableSpan link : links) {
                int start = spannedText.getSpanStart(link);
                int end = spannedText.getSpanEnd(link);
                // The end test is inclusive, so an offset right after a span's last character
                // still counts as a hit.
                if (off >= start && off <= end) {
                    if (onUp) {
                        link.onClick(this); // response to the click
                    }
                    return true;
                }
            }
        }
        return false;
    }

}
