/*
 * Success end of the shareThirdPartyInfo chain. A non-empty path goes to onSuccess, while an empty
 * or null path, which is how composeAndSaveShareImage reports a failed write, goes to onFailed.
 */
package com.kwai.sogame.combus.share;

import android.text.TextUtils;

import io.reactivex.functions.Consumer;

final class ShareResultConsumer implements Consumer {
    final ShareImageUtils.ShareCallback callback;

    ShareResultConsumer(ShareImageUtils.ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void accept(Object o) throws Exception {
        dispatchResult((String) o);
    }

    public void dispatchResult(String o) throws Exception {
        String savedPath = o;
        if (callback != null) {
            if (!TextUtils.isEmpty(savedPath)) {
                callback.onSuccess(savedPath);
            } else {
                callback.onFailed();
            }
        }
    }
}
