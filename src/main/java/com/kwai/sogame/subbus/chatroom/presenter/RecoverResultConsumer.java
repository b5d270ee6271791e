/*
 * Applies a recover result to the ChatRoomThemePresenter's view. On success it logs and calls
 * hideEmpty; on failure it logs and passes the result's error code and message to showWarning.
 * Nothing happens when the view has been collected.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class RecoverResultConsumer implements Consumer {
    final ChatRoomThemePresenter presenter;

    RecoverResultConsumer(ChatRoomThemePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleResult((PacketResult) value);
    }

    public void handleResult(PacketResult result) throws Exception {
        if (presenter.viewRef.get() != null) {
            // The result cannot be null here, because RecoverSubscriber emits only non-null
            // results and reports a null result as an error.
            if (result.isSuccess()) {
                Logger.d("ChatRoomThemePresenter", "recoverChatRoom onSuccess");
                presenter.viewRef.get().hideEmpty();
            } else {
                Logger.d("ChatRoomThemePresenter", "recoverChatRoom onFailure");
                presenter.viewRef.get().showWarning(result.getErrorCode(), result.getMessage());
            }
        }
    }
}
