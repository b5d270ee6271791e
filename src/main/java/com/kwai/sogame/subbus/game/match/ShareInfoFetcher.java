/*
 * When subscribed, fetches third-party share info for one share id through PushDispatcher. It
 * emits the info and completes, or fails with a bare Throwable when the fetch returns null.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.PushDispatcher;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareInfoFetcher implements ObservableOnSubscribe<ThirdPartyShareInfo> {
    final int shareId;
    final ShareHelper owner;

    ShareInfoFetcher(ShareHelper owner, int shareId) {
        this.owner = owner;
        this.shareId = shareId;
    }

    @Override
    public void subscribe(ObservableEmitter<ThirdPartyShareInfo> emitter) throws Exception {
        ThirdPartyShareInfo shareInfo = PushDispatcher.getInstance().fetchShareInfo(shareId);
        // Checked after the fetch, so a subscriber that disposed during it receives neither item
        // nor error.
        if (emitter.isDisposed()) {
            return;
        }
        if (shareInfo != null) {
            emitter.onNext(shareInfo);
            emitter.onComplete();
        } else {
            emitter.onError(new Throwable());
        }
    }
}
