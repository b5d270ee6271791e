/*
 * Cancels a replaced segment builder on a background pool. Exceptions are logged and not thrown,
 * so a failed cancel cannot break the pool task.
 */
package com.kwai.sogame.subbus.feed.ktv.recorder.audio;

import com.kwai.chat.components.log.Logger;
import com.velbeno.gifshow.media.builder.MultiSegmentAudioBuilder;

class SegmentCanceller implements Runnable {

    final AudioRecorder owner;
    final MultiSegmentAudioBuilder builder;

    SegmentCanceller(AudioRecorder owner, MultiSegmentAudioBuilder builder){
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public void run() {
        try {
            // The builder is the one captured when the output was reset, not the recorder's
            // current one.
            builder.cancel();
        } catch (Exception e) {
            Logger.error("ktv_log", e);
        }
    }

}
