/*
 * A text view that draws its content tilted 45 degrees counter-clockwise about its centre, for use
 * as a slanted label.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.baseview.BaseTextView;

/**
 * 文字标签
 */
public class WhoSpyTagTextView extends BaseTextView {

    public WhoSpyTagTextView(Context context) {
        super(context);
    }

    public WhoSpyTagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WhoSpyTagTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating before super.onDraw is what tilts the text; only drawing from this point onward
        // is affected.
        canvas.rotate(-45,getMeasuredWidth()/2,getMeasuredHeight()/2);
        super.onDraw(canvas);
    }
}
