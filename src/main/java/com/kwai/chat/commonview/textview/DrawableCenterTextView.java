/*
 * Centers the text together with its compound drawable by cropping the content area with padding
 * and shifting the canvas. The drawables are cached at construction and again by setCenterText.
 * adjustCenterPadding measures text plus drawable on every layout and in setCenterText, and picks
 * a horizontal or vertical mode. onDraw then translates by half the leftover space before TextView
 * draws.
 */
package com.kwai.chat.commonview.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.baseview.BaseTextView;

public class DrawableCenterTextView extends BaseTextView {

    private Drawable[] compoundDrawables = null;

    private float contentWidth;
    private float contentHeight;

    /**
     * 0x02 is set for a left or right drawable and makes onDraw shift horizontally; 0x01 is set
     * for a top drawable and makes it shift vertically.
     */
    private int drawableOrientation = 0x02;

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshDrawables();
    }

    private void refreshDrawables() {
        // getCompoundDrawables returns left, top, right, bottom; drawables set after construction
        // are seen only once setCenterText refreshes this cache.
        compoundDrawables = getCompoundDrawables();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        adjustCenterPadding();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawableOrientation == 0x02) {
            // contentWidth stays 0 until a left or right drawable has been measured, so plain text
            // is not shifted.
            if (contentWidth > 0) {
                canvas.translate((getWidth() - contentWidth) / 2, 0);
            }
        } else {
            canvas.translate(0, (getHeight() - contentHeight) / 2);
        }
        super.onDraw(canvas);
    }

    public void setCenterText(String centerText) {
        // Unchanged text skips the work; centerText must not be null since equals is called on it.
        if (centerText.equals(getText().toString()))
            return;

        super.setText(centerText);
        refreshDrawables();
        adjustCenterPadding();
        postInvalidate();
    }

    private void adjustCenterPadding() {
        Drawable leftDrawable = compoundDrawables[0];
        Drawable topDrawable = compoundDrawables[1];
        Drawable rightDrawable = compoundDrawables[2];
        if (rightDrawable != null && getText() != null) {
            contentWidth = (getPaint().measureText(getText().toString()) + rightDrawable
                    .getIntrinsicWidth())
                    + getCompoundDrawablePadding();
            // Example: width 300, text 100 px, drawable 40 and padding 10 give contentWidth 150,
            // so a right padding of 150 leaves exactly the content's width, and onDraw then shifts
            // by 75.
            setPadding(0, 0, (int) (getWidth() - contentWidth), 0);
            drawableOrientation = 0x02;
        } else if (leftDrawable != null && getText() != null) {
            // A left drawable only updates contentWidth; padding is left as it is and onDraw does
            // the centering.
            contentWidth = (getPaint().measureText(getText().toString()) + leftDrawable
                    .getIntrinsicWidth())
                    + getCompoundDrawablePadding();
            drawableOrientation = 0x02;
        } else if (topDrawable != null && getText() != null) {
            // Text height is taken as the text size plus 20 px.
            contentHeight = ((getTextSize() + 20) + topDrawable.getIntrinsicHeight())
                    + getCompoundDrawablePadding();
            setPadding(0, 0, 0, (int) (getHeight() - contentHeight));
            drawableOrientation = 0x01;
        }
    }

}
