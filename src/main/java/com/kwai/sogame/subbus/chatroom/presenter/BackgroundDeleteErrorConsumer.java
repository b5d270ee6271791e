/*
 * Error handler that only writes a fixed debug line tagged ChatRoomBackgroundPresenter. The
 * throwable's text is not logged, and the view is never told that the operation failed.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class BackgroundDeleteErrorConsumer implements Consumer {

    final ChatRoomPresenter presenter;

    BackgroundDeleteErrorConsumer(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleError((Throwable) value);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.d("ChatRoomBackgroundPresenter", "updateBackgroundImageDeleted onError");
    }
}
