/*
 * Enables the microphone on the AV context and reports the result to an optional callback, as
 * success or as a mic error with code -1.
 */
package com.kwai.sogame.subbus.linkmic.mgr.avsdk;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.mgr.engine.AudioDeviceCallback;

class OpenMicTask implements Runnable {

    final AvSdkImpl manager;
    final boolean openMic;
    final AudioDeviceCallback callback;

    OpenMicTask(AvSdkImpl manager, boolean openMic, AudioDeviceCallback callback) {
        this.manager = manager;
        this.openMic = openMic;
        this.callback = callback;
    }

    @Override
    public void run() {
        // openMic only decides whether prepareAudio runs first; enableMic is always called with
        // true.
        if (openMic) {
            manager.prepareAudio();
        }
        // A missing AV context is treated as failure.
        boolean result = manager.avContextHolder.getAvContext() == null ? false :
                manager.avContextHolder.getAvContext().getAudioCtrl().enableMic(true);
        Logger.info("AvSdkImpl", "open Mic result:" + result);
        if (result) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else if (callback != null) {
            callback.onMicError(-1, "");
        }
    }
}
