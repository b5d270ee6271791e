/*
 * Posted task that marks the MV record fragment ready and syncs its seekbar position.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

class MvRecordStartRunnable implements Runnable {

    final KtvMvRecordFragment fragment;

    MvRecordStartRunnable(KtvMvRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Does nothing if the track width is negative, so isReady stays false.
        if (fragment.seekBar.getTrackWidth() >= 0) {
            fragment.isReady = true;
            fragment.syncSeekbarPosition();
        }
    }
}
