/*
 * Gives a bitmap drawable a lighter look while pressed by setting its alpha from the view's
 * drawable state. It reports itself as stateful so the host view passes state changes to
 * onStateChange.
 */
package com.kwai.chat.components.commonview.imageview;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 按下状态改变透明度的drawable
 *
 */
public class PressAlphaDrawable extends BitmapDrawable {

    private final static int ALPHA_PRESSED = 120;
    private final static int ALPHA_OPAQUE = 255;

    public PressAlphaDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
        setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_selected, android.R.attr.state_enabled});
    }

    @Override
    protected boolean onStateChange(int[] states) {
        // Each recognised state overwrites the alpha, so the last one in the array decides it. For
        // example, {pressed, enabled} ends at 255 and {enabled, pressed} ends at 120.
        for(int state : states){
            if(state == android.R.attr.state_pressed){
                setAlpha(ALPHA_PRESSED);
            }else if(state == android.R.attr.state_selected){
                setAlpha(ALPHA_OPAQUE);
            }else if(state == android.R.attr.state_enabled){
                setAlpha(ALPHA_OPAQUE);
            }
        }
        // Returning true tells the framework the appearance may have changed, so it redraws.
        return true;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

}
