/*
 * Handles taps on the video area. An active take is stopped, and the original stage calls
 * resumePlayback. In every case the hint is shown afterwards.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.view.View;

class PlayerClickListener implements View.OnClickListener{
    private final KtvMvRecordPresenter presenter;

    PlayerClickListener(KtvMvRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (!presenter.isOriginalStage && presenter.isStarted()) {
            presenter.stop();
        } else {
            if (presenter.isOriginalStage) {
                presenter.resumePlayback();
            }
        }
        presenter.hintView.setVisibility(View.VISIBLE);
    }
}
