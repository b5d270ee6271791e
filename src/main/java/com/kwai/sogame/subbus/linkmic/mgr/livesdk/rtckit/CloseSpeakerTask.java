/*
 * Runnable that mutes audio output on the owner's rtcKit and reports success, leaving the
 * microphone as it is.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;

class CloseSpeakerTask implements Runnable {
    final AryaLinkMic owner;
    final StatusCallback callback;

    CloseSpeakerTask(AryaLinkMic owner, StatusCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.logInfo("closeSpeaker operation");
        if (owner.rtcKit != null) {
            owner.rtcKit.setMuteAudioOutput(true);
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            // With no rtcKit, only onWarning fires with -10, never onError. Nothing is logged when
            // there is no callback.
            if (callback != null) {
                owner.logError("RtcKit Object Empty!");
                callback.onWarning(-10, "RtcKit Object Empty!");
            }
        }
    }
}
