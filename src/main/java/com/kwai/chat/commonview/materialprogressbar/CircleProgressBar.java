package com.kwai.chat.commonview.materialprogressbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Another name of {@link com.kwai.chat.components.commonview.materialprogressbar.CircleProgressBar}.
 */
public class CircleProgressBar extends com.kwai.chat.components.commonview.materialprogressbar.CircleProgressBar {

    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
