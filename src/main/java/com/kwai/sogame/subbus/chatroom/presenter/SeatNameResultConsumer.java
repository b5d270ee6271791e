/*
 * Applies a seat-name update result to the ChatRoomThemePresenter's view. On success it logs and
 * calls hideLoading; on failure it logs and passes the error code and message to showFailure. It
 * does nothing once the view has been collected.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class SeatNameResultConsumer implements Consumer {
    final ChatRoomThemePresenter presenter;

    SeatNameResultConsumer(ChatRoomThemePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleResult((PacketResult) value);
    }

    public void handleResult(PacketResult result) throws Exception {
        // Unlike the other presenters' consumers, this checks only the referent, because
        // ChatRoomThemePresenter assigns viewRef in its constructor.
        if (presenter.viewRef.get() != null) {
            if (result.isSuccess()) {
                Logger.d("ChatRoomThemePresenter", "updateSeatName onSuccess");
                presenter.viewRef.get().hideLoading();
            } else {
                Logger.d("ChatRoomThemePresenter", "updateSeatName onFailure");
                presenter.viewRef.get().showFailure(result.getErrorCode(), result.getMessage());
            }
        }
    }
}
