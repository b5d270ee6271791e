/*
 * Routes every touch on an AnimTextureView into the view's gesture detector, where ItemTapListener
 * handles taps.
 */
package com.kwai.sogame.combus.ui.view;

import android.view.MotionEvent;
import android.view.View;

class TextureTouchListener implements View.OnTouchListener {

    final AnimTextureView view;

    TextureTouchListener(AnimTextureView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        view.gestureDetector.onTouchEvent(event);
        // Always returns true so the detector sees the whole gesture, including the up event it
        // needs for taps.
        return true;
    }
}
