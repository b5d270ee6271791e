/*
 * Observable source that sends one share-feedback request through ShareApi on subscription. It
 * uses the key, share value and platform captured when it was constructed.
 */
package com.kwai.sogame.combus.share;

class ShareFeedbackTask implements io.reactivex.ObservableOnSubscribe<Void> {
    final ShareFeedbackSender owner;
    final String shareKey;
    final int share;
    final int platform;

    ShareFeedbackTask(ShareFeedbackSender shareFeedbackSender, String shareKey, int share, int platform) {
        this.owner = shareFeedbackSender;
        this.shareKey = shareKey;
        this.share = share;
        this.platform = platform;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<Void> e) {
        // Nothing is emitted to the emitter. The request is the only effect.
        ShareApi.sendShareFeedback(shareKey, share, platform);
    }
}
