/*
 * Receives the video recorder's start event for the match fragment and takes no action on it.
 */
package com.kwai.sogame.subbus.game.fragment;

import com.kwai.chat.components.videorecord.VideoRecorder;

class NewGameMatchRecordListener implements VideoRecorder.RecordStartListener {

    final NewGameMatchFragment fragment;

    NewGameMatchRecordListener(NewGameMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordStarted() {
        // nothing to do
    }
}
