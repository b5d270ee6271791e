/*
 * Error end of the Rx chain in ShareImageUtils.shareThirdPartyInfo, which logs the throwable and
 * reports onFailed, or only logs when no callback was given.
 */
package com.kwai.sogame.combus.share;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

final class ShareErrorConsumer implements Consumer {
    final ShareImageUtils.ShareCallback callback;

    ShareErrorConsumer(ShareImageUtils.ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object o) throws Exception {
        dispatchError((Throwable) o);
    }

    public void dispatchError(Throwable o) throws Exception {
        Throwable e = o;
        Logger.logException(e);
        if (callback != null) {
            callback.onFailed();
        }
    }
}
