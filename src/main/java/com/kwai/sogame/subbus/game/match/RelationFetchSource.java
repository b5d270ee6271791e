/*
 * Sends a follow request for the presenter's target user through RelationUtils.followUser. It
 * passes the fixed values -1 and 13 and the chat room id as a string, then emits the result if it
 * is non-null and completes.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class RelationFetchSource implements ObservableOnSubscribe<PacketResult<Integer>> {
    final GameResultPresenter presenter;

    RelationFetchSource(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult<Integer>> emitter) throws Exception {
        PacketResult<Integer> packetResult = RelationUtils.followUser(-1,
                presenter.targetUserId, 13, String.valueOf(presenter.chatRoomId));

        // A null result still completes, so no item reaches the consumer and no error handler
        // runs.
        if (!emitter.isDisposed()) {
            if (packetResult != null) {
                emitter.onNext(packetResult);
            }
            emitter.onComplete();
        }
    }
}
