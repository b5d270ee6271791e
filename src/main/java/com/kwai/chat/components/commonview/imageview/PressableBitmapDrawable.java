/*
 * A BitmapDrawable that always reports itself as stateful and turns state flags into alpha.
 * Pressed sets alpha to 120, and selected or enabled set it to 255.
 */
package com.kwai.chat.components.commonview.imageview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 按下状态会变暗的bitmapdrawable
 */

public class PressableBitmapDrawable extends BitmapDrawable {

    public PressableBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
        // The drawable starts from an empty state, so this call reaches onStateChange at once;
        // enabled comes last in the array, so the starting alpha is 255.
        setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_selected, android.R.attr.state_enabled});
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // Flags are read in array order and each match overwrites the alpha, so the last matching
        // flag decides the result; returning true asks for a redraw.
        for (int state : stateSet) {
            if (state == android.R.attr.state_pressed) {
                setAlpha(120);
            } else if (state == android.R.attr.state_selected) {
                setAlpha(255);
            } else if (state == android.R.attr.state_enabled) {
                setAlpha(255);
            }
        }
        return true;
    }

    @Override
    public boolean isStateful() {
        return true;
    }
}
