package com.kwai.sogame.subbus.feed.publish.voice;

import android.os.Handler;

import com.kwai.chat.components.myaudio.MediaPlayerObserver;
import com.kwai.chat.components.myaudio.PlayerStatus;

/**
 * Playback observer for the voice recorder's preview. Player states are ignored; the handler, when
 * given, is the thread the base class posts to.
 */
class RecordCallback extends MediaPlayerObserver {
    final VoiceRecorder owner;

    RecordCallback(VoiceRecorder owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void playerStatusChanged(PlayerStatus status) {

    }
}
