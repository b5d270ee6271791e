package com.kwai.sogame.subbus.feed.publish;

import com.kwai.sogame.R;

/**
 * Closes the gallery wall and plays the slide-down exit animation.
 */
class GalleryWallExitRunnable implements Runnable {

    final GalleryWallActivity activity;

    GalleryWallExitRunnable(GalleryWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finishPage();
        // The transition must be set right after finishing to take effect. 0 means no enter
        // animation.
        this.activity.overridePendingTransition(0, R.anim.bottom_out);
    }
}
