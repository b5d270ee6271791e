/*
 * Runnable that mutes audio output on the owner's rtcKit and passes 10 to setMuteMicrophone, then
 * reports success.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;

class CloseMicAndSpeakerTask implements Runnable {
    final AryaLinkMic owner;
    final StatusCallback callback;

    CloseMicAndSpeakerTask(AryaLinkMic owner, StatusCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.logInfo("closeMicAndSpeaker operation");
        if (owner.rtcKit != null) {
            owner.rtcKit.setMuteAudioOutput(true);
            owner.rtcKit.setMuteMicrophone(10);
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            // With no rtcKit and a callback, onWarning and then onError fire with -10. Without a
            // callback, nothing is logged either.
            if (callback != null) {
                owner.logError("RtcKit Object Empty!");
                callback.onWarning(-10, "RtcKit Object Empty!");
                callback.onError(-10, "RtcKit Object Empty!");
            }
        }
    }
}
