/*
 * Observer passed to arya.init by VideoRecorder.init. It keeps the recorder it was built with, and
 * its overrides for send-parameter changes, media-server info and notifications have empty bodies.
 */
package com.kwai.chat.components.videorecord;

import com.kwai.video.arya.observers.AryaCallObserver;

class CallObserver extends AryaCallObserver {

    final VideoRecorder recorder;

    CallObserver(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onVideoSendParamChanged(int width, int height, int videoEncodeFps) {
    }

    @Override
    public void onMediaServerInfo(String mediaServerId, String mediaServerHost, int netStatus, boolean isLossless) {
    }

    @Override
    public void onNotify(String info, int code) {

    }

}
