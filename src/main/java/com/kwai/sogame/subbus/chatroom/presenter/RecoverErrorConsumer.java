/*
 * Error handler that only writes a fixed debug line tagged ChatRoomThemePresenter. The throwable's
 * details are not logged, and no view method is called.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class RecoverErrorConsumer implements Consumer {

    final ChatRoomThemePresenter presenter;

    RecoverErrorConsumer(ChatRoomThemePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleError((Throwable) value);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.d("ChatRoomThemePresenter", "recoverChatRoom onError");
    }
}
