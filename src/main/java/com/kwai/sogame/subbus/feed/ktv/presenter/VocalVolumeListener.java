/*
 * Maps the vocal volume slider onto the gain of the project's second audio asset and reloads the
 * preview, ignoring seek callbacks.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import com.kwai.sogame.subbus.feed.ktv.view.seekbar.KtvVolumeSeekbar;

/**
 * 包括seek时候不回调的处理logic
 */
class VocalVolumeListener implements KtvVolumeSeekbar.OnVolumeChangeListener {

    final KtvPreviewPresenter presenter;

    VocalVolumeListener(KtvPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onValueChanged(int value, int from, int to, boolean seek) {
        if (!seek) {
            // For example, value 30, from 0 and to 100 set the vocal gain to 0.3.
            presenter.editorProject.audioAssets[1].volume = 1f * (value - from) / to;
            presenter.loadProjectAsync();
        }
    }

}
