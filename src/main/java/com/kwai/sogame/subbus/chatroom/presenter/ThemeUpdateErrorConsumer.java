/*
 * Error handler that only writes a fixed debug line tagged ChatRoomThemePresenter. The throwable's
 * content is not logged, and the view is not informed of the failure.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ThemeUpdateErrorConsumer implements Consumer {
    final ChatRoomThemePresenter presenter;

    ThemeUpdateErrorConsumer(ChatRoomThemePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleError((Throwable) value);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.d("ChatRoomThemePresenter", "updateChatRoomTheme onError");
    }
}
