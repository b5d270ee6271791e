/*
 * Applies a theme update result to the ChatRoomThemePresenter's view. On success it logs and calls
 * showEmpty; on failure it logs and passes the result's error code and message to showError. It
 * skips everything when the view has been collected.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PacketResult;

import io.reactivex.functions.Consumer;

class ThemeUpdateResultConsumer implements Consumer {
    final ChatRoomThemePresenter presenter;

    ThemeUpdateResultConsumer(ChatRoomThemePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleResult((PacketResult) value);
    }

    public void handleResult(PacketResult result) throws Exception {
        if (presenter.viewRef.get() != null) {
            // The result is non-null because ThemeUpdateSubscriber reports a null result as an
            // error rather than emitting it.
            if (result.isSuccess()) {
                Logger.d("ChatRoomThemePresenter", "updateChatRoomTheme onSuccess");
                presenter.viewRef.get().showEmpty();
            } else {
                Logger.d("ChatRoomThemePresenter", "updateChatRoomTheme onFailure");
                presenter.viewRef.get().showError(result.getErrorCode(), result.getMessage());
            }
        }
    }
}
