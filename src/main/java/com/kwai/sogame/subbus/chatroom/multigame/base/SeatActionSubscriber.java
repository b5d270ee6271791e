/*
 * When subscribed for BasePresenter2.updateSeatState, issues RelationUtils.followUser with the
 * given id and with seatAction as the source argument, emitting any non-null PacketResult and then
 * completing.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class SeatActionSubscriber implements ObservableOnSubscribe<PacketResult<Integer>> {

    final BasePresenter2 presenter;

    final long userId;

    final int seatAction;

    /**
     * userId receives the seatPosition value that BasePresenter2 passes.
     */
    SeatActionSubscriber(BasePresenter2 presenter, long userId, int seatAction) {
        this.presenter = presenter;
        this.userId = userId;
        this.seatAction = seatAction;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult<Integer>> emitter) throws Exception {
        PacketResult<Integer> result =
                RelationUtils.followUser(
                        -1, userId, seatAction, "");
        if (!emitter.isDisposed()) {
            // A null result completes silently, so SeatResultConsumer does not run.
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        }
    }
}
