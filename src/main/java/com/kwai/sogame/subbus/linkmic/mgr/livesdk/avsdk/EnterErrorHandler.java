/*
 * Error consumer for the auth-key fetch in AvSdkImpl.loginAndEnterRoom. It logs the throwable and,
 * if a callback was given, reports code -1 with an empty message.
 */
package com.kwai.sogame.subbus.linkmic.mgr.livesdk.avsdk;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ActionCallback;

import io.reactivex.functions.Consumer;

class EnterErrorHandler implements Consumer {
    final AvSdkImpl sdk;
    final ActionCallback callback;

    EnterErrorHandler(AvSdkImpl sdk, ActionCallback callback) {
        this.sdk = sdk;
        this.callback = callback;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleError((Throwable) o);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.logException("AvSdkImpl", throwable);
        if (callback != null) {
            callback.onError(-1, "");
        }
    }
}
