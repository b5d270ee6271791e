/*
 * Error handler that only writes a fixed debug line tagged ChatRoomThemePresenter. The throwable
 * is not inspected, and the view receives no failure call.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class SeatNameErrorConsumer implements Consumer {

    final ChatRoomThemePresenter presenter;

    SeatNameErrorConsumer(ChatRoomThemePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleError((Throwable) value);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.d("ChatRoomThemePresenter", "updateSeatName onError");
    }
}
