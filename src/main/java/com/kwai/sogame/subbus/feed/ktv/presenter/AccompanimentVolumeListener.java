/*
 * Turns the accompaniment volume slider into the gain of the project's first audio asset and
 * reloads the preview, skipping callbacks reported as seeks.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvVolumeSeekbar;

/**
 * 包括seek时候不回调的处理logic
 */
class AccompanimentVolumeListener implements KtvVolumeSeekbar.OnVolumeChangeListener {

    final KtvPreviewPresenter presenter;

    AccompanimentVolumeListener(KtvPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onValueChanged(int value, int from, int to, boolean seek) {
        if (!seek) {
            // Gain is (value - from) / to; for example, value 50, from 0 and to 100 give 0.5.
            presenter.editorProject.audioAssets[0]
                .volume = 1f * (value - from) / to;
            presenter.loadProjectAsync();
        }
    }

}
