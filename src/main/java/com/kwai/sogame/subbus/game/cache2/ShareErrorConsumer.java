/*
 * Error end of the share chain: logs the throwable and, when a callback was given, reports
 * onFailed.
 */
package com.kwai.sogame.subbus.game.cache2;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.share.ShareImageUtils.ShareCallback;

import io.reactivex.functions.Consumer;

class ShareErrorConsumer implements Consumer<Throwable> {

    final GameDataManager manager;
    final ShareCallback callback;

    ShareErrorConsumer(GameDataManager manager, ShareCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        onError(e);
    }

    public void onError(Throwable e) throws Exception {
        // Logging happens even when the callback is null.
        Logger.error(e);
        if (callback != null) {
            callback.onFailed();
        }
    }
}
