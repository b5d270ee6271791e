package com.kwai.sogame.subbus.feed.publish;

import android.os.Handler;

import com.kwai.chat.components.player.PlayObserver;
import com.kwai.chat.components.player.PlayState;

/**
 * Observer handed to VoiceRecorder.send for the recorded voice. The publish flow moves on by its
 * own state (publishState), so player states are not acted on here.
 */
class VoiceUploadCallback extends PlayObserver {
    final FeedPublishActivity activity;
    final Handler handler;

    VoiceUploadCallback(FeedPublishActivity activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onStateChanged(PlayState state) {

    }
}
