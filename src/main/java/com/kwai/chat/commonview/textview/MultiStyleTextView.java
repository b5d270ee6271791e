/*
 * Swaps between two backgrounds read from style attributes: the pressed one while a touch is down,
 * the normal one after it ends. The normal one is applied at construction, and every touch event
 * still goes on to TextView.
 */
package com.kwai.chat.commonview.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.commonview.CommonViewAttrs;

public class MultiStyleTextView extends BaseTextView {
    private Drawable normalBackground;
    private Drawable pressedBackground;

    public MultiStyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackgrounds(context, attrs);
    }

    private void initBackgrounds(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, CommonViewAttrs.MULTI_STYLE_TEXT_VIEW);
        // TypedArray.getDrawable returns null when the attribute is not set, and
        // setBackground(null) then leaves the view without a background.
        normalBackground = a.getDrawable(CommonViewAttrs.MULTI_STYLE_TEXT_VIEW_NORMAL_BACKGROUND);
        pressedBackground = a.getDrawable(CommonViewAttrs.MULTI_STYLE_TEXT_VIEW_PRESSED_BACKGROUND);
        a.recycle();

        setBackground(normalBackground);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN, UP and CANCEL change the background; every other action keeps the current one.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackground(pressedBackground);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackground(normalBackground);
                break;
        }

        // The result still comes from TextView, so clicks work as usual; the background changes
        // whether or not TextView consumes the event.
        return super.onTouchEvent(event);
    }

}
