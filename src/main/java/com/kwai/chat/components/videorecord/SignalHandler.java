/*
 * Signal handler given to arya.init; it keeps the recorder, and sendSignalMessage has an empty
 * body.
 */
package com.kwai.chat.components.videorecord;

import com.kwai.video.arya.SignalMessageHandler;

class SignalHandler implements SignalMessageHandler {

    final VideoRecorder recorder;

    SignalHandler(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void sendSignalMessage(byte[] bytes) {
    }
}
