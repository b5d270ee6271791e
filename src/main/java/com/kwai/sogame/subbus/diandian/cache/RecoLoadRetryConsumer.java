/*
 * Handles a failed feedback batch: the first failure resends the same albums with retryCount 1,
 * and a failure at retryCount 1 or more posts message 3 carrying the albums to the owner's
 * handler.
 */
package com.kwai.sogame.subbus.diandian.cache;

import android.os.Message;

import io.reactivex.functions.Consumer;

import java.util.List;

class RecoLoadRetryConsumer implements Consumer<Throwable> {
    final ActionFeedBackHandler loader;
    final int retryCount;
    final List albums;

    RecoLoadRetryConsumer(ActionFeedBackHandler loader, int retryCount, List albums) {
        this.loader = loader;
        this.retryCount = retryCount;
        this.albums = albums;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        //失败后重试一次，仍失败则发消息给 handler
        if (retryCount < 1) {
            // Example: retryCount 0 resends with 1; if that attempt fails, this consumer sees 1
            // and takes the message branch.
            loader.sendBatch(albums, retryCount + 1);
        } else {
            Message message = loader.owner.handler.obtainMessage(3);
            message.obj = albums;
            loader.owner.handler.sendMessage(message);
        }
    }
}
