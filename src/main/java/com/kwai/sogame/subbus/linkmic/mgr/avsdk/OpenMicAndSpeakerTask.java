/*
 * Turns on the microphone and then the speaker on the AV context's audio control, after preparing
 * audio. The outcome goes to an optional AudioDeviceCallback: success, a speaker error, or a mic
 * error.
 */
package com.kwai.sogame.subbus.linkmic.mgr.avsdk;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.mgr.engine.AudioDeviceCallback;

class OpenMicAndSpeakerTask implements Runnable {

    final AvSdkImpl manager;
    final AudioDeviceCallback callback;

    OpenMicAndSpeakerTask(AvSdkImpl manager, AudioDeviceCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.prepareAudio();
        // A missing AV context counts as a mic failure.
        boolean micResult = manager.avContextHolder.getAvContext() == null ? false : manager.avContextHolder.getAvContext().getAudioCtrl().enableMic(true);
        if (micResult) {
            // The speaker is enabled only after the mic succeeds, so a mic failure never touches
            // the speaker.
            boolean speakerResult = manager.avContextHolder.getAvContext().getAudioCtrl().enableSpeaker(true);
            if (speakerResult) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                Logger.info("AvSdkImpl", "openMicAndSpeaker succ");
            } else {
                Logger.info("AvSdkImpl", "openMicAndSpeaker speaker Error");
                if (callback != null) {
                    // Both error paths report code -1 with an empty message.
                    callback.onSpeakerError(-1, "");
                }
            }

        } else {
            Logger.info("AvSdkImpl", "openMicAndSpeaker Mic Error");
            if (callback != null) {
                callback.onMicError(-1, "");
            }

        }
    }
}
