/*
 * A TextView that swaps between a normal and a pressed background, and optionally text color, as
 * touches go down and up. setBackgrounds and setTextColors store the two states and apply the
 * normal one at once. onTouchEvent switches between them and then passes the event on to TextView,
 * so click handling still works.
 */
package com.valretix.adx.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可变化背景和字体颜色的文本
 **/
public class StateView extends TextView {

    protected static final String TAG = "TabView";
    private Drawable normalBackground;
    private Drawable pressedBackground;
    private int normalTextColor;
    private int pressedTextColor;
    /**
     * Set by setTextColors and cleared by disableTextColorChange; while false, the touch handler
     * leaves the text color alone.
     */
    private boolean colorSwitchEnabled;

    public StateView(Context context) {
        super(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置背景
     *
     * @param normalBackground  普通情况下的背景
     * @param pressedBackground 按下情况下的背景，点击时会使用该背景
     */
    public void setBackgrounds(Drawable normalBackground, Drawable pressedBackground) {
        // Call before touches arrive; until then both drawables are null and a press clears the
        // background.
        this.normalBackground = normalBackground;
        this.pressedBackground = pressedBackground;
        setBackgroundDrawable(this.normalBackground);
    }

    public void setTextColors(int normalTextColor, int pressedTextColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        setTextColor(normalTextColor);
        colorSwitchEnabled = true;
    }

    /**
     * 禁止文本颜色的变化
     */
    public void disableTextColorChange() {
        // Colors are not reset, so calling this during a press leaves the pressed color showing.
        colorSwitchEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundDrawable(pressedBackground);
                if (colorSwitchEnabled) {
                    setTextColor(pressedTextColor);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                int width = getWidth();
                int height = getHeight();
                // Only leaving past the right or bottom edge restores the normal look; moving back
                // inside does not show the pressed state again.
                if (x > width || y > height) {
                    setBackgroundDrawable(normalBackground);
                    if (colorSwitchEnabled) {
                        setTextColor(normalTextColor);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundDrawable(normalBackground);
                if (colorSwitchEnabled) {
                    setTextColor(normalTextColor);
                }
                break;
        }

        return super.onTouchEvent(event);
    }
}
