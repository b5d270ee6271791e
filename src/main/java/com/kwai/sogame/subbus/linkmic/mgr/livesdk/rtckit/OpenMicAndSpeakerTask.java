/*
 * Runnable that unmutes audio output on the owner's rtcKit and passes 11 to setMuteMicrophone,
 * then reports success.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;

class OpenMicAndSpeakerTask implements Runnable {
    final AryaLinkMic owner;
    final StatusCallback callback;

    OpenMicAndSpeakerTask(AryaLinkMic owner, StatusCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.logInfo("openMicAndSpeaker operation");
        if (owner.rtcKit != null) {
            owner.rtcKit.setMuteAudioOutput(false);
            owner.rtcKit.setMuteMicrophone(11);
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            // With no rtcKit and a callback, onWarning and then onError fire with -10, so a
            // listener can hear about one failure twice.
            if (callback != null) {
                owner.logError("RtcKit Object Empty!");
                callback.onWarning(-10, "RtcKit Object Empty!");
                callback.onError(-10, "RtcKit Object Empty!");
            }
        }
    }
}
