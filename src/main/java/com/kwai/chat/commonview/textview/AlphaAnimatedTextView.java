/*
 * Makes the text color drop to half alpha when the view is pressed or focused, by wrapping its
 * current color in a state list. Each constructor and every setTextColor(int) call rebuild the
 * list from the plain color; the ColorStateList overload used inside does not re-enter the
 * override.
 */
package com.kwai.chat.commonview.textview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import com.kwai.chat.commonview.baseview.BaseTextView;

public class AlphaAnimatedTextView extends BaseTextView {
    public AlphaAnimatedTextView(Context context) {
        super(context);
        updateTextColor();
    }

    public AlphaAnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateTextColor();
    }

    public AlphaAnimatedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        updateTextColor();
    }

    private void updateTextColor() {
        int color = getCurrentTextColor();
        // Keeps the RGB channels and forces alpha to 128, so 0xFF336699 becomes 0x80336699.
        int pressedColor = Color.argb(128, (color & 0x00FF0000) >> 16, (color & 0x0000FF00) >> 8,
                color & 0x000000FF);
        setTextColor(createColorStateList(color, pressedColor, pressedColor, pressedColor));
    }

    private ColorStateList createColorStateList(int normal, int pressed, int focused,
            int unable) {
        // A ColorStateList picks the first row whose states all match, so order matters: pressed
        // plus enabled beats enabled alone, and the empty last row catches everything else, such
        // as a disabled view without window focus.
        int[] colors = new int[] {
                pressed, focused, normal,
                focused, unable, normal
        };
        int[][] states = new int[6][];
        states[0] = new int[] {
                android.R.attr.state_pressed, android.R.attr.state_enabled
        };
        states[1] = new int[] {
                android.R.attr.state_enabled, android.R.attr.state_focused
        };
        states[2] = new int[] {
                android.R.attr.state_enabled
        };
        states[3] = new int[] {
                android.R.attr.state_focused
        };
        states[4] = new int[] {
                android.R.attr.state_window_focused
        };
        states[5] = new int[] {
        };
        ColorStateList colorList = new ColorStateList(states, colors);
        return colorList;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        updateTextColor();
    }

}
