/*
 * Success consumer for the follow request: whatever PacketResult arrives, it clears the followed
 * user's seat through BasePresenter.clearSeat and then the view's onSeatCleared.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class ClearSeatConsumer implements Consumer {

    final BasePresenter presenter;

    final long userId;

    ClearSeatConsumer(BasePresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void accept(@NonNull Object o) throws Exception {
        handleResult((PacketResult<Integer>) o);
    }

    public void handleResult(@NonNull PacketResult<Integer> integerPacketResult) throws Exception {
        // The result's content is not inspected.
        presenter.clearSeat(userId);
    }
}
