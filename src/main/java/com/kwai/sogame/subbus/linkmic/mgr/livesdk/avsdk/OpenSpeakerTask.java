/*
 * Runnable that enables the speaker on the AV SDK's current context, optionally calling onResume
 * first, and reports to an optional StatusCallback.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;

/**
 * 开启扬声器
 */
class OpenSpeakerTask implements Runnable {
    final AvSdkImpl avSdk;
    final StatusCallback callback;
    /**
     * When true, run calls avSdk.onResume before touching the speaker.
     */
    final boolean ensureRoom;

    OpenSpeakerTask(AvSdkImpl avSdk, boolean ensureRoom, StatusCallback callback) {
        this.avSdk = avSdk;
        this.ensureRoom = ensureRoom;
        this.callback = callback;
    }

    @Override
    public void run() {
        avSdk.logInfo("openSpeaker");
        if (ensureRoom) {
            // 确保初始化和进房都已经发生了
            avSdk.onResume();
        }

        // No context means false, and a speaker failure is reported through onWarning(-1, "")
        // rather than onError.
        boolean speakerResult = (avSdk.avContextManager.getContext() == null ? false
                : avSdk.avContextManager.getContext().getAudioCtrl().enableSpeaker(true));
        Logger.info("AvSdkImpl", "openSpeaker result:" + speakerResult);
        if (speakerResult) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            if (callback != null) {
                callback.onWarning(-1, "");
            }
        }
    }
}
