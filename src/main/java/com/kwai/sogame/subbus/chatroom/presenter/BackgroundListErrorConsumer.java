/*
 * Error handler that only writes a fixed debug line tagged ChatRoomBackgroundPresenter. The
 * throwable itself is not logged, and neither the presenter nor its view is touched.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class BackgroundListErrorConsumer implements Consumer {

    final ChatRoomPresenter presenter;

    BackgroundListErrorConsumer(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) throws Exception {
        handleError((Throwable) value);
    }

    public void handleError(Throwable throwable) throws Exception {
        Logger.d("ChatRoomBackgroundPresenter", "getBackgroundList onError");
    }
}
