/*
 * Rx error consumer that reports a failed share to the helper's callback with null info and the
 * original tag.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class ShareErrorConsumer implements Consumer {

    final ShareHelper helper;
    final int tag;

    ShareErrorConsumer(ShareHelper helper, int tag) {
        this.helper = helper;
        this.tag = tag;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        // When the helper or its callback has been garbage-collected, the failure is dropped
        // silently.
        if (helper.callbackRef == null || helper.callbackRef.get() == null) {
            return;
        }
        // Null info is how the callback learns that the share failed for this tag.
        helper.callbackRef.get().onShareResult(null, tag);
    }
}
