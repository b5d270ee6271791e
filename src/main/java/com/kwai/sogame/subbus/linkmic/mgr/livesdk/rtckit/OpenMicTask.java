/*
 * Runnable that passes 11 to setMuteMicrophone on the owner's rtcKit and reports success; audio
 * output is not changed.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.rtckit;

import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;

class OpenMicTask implements Runnable {
    final AryaLinkMic owner;
    final StatusCallback callback;

    OpenMicTask(AryaLinkMic owner, StatusCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.logInfo("openMic operation");
        if (owner.rtcKit != null) {
            owner.rtcKit.setMuteMicrophone(11);
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            // A missing rtcKit gives only onWarning with -10. It is neither logged nor reported
            // when there is no callback.
            if (callback != null) {
                owner.logError("RtcKit Object Empty!");
                callback.onWarning(-10, "RtcKit Object Empty!");
            }
        }
    }
}
