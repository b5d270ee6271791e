/*
 * Runnable that unmutes audio output on the owner's rtcKit and reports success, without touching
 * the microphone.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;

class OpenSpeakerTask implements Runnable {
    final AryaLinkMic owner;
    final StatusCallback callback;

    OpenSpeakerTask(AryaLinkMic owner, StatusCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.logInfo("openSpeaker operation");
        if (owner.rtcKit != null) {
            owner.rtcKit.setMuteAudioOutput(false);
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            // A missing rtcKit gives only onWarning with -10; with no callback it passes silently.
            if (callback != null) {
                owner.logError("RtcKit Object Empty!");
                callback.onWarning(-10, "RtcKit Object Empty!");
            }
        }
    }
}
