package com.kwai.sogame.subbus.feed.publish.voice;

import android.os.Handler;

import com.kwai.chat.components.audio.AudioPlayCallback;
import com.kwai.chat.components.audio.AudioPlayEvent;

/**
 * Playback callback handed to PlaybackManager. Play events are ignored, and the superclass gets a
 * null handler.
 */
class RecordCallback extends AudioPlayCallback {
    final VoiceRecorder owner;

    RecordCallback(VoiceRecorder owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onPlayEvent(AudioPlayEvent playbackEvent) {

    }
}
