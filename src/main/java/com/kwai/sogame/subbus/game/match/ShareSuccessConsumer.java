/*
 * Rx consumer that delivers fetched share info and its tag to the helper's callback, if the
 * callback still exists.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.functions.Consumer;

class ShareSuccessConsumer implements Consumer {

    final ShareHelper helper;
    final int tag;

    ShareSuccessConsumer(ShareHelper helper, int tag) {
        this.helper = helper;
        this.tag = tag;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Cast to ThirdPartyShareInfo, which the share fetcher emits.
        ThirdPartyShareInfo info = (ThirdPartyShareInfo) o;
        handleShareInfo(info);

    }

    public void handleShareInfo(ThirdPartyShareInfo info) throws Exception {
        // When the callback has been collected, the result is dropped without notice.
        if (helper.callbackRef == null || helper.callbackRef.get() == null) {
            return;
        }
        // Delivered on the main thread because ShareHelper observes on it.
        helper.callbackRef.get().onShareResult(info, tag);
    }
}
