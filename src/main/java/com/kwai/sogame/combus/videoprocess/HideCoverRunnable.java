/*
 * Hides the preview cover by reaching through the listener to its activity's coverView and setting
 * it GONE.
 */
package com.kwai.sogame.combus.videoprocess;

import android.view.View;

class HideCoverRunnable implements Runnable {

    final VideoPreviewListener listener;
    HideCoverRunnable(VideoPreviewListener listener1) {
        this.listener = listener1;
    }
    @Override
    public void run() {
        listener.activity.coverView.setVisibility(View.GONE);
    }
}
