/*
 * Handles taps on the hint. In the recording stage it continues the take through start(), and in
 * the original stage it calls pausePlayback.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.view.View;

class HintClickListener implements View.OnClickListener{
    private final KtvMvRecordPresenter presenter;

    HintClickListener(KtvMvRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (!presenter.isOriginalStage) {
            presenter.start();
        } else {
            presenter.pausePlayback();
        }
    }
}
