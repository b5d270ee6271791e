/*
 * Closes the gallery wall page and replaces the default transition with no enter animation and the
 * bottom_out exit animation.
 */
package com.kwai.sogame.subbus.feed.publish;

import com.kwai.sogame.R;

class GalleryExitRunnable implements Runnable {
    final GalleryWallActivity activity;

    GalleryExitRunnable(GalleryWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishPage();
        activity.overridePendingTransition(0, R.anim.bottom_out);
    }
}
