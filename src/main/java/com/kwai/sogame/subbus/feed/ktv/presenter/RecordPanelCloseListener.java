/*
 * Click handler that hides the resume hint and seeks the presenter to the saved resumeMs position.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.view.View;

class RecordPanelCloseListener implements View.OnClickListener {
    final KtvSongRecordPresenter presenter;

    RecordPanelCloseListener(KtvSongRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.resumeHint.setVisibility(View.GONE);
        presenter.seekTo(presenter.resumeMs);
    }
}
