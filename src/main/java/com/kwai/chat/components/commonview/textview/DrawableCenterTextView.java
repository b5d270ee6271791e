package com.kwai.chat.components.commonview.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Another name of {@link com.kwai.chat.commonview.textview.DrawableCenterTextView}.
 */
public class DrawableCenterTextView extends com.kwai.chat.commonview.textview.DrawableCenterTextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
