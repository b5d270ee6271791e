/*
 * Success consumer for BasePresenter2.updateSeatState: on a successful PacketResult it clears the
 * stored id through the presenter's clearUser and then the view's onUserCleared; unsuccessful
 * results are ignored.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class SeatResultConsumer implements Consumer {

    final BasePresenter2 presenter;

    /**
     * Filled with the seatPosition value from BasePresenter2.
     */
    final long userId;

    SeatResultConsumer(BasePresenter2 presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        handleSeatResult((PacketResult<Integer>) o);
    }

    public void handleSeatResult(@NonNull PacketResult<Integer> integerPacketResult) throws Exception {
        if (integerPacketResult != null && integerPacketResult.isSuccess()) {
            presenter.clearUser(userId);
        }
    }
}
