/*
 * Text view that always reports itself as focused, so the platform's marquee scrolling runs
 * without real focus. Drawing and text setting pass straight through to the parent.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kwai.chat.commonview.baseview.BaseTextView;

/**
 * 跑马灯效果
 */
public class MarqueeTextView extends BaseTextView {
    /**
     * Only attribute-taking constructors exist, so the view is created from XML or with an
     * explicit AttributeSet.
     */
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
