/*
 * Success end of the share chain: turns the emitted file path into a callback result.
 */
package com.kwai.sogame.subbus.game.cache2;

import android.text.TextUtils;

import com.kwai.sogame.combus.share.ShareImageUtils.ShareCallback;

import io.reactivex.functions.Consumer;

class ShareSuccessConsumer implements Consumer<String> {

    final GameDataManager manager;
    final ShareCallback callback;

    ShareSuccessConsumer(GameDataManager manager, ShareCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void accept(String s) throws Exception {
        onShared(s);
    }

    public void onShared(String s) throws Exception {
        if (callback != null) {
            // An empty path means saveViewToFile failed, so it is reported through onFailed rather
            // than onSuccess.
            if (!TextUtils.isEmpty(s)) {
                callback.onSuccess(s);
            } else {
                callback.onFailed();
            }
        }
    }
}
