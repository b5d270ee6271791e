/*
 * Bitmap drawable whose alpha follows its state set: pressed gives 0x78, while selected or enabled
 * gives full opacity 0xFF.
 */
package com.kwai.chat.components.commonview.imageview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * BitmapDrawable升级版本，支持pressed状态
 */
public class AlphaAnimatedDrawable extends BitmapDrawable {

    private static final int PRESSED_ALPHA = 0x78;
    private static final int NORMAL_ALPHA = 0xFF;

    public AlphaAnimatedDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);

        setState(new int[]{  /* Pressed */
                android.R.attr.state_pressed, /* Selected */
                android.R.attr.state_selected, /* Default */
                android.R.attr.state_enabled});
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {

        // States are applied in array order, and each match overwrites the alpha, so the last
        // recognized entry wins. With the constructor's set, pressed sets 0x78, but enabled then
        // resets it to 0xFF.
        for (int state : stateSet) {
            if (state == android.R.attr.state_pressed){
                setAlpha(PRESSED_ALPHA);
            } else if (state == android.R.attr.state_selected){
                setAlpha(NORMAL_ALPHA);
            } else if (state == android.R.attr.state_enabled){
                setAlpha(NORMAL_ALPHA);
            }
        }
        // Returns true for every state set, even when no listed state matched.
        return true;
    }

    @Override
    public boolean isStateful() {
        // Views only forward their state changes to stateful drawables.
        return true;
    }
}
