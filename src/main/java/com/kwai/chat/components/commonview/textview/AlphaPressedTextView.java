/*
 * Text view that dims itself while pressed. On each drawable-state change it sets the view's alpha
 * to the pressedAlpha attribute when pressed and back to 1 otherwise. Every constructor reads that
 * attribute after the superclass constructor has run.
 */
package com.kwai.chat.components.commonview.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.R;
import com.kwai.chat.components.commonview.baseview.BaseTextView;

public class AlphaPressedTextView extends BaseTextView {
    private float pressedAlpha = 0.4f;

    public AlphaPressedTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public AlphaPressedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AlphaPressedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlphaPressedTextView);
        // A missing attribute falls back to 0.4, the same as the field's initial value. This
        // includes the one-argument constructor, which passes null attrs.
        pressedAlpha = a.getFloat(R.styleable.AlphaPressedTextView_pressedAlpha, 0.4f);
        a.recycle();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        boolean pressed = isPressed();
        if (pressed) {
            setAlpha(pressedAlpha);
        } else {
            setAlpha(1f);
        }
    }
}
