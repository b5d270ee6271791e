/*
 * TextView that drops font padding in each constructor and keeps errors from drawing and from
 * setting text from propagating to callers.
 */
package com.kwai.chat.commonview.baseview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kwai.chat.components.log.Logger;

public class BaseTextView extends TextView {

    public BaseTextView(Context context) {
        super(context);
        // With font padding off, the line box omits the extra space the font reserves beyond
        // ascent and descent.
        setIncludeFontPadding(false);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIncludeFontPadding(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (ArrayIndexOutOfBoundsException e) { // log index errors instead of crashing while drawing
            Logger.logException(e);
        } catch (IndexOutOfBoundsException e) {
            Logger.logException(e);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Any exception from the superclass is dropped, so callers never see the failure and the
        // displayed text may not have changed.
        try {
            super.setText(text, type);
        } catch (Exception e) {
            // ignore failures while setting the text
        }
    }
}
