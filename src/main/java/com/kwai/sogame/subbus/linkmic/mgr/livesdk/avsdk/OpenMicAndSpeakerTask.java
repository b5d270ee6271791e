/*
 * Runnable that resumes the AV SDK, then turns on the microphone and, only if that worked, the
 * speaker, reporting the outcome to an optional StatusCallback.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;

class OpenMicAndSpeakerTask implements Runnable {
    final AvSdkImpl avSdk;
    final StatusCallback callback;

    OpenMicAndSpeakerTask(AvSdkImpl avSdk, StatusCallback callback) {
        this.avSdk = avSdk;
        this.callback = callback;
    }

    @Override
    public void run() {
        avSdk.logInfo("openMicAndSpeaker");
        avSdk.onResume();

        // A null context counts as a mic failure and is reported through onError. A mic that opens
        // while the speaker fails is reported through onWarning. Both use code -1 and an empty
        // message.
        if ((avSdk.avContextManager.getContext() == null ? false
                : avSdk.avContextManager.getContext().getAudioCtrl().enableMic(true))) {
            boolean micResult = avSdk.avContextManager.getContext().getAudioCtrl().enableSpeaker(true);
            if (micResult) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                Logger.info("AvSdkImpl", "openMicAndSpeaker succ");
            } else {
                Logger.info("AvSdkImpl", "openMicAndSpeaker speaker Error");
                if (callback != null) {
                    callback.onWarning(-1, "");
                }
            }
        } else {
            Logger.info("AvSdkImpl", "openMicAndSpeaker Mic Error");
            if (callback != null) {
                callback.onError(-1, "");
            }
        }
    }
}
