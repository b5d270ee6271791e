/*
 * Unblocks one user through the blacklist manager when subscribed and sends the result as a
 * single-item stream. It is built for FansPresenter pipelines.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.friend.manager.BlacklistManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class UnblockUserSource implements ObservableOnSubscribe<PacketResult> {

    final FansPresenter presenter;
    final long userId;

    UnblockUserSource(FansPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult> e) throws Exception {
        // This is a blocking call on the subscribing thread. If the subscriber has already
        // disposed, nothing is emitted.
        PacketResult result = BlacklistManager.getInstance().unblockUser(userId);
        if (!e.isDisposed()) {
            if (result != null) {
                e.onNext(result);
                e.onComplete();
            } else if (!e.isDisposed()) {
                // A null result becomes an error with no message text, so any error handler
                // downstream gets no detail from it.
                e.onError(new Throwable());
            }
        }
    }

}
