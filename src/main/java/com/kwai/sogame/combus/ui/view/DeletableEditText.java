/*
 * Adds a clear icon on the right of an edit field that shows only while the field has focus and
 * holds text, and clears the text when a touch ends on it. onTextChanged and onFocusChanged both
 * recompute visibility through updateClearIcon.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class DeletableEditText extends BaseEditText {

    private Drawable clearDrawable;

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawable();
    }

    private void initDrawable() {
        clearDrawable = getResources().getDrawable(R.drawable.search_text_delete);
        setCompoundDrawablePadding(DisplayUtils.dip2px(getContext(), 10f));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        boolean showIcon = hasFocus() && text != null && text.length() > 0;
        updateClearIcon(showIcon);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        boolean showIcon = focused && length() > 0;
        updateClearIcon(showIcon);
    }

    private void updateClearIcon(boolean showIcon) {
        // Intrinsic bounds give the icon the width that onTouchEvent reads back to find its hit
        // area.
        setCompoundDrawablesWithIntrinsicBounds(null, null, showIcon ? clearDrawable : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable icon = getCompoundDrawables()[2];
            if (icon != null) {
                // The hit strip is the icon's width just inside the right padding; with width 600,
                // right padding 20 and a 48-pixel icon, x from 532 to 580 clears the text. The
                // event still goes to super.
                if (event.getX() <= getWidth() - getPaddingRight()
                        && event.getX() >= (getWidth() - getPaddingRight() - icon.getBounds().width())) {
                    // Clearing fires onTextChanged, which hides the icon again.
                    setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }
}
