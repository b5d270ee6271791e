/*
 * Observable source that asks RelationUtils.getFollowState about one user, with the request code
 * chosen by the follow flag. It emits the result only when it is non-null and then completes. A
 * null result therefore completes with no item and no error, and no consumer is called.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ChatRoomMessageSubscriber implements ObservableOnSubscribe<ParseResult> {
    final BaseMultiGameUserPresenter presenter;
    final long userId;
    final boolean follow;

    ChatRoomMessageSubscriber(BaseMultiGameUserPresenter presenter, long userId, boolean follow) {
        this.presenter = presenter;
        this.userId = userId;
        this.follow = follow;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<ParseResult> emitter) throws Exception {
        // The flag selects between two request codes: true sends 18, false sends 19.
        ParseResult result = RelationUtils.getFollowState(-1,
                userId, follow ? 18 : 19, "");

        if (!emitter.isDisposed()) {
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        }
    }
}
