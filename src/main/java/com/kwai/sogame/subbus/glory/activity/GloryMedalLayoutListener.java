package com.kwai.sogame.subbus.glory.activity;

import android.view.ViewTreeObserver;

/**
 * Waits for the first layout of the medal image, whose window position the glow animation needs,
 * then starts the glow once and stops listening.
 */
class GloryMedalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GloryMedalActivity activity;

    GloryMedalLayoutListener(GloryMedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.medalImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.showGlowAnimation();
    }
}
