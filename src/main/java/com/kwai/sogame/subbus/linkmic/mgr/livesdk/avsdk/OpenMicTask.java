/*
 * Runnable that enables the microphone on the AV SDK's current context and reports success or an
 * error to an optional StatusCallback; when ensureRoom is set it first calls onResume on the SDK.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.StatusCallback;

class OpenMicTask implements Runnable {
    final AvSdkImpl avSdk;
    final StatusCallback callback;
    final boolean ensureRoom;

    OpenMicTask(AvSdkImpl avSdk, boolean ensureRoom, StatusCallback callback) {
        this.avSdk = avSdk;
        this.ensureRoom = ensureRoom;
        this.callback = callback;
    }

    @Override
    public void run() {
        avSdk.logInfo("openMic");
        if (ensureRoom) {
            // 确保初始化和进房都已经发生了
            avSdk.onResume();
        }
        // With no context the result is false, so the callback gets onError(-1, "") rather than an
        // exception.
        boolean micResult = (avSdk.avContextManager.getContext() == null ? false
                : avSdk.avContextManager.getContext().getAudioCtrl().enableMic(true));
        Logger.info("AvSdkImpl", "open Mic result:" + micResult);
        if (micResult) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            if (callback != null) {
                callback.onError(-1, "");
            }
        }
    }
}
