/*
 * Quality-of-service observer given to arya.init; it keeps the recorder and its event callback has
 * an empty body.
 */
package com.kwai.chat.components.videorecord;

import com.kwai.video.arya.observers.AryaQosObserver;

class QosObserver implements AryaQosObserver {

    final VideoRecorder recorder;

    QosObserver(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onQosEventUpdated(int event, String jsonInfo) {
    }

}
