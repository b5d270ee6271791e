/*
 * Handles taps on the control area. While recording, a tap stores the lead player's position as
 * the resume point and pauses the take. Taps are ignored otherwise.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.view.View;

class SeekTapListener implements View.OnClickListener {
    final KtvSongRecordPresenter presenter;

    SeekTapListener(KtvSongRecordPresenter ktvRecordPresenter) {
        this.presenter = ktvRecordPresenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.isStarted()) {
            presenter.resumeMs = presenter.primaryVideo.getCurrentPosition();
            presenter.pausePlayback();
        }
    }
}
