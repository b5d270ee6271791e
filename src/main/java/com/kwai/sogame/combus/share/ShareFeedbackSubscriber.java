/*
 * Runs the blocking share-feedback request when subscribed, so ShareFeedbackSender can move it to
 * the io scheduler, and discards the returned PbResult.
 */
package com.kwai.sogame.combus.share;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ShareFeedbackSubscriber implements ObservableOnSubscribe<Void> {
    final ShareFeedbackSender owner;
    final String shareKey;
    final int share;
    final int platform;
    ShareFeedbackSubscriber(ShareFeedbackSender owner, String shareKey, int share, int platform) {
        this.owner = owner;
        this.shareKey = shareKey;
        this.share = share;
        this.platform = platform;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
        ShareRequests.shareFeedback(shareKey, share, platform);
    }
}
