/*
 * Enables the speaker on the AV context and reports the result to an optional callback, as success
 * or as a speaker error with code -1.
 */
package com.kwai.sogame.subbus.linkmic.mgr.avsdk;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.mgr.engine.AudioDeviceCallback;

class OpenSpeakerTask implements Runnable {

    final AvSdkImpl manager;
    final boolean openSpeaker;
    final AudioDeviceCallback callback;

    OpenSpeakerTask(AvSdkImpl manager, boolean openSpeaker, AudioDeviceCallback callback) {
        this.manager = manager;
        this.openSpeaker = openSpeaker;
        this.callback = callback;
    }

    @Override
    public void run() {
        // openSpeaker only decides whether prepareAudio runs first; enableSpeaker is always called
        // with true.
        if (openSpeaker) {
            manager.prepareAudio();
        }
        // A missing AV context is treated as failure.
        boolean result = manager.avContextHolder.getAvContext() == null ? false :
                manager.avContextHolder.getAvContext().getAudioCtrl().enableSpeaker(true);
        Logger.info("AvSdkImpl", "openSpeaker result:" + result);
        if (result) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (callback != null) {
            callback.onSpeakerError(-1, "");
        }
    }
}
