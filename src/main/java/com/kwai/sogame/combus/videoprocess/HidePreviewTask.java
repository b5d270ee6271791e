/*
 * Runnable that, when run, hides the cover image of the listener's activity by setting its
 * visibility to GONE.
 */
package com.kwai.sogame.combus.videoprocess;

import android.view.View;

class HidePreviewTask implements Runnable {

    final VideoPreviewListener listener;

    HidePreviewTask(VideoPreviewListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.coverImage.setVisibility(View.GONE);
    }
}
