/*
 * LinearLayout that reports each size change to one optional listener through onSizeChanged2.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SizeChangeLinearLayout extends LinearLayout {

    public SizeChangeLinearLayout(Context context) {
        super(context);
    }

    public SizeChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SizeChangeListener sizeChangeListener;

    /**
     * Only one listener is kept; a new call replaces the old one, and null stops the reports.
     */
    public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
        this.sizeChangeListener = sizeChangeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The super call runs first, so the layout has handled the new size before the listener
        // receives w, h, oldw and oldh.
        super.onSizeChanged(w, h, oldw, oldh);
        if(this.sizeChangeListener != null) {
            this.sizeChangeListener.onSizeChanged2(w, h, oldw, oldh);
        }
    }

    public interface SizeChangeListener {
        void onSizeChanged2(int w, int h, int oldw, int oldh);
    }
}
