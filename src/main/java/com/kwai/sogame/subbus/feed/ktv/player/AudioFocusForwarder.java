/*
 * Passes each audio focus change reported for the presenter's focus requests on to the presenter's
 * external listener, and drops it when none is set.
 */
package com.kwai.sogame.subbus.feed.ktv.player;

import android.media.AudioManager;

class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {
    private final VideoPlayerPresenter presenter;

    AudioFocusForwarder(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (presenter.externalFocusListener != null) {
            presenter.externalFocusListener.onAudioFocusChange(focusChange);
        }
    }
}
